package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.gui.wizardconsultas.WizardConsultas;

/**
 * <p>Título: VerWizardConsultasCommand.java</p>
 * <p>Descripción: Muestra el wizard de consultas.</p>
 */
public class VerWizardConsultasCommand extends AbstractCommand {
    /**
     * Creates a new instance of VerWizardConsultasCommand
     * @param data Recibe los datos necesarios para la acción.
     */
    public VerWizardConsultasCommand(Object data) {
        super(data);
    }

    public void ejecutar(IFramePlataforma guiPrincipal) {
        // Building the wizard is all that is done here; nothing keeps a reference to it.
        new WizardConsultas((FrameInformativas)guiPrincipal);
    }
}
