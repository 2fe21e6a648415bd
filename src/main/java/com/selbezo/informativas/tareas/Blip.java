/*
 * Animates a filled pie wedge that sweeps clockwise from twelve o'clock and then shrinks away, as
 * a busy indicator. While started, a Swing Timer calls actionPerformed every DELAY ms to advance
 * the angles and repaint.
 */
package com.selbezo.informativas.tareas;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

public class Blip extends JComponent implements ActionListener {


    public final static int DELAY = 50;
    public final static int ANGLE = 36;


    private final Timer timer = new Timer( DELAY, this );

    private int startAngle = 0;
    private int endAngle   = 0;


    public Blip() {
      super();
    }


    public void start() {
      timer.start();
    }

    public void stop() {
      timer.stop();

      startAngle = endAngle = 0;

      repaint();
    }


    /**
     * endAngle grows first, then startAngle: endAngle reaches 360 at tick 10, startAngle reaches
     * 360 at tick 20 (empty wedge), and tick 21 resets both, so one cycle takes 21 × 50 ms.
     */
    public void actionPerformed( ActionEvent event ) {


      endAngle += ANGLE;

      if ( endAngle > 360 ) {
        endAngle = 360;

        startAngle += ANGLE;
        if ( startAngle > 360 ) {
          endAngle = startAngle = 0;
        }
      }

      repaint();

    }


    @Override public void paintComponent( Graphics g ) {

      int width =  getWidth();
      int height = getHeight();


      if ( isOpaque() ) {
        g.setColor( getBackground() );
        g.fillRect( 0, 0, width, height );
        g.setColor( getForeground() );
      }


      Insets insets = getInsets();


      width = width -   ( insets.left + insets.right );
      height = height - ( insets.top + insets.bottom );


      // The arc starts at 90 degrees (the top), and its extent is never positive, so it is drawn
      // clockwise.
      g.fillArc(
        insets.left,
        insets.top,
        width,
        height,
        90 - startAngle,
        startAngle - endAngle );


    }

}
