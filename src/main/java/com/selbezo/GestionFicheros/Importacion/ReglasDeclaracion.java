package com.selbezo.GestionFicheros.Importacion;

import com.selbezo.GestionFicheros.GestorFicheros;
import com.selbezo.GestionFicheros.GestorTraducciones.BOE.GestorTraduccionesBOE;
import com.selbezo.GestionFicheros.GestorTraducciones.GestorTraducciones;
import com.selbezo.GestionFicheros.IGestorFicheros;
import com.selbezo.Motor.IMotor;
import com.selbezo.Motor.IMotorGestionFicheros;
import com.selbezo.ProcesadorReglas.GestionReglas.TipoValidacionReglas;
import com.selbezo.Utilidades.GestorLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Reglas de la declaracion, tras dar de alta sus registros (fase ReglasDeclaracion de la
 * importacion):
 * 1. vuelve a disparar las reglas de registro de cada registro al que se han agregado otros,
 *    porque sus importes han cambiado tras su alta;
 * 2. dispara, con el tipo de reglas Fichero, las reglas de tipo "Fichero" del fichero de
 *    traducciones, sobre los registros activos del motor (los ultimos dados de alta).
 * Los errores se anotan en la linea "0".
 */
public class ReglasDeclaracion extends ComunReglasValidacion
{
	/**
	 * Null means there are no aggregated records to validate again.
	 */
	private HashMap registrosAgregadosAValidar = null;

	public ReglasDeclaracion(IGestorFicheros gestor, IMotor motor)
	{
		super((GestorFicheros) gestor);

		try
		{
			// Reuses the translation manager already held by gestorFichero. It is loaded and
			// stored there only when missing, so later phases share one instance.
			Gestor = (GestorTraducciones) gestorFichero.getGestorTraducciones();
			if (Gestor == null)
			{
				GestorTraduccionesBOE gestorBOE = new GestorTraduccionesBOE();
				// If loading fails, Gestor stays null and recorridoFicheroReglasValidacion throws
				// instead of firing any rule.
				if (gestorBOE.cargarEstructura(gestorFichero.getFicheroGestorTraducciones()))
				{
					gestorFichero.setGestorTraducciones(gestorBOE);
					Gestor = gestorBOE;
				}
				else
					GestorLog.mostrarERROR("Imposible abrir GestorTraducciones");
			}
			prvMotor = (IMotorGestionFicheros) motor;
			ArbolDelMotor = prvMotor.getArbolDatos();
			gestorFichero.errClear();
		}
		catch (Exception e)
		{
			mostrarError("Constructor", e.toString());
		}
	}

	protected void mostrarError(String metodo, String mensaje)
	{
		GestorLog.mostrarERROR("ReglasDeclaracion::" + metodo + " : " + mensaje);
	}

	/**
	 * @param registrosAgregados los de ReglasValidacion.getRegistrosAgregados(); puede ser null
	 * @return false si alguna regla da error, se ha cancelado o se ha superado el maximo de errores
	 */
	public boolean validar(HashMap registrosAgregados)
	{
		// Kept in a field because reglasDeValidacion() takes no arguments and
		// recorridoFicheroReglasValidacion reads it.
		registrosAgregadosAValidar = registrosAgregados;
		return reglasDeValidacion();
	}

	protected void recorridoFicheroReglasValidacion() throws Exception
	{
		if (Gestor == null)
			throw new Exception("No dispongo de gestor de traducciones");

		// Registros agregados: sus reglas de registro con los valores sumados
		if (registrosAgregadosAValidar != null)
		{
			Iterator it = registrosAgregadosAValidar.keySet().iterator();
			while (it.hasNext())
			{
				String tabla = it.next().toString();
				ArrayList ids = (ArrayList) registrosAgregadosAValidar.get(tabla);
				for (int i = 0; i < ids.size(); i++)
				{
					// Cancelling ends the phase without an exception.
					if (gestorFichero.fueCancelado)
						return;
					// Record rules act on the motor's current record, so the motor must first be
					// positioned on the aggregated record. An id that is not found ends the phase
					// with an exception.
					if (!prvMotor.moveIdFisico(((Long) ids.get(i)).longValue(), tabla))
						throw new Exception("No se encuentra el registro " + ids.get(i) + " de la tabla " + tabla);
					// A false result stops everything that is left, including the file rules.
					if (!dispararReglasDeRegistro(tabla, false))
						return;
				}
			}
		}

		// Reglas de fichero
		ArrayList reglas = Gestor.getReglasFichero();
		// getReglasFichero is a flat list of pairs: a key, then its list of rule names. Only the
		// names are used. For example, [k0, [r1, r2], k1, [r3]] fires r1, r2 and r3 in that order.
		for (int i = 0; i < reglas.size(); i += 2)
		{
			ArrayList nombres = (ArrayList) reglas.get(i + 1);
			for (int j = 0; j < nombres.size(); j++)
			{
				if (gestorFichero.fueCancelado)
					return;
				if (!dispararRegla(nombres.get(j).toString(), TipoValidacionReglas.DispararReglasFichero, false))
					return;
			}
		}
	}

	public ArrayList getListaErrores()
	{
		return gestorFichero.getListaErrores();
	}

	public boolean getSuperoNumeroMaximoErrores()
	{
		return superoNumeroMaximoErrores;
	}
}
