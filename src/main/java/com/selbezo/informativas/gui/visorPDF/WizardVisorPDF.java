package com.selbezo.informativas.gui.visorPDF;

import com.selbezo.idiomas.util.GestorIdiomas;
import com.selbezo.informativas.IVistaInformativasIdiomas;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.preferencias.AccesoPreferencias;

import java.awt.Desktop;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Muestra el PDF generado. El visor de PDF es un programa del sistema: el fichero se abre con el
 * programa que el escritorio tenga asociado a los PDF (java.awt.Desktop.open).
 * <p>
 * Con la preferencia Plataforma / WizardPdf.Mostrar = "true" se avisa antes de dónde está el
 * fichero y de que se abrirá con el visor del escritorio; el usuario puede no abrirlo y marcar que
 * no se le vuelva a avisar (la preferencia pasa a "false"). Si el escritorio no puede abrir el
 * fichero se indica dónde ha quedado.
 */
public class WizardVisorPDF {

	private static Logger logger = Logger.getLogger(WizardVisorPDF.class.getName());

	public WizardVisorPDF(FrameInformativas frame, String pdfPath) {
		boolean abrir = true;
		String mostrar = AccesoPreferencias.getValorPreferencia("Plataforma", "WizardPdf.Mostrar");
		// A missing preference, or any value other than "true", skips the notice and opens the
		// file directly.
		if (mostrar != null && mostrar.equals("true")) {
			JCheckBox noMostrar = new JCheckBox(getString("WizardVisorPDF.NoMostrar"));
			Object[] mensaje = { new JLabel(getString("WizardVisorPDF.Mensaje.Generado")), new JLabel(pdfPath),
					new JLabel(getString("WizardVisorPDF.Mensaje.Visor")), noMostrar };
			int respuesta = JOptionPane.showConfirmDialog(frame, mensaje, getString("WizardVisorPDF.Titulo"),
					JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
			// The box is saved whatever the answer, so ticking it and declining still stops future
			// notices.
			if (noMostrar.isSelected())
				AccesoPreferencias.setValorPreferencia("Plataforma", "WizardPdf.Mostrar", "false");
			// Closing the dialog counts as No, and the file is not opened.
			abrir = respuesta == JOptionPane.YES_OPTION;
		}
		if (abrir)
			abrirConVisor(frame, pdfPath);
	}

	private static String getString(String key) {
		return GestorIdiomas.getGestorIdiomas().getString(IVistaInformativasIdiomas.VISOR_BUNDLE, key);
	}

	private void abrirConVisor(FrameInformativas frame, String pdfPath) {
		try {
			// isDesktopSupported must be checked first, because getDesktop throws when it is
			// false.
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
				Desktop.getDesktop().open(new File(pdfPath));
				return;
			}
			logger.log(Level.WARNING, "El escritorio no permite abrir ficheros: " + pdfPath);
		} catch (Exception e) {
			logger.log(Level.WARNING, "No se pudo abrir el visor de PDF para " + pdfPath, e);
		}
		// Reached when the desktop cannot open the file or open throws. The user is then told
		// where the file is.
		Object[] mensaje = { new JLabel(getString("WizardVisorPDF.Error.SinVisor")), new JLabel(pdfPath) };
		JOptionPane.showMessageDialog(frame, mensaje, getString("WizardVisorPDF.Titulo"), JOptionPane.WARNING_MESSAGE);
	}
}
