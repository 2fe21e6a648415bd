package com.selbezo.informativas.gui.obtencion;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

/**
 * Formulario de la obtención en soporte: un único fichero o volúmenes de un tamaño, y la carpeta y
 * el nombre del fichero de destino.
 *
 * Lo elegido queda en los campos estáticos, que lee ControladorPlataformaInformativas.exportarFichero
 * (y con los que se rellena el formulario la vez siguiente).
 */
public class PanelSoporte extends JPanel {

	/** Tamaño de cada volumen en caracteres (0: un único fichero). */
	public static int tamanoVolumenes = 0;

	/** Carpeta de destino. */
	public static String directorio = "";

	/** Nombre del fichero de destino. */
	public static String nombreFichero = "";

	/** Tamaño de volumen que se propone, en KB. */
	private static final int KB_VOLUMEN_PROPUESTO = 1400;

	private JRadioButton rbUnico = new JRadioButton(ObtencionMensajes.getString("PanelSoporte.FicheroUnico"));
	private JRadioButton rbVolumenes = new JRadioButton(ObtencionMensajes.getString("PanelSoporte.Volumenes"));
	private JTextField txtTamano = new JTextField(8);
	private PanelDestino destino;

	public PanelSoporte() {
		destino = new PanelDestino(directorio, nombreFichero);
		ButtonGroup grupo = new ButtonGroup();
		grupo.add(rbUnico);
		grupo.add(rbVolumenes);
		// A stored size reopens the form in volumes mode, converted back to KB. For example,
		// 1433600 characters shows 1400.
		if (tamanoVolumenes > 0) {
			rbVolumenes.setSelected(true);
			txtTamano.setText(String.valueOf(tamanoVolumenes / 1024));
		} else {
			rbUnico.setSelected(true);
			// Otherwise the field proposes 1400 KB but stays disabled until volumes is chosen.
			txtTamano.setText(String.valueOf(KB_VOLUMEN_PROPUESTO));
		}
		// The size field can only be edited in volumes mode.
		txtTamano.setEnabled(rbVolumenes.isSelected());
		ActionListener cambioTipo = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				txtTamano.setEnabled(rbVolumenes.isSelected());
			}
		};
		rbUnico.addActionListener(cambioTipo);
		rbVolumenes.addActionListener(cambioTipo);

		setLayout(new BorderLayout(0, 10));
		add(UtilPaneles.cabecera("PanelSoporte.Titulo", "PanelSoporte.Explicacion"), BorderLayout.NORTH);

		JPanel volumen = new JPanel();
		volumen.setLayout(new BoxLayout(volumen, BoxLayout.Y_AXIS));
		volumen.setBorder(BorderFactory.createTitledBorder(ObtencionMensajes.getString("PanelSoporte.Volumen")));
		JPanel filaUnico = new JPanel(new FlowLayout(FlowLayout.LEFT));
		filaUnico.add(rbUnico);
		JPanel filaVolumenes = new JPanel(new FlowLayout(FlowLayout.LEFT));
		filaVolumenes.add(rbVolumenes);
		filaVolumenes.add(txtTamano);
		filaVolumenes.add(new JLabel(ObtencionMensajes.getString("PanelSoporte.KB")));
		volumen.add(filaUnico);
		volumen.add(filaVolumenes);

		destino.setBorder(BorderFactory.createTitledBorder(ObtencionMensajes.getString("PanelSoporte.Destino")));

		JPanel centro = new JPanel(new BorderLayout(0, 10));
		centro.add(volumen, BorderLayout.NORTH);
		centro.add(destino, BorderLayout.CENTER);
		JPanel contenedor = new JPanel(new BorderLayout());
		contenedor.add(centro, BorderLayout.NORTH);
		add(contenedor, BorderLayout.CENTER);
	}

	/**
	 * @return tamaño de volumen en caracteres (0: fichero único; -1: tamaño no válido)
	 */
	private int getTamano() {
		// In single-file mode, whatever is in the size field is ignored.
		if (!rbVolumenes.isSelected())
			return 0;
		try {
			int kb = Integer.parseInt(txtTamano.getText().trim());
			// KB times 1024, so 1400 gives 1433600. Zero, negative or non-numeric text gives -1,
			// which isValido rejects.
			return (kb > 0) ? kb * 1024 : -1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * @return true si el tamaño es válido, la carpeta existe y hay nombre de fichero
	 */
	public boolean isValido() {
		return getTamano() >= 0 && destino.isValido();
	}

	/**
	 * Pasa lo elegido a los campos estáticos.
	 */
	public void guardar() {
		// Call only after isValido. Otherwise -1 would be stored as the volume size.
		tamanoVolumenes = getTamano();
		directorio = destino.getDirectorio();
		nombreFichero = destino.getNombreFichero();
	}

	public void addDocumentListener(DocumentListener oyente) {
		destino.addDocumentListener(oyente);
		// Listening to both the destination and the size field lets the caller revalidate on every
		// keystroke.
		txtTamano.getDocument().addDocumentListener(oyente);
	}

	/**
	 * Switching mode also changes validity, because the size is ignored in single-file mode, so
	 * the radio buttons notify too.
	 */
	public void addActionListener(ActionListener oyente) {
		rbUnico.addActionListener(oyente);
		rbVolumenes.addActionListener(oyente);
	}
}
