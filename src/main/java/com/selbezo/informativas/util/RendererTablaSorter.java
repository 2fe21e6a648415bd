/*
 * Draws table header cells as centred labels with a raised bevel border and an icon that shows
 * each column's sort state. A per-column array holds one of TablaSorter's ASCENDENTE, DESCENDENTE
 * or SINORDEN codes. The constructor fills every entry with one code, and setAscdendente marks a
 * single column. TablaSorter installs this renderer as the header's default renderer and calls
 * setAscdendente after each sort change before refreshing the header.
 */
package com.selbezo.informativas.util;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class RendererTablaSorter extends DefaultTableCellRenderer
{

  int columna = -1;
  int[] columnas = null;
  /**
   * Icons are loaded from the classpath when the renderer is built: ASCENDENTE uses the moveUp
   * image, DESCENDENTE moveDown and SINORDEN the plain background.
   */
  ImageIcon pabajoIcon = new ImageIcon(getClass().getResource("/com/selbezo/informativas/gui/imagenes/moveUp.gif"));
  ImageIcon fondoIcon = new ImageIcon(getClass().getResource("/com/selbezo/informativas/gui/imagenes/fondo.gif"));
  ImageIcon parribaIcon = new ImageIcon(getClass().getResource("/com/selbezo/informativas/gui/imagenes/moveDown.gif"));

  public RendererTablaSorter(int ascdendente, int numColumnas)
  {
    this.columnas = new int[numColumnas];
    for (int i = 0; i < this.columnas.length; i++)
    {
      this.columnas[i] = ascdendente;
    }
  }

  public Component getTableCellRendererComponent(
      JTable jtable,
      Object object,
      boolean isSelected,
      boolean isGlobal,
      int row,
      int colum)
  {
    JLabel compo = null;

    if (object == null)
    {
      // A null header value gets the renderer itself, left unconfigured.
      return this;
    }
    else
    {
      if (this.columnas[colum] == TablaSorter.DESCENDENTE)
      {
        // The header value is cast to String, so a header whose value is not text throws
        // ClassCastException here.
        compo = new JLabel((String)object, parribaIcon, SwingConstants.CENTER);
        compo.setBorder(BorderFactory.createRaisedBevelBorder());
      }
      else if (this.columnas[colum] == TablaSorter.ASCENDENTE)
      {
        compo = new JLabel((String)object, pabajoIcon, SwingConstants.CENTER);
        compo.setBorder(BorderFactory.createRaisedBevelBorder());
      }
      else if (this.columnas[colum] == TablaSorter.SINORDEN)
      {
        compo = new JLabel((String)object, fondoIcon, SwingConstants.CENTER);
        compo.setBorder(BorderFactory.createRaisedBevelBorder());
      }

      // If the column holds none of the three codes, compo stays null and null is returned.
      return compo;
    }
  }

  public void setAscdendente(int ascdendente, int column)
  {
    for (int i = 0; i < this.columnas.length; i++)
    {
      // Only the given column keeps a code. For example, setAscdendente(DESCENDENTE, 2) on four
      // columns gives {SINORDEN, SINORDEN, DESCENDENTE, SINORDEN}, and an index outside the array
      // resets every column.
      if (column == i)
      {
        this.columnas[i] = ascdendente;
      }
      else
      {
        this.columnas[i] = TablaSorter.SINORDEN;
      }
    }
  }
}
