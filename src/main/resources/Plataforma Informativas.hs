<?xml version="1.0" encoding="UTF-8"?>
<helpset version="2.0">
	<title>Ayuda de Plataforma Informativas</title>
	<maps>
		<homeID>introduccin.htm</homeID>
		<mapref location="javahelp/plataforma/Map.jhm"/>
	</maps>
	<view>
		<name>TOC</name>
		<label>Contenido</label>
		<type>javax.help.TOCView</type>
		<data>javahelp/plataforma/TOC.xml</data>
	</view>
</helpset>
