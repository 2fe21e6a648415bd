/*
 * Summary window that drops the inherited list's fourth entry, reloads the list, and sizes itself
 * 480 by 400.
 */
package com.selbezo.informativas._349._2008;

import com.selbezo.informativas.gui.FrameInformativas;

import java.awt.HeadlessException;

public class VerResumen extends com.selbezo.informativas.gui.VerResumen {
	public VerResumen(FrameInformativas frame,Object data) throws HeadlessException {
		super(frame,data);
		milista.remove(3);
		recarga(milista);
			
        setSize(480,400);
	}
}
