/*
 * Sets the view's horizontal and vertical divider locations from the x and y of a Point2D.Double
 * data object, then reorganizes the split; other data is ignored.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;

import java.awt.geom.Point2D;

public class AjustarTamTabCommand
    extends AbstractCommand
{
	public AjustarTamTabCommand() {
    }

    public AjustarTamTabCommand(Object object) {
        super(object);
    }

    public void ejecutar(IFramePlataforma vista) {
		if((data instanceof Point2D.Double)){
			vista.setIDividerLocationHorizontal(((Point2D.Double)data).getX());
			vista.setIDividerLocationVertical(((Point2D.Double)data).getY());
			vista.reorganizaSplit();
		}
	}

}
