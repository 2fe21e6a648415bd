package com.selbezo.util.os;

import java.lang.reflect.Method;

/**
 * Esta clase sirve para conectar una clase que implemente el interfaz 
 * <code>IJava2MacListener</code> con una instancia de <code>MacApplication</code>.<br>De esta manera
 * se consigue que la clase propia responda a eventos específicos de Mac.
 */
public class Java2MacManager {
	static Class listenerClass;
	
	private static Object macApp = null;

	public static void initJava2Mac (IJava2MacListener listener) {
		// A null "mrj.version" property means no Mac runtime, so every method here returns without
		// effect.
		if (System.getProperty("mrj.version") == null)
			return;
		
		// Only the first listener is registered; later calls are ignored once macApp is set,
		// including after a failed lookup of the method.
		if (macApp == null) {
			try {
			   // MacApplication is loaded only by name, so this class links on any platform and
			   // only a Mac runtime needs the Apple classes.
			   macApp = Class.forName("com.selbezo.util.os.MacApplication").newInstance();
			   Method addPreferences = macApp.getClass().getMethod("addJava2MacListener", new Class[] {(listenerClass != null) ? listenerClass : 
				   	(listenerClass = getListenerClass())});
			   addPreferences.invoke(macApp, new Object[] {listener});
			} catch (Exception e)  {
			   // Any failure, such as missing Apple classes, is printed and left the application
			   // running.
			   System.out.println(e);
			}
		}
	}

	public static void setUseScreenMenuBar(boolean useScreenMenuBar) {
		if (System.getProperty("mrj.version") == null)
			return;
		// This must be set before the first menu bar is created to have effect.
		System.setProperty("apple.laf.useScreenMenuBar", Boolean.toString(useScreenMenuBar));
	}
	
	public static void setBrushMetalLook(boolean brushMetalLook) {
		if (System.getProperty("mrj.version") == null)
			return;
		System.setProperty("apple.awt.brushMetalLook", Boolean.toString(brushMetalLook));
	}

	/**
	 * Para el 'look' de la ventana:
	 */
	public static void setShowGrowBox(boolean showGrowBox) {
		if (System.getProperty("mrj.version") == null)
			return;
		System.setProperty("apple.awt.showGrowBox", Boolean.toString(showGrowBox));
	}

	/**
	 * A missing listener interface is rethrown as an error, not caught with the rest.
	 */
	private static Class getListenerClass() {
		try {
			return Class.forName("com.selbezo.util.os.IJava2MacListener");
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
