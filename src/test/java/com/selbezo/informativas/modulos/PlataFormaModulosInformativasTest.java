/*
 * Runs the command-line program in a child JVM against a temporary work folder and checks the
 * files it leaves behind. Class setup copies src/main/trabajo and extracts each built model
 * package under Modelos. Before each test, the outputs of the previous one are deleted. Each test
 * writes a fixed-width input file with the data builders, starts the program through ejecutar, and
 * then inspects the error file, the .RST result file, the PDF folder and the captured console
 * text. The last group parses option lines in process with the same declarations as main.
 */
package com.selbezo.informativas.modulos;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.selbezo.param.AnalizarLineaComandoException;
import com.selbezo.param.AnalizarLineaComandos;
import com.selbezo.param.ContenidoComandoException;

/**
 * El programa de linea de comandos (PlataFormaModulosInformativas.main) arrancado como lo dice el
 * README, en una JVM hija, sobre una carpeta de trabajo con los modelos instalados como lo hace
 * "Agregar modelo" (los paquetes target/modelo*-2008.jar extraidos en Modelos/). Despues, las
 * reglas de las opciones de la linea de comandos.
 */
public class PlataFormaModulosInformativasTest {

	/**
	 * Input files are written in this charset, and error files, result files and PDF page content
	 * are read back with it.
	 */
	static final Charset ISO = Charset.forName("ISO-8859-1");

	/**
	 * Created once in class setup and shared by every test, which is why each test's output files
	 * are deleted before it runs.
	 */
	static File trabajo;

	@BeforeClass
	public static void instalarModelos() throws Exception {
		trabajo = Files.createTempDirectory("modulos").toFile();
		copiar(new File("src/main/trabajo").toPath(), trabajo.toPath());
		// Expects a target folder. Only jars named modelo<digits>-2008.jar are installed, so a
		// model whose jar was not built is simply missing.
		File[] paquetes = new File("target").listFiles();
		for (int i = 0; i < paquetes.length; i++)
			if (paquetes[i].getName().matches("modelo\\d+-2008\\.jar"))
				extraer(paquetes[i], new File(trabajo, "Modelos"));
	}

	/** Cada trabajo mira sus ficheros de salida: se quitan los de la ejecucion anterior */
	@Before
	public void limpiarSalidas() throws Exception {
		// Removes top-level .txt and .rst files in any letter case, so the exists() checks and
		// error contents reflect only the current run.
		File[] f = trabajo.listFiles();
		for (int i = 0; i < f.length; i++)
			if (f[i].getName().matches("(?i).*\\.(txt|rst)"))
				f[i].delete();
		// Empties ImpPDF, which must exist in the copied work folder, so the "no PDF" tests can
		// count zero files.
		f = new File(trabajo, "ImpPDF").listFiles();
		for (int i = 0; i < f.length; i++)
			f[i].delete();
	}

	//---------------------------------------------------------------- trabajos

	@Test
	public void declaracionCorrectaSeValidaEImprime() throws Exception {
		escribir("m347.txt", M347);
		// /E gives the input file, /R the error file, /P the PDF name and /F the flag file; the
		// flag name is also passed to ejecutar to be watched.
		Ejecucion e = ejecutar("FLAG347.TXT", "/E:m347.txt", "/R:ERR347.TXT", "/P:m347.pdf", "/F:FLAG347.TXT");

		// main termina sin System.exit: la JVM sale con 0
		assertEquals(e.texto, 0, e.salida);
		// el flag existe mientras trabaja y se borra al terminar
		assertTrue(e.flagVisto);
		assertFalse(new File(trabajo, "FLAG347.TXT").exists());
		// sin errores: el fichero de errores se borra y no se escribe
		assertFalse(new File(trabajo, "ERR347.TXT").exists());
		// el de resultado (nombre del de errores con .RST) lleva el numero de justificante
		String justificante = leer("ERR347.RST");
		// The result file holds only the receipt number: 347 followed by ten digits.
		assertTrue(justificante, justificante.matches("347\\d{10}"));

		// The PDF is written to ImpPDF under the name given with /P.
		String pdf = textoPdf(new File(trabajo, "ImpPDF" + File.separator + "m347.pdf"));
		String[] valores = { justificante, "11111111H", "EMPRESA DECLARANTE SL", "912345678", "PEREZ GOMEZ LUIS", "12.000,50",
				"12345678Z", "GARCIA LOPEZ ANA", "4.500,10", "87654321X", "MARTIN RUIZ JUAN", "3.500,25", "23456789D",
				"SANCHEZ DIAZ EVA", "4.000,15" };
		for (int i = 0; i < valores.length; i++)
			assertTrue(valores[i] + " en " + pdf, pdf.indexOf("|" + valores[i] + "|") > -1);
	}

	@Test
	public void declaracionConFallosDaSusErroresSinPdf() throws Exception {
		// Skips rather than fails when the 349 package was not built.
		Assume.assumeTrue("falta el paquete del modelo 349 (target/modelo349-2008.jar)", hay349());
		escribir("m349.txt", M349_CON_FALLOS);
		// Without /R the errors go to the default ERRORES.TXT.
		Ejecucion e = ejecutar("FLAG.TXT", "/E:m349.txt");

		assertEquals(e.texto, 0, e.salida);
		assertFalse(new File(trabajo, "FLAG.TXT").exists());
		String errores = leer("ERRORES.TXT");
		// Lines end in CRLF. One error is expected for each faulty operator record, records 2 to 4
		// in order.
		String[] lineas = errores.trim().split("\r\n");
		assertEquals(errores, FALLOS_349.length, lineas.length);
		for (int i = 0; i < FALLOS_349.length; i++)
			assertTrue(lineas[i], lineas[i].startsWith(FALLOS_349[i]));
		// With validation errors, neither a result file nor a PDF is produced.
		assertFalse(new File(trabajo, "ERRORES.RST").exists());
		assertEquals(0, new File(trabajo, "ImpPDF").list().length);
	}

	@Test
	public void soloValidacionNoImprime() throws Exception {
		escribir("m347.txt", M347);
		// /V:S validates only, so nothing is printed.
		Ejecucion e = ejecutar("FLAG.TXT", "/E:m347.txt", "/V:S");

		assertEquals(e.texto, 0, e.salida);
		assertTrue(e.flagVisto);
		assertFalse(new File(trabajo, "ERRORES.TXT").exists());
		// el texto se escribe con el juego de caracteres por defecto de la JVM
		assertTrue(leer("ERRORES.RST").matches("VALIDACI.{1,2}N REALIZADA SATISFACTORIAMENTE"));
		assertEquals(0, new File(trabajo, "ImpPDF").list().length);
	}

	@Test
	public void ayudaEInformacion() throws Exception {
		// The help text goes to the console, which ejecutar captures in salida.log.
		Ejecucion e = ejecutar("FLAG.TXT", "/?:AYUDA");
		assertEquals(e.texto, 0, e.salida);
		assertTrue(e.texto, e.texto.startsWith("Ayuda:"));
		assertTrue(e.texto, e.texto.indexOf("MIINF /E:nombrearchivodatos [/R:nombrearchivoerrores] [/P:nombreficheropdf]") > -1);
		assertTrue(e.texto, e.texto.indexOf("MIINF /?:{COMPLETA|VERSION|MODELOS|AYUDA}") > -1);
		// no se procesa nada
		assertFalse(e.flagVisto);

		// A null flag turns off flag watching.
		e = ejecutar(null, "/?:MODELOS");
		assertTrue(e.texto, e.texto.indexOf("347 2008 1.00") > -1);
		// Model 349 is listed exactly when its package was installed.
		assertEquals(e.texto, hay349(), e.texto.indexOf("349 2008 1.00") > -1);
	}

	@Test
	public void modeloNoInstaladoSeDiceEnElFicheroDeErrores() throws Exception {
		// Swapping the leading "1347" for "1390" makes the record claim model 390, for which no
		// package is installed.
		escribir("m390.txt", new String[] { "1390" + M347[0].substring(4) });
		Ejecucion e = ejecutar(null, "/E:m390.txt");

		assertEquals(e.texto, 0, e.salida);
		assertEquals("ERRORMODELO - No hay instalado ning\u00fan modelo para el fichero indicado.", leer("ERRORES.TXT").trim());
		assertFalse(new File(trabajo, "ERRORES.RST").exists());
		assertEquals(0, new File(trabajo, "ImpPDF").list().length);
	}

	@Test
	public void validaSinLaConfiguracionDelLogEnLaCarpetaDeTrabajo() throws Exception {
		// The logging configuration is deleted for this run and written back in the finally block,
		// so later tests run with it again.
		File logging = new File(trabajo, "Log" + File.separator + "logging.properties");
		byte[] configuracion = Files.readAllBytes(logging.toPath());
		assertTrue(logging.delete());
		try {
			escribir("m347.txt", M347);
			Ejecucion e = ejecutar("FLAG.TXT", "/E:m347.txt", "/V:S");
			assertEquals(e.texto, 0, e.salida);
			assertTrue(e.texto, leer("ERRORES.RST").matches("VALIDACI.{1,2}N REALIZADA SATISFACTORIAMENTE"));
		} finally {
			Files.write(logging.toPath(), configuracion);
		}
	}

	//---------------------------------------------------------------- reglas de las opciones

	/** Las opciones como las declara main para procesar un fichero */
	static AnalizarLineaComandos opciones(String[] linea) throws AnalizarLineaComandoException {
		// According to the tests below, E is the only required option, and two file-name options
		// may not share a value, defaults included: /R:FLAG.TXT clashes with F's default.
		AnalizarLineaComandos p = new AnalizarLineaComandos();
		p.setParametro("E", true, null, true);
		p.setParametro("R", false, "ERRORES.TXT", true);
		p.setParametro("P", false, "default.pdf", true);
		p.setParametro("C", false, "N", false);
		p.setParametro("F", false, "FLAG.TXT", true);
		p.setParametro("A", false, "default.txt", true);
		p.setParametro("V", false, "N", false);
		p.setParametro("M", false, "N", false);
		p.parse(linea);
		return p;
	}

	/**
	 * Returns null when both parse and parseContenido accept the line; otherwise returns the
	 * message of whichever step threw.
	 */
	static String error(String... linea) {
		try {
			opciones(linea).parseContenido(linea);
			return null;
		} catch (AnalizarLineaComandoException e) {
			return e.getMessage();
		} catch (ContenidoComandoException e) {
			return e.getMessage();
		}
	}

	@Test
	public void opcionObligatoria() throws Exception {
		assertEquals("0003 /E: Error, Tiene un par\u00e1metro con valor obligatorio", error("/R:ERR.TXT"));
		// las demas toman su valor por defecto
		AnalizarLineaComandos p = opciones(new String[] { "/e:datos.txt" });
		assertEquals("datos.txt", p.getParametro("E"));
		assertEquals("ERRORES.TXT", p.getParametro("R"));
		assertEquals("N", p.getParametro("V"));
	}

	@Test
	public void opcionRepetida() throws Exception {
		// la misma opcion dos veces: vale la ultima
		assertEquals("b.txt", opciones(new String[] { "/E:a.txt", "/E:b.txt" }).getParametro("E"));
		// dos ficheros con el mismo nombre
		assertEquals("0004 /E: Error, Tiene un par\u00e1metro con valor \u00fanico", error("/E:a.txt", "/R:a.txt"));
		// R has its own value but collides with the FLAG.TXT default of F, so the error names /R.
		assertEquals("0004 /R: Error, Tiene un par\u00e1metro con valor \u00fanico", error("/E:a.txt", "/R:FLAG.TXT"));
	}

	@Test
	public void opcionDesconocidaOMalEscrita() throws Exception {
		assertEquals("0002 /X: Error, este nombre de par\u00e1metro no existe", error("/E:a.txt", "/X:1"));
		// "/E" lacks the colon and value, and "E:a.txt" lacks the slash, so both are rejected as
		// badly formed.
		assertEquals("0001 /E Error en el formato de par\u00e1metro", error("/E"));
		assertEquals("0001 E:a.txt Error en el formato de par\u00e1metro", error("E:a.txt"));
		// un valor que solo tiene blancos
		assertEquals("0005 /E: Error, Valor no permitido", error("/E:   "));
		assertNull(error("/E:a.txt", "/V:S"));
	}

	//---------------------------------------------------------------- datos

	/** Declaracion del modelo 347 correcta: un declarante y tres declarados */
	static final String[] M347 = { declarante347("11111111H", "EMPRESA DECLARANTE SL", 3, 12000.5),
			declarado347("12345678Z", "GARCIA LOPEZ ANA", "A", 4500.10), declarado347("87654321X", "MARTIN RUIZ JUAN", "B", 3500.25),
			declarado347("23456789D", "SANCHEZ DIAZ EVA", "A", 4000.15) };

	/**
	 * Concatenates fixed-width fields and pads the record to 500 characters. The leading digits
	 * carry the model code, which the not-installed test replaces.
	 */
	static String declarante347(String nif, String nombre, int declarados, double total) {
		String r = "13472008" + nif + String.format("%-40s", nombre) + "T" + "912345678" + String.format("%-40s", "PEREZ GOMEZ LUIS")
				+ "3470000000001" + "  " + "0000000000000" + String.format("%09d", declarados) + importe(total) + "000000000"
				+ importe(0);
		return String.format("%-500s", r);
	}

	static String declarado347(String nif, String nombre, String clave, double operaciones) {
		String r = "23472008" + "11111111H" + nif + "         " + String.format("%-40s", nombre) + "D" + "28" + "  " + clave
				+ importe(operaciones) + "  " + importe(0) + importe(0);
		return String.format("%-500s", r);
	}

	/** Importe con signo y dos decimales en 16 posiciones */
	static String importe(double v) {
		// A sign character (N for negative, otherwise a space) followed by the cents in 15
		// zero-padded digits, for example 4500.10 becomes " 000000000450010". Math.round keeps a
		// product like 450009.999… from losing a cent.
		return (v < 0 ? "N" : " ") + String.format("%015d", Math.round(Math.abs(v) * 100));
	}

	/**
	 * Declaracion del modelo 349 (Traducciones349.xml) con un fallo en cada operador: pais con una
	 * cifra, nombre con un caracter no admitido e importe con letras
	 */
	static final String[] M349_CON_FALLOS = { declarante349("A28000008", "EMPRESA INTRACOMUNITARIA SA", 3, 4300),
			operador349("F1", "12345678901", "SOCIETE LYON", "E", " 000000000150000"),
			operador349("DE", "123456789", "BERLINER$GMBH", "A", " 000000000250000"),
			operador349("IT", "12345678901", "MILANO SPA", "T", "N00000000000ABC0") };

	/** El principio de la linea de cada fallo en el fichero de errores */
	static final String[] FALLOS_349 = { "Registro 2: El dato contiene caracteres no v\u00e1lidos",
			"Registro 3: El dato contiene caracteres no v\u00e1lidos", "Registro 4: El dato contiene caracteres no v\u00e1lidos" };

	static String declarante349(String nif, String nombre, int operadores, double total) {
		String r = "13492008" + nif + String.format("%-40s", nombre) + "T" + "912345678" + String.format("%-40s", "PEREZ GOMEZ LUIS")
				+ "3490000000001" + "  " + "0000000000000" + "3T" + String.format("%09d", operadores) + importe(total) + "000000000"
				+ importe(0) + "28" + "600" + "28600" + "CL" + "28001" + "28" + "20090130" + String.format("%-40s", "PEREZ GOMEZ LUIS");
		return String.format("%-500s", r);
	}

	static String operador349(String pais, String nif, String nombre, String clave, String base) {
		// The base is taken as a ready-made 16-character field, so a malformed value such as
		// letters can be passed. The 58 spaces fill the positions between the declarant NIF and
		// the country.
		String r = "23492008" + "A28000008" + String.format("%58s", "") + pais + String.format("%-15s", nif)
				+ String.format("%-40s", nombre) + clave + base;
		return String.format("%-500s", r);
	}

	//---------------------------------------------------------------- ayudas

	static class Ejecucion {
		/**
		 * The child JVM's exit code.
		 */
		int salida;
		/**
		 * Standard output and standard error merged, decoded with the default charset.
		 */
		String texto;
		/**
		 * Set if the flag file existed at any poll while the program ran.
		 */
		boolean flagVisto;
	}

	/**
	 * java -Dcom.selbezo.informativas.pathtrabajo=[trabajo] -cp ... PlataFormaModulosInformativas
	 * [opciones], desde la carpeta de trabajo; mientras corre se mira si existe el fichero flag.
	 */
	static Ejecucion ejecutar(String flag, String... opciones) throws Exception {
		// Uses the same java binary and classpath as the tests, and passes the work folder as a
		// system property.
		List<String> orden = new ArrayList<String>(Arrays.asList(
				System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-Dcom.selbezo.informativas.pathtrabajo=" + trabajo.getAbsolutePath(), "-cp", System.getProperty("java.class.path"),
				PlataFormaModulosInformativas.class.getName()));
		orden.addAll(Arrays.asList(opciones));
		File salida = new File(trabajo, "salida.log");
		// Runs inside the work folder, so relative names such as m347.txt resolve there; both
		// output streams go to salida.log.
		Process p = new ProcessBuilder(orden).directory(trabajo).redirectErrorStream(true).redirectOutput(salida).start();
		Ejecucion e = new Ejecucion();
		File f = flag == null ? null : new File(trabajo, flag);
		// Polls every 2 ms. A flag created and deleted between two polls goes unseen. After 180
		// seconds the process is killed and the test fails with its output.
		long fin = System.currentTimeMillis() + 180000;
		while (!p.waitFor(2, TimeUnit.MILLISECONDS)) {
			if (f != null && f.exists())
				e.flagVisto = true;
			if (System.currentTimeMillis() > fin) {
				p.destroyForcibly();
				fail("el programa no termina: " + new String(Files.readAllBytes(salida.toPath())));
			}
		}
		e.salida = p.exitValue();
		e.texto = new String(Files.readAllBytes(salida.toPath()));
		return e;
	}

	static boolean hay349() {
		// Model 349 counts as installed when its extracted folder exists under Modelos.
		return new File(trabajo, "Modelos" + File.separator + "com.selbezo.informativas.349.2008.1.00").isDirectory();
	}

	static void escribir(String nombre, String[] lineas) throws Exception {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < lineas.length; i++)
			s.append(lineas[i]).append("\r\n");
		Files.write(new File(trabajo, nombre).toPath(), s.toString().getBytes(ISO));
	}

	/** El fichero de errores sale en ISO-8859-1 (la salida de las XSLT de errores) */
	static String leer(String nombre) throws Exception {
		return new String(Files.readAllBytes(new File(trabajo, nombre).toPath()), ISO);
	}

	/** Los textos que escribe cada pagina del PDF, separados por | */
	static String textoPdf(File pdf) throws Exception {
		PdfReader r = new PdfReader(pdf.getAbsolutePath());
		StringBuffer texto = new StringBuffer("|");
		// Captures the string operand of each Tj operator; the non-greedy match ends at the first
		// closing parenthesis.
		Pattern tj = Pattern.compile("\\((.*?)\\)\\s*Tj");
		for (int i = 1; i <= r.getNumberOfPages(); i++) {
			Matcher m = tj.matcher(new String(r.getPageContent(i), ISO));
			while (m.find())
				texto.append(m.group(1)).append('|');
		}
		r.close();
		return texto.toString();
	}

	/** Como ControladorPlataformaInformativas.instalarModelo: cada fichero del paquete bajo Modelos/ */
	static void extraer(File paquete, File modelos) throws Exception {
		JarFile jar = new JarFile(paquete);
		for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements();) {
			JarEntry entrada = en.nextElement();
			if (entrada.isDirectory())
				continue;
			File destino = new File(modelos, entrada.getName());
			// Creates the parent folders of nested entries before writing.
			destino.getParentFile().mkdirs();
			InputStream in = jar.getInputStream(entrada);
			OutputStream out = new FileOutputStream(destino);
			in.transferTo(out);
			out.close();
			in.close();
		}
		jar.close();
	}

	static void copiar(Path origen, Path destino) throws Exception {
		Stream<Path> s = Files.walk(origen);
		// Files.walk yields a directory before its contents, so each folder exists before its
		// files are copied into it.
		for (Object o : s.toArray()) {
			Path p = (Path) o;
			// Resolves by string, so the relative path is rebuilt against the destination's file
			// system.
			Path d = destino.resolve(origen.relativize(p).toString());
			if (Files.isDirectory(p))
				Files.createDirectories(d);
			else
				Files.copy(p, d, StandardCopyOption.REPLACE_EXISTING);
		}
		s.close();
	}
}
