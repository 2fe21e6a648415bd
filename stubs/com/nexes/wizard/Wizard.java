/*
 * Stand-in for the outside wizard library com.nexes.wizard, which no package registry serves.
 * Written from what this program calls on it (informativas.command.VerImportacionCommand,
 * MostrarWizardExportacionCommand and the gui.importacion / gui.obtencion descriptors).
 */
package com.nexes.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;

/**
 * Asistente modal de varios pasos. Cada paso es un WizardPanelDescriptor registrado con un
 * identificador; los botones Atras / Siguiente (Finalizar en el ultimo paso) / Cancelar recorren
 * los pasos segun lo que devuelve cada descriptor.
 *
 * Uso: new Wizard(frame), registerWizardPanel(id, descriptor)..., setCurrentPanel(idInicial),
 * showModalDialog(), que devuelve FINISH_RETURN_CODE o CANCEL_RETURN_CODE (cerrar la ventana
 * cuenta como cancelar).
 */
public class Wizard {

	public static final int FINISH_RETURN_CODE = 0;
	public static final int CANCEL_RETURN_CODE = 1;

	private static final String TEXTO_ATRAS = "< Atr\u00e1s";
	private static final String TEXTO_SIGUIENTE = "Siguiente >";
	private static final String TEXTO_FINALIZAR = "Finalizar";
	private static final String TEXTO_CANCELAR = "Cancelar";

	private WizardModel wizardModel = new WizardModel();
	private JDialog wizardDialog;
	private JPanel cardPanel;
	private CardLayout cardLayout;
	private JButton backButton;
	private JButton nextButton;
	private JButton cancelButton;
	private int returnCode = CANCEL_RETURN_CODE;

	/**
	 * @param owner ventana propietaria del dialogo (puede ser null)
	 */
	public Wizard(Frame owner) {
		wizardDialog = new JDialog(owner, true);
		initComponents();
	}

	/**
	 * @return el dialogo del asistente (por ejemplo para poner el titulo)
	 */
	public JDialog getDialog() {
		return wizardDialog;
	}

	public WizardModel getModel() {
		return wizardModel;
	}

	/**
	 * Registra un paso. El descriptor debe tener ya su componente.
	 */
	public void registerWizardPanel(Object id, WizardPanelDescriptor panel) {
		cardPanel.add(panel.getPanelComponent(), String.valueOf(id));
		panel.setWizard(this);
		wizardModel.registerPanel(id, panel);
	}

	/**
	 * Muestra el paso con ese identificador: avisa aboutToHidePanel al actual, pone los botones
	 * segun el nuevo paso y le avisa aboutToDisplayPanel y, ya visible, displayingPanel.
	 * Un identificador no registrado no cambia nada.
	 */
	public void setCurrentPanel(Object id) {
		if (id == null || wizardModel.getPanelDescriptor(id) == null)
			return;

		WizardPanelDescriptor oldPanel = wizardModel.getCurrentPanelDescriptor();
		if (oldPanel != null)
			oldPanel.aboutToHidePanel();

		wizardModel.setCurrentPanel(id);
		WizardPanelDescriptor newPanel = wizardModel.getCurrentPanelDescriptor();

		resetButtonsToPanelRules();
		newPanel.aboutToDisplayPanel();
		cardLayout.show(cardPanel, String.valueOf(id));
		newPanel.displayingPanel();
	}

	/**
	 * Muestra el dialogo y espera a que se cierre.
	 *
	 * @return FINISH_RETURN_CODE si se pulso Finalizar, CANCEL_RETURN_CODE si se cancelo
	 */
	public int showModalDialog() {
		wizardDialog.setModal(true);
		wizardDialog.pack();
		wizardDialog.setLocationRelativeTo(wizardDialog.getOwner());
		wizardDialog.setVisible(true);
		return returnCode;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setBackButtonEnabled(boolean b) {
		backButton.setEnabled(b);
	}

	public void setNextFinishButtonEnabled(boolean b) {
		nextButton.setEnabled(b);
	}

	public void setCancelButtonEnabled(boolean b) {
		cancelButton.setEnabled(b);
	}

	/**
	 * Pone los botones segun el paso actual: Atras si tiene anterior, Siguiente si tiene
	 * siguiente, con el texto Finalizar si el siguiente es FINISH.
	 */
	public void resetButtonsToPanelRules() {
		WizardPanelDescriptor descriptor = wizardModel.getCurrentPanelDescriptor();
		if (descriptor == null)
			return;
		backButton.setEnabled(descriptor.getBackPanelDescriptor() != null);
		Object next = descriptor.getNextPanelDescriptor();
		nextButton.setText(WizardPanelDescriptor.FINISH.equals(next) ? TEXTO_FINALIZAR : TEXTO_SIGUIENTE);
		nextButton.setEnabled(next != null);
		cancelButton.setEnabled(true);
	}

	/**
	 * Cierra el dialogo devolviendo ese codigo desde showModalDialog.
	 */
	public void close(int code) {
		returnCode = code;
		wizardDialog.setVisible(false);
		wizardDialog.dispose();
	}

	private void initComponents() {
		cardLayout = new CardLayout();
		cardPanel = new JPanel(cardLayout);
		cardPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		cardPanel.setPreferredSize(new Dimension(560, 380));

		backButton = new JButton(TEXTO_ATRAS);
		nextButton = new JButton(TEXTO_SIGUIENTE);
		cancelButton = new JButton(TEXTO_CANCELAR);

		backButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				WizardPanelDescriptor descriptor = wizardModel.getCurrentPanelDescriptor();
				if (descriptor != null)
					setCurrentPanel(descriptor.getBackPanelDescriptor());
			}
		});
		nextButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				siguiente();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				close(CANCEL_RETURN_CODE);
			}
		});

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(backButton);
		buttonPanel.add(nextButton);
		buttonPanel.add(Box.createHorizontalStrut(20));
		buttonPanel.add(cancelButton);

		JPanel southPanel = new JPanel(new BorderLayout());
		southPanel.add(new JSeparator(), BorderLayout.NORTH);
		southPanel.add(buttonPanel, BorderLayout.CENTER);

		wizardDialog.getContentPane().setLayout(new BorderLayout());
		wizardDialog.getContentPane().add(cardPanel, BorderLayout.CENTER);
		wizardDialog.getContentPane().add(southPanel, BorderLayout.SOUTH);

		wizardDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		wizardDialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close(CANCEL_RETURN_CODE);
			}
		});
	}

	private void siguiente() {
		WizardPanelDescriptor descriptor = wizardModel.getCurrentPanelDescriptor();
		if (descriptor == null)
			return;
		if (!descriptor.aboutToMoveNext())
			return;
		Object next = descriptor.getNextPanelDescriptor();
		if (WizardPanelDescriptor.FINISH.equals(next)) {
			descriptor.aboutToHidePanel();
			close(FINISH_RETURN_CODE);
		} else {
			setCurrentPanel(next);
		}
	}
}
