package com.selbezo.Utilidades;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Properties;

/** 
 * Esta clase se va a encargar de 
 * generar de forma dinamica las clases que yo le indique
 * a partir de un fichero properties.
 */ 
public class GeneradorDinamicoClases
{
  private String propiedad = "";
  /**
   * Ruta del jar del que se lee el fichero Clases.properties
   */
  private String rutaFicheroJar = "";
  private Properties propiedades;
  /**
   * Static, so a loader set by any instance or call is shared by all later loads.
   */
  private static ClassLoader cargadorAEmplear = null;

  public void comun (String str, ClassLoader CL)
  {
    try
    {
      this.rutaFicheroJar=str;
      cargadorAEmplear=CL;
      this.propiedades = new Properties();
      // With a blank path no properties are loaded, so crearInstanciaClase then fails for every
      // key.
      if(this.rutaFicheroJar.trim().compareTo("")!=0)
      {
        InputStream tmpIser = new com.selbezo.Utilidades.LectorFicheroJar(this.rutaFicheroJar).getInputStream("Clases.properties");
        propiedades.load(tmpIser);
      }
    }
    catch (Exception ex)
    {
      com.selbezo.Utilidades.GestorLog.mostrarERROR("Error producido en GeneradorDinamicoClases::GeneradorDinamicoClases debido a: " + ex.toString());
    }
  }
  

  public GeneradorDinamicoClases(String rutaFicheroJar)
  {
    comun(rutaFicheroJar, null);
  }
  
  public GeneradorDinamicoClases(String rutaFicheroJar, URLClassLoader CL)
  {
    comun(rutaFicheroJar, CL);
  }
  
  public GeneradorDinamicoClases(Properties propiedades)
  {
    this.propiedades = propiedades;
  }
  
  
  
  
  
  
  /**
   * Instantiates, with no arguments, the class named under the property. Returns null if the key
   * is missing or the class fails to load.
   */
  public Object crearInstanciaClase(String propiedad)
  {
    try
    {
      this.propiedad = propiedad ;
      Class aux=(cargadorAEmplear==null) ? Class.forName(propiedades.getProperty(this.propiedad))
                                          : Class.forName(propiedades.getProperty(this.propiedad), true, cargadorAEmplear);
      return  aux.newInstance();
    }
    catch (Exception ex)
    {
      com.selbezo.Utilidades.GestorLog.mostrarERROR("La clase que está almacenada en la propiedad :" + this.propiedad + " no se ha podido generar");
      return null;
    }
  }

  public String getPropiedad()
  {
    return propiedad;
  }

  public void setPropiedad(String prop)
  {
    this.propiedad = prop;
  }

  public String getRutaFicheroJar()
  {
    return rutaFicheroJar;
  }

  public void setRutaFicheroJar(String rutaFicheroJar)
  {
    this.rutaFicheroJar = rutaFicheroJar;
  }
  
  public static boolean setClassLoader(ClassLoader CL)
  {
    cargadorAEmplear = CL;
    return true;
  }



    /**
     * Returns the parameter types of the first public constructor whose argument count matches and
     * whose arguments match by class. A null argument matches any type. Returns null if none fits.
     */
    public static Class[] clasesConstructor(Class inClass, Object[] thisObjects)
    {
        // Se mira cuál es el constructor que se necesita en función de los objetos que se
        // le van a pasar como parámetros.
        try
        {
            for (int i=0; i<inClass.getConstructors().length; i++)
            {
                // Se obtienen las clases.....
                Class[] tmpClass = (Class[])inClass.getConstructors()[i].getParameterTypes();
                // Ahora se recorre de objeto en objeto y se ve si es el mismo constructor
                // siempre y cuando el número de parámetros sea igual.....
                if (tmpClass.length!=thisObjects.length)
                {
                    // Si no tienen el mismo número de parámetros no pueden ser iguales.
                    continue;
                }
                // Si llega aquí es que tienen el mismo número de parámetros......
                boolean sol = true;
                for (int j=0; j<tmpClass.length; j++)
                {
                    // Se mira si las clases son iguales; los parametros nulos se aceptan
                    if (thisObjects[j]!=null)
                    {
                        if(!com.selbezo.Utilidades.FuncionesUtiles.clasesIguales(thisObjects[j].getClass(), tmpClass[j]))
                        {
                            // Si alguna es distinta se sale....
                            sol = false;
                            break;
                        }
                    }
                }
                if (sol)
                {
                    // Se ha encontrado el método correspondiente.
                    return tmpClass;
                }
            }
            return null;
        }
        catch(Exception ex)
        {
            return null;
        }
    }

    /**
      * Carga e instancia una clase de un jar. Si aun no hay cargador compartido
      * se crea uno nuevo para el jar; si con el se puede instanciar la clase sin
      * parametros se devuelve directamente, y si no, se guarda como cargador
      * compartido para esta y posteriores cargas.
      *
      * @param NombreJar String con la ruta del jar que utilizamos
      * @param NombreClase String con el nombre de la  clase que instanciamos
      * @param parametros Parametros del constructor, o null para el constructor sin parametros
      * @param classLoader Cargador padre a emplear, o null
      * @return Object con una instancia de dicha clase, o null si hay error
      */
    public static Object loadClassFromJarFile(String NombreJar, String NombreClase, Object[] parametros, ClassLoader classLoader)
    {
        try
        {
            //CargameLaClase
            if(NombreJar.length()==0)return null;
            // The prefix check is case sensitive. For example, "c:/x.jar" gives the URL
            // "jar:File:/c:/x.jar!/".
            if(NombreJar.indexOf("File:/")!=0)
            {
                NombreJar = "File:/"+NombreJar;
            }
            ArrayList listaURL = new ArrayList();
            StringBuffer fu = new StringBuffer();
            fu.append((CharSequence)"jar:");
            fu.append((CharSequence)NombreJar);
            fu.append((CharSequence)"!/");
            URL url = new URL(fu.toString());
            listaURL.add((Object)url);
            
            URL[] dummyURLs = (URL[])Array.newInstance(URL.class, listaURL.size());
            // A new loader is only kept as the shared one when no no-argument instance is
            // returned with it. After that, every jar path is ignored and the shared loader is
            // used.
            if (cargadorAEmplear==null)
            {
                URLClassLoader cargaDorNuevo;
                if (classLoader==null)
                {
                    cargaDorNuevo = URLClassLoader.newInstance((URL[])listaURL.toArray(dummyURLs));
                }
                else
                {
                    cargaDorNuevo = URLClassLoader.newInstance((URL[])listaURL.toArray(dummyURLs), classLoader);
                }
                Object dummy1 = null;
                try
                {
                    // Runs the no-argument constructor only when no parametros were given. If it
                    // succeeds, that instance is returned.
                    if (parametros==null)
                        dummy1 = (Object)cargaDorNuevo.loadClass(NombreClase).newInstance();
                }
                catch (Exception excepcion)
                {
                } // Es una captura de error que si ocurre no se prevee
                if (dummy1!=null)
                {
                    dummyURLs = null;
                    return dummy1;
                }
                cargadorAEmplear=cargaDorNuevo;
            }
            if (cargadorAEmplear!=null)
            {
                if (parametros==null)
                {
                    Class clase = cargadorAEmplear.loadClass(NombreClase);
                    return clase.newInstance();
                }
                else
                {
                    Class clase = cargadorAEmplear.loadClass(NombreClase);
                    Class[] parametrosClase = clasesConstructor(clase, parametros);
                    if (parametrosClase==null)
                    {
                        com.selbezo.Utilidades.GestorLog.mostrarERROR("No encuentro constructor con esos parametros para la clase " + NombreClase);
                        throw new Exception ("No encontrado constructor");
                    }
                    else
                    {
                        Constructor con = clase.getConstructor(parametrosClase);
                        Object retornoObject =  con.newInstance(parametros);
                        if (retornoObject==null)
                        {
                            com.selbezo.Utilidades.GestorLog.mostrarERROR("El constructor de la clase " + NombreClase + " retorno nulo");
                            throw new Exception ("El constructor de la clase " + NombreClase + " retorno nulo");
                        }
                        else
                        {
                            return retornoObject;
                        }
                    }
                }
            }
            else
            {
                return null;
            }
        }
        catch(Exception ex)
        {
            return null;
        }
    }
    
    public static Object loadClassFromJarFile(String NombreJar, String NombreClase,  ClassLoader classLoader)
    {
        return loadClassFromJarFile(NombreJar, NombreClase, null, classLoader);             
    }
    
    public static Object loadClassFromJarFile(String NombreJar, String NombreClase,  Object[] parametros)
    {
        return loadClassFromJarFile(NombreJar, NombreClase,parametros, null);             
    }
    public static Object loadClassFromJarFile(String NombreJar, String NombreClase)
    {
        try
        {
            return loadClassFromJarFile(NombreJar, NombreClase, null, null);             
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    public static Object loadClassFromPath(String nombrePaquete)
    {
        try
        {
            Object tmpClass = ((cargadorAEmplear==null) ? Class.forName(nombrePaquete)
                                                        : Class.forName(nombrePaquete, true, cargadorAEmplear)).newInstance();
            return  tmpClass;
        }
        catch(Exception ex)
        {
            return null;
        }
    }

    /**
     * Tal como podemos crear la clase, vamos a permitir obtener el metodo 
     * de la clase y lanzarlo
     * @param instancia Instancia de la clase con la que invocaremos al método
     * @param metodo Nombre del método
     * @param ParametrosConstructor Array de clase con los parametros del método
     * @param parametros Los parametros con los que ira el método
     * @return Retorna NULL si no ha sido posible invocarlo...
     */ 
    public static ArrayList ejecutaMetodoDeClase(Object instancia, String metodo, Class[] ParametrosConstructor, Object[] parametros)
    {
      try
      {
        // Entry 0 is always true and entry 1 is the value the method returned, which may be null.
        // A null list means the lookup or the invocation failed.
        ArrayList aux = new ArrayList();
        aux.add((Object)new Boolean(true));
        aux.add((Object)instancia.getClass().getMethod(metodo,ParametrosConstructor).invoke(instancia, parametros));
        return aux;
      }
      catch(Exception ex)
      {
        return null;
      }
    }
  
}
