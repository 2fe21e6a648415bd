/*
 * Prints one container as a single page. imprime stores the container, which print needs, and
 * shows the print dialog. The container is made visible while printing and hidden again afterwards
 * if it was hidden. Because the object serves as both Printable and Pageable, print draws a
 * heading with the container's class name and then an off-screen RGB copy of the container, scaled
 * to the page width.
 */
package com.selbezo.componentes;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

// Clase para imprimir dialogos
public class AEAT_imprime_dialogos implements Printable,Pageable {
  private Container cnt;

  public int getNumberOfPages() {
    return 1;
  }

  public PageFormat getPageFormat(int pageIndex)
                         throws IndexOutOfBoundsException {

    PageFormat pf = new PageFormat();
    pf.setOrientation(PageFormat.PORTRAIT);
    Paper p = new Paper();
    // The printable area starts at the paper's origin and is 620 by 730 units.
    p.setImageableArea(0,0,620,730);
    pf.setPaper(p);
    return pf;
  }

  /**
   * Get the <code>Printable</code> instance
   * which renders the requested page.
   * @param pageIndex the zero based index of the page whose
   * <code>Printable</code> is being requested.
   * @return this instance, which renders every page.
   */
  public Printable getPrintable(int pageIndex)
                   throws IndexOutOfBoundsException {
    return this;
  }

  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
                   throws PrinterException {
    if (pageIndex == 0) {
      // Moves the origin 20 right and 15 down to leave a margin.
      graphics.translate(20,15);

      // BufferedImage throws if the container has zero width or height.
      Image img2gr = new BufferedImage(cnt.getWidth(), cnt.getHeight(),BufferedImage.TYPE_INT_RGB);
      cnt.printAll(img2gr.getGraphics());

      ImageObserver io = new ImageObserver() {
        public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
          // no hago nada;
          return false;
        }
      };

      // Height is scaled by page width over image width. For example, a 400x300 image on a
      // 600-wide page gives 450; the image is then drawn 565 wide and 450 high, below the label at
      // y=10.
      int alturanueva = (int)(img2gr.getHeight(io)*pageFormat.getWidth())/img2gr.getWidth(io);
      graphics.drawString("Panel: "+cnt.getClass().getName(),10,10);
      graphics.drawImage(img2gr,0,12,(int)pageFormat.getWidth()-35,alturanueva,Color.WHITE,io);

    }
    return PAGE_EXISTS;
  }

  public void imprime(Container contenedor) {

    cnt = contenedor;

    PrinterJob pjob = PrinterJob.getPrinterJob();
    // If the dialog is cancelled, nothing is printed and the visibility is left as it was.
    if (pjob.printDialog()) {
      boolean eravisible = true;
      if (cnt.isVisible() == false) {
        cnt.setVisible(true);
        eravisible = false;
      }
      try {
        pjob.setPrintable(this);
        pjob.setPageable(this);
        pjob.print();

      } catch (Exception e) {
        e.printStackTrace();
      }
      // Runs after errors too, because the catch only prints the trace.
      if (eravisible == false) {
        cnt.setVisible(false);
      }
    }
  }
}
