package com.selbezo.Utilidades;

import com.selbezo.Motor.IMotorGestionFicheros;
import com.selbezo.Puente.BusquedaNodos;
import com.selbezo.Puente.PuenteOperacionesConDatos;
import com.selbezo.Puente.TablaMotor;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 * Vamos a permitir congelar el motor en un estado, y luego descongelarlo 
 */ 
public class FreezerMotor
{
    protected IMotorGestionFicheros motor = null;
    protected BusquedaNodos buscadorDeNodosTablaMotor = null;
    protected boolean isfreezed=false;
    protected NodoArbol arbolMotor = null;
    /**
     * Six entries per table: name, active key, access key, upper key, data map, state map. The
     * last four are null when the freeze is not complete.
     */
    protected ArrayList<Object> listaClaves = null;
    protected boolean congelacionCompleta = false;

    public FreezerMotor(Object motor)
    {
      this.motor = (IMotorGestionFicheros)motor;
      this.buscadorDeNodosTablaMotor = ((PuenteOperacionesConDatos)this.motor.getPuenteDatos()).getBuscadorNodos();
      isfreezed=false;
      arbolMotor = this.motor.getArbolDatos();
      listaClaves = new ArrayList<Object>();
    }

    /**
     * Publico para poder obtener el nombre de la tabla de estados
     * en un determinado momento
     *
     * @param key String con el nombre de la tabla
     * @return String con el nombre de la tabla de estados, o cadena vacia si hay error
     */
    public String getNombreTablaEstados(String key)
    {
      try
      {
        return ( (TablaMotor)this.buscadorDeNodosTablaMotor.buscarNodo(key, this.motor.getNodoPrincipal())).
        getNombreEstados();
      }
      catch(Exception ex)
      {
        this.mostrarError("getNombreTablaEstados",ex.toString());
      }
      return "";
    }

  
    /**
     * Walks the tree depth first and stops at the first failure. The list may then hold only part
     * of the tree.
     */
    protected boolean freezeNode(NodoArbol node)
    {
      try
      {
        boolean correcto=true;
        long clave = this.motor.obtenerClaveActiva(node.getNombreNodo());
        //Tabla, Clave
        listaClaves.add((Object)node.getNombreNodo());
        //Vamos a ver la congelacion completa
        if(congelacionCompleta)
        {
          TablaMotor tablaMotor=null; 
          tablaMotor = (TablaMotor)buscadorDeNodosTablaMotor.buscarNodo(node.getNombreNodo(), motor.getNodoPrincipal());
          //Agregamos Clave Activa
          listaClaves.add(new Long(tablaMotor.getClaveActiva()));
          //Agregamos Clave Acceso a Datos
          listaClaves.add(new Long(tablaMotor.getClaveAccesoADatos()));
          //Agregamos Clave Superior
          listaClaves.add(new Long(tablaMotor.getClaveSuperior()));
          //RsDatos
          HashMap tRsDatos = null;
          // The maps are cloned so that later changes to the table do not alter the frozen copy.
          // The clone is shallow.
          if(tablaMotor.getRsDatos()!=null)tRsDatos = (HashMap)tablaMotor.getRsDatos().clone();
          listaClaves.add(tRsDatos);
          //RsEstados
          HashMap tRsEstados = null;
          if(tablaMotor.getRsEstados()!=null)tRsEstados = (HashMap)tablaMotor.getRsEstados().clone();
          listaClaves.add(tRsEstados);
          //Liberamos
          tablaMotor=null;
        }
        else
        {
          listaClaves.add((Object)new Long(clave));
          listaClaves.add(null);
          listaClaves.add(null);
          listaClaves.add(null);
          listaClaves.add(null);
        }

        // Si tiene hijos los recorre
        for(int h=0;h<node.numeroHijos();h++)
        {
          //incluir si no todo correcto. pararlo todo
          correcto=correcto && freezeNode(node.getHijo(h));
          if(!correcto) return false;
        }
        return correcto;
      }
      catch(Exception ex)
      {
        this.mostrarError("freezeNode",ex.toString());
        return false;
      }
    }

    /**
     * Only one freeze is allowed at a time. The mode chosen here also decides how unfreeze
     * restores the tables.
     */
    public boolean freeze(boolean congelacionCompleta)
    {
      try
      {
        if(isfreezed)throw new Exception("no se puede freeze dos veces, llame a unfreeze");
        this.congelacionCompleta = congelacionCompleta;
        listaClaves.clear();
        isfreezed = freezeNode(this.arbolMotor);
        return isfreezed;
      }
      catch(Exception ex)
      {
        this.mostrarError("freeze",ex.toString());
        isfreezed=false;
        return false;
      }
    }

    public boolean freeze()
    {
      return freeze(false);
    }

    public boolean unfreeze()
    {
      try
      {
        if(!isfreezed)throw new Exception("llame antes a freeze");
        isfreezed=false;

        // Se recorre la estructura de claves en bloques de 6 elementos por tabla
        for(int i=0;i<listaClaves.size();i+=6)
        {
          this.motor.moveFirst(listaClaves.get(i).toString());
          // hacemos un salto con la clave activa
          this.motor.move(listaClaves.get(i).toString(), ((Long)listaClaves.get(i+1)).longValue()-1);
          if(congelacionCompleta)
          {
            // Restores every table's full state. The values come from the same list that was
            // filled during the freeze.
            for(int j=0;j<listaClaves.size();j+=6)
            {
              TablaMotor tablaMotor=null;
              tablaMotor = (TablaMotor)buscadorDeNodosTablaMotor.buscarNodo(listaClaves.get(j).toString(), this.motor.getNodoPrincipal());
              //Agregamos Clave Activa
              tablaMotor.setClaveActiva(((Long)listaClaves.get(j+1)).longValue());
              //Agregamos Clave Acceso a Datos
              tablaMotor.setClaveAccesoADatos(((Long)listaClaves.get(j+2)).longValue());
              //Agregamos Clave Superior
              tablaMotor.setClaveSuperior(((Long)listaClaves.get(j+3)).longValue());
              //RsDatos
              tablaMotor.setRsDatos((HashMap)listaClaves.get(j+4));
              //RsEstados
              tablaMotor.setRsEstados((HashMap)listaClaves.get(j+5));
            }

          }
        }
        return true;
      }
      catch(Exception ex)
      {
        this.mostrarError("unfreeze",ex.toString());
        // On failure the state stays frozen so that unfreeze can be tried again.
        isfreezed=true;
        return false;
      }
    }

    public boolean isFreezed()
    {
      return isfreezed;
    }

    /**
     * Para mostrar errores por si lo heredan luego
     * @param metodo String con el metodo
     * @param descripcion String con la descripcion
     */
    protected void mostrarError(String metodo, String descripcion )
    {
      com.selbezo.Utilidades.GestorLog.mostrarERROR("FreezerMotor::"+ metodo +" : " + descripcion);
    }
}
