<?xml version="1.0" encoding="ISO-8859-1"?>
<!--
	Lista de errores de Comprobar declaración en texto, una línea por error: los NIF del registro
	con su título, la tabla y el campo, y "código - descripción". Cada <error> lleva el <registro>
	que añade DatosAdicionalesChequearDeclaracion.serializar:

	  <registro><nifTipo1/><tituloTipo1/><nifTipo2/><tituloTipo2/>[<tipoNifTipo2/><tituloTipoRegistro/>]
	    <nombreTabla/><nombreCampo/><id/></registro>
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

	<xsl:output method="text" encoding="ISO-8859-1"/>

	<xsl:template match="/">
		<xsl:for-each select="//error">
			<xsl:for-each select="registro[1]">
				<xsl:if test="normalize-space(nifTipo1) != ''">
					<xsl:value-of select="normalize-space(tituloTipo1)"/>
					<xsl:text>: </xsl:text>
					<xsl:value-of select="normalize-space(nifTipo1)"/>
					<xsl:text>; </xsl:text>
				</xsl:if>
				<xsl:if test="normalize-space(nifTipo2) != ''">
					<xsl:value-of select="normalize-space(tituloTipo2)"/>
					<xsl:text>: </xsl:text>
					<xsl:value-of select="normalize-space(nifTipo2)"/>
					<xsl:text>; </xsl:text>
				</xsl:if>
				<xsl:if test="normalize-space(tipoNifTipo2) != ''">
					<xsl:value-of select="normalize-space(tituloTipoRegistro)"/>
					<xsl:text>: </xsl:text>
					<xsl:value-of select="normalize-space(tipoNifTipo2)"/>
					<xsl:text>; </xsl:text>
				</xsl:if>
				<xsl:value-of select="normalize-space(nombreTabla)"/>
				<xsl:text>.</xsl:text>
				<xsl:value-of select="normalize-space(nombreCampo)"/>
				<xsl:text>; </xsl:text>
			</xsl:for-each>
			<xsl:value-of select="@codigo"/>
			<xsl:text> - </xsl:text>
			<xsl:value-of select="normalize-space(desc)"/>
			<xsl:text>&#13;&#10;</xsl:text>
		</xsl:for-each>
	</xsl:template>

</xsl:stylesheet>
