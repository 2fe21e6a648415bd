/*
 * Builds tab 7 of the main frame with the presenter panel, which the controller creates by class
 * name. It assigns that panel its help mapping from the current model's resource, hooks it to the
 * frame's action, activates the tab and reloads the panel with the command data. Exceptions are
 * kept in excep instead of being thrown.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.JFrameInformativas.IPanelInformativasFormulario;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.util.javahelp.JavaHelpLauncher;

import java.awt.Component;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * <p>Título: VerPresentadorCommand.java</p>
 * <p>Descripción: Muestra los datos del presentador.</p>
 */
public class VerPresentadorCommand extends AbstractCommand {
    public VerPresentadorCommand() {
    }

    public VerPresentadorCommand(Object data) {
        super(data);
    }

    /**
     * Muestra los datos del presentador.
     * @param guiPrincipal Frame de la aplicación.
     */
    public void ejecutar(IFramePlataforma guiPrincipal) {
        // Any exception in this block, such as a failed resource load, is stored in excep.
        try {
            ModeloVO modeloVO=((IVistaPlataformaInformativas)guiPrincipal.getVistaInformativas())
                .getControlador().getModeloActual();
            // Tab 7: presentador
            guiPrincipal.agregarTab(7,
                                    2,
                                    CommandMensajes.getString("VerPresentadorCommand.Nombretab.Texto"),
                                    new ImageIcon(getClass().getResource("/com/selbezo/informativas/gui/imagenes/presentador_16.gif")),
                                    new ImageIcon(getClass().getResource("/com/selbezo/informativas/gui/imagenes/presentador_16_des.gif")),
                                    true
                                    );
            guiPrincipal.eliminarPanel(7, 0);
            IVistaPlataformaInformativas g=guiPrincipal.getVistaInformativas();
            if(g!=null) {
                IPanelInformativasFormulario panelPresentador;
                // The panel is created with the view as its one argument of type
                // IVistaPlataformaInformativas; a null result leaves tab 7 empty and inactive.
                panelPresentador=(IPanelInformativasFormulario)g.getControlador().CargaInstancia("com.selbezo.informativas.gui.VerPresentador", IVistaPlataformaInformativas.class, g);
                if(panelPresentador!=null) {
                    // The help mapping for the panel's components is read from the model's
                    // ComponenteToHelp.properties resource and applied before the panel is shown.
                    InputStream in=modeloVO.getRecursoAsStream("ComponenteToHelp.properties");
                    Properties p=new Properties();
                    p.load(in);
                    in.close();
                    JavaHelpLauncher.asignaAyudaComponente((JPanel) panelPresentador,p);                    
                    panelPresentador.setVista(g);
                    panelPresentador.addAction(guiPrincipal.getAction());
                    guiPrincipal.agregarPanel(7,(Component) panelPresentador);
                    guiPrincipal.activarTab(7);
                    // The command data must be a String or null, since it is cast before being
                    // passed to the reload; the reload runs after the tab has been activated.
                    panelPresentador.recarga((String) data);
                }
            }
        }
        catch(Exception e) {
            excep = e;
        }
    }
}
