<?xml version="1.0" encoding="ISO-8859-1"?>
<!--
	Lista de errores de una importación en texto, una línea por error: el registro (línea del
	fichero) y "código - descripción". Cada <error> lleva el <registro>número</registro> que añade
	DatosAdicionalesImportacion.serializar.
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

	<xsl:output method="text" encoding="ISO-8859-1"/>

	<xsl:template match="/">
		<xsl:for-each select="//error">
			<xsl:if test="normalize-space(registro[1]) != ''">
				<xsl:text>Registro </xsl:text>
				<xsl:value-of select="normalize-space(registro[1])"/>
				<xsl:text>: </xsl:text>
			</xsl:if>
			<xsl:value-of select="@codigo"/>
			<xsl:text> - </xsl:text>
			<xsl:value-of select="normalize-space(desc)"/>
			<xsl:text>&#13;&#10;</xsl:text>
		</xsl:for-each>
	</xsl:template>

</xsl:stylesheet>
