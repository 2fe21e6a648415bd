<?xml version="1.0" encoding="ISO-8859-1"?>
<!--
	Ultimo paso de la creacion de las tablas de un modelo (ver uno.xslt). Recibe

	  <modelo><tablas>...</tablas><entradas>...</entradas><relacionadas>...</relacionadas></modelo>

	y escribe, para cada tabla de Tablas.xml en orden de Nivel (las padres antes que sus hijas),
	la tabla de datos y su tabla de estados:

	  CREATE TABLE TIPO2 (ID INTEGER NOT NULL PRIMARY KEY,
	      IDINF INTEGER REFERENCES TIPO1 (ID) ON DELETE CASCADE,
	      T2_NIF VARCHAR(255) DEFAULT '', T2_OPERACIONES DOUBLE PRECISION DEFAULT 0, ...);
	  CREATE TABLE TIPO2_E (ID INTEGER NOT NULL PRIMARY KEY,
	      IDINF INTEGER REFERENCES TIPO1_E (ID) ON DELETE CASCADE,
	      T2_NIF INTEGER DEFAULT 255, ...);

	IDINF solo existe en las tablas que son TablaRelacionada de otra en Relacionadas.xml: guarda
	el ID del registro padre y el borrado en cascada quita los hijos con el padre. Tipos: Cadena
	(y cualquier otro) VARCHAR, Entero INTEGER, Doble DOUBLE PRECISION, BigDecimal DECIMAL, Logico
	INTEGER con -1 para verdadero y 0 para falso. El valor por defecto de cada columna es el
	ValorPorDefecto de la partida (o el vacio, 0 o falso de su tipo) y el de su estado, el Estado de
	la partida (255 si no lo tiene). Las sentencias se separan con ';' y ninguna lleva ';' dentro.
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

	<xsl:output method="text" encoding="ISO-8859-1"/>

	<xsl:variable name="MAY" select="'ABCDEFGHIJKLMNOPQRSTUVWXYZ'"/>
	<xsl:variable name="MIN" select="'abcdefghijklmnopqrstuvwxyz'"/>

	<xsl:template match="/">
		<xsl:for-each select="/*/tablas/*">
			<xsl:sort select="*[translate(local-name(), $MAY, $MIN) = 'nivel']" data-type="number"/>
			<xsl:variable name="tabla" select="normalize-space(*[translate(local-name(), $MAY, $MIN) = 'idtabla'])"/>
			<xsl:variable name="estados" select="normalize-space(*[translate(local-name(), $MAY, $MIN) = 'tablaestados'])"/>
			<xsl:variable name="padre" select="normalize-space(/*/relacionadas/*[*[translate(local-name(), $MAY, $MIN) = 'tablarelacionada'][translate(normalize-space(.), $MIN, $MAY) = translate($tabla, $MIN, $MAY)]]/*[translate(local-name(), $MAY, $MIN) = 'idtabla'])"/>
			<xsl:variable name="padreEstados" select="normalize-space(/*/tablas/*[translate(normalize-space(*[translate(local-name(), $MAY, $MIN) = 'idtabla']), $MIN, $MAY) = translate($padre, $MIN, $MAY)]/*[translate(local-name(), $MAY, $MIN) = 'tablaestados'])"/>
			<xsl:variable name="campos" select="/*/entradas/*[translate(normalize-space(*[translate(local-name(), $MAY, $MIN) = 'idtabla']), $MIN, $MAY) = translate($tabla, $MIN, $MAY)]"/>

			<xsl:text>CREATE TABLE </xsl:text>
			<xsl:value-of select="$tabla"/>
			<xsl:text> (ID INTEGER NOT NULL PRIMARY KEY</xsl:text>
			<xsl:if test="$padre != ''">
				<xsl:text>, IDINF INTEGER REFERENCES </xsl:text>
				<xsl:value-of select="$padre"/>
				<xsl:text> (ID) ON DELETE CASCADE</xsl:text>
			</xsl:if>
			<xsl:for-each select="$campos">
				<xsl:call-template name="columna"/>
			</xsl:for-each>
			<xsl:text>);&#10;</xsl:text>

			<xsl:if test="$estados != ''">
				<xsl:text>CREATE TABLE </xsl:text>
				<xsl:value-of select="$estados"/>
				<xsl:text> (ID INTEGER NOT NULL PRIMARY KEY</xsl:text>
				<xsl:if test="$padre != '' and $padreEstados != ''">
					<xsl:text>, IDINF INTEGER REFERENCES </xsl:text>
					<xsl:value-of select="$padreEstados"/>
					<xsl:text> (ID) ON DELETE CASCADE</xsl:text>
				</xsl:if>
				<xsl:for-each select="$campos">
					<xsl:call-template name="columnaEstado"/>
				</xsl:for-each>
				<xsl:text>);&#10;</xsl:text>
			</xsl:if>
		</xsl:for-each>
	</xsl:template>

	<!-- Columna de datos de la partida actual (registro Entradas) -->
	<xsl:template name="columna">
		<xsl:variable name="nombre" select="normalize-space(*[translate(local-name(), $MAY, $MIN) = 'idvariable'])"/>
		<xsl:variable name="tipo" select="translate(normalize-space(*[translate(local-name(), $MAY, $MIN) = 'tipodato']), $MAY, $MIN)"/>
		<xsl:variable name="defecto" select="*[translate(local-name(), $MAY, $MIN) = 'valorpordefecto']"/>
		<xsl:variable name="enteros" select="normalize-space(*[translate(local-name(), $MAY, $MIN) = 'numeroenteros'])"/>
		<xsl:variable name="decimales" select="normalize-space(*[translate(local-name(), $MAY, $MIN) = 'numerodecimales'])"/>
		<xsl:if test="$nombre != '' and translate($nombre, $MIN, $MAY) != 'ID' and translate($nombre, $MIN, $MAY) != 'IDINF'">
			<xsl:text>, </xsl:text>
			<xsl:value-of select="$nombre"/>
			<xsl:choose>
				<xsl:when test="$tipo = 'entero'">
					<xsl:text> INTEGER DEFAULT </xsl:text>
					<xsl:call-template name="numero"><xsl:with-param name="valor" select="$defecto"/></xsl:call-template>
				</xsl:when>
				<xsl:when test="$tipo = 'doble'">
					<xsl:text> DOUBLE PRECISION DEFAULT </xsl:text>
					<xsl:call-template name="numero"><xsl:with-param name="valor" select="$defecto"/></xsl:call-template>
				</xsl:when>
				<xsl:when test="$tipo = 'bigdecimal'">
					<xsl:variable name="d">
						<xsl:choose>
							<xsl:when test="number($decimales) = number($decimales)"><xsl:value-of select="number($decimales)"/></xsl:when>
							<xsl:otherwise>0</xsl:otherwise>
						</xsl:choose>
					</xsl:variable>
					<xsl:text> DECIMAL(</xsl:text>
					<xsl:choose>
						<xsl:when test="number($enteros) = number($enteros)"><xsl:value-of select="number($enteros) + number($d)"/></xsl:when>
						<xsl:otherwise>31</xsl:otherwise>
					</xsl:choose>
					<xsl:text>,</xsl:text>
					<xsl:value-of select="$d"/>
					<xsl:text>) DEFAULT </xsl:text>
					<xsl:call-template name="numero"><xsl:with-param name="valor" select="$defecto"/></xsl:call-template>
				</xsl:when>
				<xsl:when test="$tipo = 'logico'">
					<xsl:text> INTEGER DEFAULT </xsl:text>
					<xsl:variable name="v" select="translate(normalize-space($defecto), $MAY, $MIN)"/>
					<xsl:choose>
						<xsl:when test="$v = 'true' or $v = '-1'">-1</xsl:when>
						<xsl:otherwise>0</xsl:otherwise>
					</xsl:choose>
				</xsl:when>
				<xsl:otherwise>
					<xsl:text> VARCHAR(255) DEFAULT '</xsl:text>
					<xsl:call-template name="comillas"><xsl:with-param name="texto" select="string($defecto)"/></xsl:call-template>
					<xsl:text>'</xsl:text>
				</xsl:otherwise>
			</xsl:choose>
		</xsl:if>
	</xsl:template>

	<!-- Columna de la tabla de estados para la partida actual -->
	<xsl:template name="columnaEstado">
		<xsl:variable name="nombre" select="normalize-space(*[translate(local-name(), $MAY, $MIN) = 'idvariable'])"/>
		<xsl:variable name="estado" select="normalize-space(*[translate(local-name(), $MAY, $MIN) = 'estado'])"/>
		<xsl:if test="$nombre != '' and translate($nombre, $MIN, $MAY) != 'ID' and translate($nombre, $MIN, $MAY) != 'IDINF'">
			<xsl:text>, </xsl:text>
			<xsl:value-of select="$nombre"/>
			<xsl:text> INTEGER DEFAULT </xsl:text>
			<xsl:choose>
				<xsl:when test="number($estado) = number($estado)"><xsl:value-of select="number($estado)"/></xsl:when>
				<xsl:otherwise>255</xsl:otherwise>
			</xsl:choose>
		</xsl:if>
	</xsl:template>

	<!-- Valor por defecto numerico: el indicado si es un numero, 0 si no -->
	<xsl:template name="numero">
		<xsl:param name="valor"/>
		<xsl:choose>
			<xsl:when test="number(normalize-space($valor)) = number(normalize-space($valor))"><xsl:value-of select="normalize-space($valor)"/></xsl:when>
			<xsl:otherwise>0</xsl:otherwise>
		</xsl:choose>
	</xsl:template>

	<!-- Duplica las comillas simples de un literal SQL -->
	<xsl:template name="comillas">
		<xsl:param name="texto"/>
		<xsl:choose>
			<xsl:when test="contains($texto, &quot;'&quot;)">
				<xsl:value-of select="substring-before($texto, &quot;'&quot;)"/>
				<xsl:text>''</xsl:text>
				<xsl:call-template name="comillas">
					<xsl:with-param name="texto" select="substring-after($texto, &quot;'&quot;)"/>
				</xsl:call-template>
			</xsl:when>
			<xsl:otherwise><xsl:value-of select="$texto"/></xsl:otherwise>
		</xsl:choose>
	</xsl:template>

</xsl:stylesheet>
