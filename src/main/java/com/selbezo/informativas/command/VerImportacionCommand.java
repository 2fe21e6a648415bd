/*
 * Shows the file import wizard for the current model. For ODBC imports off Windows, it first asks
 * a PreviousBBDDManager, loaded by class name, for its database type and stops with the IMP_OS
 * error when that type is 0. The wizard runs as a modal dialog with a file request panel, a field
 * selection panel for ODBC only, and an import process panel. Cancel and finish each trigger their
 * own follow-up, after which the shared static ODBC connection is closed and cleared.
 */
package com.selbezo.informativas.command;

import com.selbezo.GestionFicheros.Importacion.ODBC.IPreviousBBDDManager;
import com.selbezo.informativas.IControladorPlataformaInformativas;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.OSId;
import com.selbezo.informativas.PlataformaInformativas;
import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.errores.ListaError;
import com.selbezo.informativas.gui.FrameInformativas;
import com.selbezo.informativas.gui.importacion.ProcesoImportacionDescriptor;
import com.selbezo.informativas.gui.importacion.SeleccionCamposDescriptor;
import com.selbezo.informativas.gui.importacion.SolicitudFicheroDescriptor;
import com.selbezo.informativas.vo.ModeloVO;
import com.nexes.wizard.Wizard;

/**
 * <p>Título: VerImportacionCommand.java</p>
 * <p>Descripción: Muestra el wizard para procesar la importación de archivos.</p>
 */
public class VerImportacionCommand extends AbstractCommand {
    /** Creates a new instance of VerImportacionCommand */
    public VerImportacionCommand(Object data) {
        super(data);
    }

    public void ejecutar(IFramePlataforma guiPrincipal) {
        if(SolicitudFicheroDescriptor.TIPO_IMPORTACION.compareToIgnoreCase("ODBC")==0 && PlataformaInformativas.getOSId()!=OSId.OS_WINDOWS) {
            Class paramCs[]={};
            Object paramObs[]={};
            // Empty type and argument arrays are passed, so the manager is created with no
            // arguments; a null result lets the wizard go ahead.
            IPreviousBBDDManager pbm=(IPreviousBBDDManager)guiPrincipal.getVistaInformativas().getControlador().CargaInstancia("com.selbezo.GestionFicheros.Importacion.ODBC.PreviousBBDDManager",paramCs,paramObs);
            // Tipo de BBDD 0: no se puede importar fuera de Windows
            if(pbm!=null && pbm.getBBDDType()==0) {
                com.selbezo.informativas.errores.Error error=com.selbezo.informativas.errores.Error.getError("IMP_OS");
                if(error!=null)
                    guiPrincipal.getVistaInformativas().showDisplay(
                            IVistaPlataformaInformativas.EnumDisplay.VER_ERROR,error);
                // Returning here means no wizard is built and the ODBC connection cleanup at the
                // end is not reached.
                return;
            }
        }
        
        // The command's data must be the controller; its current model is handed to every wizard
        // panel.
        IControladorPlataformaInformativas controlador=(IControladorPlataformaInformativas)data;
        ModeloVO modelo=controlador.getModeloActual();

        Wizard wizard = new Wizard((FrameInformativas)guiPrincipal);
        wizard.getDialog().setTitle(CommandMensajes.getString("VerImportacionCommand.Wizard.Dialogo.Titulo.Texto"));

        wizard.registerWizardPanel("PANEL_SOLICITUDFICHERO", new SolicitudFicheroDescriptor(modelo,guiPrincipal.getVistaInformativas()));

        if(SolicitudFicheroDescriptor.TIPO_IMPORTACION.compareToIgnoreCase("ODBC")==0)
            wizard.registerWizardPanel("PANEL_SELECCION_CAMPOS", new SeleccionCamposDescriptor(modelo));
        wizard.registerWizardPanel("PANEL_PROCESO_IMPORTACION",new ProcesoImportacionDescriptor(modelo,guiPrincipal.getVistaInformativas()));

        wizard.setCurrentPanel("PANEL_SOLICITUDFICHERO");
        // The call blocks until the wizard closes and returns the code that chooses the follow-up
        // below.
        int ret = wizard.showModalDialog();

        if(ret==Wizard.CANCEL_RETURN_CODE) {
            guiPrincipal.getVistaInformativas().getControlador().cancelarImportacion();
        }
        if(ret==Wizard.FINISH_RETURN_CODE) {
            // When the import finished with no recorded errors, message 99996 is added so the
            // error list shown next has at least one entry.
            if(ListaError.totalErrores()==0)
                ListaError.addError("99996");
            guiPrincipal.getVistaInformativas().showDisplay(IVistaPlataformaInformativas.EnumDisplay.VER_LISTAERROR, null);
        }
        // For ODBC, the static connection is closed whatever the return code was; a failure to
        // close is ignored and the field is cleared anyway.
        if(SolicitudFicheroDescriptor.TIPO_IMPORTACION.compareToIgnoreCase("ODBC")==0) {
            try {
                SolicitudFicheroDescriptor.connODBC.close();
            }
            catch(Exception e) {}
            SolicitudFicheroDescriptor.connODBC=null;
        }
        wizard=null;
    }
}
