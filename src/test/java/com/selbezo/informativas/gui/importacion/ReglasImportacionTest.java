package com.selbezo.informativas.gui.importacion;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import com.selbezo.GestionFicheros.Importacion.ODBC.IPreviousBBDDManager;
import com.selbezo.Motor.IMotor;
import com.selbezo.informativas.IControladorPlataformaInformativas;

/**
 * Reglas en las que se apoyan las importaciones del asistente, llamadas como las llama su ultimo
 * paso (controlador.importarBOE / importarODBC con el fichero o la conexion ya elegidos).
 */
public class ReglasImportacionTest {

	/** Modelo 347: un registro de tipo 2 con tipo de hoja que no es D ni I (ValidacionPrevia_BOE) */
	@Test
	public void tipo2ConTipoDeHojaDesconocido347() throws Exception {
		Programa.abrirModelo("347");
		// Position 75 holds the sheet type. It is replaced by X and the record keeps the same
		// length.
		String hojaX = Importacion347Test.DECLARACION[1].substring(0, 75) + "X" + Importacion347Test.DECLARACION[1].substring(76);
		importarBOE(Importacion347Test.DECLARACION[0], hojaX);
		assertEquals("[Registro de tipo 2 con tipo de hoja distinto de D o I, 99994]", Asistente.codigosDeErrores().toString());
	}

	/** Modelo 347: registros de otro ejercicio (CONDICION) y declarado sin declarante (secuencia) */
	@Test
	public void ejercicioYOrdenDeRegistros347() throws Exception {
		Programa.abrirModelo("347");
		// The first "2008" in the declarant record is its year, right after the type and model.
		importarBOE(Importacion347Test.DECLARACION[0].replaceFirst("2008", "2007"), Importacion347Test.DECLARACION[1]);
		assertEquals("[El dato deber\u00eda ser 2008, 99994]", Asistente.codigosDeErrores().toString());

		// The declared record comes before the declarant, so the file is refused and nothing is
		// stored.
		importarBOE(Importacion347Test.DECLARACION[1], Importacion347Test.DECLARACION[0]);
		assertEquals("[Registro de declarado o inmueble sin registro de declarante, 99994]", Asistente.codigosDeErrores().toString());
		assertEquals(0, Programa.motor().recordCount("TIPO1"));
	}

	/**
	 * Modelo 349: una rectificacion que cambia el operador viene en dos registros (el operador
	 * declarado con la base anterior, y el nuevo con la rectificada) y se da de alta una; la que queda
	 * pendiente al final del fichero tambien se da de alta (ReglasValidacion_BOE).
	 */
	@Test
	public void rectificacionEnDosRegistros349() throws Exception {
		Programa.abrirModelo("349");
		// The first two records are one rectification that changes the operator: the old operator
		// with base 900, then the new one with base 1200. The PT record is left pending at the end
		// of the file.
		importarBOE(Importacion349Test.DECLARACION[0],
				Importacion349Test.rectificacion("IT", "IT12345678901", "ROSSI SRL", "E", "2007", "3T", 0, 900),
				Importacion349Test.rectificacion("IT", "IT98765432109", "ROSSI E BIANCHI SRL", "E", "2007", "3T", 1200, 0),
				Importacion349Test.rectificacion("PT", "PT123456789", "SILVA LDA", "A", "2007", "2T", 0, 300));
		assertEquals("[]", Asistente.codigosDeErrores().toString());
		IMotor motor = Programa.motor();
		motor.moveFirst("TIPO1");
		// Three rectification records give two rectifications.
		assertEquals(2, motor.recordCount("TIPO3"));
		assertEquals("IT IT12345678901 ROSSI SRL E | IT IT98765432109 ROSSI E BIANCHI SRL E | 2007 3T 900.0 1200.0", rectificacion(motor, true));
		// A single pending record becomes its own rectified operator, with previous base 300 and
		// rectified base 0.
		assertEquals("PT PT123456789 SILVA LDA A | PT PT123456789 SILVA LDA A | 2007 2T 300.0 0.0", rectificacion(motor, false));
	}

	/** Modelo 349: un registro de tipo 2 sin datos de rectificacion es un operador, con ellos una rectificacion */
	@Test
	public void operadorORectificacion349() throws Exception {
		Programa.abrirModelo("349");
		importarBOE(Importacion349Test.DECLARACION);
		IMotor motor = Programa.motor();
		motor.moveFirst("TIPO1");
		assertEquals(2, motor.recordCount("TIPO2"));
		assertEquals(1, motor.recordCount("TIPO3"));
		assertEquals("IT IT12345678901 ROSSI SRL E | IT IT12345678901 ROSSI SRL E | 2007 4T 900.0 1000.0", rectificacion(motor, true));
	}

	/** Base de datos anterior: los campos desmarcados en el asistente no se copian; otro modelo no se abre */
	@Test
	public void camposExcluidosYBaseDeDatosDeOtroModelo() throws Exception {
		Programa.abrirModelo("347");
		IControladorPlataformaInformativas controlador = Programa.controlador();
		// Created by class name with the no-argument constructor.
		IPreviousBBDDManager gestor = (IPreviousBBDDManager) controlador.CargaInstancia(
				"com.selbezo.GestionFicheros.Importacion.ODBC.PreviousBBDDManager", new Class[0], new Object[0]);
		assertNull(gestor.getConnection(Importacion347Test.baseDeDatosAnterior("349")));
		assertEquals("Base de datos incorrecta", gestor.getError());

		String ruta = Importacion347Test.baseDeDatosAnterior("347");
		Connection con = gestor.getConnection(ruta);
		assertNotNull(con);
		// posiciones en la lista de campos que muestra el asistente (grupos de cuatro de TRANSODBC)
		int clave = campo(controlador, "T2_CLAVE_CODIGO");
		int telefono = campo(controlador, "T1_RELACION_TLF");
		// The positions passed are the excluded fields, so the telephone and the key are not
		// copied.
		controlador.importarODBC(ruta, new ArrayList(Arrays.asList(Integer.valueOf(clave), Integer.valueOf(telefono))), con);
		gestor.closeConnection();

		IMotor motor = Programa.motor();
		motor.moveFirst("TIPO1");
		assertEquals("11111111H EMPRESA DECLARANTE SL 000000000", motor.obtenerPartidaString("T1_NIF") + " "
				+ motor.obtenerPartidaString("T1_NOMBRE") + " " + motor.obtenerPartidaString("T1_RELACION_TLF"));
		motor.moveFirst("TIPO2");
		// The key is empty because it was excluded, which is why the text ends in a blank.
		assertEquals("12345678Z GARCIA LOPEZ ANA 28 ", motor.obtenerPartidaString("T2_NIF") + " " + motor.obtenerPartidaString("T2_NOMBRE")
				+ " " + motor.obtenerPartidaString("T2_CODPROVINCIA") + " " + motor.obtenerPartidaString("T2_CLAVE_CODIGO"));
	}

	//---------------------------------------------------------------- auxiliares

	static void importarBOE(String... lineas) throws Exception {
		Programa.controlador().importarBOE(Asistente.fichero(".txt", lineas));
	}

	/** Posicion del campo en la lista de campos de la importacion ODBC */
	static int campo(IControladorPlataformaInformativas controlador, String partida) throws Exception {
		com.selbezo.GestionFicheros.GestorFicheros gestor = new com.selbezo.GestionFicheros.GestorFicheros(
				controlador.getMotor().getGestorPrincipal());
		// The first value of the TRANSODBC option is the name of the translations file.
		gestor.setnombreFicheroTraducciones(controlador.getMotor().obtenerOpcion("TRANSODBC").get(0).toString());
		gestor.setRutaJar(controlador.getModeloActual().getConfigFile().getPath());
		ArrayList campos = new com.selbezo.GestionFicheros.Importacion.ODBC.ReglasValidacion(gestor, controlador.getMotor())
				.getCamposTransODBC();
		for (int i = 0; i < campos.size(); i += 4) {
			if (campos.get(i + 1).toString().equals(partida))
				return i / 4;
		}
		// The field is not in the list.
		throw new AssertionError(partida);
	}

	/** "pais nif nombre clave | recti... | ejercicio periodo anterior rectificada" de la primera o la ultima rectificacion */
	static String rectificacion(IMotor motor, boolean primera) {
		if (primera)
			motor.moveFirst("TIPO3");
		else
			motor.moveLast("TIPO3");
		// "|" entries are separators, not field names.
		String[] partidas = { "T3_PAIS", "T3_NIF", "T3_NOMBRE", "T3_CLAVE", "|", "T3_RECTI_PAIS", "T3_RECTI_NIF", "T3_RECTI_NOMBRE",
				"T3_RECTI_CLAVE", "|", "T3_RECTI_EJERCICIO", "T3_PERIODO", "T3_ANTERIOR_BASE", "T3_RECTI_BASE" };
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < partidas.length; i++)
			sb.append(i == 0 ? "" : " ").append(partidas[i].equals("|") ? "|" : motor.obtenerPartidaString(partidas[i]));
		return sb.toString();
	}
}
