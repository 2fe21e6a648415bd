/*
 * End-to-end tests of the 347 model against the real program window, which the Pantalla helpers
 * drive in this JVM. Before each test the program is started. Each test then installs or opens the
 * model, presses actions found by name, types field values and answers modal dialogs. It checks
 * both the rows the tables show and the values the controller holds. Because the installed model
 * and its database outlive a test, each test first puts them in the state it needs. The private
 * helpers at the end combine these steps for declarations, declarados, model selection, menus and
 * packaged versions.
 */
package com.selbezo.informativas._347._2008;

import static com.selbezo.informativas._347._2008.Pantalla.*;
import static org.junit.Assert.*;

import com.selbezo.informativas.errores.ListaError;
import com.selbezo.informativas.gui.GuiMensajes;
import com.selbezo.informativas.gui.SeleccionModeloDlg;
import com.selbezo.informativas.gui.VerListaError;
import com.selbezo.informativas.preferencias.AccesoPreferencias;
import com.selbezo.informativas.util.PathTrabajo;
import com.selbezo.informativas.vo.ModeloVO;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;

import org.junit.Before;
import org.junit.Test;

/**
 * Los trabajos del modelo 347 desde el arranque del programa (PlataformaInformativas.main en esta
 * JVM; necesita pantalla: xvfb-run): instalarlo, abrirlo y grabar declaraciones, declarados,
 * inmuebles y el presentador, filtrar, y comprobar la declaración.
 */
public class Modelo347Test {

	/**
	 * Runs before every test, so each test can assume the main window exists.
	 */
	@Before
	public void arrancarPrograma() throws Exception {
		arrancar();
	}

	@Test
	public void agregarModeloLoOfreceAbrirRehusaLaMismaVersionYBorrarModeloLoQuita() throws Exception {
		// The model is closed and any installed 347 is removed, so that the install below starts
		// from nothing.
		cerrarModelo();
		if (instalado() != null)
			controlador().borrarModelo(new ModeloVO[] { instalado() });
		assertNull(instalado());

		// After installing, the plugin's modelo.jar must be under Modelos/<directorioPlugin> in
		// the work path. The folder is kept so the test can later check that it is deleted.
		controlador().agregarModelo(new File[] { PAQUETE }, true, ventana());
		ModeloVO vo = instalado();
		assertNotNull(vo);
		File carpeta = new File(PathTrabajo.getPathTrabajoSinProtocolo() + "Modelos" + File.separator + vo.getDirectorioPlugin());
		assertTrue(new File(carpeta, "modelo.jar").isFile());

		pulsar(boton(ventana(), "AbrirModeloAction"));
		// The open dialog must list exactly one model, and that model must be the 347.
		SeleccionModeloDlg dlg = dialogoModelos();
		JList lista = (JList) buscar(dlg, JList.class).get(0);
		assertEquals(1, lista.getModel().getSize());
		assertEquals("347", ((ModeloVO) lista.getModel().getElementAt(0)).getCodigo());
		cerrar(dlg);

		// La misma versión otra vez: se rehúsa con su mensaje
		Thread repetir = new Thread(new Runnable() {
			public void run() {
				controlador().agregarModelo(new File[] { PAQUETE }, true, ventana());
			}
		});
		repetir.start();
		String mensaje = responder("ACEPTAR");
		repetir.join(ESPERA);
		assertTrue(mensaje, mensaje.contains("El modelo ya está instalado con la misma versión."));
		// The refused install must leave exactly one installed model.
		assertEquals(1, controlador().getModelosInstalados().size());

		// Una versión más nueva sustituye a la instalada; las versiones se comparan por partes
		controlador().agregarModelo(new File[] { version("1.9") }, true, ventana());
		// The installs go 1.9 first, then 1.10. Compared as text, "1.10" sorts before "1.9". By
		// parts, 10 is greater than 9, so 1.10 must replace 1.9 and still leave a single installed
		// model.
		final File nueva = version("1.10");
		Thread sustituir = new Thread(new Runnable() {
			public void run() {
				controlador().agregarModelo(new File[] { nueva }, true, ventana());
			}
		});
		sustituir.start();
		sustituir.join(ESPERA);
		assertEquals("1.10", instalado().getVersion());
		assertEquals(1, controlador().getModelosInstalados().size());

		pulsar(boton(ventana(), "AbrirModeloAction"));
		dlg = dialogoModelos();
		lista = (JList) buscar(dlg, JList.class).get(0);
		seleccionarModelo(lista);
		// Deleting the selected model asks for confirmation. Once answered, the install, its
		// folder and its entry in the open list are all gone.
		pulsar(boton(dlg, "BorrarModeloAction"));
		responder(null);
		assertNull(instalado());
		assertFalse(carpeta.exists());
		assertEquals(0, lista.getModel().getSize());
		cerrar(dlg);
	}

	@Test
	public void abrirModeloCreaLaBaseDeDatosMuestraLasDeclaracionesYCerrarModeloLasQuita() throws Exception {
		ModeloVO vo = instalar();
		cerrarModelo();
		// The database directory is deleted, so opening the model must create it again.
		borrar(new File(vo.getDirectorioBD()).toPath());

		pulsar(boton(ventana(), "AbrirModeloAction"));
		SeleccionModeloDlg dlg = dialogoModelos();
		seleccionarModelo((JList) buscar(dlg, JList.class).get(0));
		pulsar(boton(dlg, "AbrirModeloOcultoAction"));
		// The open action finishes asynchronously, so the checks below wait for esperarAbierto
		// first.
		esperarAbierto();
		assertTrue(new File(vo.getDirectorioBD()).isDirectory());
		assertEquals("347", controlador().getModeloActual().getCodigo());
		JTable declaraciones = tabla("VerListaDeclaraciones");
		assertEquals(0, declaraciones.getRowCount());
		assertEquals("NIF", declaraciones.getColumnName(3));

		// El menú del modelo (config.xml) con su acción
		JMenuItem opcion = menuModelo().getItem(0);
		assertEquals("Prueba de Inmuebles", opcion.getText());
		pulsar(opcion);
		assertTrue(responder(null).contains("Soy la accion del menú Inmuebles"));

		cerrarModelo();
		// After closing, both the declarations view and the model menu must be gone.
		assertNull(componente("VerListaDeclaraciones"));
		assertNull(menuModelo());
	}

	@Test
	public void nuevaDeclaracionAplicaLasReglasSeGuardaYSeBorra() throws Exception {
		abrirNuevo();
		pulsar(boton(ventana(), "NuevaDeclaracionAction"));
		assertNotNull(componente("VerDeclarante"));

		// An invalid NIF brings up error 10401, and the field is left empty after the error is
		// accepted. A valid NIF then sticks.
		teclear("T1_NIF", "12345678A");
		String error = responder("ACEPTAR");
		assertTrue(error, error.startsWith("ERROR 10401: El NIF del declarante no es válido."));
		assertEquals("", controlador().getValorPartida("T1_NIF"));
		teclear("T1_NIF", "12345678Z");
		teclear("T1_NOMBRE", "EMPRESA PRUEBA SA");
		assertEquals("12345678Z", controlador().getValorPartida("T1_NIF"));
		// Marcar la complementaria abre el número de la declaración anterior (regla de tipo O)
		String antes = controlador().getEstadoPartida("T1_JUSTIFICANTE_ANTERIOR");
		teclear("T1_COMPLEMENTARIA", "true");
		assertFalse(antes.equals(controlador().getEstadoPartida("T1_JUSTIFICANTE_ANTERIOR")));

		// On the declarations list, the new declaration appears as one row holding its NIF and
		// name.
		abrir(false);
		List filas = filas(tabla("VerListaDeclaraciones"));
		assertEquals(1, filas.size());
		assertTrue(filas.toString(), filas.get(0).toString().contains("|12345678Z|EMPRESA PRUEBA SA|"));

		seleccionar(tabla("VerListaDeclaraciones"), 0);
		// Deleting the selected declaration asks for confirmation. Afterwards both the table and
		// the TIPO1 records are empty.
		pulsar(boton((Container) componente("VerListaDeclaraciones"), "BorrarDeclaracionAction"));
		responder(null);
		assertEquals(0, tabla("VerListaDeclaraciones").getRowCount());
		assertEquals(0, controlador().getRecordCount("TIPO1"));
	}

	@Test
	public void elBotonDerechoEnUnCampoLeDaElFocoParaCortarCopiarYPegar() throws Exception {
		nuevaDeclaracion("12345678Z", "EMPRESA PRUEBA SA");
		final Component nif = componente("T1_NIF");
		final Component nombre = componente("T1_NOMBRE");
		// Focus is first placed on T1_NOMBRE through the event thread, and the test waits for it.
		// This way the right click below has to move focus away from another field.
		enEDT(new Runnable() {
			public void run() {
				nombre.requestFocus();
			}
		});
		esperar("el foco en T1_NOMBRE", new Callable() {
			public Object call() {
				return Boolean.valueOf(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() == nombre);
			}
		});
		// Al abrirse, el menú se lleva el foco a la raíz de la ventana: se anota que el campo lo tuvo
		final boolean[] ganado = new boolean[1];
		// The listener records the focus gain itself, because the popup menu takes focus as soon
		// as it opens. Reading the focus owner afterwards would no longer show T1_NIF.
		nif.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				ganado[0] = true;
			}
		});
		enEDT(new Runnable() {
			public void run() {
				// A synthetic right-button press with popup trigger set to true is dispatched
				// straight to the field.
				nif.dispatchEvent(new MouseEvent(nif, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
						InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
			}
		});
		esperar("el foco en T1_NIF", new Callable() {
			public Object call() {
				return Boolean.valueOf(ganado[0]);
			}
		});
		enEDT(new Runnable() {
			public void run() {
				// Clears the open popup so that it does not stay on screen into the next test.
				MenuSelectionManager.defaultManager().clearSelectedPath();
			}
		});
	}

	@Test
	public void declaradosEInmueblesSeGrabanRecorrenFiltranYBorran() throws Exception {
		nuevaDeclaracion("12345678Z", "EMPRESA PRUEBA SA");
		pulsar(botonLista("TIPO2"));
		pulsar(boton((Container) componente("Declarados"), "NuevoDeclaradoAction"));
		// Amounts are typed with a decimal comma and shown with a thousands point, so 25000,00
		// becomes 25.000,00 in the row.
		declarado("B12345674", "PROVEEDOR UNO SL", "A", "10000,00");
		pulsar(boton(ventana(), "NuevoDeclaradoAction"));
		declarado("A58818501", "CLIENTE DOS SA", "B", "25000,00");
		// Pressing the list button returns from the form to the declarados table.
		pulsar(boton(ventana(), GuiMensajes.getString("FormularioCapturaMultiRegistro.Lista.Texto")));
		List filas = filas(tabla("Declarados"));
		assertEquals(2, filas.size());
		assertTrue(filas.toString(), filas.get(1).toString().contains("|A58818501|CLIENTE DOS SA|B|25.000,00|"));

		// Abrir el primero, recorrerlos y cambiarlo
		seleccionar(tabla("Declarados"), 0);
		pulsar(boton((Container) componente("Declarados"), "AbrirDeclaradoAction"));
		assertEquals("B12345674", controlador().getValorPartida("T2_NIF"));
		pulsar(boton(ventana(), "UltimoAction"));
		assertEquals("A58818501", controlador().getValorPartida("T2_NIF"));
		pulsar(boton(ventana(), "AnteriorAction"));
		assertEquals("B12345674", controlador().getValorPartida("T2_NIF"));
		pulsar(boton(ventana(), "SiguienteAction"));
		assertEquals("A58818501", controlador().getValorPartida("T2_NIF"));
		pulsar(boton(ventana(), "PrimeroAction"));
		assertEquals("B12345674", texto("T2_NIF"));
		teclear("T2_NOMBRE", "PROVEEDOR UNO CAMBIADO SL");
		pulsar(boton(ventana(), GuiMensajes.getString("FormularioCapturaMultiRegistro.Lista.Texto")));
		// The changed name must reach the first row of the table.
		assertTrue(filas(tabla("Declarados")).get(0).toString().contains("|PROVEEDOR UNO CAMBIADO SL|"));

		// El filtro deja sólo los que cumplen sus criterios; borrarlo los devuelve todos
		AccesoPreferencias.setValorPreferencia("Plataforma", "PLATAFORMA.MostrarAvisoCriteriosFiltro", "false");
		pulsar(boton(ventana(), "FiltroDeclaradosAction"));
		// The criterion CLIENTE on the name leaves one row, A58818501, out of the two.
		teclear("F_T2_NOMBRE", "CLIENTE");
		pulsar(botonLista("TIPO2"));
		filas = filas(tabla("Declarados"));
		assertEquals(filas.toString(), 1, filas.size());
		assertTrue(filas.get(0).toString().contains("|A58818501|"));
		pulsar(boton(ventana(), "FiltroDeclaradosAction"));
		// Clearing the filter asks for confirmation, and then both rows return.
		pulsar(boton(ventana(), "BorrarFiltroAction"));
		assertTrue(responder(null).contains("¿Desea borrar los criterios de filtrado?"));
		pulsar(botonLista("TIPO2"));
		assertEquals(2, tabla("Declarados").getRowCount());

		// Borrar uno
		seleccionar(tabla("Declarados"), 1);
		pulsar(boton((Container) componente("Declarados"), "BorrarDeclaradoAction"));
		responder(null);
		filas = filas(tabla("Declarados"));
		assertEquals(1, filas.size());
		assertTrue(filas.get(0).toString().contains("|B12345674|"));

		// Un inmueble: las reglas comprueban la referencia catastral
		pulsar(botonLista("TIPO3"));
		pulsar(boton((Container) componente("Inmuebles"), "NuevoDeclaradoAction"));
		teclear("T3_NIF", "B12345674");
		teclear("T3_NOMBRE", "PROVEEDOR UNO CAMBIADO SL");
		teclear("T3_INM_OPERACION", "6000,00");
		teclear("T3_INM_SITUC", "1");
		// An invalid cadastral reference gives error 23101, and the field is left empty. A valid
		// reference is kept, and it must survive changing T3_INM_SITUC from 1 to 2.
		teclear("T3_INM_REFERENCIA_CATASTRAL", "9872023VH5797S0001AA");
		assertTrue(responder("ACEPTAR").startsWith("ERROR 23101: La referencia catastral no es correcta."));
		assertEquals("", controlador().getValorPartida("T3_INM_REFERENCIA_CATASTRAL"));
		teclear("T3_INM_REFERENCIA_CATASTRAL", "9872023VH5797S0001WX");
		assertEquals("9872023VH5797S0001WX", controlador().getValorPartida("T3_INM_REFERENCIA_CATASTRAL"));
		teclear("T3_INM_SITUC", "2");
		assertEquals("9872023VH5797S0001WX", controlador().getValorPartida("T3_INM_REFERENCIA_CATASTRAL"));
		pulsar(boton(ventana(), GuiMensajes.getString("FormularioCapturaMultiRegistro.Lista.Texto")));
		// The row shows situation 2 and the amount 6000,00 as 6.000,00.
		assertTrue(filas(tabla("Inmuebles")).get(0).toString().contains("|B12345674|PROVEEDOR UNO CAMBIADO SL|2|6.000,00|"));
	}

	@Test
	public void elPresentadorSeAbreEditaCompruebaYBorra() throws Exception {
		abrirNuevo();
		pulsar(opcionMenu(GuiMensajes.getString("FrameInformativas.Menu.Presentador.Texto")));
		assertNotNull(componente("VerPresentador"));
		teclear("T0_NIF", "12345678Z");
		teclear("T0_NOMBRE", "ASESORIA PRESENTADORA SL");
		teclear("T0_DOM_CODPROVINCIA", "28");
		teclear("T0_DELEGACION", "28");
		teclear("T0_ADMON", "600");
		assertEquals("ASESORIA PRESENTADORA SL", controlador().getValorPartida("T0_NOMBRE"));
		assertEquals("28", controlador().getValorPartida("T0_DELEGACION"));
		// Typing the presenter fields is enough to create the single TIPO0 record.
		assertEquals(1, controlador().getRecordCount("TIPO0"));

		// Sin reglas de presentador en el 347, la comprobación no encuentra errores
		pulsar(boton(ventana(), "ComprobarPresentadorAction"));
		VerListaError errores = listaErrores();
		// Exactly one entry is expected, with code 99997.
		assertEquals(1, errores.getTotalErrores());
		assertEquals("99997", ListaError.getError(0).getCodigo());

		// After confirming the delete, both the controller value and the field text are empty.
		pulsar(boton(ventana(), "BorrarPresentadorAction"));
		responder(null);
		assertEquals("", controlador().getValorPartida("T0_NIF"));
		assertEquals("", texto("T0_NOMBRE"));
	}

	@Test
	public void comprobarListaElErrorDelDeclaradoCorregirLlevaAlCampoYElResumenDaLosTotales() throws Exception {
		nuevaDeclaracion("12345678Z", "EMPRESA PRUEBA SA");
		// Only the phone of the relation is filled, not its name. The second declarado also has an
		// empty name. Both gaps show up in the check.
		teclear("T1_RELACION_TLF", "912345678");
		pulsar(botonLista("TIPO2"));
		pulsar(boton((Container) componente("Declarados"), "NuevoDeclaradoAction"));
		declarado("B12345674", "PROVEEDOR UNO SL", "A", "10000,00");
		pulsar(boton(ventana(), "NuevoDeclaradoAction"));
		declarado("A58818501", "", "B", "25000,00");

		seleccionar(tabla("VerListaDeclaraciones"), 0);
		pulsar(boton((Container) componente("VerListaDeclaraciones"), "ComprobarAction"));
		VerListaError errores = listaErrores();
		JTable tablaErrores = (JTable) buscar(errores, JTable.class).get(0);
		List filas = filas(tablaErrores);
		// The two errors come in this order: the declarado A58818501 with code 20703, then 10803.
		assertEquals(filas.toString(), 2, filas.size());
		assertTrue(filas.get(0).toString(), filas.get(0).toString().contains("|A58818501|Declarado|E|20703|"));
		assertTrue(filas.get(1).toString(), filas.get(1).toString().contains("|10803|"));

		seleccionar(tablaErrores, 0);
		// Correct moves focus to T2_NOMBRE of that declarado. Next and previous move through the
		// error list, and its selected row follows: row 1 goes to T1_RELACION_NOMBRE, row 0 goes
		// back to T2_NOMBRE.
		pulsar(boton(errores, "CorregirErrorAction"));
		esperarFoco("T2_NOMBRE");
		assertEquals("A58818501", texto("T2_NIF"));
		pulsar(boton(errores, "CorregirSiguienteErrorAction"));
		esperarFoco("T1_RELACION_NOMBRE");
		assertEquals(1, tablaErrores.getSelectedRow());
		pulsar(boton(errores, "CorregirAnteriorErrorAction"));
		esperarFoco("T2_NOMBRE");
		assertEquals(0, tablaErrores.getSelectedRow());

		seleccionar(tabla("VerListaDeclaraciones"), 0);
		pulsar(boton((Container) componente("VerListaDeclaraciones"), "ResumenDeclaracionAction"));
		String resumen = filas((JTable) buscar(dialogo(), JTable.class).get(0)).toString();
		// The summary adds up the declarados: 2 of them, with 10000 + 25000 = 35.000,00.
		assertTrue(resumen, resumen.contains("Número de declarados|2|"));
		assertTrue(resumen, resumen.contains("Importe de las operaciones|35.000,00|"));
		responder(null);
	}

	@Test
	public void borrarEnMedioYAlFinalDejaLosDemasYLaComprobacionRecalcula() throws Exception {
		nuevaDeclaracion("11111111H", "EMPRESA UNO SL");
		teclear("T1_RELACION_TLF", "912345678");
		teclear("T1_RELACION_NOMBRE", "GARCIA LOPEZ ANA");
		pulsar(botonLista("TIPO2"));
		String[] nifs = { "12345678Z", "87654321X", "23456789D", "B12345674" };
		String[] nombres = { "GARCIA LOPEZ ANA", "MARTIN RUIZ JUAN", "SANCHEZ DIAZ EVA", "PROVEEDOR UNO SL" };
		for (int i = 0; i < nifs.length; i++) {
			pulsar(boton(i == 0 ? (Container) componente("Declarados") : ventana(), "NuevoDeclaradoAction"));
			// Amounts are built from the index, so they run 1000,00, 2000,00, 3000,00 and 4000,00.
			// The first form is opened from the Declarados panel; the following ones use the
			// window button of the form already open.
			declarado(nifs[i], nombres[i], "A", (i + 1) + "000,00");
		}
		seleccionar(tabla("VerListaDeclaraciones"), 0);
		pulsar(boton((Container) componente("VerListaDeclaraciones"), "ComprobarAction"));
		assertEquals("99997", ListaError.getError(0).getCodigo());
		// Checking fills in the totals, and with four declarados T1_TOTAL_PERSONAS_ENTIDADES
		// becomes 4.
		assertEquals("4", controlador().getValorPartida("T1_TOTAL_PERSONAS_ENTIDADES"));

		pulsar(botonLista("TIPO2"));
		// Deleting row 1 removes 87654321X. The rows then shift, so row 2 is now B12345674. This
		// leaves 12345678Z and 23456789D.
		for (int fila = 1; fila <= 2; fila++) {
			seleccionar(tabla("Declarados"), fila);
			pulsar(boton((Container) componente("Declarados"), "BorrarDeclaradoAction"));
			responder(null);
		}
		List filas = filas(tabla("Declarados"));
		assertEquals(filas.toString(), 2, filas.size());
		assertTrue(filas.toString(), filas.get(1).toString().contains("|23456789D|SANCHEZ DIAZ EVA|A|3.000,00|"));
		seleccionar(tabla("VerListaDeclaraciones"), 0);
		pulsar(boton((Container) componente("VerListaDeclaraciones"), "ComprobarAction"));
		assertEquals("2", controlador().getValorPartida("T1_TOTAL_PERSONAS_ENTIDADES"));
		// After checking again, the totals are recalculated from the remaining rows: 2 declarados
		// and 1000 + 3000 = 4000.0.
		assertEquals("4000.0", controlador().getValorPartida("T1_TOTAL_OPERACIONES"));
		pulsar(botonLista("TIPO3"));
		for (int i = 0; i < 3; i++) {
			pulsar(boton(i == 0 ? (Container) componente("Inmuebles") : ventana(), "NuevoDeclaradoAction"));
			teclear("T3_NIF", nifs[i]);
			teclear("T3_NOMBRE", nombres[i]);
			teclear("T3_INM_OPERACION", (i + 1) + "00,00");
			teclear("T3_INM_SITUC", "1");
			teclear("T3_INM_REFERENCIA_CATASTRAL", "9872023VH5797S0001WX");
		}
		pulsar(boton(ventana(), GuiMensajes.getString("FormularioCapturaMultiRegistro.Lista.Texto")));
		// With amounts 100, 200 and 300, deleting row 1 twice removes the second and then the
		// third. Only the first, with 100,00, remains.
		for (int vez = 0; vez < 2; vez++) {
			seleccionar(tabla("Inmuebles"), 1);
			pulsar(boton((Container) componente("Inmuebles"), "BorrarDeclaradoAction"));
			responder(null);
		}
		filas = filas(tabla("Inmuebles"));
		assertEquals(filas.toString(), 1, filas.size());
		assertTrue(filas.toString(), filas.get(0).toString().contains("|12345678Z|GARCIA LOPEZ ANA|1|100,00|"));

		// Otra declaración con su declarado; borrar la primera deja la otra entera
		pulsar(boton(ventana(), "NuevaDeclaracionAction"));
		teclear("T1_NIF", "22222222J");
		teclear("T1_NOMBRE", "EMPRESA DOS SL");
		pulsar(botonLista("TIPO2"));
		pulsar(boton((Container) componente("Declarados"), "NuevoDeclaradoAction"));
		declarado("B12345674", "CLIENTE DE LA DOS SA", "B", "7000,00");
		abrir(false);
		// Deleting the first declaration must leave the second declaration, its TIPO1 record and
		// its own declarado intact.
		seleccionar(tabla("VerListaDeclaraciones"), 0);
		pulsar(boton((Container) componente("VerListaDeclaraciones"), "BorrarDeclaracionAction"));
		responder(null);
		filas = filas(tabla("VerListaDeclaraciones"));
		assertEquals(filas.toString(), 1, filas.size());
		assertTrue(filas.toString(), filas.get(0).toString().contains("|22222222J|EMPRESA DOS SL|"));
		assertEquals(1, controlador().getRecordCount("TIPO1"));
		seleccionar(tabla("VerListaDeclaraciones"), 0);
		pulsar(boton((Container) componente("VerListaDeclaraciones"), "AbrirDeclaracionAction"));
		pulsar(botonLista("TIPO2"));
		filas = filas(tabla("Declarados"));
		assertEquals(filas.toString(), 1, filas.size());
		assertTrue(filas.toString(), filas.get(0).toString().contains("|B12345674|CLIENTE DE LA DOS SA|B|7.000,00|"));
	}

	//---------------------------------------------------------------- pasos

	private static void nuevaDeclaracion(String nif, String nombre) throws Exception {
		// Opens a fresh model state and starts a declaration with the declarant's NIF and name.
		abrirNuevo();
		pulsar(boton(ventana(), "NuevaDeclaracionAction"));
		teclear("T1_NIF", nif);
		teclear("T1_NOMBRE", nombre);
	}

	/**
	 * Fills the open declarado form. The province is always 28, and the key and amount come from
	 * the caller.
	 */
	private static void declarado(String nif, String nombre, String clave, String importe) throws Exception {
		teclear("T2_NIF", nif);
		teclear("T2_NOMBRE", nombre);
		teclear("T2_CODPROVINCIA", "28");
		teclear("T2_CLAVE_CODIGO", clave);
		teclear("T2_OPERACIONES", importe);
	}

	/**
	 * Runs on the event thread. If several entries were code 347, the loop would select the last
	 * of them.
	 */
	private static void seleccionarModelo(final JList lista) throws Exception {
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (int i = 0; i < lista.getModel().getSize(); i++)
					if ("347".equals(((ModeloVO) lista.getModel().getElementAt(i)).getCodigo()))
						lista.setSelectedIndex(i);
			}
		});
	}

	/**
	 * Disposes on the event thread, then waits until no dialog is left, so the next step does not
	 * find the closed one.
	 */
	private static void cerrar(final java.awt.Window dialogo) throws Exception {
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				dialogo.dispose();
			}
		});
		esperarSinDialogos();
	}

	private static String texto(String partida) {
		return ((javax.swing.text.JTextComponent) componente(partida)).getText();
	}

	/**
	 * Finds the model's menu by its text and returns null when no menu has that text, which the
	 * close check depends on.
	 */
	private static JMenu menuModelo() {
		JMenuBar barra = ventana().getJMenuBar();
		for (int i = 0; i < barra.getMenuCount(); i++)
			if ("Inmuebles".equals(barra.getMenu(i).getText()))
				return barra.getMenu(i);
		return null;
	}

	private static AbstractButton opcionMenu(String texto) {
		JMenuBar barra = ventana().getJMenuBar();
		// getItem returns null for separators, hence the null check before reading the text.
		for (int i = 0; i < barra.getMenuCount(); i++)
			for (int j = 0; j < barra.getMenu(i).getItemCount(); j++)
				if (barra.getMenu(i).getItem(j) != null && texto.equals(barra.getMenu(i).getItem(j).getText()))
					return barra.getMenu(i).getItem(j);
		throw new AssertionError("No hay opción " + texto);
	}

	/** El paquete del 347 con otra VERSION, instalado en su carpeta */
	private static File version(String version) throws Exception {
		// Copies PAQUETE entry by entry into a temporary jar. VERSION=1.00 in modelo.properties is
		// rewritten, and each path under 2008.1.00/ is moved to 2008.<version>/; for example,
		// "1.10" gives 2008.1.10/. ISO-8859-1 maps every byte to one character and back, so the
		// rest of the file is unchanged.
		File copia = File.createTempFile("modelo347-" + version + "-", ".jar");
		JarFile origen = new JarFile(PAQUETE);
		JarOutputStream destino = new JarOutputStream(new FileOutputStream(copia));
		for (Enumeration<JarEntry> e = origen.entries(); e.hasMoreElements();) {
			JarEntry entrada = e.nextElement();
			byte[] datos = origen.getInputStream(entrada).readAllBytes();
			if (entrada.getName().endsWith("modelo.properties"))
				datos = new String(datos, "ISO-8859-1").replace("VERSION=1.00", "VERSION=" + version).getBytes("ISO-8859-1");
			destino.putNextEntry(new JarEntry(entrada.getName().replace("2008.1.00/", "2008." + version + "/")));
			destino.write(datos);
		}
		destino.close();
		origen.close();
		return copia;
	}

	private static VerListaError listaErrores() throws Exception {
		// The error list appears asynchronously, so the test waits until a VerListaError is in the
		// content pane and then returns the first one.
		esperar("la lista de errores", new Callable() {
			public Object call() {
				return Boolean.valueOf(buscar(ventana().getContentPane(), VerListaError.class).size() > 0);
			}
		});
		return (VerListaError) buscar(ventana().getContentPane(), VerListaError.class).get(0);
	}

	/** El campo que tendrá el foco cuando la ventana lo tenga */
	private static void esperarFoco(final String partida) throws Exception {
		// getMostRecentFocusOwner is used rather than the current focus owner because it gives the
		// field even while the window itself is not focused.
		esperar("el foco en " + partida, new Callable() {
			public Object call() {
				return Boolean.valueOf(ventana().getMostRecentFocusOwner() != null
						&& partida.equals(ventana().getMostRecentFocusOwner().getName()));
			}
		});
	}
}
