/*
 * Supplies field values from a view's controller. Delegation, administration and province codes
 * are swapped for descriptions from auxiliary tables, and all-zero results are blanked. A few
 * fields are forced empty. Everything else passes through `ordenar`: when a filter is active, it
 * steps the controller through the records whose IDs matched the filter, one per page-break
 * request.
 */
package com.selbezo.imprimir.pdf;

import com.selbezo.imprimir.pdf.datos.IdenCampo;
import com.selbezo.informativas.IVistaPlataformaInformativas;

import java.util.ArrayList;

public class ProveedorDatosImpresionBorrador extends ProveedorDatosImpresion implements ProveeDat {
 
	protected IVistaPlataformaInformativas vista;
	
	/**
	 * Cleared and handed to `getRecordCountFiltrado`; `ordenar` only stops on records whose ID is
	 * in it.
	 */
	private ArrayList listaIDs;
	private boolean campoCumpleFiltro = true;
	/**
	 * Position of the next record to visit, while `numRegistroSaltoContador` counts the matched
	 * records already handed out.
	 */
	private int numRegistroSalto = 0;
	private int numRegistroSaltoContador = 0;
	private int totalRegistros;
	
	public ProveedorDatosImpresionBorrador(IVistaPlataformaInformativas vis){
	    this.vista = vis;
	    listaIDs = new ArrayList();
	}
    
    public int getTotalReg (IdenCampo iden) {
    	// Stays -1 when the field has no table.
    	long total = -1L;
    	
    	if (iden.getTabla() != null) {
    		if (!vista.getControlador().getFiltro()) {
    			total = vista.getControlador().getRecordCount(iden.getTabla());
    		}else{
    			listaIDs.clear();
    			total = vista.getControlador().getRecordCountFiltrado(vista.getControlador().getModeloActual(), iden.getTabla(), listaIDs);
    			
    			// Filtered counting resets the cursor, so the next page-break sequence starts
    			// again from record 0.
    			totalRegistros = (int)total;
    			numRegistroSalto = 0;
    			numRegistroSaltoContador = 0;
    		}
    	}
    	return (int) total;
    }
	
	public Object getCampo(IdenCampo iden, boolean esIdenSaltoDePagina) {
		Object temp = null;
		if(iden.getNombre().equals("T1_DELEGACION")){
	        temp = vista.getControlador().getValorPartida(iden.getNombre());
	        ArrayList listaDelegacion = vista.getControlador().getTablaFicherosAuxiliares("Delegacion");
			// The tables alternate code and description, so a code match at index i yields the
			// description at i+1; with no match the raw value is kept.
			for(int i=0; i<listaDelegacion.size(); i+=2)
	            if(((String) listaDelegacion.get(i)).equals(temp.toString())){
	                temp = listaDelegacion.get(i+1);
	                break;
	            }
			temp = this.compararConCeros(temp);
	    }
	    else if(iden.getNombre().equals("T1_ADMON")){
	        String coda_temp = vista.getControlador().getValorPartida("T1_DELEGACION");
	        temp = vista.getControlador().getValorPartida(iden.getNombre());
	        ArrayList listaDelegaAdmon = vista.getControlador().getTablaFiltradaFicherosAuxiliares("Delegacion", "Administracion", coda_temp);
			for(int i=0; i<listaDelegaAdmon.size(); i+=2)
	            if(((String) listaDelegaAdmon.get(i)).equals(coda_temp+temp.toString())){
	            	temp = listaDelegaAdmon.get(i+1);
	                break;
	            }
	        temp = this.compararConCeros(temp);
	    }else if(iden.getNombre().equals("T1_DOM_CODPROVINCIA")){
	        temp = vista.getControlador().getValorPartida(iden.getNombre());
	        ArrayList listaProvincia = vista.getControlador().getTablaFicherosAuxiliares("Provincias1");
			for(int i=0; i<listaProvincia.size(); i+=2)
	            if(((String) listaProvincia.get(i)).equals(temp.toString())){
	                temp = listaProvincia.get(i+1);
	                break;
	            }
			temp = this.compararConCeros(temp);
	    }else if(iden.getNombre().equals("T1_DECLARANTE_REPRESENTANTE")){
			temp = "";
	    }else if(iden.getNombre().equals("T0_JUSTIFICANTE")){
		  temp = "";
	    }else if(iden.getNombre().equals("T1_JUSTIFICANTE")){
		  temp = "";
		}

		// Every value goes through `ordenar`, which leaves non-null values unchanged.
		return this.ordenar(temp, iden, esIdenSaltoDePagina);
	}
	protected Object ordenar(Object dato, IdenCampo iden, boolean esIdenSaltoDePagina){
		Object ret = dato;
		// Applies only to null values from table-backed fields while a filter is active and
		// records exist.
		if(dato==null && vista.getControlador().getFiltro() && iden.getTabla()!=null && totalRegistros>0){
            if (esIdenSaltoDePagina) {
				if (numRegistroSaltoContador<totalRegistros) {
					// The controller stays frozen from the first filtered record until the
					// filtered records run out.
					if (numRegistroSaltoContador==0) {
						vista.getControlador().congelar(true);
					}
					String id_tabla_1_dat="";
					// Avanza hasta el siguiente registro que cumple el filtro
					do{
			            vista.getControlador().moverRegistro(iden.getTabla(), numRegistroSalto++);
			            id_tabla_1_dat = (String) vista.getControlador().getDatosTabla(iden.getTabla()).get("ID");
					}while(! this.listaIDs.contains(id_tabla_1_dat));
					numRegistroSaltoContador++;
					campoCumpleFiltro = true;
					return vista.getControlador().getValorPartida(iden.getNombre());
				}else{
					// Once the matched records run out, later null values become "". `ProcesaPdf`
					// then draws empty text instead of stopping a group on null.
					campoCumpleFiltro = false;
					vista.getControlador().congelar(false);
				}
            }
            if (!campoCumpleFiltro) {
            	ret = "";
            }else{
            	ret = null;
            }
	    }
		return ret;
	}
}
