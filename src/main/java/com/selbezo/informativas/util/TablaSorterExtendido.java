/*
 * Limits TablaSorter's header-click and Ctrl+digit sorting to a listed set of columns and lets a
 * column carry extra tie-break columns that are applied in the order given. setColumOrdenables
 * must be called before any click or key reaches getColumOrdenable, which reads that array. While
 * ignoreClicks is true, header clicks do nothing but the listener stays attached.
 */
package com.selbezo.informativas.util;

import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class TablaSorterExtendido
    extends TablaSorter
{

  private int[] columOrdenables;
  /**
   * One slot per model column; a null slot means the column has no tie-break columns.
   */
  private Vector ordenAvanzado = null;
  private boolean ignoreClicks = false;

  @Override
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
      if (this.getColumOrdenable(keyCode))
      {
        this.ruletaOrdenar(keyCode);
        this.rendercab.setAscdendente(ordenAscDesColumnas[keyCode], keyCode);
        JTableHeader th = jtableAsociada.getTableHeader();
        th.updateUI();
      }
    }
    return -1;
  }

  public TablaSorterExtendido(AbstractTableModel model)
  {
    // super(model) runs setModel, which builds the renderer and index arrays; the tie-break slots
    // are then sized to the column count at construction.
    super(model);
    this.ordenAvanzado = new Vector(model.getColumnCount());
    for (int i = 0; i < model.getColumnCount(); i++)
    {
      this.ordenAvanzado.add(null);
    }
  }

  public void setColumOrdenables(int[] columOrdenables)
  {
    this.columOrdenables = columOrdenables;
  }

  /**
   * column must be below the column count at construction, or Vector.set throws.
   */
  public void setOrdenAvanzado(int column, int[] ordenAvanzadoArray)
  {
    this.ordenAvanzado.set(column, ordenAvanzadoArray);
  }

  public void addMouseListenerToHeaderInTable(final JTable jtableAsociada)
  {
    jtableAsociada.setColumnSelectionAllowed(false);
    jtableAsociada.setRowHeight(21);
    MouseAdapter listMouseListener = new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        if(ignoreClicks)
          return;
        TableColumnModel columnModel = jtableAsociada.getColumnModel();
        int viewColumn = columnModel.getColumnIndexAtX(e.getX());
        int column = jtableAsociada.convertColumnIndexToModel(viewColumn);
        JTableHeader th = jtableAsociada.getTableHeader();

        if (e.getClickCount() == 1 && column != -1)
        {
          // Clicks on columns not listed in columOrdenables are ignored.
          if (getColumOrdenable(column))
          {
            ruletaOrdenar(column);
            rendercab.setAscdendente(ordenAscDesColumnas[column], column);
            th.repaint();
          }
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
   * Linear search of columOrdenables for the column.
   */
  protected boolean getColumOrdenable(int column)
  {
    for (int i = 0; i < this.columOrdenables.length; i++)
    {
      if (column == this.columOrdenables[i])
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Sort levels are the column followed by its tie-break columns. For example, after
   * setOrdenAvanzado(1, new int[]{3, 0}) sorting column 1 uses [1, 3, 0], and the ascending flag
   * applies to every level. ruletaOrdenar and the three-argument sortByColumn in TablaSorter reach
   * this override through dynamic dispatch.
   */
  public void sortByColumn(int column, boolean ascending)
  {
    this.ascending = ascending;
    sortingColumns.removeAllElements();
    sortingColumns.addElement(new Integer(column));
    // Vemos si tenemos ordenacion avanzada y la hacemos si la hay
    if (this.ordenAvanzado != null)
    {
      if (this.ordenAvanzado.get(column) != null)
      {
        int[] ordenAvanzadoColumna = (int[]) this.ordenAvanzado.get(column);
        for (int j = 0; j < ordenAvanzadoColumna.length; j++)
        {
          sortingColumns.addElement(new Integer(ordenAvanzadoColumna[j]));
        }
      }
    }
    sort(this);
    this.columOrder = column;
    this.ordenAscDesColumnas[column] = ascending ? TablaSorter.ASCENDENTE
                                       :
                                       TablaSorter.DESCENDENTE;
    tableChanged(new TableModelEvent(this));

  }

  public boolean isIgnoreClicks() {
    return ignoreClicks;
  }

  /**
   * While true, header clicks return at once; Ctrl+digit sorting still works.
   */
  public void setIgnoreClicks(boolean ignoreClicks) {
    this.ignoreClicks = ignoreClicks;
  }
}
