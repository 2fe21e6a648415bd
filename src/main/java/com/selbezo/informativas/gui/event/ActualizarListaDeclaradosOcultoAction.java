package com.selbezo.informativas.gui.event;

import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.awt.event.ActionEvent;

/**
 * Refresca, sin mostrarlas, las listas de declarados afectadas por las partidas que cambió la
 * última ejecución del motor.
 */
public class ActualizarListaDeclaradosOcultoAction extends UsuarioAction
{
	public ActualizarListaDeclaradosOcultoAction(IVistaPlataformaInformativas vista)
	{
		super(vista);
		putValue(NAME, EventMensajes.getString("ActualizarListaDeclaradosOcultoAction.Nombre.Texto"));
		putValue(SHORT_DESCRIPTION, EventMensajes.getString("ActualizarListaDeclaradosOcultoAction.Descripcion.Texto"));
	}

	public void actionPerformed(ActionEvent e)
	{
		// The partidas are read from the controlador when the event fires, so this must run after
		// the ejecución whose changes it refreshes.
		vista.getControlador().actualizarlistaDeclaradosOcultoNoSQL(vista.getControlador().getListaPartidasAfectadasEnUnaEjecucion());
	}
}
