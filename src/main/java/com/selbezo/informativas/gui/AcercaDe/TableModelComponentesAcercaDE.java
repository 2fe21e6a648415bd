/*
 * Supplies the About dialog's component table and the platform and module identity strings, all
 * read from one properties file under the working path. Each getter first calls
 * cargaFicheroVersion, which fills a static Properties. If loading fails, prop stays null, the
 * getter returns a fixed default and the next call tries again. Table rows come from keys
 * ComponenteN.Nombre, .Version and .Vendedor, numbered from 1.
 */
package com.selbezo.informativas.gui.AcercaDe;

import com.selbezo.informativas.PlataformaInformativas;
import com.selbezo.informativas.util.PathTrabajo;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

public class TableModelComponentesAcercaDE extends AbstractTableModel {
	private Vector filas = new Vector();
	private static Properties prop = null; 
	private static Logger logger = java.util.logging.Logger.getLogger(TableModelComponentesAcercaDE.class.getName());
	
public TableModelComponentesAcercaDE ()
{
	super();
	cargaFicheroVersion("lib/Componentes.properties");
} 
/**
 * Loads only while prop is null, so a successful load is kept and later calls reuse it whatever
 * file they name. The path is the working path joined directly to the given name, with no
 * separator added.
 */
public static void cargaFicheroVersion(String fichero)
{
	if (prop == null)
	{
		prop = new Properties();
		// Leer propiedades
		try
		{
			if (PathTrabajo.getPathTrabajoSinProtocolo() != null)
			{
				FileInputStream fis = new FileInputStream(PathTrabajo.getPathTrabajoSinProtocolo()+fichero);
				prop.load(fis);
				fis.close();
			}
			else
			{
				logger.log(Level.SEVERE, "No se pudo encontrar el directorio de trabajo");
				prop = null;
			}
		}
		catch (IOException ioe)
		{
			logger.log(Level.WARNING, "No se encontro el fichero de componentes", ioe);
			prop = null;				 
		}		
	}
}

public static String getModeloPlataforma ()
{
	String retorno = null;
	cargaFicheroVersion("lib/Componentes.properties");
	if (prop != null)
	{		
		// Without a MODELO key the prefix is INF, so version 1.20 gives INF_1.20_ followed by the
		// OS character.
		retorno = prop.getProperty("MODELO","INF")+"_"+getVersionPlataforma()+"_"+PlataformaInformativas.getOSId().getOSChar();
	}	
	else
	{
		retorno = "INF"+"_"+getVersionPlataforma()+"_"+PlataformaInformativas.getOSId().getOSChar();
	}
	return retorno;
}
public static String getEjercicioPlataforma ()
{
	
	cargaFicheroVersion("lib/Componentes.properties");
	if (prop != null)
	{
		return prop.getProperty("EJERCICIO","2005");
	}
	else
	{
		return "2005";
	}
}
public static String getCopyrightPlataforma ()
{
	cargaFicheroVersion("lib/Componentes.properties");
	if (prop != null)
	{
		// With EJERCICIO=2010 this gives "2005 - 2010"; when the file cannot be loaded, only
		// "2005" is returned.
		return "2005 - " + prop.getProperty("EJERCICIO","2005");
	}
	else
	{
		return getEjercicioPlataforma();
	}
}
public static String getVersionPlataforma ()
{
	cargaFicheroVersion("lib/Componentes.properties");
	if (prop != null)
	{
		return prop.getProperty("VERSION","0.00");
	}
	else
	{
		return "0.00";
	}
}
public static String getNombreModulo ()
{
	cargaFicheroVersion("lib/Componentes.properties");
	if (prop != null)
	{
		return prop.getProperty("NOMBRE_MODULO","MODULO DE IMPRESIÓN Y VALIDACIÓN");
	}
	else
	{
		return "MODULO DE IMPRESIÓN Y VALIDACIÓN";
	}
}
public static String getEjercicioModulo ()
{
	cargaFicheroVersion("lib/Componentes.properties");
	if (prop != null)
	{
		return prop.getProperty("EJERCICIO_MODULO","2006");
	}
	else
	{
		return "2006";
	}
}
public static String getVersionModulo ()
{
	cargaFicheroVersion("lib/Componentes.properties");
	if (prop != null)
	{
		return prop.getProperty("VERSION_MODULO","0.00");
	}
	else
	{
		return "0.00";
	}
}
/**
 * @see javax.swing.table.TableModel#getColumnCount()
 */
public int getColumnCount()
{
	return 3;
}
/**
 * @see javax.swing.table.TableModel#getColumnName(int)
 */
@Override
public String getColumnName(int columna)
{
	String retorno;
	switch (columna)
	{
		case 0:
			retorno = AcercaMensajes.getString("TableModelComponentesAcercaDE.Table.Columna.1"); 
			break;
		case 1:
			retorno =  AcercaMensajes.getString("TableModelComponentesAcercaDE.Tabel.Columna.2");
			break;
		case 2:
			retorno = AcercaMensajes.getString("TableModelComponentesAcercaDE.Table.Columna.3");
			break;
		default:
			retorno = null;				
	}
	return retorno;
}
/**
 * @see javax.swing.table.TableModel#getRowCount()
 */
public int getRowCount()
{
	// Counts consecutive ComponenteN.Nombre keys from N=1, stopping at the first missing key or
	// when i reaches the number of properties. With Componente1 and Componente2 named, Componente3
	// absent and more than three properties, i ends at 3 and 2 rows are reported.
	if (prop != null)
	{
		int i = 1;
		while (i < prop.size() && prop.getProperty("Componente"+new Integer(i)+".Nombre") != null)
		{
			i++;
		}

		return i-1;
	}
	else
	{
		return 0;
	}
}
/**
 * @see javax.swing.table.TableModel#getValueAt(int, int)
 */
public Object getValueAt(int row, int column)
{
	String retorno;
	switch (column)
	{
		case 0:
			// Rows are 0-based while keys start at 1, so row 0 reads Componente1; a JTable asks
			// only for rows below getRowCount, which is 0 when prop is null.
			retorno = prop.getProperty("Componente"+new Integer(row+1)+".Nombre");
			break;
		case 1:
			retorno = prop.getProperty("Componente"+new Integer(row+1)+".Version");
			break;
		case 2:
			retorno = prop.getProperty("Componente"+new Integer(row+1)+".Vendedor");
			break;
		default:
			retorno = null;				
	}
	return retorno;
}
@Override
public Class getColumnClass(int columna)
{
	return String.class;
}


}
