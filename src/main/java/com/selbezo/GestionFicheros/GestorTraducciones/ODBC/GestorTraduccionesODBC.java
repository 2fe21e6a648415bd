package com.selbezo.GestionFicheros.GestorTraducciones.ODBC;

import com.selbezo.GestionFicheros.GestorTraducciones.GestorTraducciones;
import com.selbezo.Utilidades.GestorLog;

// Traducciones para importar desde otra base de datos (opción TRANSODBC). Mismo formato que
// GestorTraducciones; cada Tabla lleva TABLAORIGEN (tabla de la base de datos origen), y opcionalmente
// RELACIONADAS ("TABLA:campoDestino=campoOrigen,...;...") y FILTRO (columna que filtra la importación);
// cada Campo lleva CAMPOORIGEN (columna origen) y opcionalmente LITERAL, OBLIGATORIO y TIPODATO.

public class GestorTraduccionesODBC extends GestorTraducciones
{
	public GestorTraduccionesODBC()
	{
		super();
	}

	@Override
	protected void mostrarError(String metodo, String msg)
	{
		// Errors go only to the log, prefixed with class and method (for example
		// "GestorTraduccionesODBC::cargarEstructura : ..."), and never propagate to the caller.
		GestorLog.mostrarERROR("GestorTraduccionesODBC::" + metodo + " : " + msg);
	}
}
