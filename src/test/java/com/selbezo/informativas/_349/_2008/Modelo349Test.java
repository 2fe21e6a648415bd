/*
 * Drives the real desktop program through Programa349 to exercise model 349 from start to finish.
 * Each test opens the model, creates a declaration and fills its fields as a user would. It then
 * checks values in the controller, rows in the database and the texts of modal dialogs. Tests run
 * in name order and share one running program. Each UI step goes through hacer, which runs it on
 * the Swing thread and answers any dialogs with queued responder answers, or by accepting them.
 */
package com.selbezo.informativas._349._2008;

import static com.selbezo.informativas._349._2008.Programa349.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTree;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.gui.VerDeclarante;
import com.selbezo.informativas.gui.VerListaDeclarados;
import com.selbezo.informativas.gui.VerListaError;
import com.selbezo.informativas.preferencias.AccesoPreferencias;
import com.selbezo.informativas.vo.ModeloVO;

/**
 * Los trabajos del modelo 349 desde el arranque del programa: instalarlo y abrirlo, una
 * declaración con sus operadores, las rectificaciones y la comprobación de la declaración.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Modelo349Test {

	/**
	 * Key of the 349 preference stored under the 349General group. It is shown as a checkbox both
	 * in the rectification warning and in the Preferences panel.
	 */
	private static final String AVISO = "349.2008.General.MostrarAvisoRectificacion";

	@Test
	public void j1_agregarAbrirCerrarYReabrir() throws Exception {
		arrancar();
		final ModeloVO previo = instalado349();
		if (previo != null) {
			// Instalado por otra prueba: se borra para agregarlo
			hacer(new Runnable() {
				public void run() {
					c().borrarModelo(new ModeloVO[] { previo });
				}
			});
		}
		// Checks that the removal worked, so the install checks below cannot pass on a leftover
		// installation.
		assertNull(instalado349());
		final File jar = paquete349();
		hacer(new Runnable() {
			public void run() {
				c().agregarModelo(new File[] { jar }, false, FrameInformativas.elFrame);
			}
		});
		ModeloVO vo = instalado349();
		assertNotNull("Agregar modelo instala el 349", vo);
		assertEquals("com.selbezo.informativas.349.2008.1.00", vo.getDirectorioPlugin());

		abrir349();
		assertEquals("349", c().getModeloActual().getCodigo());
		// After opening, the catalog query must list the duplicate-check indexes for both T2 and
		// T3. consulta keeps only the first column of each row.
		List indices = consulta("SELECT CONGLOMERATENAME FROM SYS.SYSCONGLOMERATES WHERE ISINDEX");
		assertTrue(indices.toString(), indices.contains("T2_DUPLICADOS") && indices.contains("T3_DUPLICADOS"));

		hacer(new Runnable() {
			public void run() {
				c().cerrarModelo();
			}
		});
		assertNull(c().getModeloActual());

		// Reopening after cerrarModelo must work on the existing database and still find the T3
		// index.
		abrir349();
		assertEquals("349", c().getModeloActual().getCodigo());
		assertTrue(consulta("SELECT CONGLOMERATENAME FROM SYS.SYSCONGLOMERATES WHERE ISINDEX").contains("T3_DUPLICADOS"));
	}

	@Test
	public void j2_declaracionOperadoresFiltroYDesplazamiento() throws Exception {
		abrir349();
		hacer(new Runnable() {
			public void run() {
				c().nuevaDeclaracion();
			}
		});
		VerDeclarante formulario = (VerDeclarante) buscar(FrameInformativas.elFrame.getContentPane(), VerDeclarante.class);
		assertNotNull("el formulario del declarante de la plataforma", formulario);
		// The engine refuses this NIF and leaves an empty value, and error 10401 appears in a
		// dialog. dialogos is cleared at the start of each hacer, so it holds only this step's
		// dialogs.
		assertEquals("", teclear("T1_NIF", "A28000006"));
		assertTrue(dialogos(), dialogos().contains("ERROR 10401"));
		// Typing delegation 28 and office 001 makes the engine derive T1_CODADMON as 28001.
		declarante("A28000008", "3T");
		assertEquals("28001", c().getValorPartida("T1_CODADMON"));

		operador("FR", "12345678901", "SOCIETE LYON", "E", "1500,00");
		// The German operator is typed field by field so the NIF check can be observed between
		// steps.
		nuevo("TIPO2");
		teclear("T2_PAIS", "DE");
		// With country DE a 5-digit NIF is rejected with error 20702A and stays empty; the 9-digit
		// NIF below is accepted.
		assertEquals("el NIF alemán son 9 cifras", "", teclear("T2_NIF", "12345"));
		assertTrue(dialogos(), dialogos().contains("ERROR 20702A"));
		datosOperador("123456789", "BERLINER GMBH", "A", "2500,00");
		operador("IT", "12345678901", "MILANO SPA", "T", "300,00");

		VerListaDeclarados lista = lista("TIPO2");
		assertEquals(3, filas(lista).size());
		// Toolbar button 1 with row 1 selected opens that record, which is the second operator,
		// DE.
		pulsar(lista, 1, 1);
		assertEquals("abre el segundo", "123456789", c().getValorPartida("T2_NIF"));
		System.out.println("DBG1 " + consulta("SELECT T1_ESTADO_REG FROM TIPO1"));
		// Button 2 with row 2 selected deletes the IT operator. Both the list and the TIPO2 rows
		// linked to this declaration's TIPO1 id then count 2.
		pulsar(lista("TIPO2"), 2, 2);
		System.out.println("DBG2 " + consulta("SELECT T1_ESTADO_REG FROM TIPO1")+ c().getValorPartida("T1_ESTADO_REG"));
		assertEquals(2, filas(lista("TIPO2")).size());
		assertEquals(2, consulta("SELECT ID FROM TIPO2 WHERE IDINF = " + c().getMotor().obtenerIdUnicoTabla("TIPO1")).size());

		// Navigation actions are fired directly, with the table name in the source's TABLA
		// property. With FR and DE left: First shows FR, Next shows DE, and Previous returns to
		// position 1. Last gives position 2, so getPosicion counts from 1.
		accion("PrimeroAction", "TIPO2");
		assertEquals("FR", c().getValorPartida("T2_PAIS"));
		accion("SiguienteAction", "TIPO2");
		assertEquals("DE", c().getValorPartida("T2_PAIS"));
		accion("AnteriorAction", "TIPO2");
		assertEquals(1, c().getPosicion("TIPO2"));
		accion("UltimoAction", "TIPO2");
		assertEquals(2, c().getPosicion("TIPO2"));

		hacer(new Runnable() {
			public void run() {
				c().abrirFiltro();
			}
		});
		assertNotNull(buscar(FrameInformativas.elFrame.getContentPane(), VerFiltroDeclarados.class));
		teclear("F_T2_PAIS", "DE");
		// In the filter, a partial NIF of 12 is refused. A 'to' base of 500 below the 'from' base
		// of 1000 fails with error 80127 and leaves 0.0; 3000 is then accepted.
		assertEquals("", teclear("F_T2_NIF", "12"));
		teclear("F_T2_BASE_IMPONIBLE_DESDE", "1000");
		assertEquals("0.0", teclear("F_T2_BASE_IMPONIBLE_HASTA", "500"));
		assertTrue(dialogos(), dialogos().contains("ERROR 80127"));
		teclear("F_T2_BASE_IMPONIBLE_HASTA", "3000");
		String where = c().getWhereFiltro("T2");
		// The country filters as a prefix LIKE and the upper base bound as <=. borrarFiltro must
		// empty the whole fragment.
		assertTrue(where, where.contains("T2_PAIS like 'DE%'") && where.contains("T2_BASE_IMPONIBLE <= 3000"));
		hacer(new Runnable() {
			public void run() {
				c().borrarFiltro();
			}
		});
		assertEquals("", c().getWhereFiltro("T2"));
	}

	@Test
	public void j3_rectificacionesYAviso() throws Exception {
		abrir349();
		hacer(new Runnable() {
			public void run() {
				c().nuevaDeclaracion();
			}
		});
		declarante("A28000016", "3T");

		rectificacion("FR", "12345678901", "SOCIETE LYON", "1T", "E");
		// This answer is queued now because typing the previous base below raises the warning. The
		// answer ticks the warning's checkbox and accepts.
		responder(new Respuesta() {
			public void responder(Window dialogo) {
				((JCheckBox) buscar(dialogo, JCheckBox.class)).doClick();
				aceptar(dialogo);
			}
		});
		// Typing the previous base copies the original operation into the rectified fields:
		// country FR, base 1000.0, with state 255 on the base. Ticking the box stores false in the
		// preference.
		teclear("T3_ANTERIOR_BASE", "1000,00");
		assertTrue("el aviso de la preferencia " + dialogos(), dialogos().contains("ATENCIÓN") && dialogos().contains("copiado"));
		assertEquals("la operación original pasa a la rectificación", "FR", c().getValorPartida("T3_RECTI_PAIS"));
		assertEquals("1000.0", c().getValorPartida("T3_RECTI_BASE"));
		assertEquals("255", c().getEstadoPartida("T3_RECTI_BASE"));
		assertEquals("false", AccesoPreferencias.getValorPreferencia("349General", AVISO));
		// The copied rectified base stays editable: typing 800,00 stores 800.0.
		assertEquals("800.0", teclear("T3_RECTI_BASE", "800,00"));

		rectificacion("IT", "12345678901", "MILANO SPA", "2T", "T");
		teclear("T3_ANTERIOR_BASE", "300,00");
		// With the preference now false, the second rectification shows no warning.
		assertFalse("sin aviso " + dialogos(), dialogos().contains("ATENCIÓN"));
		VerListaDeclarados lista = lista("TIPO3");
		assertEquals(2, filas(lista).size());
		// Row 0 shows period 1T and the edited base formatted with a comma.
		assertTrue(filas(lista).get(0).toString(), filas(lista).get(0).toString().contains("|1T|800,00|"));
		// Deleting row 1, the IT rectification, leaves one row.
		pulsar(lista, 2, 1);
		assertEquals(1, filas(lista("TIPO3")).size());

		responder(new Respuesta() {
			public void responder(Window dialogo) {
				// Selects the Modelo 349 node so its panel, holding the checkbox named after
				// AVISO, is shown. The checkbox is expected to be unticked after the earlier
				// answer.
				JTree arbol = (JTree) buscar(dialogo, JTree.class);
				for (int i = 0; i < arbol.getRowCount(); i++)
					if ("Modelo 349".equals(arbol.getPathForRow(i).getLastPathComponent().toString()))
						arbol.setSelectionRow(i);
				JCheckBox casilla = (JCheckBox) campo(dialogo, AVISO);
				assertNotNull("el panel del 349 en Preferencias", casilla);
				assertFalse(casilla.isSelected());
				casilla.doClick();
				aceptar(dialogo);
			}
		});
		hacer(new Runnable() {
			public void run() {
				c().verPreferencias();
			}
		});
		// Accepting the Preferences dialog stores true again.
		assertEquals("true", AccesoPreferencias.getValorPreferencia("349General", AVISO));
	}

	@Test
	public void j4_comprobarCorregirResumenYLista() throws Exception {
		abrir349();
		hacer(new Runnable() {
			public void run() {
				c().nuevaDeclaracion();
			}
		});
		declarante("A28000024", "3T");
		// There are two FR operators with the same NIF and key (1500 and 700) and one DE operator.
		// The IT rectification uses period 3T, the declaration's own period.
		operador("FR", "12345678901", "SOCIETE LYON", "E", "1500,00");
		operador("DE", "123456789", "BERLINER GMBH", "A", "2500,00");
		operador("FR", "12345678901", "SOCIETE LYON", "E", "700,00");
		rectificacion("IT", "12345678901", "MILANO SPA", "3T", "T");
		teclear("T3_ANTERIOR_BASE", "300,00");
		teclear("T3_RECTI_BASE", "200,00");

		final VerListaDeclaraciones declaraciones = (VerListaDeclaraciones) buscar(FrameInformativas.elFrame.getContentPane(),
				VerListaDeclaraciones.class);
		assertNotNull("la lista de declaraciones del 349", declaraciones);
		int fila = filaDe(declaraciones, "A28000024");
		// Toolbar button 4, with this declaration's row selected, runs the check. It must list 4
		// errors, including 20302E and 11310.
		pulsar(declaraciones, 4, fila);
		VerListaError errores = (VerListaError) buscar(FrameInformativas.elFrame.getContentPane(), VerListaError.class);
		List lineas = filas(errores);
		assertEquals(lineas.toString(), 4, lineas.size());
		assertTrue(lineas.toString(), lineas.toString().contains("20302E") && lineas.toString().contains("11310"));

		// Finds the row of error 11310 and the first row with FR as a cell. Button 0 on the error
		// list then opens the record behind each row.
		int periodo = -1, repetido = -1;
		for (int i = 0; i < lineas.size(); i++) {
			if (lineas.get(i).toString().contains("11310"))
				periodo = i;
			if (repetido == -1 && lineas.get(i).toString().contains("|FR|"))
				repetido = i;
		}
		pulsar(errores, 0, periodo);
		assertNotNull(buscar(FrameInformativas.elFrame.getContentPane(), VerDeclarante.class));
		teclear("T1_PERIODO", "4T");
		pulsar(errores, 0, repetido);
		assertTrue("corregir lleva al operador repetido", buscar(FrameInformativas.elFrame.getContentPane(), VerDeclarado.class).isShowing());
		assertEquals("FR", c().getValorPartida("T2_PAIS"));
		VerListaDeclarados operadores = lista("TIPO2");
		pulsar(operadores, 2, 2);
		pulsar(declaraciones, 4, filaDe(declaraciones, "A28000024"));
		lineas = filas((VerListaError) buscar(FrameInformativas.elFrame.getContentPane(), VerListaError.class));
		assertEquals(lineas.toString(), 1, lineas.size());
		assertTrue(lineas.toString(), lineas.get(0).toString().contains("99997"));

		// The one-element array carries the dialog out of the answer, which runs on the Swing
		// thread. Button 6 must open a VerResumen.
		final Object[] resumen = new Object[1];
		responder(new Respuesta() {
			public void responder(Window dialogo) {
				resumen[0] = dialogo;
				aceptar(dialogo);
			}
		});
		pulsar(declaraciones, 6, filaDe(declaraciones, "A28000024"));
		assertTrue("el resumen del 349", resumen[0] instanceof VerResumen);

		// listaDeclaracionesAChequear fills the list in the button's SELECTEDNIF property from the
		// selected rows. One selected row gives [A28000024].
		JButton boton = new JButton();
		boton.putClientProperty("SELECTEDNIF", new java.util.ArrayList());
		declaraciones.getJTable().getSelectionModel().setSelectionInterval(filaDe(declaraciones, "A28000024"),
				filaDe(declaraciones, "A28000024"));
		declaraciones.listaDeclaracionesAChequear(boton);
		assertEquals("[A28000024]", boton.getClientProperty("SELECTEDNIF").toString());
	}

	@Test
	public void j5_borrarEnMedioYAlFinalDejaLosDemasYLaComprobacionRecalcula() throws Exception {
		abrir349();
		// The warning is switched on explicitly so this test does not depend on the answer given
		// in j3.
		AccesoPreferencias.setValorPreferencia("349General", AVISO, "true");
		hacer(new Runnable() {
			public void run() {
				c().nuevaDeclaracion();
			}
		});
		declarante("A28000032", "3T");
		// Restricts queries to this declaration's rows, ordered by ID.
		String idinf = " WHERE IDINF = " + c().getMotor().obtenerIdUnicoTabla("TIPO1") + " ORDER BY ID";
		operador("FR", "12345678901", "SOCIETE LYON", "E", "1000,00");
		operador("DE", "123456789", "BERLINER GMBH", "A", "2000,00");
		operador("IT", "12345678901", "MILANO SPA", "T", "300,00");
		operador("PT", "123456789", "LISBOA LDA", "E", "400,00");
		VerListaDeclaraciones declaraciones = (VerListaDeclaraciones) buscar(FrameInformativas.elFrame.getContentPane(),
				VerListaDeclaraciones.class);
		// The check recomputes T1_TOTAL_OPERADORES from the four operators.
		pulsar(declaraciones, 4, filaDe(declaraciones, "A28000032"));
		assertEquals("4", c().getValorPartida("T1_TOTAL_OPERADORES"));

		// Deleting row 1 (DE) and then row 2 of the refreshed list (PT) removes one middle
		// operator and the last one. FR and IT remain with their own bases, and TIPO2_E keeps two
		// rows.
		pulsar(lista("TIPO2"), 2, 1);
		pulsar(lista("TIPO2"), 2, 2);
		assertEquals("[FR, IT]", consulta("SELECT T2_PAIS FROM TIPO2" + idinf).toString());
		assertEquals("[300.0]", consulta("SELECT T2_BASE_IMPONIBLE FROM TIPO2 WHERE T2_PAIS = 'IT' AND IDINF = "
				+ c().getMotor().obtenerIdUnicoTabla("TIPO1")).toString());
		assertEquals(2, consulta("SELECT ID FROM TIPO2_E" + idinf).size());
		// A new check recomputes the totals: 2 operators and 1000 + 300 = 1300.0.
		pulsar(declaraciones, 4, filaDe(declaraciones, "A28000032"));
		assertEquals("2", c().getValorPartida("T1_TOTAL_OPERADORES"));
		assertEquals("1300.0", c().getValorPartida("T1_TOTAL_OPERACIONES"));

		rectificacion("FR", "12345678901", "SOCIETE LYON", "1T", "E");
		teclear("T3_ANTERIOR_BASE", "100,00");
		rectificacion("DE", "123456789", "BERLINER GMBH", "2T", "A");
		teclear("T3_ANTERIOR_BASE", "200,00");
		rectificacion("IT", "12345678901", "MILANO SPA", "2T", "T");
		teclear("T3_ANTERIOR_BASE", "300,00");
		// Deleting the DE rectification from the middle leaves FR and IT. The PT rectification
		// added afterwards must still raise the warning and copy PT.
		pulsar(lista("TIPO3"), 2, 1);
		assertEquals("[FR, IT]", consulta("SELECT T3_PAIS FROM TIPO3" + idinf).toString());
		rectificacion("PT", "123456789", "LISBOA LDA", "3T", "E");
		teclear("T3_ANTERIOR_BASE", "400,00");
		assertTrue("el aviso tras borrar " + dialogos(), dialogos().contains("copiado"));
		assertEquals("PT", c().getValorPartida("T3_RECTI_PAIS"));
	}

	// ------------------------------------------------------------------ pasos

	private static void declarante(String nif, String periodo) throws Exception {
		// NIF, period and office are asserted because the engine may refuse or change what is
		// typed.
		assertEquals(nif, teclear("T1_NIF", nif));
		teclear("T1_NOMBRE", "EXPORTADORA DEL CENTRO SA");
		assertEquals(periodo, teclear("T1_PERIODO", periodo));
		teclear("T1_DELEGACION", "28");
		assertEquals("001", teclear("T1_ADMON", "001"));
		teclear("T1_RELACION_TLF", "915550000");
		teclear("T1_RELACION_NOMBRE", "GARCIA LOPEZ ANA");
	}

	/**
	 * Starts the record through hacer, so any dialog it raises is answered before typing
	 * continues.
	 */
	private static void nuevo(final String tabla) throws Exception {
		hacer(new Runnable() {
			public void run() {
				c().nuevoDeclarado(tabla);
			}
		});
	}

	private static void operador(String pais, String nif, String nombre, String clave, String base) throws Exception {
		nuevo("TIPO2");
		assertEquals(pais, teclear("T2_PAIS", pais));
		datosOperador(nif, nombre, clave, base);
	}

	private static void datosOperador(String nif, String nombre, String clave, String base) throws Exception {
		assertEquals(nif, teclear("T2_NIF", nif));
		teclear("T2_NOMBRE", nombre);
		teclear("T2_CLAVE_CODIGO", clave);
		teclear("T2_BASE_IMPONIBLE", base);
	}

	private static void rectificacion(String pais, String nif, String nombre, String periodo, String clave) throws Exception {
		nuevo("TIPO3");
		// Country is typed before the NIF, as in operador, since the NIF check varies by country
		// (see the DE case in j2).
		teclear("T3_PAIS", pais);
		assertEquals(nif, teclear("T3_NIF", nif));
		teclear("T3_NOMBRE", nombre);
		teclear("T3_RECTI_EJERCICIO", "2008");
		teclear("T3_PERIODO", periodo);
		teclear("T3_CLAVE", clave);
	}

	/**
	 * Requests the list, then searches the content pane for the list of that table, as several
	 * lists can be open at once.
	 */
	private static VerListaDeclarados lista(final String tabla) throws Exception {
		hacer(new Runnable() {
			public void run() {
				c().listarDeclarados(null, tabla);
			}
		});
		return buscarLista(FrameInformativas.elFrame.getContentPane(), tabla);
	}

	private static VerListaDeclarados buscarLista(java.awt.Container co, String tabla) {
		java.awt.Component[] hijos = co.getComponents();
		for (int i = 0; i < hijos.length; i++) {
			// Depth-first search that returns the first matching list, or null when none matches.
			if (hijos[i] instanceof VerListaDeclarados && tabla.equals(((VerListaDeclarados) hijos[i]).getTabla()))
				return (VerListaDeclarados) hijos[i];
			if (hijos[i] instanceof java.awt.Container) {
				VerListaDeclarados l = buscarLista((java.awt.Container) hijos[i], tabla);
				if (l != null)
					return l;
			}
		}
		return null;
	}

	private static int filaDe(VerListaDeclaraciones lista, String nif) {
		List filas = filas(lista);
		for (int i = 0; i < filas.size(); i++)
			if (filas.get(i).toString().contains(nif))
				return i;
		// Fails the test instead of returning -1, so callers always receive a valid row.
		throw new AssertionError(nif + " no está en " + filas);
	}
}
