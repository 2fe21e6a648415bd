/*
 * Asks each capture form in every active tab of the platform to repaint its lists. Panel positions
 * for which getPanelFormularioCaptura returns null are skipped.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.FormularioCaptura;

/**
 * Acción Repintar panel
 */
public class RepintadoPanelesCommand extends AbstractCommand {
	
	public RepintadoPanelesCommand( Object data ){
		super( data );
	}
	
	public void ejecutar( IFramePlataforma plataforma ){
	    int tabs[] = plataforma.getIDTabsActivos();

	    if( tabs != null ){
			for( int i = 0; i < tabs.length; i++ ){
				// getTotalPaneles is called again on each pass, so the panel count of the tab is
				// read fresh for every index.
				for( int j = 0; j < plataforma.getTotalPaneles( tabs[i] ); j++ ){
					FormularioCaptura f = plataforma.getPanelFormularioCaptura( tabs[i], j );
					if( f != null ){
					    f.repintarListas();
					}
				}
			}
		}
	}
	
}
