/*
 * Shows the declarant forms in tab 3, titled with the model's name for the TIPO1 record or a
 * message-file fallback. ejecutar loads every form class listed in the model's ListaMultiPanel for
 * type 3. It wires help, view, action and listener into each form, swaps it in by name and reloads
 * it with data, read as a field name. The first form that holds that field becomes active,
 * otherwise form 0. ejecutar2 does the same for one fixed form class. Exceptions are stored in
 * excep instead of propagating.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.JFrameInformativas.FormularioListener;
import com.selbezo.informativas.gui.JFrameInformativas.IPanelInformativasFormulario;
import com.selbezo.informativas.gui.JFrameInformativas.ListaMultiPanel;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.util.javahelp.JavaHelpLauncher;

import java.awt.Component;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Acción Ver Declarante
 * 
 * @see IFramePlataforma
 **/

public class VerDeclaracionCommand extends AbstractCommand {
	public VerDeclaracionCommand( Object data ){
		super( data );
		// Unlike the other commands' constructors, this one also calls setMostrarWAIT(true).
		setMostrarWAIT( true );
	}

	public void ejecutar( IFramePlataforma plataforma ){
		try {
			String nombre = null;
			// modelo may be null; then only the title falls back, and the later getListaMultiPanel
			// call throws NullPointerException, which ends in excep.
			ModeloVO modelo = plataforma.getVistaInformativas().getControlador().getModeloActual();
			if( modelo != null ){
				nombre = modelo.getNombreRegistro( "TIPO1" );
			}
			if( nombre == null ){
				nombre = CommandMensajes.getString("VerDeclaracionCommand.Nombretab.Texto1");
			}
			// Adds tab 3 with an enabled and a disabled icon loaded from the classpath; if
			// getResource finds no image it returns null, ImageIcon then throws, and the command
			// stops with that exception stored in excep.
			plataforma.agregarTab(
					3,
					2,
					nombre,
					new ImageIcon( getClass().getResource(
							"/com/selbezo/informativas/gui/imagenes/declarante_16.gif" ) ),
					new ImageIcon( getClass().getResource(
							"/com/selbezo/informativas/gui/imagenes/declarante_16_des.gif" ) ), true );

			IVistaPlataformaInformativas vista = plataforma.getVistaInformativas();
			int tipoFormulario = 3;
			ListaMultiPanel lMP = modelo.getListaMultiPanel( tipoFormulario );
			if( vista != null && lMP != null ){
				// The array is indexed like the list. A slot stays null when CargaInstancia
				// returns null.
				IPanelInformativasFormulario frmls[] =
						new IPanelInformativasFormulario[ lMP.getLista().size() ];
				// Set once a form holding the requested field is found; later forms are still
				// loaded but not checked.
				boolean campoEnPanelEncontrado = false;
				for( int i = 0; i < lMP.getLista().size(); i++ ){
					String sformulario = lMP.getLista().get( i ).toString();

					frmls[ i ] =
							(IPanelInformativasFormulario)vista.getControlador().CargaInstancia(
									sformulario, IVistaPlataformaInformativas.class, vista );

					if( frmls[ i ] != null ){

						// Asigna la ayuda de cada componente del formulario
						InputStream is =
								modelo.getRecursoAsStream( "ComponenteToHelp.properties" );
						Properties properties = new Properties();
						properties.load( is );

						is.close();
						JavaHelpLauncher.asignaAyudaComponente( (JPanel) frmls[ i ], properties );

						frmls[ i ].setVista( vista );
						frmls[ i ].addAction( plataforma.getAction() );
						frmls[ i ].addFormularioListener( (FormularioListener)plataforma );
						// Removing by name before adding keeps a reopened declaration from holding
						// two panels of the same name.
						plataforma.eliminarPanel( tipoFormulario, frmls[ i ].getNombre() );
						plataforma.agregarPanel( tipoFormulario, (Component) frmls[ i ] );
						frmls[ i ].recarga( (String)data );
						// Until a match is found, each loaded form sets the active index back to
						// 0, so with no match the first form is active. Example: three forms with
						// the field in form 2; forms 0 and 1 set 0, form 2 sets 2 and stops later
						// checks.
						if( !campoEnPanelEncontrado ){
							lMP.setNumeroFormularioActivo( 0 );
						}
						// A null data skips the search and leaves form 0 active.
						if( data != null && !campoEnPanelEncontrado ){
							if( frmls[ i ].existeCampoEnPanel( (String)data ) ){
								lMP.setNumeroFormularioActivo( i );
								campoEnPanelEncontrado = true;
							}
						}
					}
				}
				// The chosen form is activated and reloaded again after the loop; every form was
				// already reloaded once inside it.
				plataforma.activarPanel( tipoFormulario,
						frmls[ lMP.getNumeroFormularioActivo() ].getNombre() );
				frmls[ lMP.getNumeroFormularioActivo() ].recarga( (String)data );
				// Sequential access for tab 3 follows the setting of the model's panel list.
				plataforma.setAccesoSecuencial( tipoFormulario, lMP.isAccesoSecuencial() );
			}
		}catch(Exception e){
			// Failures are stored in excep, inherited from AbstractCommand, instead of being
			// rethrown.
			excep = e;
		}
	}

	// Carga un único formulario de declarante en la pestaña
	public void ejecutar2( IFramePlataforma plataforma ){
		// Unlike ejecutar, this loads only VerDeclarante, removes panel 0 of tab 3 by position
		// rather than by name, and activates the tab instead of a panel.
		try {
			String nombre = null;
			ModeloVO modelo = plataforma.getVistaInformativas().getControlador().getModeloActual();
			if( modelo != null ){
				nombre = modelo.getNombreRegistro( "TIPO1" );
			}
			if( nombre == null ){
				nombre = CommandMensajes.getString("VerDeclaracionCommand.Nombretab.Texto2");
			}
			plataforma.agregarTab(
					3,
					2,
					nombre,
					new ImageIcon( getClass().getResource(
							"/com/selbezo/informativas/gui/imagenes/declarante_16.gif" ) ),
					new ImageIcon( getClass().getResource(
							"/com/selbezo/informativas/gui/imagenes/declarante_16_des.gif" ) ), true );
			// Removal happens before the new form is added, so it takes the place of the previous
			// first panel.
			plataforma.eliminarPanel( 3, 0 );
			IVistaPlataformaInformativas vista = plataforma.getVistaInformativas();
			if( vista != null ){
				IPanelInformativasFormulario frm =
						(IPanelInformativasFormulario)vista
								.getControlador()
								.CargaInstancia(
										"com.selbezo.informativas.gui.VerDeclarante",
										IVistaPlataformaInformativas.class, vista );

				if( frm != null ){
					// Asigna la ayuda de cada componente del formulario
					InputStream is =
							modelo.getRecursoAsStream( "ComponenteToHelp.properties" );
					Properties properties = new Properties();
					properties.load( is );
					is.close();
					JavaHelpLauncher.asignaAyudaComponente( (JPanel) frm, properties );

					frm.setVista( vista );
					frm.addAction( plataforma.getAction() );
					frm.addFormularioListener( (FormularioListener)plataforma );
					// The form is added and the tab activated before recarga loads data into it.
					plataforma.agregarPanel( 3, (Component) frm );
					plataforma.activarTab( 3 );
					frm.recarga( (String)data );
				}
			}
		}catch(Exception e){
			excep = e;
		}
	}

}
