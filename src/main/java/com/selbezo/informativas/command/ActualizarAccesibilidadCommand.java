package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.JFrameInformativas.MultiPanel;

public class ActualizarAccesibilidadCommand extends AbstractCommand {

	/**
	 * Informa al panel de la configuracion de la accesibilidad. Habr&aacute
	 * que actualizarla por si hay cambios.
	 */

	public void ejecutar(IFramePlataforma vista) {
		// A null result means there are no active tabs and nothing is updated.
		int tabsact[] = vista.getIDTabsActivos();
		if (tabsact != null) {
			for (int i = 0; i < tabsact.length; i++) {
				MultiPanel mp = vista.getMultiPanel(tabsact[i]);
				// Tabs without a multipanel are skipped, not treated as errors.
				if (mp != null) {
					mp.ActualizaAccesibilidad();
				}
			}
		} // if (tabsact != null)
	}

}
