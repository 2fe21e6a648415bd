/*
 * Builds what every test engine needs, a fresh Derby database with the model's tables and a jar of
 * the model folder, and checks that FactoriaMotor.crearMotor gives a working engine from either.
 * recorrerModelo walks one engine through an operation rule, a failing validation rule, and the
 * add, browse and delete of child records.
 */
package com.selbezo.Motor;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Test;

import com.selbezo.Configuracion.RegError;

public class FactoriaMotorTest {

	/**
	 * A relative path, resolved against the working directory, so the tests must run from the
	 * project root.
	 */
	public static final String MODELO = "src/test/resources/modelo";

	public static Connection baseDeDatos() throws Exception {
		// A new temporary directory on each call gives each engine its own empty database.
		File dir = Files.createTempDirectory("motor").toFile();
		Connection c = DriverManager.getConnection("jdbc:derby:" + dir.getAbsolutePath() + "/bd;create=true");
		Statement st = c.createStatement();
		st.execute("CREATE TABLE TIPO1 (ID INT PRIMARY KEY NOT NULL, NIF VARCHAR(255) DEFAULT ' ', IMPORTE DOUBLE PRECISION DEFAULT 0, DOBLE DOUBLE PRECISION DEFAULT 0)");
		st.execute("CREATE TABLE TIPO1_E (ID INT PRIMARY KEY NOT NULL, NIF INTEGER DEFAULT 255, IMPORTE INTEGER DEFAULT 255, DOBLE INTEGER DEFAULT 255)");
		// IDINF links each TIPO2 row to a TIPO1 row, and ON DELETE CASCADE removes the children
		// when their parent goes.
		st.execute("CREATE TABLE TIPO2 (ID INT PRIMARY KEY NOT NULL, IDINF INT REFERENCES TIPO1 ON DELETE CASCADE, NOMBRE VARCHAR(255) DEFAULT ' ', CANTIDAD INTEGER DEFAULT 0)");
		st.execute("CREATE TABLE TIPO2_E (ID INT PRIMARY KEY NOT NULL, IDINF INT REFERENCES TIPO1_E ON DELETE CASCADE, NOMBRE INTEGER DEFAULT 255, CANTIDAD INTEGER DEFAULT 255)");
		st.close();
		return c;
	}

	public static String empaquetar() throws Exception {
		File jar = File.createTempFile("modelo", ".jar");
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
		// Only the folder's top-level entries are stored, each under its bare name; readAllBytes
		// needs every entry to be a regular file.
		for (File f : new File(MODELO).listFiles()) {
			out.putNextEntry(new JarEntry(f.getName()));
			out.write(Files.readAllBytes(f.toPath()));
			out.closeEntry();
		}
		out.close();
		return jar.getAbsolutePath();
	}

	void recorrerModelo(String ruta) throws Exception {
		IMotor motor = FactoriaMotor.crearMotor(ruta, baseDeDatos());
		assertNotNull(motor);
		motor.setOdTieneReglasDeIntegridad(true);
		motor.añadirRegistro("TIPO1");

		// una regla de operación calcula otra partida
		assertTrue(motor.partidaModificada("IMPORTE", "10"));
		// Setting IMPORTE to 10 fires an operation rule that makes DOBLE 20.
		assertEquals(20.0, Double.parseDouble(motor.obtenerPartidaString("DOBLE")), 0.001);

		// una regla de validación que falla deshace el cambio y lista su error
		assertFalse(motor.partidaModificada("IMPORTE", "-5"));
		// The rejected -5 is undone, so IMPORTE keeps 10, and a single error is listed with id 1
		// on field IMPORTE.
		assertEquals(10.0, Double.parseDouble(motor.obtenerPartidaString("IMPORTE")), 0.001);
		ArrayList errores = motor.getListaErroresEnReglas();
		assertEquals(1, errores.size());
		RegError error = (RegError) errores.get(0);
		assertEquals("1", error.getIdError());
		assertEquals("IMPORTE", error.getCampoError());

		// registros hijos: alta, recorrido y baja
		motor.añadirRegistro("TIPO2");
		assertTrue(motor.establecerPartida("NOMBRE", "PRIMERO"));
		motor.añadirRegistro("TIPO2");
		assertTrue(motor.establecerPartida("NOMBRE", "SEGUNDO"));
		assertEquals(2, motor.recordCount("TIPO2"));
		motor.moveFirst("TIPO2");
		assertEquals("PRIMERO", motor.obtenerPartidaString("NOMBRE"));
		motor.moveNext("TIPO2");
		assertEquals("SEGUNDO", motor.obtenerPartidaString("NOMBRE"));
		// After the first child is deleted, SEGUNDO is the one left, so the delete acts on the
		// current record.
		motor.moveFirst("TIPO2");
		motor.borrarRegistro("TIPO2");
		assertEquals(1, motor.recordCount("TIPO2"));
		motor.moveFirst("TIPO2");
		assertEquals("SEGUNDO", motor.obtenerPartidaString("NOMBRE"));
	}

	@Test
	public void motorSobreCarpetaDelModelo() throws Exception {
		recorrerModelo(MODELO);
	}

	@Test
	public void motorSobreModeloEmpaquetado() throws Exception {
		// The same walk over the jar shows that crearMotor reads the packaged model as well as the
		// folder.
		recorrerModelo(empaquetar());
	}
}
