package com.selbezo.componentes;

import com.selbezo.Motor.IMotor;
import com.selbezo.motorreglas.LectorInformacionXML.Entrada;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

/**
* Implementa la tabla perteneciente a un nivel del desglose<br>
* <li>m_paths contiene, por columna, el nombre de la partida cuyo valor se coloca en ella.
* <li>El alto de fila se ajusta a la fuente "Table.font" del look and feel, y se reajusta al cambiar la fuente de la tabla.
* <li>Se registra el gestor a partir del controlador de tabla.
* <li>En el mtodo cargar se obtienen los registros desde el motor con obtenerRegistroTabla, que devuelve un
* ArrayList con tripletas (partida, ..., valor). Se recorre el array comparando las partidas con las de cada columna.
*/
public class AEATtabla implements AEATcontenedores {
  /**
   * Does nothing; no control gets the initial focus.
   */
  public void setInitialFocus() {
    return;
  }

  private JTable m_tabla;
  private CambioSeleccionListener m_cs=new CambioSeleccionListener();
  private String [] m_paths=null;

  /** Construye la tabla a partir del JTable y de las partidas asociadas a cada columna.
   *
   * @param tabla Controlador de JTable de esta tabla
   * @param paths Matriz con las partidas cuyo valor se coloca en cada columna
   */
  public AEATtabla(JTable tabla, String [] paths) {
    m_tabla=tabla;
    // Row height follows the look-and-feel table font, so it is recalculated whenever the table
    // font changes.
    m_tabla.addPropertyChangeListener("font",new PropertyChangeListener() {
                 public void propertyChange(PropertyChangeEvent evt) {
                   ajustaAltoFila();
                 }
               });
    m_paths=paths;
    if(m_cs.m_gc!=null) {
      m_tabla.addMouseListener(m_cs);
      m_tabla.addKeyListener(m_cs);
    }
    // Set once at construction as well, because the font listener only fires on later changes.
    ajustaAltoFila();
  }

  /**Ajusta el alto de las filas a la fuente de tabla del look and feel
   */
  public void ajustaAltoFila() {
    UIDefaults uiPordefecto=UIManager.getLookAndFeelDefaults();
    Font fuente=(Font)uiPordefecto.get("Table.font");
    // Uses the look-and-feel "Table.font", not the table's own font, plus 4 pixels; for example a
    // 12 point font gives 16 pixel rows.
    m_tabla.setRowHeight(fuente.getSize()+4);
  }


  /**
  No implementado
   */
  public void IniciaScrollBars() {
  }

  /**
  * Ajusta el gestor actual para esta tabla
  * @param gc Gestor al que conectar los controles internos
  */
  public void gestor(AEATgestorComponentes gc) {
    // Must run before cargar, irA or borrar, which all dereference m_cs.m_gc.
    m_cs.m_gc=gc;
    m_cs.m_jt=m_tabla;
    if(m_paths!=null) {
      m_tabla.addMouseListener(m_cs);
      m_tabla.addKeyListener(m_cs);
    }
  }

  /**
   Carga la tabla con los registros de la fuente del gestor actual, obtenidos a travs del motor.
   Para cada columna se busca el valor de la partida asociada (m_paths) y se formatea segn su tipo de dato.
   @return Falso si el gestor no tiene fuente; cierto en otro caso.
   */
  public boolean cargar() {

    // Removes row 0 until the model is empty; the exception thrown by removeRow on an empty model
    // ends the loop and is swallowed.
    try {
      // borrar filas antes de cargar
      while(true) ((DefaultTableModel)m_tabla.getModel()).removeRow(0);
    }catch(Exception e) {};
// ahora obtener el motor
    IMotor im=AEAT_gestor_con_motor.DameMotorGeneral();

    // Records are numbered from 1, and the same number fills the first cell of each row.
    int i=1;// Registro
    // Returns false without loading when there is no source, but the rows were already cleared.
    if(m_cs.m_gc.fuente()==null) return false;
    ArrayList aldatos=im.obtenerRegistroTabla(m_cs.m_gc.fuente(),i);
    aldatos=limpiarParaSociedades(aldatos);
    // Loading stops at the first record number that returns null or an empty list.
    while(aldatos!=null&&aldatos.size()>0) {
      Vector<String> v=new Vector<String>();
      v.add(Integer.toString(i));
      for(int j=0;j<m_tabla.getColumnCount();j++) {
        try {
          String NomControl=m_paths[j];
          int k=0;
          String s=null;
          // The first case-insensitive match wins, and the value sits two places after the partida
          // name in the triplet.
          while(k<aldatos.size()) {
            if(NomControl.equalsIgnoreCase((String)aldatos.get(k))) {
              s=(String)aldatos.get(k+2);
              // A null value is treated as empty; numeric types then format it as zero, e.g.
              // "0,00" with two decimals.
              if(s==null) s="";
              break;
            }
            k++;
          }
          if(s!=null) {
            // Formateo para mosrar los nmeros como decimales
            Locale locale=new Locale("es","ES");
            DecimalFormatSymbols dfSymbol=new DecimalFormatSymbols(locale);
            Entrada ent=new Entrada();
            if(im!=null) {
              ent=im.obtenerCaracteristicasPartida(NomControl);
            }
            String sTipoDato=ent.getTipoDato();
            if(sTipoDato.equalsIgnoreCase("Doble")||sTipoDato.equalsIgnoreCase("BigDecimal")) {
              int dec=ent.getNumDecimales();
              // With dec=2 the pattern is "#,###,###,###,##0.00"; with dec=0 no decimal separator
              // is added.
              String ff="#,###,###,###,##0";
              if(dec>0)
                ff+=".";
              for(int t=0; t<dec; t++) {
                ff+='0';
              }
              DecimalFormat decf=new DecimalFormat(ff,dfSymbol);
              double dcomp=0;
              if(!s.equals("")) {
                dcomp=Double.parseDouble(s);
                // Values above 9.99999999999999E12 are not formatted, and the cell is left empty.
                if (dcomp>9.99999999999999E12)
                {
                  v.add("");
                  throw new AEAT_ExcepcionCon("Overflow");
                }

              }
              s=decf.format(dcomp);
            }else if(sTipoDato.equalsIgnoreCase("Entero")) {
              DecimalFormat decf=new DecimalFormat("#,###,###,###",dfSymbol);
              int dcomp=0;
              if(!s.equals("")) {
                // A value with decimals or out of int range makes parseInt throw, leaving the cell
                // empty.
                dcomp=Integer.parseInt(s);
              }
              s=decf.format(dcomp);
            }
            v.add(s);
          }
        }catch(Exception exx) {
          v.add("");
        }
      }
      ((DefaultTableModel)m_tabla.getModel()).addRow(v); // agregar la fila con la informacin cargada
      i++;
      // The next record is requested by its 1-based number.
      aldatos=im.obtenerRegistroTabla(m_cs.m_gc.fuente(),i);
    }
    return true;
  }

  /**
   * Treats the list as (partida, ..., value) triplets and keeps only those whose partida contains
   * none of the three markers. Null in gives null out.
   */
  private ArrayList limpiarParaSociedades(ArrayList ret) {
    if(ret==null) return null;
    ArrayList ret2=new ArrayList();
    for(int i=0;i<ret.size()-1;i+=3){
      // The match is by substring, so a marker anywhere in the name drops the triplet.
      if(!ret.get(i).toString().contains("REGISTRO_")&&!ret.get(i).toString().contains("_ANADIR")&&!ret.get(i).toString().contains("_ESTADO_REG")){
        ret2.add(ret.get(i));
        ret2.add(ret.get(i+1));
        ret2.add(ret.get(i+2));
      }
    }
    return ret2;
  }

  /**
   Selecciona la fila del registro indicado, la hace visible y posiciona el gestor en ese registro.
   Si el registro est fuera de rango no se hace nada.
   @param cual No de registro por el que posicionar. Se tiene como base 1 por lo que se substraer 1 unidad
   */
  public void irA(int cual) {
    // Seleccionar en la tabla la fila en la que se haya el registro
    try {
      int cuenta=m_tabla.getRowCount();
      // cual is 1-based; anything below 1 or above the row count is ignored.
      if(cual>=1&&cuenta>=cual) {
        m_tabla.setRowSelectionInterval(cual-1,cual-1);
        m_tabla.scrollRectToVisible(m_tabla.getCellRect(cual-1,0,true));
        // The gestor also takes the 1-based record number.
        m_cs.m_gc.irA(cual);
      }
    }catch(Exception exx) {
      System.out.print(exx.toString());
    }
  }

  /**
  No implementado
  */
  public void restaurarValoresIniciales() {
  }

  /**
   Borra el registro actual a travs del gestor, si hay un registro seleccionado.
   @return cierto si el borrado se lleva a cabo
   */
  public boolean borrar() {
    // A position of 0 or less means no record is current, so nothing is deleted.
    if(m_cs.m_gc.posicion()>0) {
      return m_cs.m_gc.borrar();
    } else {
      return false;
    }

  }

  /**
   Devuelve null
   @return null
   */
  public String raiz() {
    return null;
  }

  static final long serialVersionUID=0;
}
