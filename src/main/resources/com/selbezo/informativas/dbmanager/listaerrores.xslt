<?xml version="1.0" encoding="ISO-8859-1"?>
<!--
	Carga de la lista de errores en la base de datos del modelo (errorBD sin errorOnDemand,
	ModeloDBManager.transformaErrores). Se aplica al listaerrores.xml del modelo y al de la
	plataforma:

	  <errores>
	    <error codigo="10401" idioma="E">
	      <tipo>E</tipo><titulo>...</titulo><desc>...</desc><causa>...</causa><solucion>...</solucion>
	      <accion><boton foco="true" id="OK">ACEPTAR</boton></accion>
	    </error>
	  </errores>

	y escribe, tras la declaracion xml de 43 caracteres que el gestor descarta, dos sentencias por
	error (tablas de errores.BDError):

	  INSERT INTO LISTATODOSERRORES VALUES ('10401','E','1');
	  INSERT INTO LISTADESCRIPCION VALUES (DEFAULT,'10401','E','desc','causa','solucion');

	El tipo es el de <tipo> (E si no hay), los botones el numero de <boton>, el idioma el atributo
	idioma (E si no hay). Las comillas simples de los textos se duplican y los saltos de linea se
	cambian por blancos; ';' no se cambia porque el gestor vuelve a juntar las partes de una
	sentencia que no acaban en ')'.
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

	<xsl:output method="text" encoding="ISO-8859-1"/>

	<xsl:template match="/">
		<xsl:text>&lt;?xml version="1.0" encoding="ISO-8859-1"?&gt;</xsl:text>
		<xsl:for-each select="//error[@codigo]">
			<xsl:variable name="tipo">
				<xsl:choose>
					<xsl:when test="normalize-space(tipo) != ''"><xsl:value-of select="normalize-space(tipo)"/></xsl:when>
					<xsl:otherwise>E</xsl:otherwise>
				</xsl:choose>
			</xsl:variable>
			<xsl:variable name="idioma">
				<xsl:choose>
					<xsl:when test="normalize-space(@idioma) != ''"><xsl:value-of select="normalize-space(@idioma)"/></xsl:when>
					<xsl:otherwise>E</xsl:otherwise>
				</xsl:choose>
			</xsl:variable>
			<xsl:variable name="botones" select="count(accion/boton)"/>
			<xsl:text>&#10;INSERT INTO LISTATODOSERRORES VALUES ('</xsl:text>
			<xsl:call-template name="literal"><xsl:with-param name="texto" select="string(@codigo)"/></xsl:call-template>
			<xsl:text>','</xsl:text>
			<xsl:value-of select="substring($tipo, 1, 1)"/>
			<xsl:text>','</xsl:text>
			<xsl:choose>
				<xsl:when test="$botones &gt; 0 and $botones &lt; 10"><xsl:value-of select="$botones"/></xsl:when>
				<xsl:otherwise>1</xsl:otherwise>
			</xsl:choose>
			<xsl:text>');&#10;INSERT INTO LISTADESCRIPCION VALUES (DEFAULT,'</xsl:text>
			<xsl:call-template name="literal"><xsl:with-param name="texto" select="string(@codigo)"/></xsl:call-template>
			<xsl:text>','</xsl:text>
			<xsl:call-template name="literal"><xsl:with-param name="texto" select="$idioma"/></xsl:call-template>
			<xsl:text>','</xsl:text>
			<xsl:call-template name="literal"><xsl:with-param name="texto" select="normalize-space(desc)"/></xsl:call-template>
			<xsl:text>','</xsl:text>
			<xsl:call-template name="literal"><xsl:with-param name="texto" select="normalize-space(causa)"/></xsl:call-template>
			<xsl:text>','</xsl:text>
			<xsl:call-template name="literal"><xsl:with-param name="texto" select="normalize-space(solucion)"/></xsl:call-template>
			<xsl:text>');</xsl:text>
		</xsl:for-each>
	</xsl:template>

	<!-- Texto de un literal SQL: comillas simples duplicadas -->
	<xsl:template name="literal">
		<xsl:param name="texto"/>
		<xsl:choose>
			<xsl:when test="contains($texto, &quot;'&quot;)">
				<xsl:value-of select="substring-before($texto, &quot;'&quot;)"/>
				<xsl:text>''</xsl:text>
				<xsl:call-template name="literal">
					<xsl:with-param name="texto" select="substring-after($texto, &quot;'&quot;)"/>
				</xsl:call-template>
			</xsl:when>
			<xsl:otherwise><xsl:value-of select="$texto"/></xsl:otherwise>
		</xsl:choose>
	</xsl:template>

</xsl:stylesheet>
