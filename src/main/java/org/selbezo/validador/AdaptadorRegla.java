/*
 * Default base for InterfazRegla. It gathers ValidacionError objects in a list and keeps the
 * trigger names that algunLanzador checks for JValidador.validar(String[]). It also keeps the set
 * returned by modificadas. validar passes by default, and resulValidacion caches the first result
 * it gets.
 */
package org.selbezo.validador;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class AdaptadorRegla implements InterfazRegla
{
	
	protected ArrayList<ValidacionError> m_errores = new ArrayList<ValidacionError>();
	protected TreeSet<String> m_lanzadores = new TreeSet<String>();
	protected TreeSet<String> m_modificadas = new TreeSet<String>();
	/**
	 * Once set, the cached result stops resulValidacion from calling validar again, even if the
	 * data changes.
	 */
	Resultado ultimoRes = null;
	
	/**
	 * Null means the rule is not bound to a validator, so JValidador.añadirRegla accepts it
	 * anywhere.
	 */
	public JValidador dameValidador() 
	{
		return null;
	}
	    
	public AdaptadorRegla()
	{
	 	super();
	}

	public AdaptadorRegla(String[] lanzadores) {
		super();
		m_lanzadores.addAll( Arrays.asList(lanzadores) );
	}

	public void añadirError(ValidacionError e)
	{
		m_errores.add(e);
	}
	
	public void accionError() {}
	public void accion() {}

	public Set<String> modificadas()
	{
		return m_modificadas;
	}
	
	public Resultado resulValidacion()
	{
		if ( ultimoRes == null)
		{ 
			ultimoRes = validar();
		}
		return ultimoRes;
	}

	public Resultado validar() {
		return Resultado.Bien;
	}

	public boolean esLanzador(String nombre)
	{
		return m_lanzadores.contains(nombre);
	}
	

	/**
	 * True as soon as any given name is a trigger; an empty array gives false.
	 */
	public boolean algunLanzador(String[] nombres)
	{
		for( int i = 0; i < nombres.length; i++ )
		{
			if( m_lanzadores.contains(nombres[i]) )
				return true;
		}
		return false;
	}

	public List<ValidacionError> errores() {
		return m_errores;
	}
	
}
