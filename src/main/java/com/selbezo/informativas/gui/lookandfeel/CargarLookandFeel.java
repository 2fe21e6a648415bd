package com.selbezo.informativas.gui.lookandfeel;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Establece el aspecto (LookAndFeel) de la aplicación y lo aplica a la ventana principal.
 */
public class CargarLookandFeel {

	private static JFrame framePrincipal = null;

	/**
	 * Only static methods; the class is never instantiated.
	 */
	private CargarLookandFeel() {
	}

	/**
	 * Establece el LookAndFeel de la clase dada, o el del sistema si es null, y lo aplica a la
	 * ventana principal si ya está registrada.
	 *
	 * @param nombreClase clase del LookAndFeel, o null para el del sistema
	 * @throws Exception si el LookAndFeel no se puede cargar
	 */
	public static void cargaLookandFeel(String nombreClase) throws Exception {
		if (nombreClase == null)
			nombreClase = UIManager.getSystemLookAndFeelClassName();
		UIManager.setLookAndFeel(nombreClase);
		// Only the registered frame is refreshed. Components created afterwards take the new look
		// when they are built.
		if (framePrincipal != null)
			SwingUtilities.updateComponentTreeUI(framePrincipal);
	}

	/**
	 * Registra la ventana principal, a la que se aplican los cambios de aspecto posteriores.
	 */
	public static void setframePrincipal(JFrame frame) {
		framePrincipal = frame;
	}
}
