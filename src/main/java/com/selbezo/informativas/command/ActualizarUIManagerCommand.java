/*
 * Asks the multi-panel of the tab the view is about to show to refresh the UI manager of its
 * active capture form. A private helper builds an informational option pane with two message
 * labels and a check box whose state becomes the pane's input value.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.FormularioCaptura;
import com.selbezo.informativas.gui.JFrameInformativas.MultiPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/*
 *	Actualiza el UIManager del formulario de captura activo
 */
public class ActualizarUIManagerCommand
    extends AbstractCommand
{

    public ActualizarUIManagerCommand(Object object) {
        super(object);

    }

    /**
     * Either lookup may come back empty; when the tab has no multi-panel or the active panel has
     * no form, nothing is refreshed.
     */
    public void ejecutar(IFramePlataforma vista) {
		MultiPanel mp=vista.getMultiPanel(vista.getTabAMostrar());
		if(mp!=null){
			FormularioCaptura fc=mp.getPanelFormulario(mp.getPanelActivo());
			if(fc!=null){
				mp.acTualizarUIManager(fc);
			}
		}
	}

    private final JOptionPane getDialog() {
		final JOptionPane pane = new JOptionPane();
		// creamos el checkBox con su ActionListener
		final JCheckBox checkBox1 = new JCheckBox(
				CommandMensajes.getString("ActualizarUIManagerCommand.Checkbox.Texto"));
		ActionListener a;
		a = new java.awt.event.ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				final JCheckBox cbu = (JCheckBox) e.getSource();
				// Keeps the pane's input value in step with the box, so reading it after the
				// dialog closes tells whether the box was ticked.
				pane.setInputValue(new Boolean(cbu.isSelected()));
			}
		};
		checkBox1.addActionListener(a);

		// now, build the dialog message
		// create messages
		final JLabel UnEtiq;
		UnEtiq = new JLabel(
				CommandMensajes.getString("ActualizarUIManagerCommand.Label1.Texto"));

		final JLabel OtraEtiq;
		OtraEtiq = new JLabel(
				CommandMensajes.getString("ActualizarUIManagerCommand.Label2.Texto"));

		Object objArray[];
		objArray = new Object[]{UnEtiq, OtraEtiq, checkBox1};
		pane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
		pane.setMessage(objArray);
		pane.setOptionType(JOptionPane.DEFAULT_OPTION);
		// Starts at false so an untouched box reads as not ticked.
		pane.setInputValue(new Boolean(false));
		pane.validate();
		return pane;
	}
}
