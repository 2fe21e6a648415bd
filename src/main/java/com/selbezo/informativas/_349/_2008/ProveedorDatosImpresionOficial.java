/*
 * Supplies, one call at a time, the field values of an official printed form for model 349,
 * walking table rows and formatting each value. getTotalReg must run first for a table: it loads
 * the ordered record IDs, resets the row counters and returns how many lines to print. getCampo
 * and ordenar then advance one row per jump field, freezing the engine controller on the first row
 * and unfreezing it after the last. In TIPO3 a record whose rectified identity fields differ is
 * printed as two lines, tracked by three shared flags, while amounts are summed per total field
 * and handed out when a tableless field asks for that total.
 */
package com.selbezo.informativas._349._2008;

import com.selbezo.Puente.IPuenteOperacionesConDatos;
import com.selbezo.formateador.FactoriaFormateadores;
import com.selbezo.formateador.IFormateadorDesdeMotor;
import com.selbezo.imprimir.pdf.ProveeDat;
import com.selbezo.imprimir.pdf.datos.IdenCampo;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.motorvisual.ConfiguracionVisual;
import com.selbezo.motorvisual.IMotorVisual;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProveedorDatosImpresionOficial extends com.selbezo.imprimir.pdf.ProveedorDatosImpresionOficial implements ProveeDat{
	
	BigDecimal totalImporte = null;
	IFormateadorDesdeMotor formateador = null;
	
	/**
	 * Record IDs in print order, filled by getRecordCountOrdenado and read by ordenar at position
	 * numRegistroSalto.
	 */
	private ArrayList listaIDs;
    /**
     * Counts the TIPO3 lines produced by ordenar, a second line counting on its own; getTotalReg
     * sets it back to zero.
     */
    private int numRegistroSaltoContador = 0;
    
    /**
     * Running totals keyed by total field name, each an Acumulado; an entry is removed once
     * printed, so the next total starts from zero.
     */
    private Map mapaAcumuladores = new HashMap();
    
    /**
     * Set after getCampo moves to a TIPO3 row, so the next comparison of original and rectified
     * identity fields decides whether that record needs a second line.
     */
    private boolean bMirarSiHaySegundoRegistro = false;
    /**
     * True while a second, rectified line is still owed for the current TIPO3 record; while it is
     * set the cursor does not move on.
     */
    private boolean bHaySegundoRegistro = false;
    /**
     * True while fields of that second line are being served, so getCampo reads the T3_RECTI_
     * counterparts of the identity fields.
     */
    private boolean bEstoySegundoRegistro = false;

	public ProveedorDatosImpresionOficial(IVistaPlataformaInformativas vista) {
		super(vista);
		listaIDs = new ArrayList();
        bMirarSiHaySegundoRegistro = false;
        bHaySegundoRegistro = false;
        bEstoySegundoRegistro = false;
	}

	
	/**
	 * getTotalReg --> Obtiene el número de registros a imprimir (filas a imprimir) 
	 * de una tabla. Para la tabla TIPO3 devuelve el total calculado por el
	 * validador con la función totalTipo2Rectificaciones.
	 */
	
	
	public int getTotalReg(IdenCampo id){
        totalRegistros =  super.getTotalReg(id);
        if (id.getTabla().equals("TIPO3")) {
	    listaIDs.clear();
            // For TIPO3, totalRegistros becomes the number of stored records and listaIDs is
            // refilled in print order; clearing it first keeps IDs from an earlier call out of the
            // list.
            totalRegistros =  (int) vista.getControlador().getRecordCountOrdenado(id.getTabla(), listaIDs);
            numRegistroSaltoContador = 0;
            Validador349 val = new Validador349();
            // The caller gets the validator's totalTipo2Rectificaciones as the line count, which
            // may differ from totalRegistros; the field keeps the record count that bounds the row
            // walk.
            val.constructor((IPuenteOperacionesConDatos)vista.getControlador().getMotor().getPuenteDatos());
            numRegistroSalto=0;
            return ((Integer)val.ejecutarFuncion("totalTipo2Rectificaciones",null)).intValue();
        }            
        // Each new table restarts the row walk from its first record.
        numRegistroSalto=0;
        return totalRegistros;
    }
	

    
	

	/**
     * getCampo: devuelve el valor formateado del campo indicado, acumulando
     * los importes en los campos de totales correspondientes.
     * @param id
     * @param campSalto
     * @return
     */
    public Object getCampo(IdenCampo id, boolean campSalto) {
        // A value already supplied by the superclass is returned unchanged; only a null goes
        // through the row walk, formatting and totals below.
        Object valor = super.getCampo(id,campSalto);
        
        Object valorFormateado = valor;
        IFormateadorDesdeMotor formateadorVista = null;
        if (valorFormateado == null) {
            if (id.getTabla() != null) {
                boolean resul = true;
                if (campSalto) {
			        // campSalto marks the field that moves to the next row; numRegistroSalto is
			        // the index of the next record to move to.
			        if (numRegistroSalto < totalRegistros) {
				        //primer registro, congelar el motor
    			        if (numRegistroSalto == 0)
    				        vista.getControlador().congelar(true);
                            if (id.getTabla().equals("TIPO3")) {
                                // The cursor moves only on the first row or when no second line is
                                // owed, so a second line reads from the same record as the first.
                                if (numRegistroSalto == 0 || ! bHaySegundoRegistro) {
			            resul = vista.getControlador().moverRegistro(id.getTabla(), numRegistroSalto++);
			            bMirarSiHaySegundoRegistro = true;
		                }
		                if(bHaySegundoRegistro){
        	            		valorFormateado = vista.getControlador().getValorPartida(id.getNombre());
          			    this.bEstoySegundoRegistro = true;
    				    return valorFormateado;
    			        }
    				    // A second line is needed when any of name, country, NIF or key differs
    				    // from its T3_RECTI_ counterpart; for example an equal name but a
    				    // different NIF sets bHaySegundoRegistro.
    				    if (bMirarSiHaySegundoRegistro) {
    				        if (vista.getControlador().getValorPartida("T3_NOMBRE").equals(vista.getControlador().getValorPartida("T3_RECTI_NOMBRE")) &&
    		        		              vista.getControlador().getValorPartida("T3_PAIS").equals(vista.getControlador().getValorPartida("T3_RECTI_PAIS")) &&
    		        		              vista.getControlador().getValorPartida("T3_NIF").equals(vista.getControlador().getValorPartida("T3_RECTI_NIF")) &&
    		        		              vista.getControlador().getValorPartida("T3_CLAVE").equals(vista.getControlador().getValorPartida("T3_RECTI_CLAVE")))
    		        		    bHaySegundoRegistro = false;
    				        else {
    		        		    bMirarSiHaySegundoRegistro = false;
    				            bHaySegundoRegistro = true;                        
    				        }
    		        	    }
    		        	    else
    		        		bHaySegundoRegistro = false;
                            	    } else {
    
    					resul =  vista.getControlador().moverRegistro(id.getTabla(), numRegistroSalto++);
        			    }
                        } else {
			            // Once every record is used, a second line still owed for the last one is
			            // served here, and numRegistroSalto is pushed past totalRegistros so the
			            // next jump falls through to unfreezing.
			            if (numRegistroSalto == totalRegistros) {
            			        if (this.bHaySegundoRegistro){
				            valorFormateado = vista.getControlador().getValorPartida(id.getNombre());
				            this.bEstoySegundoRegistro = true;
				            numRegistroSalto++;
          			            return valorFormateado;
          			        }
                            	    }
        			    //último registro, descongelar el motor
    				    vista.getControlador().congelar(false);
    				    resul = false;
    			        }
         		    }
	                if (resul) {
			        if (id.getTabla().equals("TIPO3")) {
			    	    // id is changed in place: on a second line the identity names switch to
			    	    // their T3_RECTI_ counterparts. Reading T3_ANTERIOR_BASE ends that line,
			    	    // clearing both flags and printing blank.
			    	    if (this.bEstoySegundoRegistro){
					    if (id.getNombre().equals("T3_NOMBRE"))
						id.setNombre("T3_RECTI_NOMBRE");
					    else if (id.getNombre().equals("T3_PAIS"))
						id.setNombre("T3_RECTI_PAIS");
				            else if (id.getNombre().equals("T3_NIF"))
						id.setNombre("T3_RECTI_NIF");
					    else if (id.getNombre().equals("T3_CLAVE"))
						id.setNombre("T3_RECTI_CLAVE");
					    else if (id.getNombre().equals("T3_ANTERIOR_BASE")){
						this.bEstoySegundoRegistro = false;
						this.bHaySegundoRegistro = false;
						return "";
					    }
			    	    } else if (this.bHaySegundoRegistro && id.getNombre().equals("T3_RECTI_BASE")) {
				        return "";
			    	    }
			        }
			    
		                valor = valorFormateado = vista.getControlador().getValorPartida(id.getNombre());
		        
		                // Puts the original name back, so the same IdenCampo asks for the original
		                // field on later rows and the visual configuration below is looked up
		                // under it.
		                if (id.getTabla().equals("TIPO3")) {
			            if (id.getNombre().equals("T3_RECTI_NOMBRE"))
			                id.setNombre("T3_NOMBRE");
			            else if (id.getNombre().equals("T3_RECTI_PAIS"))
		                        id.setNombre("T3_PAIS");
		                    else if (id.getNombre().equals("T3_RECTI_NIF"))
		                        id.setNombre("T3_NIF");
		                    else if (id.getNombre().equals("T3_RECTI_CLAVE"))
		                        id.setNombre("T3_CLAVE");
		                }
		                // Formatting follows the field's visual configuration; without one, or
		                // without a formatter for it, the raw value passes through.
		                ConfiguracionVisual configuracion = ((IMotorVisual)vista.getControlador().getMotorVisual()).getConfiguracionVisual(id.getNombre());
			        if(configuracion!=null){
                            formateadorVista = (IFormateadorDesdeMotor)FactoriaFormateadores.crearFactoriaFormateadores(configuracion);
			                if (formateadorVista!=null) {
					    valorFormateado = formateadorVista.formatearDesdeMotor(valor.toString());
			                }
		    	        }
		    	        
		    	            // TRUE-->X, FALSE-->' '
					if (valorFormateado.toString().equals("true")) {
			    		    valorFormateado = "X";
			    		} else if (valorFormateado.toString().equals("false")) {
			    		    valorFormateado = " ";
			    		}
			    		// En caso de que sea una cadena vacía mostrará blancos en vez de vacío
			    		if (valorFormateado.toString().equals("")){
			    		    valorFormateado = " ";
			    		}
					
			    		// Los importes se alinean a la derecha con ceros
			    		// Los NIF's no tienen que alinearse a la derecha con ceros
			    		if(!id.getNombre().equals("T2_NIF") && !id.getNombre().equals("T3_NIF") &&
			    			!id.getNombre().equals("T3_RECTI_NIF")){
			    		  	valorFormateado = compararConCeros(valorFormateado);
			    		}
			    		

                            // Adds the raw, unformatted value to each named total. The formatter
                            // is stored so the total can be printed later in the same format. For
                            // example, 10.50 followed by 4.25 gives 14.75. The sum is kept exact
                            // in BigDecimal.
                            if (id.getNombresDondeAcumula() != null && mapaAcumuladores != null) {
                                Acumulado acumulado;
                                BigDecimal valorAcumulado;
                                for (int i=0; i < id.getNombresDondeAcumula().size(); i++) {
                                    acumulado = (Acumulado)mapaAcumuladores.get(id.getNombresDondeAcumula().get(i));
                                    if (acumulado == null) {
                                        // The first amount starts a total; valor must be numeric
                                        // text, or the BigDecimal constructor throws
                                        // NumberFormatException.
                                        valorAcumulado = new BigDecimal(valor.toString());
                                    } else {
                                        valorAcumulado = acumulado.valorAcumulado.add(new BigDecimal(valor.toString()));
                                    }
                                    // A new Acumulado replaces the old one on each addition and
                                    // keeps the formatter of the latest field added.
                                    acumulado = new Acumulado(valorAcumulado, formateadorVista);
                                    mapaAcumuladores.put(id.getNombresDondeAcumula().get(i), acumulado);
                                }
                                // Accumulating fields return here; all others reach the common
                                // return at the end.
                                return valorFormateado;
                            }
			    	}
		    } else {
			
				// Tableless fields are the PDF image fields and printed totals. PDF_1 builds the
				// images once from the compressed PDF text and caches them in imagenPDF; later
				// calls reuse the cache, and PDF_2 gets its image only if the cache holds a second
				// one.
				if(id.getNombre().equals("PDF_1")){
				    if (imagenPDF != null)
					return imagenPDF.get(0);
		    		    String cadenaPDF = vista.getControlador().getPDF();
				    if (cadenaPDF != null) {
					ByteArrayOutputStream bufComprimido = comprimirPDF(cadenaPDF);
					// A failed compression gives null for the field.
					if(bufComprimido == null)
						return null;
					else{
						generarCodigoPDF(bufComprimido.toByteArray());
						if (imagenPDF != null)
						    return imagenPDF.get(0);
					}
				    }
				} else if (id.getNombre().equals("PDF_2")) {
					if (imagenPDF != null) {
						if (imagenPDF.size() > 1)
						    return imagenPDF.get(1);
					}
				}
				
				// A total prints through the formatter stored with it, or as plain BigDecimal text
				// such as 14.75 if there is none; removing it resets the sum for the next group of
				// rows.
				if (mapaAcumuladores != null) {
				    Acumulado acumulado = (Acumulado)mapaAcumuladores.get(id.getNombre());
				    if (acumulado != null) {
				        valorFormateado = acumulado.formateadorAcumulado != null ? acumulado.formateadorAcumulado.formatearDesdeMotor(acumulado.valorAcumulado.toString()) : acumulado.valorAcumulado.toString();
				        mapaAcumuladores.remove(id.getNombre());
				    }
				}
				
		    }
    }
		return valorFormateado;
	}
	
	
	
	/*
     * Devuelve los datos pedidos (ordenados) en Tipo 3 utilizando el motor 
     * de la plataforma.
     */
    
    protected Object ordenar(Object valor, IdenCampo id, boolean campSalto) {
		// Acts only on a null value while printing in order a table with records; in every other
		// case the value comes back unchanged.
		if(valor == null && isBImprimirOrdenado() && id.getTabla() != null && totalRegistros > 0)
		{
			if(campSalto)
			{
				if (!id.getTabla().equals("TIPO3"))
					return super.ordenar(valor, id, campSalto);
	
	            if (numRegistroSalto < totalRegistros) {
				    //primer registro, congelar el motor
	                if (numRegistroSalto == 0)
	                    vista.getControlador().congelar(true);
	                // A second line owed for the previous record is served from the record still
	                // located, without moving; the flag clears at once here, whereas getCampo
	                // clears it when T3_ANTERIOR_BASE is read.
	                if(bHaySegundoRegistro){
	            		valor = vista.getControlador().getValorPartida(id.getNombre());
	          			this.bHaySegundoRegistro = false;
	          			numRegistroSaltoContador++;
	          			this.bEstoySegundoRegistro = true;
	                    return valor;
	                }
	                // Records are located by the ID stored at position numRegistroSalto in
	                // listaIDs, so the print order is the one getRecordCountOrdenado returned.
	                Long ID = new Long(getListaIDs().get(numRegistroSalto++).toString());
	                vista.getControlador().localizaID(id.getTabla(),ID, false);
	                
	    			valor =  vista.getControlador().getValorPartida(id.getNombre());
	    			// Same identity comparison as in getCampo; when all four pairs match, the
	    			// record counts as a single line.
	    			if (vista.getControlador().getValorPartida("T3_NOMBRE").equals(vista.getControlador().getValorPartida("T3_RECTI_NOMBRE")) &&
	                          vista.getControlador().getValorPartida("T3_PAIS").equals(vista.getControlador().getValorPartida("T3_RECTI_PAIS")) &&
	                          vista.getControlador().getValorPartida("T3_NIF").equals(vista.getControlador().getValorPartida("T3_RECTI_NIF")) &&
	                          vista.getControlador().getValorPartida("T3_CLAVE").equals(vista.getControlador().getValorPartida("T3_RECTI_CLAVE")))
	    			{
	    				bHaySegundoRegistro = false;
	    				numRegistroSaltoContador++;
	    			}
	    			else {
	    				bMirarSiHaySegundoRegistro = false;
	    				bHaySegundoRegistro = true;     
	    			}
	    			return valor;
	            } 
	            else {
			            // Past the last record, a second line still owed is served once before the
			            // engine is unfrozen.
			            if (numRegistroSalto == totalRegistros) {
			            	if(this.bHaySegundoRegistro){
			            		valor = vista.getControlador().getValorPartida(id.getNombre());
			            		this.bEstoySegundoRegistro = true;
			            		numRegistroSalto++;
			                    return valor;
			                }
				        }
				        //último registro, descongelar el motor
				        vista.getControlador().congelar(false);
	            }
			}
		}
		return valor;
	}

    
    
    /////////////////////////////////
    //MÉTODOS AUXILIARES
    /////////////////////////////////
  
    protected String generarCabeceraPDF(){
    	
	// The header is the model code, then year and period, then the model's IMPRESO header text.
	// When the period is not "0A" the year is cut from its third character: year "2008" with
	// period "01" gives "0801", while period "0A" gives "2008".
	String cabecera = vista.getControlador().getModeloActual().getCodigo();
        String cabPDF = vista.getControlador().getModeloActual().getCabeceraPDF("IMPRESO");
        
        String periodo = vista.getControlador().getValorPartida("T1_PERIODO");
        if (!periodo.equals("0A"))
          cabecera = cabecera.concat(vista.getControlador().getModeloActual().getEjercicio().substring(2) + periodo);                
        else
          cabecera = cabecera.concat(vista.getControlador().getModeloActual().getEjercicio());                
        
        cabecera = cabecera.concat(cabPDF);
        return cabecera; 
    }
    
    
    /**
     * Pair of a running total and the formatter to print it with; getCampo builds a new one on
     * each addition instead of changing it.
     */
    private class Acumulado {
    		public BigDecimal valorAcumulado;
    		public IFormateadorDesdeMotor formateadorAcumulado;
    		
    		public Acumulado(BigDecimal valorAcumulado, IFormateadorDesdeMotor formateadorAcumulado) {
    			this.valorAcumulado = valorAcumulado;
    			this.formateadorAcumulado = formateadorAcumulado;
    		}
    	}
}
