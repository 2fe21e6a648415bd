<?xml version="1.0" encoding="UTF-8"?>
<helpset version="2.0">
	<title>Ayuda del Modelo 347</title>
	<maps>
		<homeID>formulariodeldeclarante.htm</homeID>
		<mapref location="Map.jhm"/>
	</maps>
	<view>
		<name>TOC</name>
		<label>Contenido</label>
		<type>javax.help.TOCView</type>
		<data>TOC.xml</data>
	</view>
</helpset>
