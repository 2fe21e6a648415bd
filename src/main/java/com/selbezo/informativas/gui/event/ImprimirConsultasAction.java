package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.gui.wizardconsultas.PanelConsultas;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * Imprime en PDF el resultado de la consulta del panel de consultas en el que está el origen.
 */
public class ImprimirConsultasAction extends UsuarioAction
{
	public ImprimirConsultasAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("ImprimirConsultasAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("ImprimirConsultasAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// The source must be a Component. If it sits in no PanelConsultas, panel is null and the
		// display receives null.
		Object panel = SwingUtilities.getAncestorOfClass(PanelConsultas.class, (Component)e.getSource());
		vista.showDisplay(IVistaPlataformaInformativas.EnumDisplay.IMPRIMIRCONSULTAS, panel);
	}
}
