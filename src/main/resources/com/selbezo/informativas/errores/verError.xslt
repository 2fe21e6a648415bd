<?xml version="1.0" encoding="ISO-8859-1"?>
<!--
	Texto de un error (el <error> que da buscaeXML.xslt o el que construye errores.Error) en HTML
	para el diálogo de error de la ventana: la descripción y, si los hay, la causa y la solución.
	En US-ASCII (los demás caracteres como referencias) porque la ventana lo lee como cadena con la
	codificación por defecto.
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

	<xsl:output method="html" encoding="US-ASCII" indent="no"/>

	<xsl:template match="/">
		<html>
			<body>
				<xsl:apply-templates select="//error[1]"/>
			</body>
		</html>
	</xsl:template>

	<xsl:template match="error">
		<p><b><xsl:value-of select="normalize-space(desc)"/></b></p>
		<xsl:if test="normalize-space(causa) != ''">
			<p><xsl:value-of select="normalize-space(causa)"/></p>
		</xsl:if>
		<xsl:if test="normalize-space(solucion) != ''">
			<p><i><xsl:value-of select="normalize-space(solucion)"/></i></p>
		</xsl:if>
	</xsl:template>

</xsl:stylesheet>
