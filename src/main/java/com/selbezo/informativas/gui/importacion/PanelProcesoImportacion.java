package com.selbezo.informativas.gui.importacion;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Formulario del paso que ejecuta la importación: progreso y resultado. Recibe el progreso del
 * modelo como ProgressListener (los avisos pueden llegar desde otro hilo).
 *
 * El modelo avisa progressInit(0, total, nombre) con el total de toda la importación; el nombre
 * del fichero solo viene en el primer aviso de cada importación, y los siguientes progressInit
 * (otra pasada sobre los registros) mantienen lo avanzado.
 */
public class PanelProcesoImportacion extends JPanel implements ProgressListener {

	private JLabel lblEstado = new JLabel(ImportacionMensajes.getString("PanelProcesoImportacion.Preparando"));
	private JLabel lblFichero = new JLabel(" ");
	private JProgressBar barra = new JProgressBar();
	private JTextArea txtResultado = new JTextArea(8, 40);
	/**
	 * Set by progressEnd on the Swing thread; stays null until then, and mostrarResultado then
	 * omits the per-table counts.
	 */
	private HashMap estadisticas = null;

	public PanelProcesoImportacion() {
		setLayout(new BorderLayout(0, 10));
		JPanel cabecera = new JPanel(new BorderLayout(0, 8));
		JLabel titulo = new JLabel(ImportacionMensajes.getString("PanelProcesoImportacion.Titulo"));
		titulo.setFont(titulo.getFont().deriveFont(titulo.getFont().getStyle() | java.awt.Font.BOLD, titulo.getFont().getSize() + 2f));
		cabecera.add(titulo, BorderLayout.NORTH);
		cabecera.add(lblEstado, BorderLayout.CENTER);
		JPanel progreso = new JPanel(new BorderLayout(0, 4));
		progreso.add(lblFichero, BorderLayout.NORTH);
		barra.setStringPainted(true);
		progreso.add(barra, BorderLayout.CENTER);
		cabecera.add(progreso, BorderLayout.SOUTH);
		add(cabecera, BorderLayout.NORTH);
		txtResultado.setEditable(false);
		add(new JScrollPane(txtResultado), BorderLayout.CENTER);
	}

	public void progressPerformed(final int tiempo) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Adds to the current value rather than setting it: at 40 with tiempo 5 the bar
				// shows 45, clamped at the maximum.
				barra.setValue(barra.getValue() + tiempo);
			}
		});
	}

	public void progressInit(final int min, final int max, final String name) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				barra.setMinimum(min);
				barra.setMaximum(max);
				// Only a named call resets the bar: (0, 200, "a.txt") goes to 0, while a later (0,
				// 200, null) keeps, say, 120.
				if (name != null && name.length() > 0) {
					barra.setValue(min);
					lblFichero.setText(name);
				}
			}
		});
	}

	public void progressEnd(final HashMap tiempo, boolean success) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				barra.setValue(barra.getMaximum());
				// Stored inside invokeLater, so mostrarResultado sees it only if it runs on the
				// Swing thread after this task.
				estadisticas = tiempo;
			}
		});
	}

	/**
	 * Pone el texto de estado (en el hilo de Swing).
	 */
	public void setEstado(String texto) {
		// Touches the label directly, so callers must already be on the Swing thread.
		lblEstado.setText(texto);
	}

	/**
	 * Muestra el resultado de la importación y los registros importados por tabla.
	 *
	 * @param resultado 0 correcta, 1 con avisos, 10 con errores, 11 con errores y avisos
	 * @param numErrores errores y avisos en la lista de errores
	 */
	public void mostrarResultado(int resultado, int numErrores) {
		barra.setValue(barra.getMaximum());
		// The result code picks the message key, e.g. 11 reads
		// PanelProcesoImportacion.Resultado.11.
		lblEstado.setText(ImportacionMensajes.getString("PanelProcesoImportacion.Resultado." + resultado));
		StringBuffer sb = new StringBuffer();
		sb.append(ImportacionMensajes.getString("PanelProcesoImportacion.NumeroErrores")).append(" ").append(numErrores).append('\n');
		if (estadisticas != null && estadisticas.get("IMPORTADOS") instanceof HashMap) {
			sb.append(ImportacionMensajes.getString("PanelProcesoImportacion.Importados")).append('\n');
			// TreeMap lists tables in key order; keys must be mutually comparable, such as all
			// Strings.
			TreeMap importados = new TreeMap((HashMap) estadisticas.get("IMPORTADOS"));
			for (Iterator it = importados.keySet().iterator(); it.hasNext();) {
				Object tabla = it.next();
				sb.append("   ").append(tabla).append(" = ").append(importados.get(tabla)).append('\n');
			}
		}
		txtResultado.setText(sb.toString());
	}
}
