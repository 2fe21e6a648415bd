/*
 * Keeps a list of motor connectors bound to one engine table and moves through that table's
 * records. Every operation uses the instance engine if one is set and otherwise the static general
 * engine. Each navigation method (irA, avanzar, retroceder, nueva) first moves the engine cursor
 * on m_tabla and then calls cargar, which asks every connector to copy its field from the engine
 * into its component. contenedor, followed by definicion, binds each connector to the field named
 * after its component.
 */
package com.selbezo.componentes;

import com.selbezo.Motor.IMotor;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashSet;

import org.w3c.dom.Document;

/**
 * Definidas las operaciones comunes para trabajar con fuentes de datos a través del
 * motor de reglas. Esta clase almacena los objetos conectorMotor que pasan al motor los valores de los objetos componente al conectarse o recogen del Gestor los datos modificados para cargarlos sobre dichos componentes.
 */

public class AEAT_gestor_con_motor extends AEATgestorComponentes {
    /**
     * Shared by all instances and read by AEAT_sinoedit through DameMotorGeneral, so it must be
     * set before any instance or field is used.
     */
    private static IMotor m_motorgeneral = null;
    private IMotor m_motorparticular = null;
    private String m_tabla;
    
    /**
     * Integer fields listed here are not counted as data when compruebaNueva checks the last
     * record; the set starts with "ID".
     */
    private HashSet m_ids_no_nueva=new HashSet(){
			static final long serialVersionUID = 0;
			{add("ID");};
	};

    public String fuente() {
      return m_tabla;
    }

		public void añadirIdNoNueva(String s){
			if(s!=null && s.length()>0)
				m_ids_no_nueva.add(s);
		}
    public static void motorGeneral(IMotor m) {
      m_motorgeneral = m;
    }

    public Object valorAct(int i) {
        return componente(i).valorAct();
    }

    /**
     * Any failure gives null, including a missing engine, because the engine is first used inside
     * the try.
     */
    public String valorAct(int i, int j) {
      IMotor m;

      if (m_motorparticular != null) {
        m = m_motorparticular;
      } else {
        m = m_motorgeneral;
      }

      try {
        String s = (String)componente(i).cogerTabla();
        String s2 = cogerValorDelMotor(m,s,componente(i).cogerCampo(),j);

        return s2;
      } catch (Exception e) {
        return null;
      }
    }
    
    /**
     * Returns the element two places after the first entry equal to campo (case ignored); in the
     * name, type, value layout that compruebaNueva reads, that element is the value. Null if no
     * entry matches.
     */
    public static String cogerValorDelMotor(IMotor motor,String tabla,String campo,int registro){
      ArrayList al = motor.obtenerRegistroTabla(tabla,registro);
      String dato = null;
      for(int k=0;k<al.size();k++){
        if(campo.equalsIgnoreCase((String)al.get(k))){
          dato = (String)al.get(k+2);
          break;
        }
      }
    	return dato;
    }

    /**
     * Saves the active key and the engine status, reads campo at record j, then restores both on
     * success and on failure, so the caller's cursor does not move.
     */
    public String valorAct(String campo,int j) {
      IMotor m;

      if (m_motorparticular != null) {
        m = m_motorparticular;
      } else {
        m = m_motorgeneral;
      }

      long l=m.obtenerClaveActiva(m_tabla);
      m.saveMotorStatus();
      try {
    	m.move(m_tabla,j);
        String s2 = m.obtenerPartidaString(campo);
        m.loadMotorStatus();
        m.move(m_tabla,l);
        return s2;
      } catch (Exception e) {
      	m.loadMotorStatus();
      	m.move(m_tabla,l);
        return null;
      }
    }

    public String nombre(int i) {
        return componente(i).nombre();
    }

    /**
     * definicion runs after the superclass fills the list, so every connector added is bound to a
     * field and table.
     */
    public boolean contenedor(Container cnt) {
        boolean b = super.contenedor(cnt);
        definicion();
        return b;
    }
    
    public static IMotor DameMotorGeneral(){
      return m_motorgeneral;
    }
    
    /**
     * A component without a name is rejected, because definicion uses its name as the field name;
     * factory errors also give false.
     */
    public boolean incluir(Component c) {
        try {

            AEATConectoresMotor ac = AEAT_Factoria_d_conectores.generarConectorMotor(c);

            if (ac == null || c.getName() == null) {
                return false;
            }

            return m_listacomponentes.add(ac);

        } catch (Exception exx) {
            return false;
        }
    }

    public void definicionXML(String raiz) {
        AEAT_Herramientas.marcarObsoleta();
    }

    public void definicion() {
        for (int i = 0; i < m_listacomponentes.size(); i++) {
            componente(i).ponerCampo(componente(i).nombre());
            componente(i).ponerTabla(m_tabla);
        }
    }

    /**
     * Binds the connectors to another table, but m_tabla stays the same, so navigation still moves
     * the cursor on m_tabla.
     */
    public void definicionMotor(String tabla) {
        for (int i = 0; i < m_listacomponentes.size(); i++) {
            componente(i).ponerTabla(tabla);
            componente(i).ponerCampo(componente(i).nombre());
        }
    }


    protected AEATConectoresMotor componente(int i) {
        return (AEATConectoresMotor) m_listacomponentes.get(i);
    }


    /**
     * A connector that fails does not stop the others; the result is false if any connector
     * failed.
     */
    public boolean cargar() {
      boolean resul = true;

      IMotor m;

      if (m_motorparticular != null) {
          m = m_motorparticular;
      } else {
          m = m_motorgeneral;
      }

      for (int i = 0; i < m_listacomponentes.size(); i++) {
          try {
              componente(i).aComponente(m);
          } catch (AEAT_ExcepcionCon exx) {
              resul = false;
          }
      }

      return resul;

    }

    // si asignamos un motor particular, a sus datos accederemos con este motor
    // y no con el general.
    public void motorParticular(IMotor m) {
      m_motorparticular = m;
    }


    public AEAT_gestor_con_motor(String tabla) {
      m_tabla = tabla;
    }

		/**
		 * Walks the record as triples of name, type and value, and returns true at the first field
		 * holding real data. Text types count when their value is not empty, Entero when it is not
		 * "0", and Doble when it is not "0.0". NUMACT* names and the ID-like names are skipped,
		 * and unknown types are ignored. Example: NIF/Cadena/"", ID/Entero/"5",
		 * IMPORTE/Doble/"0.0" gives false.
		 */
		private boolean compruebaNueva(ArrayList datos){
			for (int jj = 0; jj < datos.size(); jj=jj+3) {
				String nombre = (String) datos.get(jj);
				String tipo = (String) datos.get(jj + 1);
				String dato = (String) datos.get(jj + 2);

				if(tipo.equalsIgnoreCase("Cadena") || tipo.equalsIgnoreCase("Alfabetico") || tipo.equalsIgnoreCase("Fecha") || tipo.equalsIgnoreCase("CadNum")){
					if(dato!=null && dato.length()>0){
						if(!nombre.startsWith("NUMACT"))
						return true;
					}
				}else if(tipo.equalsIgnoreCase("Entero")){
					 if(dato!=null && !"0".equals(dato)){
					 	if(!(nombre.equals("IDINF") || nombre.equals("ID") || m_ids_no_nueva.contains(nombre)))
					 	return true;
					 }
				}else if(tipo.equalsIgnoreCase("Doble")){
					 if(dato!=null && !"0.0".equals(dato)){
					 	if(!nombre.startsWith("NUMACT"))
					 	return true;
					 }
				}
			}
			return false;
		}

    /**
     * Adds a record only when the last record already holds data and the limit m_maximo is not
     * exceeded (0 means no limit). For example, with m_maximo 3 and 4 records, no record is added.
     * Otherwise it goes to the last record. Returns true only when a record was added.
     */
    public boolean nueva() {
      IMotor m = null;
      if (m_motorparticular == null) {
        if (m_motorgeneral != null) {
          m = m_motorgeneral;
        }
      } else {
        m = m_motorparticular;
      }

      // The cursor goes to the last record before the one-argument read, so that record is the one
      // checked.
      m.moveLast(m_tabla);
			ArrayList alrt = m.obtenerRegistroTabla(m_tabla);
			boolean nueva=true;
			if(alrt.size()!=0){
				nueva = compruebaNueva(alrt);
				if(m_maximo!=0 && m.recordCount(m_tabla) > m_maximo){
					nueva=false;
				}
			}else {
			  // An empty table gets no record and ends in irA(0).
			  nueva = false;
			}
			boolean ret;
			if(nueva){
      m.añadirRegistro(m_tabla);
      // Moves the cursor onto the new record, so the cargar call below shows it.
      m.moveLast(m_tabla);
				ret = true;
			}else{
        int ultima = cuantas();
        irA(ultima);
				ret = false;
			}

      cargar();

      return ret;
    }

    public boolean borrar(Document doc) {
      return borrar();
    }

    /**
     * Deletes the active record and then shows record 1; the result is true only if the engine
     * returned a positive id.
     */
    public boolean borrar() {
      IMotor m = null;
      if (m_motorparticular == null) {
        if (m_motorgeneral != null) {
          m = m_motorgeneral;
        }
      } else {
        m = m_motorparticular;
      }

      long id = m.borrarRegistro(m_tabla);

      irA(1);
      if (id > 0) {
        return true;
      } else {
        return false;
      }
    }

    public int posicion() {
      IMotor m = null;
      if (m_motorparticular == null) {
        if (m_motorgeneral != null) {
          m = m_motorgeneral;
        }
      } else {
        m = m_motorparticular;
      }

      return (int)m.obtenerClaveActiva(m_tabla);
    }

    /**
     * The result is -1 when there is no engine. The method returns true only if the engine reached
     * exactly cual, but cargar runs in every case.
     */
    public boolean irA(int cual) {
      long ret =-1;
      if (m_motorparticular == null) {
        if (m_motorgeneral != null) {
          ret = m_motorgeneral.move(m_tabla,cual);
        }
      } else {
    	  ret = m_motorparticular.move(m_tabla,cual);
      }
      cargar();
      if ( ret== cual) {
          return true;
      } else {
          return false;
      }
    }

    public int avanzar(Document doc) {
      return avanzar();
    }

    public int retroceder(Document doc) {
      return retroceder();
    }

    public int avanzar() {
      IMotor m = null;
      if (m_motorparticular == null) {
        if (m_motorgeneral != null) {
          m = m_motorgeneral;
        }
      } else {
        m = m_motorparticular;
      }
      long pos = m.moveNext(m_tabla);

      cargar();
      return (int)pos;
    }

    /**
     * Positions appear to run from 1 to the record count, since nueva reaches the last record with
     * irA(cuantas()).
     */
    public boolean hay(int cual) {
      IMotor m = null;
      if (m_motorparticular == null) {
        if (m_motorgeneral != null) {
          m = m_motorgeneral;
        }
      } else {
        m = m_motorparticular;
      }

      if (m.recordCount(m_tabla) >= cual) {
        return true;
      } else {
        return false;
      }
    }

  public boolean hay(Document doc, int cual) {
    return hay(cual);
  }

  public int retroceder() {
    IMotor m = null;
    if (m_motorparticular == null) {
      if (m_motorgeneral != null) {
        m = m_motorgeneral;
      }
    } else {
      m = m_motorparticular;
    }

    long pos = m.movePrevious(m_tabla);

    cargar();
    return (int)pos;
  }

  public boolean cargar(Document doc) {
      AEAT_Herramientas.marcarObsoleta();

      boolean ret = cargar();
      return ret;
  }

  /**
   * Returns -1 when neither engine is set.
   */
  public int cuantas() {
    IMotor m = null;
    if (m_motorparticular == null) {
      if (m_motorgeneral == null) {
        return -1;
      } else {
        m = m_motorgeneral;
      }
    } else {
      m = m_motorparticular;
    }

    return (int)m.recordCount(m_tabla);
  }
}
