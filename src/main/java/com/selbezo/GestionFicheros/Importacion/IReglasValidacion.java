package com.selbezo.GestionFicheros.Importacion;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Importacion de un fichero al motor aplicando las reglas de validacion (fase ReglasValidacion de
 * la importacion). La implementan BOE.ReglasValidacion y XML.ReglasValidacion.
 */
public interface IReglasValidacion {

	/**
	 * Importa el fichero dando de alta sus registros en el motor.
	 *
	 * @param ruta ruta del fichero origen
	 * @return false si hay algun error, se ha cancelado o se ha superado el maximo de errores
	 */
	public boolean reglasDeValidacion(String ruta);

	/** Las reglas de registro de la tabla se disparan al dar de alta cada registro. */
	public void establecerlistaTablasConReglasRegistroAlInsert(String tabla);

	/** Pone en el motor el discriminante de las reglas de totales. */
	public void establecerDiscriminanteParaReglasDeTotales();

	/** Campos que se suman al agregar los registros repetidos de la tabla. */
	public void establecerCamposDeTablaConPosibilidadDeAgregar(String tabla, ArrayList campos);

	/** TABLA -> ArrayList de Long con el id fisico de los registros a los que se ha agregado otro. */
	public HashMap getRegistrosAgregados();

	/** Errores (RegError) de la ultima importacion. */
	public ArrayList getListaErrores();

	/** Avisos (RegError) de la ultima importacion. */
	public ArrayList getListaWarning();

	/**
	 * True once the errors of the last import went over the maximum allowed; reglasDeValidacion
	 * then returns false.
	 */
	public boolean getSuperoNumeroMaximoErrores();

	/**
	 * Asks the running import to stop. The import then returns false instead of finishing.
	 */
	public void cancelar();
}
