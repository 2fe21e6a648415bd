/*
 * Drives the model's import paths (fixed-width file, another database over JDBC, and XML) and its
 * export, calling the importers and ExportacionBOE in the order the program does. It then reads
 * the engine back as one text line per declarant to compare with ESPERADO. Every test starts from
 * motorNuevo, a fresh engine over the packaged model with its own Derby database. Fixed-width
 * files are written by fichero from records built with declarante and declarado. importarBOE
 * returns errors and warnings, while importarBBDD and importarXML return only whether validation
 * passed.
 */
package com.selbezo.GestionFicheros;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.selbezo.Configuracion.RegError;
import com.selbezo.GestionFicheros.Exportacion.BOE.ExportacionBOE;
import com.selbezo.GestionFicheros.Importacion.ComunReglasValidacion;
import com.selbezo.GestionFicheros.Importacion.BOE.CodigoComun;
import com.selbezo.GestionFicheros.Importacion.BOE.ReglasValidacion;
import com.selbezo.GestionFicheros.Importacion.BOE.ValidacionCaracteres;
import com.selbezo.GestionFicheros.Importacion.BOE.ValidacionEstructura;
import com.selbezo.GestionFicheros.Importacion.BOE.ValidacionPrevia;
import com.selbezo.Motor.FactoriaMotor;
import com.selbezo.Motor.FactoriaMotorTest;
import com.selbezo.Motor.IMotor;
import com.selbezo.ProcesadorReglas.GestionReglas.TipoValidacionReglas;
import com.selbezo.Utilidades.FreezerMotor;
import com.selbezo.Utilidades.FuncionesUtiles;

/**
 * Importaciones y exportacion del modelo de prueba (src/test/resources/modelo, empaquetado como jar
 * para que se lean sus Opciones), llamadas como lo hace ModeloPlataformaInformativas.
 */
public class ImportacionExportacionTest {

	/**
	 * Path of the packaged model, set before the tests by empaquetarModelo here or in
	 * ExportacionVolumenesTest, and read by every engine and GestorFicheros built in this class.
	 */
	static String jar;

	/** Los registros de DECLARACION como los deja cada importacion en el motor (ver registros) */
	static final String ESPERADO = "12345678Z 123.45: ANA GARCIA=3 LUIS PEREZ=4\nA58818501 67.8: EVA RUIZ=1\n";
	/**
	 * Two declarants, with two and one declared. A declarant record is 1999, a 9-character NIF and
	 * a 10-digit amount: 23 characters, padded to 40. The tests expect 0000012345 to come back as
	 * 123.45.
	 */
	static final String[] DECLARACION = { declarante("12345678Z", "0000012345"), declarado("ANA GARCIA", "00003"),
			declarado("LUIS PEREZ", "00004"), declarante("A58818501", "0000006780"), declarado("EVA RUIZ", "00001") };

	@BeforeClass
	public static void empaquetarModelo() throws Exception {
		jar = FactoriaMotorTest.empaquetar();
	}

	//---------------------------------------------------------------- trabajos

	@Test
	public void importaFicheroDeAnchoFijo() throws Exception {
		IMotor motor = motorNuevo();
		ArrayList[] resultado = importarBOE(motor, fichero(DECLARACION));
		assertEquals("[]", resultado[0].toString());
		assertEquals(0, resultado[1].size());
		assertEquals(ESPERADO, registros(motor));
	}

	@Test
	public void rechazaFicheroConFallos() throws Exception {
		IMotor motor = motorNuevo();
		// 1999123 is written without padding, so the second line has the wrong length. The three
		// failed imports share one engine, and the last check shows that none of them left a
		// record.
		compruebaError(importarBOE(motor, fichero(DECLARACION[0], "1999123", DECLARACION[1])),
				"2", "Longitud de Registro incorrecta");
		compruebaError(importarBOE(motor, fichero(DECLARACION[0], DECLARACION[1], relleno("3999"))),
				"3", "Tipo de registro desconocido");
		compruebaError(importarBOE(motor, fichero(declarante("12345678Z", "00001A2345"), DECLARACION[1])),
				"1", "El dato contiene caracteres no v\u00e1lidos");
		assertEquals(0, motor.recordCount("TIPO1"));
	}

	@Test
	public void exportaYVuelveAImportar() throws Exception {
		IMotor origen = motorNuevo();
		assertEquals(0, importarBOE(origen, fichero(DECLARACION))[0].size());

		// With tamVolumenes 0, both declarants go to a single file.
		ArrayList resultado = exportar(origen, 1, 2);
		ArrayList ficheros = (ArrayList) resultado.get(0);
		assertEquals(1, ficheros.size());
		String exportado = ficheros.get(0).toString();
		assertTrue(FuncionesUtiles.compruebaSello(exportado, 23));
		List lineas = Files.readAllLines(new File(exportado).toPath());
		assertEquals(DECLARACION.length, lineas.size());
		// Only the first record carries the seal from position 23. The other four, the second
		// declarant included, come out as they were imported.
		assertEquals(DECLARACION[0].substring(0, 23), lineas.get(0).toString().substring(0, 23));
		assertEquals(Arrays.asList(DECLARACION).subList(1, DECLARACION.length), lineas.subList(1, lineas.size()));

		IMotor destino = motorNuevo();
		// Importing the exported file into a new engine gives the same records, so the seal does
		// not get in the way of a round trip.
		assertEquals(0, importarBOE(destino, exportado)[0].size());
		assertEquals(ESPERADO, registros(destino));
	}

	@Test
	public void importaDesdeOtraBaseDeDatos() throws Exception {
		// DECLARADO.IDDECLARANTE points at DECLARANTE.ID. These rows must end up as the same
		// records the fixed-width file gives.
		Connection con = DriverManager.getConnection("jdbc:derby:memory:origenODBC;create=true");
		Statement st = con.createStatement();
		st.execute("CREATE TABLE DECLARANTE (ID INT, NIF VARCHAR(9), IMPORTE DOUBLE PRECISION)");
		st.execute("CREATE TABLE DECLARADO (IDDECLARANTE INT, NOMBRE VARCHAR(20), CANTIDAD INT)");
		st.execute("INSERT INTO DECLARANTE VALUES (1, '12345678Z', 123.45), (2, 'A58818501', 67.8)");
		st.execute("INSERT INTO DECLARADO VALUES (1, 'ANA GARCIA', 3), (1, 'LUIS PEREZ', 4), (2, 'EVA RUIZ', 1)");
		st.close();

		// La conexión anota las sentencias que se le piden: la importación las cierra todas
		final Connection real = con;
		final List<Statement> sentencias = new ArrayList<Statement>();
		// Every call goes to the real connection, and any result that is a Statement, prepared
		// ones included, is recorded for the closing check.
		Connection anotada = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
				new Class[] { Connection.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
						try {
							Object r = m.invoke(real, args);
							if (r instanceof Statement)
								sentencias.add((Statement) r);
							return r;
						} catch (InvocationTargetException e) {
							// Rethrowing the cause hands the importer the SQLException the real
							// connection threw, instead of the reflection wrapper.
							throw e.getCause();
						}
					}
				});

		IMotor motor = motorNuevo();
		assertTrue(importarBBDD(motor, anotada));
		assertEquals(ESPERADO, registros(motor));
		// Without this check, an importer that took no statements through this connection would
		// pass the closing loop with nothing checked.
		assertFalse(sentencias.isEmpty());
		for (Statement s : sentencias)
			assertTrue(s.toString(), s.isClosed());
		con.close();
	}

	@Test
	public void importaFicheroXML() throws Exception {
		String xml = "<Declaracion>"
				+ "<DECLARANTE><NIF>12345678Z</NIF><IMPORTE>123.45</IMPORTE>"
				+ "<DECLARADO><NOMBRE>ANA GARCIA</NOMBRE><CANTIDAD>3</CANTIDAD></DECLARADO>"
				+ "<DECLARADO><NOMBRE>LUIS PEREZ</NOMBRE><CANTIDAD>4</CANTIDAD></DECLARADO></DECLARANTE>"
				+ "<DECLARANTE><NIF>A58818501</NIF><IMPORTE>67.8</IMPORTE>"
				+ "<DECLARADO><NOMBRE>EVA RUIZ</NOMBRE><CANTIDAD>1</CANTIDAD></DECLARADO></DECLARANTE>"
				+ "</Declaracion>";
		IMotor motor = motorNuevo();
		assertTrue(importarXML(motor, fichero(xml)));
		assertEquals(ESPERADO, registros(motor));
	}

	//---------------------------------------------------------------- ramas

	/** Secuencias de TRANS2: un error por registro, un aviso que descarta el registro y una final */
	@Test
	public void reglasDeSecuencia() throws Exception {
		IMotor motor = motorNuevo();
		compruebaError(importarBOE(motor, fichero(DECLARACION[1], DECLARACION[0])), "1", "Declarado sin declarante");
		// las reglas finales se anotan en la linea que sigue a la ultima
		compruebaError(importarBOE(motor, fichero(DECLARACION[0], DECLARACION[1], DECLARACION[3])),
				"4", "Declarante sin declarados");

		// The fourth record is a third declared under the first declarant. The import passes, but
		// that record is dropped with a warning on its own line, so registros shows only two.
		ArrayList[] resultado = importarBOE(motor, fichero(DECLARACION[0], DECLARACION[1], DECLARACION[2],
				declarado("EVA RUIZ", "00001")));
		assertEquals(0, resultado[0].size());
		compruebaError(new ArrayList[] { resultado[1] }, "4", "Mas de dos declarados");
		assertEquals("12345678Z 123.45: ANA GARCIA=3 LUIS PEREZ=4\n", registros(motor));
	}

	/** CONDICION de un campo, transformacion que convierte el error en aviso, y AGREGAR */
	@Test
	public void condicionesDeCampo() throws Exception {
		IMotor motor = motorNuevo();
		compruebaError(importarBOE(motor, fichero(DECLARACION[0], declarado("ANA GARCIA", "00000"))), "2", "Cantidad a cero");

		// Ana Garcia in lower case becomes ANA GARCIA with a warning instead of an error, and the
		// following ANA GARCIA is merged into it through AGREGAR: 3 + 2 gives 5.
		ArrayList[] resultado = importarBOE(motor, fichero(DECLARACION[0], declarado("Ana Garcia", "00003"),
				declarado("ANA GARCIA", "00002")));
		assertEquals(0, resultado[0].size());
		assertEquals(2, resultado[1].size());
		assertEquals("El dato contiene caracteres no v\u00e1lidos (Se ha convertido a may\u00fasculas)",
				((RegError) resultado[1].get(0)).getIdError());
		assertEquals(ComunReglasValidacion.WARNING_REGISTRO_AGREGADO, ((RegError) resultado[1].get(1)).getIdError());
		assertEquals("12345678Z 123.45: ANA GARCIA=5\n", registros(motor));
	}

	//---------------------------------------------------------------- llamadas del programa

	/** importacionFichero en modo "I": las fases de la opcion SECUENCIAS; devuelve {errores, avisos} */
	static ArrayList[] importarBOE(IMotor motor, String ruta) {
		ArrayList errores = new ArrayList();
		ArrayList avisos = new ArrayList();
		GestorFicheros gf = new GestorFicheros(motor.getGestorPrincipal());
		gf.setRutaDatosAdicionales(null);
		gf.clearTotales();
		String discriminante = motor.getDiscriminante();
		motor.setDiscriminante("I");
		gf.setRutaJar(jar);
		gf.setnombreFicheroTraducciones(opcion(motor, "TRANS1"));
		gf.addnombreFicheroTraducciones(opcion(motor, "TRANS2"));
		gf.setMaxErrores(100);
		FreezerMotor congelador = null;
		// Phases run in the option's order, and the loop stops at the first one that fails, so
		// later phases never see a file an earlier one rejected.
		ArrayList fases = motor.obtenerOpcion("SECUENCIAS");
		for (int i = 0; i < fases.size(); i++) {
			String fase = fases.get(i).toString();
			CodigoComun validacion = null;
			boolean correcto = false;
			if (fase.equals("ValidacionPrevia")) {
				ValidacionPrevia v = new ValidacionPrevia(gf);
				v.getNumRegistros(ruta);
				correcto = v.validaPreviaFichero(ruta);
				validacion = v;
			} else if (fase.equals("ValidacionEstructura")) {
				ValidacionEstructura v = new ValidacionEstructura(gf);
				correcto = v.validaEstructura(ruta);
				validacion = v;
			} else if (fase.equals("ValidacionCaracteres")) {
				ValidacionCaracteres v = new ValidacionCaracteres(gf);
				correcto = v.validaCaracteres(ruta);
				validacion = v;
			} else if (fase.equals("ReglasValidacion")) {
				// The engine is frozen only for the rules phase, and is unfrozen only if that
				// phase was reached.
				congelador = new FreezerMotor(motor);
				congelador.freeze(true);
				ReglasValidacion v = new ReglasValidacion(gf, motor);
				agregar(motor, v);
				correcto = v.reglasDeValidacion(ruta);
				validacion = v;
			}
			// Warnings are kept from every phase that ran, the failing one included.
			avisos.addAll(validacion.getListaWarning());
			if (!correcto) {
				errores.addAll(validacion.getListaErrores());
				// A failing phase that listed no error still yields one entry, 99994, so a failed
				// import never returns an empty error list.
				if (errores.size() == 0)
					errores.add(new RegError("99994", ""));
				break;
			}
		}
		gf.eliminarFicheroVirtual();
		motor.setDiscriminante(discriminante);
		if (congelador != null)
			congelador.unfreeze();
		return new ArrayList[] { errores, avisos };
	}

	/** importacionDesdeBBDD */
	static boolean importarBBDD(IMotor motor, Connection con) {
		GestorFicheros gf = new GestorFicheros(motor.getGestorPrincipal());
		gf.setnombreFicheroTraducciones(opcion(motor, "TRANSODBC"));
		// No error limit here; these imports report only pass or fail.
		gf.setMaxErrores(Integer.MAX_VALUE);
		gf.setRutaJar(jar);
		com.selbezo.GestionFicheros.Importacion.ODBC.ReglasValidacion v =
				new com.selbezo.GestionFicheros.Importacion.ODBC.ReglasValidacion(gf, motor);
		agregar(motor, v);
		// The freeze comes after agregar, and the unfreeze sits in finally, so a validation that
		// throws does not leave the engine frozen.
		FreezerMotor congelador = new FreezerMotor(motor);
		congelador.freeze(true);
		try {
			return v.reglasDeValidacion(con, true);
		} finally {
			congelador.unfreeze();
		}
	}

	/** importacionFicheroXML */
	static boolean importarXML(IMotor motor, String ruta) {
		GestorFicheros gf = new GestorFicheros(motor.getGestorPrincipal());
		gf.setnombreFicheroTraducciones(opcion(motor, "TRANSXML"));
		gf.setMaxErrores(Integer.MAX_VALUE);
		gf.setRutaJar(jar);
		com.selbezo.GestionFicheros.Importacion.XML.ReglasValidacion v = new com.selbezo.GestionFicheros.Importacion.XML.ReglasValidacion(
				gf, motor, motor.obtenerOpcion("TRANSXML_TABLAS_PRELECTURA"));
		agregar(motor, v);
		FreezerMotor congelador = new FreezerMotor(motor);
		congelador.freeze(true);
		try {
			return v.reglasDeValidacion(ruta);
		} finally {
			congelador.unfreeze();
		}
	}

	/** obtenerFicheros en soporte ("S") de los declarantes indicados (sin presentador: el modelo no tiene TIPO0) */
	static ArrayList exportar(IMotor motor, int... identidades) {
		GestorFicheros gf = new GestorFicheros(motor.getGestorPrincipal());
		gf.setRutaJar(jar);
		gf.setnombreFicheroTraducciones(opcion(motor, "TRANS1"));
		ExportacionBOE exportador = new ExportacionBOE(motor, gf, true);
		// The seal position is read from the model's POSICION_SELLO option; the tests check the
		// file at 23.
		exportador.setPosicionSello(Integer.parseInt(opcion(motor, "POSICION_SELLO")));
		motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasBotonesObtencion);
		ArrayList lista = new ArrayList();
		for (int i = 0; i < identidades.length; i++) {
			// Each identity is reached by moving from the first declarant, so identity 1 moves 0
			// and identity 2 moves 1. The value that move returns goes into the list as a Long.
			motor.moveFirst("TIPO1");
			lista.add("TIPO1");
			lista.add(new Long(motor.move("TIPO1", identidades[i] - 1)));
		}
		exportador.setCaracterFinalSello('M');
		// A size of 0 gives a single file, as exportaYVuelveAImportar expects.
		exportador.setTamVolumenes(0);
		return exportador.exporta(lista);
	}

	/** Opcion AGREGAR: "tabla,campo,campo..." */
	static void agregar(IMotor motor, ComunReglasValidacion validacion) {
		// Each entry names a table and then its fields: T,A,B gives table T with fields [A, B]. An
		// entry with no comma gives the table with an empty field list.
		ArrayList agregar = motor.obtenerOpcion("AGREGAR");
		for (int i = 0; i < agregar.size(); i++) {
			List partes = Arrays.asList(agregar.get(i).toString().split(","));
			validacion.establecerCamposDeTablaConPosibilidadDeAgregar(partes.get(0).toString(),
					new ArrayList(partes.subList(1, partes.size())));
		}
	}

	//---------------------------------------------------------------- auxiliares

	static IMotor motorNuevo() throws Exception {
		// Each engine gets its own database from baseDeDatos, so tests never see each other's
		// records.
		IMotor motor = FactoriaMotor.crearMotor(jar, FactoriaMotorTest.baseDeDatos());
		motor.setBorradoEstatico(true);
		motor.setOdTieneReglasDeIntegridad(true);
		// el motor da de alta un registro vacio en la tabla raiz, que en este modelo es la de declarantes
		motor.borrarRegistro("TIPO1");
		return motor;
	}

	static String opcion(IMotor motor, String clave) {
		// Returns the first value of the option; an option with no values throws
		// IndexOutOfBoundsException.
		return motor.obtenerOpcion(clave).get(0).toString();
	}

	static String relleno(String registro) {
		// Pads on the right to 40 characters and never truncates: relleno(3999) gives 3999
		// followed by 36 spaces.
		return String.format("%-40s", registro);
	}

	static String declarante(String nif, String importe) {
		return relleno("1999" + nif + importe);
	}

	static String declarado(String nombre, String cantidad) {
		// The name is padded to 20, then the 5-digit quantity follows: 4 + 20 + 5 = 29 characters
		// before padding to 40.
		return relleno(String.format("2999%-20s%s", nombre, cantidad));
	}

	/** Fichero temporal con las lineas terminadas en CR LF */
	static String fichero(String... lineas) throws Exception {
		File f = File.createTempFile("datos", ".txt");
		f.deleteOnExit();
		FileWriter w = new FileWriter(f);
		for (int i = 0; i < lineas.length; i++)
			w.write(lineas[i] + "\r\n");
		w.close();
		return f.getAbsolutePath();
	}

	/** Una sola entrada en la primera lista, con ese mensaje y esa linea */
	static void compruebaError(ArrayList[] resultado, String linea, String mensaje) {
		assertEquals(1, resultado[0].size());
		RegError error = (RegError) resultado[0].get(0);
		// getIdError carries the message text here, and LOCALIZACION carries the data-file line as
		// a string.
		assertEquals(mensaje, error.getIdError());
		assertEquals(linea, error.getPropiedad("LOCALIZACION"));
	}

	/** "NIF IMPORTE: NOMBRE=CANTIDAD ..." por cada declarante del motor */
	static String registros(IMotor motor) {
		StringBuffer sb = new StringBuffer();
		// The count is read on each pass. The first pass moves to the first declarant, and later
		// passes step forward.
		for (long i = 1; i <= motor.recordCount("TIPO1"); i++) {
			if (i == 1)
				motor.moveFirst("TIPO1");
			else
				motor.moveNext("TIPO1");
			sb.append(motor.obtenerPartidaString("NIF")).append(' ').append(motor.obtenerPartidaString("IMPORTE")).append(':');
			// recordCount(TIPO2) counts the declared of the current declarant, so each line lists
			// only its own. An engine with no declarants gives an empty string.
			for (long j = 1; j <= motor.recordCount("TIPO2"); j++) {
				if (j == 1)
					motor.moveFirst("TIPO2");
				else
					motor.moveNext("TIPO2");
				sb.append(' ').append(motor.obtenerPartidaString("NOMBRE")).append('=').append(motor.obtenerPartidaString("CANTIDAD"));
			}
			sb.append('\n');
		}
		return sb.toString();
	}
}
