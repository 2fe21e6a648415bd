package com.selbezo.informativas.gui.log;

import com.selbezo.informativas.gui.GuiMensajes;
import com.selbezo.informativas.gui.event.ActualizarLogAction;
import com.selbezo.informativas.preferencias.AccesoPreferencias;
import com.selbezo.informativas.util.PathTrabajo;
import com.selbezo.informativas.xml.BaseXml;
import com.selbezo.informativas.xml.LogXmlHandler;

import java.awt.BorderLayout;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.table.AbstractTableModel;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * <p>Título: VerListaLog.java</p>
 * <p>Descripción: Panel del tab de log. Lista los registros del fichero de log de la aplicación,
 * que el FileHandler escribe en XML (java.util.logging.XMLFormatter) en
 * &lt;dirLog o trabajo/Log&gt;/informativas.log. Cada registro se lee con LogXmlHandler: fecha, secuencia,
 * nivel y mensaje (y el mensaje de la excepción si la hay).</p>
 */
public class VerListaLog extends JPanel {

	private static Logger logger = Logger.getLogger(VerListaLog.class.getName());

	/** Filas leídas por LogXmlHandler: un Vector {fecha, secuencia, nivel, mensaje[, excepción]} por registro. */
	private Vector datos = new Vector();
	private JButton jButtonActualizar = null;

	public VerListaLog() {
		super(new BorderLayout());
		setName("VerListaLog");
		// Loaded before the table is built, so the table model starts with all the rows.
		cargaLog();
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.add(getJButtonActualizar());
		add(toolBar, BorderLayout.NORTH);
		JTable tabla = new JTable(new ModeloLog());
		// Column 3 is the message, which can be long and may have the exception appended.
		tabla.getColumnModel().getColumn(3).setPreferredWidth(500);
		add(new JScrollPane(tabla), BorderLayout.CENTER);
	}

	private JButton getJButtonActualizar() {
		if (jButtonActualizar == null) {
			jButtonActualizar = new JButton(GuiMensajes.getString("VerListaLog.Boton.Actualizar"));
			// The action command is the name of ActualizarLogAction, which is the key addAction
			// looks up in the map.
			jButtonActualizar.setActionCommand(new ActualizarLogAction(null).getNombre());
		}
		return jButtonActualizar;
	}

	/**
	 * Asocia el botón de actualizar a la acción del mismo nombre del mapa de acciones.
	 */
	public void addAction(Map action) {
		getJButtonActualizar().addActionListener((Action) action.get(getJButtonActualizar().getActionCommand()));
	}

	/**
	 * Fichero que escribe el FileHandler de la aplicación: el mismo que PlataformaInformativas
	 * pone en java.util.logging.FileHandler.pattern al arrancar (preferencia Log / dirLog, o la
	 * carpeta Log del directorio de trabajo, más informativas.log).
	 */
	private String getFicheroLog() {
		String ruta = AccesoPreferencias.getValorPreferencia("Log", "dirLog");
		// A missing or empty preference falls back to the Log folder of the working directory.
		if (ruta == null || ruta.equals(""))
			ruta = PathTrabajo.getPathTrabajoSinProtocolo() + "Log";
		return ruta + File.separator + "informativas.log";
	}

	/**
	 * Lee los registros del log. Mientras el programa está abierto el fichero aún no tiene el cierre
	 * &lt;/log&gt; (el XMLFormatter lo escribe al cerrar), y si el handler añade a un fichero previo
	 * hay varias cabeceras; por eso se quitan la declaración, el DOCTYPE y las etiquetas log, y los
	 * registros se envuelven en un único elemento log.
	 */
	private void cargaLog() {
		String fichero = getFicheroLog();
		// A missing log file leaves the table empty, with no warning.
		if (!new File(fichero).exists())
			return;
		XMLReader reader = null;
		try {
			// The whole file is read into memory and then decoded as UTF-8 in one go.
			InputStream in = new FileInputStream(fichero);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int leidos;
			try {
				while ((leidos = in.read(buffer)) != -1)
					out.write(buffer, 0, leidos);
			} finally {
				in.close();
			}
			String texto = new String(out.toByteArray(), "UTF-8");
			// Removes every XML declaration, DOCTYPE and opening or closing log tag wherever it
			// appears, so several appended runs become one sequence of records.
			texto = texto.replaceAll("<\\?xml[^>]*\\?>", "").replaceAll("<!DOCTYPE[^>]*>", "")
					.replaceAll("</?log>", "");
			reader = BaseXml.getParser();
			reader.setContentHandler(new LogXmlHandler(datos));
			// The records are wrapped in a single root so the parser accepts them even when the
			// current run has not yet written its closing tag.
			reader.parse(new InputSource(new StringReader("<log>" + texto + "</log>")));
		} catch (Exception e) {
			logger.log(Level.WARNING, "No se pudo leer el fichero de log " + fichero, e);
		} finally {
			// The parser is returned only if one was obtained.
			if (reader != null)
				BaseXml.sueltaParser(reader);
		}
	}

	private class ModeloLog extends AbstractTableModel {
		public int getRowCount() {
			return datos.size();
		}

		public int getColumnCount() {
			return 4;
		}

		public String getColumnName(int columna) {
			// Message keys are numbered from 1.
			return GuiMensajes.getString("VerListaLog.Columna." + (columna + 1));
		}

		public Object getValueAt(int fila, int columna) {
			Vector registro = (Vector) datos.get(fila);
			// Short records give empty cells instead of an index error.
			if (columna >= registro.size())
				return null;
			// When there is an exception, the message column shows "message - exception".
			if (columna == 3 && registro.size() > 4)
				return registro.get(3) + " - " + registro.get(4);
			return registro.get(columna);
		}
	}
}
