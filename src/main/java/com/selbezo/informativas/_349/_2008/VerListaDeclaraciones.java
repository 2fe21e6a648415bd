/*
 * Declaration list whose check step reads, for each selected row, model columns 0 and 4, and
 * publishes the values as client properties on the given component.
 */
package com.selbezo.informativas._349._2008;

import com.selbezo.informativas.VistaPlataformaInformativas;
import com.selbezo.informativas.gui.TableModelListaDeclaraciones;
import com.selbezo.informativas.util.TablaSorter;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTable;

public class VerListaDeclaraciones extends com.selbezo.informativas.gui.VerListaDeclaraciones {
	public VerListaDeclaraciones(final Object loader, boolean generado,final VistaPlataformaInformativas vista) {
		super(loader, generado, vista);
	}
	
	protected void listaDeclaracionesAChequear(JComponent componente){
		JFrame parent = getParentFrame(this);
		// With no frame ancestor, nothing is published.
		if (parent == null) {
			return ;
		}

		int[] rows = getJTable().getSelectedRows();
		List lista = new ArrayList(rows.length);
		List listaNIF = new ArrayList(rows.length);
		
		for (int i = 0; i < rows.length; i++) {
			JTable jTable = getJTable();
			TablaSorter sorter = (TablaSorter) jTable.getModel();
			// Converts the sorted view row into the model row, so the values come from the right
			// declaration.
			int idxMensajeSelec = sorter.getRealIndex(rows[i]);
			TableModelListaDeclaraciones estado = (TableModelListaDeclaraciones) sorter.getModel();
			String nombre = (String) estado.getIndex(idxMensajeSelec, 0);		
			lista.add(nombre);
			listaNIF.add((String)estado.getIndex(idxMensajeSelec,4));  
		}
		componente.putClientProperty("SELECTED", lista);
		// SELECTEDNIF is replaced only if the component already carries it, while SELECTED is
		// always set.
		if (componente.getClientProperty("SELECTEDNIF")!=null){
			componente.putClientProperty("SELECTEDNIF", listaNIF);
		}
		lista = null;
		listaNIF = null;
		
	}
}
