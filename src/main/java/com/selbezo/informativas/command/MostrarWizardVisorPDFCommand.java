/*
 * Opens the PDF viewer wizard on the frame for the file path passed as data; the frame must be a
 * FrameInformativas and data a String, or the casts fail.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.gui.visorPDF.WizardVisorPDF;

/**
 * Crea el Wizard de Visor PDF
 *
 */
public class MostrarWizardVisorPDFCommand extends AbstractCommand {


	public MostrarWizardVisorPDFCommand(Object data) {
		super(data);
	}

	public void ejecutar(IFramePlataforma iFramePlataforma) {
		new WizardVisorPDF((FrameInformativas)iFramePlataforma, (String)data);
	}

}
