/*
 * Handles the declarants filter action in one of two ways. When the secondary window already
 * exists, it reloads every capture form in each of its active tabs. Otherwise it builds tab 9 in
 * the main frame and fills it either with the single VerFiltroDeclarados form or with the list of
 * forms that the current model gives for that panel. It then may show a notice about filter
 * criteria. Forms are created by class name through the controller, hooked to the frame's action
 * and listener, and reloaded with a null argument. Exceptions on this second path are kept in
 * excep rather than thrown.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.FormularioCaptura;
import com.selbezo.informativas.gui.JFrameInformativas.FormularioListener;
import com.selbezo.informativas.gui.JFrameInformativas.IPanelInformativasFormulario;
import com.selbezo.informativas.gui.JFrameInformativas.JFrameInformativas;
import com.selbezo.informativas.gui.JFrameInformativas.ListaMultiPanel;
import com.selbezo.informativas.preferencias.AccesoPreferencias;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.util.javahelp.JavaHelpLauncher;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * <p>Título: VerFiltroDeclaradosCommand.java</p>
 * <p>Descripción:
 * Recibe el pulso en el icono de Filtro de Declarados.<br>
 * El nombre del tab será el nombre del registro [FILTRO] del modelo actual,
 * o "Filtro" si el modelo no lo define.
 * </p>
 */
public class VerFiltroDeclaradosCommand extends AbstractCommand {
    /** Creates a new instance of VerFiltroDeclaradosCommand */
    public VerFiltroDeclaradosCommand(Object data) {
        super(data);
    }

    public void ejecutar(IFramePlataforma guiPrincipal) {
        // Si ya existe el interfaz secundario, se recargan los formularios de los tabs activos.
        if(guiPrincipal.getVistaInformativas().getGuiSecundario()!=null) {
            JFrameInformativas guiPlataforma;
            guiPlataforma=(JFrameInformativas)guiPrincipal.getVistaInformativas().getGuiSecundario();
            // A null array of active tab ids skips the reload. Otherwise, for each tab id, every
            // panel index below getTotalPaneles is looked up, and only the capture forms that come
            // back non-null are reloaded.
            int aTabs[]=guiPlataforma.getIDTabsActivos();
            Object contenedorGrupo;
            FormularioCaptura panelFormulario;
            if(aTabs!=null) {
                for(int a=0;a<aTabs.length;a++) {
                    contenedorGrupo=null;
                    for(int f=0;f<guiPlataforma.getTotalPaneles(aTabs[a]);f++) {
                        panelFormulario=guiPlataforma.getPanelFormularioCaptura(aTabs[a],f);
                        if(panelFormulario!=null)
                            panelFormulario.recarga(null);
                    }
                }
            }
        }
        else {
            try {
                String nombreModelo=null;
                ModeloVO modeloVO=((IVistaPlataformaInformativas)guiPrincipal.getVistaInformativas())
                        .getControlador().getModeloActual();
                // A null model leaves the title at its fallback and also makes lmp null below, so
                // the single default form is used.
                if(modeloVO!=null)
                    nombreModelo=modeloVO.getNombreRegistro("FILTRO");
                if(nombreModelo==null)
                    nombreModelo="Filtro";

                // Tab 9: filtro de declarados
                guiPrincipal.agregarTab(
                        9,
                        2,
                        nombreModelo,
                        new ImageIcon(getClass().getResource("/com/selbezo/informativas/gui/imagenes/filtroform_16.gif")),
                        new ImageIcon(getClass().getResource("/com/selbezo/informativas/gui/imagenes/filtroform_16_des.gif")),
                        true
                        );
                
                guiPrincipal.eliminarPanel(9, 0);
                IVistaPlataformaInformativas vistaPlataforma=guiPrincipal.getVistaInformativas();
                int panelForm = 9;
                
                // Panel key 9 asks the model for its multi-form layout of this tab; a null result
                // means the single VerFiltroDeclarados form is used instead.
                ListaMultiPanel lmp = modeloVO != null ? modeloVO.getListaMultiPanel(panelForm) : null;
                if (lmp == null) {
                    IPanelInformativasFormulario formularios[];                    
                    formularios = new IPanelInformativasFormulario[1];
                    guiPrincipal.eliminarPanel(9, 0);

                    if (vistaPlataforma != null) {
                        // The form is created by class name, with the view passed as the one
                        // argument of type IVistaPlataformaInformativas; a null result leaves the
                        // tab without a panel and not activated.
                        formularios[0] = (IPanelInformativasFormulario)
                                vistaPlataforma.getControlador().CargaInstancia(
                                "com.selbezo.informativas.gui.VerFiltroDeclarados",
                                IVistaPlataformaInformativas.class,
                                vistaPlataforma);
                        if (formularios[0] != null) {
                            formularios[0].setVista(vistaPlataforma);
                            formularios[0].addAction(guiPrincipal.getAction());
                            // The frame must also implement FormularioListener; if it does not,
                            // the cast fails and the exception ends up in excep.
                            formularios[0].addFormularioListener((FormularioListener) guiPrincipal);
                            guiPrincipal.agregarPanel(9,(Component) formularios[0]);
                            guiPrincipal.activarTab(9);
                            // The form is reloaded only after it has been added and its tab
                            // activated.
                            formularios[0].recarga(null);
                        }
                    }
                } else if (vistaPlataforma != null && lmp != null) {
                    // The array is sized to the model's list, and each entry's toString is taken
                    // as the class name of one form.
                    IPanelInformativasFormulario formularios[] = new IPanelInformativasFormulario[lmp.getLista().size()];
                    for (int f=0;f<lmp.getLista().size();f++) {
                        String x = lmp.getLista().get(f).toString();
                        formularios[f]= (IPanelInformativasFormulario) vistaPlataforma.getControlador().CargaInstancia(x, IVistaPlataformaInformativas.class, vistaPlataforma);
                        if (formularios[f] != null) {
                            // Unlike the single-form branch, each loaded form gets its help
                            // mapping, read from the model's ComponenteToHelp.properties resource.
                            InputStream in=modeloVO.getRecursoAsStream("ComponenteToHelp.properties");
                            Properties p=new Properties();
                            p.load(in);
                            in.close();
                            JavaHelpLauncher.asignaAyudaComponente((JPanel) formularios[f],p);
                            formularios[f].setVista(vistaPlataforma);
                            formularios[f].addAction(guiPrincipal.getAction());
                            formularios[f].addFormularioListener((FormularioListener) guiPrincipal);
                            // Any panel already held under this form's name is removed before the
                            // new instance is added under the same name.
                            guiPrincipal.eliminarPanel(panelForm, formularios[f].getNombre());
                            guiPrincipal.agregarPanel(panelForm,(Component) formularios[f]);
                            formularios[f].recarga(null);
                            // The active index is reset to 0 each time a form loads, so the first
                            // form is the one activated below.
                            lmp.setNumeroFormularioActivo(0);
                        }
                    }
                    // If no form in the list loaded, the entry at the active index is null and
                    // this call throws, which ends up in excep. With three forms, form 0 is
                    // activated here and reloaded a second time on the next line.
                    guiPrincipal.activarPanel(panelForm,formularios[lmp.getNumeroFormularioActivo()].getNombre());
                    formularios[lmp.getNumeroFormularioActivo()].recarga(null);
                    // The sequential access flag for tab 9 comes from the model's layout.
                    guiPrincipal.setAccesoSecuencial(panelForm, lmp.isAccesoSecuencial());
                    guiPrincipal.activarTab(9);
                }                
                // Aviso de criterios de filtro
                String showAvisoFiltro=AccesoPreferencias.getValorPreferencia("Plataforma","PLATAFORMA.MostrarAvisoCriteriosFiltro");
                // Only the exact string "true" shows the notice; a null or any other value skips
                // it.
                if(showAvisoFiltro!=null && showAvisoFiltro.equals("true")) {
                    JOptionPane dialog = getDialog();
                    guiPrincipal.getVistaInformativas().showDisplay(IVistaPlataformaInformativas.EnumDisplay.AVISO_OPCIONAL,dialog);
                    // The input value holds the checkbox state as a Boolean. When the pane reports
                    // a non-null value and the box was ticked, the preference is written as
                    // "false", so the notice is not shown again.
                    if(dialog.getValue()!=null && ((Boolean)dialog.getInputValue()).booleanValue())
                        AccesoPreferencias.setValorPreferencia("Plataforma","PLATAFORMA.MostrarAvisoCriteriosFiltro","false");
                }
                
            }
            catch(Exception e) {
                // Any exception on this path, including a failed form or resource load, is stored
                // in the inherited excep field and not rethrown.
                excep = e;
            }
        }        
    }

    /**
     * <p>Título: getDialog</p>
     * <p>Descripción: Genera el optionPanel para mostrar la información
     * con el check para no mostrarlo nunca más.</p>
     * @return JOptionPane
     */
    private final JOptionPane getDialog() {
        // The pane is final so the checkbox listener below can write its input value.
        final JOptionPane pane = new JOptionPane();
        JCheckBox jCheckBox1 = new JCheckBox(CommandMensajes.getString("VerFiltroDeclaradosCommand.Checkbox.Texto"));
        jCheckBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JCheckBox gen = (JCheckBox)evt.getSource();
                // Each click copies the current tick state into the pane's input value, which
                // ejecutar reads after the display returns.
                pane.setInputValue(new Boolean(gen.isSelected()));
            }
        });
        final JLabel jLabel1 = new JLabel(CommandMensajes.getString("VerFiltroDeclaradosCommand.Label1.Texto"));
        final JLabel jLabel2 = new JLabel(CommandMensajes.getString("VerFiltroDeclaradosCommand.Label2.Texto"));

        // The two labels and the checkbox are stacked in this order as the pane's message.
        Object[] msg = {jLabel1,jLabel2,jCheckBox1};
        pane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
        pane.setMessage(msg);
        pane.setOptionType(JOptionPane.DEFAULT_OPTION);
        // Starting at false guarantees that getInputValue holds a Boolean even if the box is never
        // clicked, which the cast in ejecutar relies on.
        pane.setInputValue(new Boolean(false));
        pane.validate();
        return pane;
    }
}
