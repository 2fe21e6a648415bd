/*
 * Wraps another AbstractTableModel and shows its rows in sorted order through an array that maps
 * each view row to a model row; reads and writes go through that array. Sorting compares rows over
 * a list of columns with compareRowsByColumn, merge-sorts the index array, then fires a table
 * change. A header click or Ctrl plus a digit cycles a column through ascending, descending and
 * unsorted, records that state per column and updates the shared RendererTablaSorter so the header
 * icon follows. setModel must run first, as the one-argument constructor does, because it creates
 * the renderer, registers the listener and builds the index arrays.
 */
package com.selbezo.informativas.util;

import com.selbezo.Utilidades.StringUtility;
import com.selbezo.informativas.gui.TableModelListaDeclaraciones;
import com.selbezo.motorvisual.IMotorVisual;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * TableModel que extiende el TableModel de las tablas con cabeceras que ordenan las columnas al pulsar sobre ellas
 * y decorador de la ruleta de ordenacion.
 */
public class TablaSorter
    extends AbstractTableModel
    implements TableModelListener
{

  protected IMotorVisual motorVisual = null;

  /**
   * Sort-state codes stored per column in ordenAscDesColumnas and read by RendererTablaSorter to
   * pick the header icon.
   */
  public static int ASCENDENTE = 0;
  public static int DESCENDENTE = 1;
  public static int SINORDEN = 2;
  /**
   * Static, so setColumnasSQL on any instance changes it for all of them; maps upper-cased column
   * names to the names passed to motorVisual.getTipoDato.
   */
  public static HashMap columnasSQL;

  protected boolean bbCtrl = false;
  protected int ccCtrl = 0;

  protected AbstractTableModel model;

  /**
   * indexes[i] is the model row shown at view row i; its length must equal the model's row count,
   * which checkModel checks.
   */
  int[] indexes;

  /**
   * Integer column indexes compared in order; a later column only breaks ties left by the earlier
   * ones.
   */
  Vector sortingColumns = new Vector();

  /**
   * When false, compare negates every non-zero result, so all sort levels reverse together.
   */
  boolean ascending = true;

  /**
   * Number of compare calls since the last sort call.
   */
  int compares;

  int contador = 0;
  int shiftPressed;

  int ordenAscDesColumnas[] = null;

  /**
   * Last column passed to sortByColumn; -1 until the first sort.
   */
  int columOrder = -1;

  protected int columGlobal = 0;
  protected RendererTablaSorter rendercab = null;

  public TablaSorter()
  {
    // With this constructor model stays null, so getRowCount and getColumnCount report 0.
    indexes = new int[0];

    this.ordenAscDesColumnas = new int[0];
  }

  public TablaSorter(AbstractTableModel model)
  {
    setModel(model);
  }

  /**
   * Resets the view to the model's natural order and marks every column SINORDEN. It must follow
   * any change in the model's row count, since tableChanged only re-fires events and never resizes
   * indexes.
   */
  public void reallocateIndexes()
  {
    int rowCount = model.getRowCount();

    // Set up a new array of indexes with the right number of elements
    // for the new data model.
    indexes = new int[rowCount];

    ordenAscDesColumnas = new int[this.getColumnCount()];

    // Initialise with the identity mapping.
    for (int row = 0; row < rowCount; row++)
    {
      indexes[row] = row;
    }

    for (int i = 0; i < this.getColumnCount(); i++)
    {
      ordenAscDesColumnas[i] = TablaSorter.SINORDEN;
    }
  }

  /**
   * Returns -1, 0 or 1 for the two model rows in one column, with null lower than any value. When
   * the column is mapped in columnasSQL and motorVisual reports its type as "Doble" or "Entero",
   * text values are first turned into BigDecimal so they compare as numbers.
   */
  public int compareRowsByColumn(int row1, int row2, int column)
  {
	  // Hands the current motorVisual to a TableModelListaDeclaraciones model before its column
	  // class is asked for.
	  if(model instanceof TableModelListaDeclaraciones){
		  ((TableModelListaDeclaraciones)model).setMotorVisual(this.motorVisual);
	  }
    Class type = model.getColumnClass(column);
    TableModel data = model;


    // Check for nulls.

    Object o1 = data.getValueAt(row1, column);
    Object o2 = data.getValueAt(row2, column);

    // If both values are null return 0
    if (o1 == null && o2 == null)
    {
      return 0;
    }
    else if (o1 == null)
    { // Define null less than everything.
      return -1;
    }
    else if (o2 == null)
    {
      return 1;
    }

    if(columnasSQL != null){
      // The lookup key is the column's display name in upper case, so the map keys must be upper
      // case.
      String columname = (String) columnasSQL.get(this.model.getColumnName(column).toUpperCase());
      if(columname != null && this.motorVisual != null){
        String tipo = this.motorVisual.getTipoDato(columname);
        if(tipo != null && (tipo.compareToIgnoreCase("Doble") == 0 || tipo.compareToIgnoreCase("Entero") == 0)){
          o1 = this.convertirNumericoSiProcede(model.getValueAt(row1, column));
          o2 = this.convertirNumericoSiProcede(model.getValueAt(row2, column));
          // BigDecimal if either value converted; otherwise the class of o1, so two unparseable
          // strings fall through to the String branch.
          type = this.getClass(o1, o2);
        }
      }
    }

    Object obj1 = "";
    Object obj2 = "";

    // Only direct subclasses of Number match. A value whose text is empty or not a number counts as 0. The
    // comparison goes through double, so 12.5 and 12.50 are equal.
    if (type.getSuperclass() == java.lang.Number.class)
    {
      obj1 = o1;
      obj2 = o2;

      if(obj1.toString().compareToIgnoreCase("") == 0){
        obj1 = new BigDecimal(0);
      }
      if(obj2.toString().compareToIgnoreCase("") == 0){
        obj2 = new BigDecimal(0);
      }

      BigDecimal bigDec1 = this.aBigDecimal(obj1);
      double d1 = bigDec1.doubleValue();
      BigDecimal bigDec2 = this.aBigDecimal(obj2);
      double d2 = bigDec2.doubleValue();


      if (d1 < d2)
      {
        return -1;
      }
      else if (d1 > d2)
      {
        return 1;
      }
      else
      {
        return 0;
      }
    }
    else if (type == java.util.Date.class)
    {
      // The Date, String, Boolean and ImageIcon branches read the model values again, so they
      // compare the raw cell values rather than any converted ones.
      Date d1 = (java.util.Date) data.getValueAt(row1, column);
      long n1 = d1.getTime();
      Date d2 = (java.util.Date) data.getValueAt(row2, column);
      long n2 = d2.getTime();
      if (n1 < n2)
      {
        return -1;
      }
      else if (n1 > n2)
      {
        return 1;
      }
      else
      {
        return 0;
      }
    }
    else if (type == String.class)
    {
      String s1 = (String) data.getValueAt(row1, column);
      String s2 = (String) data.getValueAt(row2, column);
      // String.compareTo is case-sensitive and ordered by character code, so "B" sorts before "a".
      int result = s1.compareTo(s2);

      if (result < 0)
      {
        return -1;
      }
      else if (result > 0)
      {
        return 1;
      }
      else
      {
        return 0;
      }
    }
    else if (type == Boolean.class)
    {
      boolean bool1 = ((Boolean) data.getValueAt(row1, column)).booleanValue();
      boolean bool2 = ((Boolean) data.getValueAt(row2, column))
          .booleanValue();

      if (bool1 == bool2)
      {
        return 0;
      }
      else if (bool1)
      { // Define false < true
        return 1;
      }
      else
      {
        return -1;
      }
    }
    else if (type == ImageIcon.class)
    {
      // Icons are ordered by the text their toString returns; if either text is null they count as
      // equal.
      String s1 = ((ImageIcon) data.getValueAt(row1, column)).toString();
      String s2 = ((ImageIcon) data.getValueAt(row2, column)).toString();

      if (s1 != null && s2 != null)
      {
        int result = s1.compareTo(s2);
        if (result < 0)
        {
          return -1;
        }
        else if (result > 0)
        {
          return 1;
        }
        else
        {
          return 0;
        }
      }
      else
      {
        return 0;
      }
    }
    else
    { // Other column types are considered equal.
      return 0;
    }
  }

  /**
   * Picks the class that drives the branch in compareRowsByColumn: "12" and "abc" give BigDecimal
   * once "12" converts, while "x" and "y" give String.
   */
  private Class getClass(Object o1, Object o2) {
    Class clase = BigDecimal.class;
    if(!(o1 instanceof BigDecimal) && !(o2 instanceof BigDecimal)){
      clase = o1.getClass();
    }
    return clase;
  }

  /**
   * Parses the value's text; text BigDecimal rejects, such as "N/A", counts as 0.
   */
  private BigDecimal aBigDecimal(Object valor) {
    try {
      return new BigDecimal(valor.toString());
    } catch (NumberFormatException e) {
      return new BigDecimal(0);
    }
  }

  // Removes thousands separators ('.') and turns the decimal comma into a point;
  // returns the original value if the result is not a number.
  private Object convertirNumericoSiProcede(Object valueAt) {
    Object retorno = valueAt;
    BigDecimal big = null;
    String numeroString = valueAt.toString();
    // For example, "1.234,56" splits on "." into "1" and "234,56", which join to "1234,56", and
    // the comma swap gives "1234.56".
    String[] troceado = StringUtility.split(numeroString, ".");
    String sPuntos = "";
    if(troceado.length > 0){
      for(int j=0; j<troceado.length; j++){
        sPuntos = sPuntos+troceado[j];
      }
    }else{
      // When the split yields no pieces the text is used as it stands.
      sPuntos = numeroString;
    }
    String strAux = sPuntos.replaceAll(",", ".");

    // Any parse failure leaves big null, so the original object is returned unchanged.
    try {
      big = new BigDecimal(strAux);
    } catch (NumberFormatException e) {
      big = null;
    } catch(Exception e){
      big = null;
    }

    if(big != null){
      retorno = big;
    }
    return retorno;
  }

  /**
   * Walks sortingColumns in order and returns the first non-zero result, negated when descending.
   * With sortingColumns [2, 0], rows equal in column 2 are ordered by column 0.
   */
  public int compare(int row1, int row2)
  {
    compares++;
    for (int level = 0; level < sortingColumns.size(); level++)
    {
      Integer column = (Integer) sortingColumns.elementAt(level);

      int result = compareRowsByColumn(row1, row2, column);

      if (result != 0)
      {
        return ascending ? result : -result;
      }
    }
    return 0;
  }

  /**
   * Only prints a warning to standard error; it neither resizes nor rebuilds indexes.
   */
  public void checkModel()
  {
    if (indexes.length != model.getRowCount())
    {
      System.err.println("Sorter not informed of a change in model.");
    }
  }

  public void sort(Object sender)
  {
    checkModel();

    compares = 0;
    // The clone is the merge source and indexes the target, so the sorted order ends up in
    // indexes.
    shuttlesort((int[]) indexes.clone(), indexes, 0, indexes.length);
  }

  public void n2sort()
  {
    for (int i = 0; i < getRowCount(); i++)
    {
      for (int j = i + 1; j < getRowCount(); j++)
      {
        if (compare(indexes[i], indexes[j]) == -1)
        {
          swap(i, j);
        }
      }
    }
  }

  // Merge sort of the index array.

  public void shuttlesort(int from[], int to[], int low, int high)
  {
    // Ranges of 0 or 1 elements are left as they are, which relies on from and to holding the same
    // values there; sort ensures this by passing a clone.
    if (high - low < 2)
    {
      return;
    }
    // For example, low 0 and high 5 give middle 2, so the halves are [0,2) and [2,5).
    int middle = (low + high) / 2;
    shuttlesort(to, from, low, middle);
    shuttlesort(to, from, middle, high);

    int p = low;
    int q = middle;

    /*
     * Short-cut: if the two halves are already in order, the sub-array is just
     * copied without further comparisons. It is skipped when the number of
     * elements is three or less.
     */

    if (high - low >= 4 && compare(from[middle - 1], from[middle]) <= 0)
    {
      for (int i = low; i < high; i++)
      {
        to[i] = from[i];
      }
      return;
    }

    // A normal merge.

    for (int i = low; i < high; i++)
    {
      // Ties take the left element (<= 0), so equal rows keep their earlier relative order.
      if (q >= high || (p < middle && compare(from[p], from[q]) <= 0))
      {
        to[i] = from[p++];
      }
      else
      {
        to[i] = from[q++];
      }
    }
  }

  public void swap(int i, int j)
  {
    int T;
    T = indexes[i];
    indexes[i] = indexes[j];
    indexes[j] = T;
  }

  // Restores the original order of the rows
  protected void noSort()
  {
    // With no sort columns compare returns 0 for every pair, so the identity order from
    // reallocateIndexes survives the sort.
    sortingColumns.removeAllElements();
    reallocateIndexes();
    sort(this);
    tableChanged(new TableModelEvent(this));
  }

  // Regular sort over single column
  public void sortByColumn(int column)
  {
    sortByColumn(column, true);
  }

  // Regular sort over single column
  public void sortByColumn(int column, boolean ascending)
  {
    this.ascending = ascending;
    sortingColumns.removeAllElements();
    sortingColumns.addElement(new Integer(column));
    sort(this);
    this.columOrder = column;
    // The column must be below the length of ordenAscDesColumnas, which setModel sizes to the
    // column count.
    this.ordenAscDesColumnas[column] = ascending ? TablaSorter.ASCENDENTE
                                       :
                                       TablaSorter.DESCENDENTE;
    tableChanged(new TableModelEvent(this));

  }

  /**
   * Sorts as the two-argument version does and, when a table is given, moves the header icon to
   * this column and refreshes the header.
   */
  public void sortByColumn(int column, boolean ascending, JTable tableAsociada)
  {
    this.sortByColumn(column, ascending);
    if (tableAsociada != null)
    {
      this.rendercab.setAscdendente(this.ordenAscDesColumnas[column], column);
      JTableHeader th = tableAsociada.getTableHeader();
      th.updateUI();
    }
  }

  /**
   * Maps Ctrl plus key codes 49 to 48 plus the column count onto columns 0 to n-1, cycles that
   * column's sort and returns it, or -1 if the key is not handled. With 3 columns, Ctrl+'1' (49)
   * gives column 0, Ctrl+'3' (51) gives 2, and 52 is rejected because tope is 4.
   */
  protected int procesaTecla(KeyEvent evt, int columGlobal, JTable jtableAsociada, TablaSorter sorted)
  {
    int keyCode = -1;
    int tope = sorted.getColumnCount() + 1;
    if (evt.getKeyCode() > 48 && evt.getKeyCode() < 48 + tope)
    {
      if (evt.isControlDown())
      {
        keyCode = evt.getKeyCode() - 48;
        keyCode = keyCode - 1;
      }
    }
    if (keyCode != -1)
    {
      ruletaOrdenar(keyCode);
    }
    return keyCode;
  }

  /**
   * Installs the Ctrl+digit listener, this sorter's header renderer, a fixed row height of 21 and
   * a header whose columns cannot be dragged to new positions. The listener updates the header
   * icon only when procesaTecla returns a column.
   */
  public void addKeyListenerTable(final JTable jtableAsociada)
  {
    final TablaSorter sorted = this;
    jtableAsociada.setColumnSelectionAllowed(false);
    jtableAsociada.setRowHeight(21);
    jtableAsociada.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent evt)
      {
        JTableHeader th = jtableAsociada.getTableHeader();
        int keyCode = procesaTecla(evt, columGlobal, jtableAsociada, sorted);
        if (keyCode != -1)
        {
          rendercab.setAscdendente(ordenAscDesColumnas[keyCode], keyCode);
          th.updateUI();
        }
      }
    });

    JTableHeader th = jtableAsociada.getTableHeader();
    th.setDefaultRenderer(this.rendercab);
    th.setReorderingAllowed(false);
  }

  /**
   * Installs the header click listener and also calls addKeyListenerTable, so keyboard sorting
   * comes with it.
   */
  public void addMouseListenerToHeaderInTable(final JTable jtableAsociada)
  {
    final TablaSorter sorted = this;
    jtableAsociada.setColumnSelectionAllowed(false);
    jtableAsociada.setRowHeight(21);
    MouseAdapter listMouseListener = new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        TableColumnModel columnModel = jtableAsociada.getColumnModel();
        int viewColumn = columnModel.getColumnIndexAtX(e.getX());
        // Clicks are mapped from view to model column; a click past the last column gives -1 and
        // is ignored below.
        int column = jtableAsociada.convertColumnIndexToModel(viewColumn);
        JTableHeader th = jtableAsociada.getTableHeader();

        if (e.getClickCount() == 1 && column != -1)
        {
          ruletaOrdenar(column);
          rendercab.setAscdendente(ordenAscDesColumnas[column], column);
          th.updateUI();
        }
      }
    };

    JTableHeader th = jtableAsociada.getTableHeader();
    th.setDefaultRenderer(this.rendercab);
    th.addMouseListener(listMouseListener);
    th.setReorderingAllowed(false);
    this.addKeyListenerTable(jtableAsociada);
  }

  /**
   * Cycles one column: SINORDEN to ASCENDENTE, ASCENDENTE to DESCENDENTE, and anything else back
   * to the model order. All other columns are set to SINORDEN, so at most one column shows a sort
   * state.
   */
  protected void ruletaOrdenar(int column)
  {
    if (ordenAscDesColumnas[column] == TablaSorter.SINORDEN)
    {
      this.ascending = true;
      sortByColumn(column, this.ascending);
      ordenAscDesColumnas[column] = TablaSorter.ASCENDENTE;
      this.quitarOrdenColumnas(column);
    }
    else if (ordenAscDesColumnas[column] == TablaSorter.ASCENDENTE)
    {
      this.ascending = false;
      sortByColumn(column, this.ascending);
      ordenAscDesColumnas[column] = TablaSorter.DESCENDENTE;
      this.quitarOrdenColumnas(column);
    }
    else
    {
      this.noSort();
      ordenAscDesColumnas[column] = TablaSorter.SINORDEN;
      this.quitarOrdenColumnas( -1);
    }
  }

  /**
   * Sets every column except the given one to SINORDEN; -1 clears all of them.
   */
  private void quitarOrdenColumnas(int column)
  {
    for (int i = 0; i < this.getColumnCount(); i++)
    {
      if (i != column)
      {
        ordenAscDesColumnas[i] = TablaSorter.SINORDEN;
      }
    }
  }

  public AbstractTableModel getModel()
  {
    return model;
  }

  public Class getColumnClass(int column)
  {
	  if(model instanceof TableModelListaDeclaraciones){
		  ((TableModelListaDeclaraciones)model).setMotorVisual(this.motorVisual);
	  }
    return model.getColumnClass(column);
  }

  public void setModel(AbstractTableModel model)
  {
    this.model = model;
    this.rendercab = new RendererTablaSorter(TablaSorter.SINORDEN,
        model.getColumnCount());
    this.model.addTableModelListener(this);
    this.reallocateIndexes();
  }

  public int getColumnCount()
  {
    return (model == null) ? 0 : model.getColumnCount();
  }

  public int getRowCount()
  {
    return (model == null) ? 0 : model.getRowCount();
  }

  public String getColumnName(int column)
  {
    return model.getColumnName(column);
  }

  public boolean isCellEditable(int row, int column)
  {
    return model.isCellEditable(row, column);
  }

  public Object getValueAt(int row, int column)
  {
    this.checkModel();
    // In an enumerated model, column 0 is read at the view row without mapping, so it keeps its
    // place while the other columns follow the sort.
    if(this.model instanceof ITablaEnumerada && ((ITablaEnumerada)this.model).isEnumerada() && column==0){
      return this.model.getValueAt(row, column);
    } else {
      return this.model.getValueAt(this.indexes[row], column);
    }
  }

  public void setValueAt(Object aValue, int row, int column)
  {
    this.checkModel();
    // Writes go to the model row behind the view row.
    this.model.setValueAt(aValue, this.indexes[row], column);
  }

  public void tableChanged(TableModelEvent e)
  {
    // Events from the wrapped model are re-fired as they are, without re-sorting.
    this.fireTableChanged(e);
  }

  public int getRealIndex(int row)
  {
    // View row to model row.
    return indexes[row];
  }

  /**
   * Model row to view row by linear search; -1 if no view row maps to it.
   */
  public int getOrdenIndex(int realIndex)
  {
    for (int i = 0; i < indexes.length; i++)
    {
      if (indexes[i] == realIndex)
      {
        return i;
      }
    }
    return -1;
  }

  public int getBAscDes()
  {
    // Requires an earlier sortByColumn call; while columOrder is -1 this array access throws.
    return this.ordenAscDesColumnas[this.getColumOrder()];
  }

  public int getColumOrder()
  {
    return this.columOrder;
  }

  public void setMotorVisual(IMotorVisual motor) {
    this.motorVisual = motor;
  }

  /**
   * Writes the static map, which every TablaSorter instance shares.
   */
  public void setColumnasSQL(HashMap columnasSQL2) {
    columnasSQL = columnasSQL2;
  }
}
