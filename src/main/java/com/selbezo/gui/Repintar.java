package com.selbezo.gui;

import com.selbezo.component.jcombotbl.DatosTabla;
import com.selbezo.component.jcombotbl.JComboTbl;
import com.selbezo.formateador.FactoriaFormateadores;
import com.selbezo.formateador.IFormateadorDesdeMotor;
import com.selbezo.formateador.IFormateadorHaciaMotor;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.motorvisual.ConfiguracionVisual;
import com.selbezo.motorvisual.IMotorVisual;
import com.selbezo.motorvisual.MotorVisualException;

import java.awt.Component;
import java.awt.Container;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.text.JTextComponent;

/**
 * Pinta en un componente de un formulario de captura el valor y el estado de su partida del
 * motor (el componente se llama como la partida).
 * <ul>
 * <li>Texto: el valor del motor pasa por el formateador del componente
 * (IPermitirEstablecerFormateadorVistaMotor) o, si no tiene, por el de la configuración visual
 * de la partida. Con la propiedad de cliente TEXT_MOSTAR_CERO_CADENA a false un valor cero se
 * deja en blanco.</li>
 * <li>Combos (AEATComboField, JComboTbl): la primera vez se cargan con la tabla auxiliar
 * COMBO_TABLA_CARGA como filas clave/descripción, ordenadas por clave salvo COMBO_ORDENAR false
 * y con una fila de clave vacía delante si hay COMBO_BLANQUEABLE (su valor es la clave de esa
 * fila). Después se elige la fila del valor sin avisar a la vista.</li>
 * <li>Casillas: marcadas si el valor es "true"; botones de radio: marcados si el valor es su
 * propiedad de cliente "valor".</li>
 * <li>Estado: 255 editable, 254 sólo lectura (deshabilitado), 253 oculto; otro valor no cambia
 * nada. Se aplica a cualquier componente, también a las etiquetas con el nombre de la
 * partida.</li>
 * </ul>
 * Si el motor visual tiene relaciones para la partida (por ejemplo el país que cambia el formato
 * del NIF), a cada partida afectada que esté en el mismo formulario se le fija el formateador de
 * su nueva configuración y se vuelve a pintar.
 */
public class Repintar {

	private static Logger logger = Logger.getLogger(Repintar.class.getName());

	/** Propiedad de cliente con el nombre de la tabla ya cargada en un combo */
	private static final String TABLA_CARGADA = "COMBO_TABLA_CARGADA";

	private Repintar() {
	}

	/**
	 * @param valor valor de la partida en el formato del motor (null vale como vacío)
	 * @param estado estado de la partida ("255", "254" o "253")
	 * @param componente componente con el nombre de la partida
	 * @param motorVisual motor visual del modelo (si es null se usa la vista)
	 * @param vista vista de la plataforma, para las tablas auxiliares y los valores del motor
	 */
	public static void repintadoComponente(Object valor, String estado, JComponent componente,
			IMotorVisual motorVisual, IVistaPlataformaInformativas vista) {
		// A null value is painted and passed to the relations as "".
		String dato = (valor == null ? "" : valor.toString());
		pintar(dato, estado, componente, motorVisual, vista);
		// Labels share the partida name, so only data components trigger relations; repainting a
		// label never reconfigures other fields.
		if (esDeDatos(componente))
			aplicarRelaciones(dato, componente, motorVisual, vista);
	}

	private static boolean esDeDatos(Component c) {
		return c instanceof JTextComponent || c instanceof AEATComboField || c instanceof JComboTbl
				|| c instanceof JCheckBox || c instanceof JRadioButton;
	}

	private static void pintar(String dato, String estado, JComponent componente, IMotorVisual motorVisual,
			IVistaPlataformaInformativas vista) {
		// A failure while painting the value is only logged, so the other components keep being
		// painted.
		try {
			if (componente instanceof AEATComboField) {
				cargarCombo(componente, vista);
				((AEATComboField) componente).setSelectedItem(dato);
			} else if (componente instanceof JComboTbl) {
				JComboTbl combo = (JComboTbl) componente;
				cargarCombo(componente, vista);
				// buscarFila gives null when no row has the key.
				combo.setSelectItem(buscarFila(combo.getDatos(), dato, combo));
			} else if (componente instanceof JCheckBox) {
				((JCheckBox) componente).setSelected(Boolean.valueOf(dato.trim()).booleanValue());
			} else if (componente instanceof JRadioButton) {
				((JRadioButton) componente).setSelected(dato.equals(componente.getClientProperty("valor")));
			} else if (componente instanceof JTextComponent) {
				pintarTexto(dato, (JTextComponent) componente, motorVisual, vista);
			}
		} catch (RuntimeException e) {
			logger.log(Level.WARNING, "Repintar: no se pudo pintar " + componente.getName(), e);
		}
		// The state is applied outside the try, so a value that fails to paint still gets its
		// visibility and editability.
		aplicarEstado(estado, componente);
	}

	private static void pintarTexto(String dato, JTextComponent campo, IMotorVisual motorVisual,
			IVistaPlataformaInformativas vista) {
		// The component's own formatter takes priority over the one from the visual configuration.
		IFormateadorHaciaMotor formateador = null;
		if (campo instanceof IPermitirEstablecerFormateadorVistaMotor)
			formateador = ((IPermitirEstablecerFormateadorVistaMotor) campo).getFormateador();
		if (formateador == null) {
			ConfiguracionVisual cv = getConfiguracionVisual(campo.getName(), motorVisual, vista);
			if (cv != null)
				formateador = FactoriaFormateadores.crearFactoriaFormateadoresVistaMotor(cv);
		}
		String texto = dato;
		// Only formatters that also implement IFormateadorDesdeMotor convert the value; otherwise
		// the engine text is shown as it is.
		if (formateador instanceof IFormateadorDesdeMotor) {
			try {
				Object formateado = ((IFormateadorDesdeMotor) formateador).formatearDesdeMotor(dato);
				texto = (formateado == null ? "" : formateado.toString());
			} catch (RuntimeException e) {
				// Un valor que el formateador no entiende se pinta tal cual
				logger.log(Level.FINE, "Repintar: valor sin formato en " + campo.getName() + ": " + dato);
			}
		}
		// The zero test uses the raw engine value, not the formatted text, so "0,00" or "-0" are
		// blanked but "" is not.
		if (Boolean.FALSE.equals(campo.getClientProperty("TEXT_MOSTAR_CERO_CADENA")) && esCero(dato))
			texto = "";
		// Equal text is not set again, so the caret and document listeners are left alone. Moving
		// the caret to 0 shows long values from their start.
		if (!texto.equals(campo.getText())) {
			campo.setText(texto);
			campo.setCaretPosition(0);
		}
	}

	private static ConfiguracionVisual getConfiguracionVisual(String partida, IMotorVisual motorVisual,
			IVistaPlataformaInformativas vista) {
		if (partida == null)
			return null;
		// The model's visual engine wins over the view when both exist.
		if (motorVisual != null)
			return motorVisual.getConfiguracionVisual(partida);
		if (vista != null)
			return vista.getConfiguracionVisual(partida);
		return null;
	}

	private static boolean esCero(String dato) {
		String s = dato.trim();
		if (s.length() == 0)
			return false;
		try {
			// Comma becomes point: "0,00" gives 0.00 with signum 0. "1.000,00" becomes "1.000.00",
			// which does not parse and counts as not zero.
			return new BigDecimal(s.replace(',', '.')).signum() == 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static void aplicarEstado(String estado, JComponent componente) {
		if (estado == null)
			return;
		// A null or unknown state leaves the component as it is. 253 only hides it and does not
		// touch enabled.
		String e = estado.trim();
		if (e.equals("253")) {
			componente.setVisible(false);
		} else if (e.equals("254") || e.equals("255")) {
			boolean editable = e.equals("255");
			componente.setVisible(true);
			componente.setEnabled(editable);
			if (componente instanceof JTextComponent)
				((JTextComponent) componente).setEditable(editable);
		}
	}

	/**
	 * Carga el combo con su tabla auxiliar si todavía no la tiene.
	 */
	private static void cargarCombo(JComponent combo, IVistaPlataformaInformativas vista) {
		Object tabla = combo.getClientProperty("COMBO_TABLA_CARGA");
		// The combo loads once per table name. A new COMBO_TABLA_CARGA reloads it. Without a view
		// it is never loaded.
		if (tabla == null || vista == null || tabla.equals(combo.getClientProperty(TABLA_CARGADA)))
			return;
		ArrayList plana = vista.getTablaFicherosAuxiliares(tabla.toString());
		if (plana == null)
			return;
		List filas = new ArrayList();
		// La tabla llega plana: clave, descripción, clave, descripción...
		for (int i = 0; i + 1 < plana.size(); i = i + 2)
			filas.add(new DatosTabla(texto(plana.get(i)), texto(plana.get(i + 1))));
		// Only Boolean.FALSE turns sorting off; the string "false" still sorts. Keys are compared
		// normalised for this combo.
		if (!Boolean.FALSE.equals(combo.getClientProperty("COMBO_ORDENAR"))) {
			final JComponent c = combo;
			Collections.sort(filas, new Comparator() {
				public int compare(Object a, Object b) {
					return DatosTabla.normalizarClave(((DatosTabla) a).getClave(), c).compareTo(
							DatosTabla.normalizarClave(((DatosTabla) b).getClave(), c));
				}
			});
		}
		Object blanco = combo.getClientProperty("COMBO_BLANQUEABLE");
		// The blank row is added after sorting so that it is always the first row.
		if (blanco != null)
			filas.add(0, new DatosTabla(blanco.toString(), ""));
		if (combo instanceof AEATComboField)
			((AEATComboField) combo).setDatos(filas);
		else
			((JComboTbl) combo).setDatos(filas);
		// The combo is marked as loaded only after setDatos, so a table that came back null is
		// requested again on the next paint.
		combo.putClientProperty(TABLA_CARGADA, tabla);
	}

	private static String texto(Object o) {
		return (o == null ? "" : o.toString());
	}

	private static DatosTabla buscarFila(List filas, String clave, JComponent combo) {
		// Both sides are normalised with the same combo, and the first matching row wins.
		String buscada = DatosTabla.normalizarClave(clave, combo);
		for (int i = 0; i < filas.size(); i++) {
			DatosTabla fila = (DatosTabla) filas.get(i);
			if (DatosTabla.normalizarClave(fila.getClave(), combo).equals(buscada))
				return fila;
		}
		return null;
	}

	/**
	 * Fija el formateador de las partidas cuya configuración visual cambia con el valor pintado
	 * y las vuelve a pintar con su valor del motor.
	 */
	private static void aplicarRelaciones(String dato, JComponent componente, IMotorVisual motorVisual,
			IVistaPlataformaInformativas vista) {
		String partida = componente.getName();
		// The view is required even when there is a visual engine, because the related values and
		// states are read from it.
		if (partida == null || vista == null)
			return;
		Map cambiadas = null;
		try {
			if (motorVisual != null)
				cambiadas = motorVisual.getMapaConfiguracionesCambiadas(partida, dato);
			else
				cambiadas = vista.getMapaConfiguracionesCambiadas(partida, dato);
		} catch (MotorVisualException e) {
			logger.log(Level.WARNING, "Repintar: relaciones de " + partida, e);
			return;
		}
		if (cambiadas == null)
			return;
		for (Iterator it = cambiadas.entrySet().iterator(); it.hasNext();) {
			Map.Entry entrada = (Map.Entry) it.next();
			String relacionada = (String) entrada.getKey();
			JComponent otro = buscarComponente(componente, relacionada);
			// Related components that cannot take a formatter, such as combos, are skipped.
			if (!(otro instanceof IPermitirEstablecerFormateadorVistaMotor))
				continue;
			((IPermitirEstablecerFormateadorVistaMotor) otro).setFormateador(
					FactoriaFormateadores.crearFactoriaFormateadoresVistaMotor((ConfiguracionVisual) entrada.getValue()));
			try {
				// pintar is called, not repintadoComponente, so the related partida does not
				// trigger its own relations and the chain stops here.
				pintar(texto(vista.getValorPartida(relacionada)), vista.getEstadoPartida(relacionada), otro,
						motorVisual, vista);
			} catch (RuntimeException e) {
				logger.log(Level.WARNING, "Repintar: partida relacionada " + relacionada, e);
			}
		}
	}

	/**
	 * Busca el componente de datos con ese nombre subiendo desde el componente dado: el más
	 * cercano, es decir, el del mismo formulario.
	 */
	private static JComponent buscarComponente(Component desde, String nombre) {
		// The search widens one container at a time, so a component in the same form is found
		// before one with the same name further out.
		for (Container padre = desde.getParent(); padre != null; padre = padre.getParent()) {
			JComponent encontrado = buscarDentro(padre, nombre);
			if (encontrado != null)
				return encontrado;
		}
		return null;
	}

	private static JComponent buscarDentro(Container contenedor, String nombre) {
		Component[] hijos = contenedor.getComponents();
		for (int i = 0; i < hijos.length; i++) {
			if (nombre.equals(hijos[i].getName()) && esDeDatos(hijos[i]))
				return (JComponent) hijos[i];
			// The inner children of a JComboTbl are not searched.
			if (hijos[i] instanceof Container && !(hijos[i] instanceof JComboTbl)) {
				JComponent encontrado = buscarDentro((Container) hijos[i], nombre);
				if (encontrado != null)
					return encontrado;
			}
		}
		return null;
	}
}
