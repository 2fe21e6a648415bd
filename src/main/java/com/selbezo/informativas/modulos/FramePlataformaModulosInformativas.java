/*
 * Implements the platform frame for the modules variant: it runs commands against itself, keeps
 * the view it is given, and saves the current error list to a file. doGuardarListaError takes the
 * errors from ListaError and turns them into a byte stream through an XSLT stylesheet. It then
 * appends that stream to the chosen file. The stylesheet is the default path unless the selected
 * error's additional data names another one.
 */
package com.selbezo.informativas.modulos;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.allplatforms.FramePlataformaAdapter;
import com.selbezo.informativas.command.AbstractCommand;
import com.selbezo.informativas.command.CommandException;
import com.selbezo.informativas.errores.ListaError;
import com.selbezo.informativas.errores.datosadicionales.IErrorDatosAdicionales;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <P>
 * FramePlataformaModulosInformativas.
 * 
 */

public class FramePlataformaModulosInformativas extends FramePlataformaAdapter {

    
	Logger logger =
		Logger.getLogger(FramePlataformaModulosInformativas.class.getName());
    
    private IVistaPlataformaInformativas vistaInformativas;
    
    private Object listaError;
    
    public FramePlataformaModulosInformativas() {
        super();
    }

    /**
     * Executes the command with this frame, then reads its result only to surface a
     * CommandException, which is printed and logged at SEVERE but not rethrown. The result value
     * itself is discarded.
     */
    @Override
    public void showDisplay(AbstractCommand cmd){        
        cmd.ejecutar(this);
        try {
			cmd.getResult();
		} catch (CommandException e) {
                        e.printStackTrace();
			logger.log(Level.SEVERE, "Error al ejecutar.", e);
		}
    }

    @Override
    public void setVista(IVistaPlataformaInformativas vista){
        this.vistaInformativas = vista;
    }
    
    @Override
    public IVistaPlataformaInformativas getVistaInformativas(){
        return vistaInformativas;
    }

    @Override
    public void doGuardarListaError(String pathFichero) {
            // Must be stored before the stylesheet lookup on the next line, which reads this
            // field.
            this.listaError = ListaError.getErroresList();
            InputStream flujo = ListaError.generaListaError(this.getXsltErrorToFile("com/selbezo/informativas/errores/XMLtoASCII(Ejemplo).xslt"),this.listaError);
            try{
                // Opened in append mode, so saving twice to the same path adds the new text after
                // the earlier content.
                FileOutputStream fos = new FileOutputStream(pathFichero,true);
                int valor=0;
                while ((valor = flujo.read()) != -1){
                    fos.write(valor);
                }
                fos.flush();
                fos.close();
                flujo.close();
            } catch (Exception e){
                e.printStackTrace();
            }
        }

    private String getXsltErrorToFile(String rutaXsltDefecto) {
        com.selbezo.informativas.errores.Error error = ListaError.getError(listaError);
        String xsltError = rutaXsltDefecto;
        
        if (error!= null){
            IErrorDatosAdicionales infoAd = (IErrorDatosAdicionales)error.getDatAdicError();
            if(infoAd!=null) 
                xsltError = infoAd.getXsltErrorToFile();
        }
        return xsltError;
    }
}
