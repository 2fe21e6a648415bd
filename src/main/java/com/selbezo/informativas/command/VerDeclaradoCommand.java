/*
 * Opens the multi-record forms for the table of the Campo held in data. The form type is that
 * table's number plus 40. Each form listed for that type is loaded and given help, view, action
 * and a multi-record listener. It is swapped in by name and reloaded at the field, and the first
 * form that holds the field becomes active. Exceptions are stored in excep.
 */
package com.selbezo.informativas.command;

import com.selbezo.informativas.Campo;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.allplatforms.IFramePlataforma;
import com.selbezo.informativas.gui.JFrameInformativas.FormularioMultiregistroListener;
import com.selbezo.informativas.gui.JFrameInformativas.IPanelInformativasFormularioMultiregistro;
import com.selbezo.informativas.gui.JFrameInformativas.ListaMultiPanel;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.util.javahelp.JavaHelpLauncher;

import java.awt.Component;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.JPanel;

/**
 * Acción Ver Declarado
 * @see IFramePlataforma
 */

public class VerDeclaradoCommand extends AbstractCommand {
	public VerDeclaradoCommand( Object data ){
		super( data );
	}
	
	public void ejecutar( IFramePlataforma plataforma ){
		try {
		String nombre = null;
		ModeloVO modelo = plataforma.getVistaInformativas().getControlador().getModeloActual();
		// data must be a Campo; any other type throws ClassCastException, which is caught below
		// into excep.
		if( modelo != null )
			nombre =
					modelo.getNombreRegistroPlural( ( (Campo) data ).getNombreTabla() );
		if( nombre == null )
			nombre = CommandMensajes.getString("VerDeclaradoCommand.Nombretab.Texto");
		IVistaPlataformaInformativas vista = plataforma.getVistaInformativas();
		// modelo is not checked here, so a null model throws NullPointerException and the command
		// stops with it in excep.
		int tipoFormulario = modelo.getNumeroTabla( ( (Campo) data ).getNombreTabla() );
	
		// Tables are offset by 40: table number 2 gives type 42, the key for the panel list and
		// for every platform panel call below.
		tipoFormulario= tipoFormulario+40;
		ListaMultiPanel lMP = modelo.getListaMultiPanel( tipoFormulario );
		if( vista != null && lMP != null ){
			IPanelInformativasFormularioMultiregistro frmls[] =
					new IPanelInformativasFormularioMultiregistro[ lMP.getLista().size() ];
			boolean campoEnPanelEncontrado = false;
			// A slot stays null when CargaInstancia returns null for its form class.
			for( int i = 0; i < lMP.getLista().size(); i++ ){
				String sformulario = lMP.getLista().get( i ).toString();
				frmls[ i ] =
						(IPanelInformativasFormularioMultiregistro)vista.getControlador().CargaInstancia(
								sformulario, IVistaPlataformaInformativas.class, vista );
				if( frmls[ i ] != null ){
	
					InputStream is =
							modelo.getRecursoAsStream( "ComponenteToHelp.properties" );
					Properties properties = new Properties();
					properties.load( is );
					is.close();
					JavaHelpLauncher.asignaAyudaComponente( (JPanel) frmls[ i ], properties );
	
					frmls[ i ].setVista( vista );
					frmls[ i ].addAction( plataforma.getAction() );
					// Multi-record forms take a FormularioMultiregistroListener, so the platform
					// must implement that interface.
					frmls[ i ].addFormularioMultiregistroListener( (FormularioMultiregistroListener)plataforma );
					plataforma.eliminarPanel( tipoFormulario, frmls[ i ].getNombre() );
					plataforma.agregarPanel( tipoFormulario, (Component) frmls[ i ] );
	
					//Añadido el nombre del campo del registro para acceder directamente a este
					frmls[ i ].recarga( ( (Campo) data ).getNombreCampo() );
					// Until a form holding the field is found, each loaded form sets the active
					// index back to 0, so with no match the first form stays active.
					if( !campoEnPanelEncontrado ){
						lMP.setNumeroFormularioActivo( 0 );
					}
					// A Campo without a field name skips the search; the forms are still reloaded
					// with null.
					if( ( (Campo) data ).getNombreCampo() != null && !campoEnPanelEncontrado ){
						//Añadido el nombre del campo del registro para acceder directamente al tab con el dato
						if( frmls[ i ].existeCampoEnPanel( ( (Campo) data ).getNombreCampo() ) ){
							lMP.setNumeroFormularioActivo( i );
							campoEnPanelEncontrado = true;
						}
					}
				}
			}
			// The chosen form is activated and reloaded again after every form has been loaded.
			plataforma.activarPanel( tipoFormulario,
					frmls[ lMP.getNumeroFormularioActivo() ].getNombre() );
	
			//Añadido el nombre del campo del registro para acceder directamente al tab con el dato
			frmls[ lMP.getNumeroFormularioActivo() ].recarga( ( (Campo) data )
					.getNombreCampo() );
			plataforma.setAccesoSecuencial( tipoFormulario, lMP.isAccesoSecuencial() );
		}
		}catch(Exception e){
			// Failures are stored in excep, inherited from AbstractCommand, instead of being
			// rethrown.
			excep = e;
		}
	}
	

}
