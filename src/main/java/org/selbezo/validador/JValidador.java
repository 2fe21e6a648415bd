/*
 * Keeps an ordered list of rules and runs them, folding each Resultado into a total with
 * incrementar and gathering the errors of failing rules. validar() runs every rule.
 * validar(String[]) runs only rules triggered by the given names, and the names in a passing
 * rule's modificadas can trigger later rules in the list. A RollBack result stops the run at once,
 * after calling the subclass's RollBack.
 */
package org.selbezo.validador;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

public abstract class JValidador
{
	private ArrayList<InterfazRegla> m_listaReglas;	
	private ArrayList<ValidacionError> m_listaErrores;
	
	protected JValidador()
	{
		m_listaReglas = new ArrayList<InterfazRegla>();
		m_listaErrores = new ArrayList<ValidacionError>();
	}
	
	public void añadirRegla(InterfazRegla r)
	{
		// Rejects rules bound to another validator, with a console message; rules that return null
		// are accepted.
		if( (r.dameValidador() != null) && (r.dameValidador() != this) )
		{
			System.out.println("No se pueden añadir reglas de otro validador.");
			return;
		}

		m_listaReglas.add(r);
	}
		
	public InterfazRegla regla(int i)
	{
		return m_listaReglas.get(i);
	}

	public ValidacionError error(int i)
	{
		return m_listaErrores.get(i);
	}

	public int nErrores()
	{
		return m_listaErrores.size();
	}
	
	public Resultado validar()
	{
		Resultado resFinal = Resultado.Bien;
		// borrador is -1 while no rule has failed, 1 while every failure has been SoloBorrador,
		// and 0 after any other failure. SoloBorrador is returned only if every failure was
		// SoloBorrador.
		int i, borrador = -1;
		m_listaErrores.clear();
	
		for( i = 0; i < m_listaReglas.size(); i++ )
		{
			Resultado res = regla(i).validar();

			resFinal = resFinal.incrementar( res );

			if( res != Resultado.Bien)
			{
				if( (borrador == -1 || borrador == 1) && res == Resultado.SoloBorrador)
					borrador = 1;
				else
					borrador = 0;

				// accionError runs before the errors are copied, because several rules add their
				// message there.
				regla(i).accionError();				
				m_listaErrores.addAll( regla(i).errores() );

				if( res == Resultado.RollBack )
				{
					RollBack();
					return Resultado.RollBack;
				}
			}
			else
			{
				regla(i).accion();
			}			
		}

		if( borrador == 1 )
			return Resultado.SoloBorrador;
			
		return resFinal;
	}
	public Resultado validar(String[] cad)
	{
		int i;
		Resultado resFinal = Resultado.Bien;

		m_listaErrores.clear();
		
		TreeSet<String> cads = new TreeSet<String>(Arrays.asList(cad));
		
		for( i = 0; i < m_listaReglas.size(); i++ )
		{
			Resultado res = Resultado.Bien;
		
			// cads only grows, and names added by a rule can trigger only the rules after it.
			if( regla(i).algunLanzador( cads.toArray( new String[]{}) ) )
			{			
				res = regla(i).validar();
	
				resFinal = resFinal.incrementar( res );

				if( res != Resultado.Bien)
				{
					regla(i).accionError();
					
					m_listaErrores.addAll( regla(i).errores() );
					
					if( res == Resultado.RollBack)
					{
						RollBack();
						return Resultado.RollBack;
					}
				}
				else
				{
					regla(i).accion();
					cads.addAll( regla(i).modificadas() );
				}	
			}
		}				
		return resFinal;
	}
	
	public abstract void RollBack();
}
