package com.selbezo.componentes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Clase para el manejo de la configuración y preferencias de los usuarios.
 */
public class AEAT_Configuracion 
{
	// Atributos
	/**
	 * Atributo para manejar la configuración y preferencias.
	 */
	private Properties cfgPref = new Properties();
	private File m_f;
	
	/**
	 * Constructor. Carga un fichero con nombre dado al inicializarse.
	 * @param Fichero Nombre de archivo con las preferencias del usuario.
	 */
	public AEAT_Configuracion(String Fichero)
	{
		try 
		{
			m_f=new File(Fichero);
			
			// A missing file is not an error. The object then starts with no entries.
			if(m_f.exists())
			{
				cfgPref.load(new FileInputStream(m_f));
			}	
		}
		catch(Exception exx)
		{
			// Load failures are only printed, and the entries read so far are kept.
			System.out.println(exx.toString());
		}
	}
	
	/**
	 * Función que devuelve la entrada asociada a un texto dado.
	 * @param nombre Nombre con el que se buscará una determinada entrada.
	 * @return El valor asociado con el nombre dado. 
	 */
	public String dameEntrada(String nombre)
	{
		// Returns null for a name with no entry.
		return cfgPref.getProperty(nombre);
	}

	/**
	 * Función para escribir la entrada de configuración indicada.
	 * @param nombre Nombre de la configuración.
	 * @param valor Valor que tendrá dentro de la entrada.
	 */
	public void escribeEntrada(String nombre, String valor)
	{
		// The change stays in memory until salvarConfiguracion() is called.
		cfgPref.setProperty(nombre, valor);
	}
	
	/**
	 * Función para salvar toda la configuración realizada.
	 */
	public void salvarConfiguracion()
	{
		try
		{
			if(!m_f.exists())
				m_f.createNewFile();
			// Opening the stream truncates the file, and store() then rewrites every entry.
			FileOutputStream fo=new FileOutputStream(m_f);
			cfgPref.store(fo, "");			
		}
		catch(Exception exx)
		{
			// Write failures are only printed and never reach the caller.
			System.out.println(exx.toString());
		}
	}
}
