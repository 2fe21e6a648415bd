package com.selbezo.informativas;
import com.selbezo.Configuracion.RegError;
import com.selbezo.GestionFicheros.GestorFicheros;
import com.selbezo.GestionFicheros.GestorTraducciones.GestorTraducciones;
import com.selbezo.GestionFicheros.IGestorFicheros;
import com.selbezo.GestionFicheros.IProgressListener;
import com.selbezo.GestionFicheros.Importacion.BOE.ReglasValidacion;
import com.selbezo.Motor.IMotor;
import com.selbezo.ProcesadorReglas.GestionReglas.TipoValidacionReglas;
import com.selbezo.Utilidades.FreezerMotor;
import com.selbezo.Utilidades.FuncionesUtiles;
import com.selbezo.Utilidades.GeneradorDinamicoClases;
import com.selbezo.informativas.errores.ListaError;
import com.selbezo.informativas.preferencias.AccesoPreferencias;
import com.selbezo.informativas.vo.ModeloVO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.xml.XMLConstants;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class ModeloPlataformaInformativas implements IModeloPlataformaInformativas, IProgressListener {

  protected static Logger logger = Logger.getLogger(ModeloPlataformaInformativas.class.getName()); 

  public IMotor motor; 
  protected ArrayList progreLis = new ArrayList();

  protected String nombreFicheroImportacion;
  protected IGestorFicheros gestorImportacion=null;

  protected ArrayList tipoSoporteOriginal = null; // guardara el original si se quiere cambiar.
  protected ArrayList tipoPeriodoOriginal = null; // guardara el original si se quiere cambiar.

  protected int ultimoResultadoImportacion=0;
  
  /**
   * This appends a (record number, current T1_TIPO_SOPORTE) pair in the layout that
   * restaurarTipoSoporte reads. The value comes from whichever TIPO1 record is active, so the
   * caller must position on registro first.
   */
  private boolean guardarTipoSoporte(ModeloVO modelo, long registro) {
    try {
			if (tipoSoporteOriginal == null) tipoSoporteOriginal = new ArrayList();
			tipoSoporteOriginal.add(new Long(registro));
			tipoSoporteOriginal.add(motor.obtenerPartida("T1_TIPO_SOPORTE"));
			return true;
		} catch (Exception e) {
			  logger.log(Level.SEVERE, "OBTENCIÓN.guardarTipoSoporte:"+e.toString());
			  e.printStackTrace();		  
		}
		return false;  	
  }
  public boolean restaurarTipoSoporte() {

    try{	
    	 int modoAnterior = motor.getTipoReglaBusqueda();
    		 try {
    			 if (tipoSoporteOriginal  == null) return true;
    			 if (tipoSoporteOriginal.size() > 0) {
    					logger.log(Level.CONFIG,"RESTAURAR "+tipoSoporteOriginal.size());    		
    					motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasExportacion);
    					// tipoSoporteOriginal holds flat pairs: even index is the 1-based TIPO1
    					// record number, odd index is the saved T1_TIPO_SOPORTE value. An odd size
    					// would make get(cont+1) throw, which is caught and returns false.
    					for (int cont=0;cont<tipoSoporteOriginal.size();cont+=2) {
    						motor.moveFirst("TIPO1");
    						// move is relative to the first record, so subtracting 1 turns the
    						// 1-based record number into an offset. Record 3 becomes moveFirst
    						// then move(2).
    						motor.move("TIPO1", new Long(tipoSoporteOriginal.get(cont).toString())-1);
    						motor.partidaModificada("T1_TIPO_SOPORTE",tipoSoporteOriginal.get(cont+1).toString());
    					}	     		
    				}
    			 
    		 } catch(Exception e) {
    			 return false;
    		 }	
      finally {
    	  // The previous search mode is put back even when the restore fails, so the engine never
    	  // stays in export-rule mode.
    	  motor.setTipoReglaBusqueda( modoAnterior );
      }

    } catch(Exception e) {
    	return false;
    }			
	return true;
  }
  public boolean restaurarPeriodo() {

	 try {
	    	 int modoAnterior = motor.getTipoReglaBusqueda();
	    	 motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasExportacion);
	    	 // Unlike restaurarTipoSoporte, the mode is switched before the null check, so the
	    	 // finally block also runs when there is nothing to restore.
	    	 try { 
		    	if (tipoPeriodoOriginal != null) {
		    		 if (tipoPeriodoOriginal.size() > 0) {
		     				logger.log(Level.CONFIG,"RESTAURAR "+tipoPeriodoOriginal.size());    		
		     				for (int cont=0;cont<tipoPeriodoOriginal.size();cont+=2) {
		     					motor.moveFirst("TIPO1");
		     					motor.move("TIPO1", new Long(tipoPeriodoOriginal.get(cont).toString())-1);
		     					motor.partidaModificada("T1_PERIODO",tipoPeriodoOriginal.get(cont+1).toString());
		     				}
		    		}    	
		    	// The list is reset only in this method. restaurarTipoSoporte keeps its list, so
		    	// calling it again reapplies the same values.
		    	tipoPeriodoOriginal = null;
		    	}
	    	 } catch(Exception e) {
	    		 return false;
	    	 } finally {
	    	    motor.setTipoReglaBusqueda( modoAnterior );
	    	 }
	 } catch(Exception e) {
	    	return false;
	}
	return true;

  }
  /**
   * Engine events are paused only for the query call itself. An exception would skip unfreeze.
   */
  public ResultSet ejecutaSQL(String sentencia) {
	  Object gestor = null;
	  FreezerMotor freezerMotor = new FreezerMotor(motor);
	  freezerMotor.freeze();
	  
		ResultSet resultadoSQL = motor.ejecutaSQL(sentencia);
		
		freezerMotor.unfreeze();
		
		return resultadoSQL;
	  
  }

  public ArrayList importacionDesdeBBDD(ModeloVO modelo,String nombreOrigen,ArrayList colExcluir,ArrayList pListener,Connection con) {
    
	  Object reglasValidacion= null;
	  ArrayList retorno = null;
	  Object reglasAnterior = null;
	  FreezerMotor freezerMotor = null;
	  try {
		  nombreFicheroImportacion = nombreOrigen;
		  
		  ListaError.borrarError();
	      retorno = new ArrayList();			
	      // 99992 is added up front and ultimoResultadoImportacion is set to 10, so any exception
	      // before the import finishes returns that error code.
	      añadirErrorImportacion(retorno,"99992");
          ultimoResultadoImportacion=10;        
		  gestorImportacion=new GestorFicheros(motor.getGestorPrincipal());
		  progreLis = pListener;
 	      gestorImportacion.addProgressListener(this);

		  gestorImportacion.setnombreFicheroTraducciones(motor.obtenerOpcion("TRANSODBC").get(0).toString());
		  gestorImportacion.setMaxErrores(Integer.MAX_VALUE);
		  gestorImportacion.setRutaJar(modelo.getConfigFile().getPath());
		  
		  // Clase reglasvalidacion
		  ArrayList ayudaValidacion = motor.obtenerOpcion("CLASE_REGLASVALIDACION_ODBC");
	      if (ayudaValidacion != null) {
		      if (ayudaValidacion.size() > 0) {
		    	try {
			    		reglasValidacion = GeneradorDinamicoClases.loadClassFromJarFile((modelo.getConfigFile().getAbsolutePath()),
			    														ayudaValidacion.get(0).toString() , new Object[] {gestorImportacion,motor});		    	
				    } catch (Exception ef) {
				    	 logger.log(Level.SEVERE,"importacionFichero: Imposible cargar clase personalizada "+ayudaValidacion.get(0).toString());
					}   	
		      }
	      }
	      if (reglasValidacion==null) {
	    	  reglasValidacion= new com.selbezo.GestionFicheros.Importacion.ODBC.ReglasValidacion(gestorImportacion,this.motor);		    	       
	      }
	      // Para poder excluir columnas.		    
	      com.selbezo.GestionFicheros.Importacion.ODBC.ReglasValidacion cls = (com.selbezo.GestionFicheros.Importacion.ODBC.ReglasValidacion)reglasValidacion;		  
	      if (colExcluir != null) {
	    	  if (colExcluir.size() > 0) {
	    	      ArrayList campos = cls.getCamposTransODBC();
	    	      // getCamposTransODBC is read as groups of four entries per column: table key,
	    	      // then field name, then two more. cont/4 is the column index that colExcluir
	    	      // holds. Index 8 is column 2.
	    	      for (int cont=0;cont<campos.size();cont+=4) {	    	    	  
	    	    	  // contains gets an autoboxed Integer, so colExcluir must hold Integers. Long
	    	    	  // values never match.
	    	    	  if (colExcluir.contains(cont/4)) {
	    	    		  try {
	    	    			  cls.excluyeCampoDeTabla(((GestorTraducciones) gestorImportacion.getGestorTraducciones()).getTabla( campos.get(cont).toString() ).get("TABLAORIGEN").toString(), campos.get(cont+1).toString() );
	    	    		  } catch (Exception exp) {
	    	    			  throw new Exception("No encuentro propiedad TABLAORIGEN de tabla "+campos.get(cont).toString()); 
	    	    		  }
	    	    	  }
	    	      }		    	  
	    	      Object lista;
	    	  }			  
	      }
	      	      
	      if (con == null) {
	    	      añadirErrorImportacion(retorno,"99993"); 
                throw new Exception("Imposible abrir conexión con Base de datos : "+nombreOrigen); 
          }
	      
	      String rptidNif = AccesoPreferencias.getValorPreferencia("Plataforma", "puedoRepetirNifTipo1_"+modelo.getCodigo());
	      if (rptidNif==null) rptidNif = "false";
	      // The AGREGAR merge fields are set only when repeating a NIF is not allowed, either by
	      // preference or because the model ignores that preference. A missing preference counts
	      // as "false".
	      if (rptidNif.equals("false") || !modelo.getUtilizarPreferenciaRepetirNif()) {
		      ArrayList agregar = motor.obtenerOpcion("AGREGAR");
		      if (agregar.size() > 0) {	    	 
		    	  for(int cont=0;cont < agregar.size(); cont++) {
		    		  ArrayList lcampos = new ArrayList();
		    		  // Each AGREGAR entry is "table,field1,field2,...". The first token names the
		    		  // table and the rest are the fields that may be merged.
		    		  String[] cpEntrada = agregar.get(cont).toString().split(",");
		    		  for(int cont2=1; cont2 < cpEntrada.length ;cont2++) {
		    			  lcampos.add(cpEntrada[cont2]);
		    		  }	    	   
		    		  cls.establecerCamposDeTablaConPosibilidadDeAgregar(cpEntrada[0],lcampos);
		    		  Object lista;
		    	  }
		      }
	      }				      
		  // Desactivamos las eventos para las importaciones en el motor
		  freezerMotor = new FreezerMotor(motor);
		  // Engine events are frozen only after all setup, so early failures leave freezerMotor
		  // null and the finally block skips unfreeze.
		  freezerMotor.freeze(true);
		  
		  // Importacion datos-----------------------------------	              
	      if (cls.reglasDeValidacion(con,true)) {			               
		        // On success the preset 99992 is dropped. The result becomes 0, or 1 if warning
		        // 99950 was raised.
		        retorno.clear();
		        ultimoResultadoImportacion = 0;
		        if (cls.existeWarning("99950")) {
		                ultimoResultadoImportacion+=1;
		                añadirErrorImportacion(retorno,"99950");
		        } 
	      } else {
		        retorno.addAll(cls.getGestorFichero().getListaErrores());
	      }	               
	      HashMap estadisticas= gestorImportacion.getEstadisticasTotales();
          // Error 99991 is added when nothing failed but no rows were read.
          if (retorno.size()==0 && ((HashMap)estadisticas.get("LEIDOS")).size()==0){
              añadirErrorImportacion(retorno,"99991");
          } 
          // With errors and zero rows imported, 99992 is removed so the specific errors remain. If
          // some rows went in, all errors are replaced by 99992 alone. 10 is added either way.
          if (retorno.size()>0) {
                ultimoResultadoImportacion+=10;
                if (((HashMap)estadisticas.get("IMPORTADOS")).size()==0) {
                        borrarErrorImportacion(retorno,"99992");
                } else {
                    retorno.clear();
                    añadirErrorImportacion(retorno,"99992");
                }
          }
          fireProgressEnd(estadisticas);
	  } catch(Exception e) {
		  if (e != null) {
		    logger.log(Level.SEVERE,"importacionDesdeBBDD:"+e.toString());  
		  }
		  // An empty map still notifies listeners that progress ended, so they are not left
		  // waiting.
		  fireProgressEnd(new HashMap() ); 
	  }
	  finally {
		  
		  if (freezerMotor != null) {
			  freezerMotor.unfreeze();		  
			  freezerMotor=null;
		  }
		  reglasValidacion = null;
		  freezerMotor = null;
		  gestorImportacion=null;
	  }
	  return retorno;
  }

  private void borrarErrorImportacion(ArrayList<RegError> errores, String codigo) {
    Iterator iter = errores.iterator();
    RegError rb=null;
    while(iter.hasNext()) {
      RegError ro= (RegError) iter.next();
      // Only the last matching entry is removed. Earlier duplicates with the same code stay in the
      // list.
      if (ro.getIdError().equals(codigo)) {
        rb = ro;
      }
    }
    if (rb!=null) errores.remove(rb);
  }

  public long obtenerClaveActiva(String sCampo) {
    return motor.obtenerClaveActiva(sCampo);
  }
  
  public boolean abrirRegistro(Object o1,Object o2) {  
	  return abrirDeclarado(o1, o2);
  }
  
  public ArrayList importacionFicheroXML(ModeloVO modelo,String nombreOrigen,String cadSQL
		  								 ,ArrayList pListener,String proveedorConexion) {
	  Object reglasValidacion= null; 
	  ArrayList retorno = new ArrayList();
	  ArrayList datos  = new ArrayList();
	  FreezerMotor freezerMotor = null;
	  Object reglasAnterior = null;
	  String fichTemp="";
	  
	  try{
		  ultimoResultadoImportacion = 0;
		  // Tablas que se borraran.-------------------------------
		  ArrayList trabajo = motor.obtenerOpcion("TRANSXML_BORRA_CONTENIDO");
	      if (trabajo.size()>0) {
	          for(int cont=0;cont<trabajo.size();cont++)  {
	        	  motor.borrarRegistros(trabajo.get(cont).toString());
	          }
	      }
		  ListaError.borrarError();
		  
		  gestorImportacion=new GestorFicheros(motor.getGestorPrincipal());
		  progreLis=pListener;
    	  
		  gestorImportacion.addProgressListener(this);
    	  ArrayList xml = motor.obtenerOpcion("TRANSXML");
    	  // xml.get(0) throws if TRANSXML has no value. That lands in the catch block, and an
    	  // empty result is returned.
    	  gestorImportacion.setnombreFicheroTraducciones(xml.get(0).toString());		    	  
    	  gestorImportacion.setMaxErrores(Integer.MAX_VALUE); 
    	  gestorImportacion.setRutaJar(modelo.getConfigFile().getPath());
    	  
        // Tablas que se precargaran.-------------------------------
    	  ArrayList canales = new ArrayList();
    	  trabajo = motor.obtenerOpcion("TRANSXML_TABLAS_PRELECTURA");
          if (trabajo.size()>0) {
              for(int cont=0;cont<trabajo.size();cont++)  {
            	  canales.add(trabajo.get(cont).toString());
              }
          }
          	  // Proceso de validacion y carga.
		  com.selbezo.GestionFicheros.Importacion.XML.ReglasValidacion cls = 
			  	new com.selbezo.GestionFicheros.Importacion.XML.ReglasValidacion(gestorImportacion,motor,canales);
		  Object lista;
		  
	      ArrayList agregar = motor.obtenerOpcion("AGREGAR");
	      if (agregar.size() > 0) {	    	 
	    	  for(int cont=0;cont < agregar.size(); cont++) {
	    		  ArrayList lcampos = new ArrayList();
	    		  String[] cpEntrada = agregar.get(cont).toString().split(",");
	    		  for(int cont2=1; cont2 < cpEntrada.length ;cont2++) {
	    			  lcampos.add(cpEntrada[cont2]);
	    		  }	    	  
	    		  cls.establecerCamposDeTablaConPosibilidadDeAgregar(cpEntrada[0],lcampos);
	    		  Object lista2;
	    	  }
	      }
		  freezerMotor = new FreezerMotor(motor);
		  freezerMotor.freeze(true);		  
		  
		  //Libreria externa XSLT.
		  ArrayList Xslt = motor.obtenerOpcion("TRANSXML_XSLT");
		  if (Xslt.size() > 0) {	    	
                InputStream fichero = FuncionesUtiles.getRecurso(Xslt.get(0).toString(), modelo.getConfigFile().getPath());
		  		StreamSource stylesource = new StreamSource(fichero);
		  		TransformerFactory factoriaTransformer = TransformerFactory.newInstance();
		  		// Setting ACCESS_EXTERNAL_DTD to "" blocks DTDs from being loaded through external
		  		// access while the stylesheet is compiled.
		  		factoriaTransformer.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		  		Transformer transformer = factoriaTransformer.newTransformer(stylesource);
		  		fichTemp = java.io.File.createTempFile("xml", ".xml").toString();
		  		StreamSource source = new StreamSource(nombreOrigen);
		  		FileOutputStream salida = new FileOutputStream(fichTemp);
		  		try {
		  			StreamResult resultado = new StreamResult(salida);
		  			transformer.transform(source, resultado);
		  		} finally {
		  			// Se cierra para poder leerlo y borrarlo despues.
		  			salida.close();
		  		}
		  		// After the transform, validation reads the temporary output instead of the
		  		// original file. The finally block deletes that file through fichTemp.
		  		nombreOrigen = fichTemp;   
		  }	
	      if (!cls.reglasDeValidacion( nombreOrigen )) {
	    		  datos = addListaWE(datos,cls.getListaWarning());
	              retorno = addListaWE(retorno,cls.getListaErrores());
	              // Validation can fail without listing any errors, so 99994 is added to keep the
	              // returned list non-empty.
	              if (retorno.size()==0) añadirErrorImportacion(retorno,"99994");
	      }
	      else {
	    	  datos = addListaWE(datos,cls.getListaWarning());
	      }
	      HashMap estadisticas = gestorImportacion.getEstadisticasTotales();
	      
	      fireProgressEnd(estadisticas);  
	      HashMap tmp = ((HashMap)estadisticas.get("IMPORTADOS"));	      
                Set lHashMp= tmp.keySet();
                Iterator iteK = lHashMp.iterator();
	        String tblPrin = "";
//	             ****** DETALLE DE LA IMPORTACION ********
                logger.log(Level.INFO,"IMPORTACIÓN: Importados");
	      	while(iteK.hasNext()) {
    	        String val2 = iteK.next().toString();
    	        // The text is concatenated after a literal "{0}" with no parameters passed, so
    	        // "{0}" appears in the log as is.
    	        logger.log(Level.INFO,"IMPORTACIÓN:{0}"+val2+" = "+((Integer)tmp.get(val2)).toString());
    	        logger.log(Level.CONFIG,val2+" = "+((Integer)tmp.get(val2)).toString());
    	    }
	        logger.log(Level.INFO,"IMPORTACIÓN: Fin");
	      // ------------------------------------------------------------------------------------
		  ultimoResultadoImportacion=0;
          // The result code adds 1 for warnings and 10 for errors. Warnings plus errors gives 11.
          if (datos.size()>0) ultimoResultadoImportacion+=1;
          if (retorno.size()>0) ultimoResultadoImportacion+=10;
          retorno = revisionWarningYErrores(retorno,datos,gestorImportacion.getMaxErrores());
	  } catch(Exception e) {
		  if (e != null) {
			    logger.log(Level.SEVERE,"importacionDesdeBBDD:"+e.toString());
		  }
		  fireProgressEnd(new HashMap() );
	  }
	  finally {  
		  // fichTemp stays "" unless an XSLT transform ran, so deletion only happens for a
		  // temporary file that was created.
		  if (fichTemp.length() != 0) new java.io.File(fichTemp).delete();
			  
		  if (freezerMotor != null) {
			  freezerMotor.unfreeze();		  
			  freezerMotor=null;
		  }
		  gestorImportacion=null;
		  reglasValidacion=null;
	  } 	  
	  return retorno;
  }  
  
  
  public boolean listaConsultaDeclaraciones(ModeloVO vo, Collection contenedor) {
		boolean retorno = false;
		// Returns false without running the query when there is no container to fill.
		if (contenedor == null)  return retorno;  
		
		ResultSet chkLista = motor.ejecutaSQL(getSQLListaConsultaDeclaraciones(vo));
		try {
			Vector campos;
			// The first two entries added are column headers: the SQL column names, then the
			// display names. Data rows follow as one Vector each.
			contenedor.add(getNombresColumnSQLListaConsultaDeclaraciones(vo));
			contenedor.add(getNombresColumnListaConsultaDeclaraciones(vo)); 
			ResultSetMetaData meta = chkLista.getMetaData();
			while(chkLista.next()) {
				campos = new Vector();
				// JDBC columns are 1-based, so the loop runs from 1 to getColumnCount inclusive.
				for(int cont=1;cont<=meta.getColumnCount();cont++) {
					campos.add(formatearValorParaLista(meta.getColumnName(cont),chkLista.getString(cont)));				
				}
				contenedor.add(campos);
			}
			chkLista.close();
			retorno= true;
		} catch (SQLException e) { e.printStackTrace(); }	
		return retorno;
  }  

 
}
