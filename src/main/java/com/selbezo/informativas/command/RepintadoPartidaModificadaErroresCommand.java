/*
 * Sends the modified entry held in data to each updatable panel of every active tab through
 * actualizarPartidaModificadaError. The secondary GUI, cast to JFrameInformativas, is walked when
 * the view has one; otherwise the platform's own tabs are walked. Apart from the window walked,
 * the two branches are identical.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.IActualizarPartidaModificada;
import com.selbezo.informativas.gui.JFrameInformativas.JFrameInformativas;

public class RepintadoPartidaModificadaErroresCommand extends AbstractCommand {

	public RepintadoPartidaModificadaErroresCommand( Object obj ){
		super( obj );
	}

	public void ejecutar( IFramePlataforma plataforma ){
		int tabs[];
		Object panel = null;

		// With null data there is nothing to report, so no panel is touched.
		if( data == null ){
			return;
		}

		// The secondary window takes precedence; the platform's tabs are then not visited at all.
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
							f.actualizarPartidaModificadaError( data );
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
						if( f != null ){
							f.actualizarPartidaModificadaError( data );
						}
					}
				}
			}
		}
	}
}
