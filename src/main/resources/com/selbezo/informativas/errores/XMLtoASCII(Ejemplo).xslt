<?xml version="1.0" encoding="ISO-8859-1"?>
<!--
	Lista de errores en texto, una línea por error: "código - descripción". La entrada es la que
	escribe GestorErroresXML.generaXmlListaError:

	  <listaerrores><error codigo="..."><tipo/><titulo/><desc/><causa/><solucion/><accion/></error>...</listaerrores>
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

	<xsl:output method="text" encoding="ISO-8859-1"/>

	<xsl:template match="/">
		<xsl:for-each select="//error">
			<xsl:value-of select="@codigo"/>
			<xsl:text> - </xsl:text>
			<xsl:value-of select="normalize-space(desc)"/>
			<xsl:text>&#13;&#10;</xsl:text>
		</xsl:for-each>
	</xsl:template>

</xsl:stylesheet>
