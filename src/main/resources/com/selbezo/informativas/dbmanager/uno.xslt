<?xml version="1.0" encoding="ISO-8859-1"?>
<!--
	Primer paso de la creacion de las tablas de un modelo (ModeloDBManager.crearTablas):

	  Tablas.xml       - uno.xslt -> S1
	  Entradas.xml     - S1       -> S2
	  Relacionadas.xml - S2       -> documento con las tres definiciones
	  ese documento    - dos.xslt -> sentencias SQL separadas por ';'

	Esta hoja, aplicada a Tablas.xml, escribe la hoja S1 con las tablas copiadas dentro. S1,
	aplicada a Entradas.xml, escribe la hoja S2 con las tablas y las partidas (registros Entradas)
	copiadas dentro. S2, aplicada a Relacionadas.xml, escribe:

	  <modelo>
	    <tablas>       registros de Tablas.xml       </tablas>
	    <entradas>     registros Entradas            </entradas>
	    <relacionadas> registros de Relacionadas.xml </relacionadas>
	  </modelo>

	Los nombres de los elementos de los ficheros del modelo se comparan sin distinguir
	mayusculas y minusculas, como hace el motor al leerlos. S1 pasa los textos de las partidas a
	S2 como xsl:text para que S2 no pierda un ValorPorDefecto hecho solo de blancos.
-->
<xsl:stylesheet version="1.0"
	xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:s1="urn:selbezo:informativas:dbmanager:s1">

	<xsl:namespace-alias stylesheet-prefix="s1" result-prefix="xsl"/>
	<xsl:output method="xml" encoding="ISO-8859-1"/>

	<xsl:template match="/">
		<s1:stylesheet version="1.0">
			<s1:output method="xml" encoding="ISO-8859-1"/>
			<s1:template match="/">
				<s1:element name="xsl:stylesheet" namespace="http://www.w3.org/1999/XSL/Transform">
					<s1:attribute name="version">1.0</s1:attribute>
					<s1:element name="xsl:output" namespace="http://www.w3.org/1999/XSL/Transform">
						<s1:attribute name="method">xml</s1:attribute>
						<s1:attribute name="encoding">ISO-8859-1</s1:attribute>
					</s1:element>
					<s1:element name="xsl:template" namespace="http://www.w3.org/1999/XSL/Transform">
						<s1:attribute name="match">/</s1:attribute>
						<modelo>
							<tablas>
								<xsl:copy-of select="/*/*"/>
							</tablas>
							<entradas>
								<s1:apply-templates select="/*/*[translate(local-name(), 'ENTRADS', 'entrads') = 'entradas']" mode="copia"/>
							</entradas>
							<relacionadas>
								<s1:element name="xsl:copy-of" namespace="http://www.w3.org/1999/XSL/Transform">
									<s1:attribute name="select">/*/*</s1:attribute>
								</s1:element>
							</relacionadas>
						</modelo>
					</s1:element>
				</s1:element>
			</s1:template>
			<s1:template match="*" mode="copia">
				<s1:copy>
					<s1:apply-templates select="*|text()" mode="copia"/>
				</s1:copy>
			</s1:template>
			<s1:template match="text()" mode="copia">
				<s1:element name="xsl:text" namespace="http://www.w3.org/1999/XSL/Transform">
					<s1:value-of select="."/>
				</s1:element>
			</s1:template>
		</s1:stylesheet>
	</xsl:template>

</xsl:stylesheet>
