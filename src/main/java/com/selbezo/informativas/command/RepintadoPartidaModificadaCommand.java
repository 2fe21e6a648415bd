/*
 * Passes the modified entry held in data to each updatable panel of every active tab, so those
 * panels can refresh it. When the view has a secondary GUI, that window, cast to
 * JFrameInformativas, is walked instead of the platform. Apart from that, the two branches do the
 * same walk and call actualizarPartidaModificada on each non-null panel.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.IActualizarPartidaModificada;
import com.selbezo.informativas.gui.JFrameInformativas.JFrameInformativas;

public class RepintadoPartidaModificadaCommand extends AbstractCommand {

	public RepintadoPartidaModificadaCommand( Object obj ){
		super( obj );
	}

	public void ejecutar( IFramePlataforma plataforma ){
		int tabs[];
		Object panel = null;

		// A null entry means there is nothing to propagate, so no panel is visited.
		if( data == null ){
			return;
		}

		// Only one window is walked, never both: the secondary one when it exists, otherwise the
		// platform.
		if( plataforma.getVistaInformativas().getGuiSecundario() != null ){
			JFrameInformativas mp =
					( JFrameInformativas ) plataforma.getVistaInformativas().getGuiSecundario();
			tabs = mp.getIDTabsActivos();
			if( tabs != null ){
				for( int i = 0; i < tabs.length; i++ ){
					panel = null;
					for( int j = 0; j < mp.getTotalPaneles( tabs[i] ); j++ ){
						IActualizarPartidaModificada f = mp.getPanelActualizable( tabs[i], j );
						if( f != null ){
							f.actualizarPartidaModificada( data );
						}
					}
				}
			}
		}else{
			tabs = plataforma.getIDTabsActivos();
			if( tabs != null ){
				for( int i = 0; i < tabs.length; i++ ){
					panel = null;
					for( int j = 0; j < plataforma.getTotalPaneles( tabs[i] ); j++ ){
						IActualizarPartidaModificada f =
								plataforma.getPanelActualizable( tabs[i], j );
						if( f != null )
							f.actualizarPartidaModificada( data );
					}
				}
			}
		}
	}
}
