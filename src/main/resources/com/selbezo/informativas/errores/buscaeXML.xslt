<?xml version="1.0" encoding="ISO-8859-1"?>
<!--
	Busca un error en una lista de errores (el listaerrores.xml del modelo o el de la plataforma) y
	lo devuelve solo, para errores.Error (ErrorXmlHandler lo lee y verError.xslt lo pinta):

	  <error codigo="10401"><tipo>E</tipo><titulo>...</titulo><desc>...</desc><causa>...</causa>
	    <solucion>...</solucion><accion><boton foco="true" id="OK">ACEPTAR</boton></accion></error>

	Parámetros: PCODIGO (código del error) y PIDIOMA (idioma; se toma el error en ese idioma y, si
	no lo hay, el primero con ese código). codigo va el primer atributo, como espera ErrorXmlHandler.
	Si el código no está, la salida es sólo la declaración xml: Error la trata como "no encontrado"
	por tener 47 bytes o menos.
	La salida va en US-ASCII (los caracteres no ASCII como referencias &#n;) para que el texto del
	error llegue igual aunque Error lo pase a cadena con la codificación por defecto.
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

	<xsl:output method="xml" encoding="US-ASCII" indent="no"/>

	<!-- Sin los blancos de la indentación: ErrorXmlHandler no recorta el texto de los botones -->
	<xsl:strip-space elements="*"/>

	<xsl:param name="PCODIGO" select="''"/>
	<xsl:param name="PIDIOMA" select="'E'"/>

	<xsl:template match="/">
		<xsl:variable name="mismoCodigo" select="//error[string(@codigo) = string($PCODIGO)]"/>
		<xsl:variable name="enIdioma" select="$mismoCodigo[string(@idioma) = string($PIDIOMA)]"/>
		<xsl:choose>
			<xsl:when test="$enIdioma">
				<xsl:apply-templates select="$enIdioma[1]"/>
			</xsl:when>
			<xsl:otherwise>
				<xsl:apply-templates select="$mismoCodigo[1]"/>
			</xsl:otherwise>
		</xsl:choose>
	</xsl:template>

	<xsl:template match="error">
		<error codigo="{@codigo}">
			<xsl:copy-of select="*"/>
		</error>
	</xsl:template>

</xsl:stylesheet>
