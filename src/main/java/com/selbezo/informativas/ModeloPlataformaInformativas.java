package com.selbezo.informativas;

import com.selbezo.GestionFicheros.Exportacion.BOE.ExportacionBOE;
import com.selbezo.GestionFicheros.IGestorFicheros;
import com.selbezo.GestionFicheros.IProgressListener;
import com.selbezo.Motor.FactoriaMotor;
import com.selbezo.Motor.IMotor;
import com.selbezo.Utilidades.FreezerMotor;
import com.selbezo.Utilidades.NodoArbol;
import com.selbezo.informativas.dbmanager.ModeloDBManager;
import com.selbezo.informativas.dbmanager.ModeloDBManagerFactory;
import com.selbezo.informativas.gui.ControlVerRegistro.ConfigListaRegistros;
import com.selbezo.informativas.preferencias.AccesoPreferencias;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.informativas.xml.DeclarantesConfigXmlHandler;
import com.selbezo.motorvisual.FactoriaMotorVisual;
import com.selbezo.motorvisual.IMotorVisual;
import com.selbezo.motorvisual.MotorVisualException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ModeloPlataformaInformativas implements IModeloPlataformaInformativas, IProgressListener {
	protected static Logger logger = 
		Logger.getLogger(ModeloPlataformaInformativas.class.getName());
    public IMotorVisual motorVisual;
    public IMotor motor;
    protected Connection con;
    protected boolean filtro;
    protected ModeloDBManager manager;
    protected ArrayList progreLis = new ArrayList();
    
    protected String nombreFicheroImportacion;
    protected boolean resultadoImportacion;
    protected FreezerMotor congelador;
    protected int estadoInicial;
    protected FreezerMotor congeladorImpresion;

    protected ExportacionBOE ExportacionBoe=null;
    protected String cadenaPDF=null;
    
    protected ArrayList listaSeleccion=null;
    protected IGestorFicheros gestorImportacion=null;
    protected boolean haSidoIniciadoElContador=false;
    protected ArrayList tipoSoporteOriginal=null;
    protected ArrayList tipoPeriodoOriginal=null;
    private List swingWorkers = null;
    protected int ultimoResultadoImportacion=0;

    public void abrirOrigenDatos(ModeloVO vo, ClassLoader classLoader) throws Exception {
    	logger.log(Level.INFO, "SE EMPIEZA A CARGAR LA BASE DE DATOS");
    	setupDB(vo,classLoader);
    	logger.log(Level.INFO, "SE TERMINA DE CARGAR LA BASE DE DATOS");
    	initMotor(vo,classLoader);
    }

    public void crearMotorVisual(ModeloVO vo, ClassLoader classLoader) throws Exception
    {
    	initMotorVisual(vo,classLoader);
    }
    
    public void cerrarOrigenDatos() {
        // Closing happens only when a motor exists. Setting motor to null makes a second call do
        // nothing.
        if (motor != null) {
        	motor.cerrarConexionOrigenDatos();
        	try {
                if (manager != null) {
                    manager.shutdownDB(con);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            motor = null;
        }
    }

    private void setupDB(ModeloVO vo, ClassLoader classLoader) throws Exception  {
        manager = ModeloDBManagerFactory.createModeloDBManager(vo, classLoader);
        // createDB(0) builds a new database. createDB(1) rebuilds an existing one whose stored key
        // for this version does not match the key from the VO. A key of "0" skips the check
        // entirely.
        if (!manager.isDBCreated()) {
            manager.createDB(0);
        } else {
        	String clave = vo.crearErrorBD();
        	if (!clave.equals("0")){
            	String retorno = vo.getVersionBD();
            	String claveArchivo = 
            		AccesoPreferencias.getValorPreferencia("Plataforma", retorno);
            	if (claveArchivo == null || !claveArchivo.equals(clave)){
            		//Destruimos la BDD si no es correcta la versión
            		manager.createDB(1);
            	}
        		// The key is saved after any rebuild, so the next start with the same key keeps
        		// the database as it is.
        		AccesoPreferencias.setValorPreferencia("Plataforma", retorno, clave);
        	}
        }
        con = manager.getConexion();
    }
    
    protected void initMotor(ModeloVO vo, ClassLoader classLoader)
    {
        motor = FactoriaMotor.crearMotor(vo.getConfigFile().getPath(), con, classLoader);
        motor.setLogger(logger);
        motor.setBorradoEstatico(true);
        motor.setOdTieneReglasDeIntegridad(true);
//      Si el motor no dispone de datos ...
        if (motor.recordCount("TIPO0") == 0)
        {
        	motor.añadirRegistro("TIPO0");
        }
        
        //Uso opcional del monitor
        try {
            // The monitor is attached only when the system property monitor is "true". It is
            // loaded by reflection so that it is not required at compile time. Any failure is
            // logged to the console and does not stop start-up.
            if("true".equals(System.getProperty("monitor")))
            {
            	Class monitorClass = Class.forName("com.selbezo.util.monitor.Monitor");
                if(monitorClass!=null)
            	{
                    Object monitor = monitorClass.newInstance();
                    if(monitor!=null)
            		{
                        Class monitorListernerClass = Class.forName("com.selbezo.util.monitor.IMonitorListener");
                        if(monitorListernerClass!=null)
            			{
                            Method method = motor.getClass().getMethod("addMonitorListener", new Class[] {monitorListernerClass});
                            if(method!=null)
                                method.invoke(motor, new Object[]{monitor});
            			}
            		}
            	}
            }
        } catch (Exception e) {
        	System.out.println("No se puede monitorizar...");
            e.printStackTrace();
        }
    }
    
    protected void initMotorVisual(ModeloVO vo, ClassLoader classLoader) throws MotorVisualException
    {
        motorVisual = FactoriaMotorVisual.crearMotor(vo.getConfigFile().getPath(), logger, classLoader);
    }
    
    public boolean listaDeclaraciones(ModeloVO vo, Collection v) {
        boolean exito = false;
        if (v == null) {
            return false;
        }
        // Obtenemos el ResultSet a partir de la sentencia SQL
        ResultSet rs = motor.ejecutaSQL(getSQLListaDeclaraciones(vo));
        try {
            Vector row = null;
            // Element 0 holds the SQL column names and element 1 holds the display labels. Data
            // rows start at index 2, which is why the filter pass begins at 2.
            v.add(getNombresColumnSQLListaDeclaraciones(vo));
            v.add(getNombresColumnListaDeclaraciones(vo));
            ResultSetMetaData rsmd = rs.getMetaData();
            int cont = 1;
            // Without a filter, each row starts with a running number from 1 that the caller uses
            // as the position. With a filter, the raw ID comes first and is replaced with the
            // record position after the loop.
            while (rs.next()) {
                row = new Vector();
                
                //Para filtros quitamos primera columna .
                if (!(getFiltro())) {
                	row.add(new Integer(cont++).toString());
                	for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                		row.add(formatearValorParaLista(rsmd.getColumnName(i),rs
                				.getString(i)));
                	}
                } else {
                	for(int i = 1;i<= rsmd.getColumnCount();i++) {
                	row.add(rs.getString(i));
                	}
                }
                v.add(row);
            }
            rs.close();
            if (getFiltro()) {
            	// Each row's ID is swapped for the 1-based motor position of that TIPO1 record. An
            	// empty string is stored when the ID is not found.
            	for (int i=2 ; i<v.size();i++) {
            		row = (Vector) 	((Vector) v).get(i);
            		row.set(0,getPosicion("TIPO1",(String) row.get(0)));
            		row = formatearRow((Vector) ((Vector) v).get(0),row);
            		((Vector) v).set(i,row);
            		
            	}
            }
            exito = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return exito;

    }
    
    private String getPosicion(String tabla, String id) {
    	FreezerMotor freezer = null;

    	long posicion = 0;
    	long posicionAnterior = 0;
    	try {
            /**
 	    	 * Guardamos la posición del motor en un freezer
 	    	 * y la restauramos mas adelante
 	    	 */
 	    	freezer = new FreezerMotor(motor);
 	    	freezer.freeze();

    		
    		posicion =   motor.moveFirst(tabla);
    		
    		/**
    		 * Recorremos los registros hasta encontrar el ID
    		 */
    		if (posicion!=0){
    			// When moveNext returns the same position as before, the last record has been
    			// reached and the scan stops. A position of 0 from moveFirst means the table is
    			// empty.
    			while (posicion!=posicionAnterior) {
					if (motor.obtenerRegistroDatosTabla(tabla).get("ID").toString().equals(id)) {
						// The freezer is unfrozen before returning and then set to null, so the
						// finally block does not restore the position a second time.
						freezer.unfreeze();
	 	    			freezer = null;
	    				return new Long(posicion).toString();
					} else {
		     			posicionAnterior = posicion;
		     			posicion = motor.moveNext(tabla);		     			
					}	
    			}	
    		}
    		/*
 	    	 * Restauramos la posición original
 	    	 */
			motor.moveFirst(tabla);
    		freezer.unfreeze(); 
 	    	freezer = null;
		    return "";
    	}catch (Exception e){	
    		logger.log(Level.SEVERE, "getPosicion:"+e.toString());
            return "";
    	}finally {
    		if (freezer != null) {
    			freezer.unfreeze(); 
    			freezer = null;
    	    }	
    	}

    }
    
    /**
     * This is synchronized because it moves the shared motor cursor and then restores it.
     */
    private synchronized Vector getPosicionVector(String tabla, Vector id) {
    	FreezerMotor freezer = null;
    	Vector aux = new Vector();
    	long posicion = 0;
    	try {
            /**
 	    	 * Guardamos la posición del motor en un freezer
 	    	 * y la restauramos mas adelante
 	    	 */
 	    	freezer = new FreezerMotor(motor);
 	    	freezer.freeze();
	    		
    		posicion =   motor.moveFirst(tabla);

    		// This loop ends only when every ID has been found. Found IDs are removed from the
    		// caller's own vector, so the vector is empty on a normal return. Positions are
    		// returned in table order, not in the order of the input vector.
    		while (id.size() > 0) {
    			Object id_reg = motor.obtenerRegistroDatosTabla(tabla).get("ID");
				if (id.contains(id_reg)) {
    				aux.add(new Long(posicion).toString());
    				id.remove(id_reg);
				}
    			posicion = motor.moveNext(tabla);
    		}
 	    	freezer.unfreeze(); 
 	    	freezer = null;
		    return aux;
    	}catch (Exception e){	
    		logger.log(Level.SEVERE, "getPosicion:"+e.toString());
            return null;
    	}finally {
    		if (freezer != null) {
    			freezer.unfreeze(); 
    			freezer = null;
    	    }	
    	}

    }
    
	private String getSQLListaDeclaraciones(ModeloVO vo) {
        String SQLListaDeclaraciones = vo.getModeloProperties().getProperty("DECLARANTES_SQL");
    	String etiquetas = new String();
        String columnas = new String();
        
        // The query is built only once per ModeloVO. It is cached in DECLARANTES_SQL together with
        // its column names and labels, so later calls skip the XML handler. The filter clauses are
        // still added fresh on every call.
        if (SQLListaDeclaraciones == null) {
        	String tabla ="DECLARANTES";
        	String tabla_query = null;
        	Vector v_query = null;
        	Vector v_label = null;

        	DeclarantesConfigXmlHandler declarantesxmlHandler = new  DeclarantesConfigXmlHandler(tabla,vo);
        	tabla_query = declarantesxmlHandler.getTabla();
        	v_query = declarantesxmlHandler.getCampos();
        	v_label = declarantesxmlHandler.GetLabels();
            	
        	if (tabla_query.length()==0) {        	
        		SQLListaDeclaraciones = "select TIPO1.T1_ESTADO_REG, TIPO1.T1_TIPO_SOPORTE, TIPO1.T1_NIF, TIPO1.T1_NOMBRE from TIPO1" ;
        		etiquetas = "["+InformativasMensajes.getString("ModeloPlataformaInformativas.Tabla.Columnas.Texto.1") +"]";    
        		etiquetas = etiquetas.replace("| ","# ");
        		// Column and label lists are stored as "[A# B# C]". The readers below strip the
        		// brackets and split on "# ". The label text is assumed to come with "| "
        		// separators, which are changed to the same "# " form.
        		columnas = "[T1_ESTADO_REG# T1_TIPO_SOPORTE# T1_NIF# T1_NOMBRE]";
        	} else {
        		
        		SQLListaDeclaraciones = "select ";
        		for (int i = 0; i< v_query.size(); i++) { 
        			SQLListaDeclaraciones = SQLListaDeclaraciones + tabla_query +"."+v_query.get(i);
        			if ( i< (v_query.size()-1))
                		SQLListaDeclaraciones = SQLListaDeclaraciones + "," ;
        		}
        		SQLListaDeclaraciones = SQLListaDeclaraciones + " from " +tabla_query;
        		etiquetas = join(v_label);
        		columnas = join(v_query);
        		
        		
        	}
        	
        	vo.getModeloProperties().setProperty("DECLARANTES_SQL",SQLListaDeclaraciones);
        	vo.getModeloProperties().setProperty("DECLARANTES_NAMES",etiquetas);
        	vo.getModeloProperties().setProperty("DECLARANTES_COLSQL",columnas);
        		
        }
        if (getFiltro()) {
        	//Con filtro anteponemos TIPO1.ID a las columnas del SQL
                	int posicion = SQLListaDeclaraciones.indexOf(' ');
                	
                	if (posicion != -1) {
        		String aux = SQLListaDeclaraciones.substring(posicion+1);
        		SQLListaDeclaraciones = "select TIPO1.ID," + aux;
                	}
        	
                	String WhereFiltro = getWhereFiltro("T1");
                	ArrayList whereInf = new ArrayList();
        		
        	//Filtramos también por datos multimodelo si los hubiere
        	int numMulti = vo.getNumeroMultiTabla();
        	boolean hayJoin = false;
        	
        	String pasoJoin = "";
        	boolean primero = true;
        	int i = 0;
        	for (i = 0; i < numMulti; i++){
        		
        		String nombreTabla = vo.getMultiTabla(i).getNombre();
        		//buscamos posibles multitablas hijas
                NodoArbol nodoHijo = motor.getArbolDatos().buscaHijo(nombreTabla);
                boolean hayFiltro = false;
                //ponemos el numero de hijos a 0
                int numero = 0;
                
                if (nodoHijo != null){
                	numero = nodoHijo.numeroHijos();
                	for (int contador = 0; contador < numero ;contador++){
                    	NodoArbol aux = nodoHijo.getHijo(contador);
                        String WhereIEHijo = getWhereFiltro( getPrefijo(aux.getNombreNodo()));
                        if ((WhereIEHijo != null) && (WhereIEHijo.length()!= 0)){
                        		hayFiltro = true;
                        }
                    }
                	
                }
        		
                String WhereIE = getWhereFiltro(getPrefijo(nombreTabla));
                // A multi-table is joined when it has a filter of its own or when any of its
                // children has one. A child's filter needs the parent in the join to reach TIPO1.
                if (((WhereIE != null) && (WhereIE.length() != 0)) || hayFiltro){
                	
                	if ((WhereIE != null) && (WhereIE.length() != 0)){
    	            	whereInf.add(WhereIE);
    	            }	
        			hayJoin = true;
        		
                	// Each join wraps everything built so far in one more pair of parentheses, so
                	// the joins nest from the inside out. The first pass seeds the chain with
                	// TIPO1: " ( TIPO1  INNER JOIN M ON TIPO1.ID = M.IDINF )". Child tables join
                	// on their parent's ID, not on TIPO1.ID.
                	pasoJoin = " (" + pasoJoin;
        			if (primero){
        				pasoJoin = pasoJoin + " TIPO1 ";
        				primero = false;
        			}
        			pasoJoin = pasoJoin +" INNER JOIN "+ nombreTabla + " ON " + "TIPO1.ID" + " = " + nombreTabla+".IDINF " +")";
        			
        			//hay hijo
        			if (hayFiltro){
        				for (int cont = 0; cont < numero; cont++){
        					NodoArbol aux = nodoHijo.getHijo(cont);	 
        					WhereIE = getWhereFiltro( getPrefijo(aux.getNombreNodo()));
	    	            	if ((WhereIE != null) && (WhereIE.length() != 0)){
	    	            		whereInf.add(WhereIE);
	    	        			hayJoin = true;
	    	        			
	    	                	pasoJoin = " (" + pasoJoin;

	    	        			pasoJoin = pasoJoin +" INNER JOIN "+ aux.getNombreNodo()+ " ON " + nombreTabla + "." + "ID" + " = " + aux.getNombreNodo()+".IDINF " +")";

	    	         		}
        				}
    				}
                	
                }
                
                  	
        	}
        	
        	if (hayJoin){
        		int posicion2 = SQLListaDeclaraciones.indexOf(' ');
            	
            	if (posicion2 != -1) {
    	    		String aux2 = SQLListaDeclaraciones.substring(posicion2+1);
    	    		aux2 = "select DISTINCT " + aux2;
    	    		// At this point the SQL reads "select DISTINCT ... from TIPO1[ WHERE ...]".
    	    		// Cutting at the last "TIPO1" drops the plain table and puts the join chain in
    	    		// its place. For example, "select DISTINCT TIPO1.ID, TIPO1.T1_NIF from TIPO1"
    	    		// becomes "select DISTINCT TIPO1.ID, TIPO1.T1_NIF from " followed by pasoJoin.
    	    		// DISTINCT keeps a declarant that matches several child rows from being listed
    	    		// more than once.
    	    		String aux3 = aux2.substring(0,aux2.lastIndexOf("TIPO1"));
    	    		SQLListaDeclaraciones = aux3 + pasoJoin; 
            	}
				
        	}
        	
        	// The TIPO1 condition comes first, followed by each multi-table condition joined with
        	// AND. Without a TIPO1 condition, the first multi-table condition opens the WHERE
        	// clause.
        	if (WhereFiltro != null && !WhereFiltro.equals("")) { 				
				SQLListaDeclaraciones = SQLListaDeclaraciones + " WHERE " +WhereFiltro;
				for (i = 0; i < whereInf.size() ; i++){
					if (i == 0){
						SQLListaDeclaraciones = SQLListaDeclaraciones + " AND ";
					}
					SQLListaDeclaraciones = SQLListaDeclaraciones + whereInf.get(i);
					if (i<whereInf.size()-1){
						SQLListaDeclaraciones = SQLListaDeclaraciones + " AND ";
					}
				}
			}
			else{
	    		for (i = 0; i < whereInf.size() ; i++){
	    			if (i == 0){
	    				SQLListaDeclaraciones = SQLListaDeclaraciones + " WHERE ";
	    			}
	    			SQLListaDeclaraciones = SQLListaDeclaraciones + whereInf.get(i);
	    			if (i<whereInf.size()-1){
						SQLListaDeclaraciones = SQLListaDeclaraciones + " AND ";
	    			}
	    		}
			}
                	
        }	
        	
		// Ordering by TIPO1.ID keeps row order the same as the motor's record order, so the row
		// numbers and positions shown match what abrirDeclaracion moves to.
		String selectSQL = SQLListaDeclaraciones + " order by TIPO1.ID";
		logger.log(Level.CONFIG, selectSQL);
		
		return selectSQL;
	}
	
	private String getPrefijo(String nombre){
		// The prefix is the first and last character of the name, so "TIPO1" gives "T1". A name
		// shorter than one character throws.
		String nombreUltimo = nombre.toString().substring(0,1) + nombre.toString().substring(nombre.toString().length()-1,nombre.toString().length());
		return nombreUltimo;
	}
	
    public String getWhereFiltro(String tabla) {
    	
    	String WhereFiltro = null;
    	String nombreTabla ="FILTRO";
    	
    	// A FILTRO record is added whenever the count is not exactly one, so GenerarFiltro has a
    	// record to read.
    	if(motor.recordCount(nombreTabla) != 1)
    		motor.añadirRegistro(nombreTabla);
    	
    	GenerarFiltro generarFiltro = new GenerarFiltro(this);
    	WhereFiltro = generarFiltro.getFiltro(nombreTabla,tabla);
    	
        return WhereFiltro;
    }
    
    private Vector getNombresColumnSQLListaDeclaraciones(ModeloVO vo) {
        Vector v = new Vector();
        v.add("POS");
    	String selectSQL = vo.getModeloProperties().getProperty("DECLARANTES_COLSQL");
    	if (selectSQL == null) {
	        v.add("T1_ESTADO_REG");
	        v.add("T1_TIPO_SOPORTE");
	        v.add("T1_NIF");
	        v.add("T1_NOMBRE");
    	} else {
    		// The first and last characters are the brackets. For example, "[A# B]" gives the
    		// columns A and B after "POS".
    		String [] column = selectSQL.substring(1, selectSQL.length()-1).split("# ");
    		for (int i=0; i<column.length;i++)
    	        v.add(column[i]);
    	}
        return v;
    }
    
	Vector getNombresColumnSQLListaDeclarados(ModeloVO vo, Object cardinalidad) {
    	if (vo.getMultiTabla((String) cardinalidad) != null)
			return getNombresColumnSQLLista(vo, vo.getMultiTabla((String) cardinalidad).getSelect(),cardinalidad.toString().substring(0,1) + cardinalidad.toString().substring(cardinalidad.toString().length()-1,cardinalidad.toString().length()));
    	else {
    		//Seguimos el mismo patrón que en DECLARANTES.
    		ConfigListaRegistros config;
    		config = obtenerConfig(vo, cardinalidad);
    		try {
    			return getNombresColumnSQLListaRegistros(vo, config.getNombre(),config.getPrefijo());
    		} catch (RuntimeException e) {
    			return null;
    		}    			
    	}
	}
	
	/**
	 * Para poder manejar los query de forma universal obtenemos los
	 * valores del Properties escribiendolos a mano
	 * 
	 * @param cardinalidad
	 */

	protected ConfigListaRegistros obtenerConfig(ModeloVO vo,Object cardinalidad) {
 
		ConfigListaRegistros config = null;
		try {
			// If reading the resource throws before the config is created, null is returned.
			InputStream propertyStream = vo.getRecursoAsStream(vo.getNombreTabla2Properties(cardinalidad.toString()));
			config = new ConfigListaRegistros(propertyStream);
			
//			Si no tiene generado ya el String para el where lo creamos a partir del PADRE y lo insertamos en properties.
			if (vo.getModeloProperties().getProperty(config.getNombre()+"_COLSQL")==null) {
            	String wherePadre = "";
//            	Obtenemos si tiene padre y devuelve el where con condición y el prefijo del padre
            	wherePadre = obtenerIdTablaPadre(config.getNombreTabla());
//            	Si ha resuelto de forma correta inserta los datos en el Properties.
            	if (wherePadre.length()!=0) {
		        	String SQL = config.getSql()+wherePadre;
		        	String names = config.getNames();
		        	String colSQL = config.getColSQL();
		        	vo.getModeloProperties().setProperty(config.getNombre()+"_SQL",SQL);
		        	vo.getModeloProperties().setProperty(config.getNombre()+"_NAMES",names);
		        	vo.getModeloProperties().setProperty(config.getNombre()+"_COLSQL",colSQL);
            	}
				
			}

			// This checks the key built from getNombre, but the values are stored under keys built
			// from getNombreLista. When the two names differ, the block runs on every call.
			if (vo.getModeloProperties().getProperty(config.getNombre()+"CONSULTA_COLSQL") == null) {
       				String SQL = config.getConsulta_sql();
		        	String names = config.getConsulta_names();
		        	String colSQL = config.getConsulta_colSQL();
		        	        	        	
		        	String totales = config.getConsulta_totales();
		        	if (SQL != null) {
		        		vo.getModeloProperties().setProperty(config.getNombreLista()+"_CONSULTA_SQL",SQL);
		        	}
		        	if (names != null) {
		        		vo.getModeloProperties().setProperty(config.getNombreLista()+"_CONSULTA_NAMES",names);
		        	}
		        	if (colSQL != null) {
		        		vo.getModeloProperties().setProperty(config.getNombreLista()+"_CONSULTA_COLSQL",colSQL);
		        	}
		        	if (totales != null) {
		        		vo.getModeloProperties().setProperty(config.getNombreLista()+"_CONSULTA_TOTALES",totales);

		        	}
       		}

	       	
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return config;	
	}	
	
	
	private Vector getNombresColumnSQLListaRegistros(ModeloVO vo, String nombre, String prefijo){
		return getNombresColumnSQLLista(vo, nombre, prefijo);
	}
		
	private Vector getNombresColumnSQLListaRegistrosConsulta(ModeloVO vo, String nombre, String prefijo){
		return getNombresColumnSQLListaConsulta(vo, nombre, prefijo);
	}
	


	private Vector getNombresColumnSQLLista(ModeloVO vo, String cardinalidad,String prefijo) {

		Vector v = new Vector();
        v.add("POS");
    	String selectSQL = vo.getModeloProperties().getProperty(cardinalidad+"_COLSQL");
    	if (selectSQL == null) {
        
	    	v.add(prefijo+"_ESTADO_REG");
	    	v.add(prefijo+"_NIF");
	    	v.add(prefijo+"_NOMBRE");
    	} else {
    		String [] column = selectSQL.substring(1, selectSQL.length()-1).split("# ");
    		for (int i=0; i<column.length;i++)
    			v.add(column[i]);
    	}
        return v;
	}
	
	private Vector getNombresColumnSQLListaConsulta(ModeloVO vo, String cardinalidad,String prefijo) {

		Vector v = new Vector();
        v.add("POS");
    	String selectSQL = vo.getModeloProperties().getProperty(cardinalidad+"_CONSULTA_COLSQL");
    	if (selectSQL == null) {
	    	v.add(prefijo+"_ESTADO_REG");
	    	v.add(prefijo+"_NIF");
	    	v.add(prefijo+"_NOMBRE");
    	} else {
    		String [] column = selectSQL.substring(1, selectSQL.length()-1).split("# ");
    		for (int i=0; i<column.length;i++)
    			v.add(column[i]);
    	}
        return v;
	}
	
	 
	private Vector getNombresColumnListaDeclaraciones(ModeloVO vo) {

        Vector v = new Vector();
        v.add("POS");
    	String selectSQL = vo.getModeloProperties().getProperty("DECLARANTES_NAMES");
    	if (selectSQL == null) {
        
	    	v.add(InformativasMensajes.getString("ModeloPlataformaInformativas.Tabla.Columna.1"));
	    	v.add(InformativasMensajes.getString("ModeloPlataformaInformativas.Tabla.Columna.2"));
	    	v.add("NIF");
	    	v.add(InformativasMensajes.getString("ModeloPlataformaInformativas.Tabla.Columna.3"));
    	} else {
    		String [] column = selectSQL.substring(1, selectSQL.length()-1).split("# ");
    		for (int i=0; i<column.length;i++)
    			v.add(column[i]);
    	}
        return v;
	}

    public boolean nuevaDeclaracion() {
        long idInformativa = motor.añadirRegistro("TIPO1");
        // The motor returns 0 when the record could not be added.
        return idInformativa != 0;
    }

    public boolean abrirDeclaracion(Object posicion) {
        long idInformativa = 0;
        idInformativa = motor.moveFirst("TIPO1");
        if (idInformativa != 0) {
            // posicion is the 1-based row number shown in the list as a string. The move is
            // relative to the first record, so position 1 moves by 0.
            idInformativa = motor.move("TIPO1", Long.parseLong((String) posicion) - 1);
        }
        return (idInformativa != 0);
    }

}
