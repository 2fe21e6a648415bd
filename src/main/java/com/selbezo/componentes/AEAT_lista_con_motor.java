package com.selbezo.componentes;

import com.selbezo.Motor.IMotor;

import java.awt.Component;
import java.awt.Container;

import org.w3c.dom.Document;

/**
 * Definidas las operaciones comunes para trabajar con fuentes de datos a través del
 * motor de reglas. Esta clase almacena los objetos conectorMotor que pasan al motor los valores de los objetos componente al conectarse o recogen del Gestor los datos modificados para cargarlos sobre dichos componentes.
 */


public class AEAT_lista_con_motor extends AEATlistaComponentes {
    private static IMotor m_motorgeneral = null;
    private IMotor m_motorparticular = null;


    public static void motorGeneral(IMotor m) {
        m_motorgeneral = m;
    }


    // si asignamos un motor particular, a sus datos accederemos con este motor
    // y no con el general.
    public void motorParticular(IMotor m) {
        m_motorparticular = m;
    }


    // punto fundamental al añadir un elemento a la lista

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

  /**
   * campos is matched by index to the component list, so it needs at least as many entries as
   * there are components.
   */
  public void definicionMotor(String tabla,String[] campos) {
    for (int i = 0; i < m_listacomponentes.size(); i++) {
      componente(i).ponerTabla(tabla);
      componente(i).ponerCampo(campos[i]);
    }
  }

  // no existe definido XML
  public void definicionXML(String raiz) {
    AEAT_Herramientas.marcarObsoleta();
  }

  // recibe un contenedor, copia sus elementos a la lista
  // y toma sus nombres como campos
  public boolean contenedor(Container cnt) {
    boolean b = super.contenedor(cnt);
    definicion();
    return b;
  }


  /**
   * Only the field is set here. The table comes from definicionMotor, so after contenedor() alone
   * each connector's table is still null.
   */
  public void definicion() { // toma el nombre de los objetos y los añade como campos
    for (int i = 0; i < m_listacomponentes.size(); i++) {
      componente(i).ponerCampo(componente(i).nombre());
    }
  }
  public void definicionMotor(String tabla) { // toma el nombre de los objetos y los añade como campos
    for (int i = 0; i < m_listacomponentes.size(); i++) {
      componente(i).ponerTabla(tabla);
      componente(i).ponerCampo(componente(i).nombre());
    }
  }


  /**
   * Always returns true without writing anything to the document.
   */
  public boolean salvar(Document doc) {
    return true;
  }

  public boolean cargar() { // coge los valores del motor

    boolean resul = true;

    IMotor m;

    if (m_motorparticular != null) {
      m = m_motorparticular;
    } else {
      m = m_motorgeneral;
    }

    // A failing connector marks the result false, but the loop carries on loading the remaining
    // ones.
    for (int i = 0; i < m_listacomponentes.size(); i++) {
      try {
        componente(i).aComponente(m);
      } catch (AEAT_ExcepcionCon exx) {
        resul = false;

        System.out.println("Error en: "+componente(i).getClass().getName());
      }
    }
    return resul;
  }
  protected AEATconectores elemento(int i) {
      AEAT_Herramientas.marcarObsoleta();
      return (AEATconectores) m_listacomponentes.get(i);
  }
  protected AEATConectoresMotor componente(int i) {
      return (AEATConectoresMotor) m_listacomponentes.get(i);
  }
  public boolean cargar(Document doc) {
    AEAT_Herramientas.marcarObsoleta();

    boolean ret = cargar();
    return ret;
  }
}
