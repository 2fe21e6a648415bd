/*
 * Serves as the model layer between the screens and the data engine held in motor. It opens the
 * embedded database, builds the SQL and column headers for the declarant, declared-record and
 * query lists, and runs imports from flat files, databases and XML through configurable validation
 * steps. It also checks declarations against the rule sets and prepares and runs exports on paper,
 * on media or over the internet. Nearly every method works on the engine's current record per
 * table, set by moveFirst/move, and switches the engine's rule-search type and discriminant for a
 * task, then restores them. Generated SQL and "[A# B]" column lists are cached in the ModeloVO
 * properties, and progress from the file managers is relayed to the listeners in progreLis.
 */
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
import com.selbezo.formateador.FactoriaFormateadores;
import com.selbezo.formateador.IFormateadorDesdeMotor;
import com.selbezo.formateador.IFormateadorHaciaMotor;
import com.selbezo.informativas.vo.MultiTabla;
import com.selbezo.motorvisual.ConfiguracionVisual;
import java.util.HashMap;
import java.util.Iterator;
import javax.swing.SwingWorker;
import com.selbezo.Configuracion.RegError;
import com.selbezo.GestionFicheros.GestorFicheros;
import com.selbezo.GestionFicheros.Importacion.BOE.ReglasValidacion;
import com.selbezo.GestionFicheros.Importacion.BOE.ValidacionCaracteres;
import com.selbezo.GestionFicheros.Importacion.BOE.ValidacionEstructura;
import com.selbezo.GestionFicheros.Importacion.BOE.ValidacionPrevia;
import com.selbezo.GestionFicheros.Importacion.ReglasDeclaracion;
import com.selbezo.Utilidades.GeneradorDinamicoClases;
import com.selbezo.informativas.errores.ListaError;
import com.selbezo.informativas.gui.importacion.ProgressListener;
import java.util.Properties;
import java.util.Set;
import com.selbezo.Configuracion.RegEntrada;
import com.selbezo.ProcesadorReglas.GestionReglas.TipoValidacionReglas;
import com.selbezo.Utilidades.FuncionesUtiles;
import com.selbezo.informativas.errores.datosadicionales.DatosAdicionalesImportacion;
import java.util.Map;
import com.selbezo.GestionFicheros.GestorTraducciones.GestorTraducciones;
import com.selbezo.informativas.errores.datosadicionales.DatosAdicionalesChequearDeclaracion;
import com.selbezo.Utilidades.LectorFicherosPlanos;
import com.selbezo.informativas.gui.obtencion.PanelObtencionSoporteDescriptor;
import java.io.File;
import java.io.FileOutputStream;
import javax.xml.XMLConstants;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import com.selbezo.informativas.xml.DeclarantesConsultaConfigXmlHandler;
import java.math.BigDecimal;

/**
 * Implements the platform model and also listens to the file managers it creates, so their
 * progress events pass through this object before reaching the screen listeners.
 */
public class ModeloPlataformaInformativas implements IModeloPlataformaInformativas, IProgressListener {
	/**
	 * Shared by every instance and handed to the engine and the visual engine, so their log output
	 * goes to the same place as this class's output.
	 */
	protected static Logger logger = 
		Logger.getLogger(ModeloPlataformaInformativas.class.getName());
    /**
     * Supplies the visual configuration and the data type of each field; formatearValorParaLista
     * depends on it, so crearMotorVisual must run before any list is built.
     */
    public IMotorVisual motorVisual;
    /**
     * Set by initMotor and set to null by cerrarOrigenDatos; almost every method uses it without a
     * null check, so abrirOrigenDatos must have run first.
     */
    public IMotor motor;
    /**
     * Connection obtained from the database manager in setupDB; it is given to the engine factory
     * and later passed back to manager.shutdownDB when the data source is closed.
     */
    protected Connection con;
    /**
     * When true, the list SQL builders put the table's ID first, add the FILTRO conditions and
     * joins, and the list methods turn that ID into the record's position instead of numbering
     * rows.
     */
    protected boolean filtro;
    protected ModeloDBManager manager;
    /**
     * Listeners that receive progress; the import and export methods replace it with the caller's
     * list, and every element is cast to ProgressListener when an event is fired.
     */
    protected ArrayList progreLis = new ArrayList();
    
    /**
     * Name of the file or source being imported; sent with the first progressInit event of each
     * run.
     */
    protected String nombreFicheroImportacion;
    /**
     * Set to true only when the ReglasDeclaracion step passes with no errors and no warnings; it
     * travels to the listeners in progressEnd.
     */
    protected boolean resultadoImportacion;
    /**
     * Freezer shared by the export preparation methods and setPeriodo; cerrarExportacion unfreezes
     * it if it is still frozen.
     */
    protected FreezerMotor congelador;
    /**
     * Rule-search type saved before export preparation so that cerrarExportacion and setPeriodo
     * can put the engine back into that mode.
     */
    protected int estadoInicial;
    /**
     * Freezer owned by congelar: congelar(true) replaces it and congelar(false) unfreezes it and
     * clears it.
     */
    protected FreezerMotor congeladorImpresion;

    /**
     * Exporter built by obtenerFicheros; kept in a field so cancelarobtenerFicheros can cancel it
     * and obtencionFicheroEnInternet can set its seal character.
     */
    protected ExportacionBOE ExportacionBoe=null;
    protected String cadenaPDF=null;
    
    /**
     * 1-based TIPO1 positions chosen for export, stored by the pasoPrevio methods and read by
     * setPeriodo and getListaSeleccionObtencion.
     */
    protected ArrayList listaSeleccion=null;
    /**
     * Manager of the current import, kept so that cancelarImportacion can reach it; the database
     * and XML imports set it back to null when they finish.
     */
    protected IGestorFicheros gestorImportacion=null;
    /**
     * Becomes true after the first progressInit of an import, so later init events send an empty
     * name; fireProgressEnd resets it for the next run.
     */
    protected boolean haSidoIniciadoElContador=false;
    /**
     * Flat list of pairs (position, original T1_TIPO_SOPORTE value) that restaurarTipoSoporte
     * writes back.
     */
    protected ArrayList tipoSoporteOriginal=null;
    /**
     * Flat list of pairs (position, original T1_PERIODO value) filled by setPeriodo and written
     * back and cleared by restaurarPeriodo.
     */
    protected ArrayList tipoPeriodoOriginal=null;
    /**
     * Workers of the asynchronous declared-record lists; created the first time
     * listarDeclaradosAsincrono runs, and each worker removes itself when done.
     */
    private List swingWorkers = null;
    /**
     * Outcome code of the last import: 0 when clean, plus 1 when there are warnings, plus 10 when
     * there are errors; warnings and errors together give 11.
     */
    protected int ultimoResultadoImportacion=0;

    /**
     * The order is required: setupDB opens the connection that initMotor hands to the engine
     * factory, so the engine cannot be built first.
     */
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
    
    /**
     * Does nothing when no engine is open, and it sets motor to null at the end, so a second call
     * is harmless; a failure to shut down the database is printed and otherwise ignored.
     */
    public void cerrarOrigenDatos() {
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

    /**
     * Creates the database with mode 0 when it does not exist yet. For an existing one, the key
     * from vo.crearErrorBD is compared with the key stored in the preferences under the version
     * name, and on a mismatch the database is rebuilt with mode 1.
     */
    private void setupDB(ModeloVO vo, ClassLoader classLoader) throws Exception  {
        manager = ModeloDBManagerFactory.createModeloDBManager(vo, classLoader);
        if (!manager.isDBCreated()) {
            manager.createDB(0);
        } else {
        	String clave = vo.crearErrorBD();
        	// A key of "0" skips the version check completely, so the database is kept as it is
        	// and nothing is written to the preferences.
        	if (!clave.equals("0")){
            	String retorno = vo.getVersionBD();
            	String claveArchivo = 
            		AccesoPreferencias.getValorPreferencia("Plataforma", retorno);
            	// A missing stored key counts as a mismatch, so the first start after the
            	// preference is lost rebuilds the database.
            	if (claveArchivo == null || !claveArchivo.equals(clave)){
            		//Destruimos la BDD si no es correcta la versión
            		manager.createDB(1);
            	}
        		// Storing the key on every start makes the next start with the same version find a
        		// match and keep the data.
        		AccesoPreferencias.setValorPreferencia("Plataforma", retorno, clave);
        	}
        }
        // The connection is taken only after any rebuild, so it points to the database in its
        // final state.
        con = manager.getConexion();
    }
    
    /**
     * Builds the engine from the model's configuration file, the connection and the class loader,
     * tells it that the data source has integrity rules and that deletion is static, and makes
     * sure a TIPO0 record exists.
     */
    protected void initMotor(ModeloVO vo, ClassLoader classLoader)
    {
        motor = FactoriaMotor.crearMotor(vo.getConfigFile().getPath(), con, classLoader);
        motor.setLogger(logger);
        motor.setBorradoEstatico(true);
        motor.setOdTieneReglasDeIntegridad(true);
//      Si el motor no dispone de datos ...
        if (motor.recordCount("TIPO0") == 0)
        {
        	// A new database has no header record, and other methods read TIPO0 fields, so one
        	// empty record is added here.
        	motor.añadirRegistro("TIPO0");
        }
        
        //Uso opcional del monitor
        try {
            // The monitor is attached by reflection only when the JVM property monitor is "true";
            // if any class or method is missing, the error is printed and the engine keeps working
            // without a monitor.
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
                            // getMethod throws when the engine has no addMonitorListener method;
                            // that exception is caught below together with the rest.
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
        // The visual engine reads the same configuration file as the data engine, so field names
        // match between formatting and data.
        motorVisual = FactoriaMotorVisual.crearMotor(vo.getConfigFile().getPath(), logger, classLoader);
    }
    
    /**
     * Fills v with two header rows (SQL column names, then display names) followed by one Vector
     * per TIPO1 row. Returns false when v is null or an SQLException occurs; with filtro on, v
     * must be a Vector because it is read back by index.
     */
    public boolean listaDeclaraciones(ModeloVO vo, Collection v) {
        boolean exito = false;
        if (v == null) {
            return false;
        }
        // Obtenemos el ResultSet a partir de la sentencia SQL
        ResultSet rs = motor.ejecutaSQL(getSQLListaDeclaraciones(vo));
        try {
            Vector row = null;
            v.add(getNombresColumnSQLListaDeclaraciones(vo));
            v.add(getNombresColumnListaDeclaraciones(vo));
            ResultSetMetaData rsmd = rs.getMetaData();
            // Row numbers start at 1 and follow the result order, which the SQL sorts by TIPO1.ID.
            int cont = 1;
            while (rs.next()) {
                row = new Vector();
                
                //Para filtros quitamos primera columna .
                if (!(getFiltro())) {
                	// Without a filter the first cell is a sequential number and matches the "POS"
                	// header; each value is then formatted using its column name.
                	row.add(new Integer(cont++).toString());
                	for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                		row.add(formatearValorParaLista(rsmd.getColumnName(i),rs
                				.getString(i)));
                	}
                } else {
                	// With a filter the SQL puts TIPO1.ID first, so the raw values are stored
                	// unformatted and the ID is swapped for a position below.
                	for(int i = 1;i<= rsmd.getColumnCount();i++) {
                	row.add(rs.getString(i));
                	}
                }
                // Rows are added after the two headers, which is why the later pass starts at
                // index 2.
                v.add(row);
            }
            rs.close();
            // Turns each row's TIPO1.ID into its position in the table, then formats the row
            // against the SQL header names in v.get(0); for example ID "57" becomes "3" when that
            // record is third in the engine's order.
            if (getFiltro()) {
            	for (int i=2 ; i<v.size();i++) {
            		row = (Vector) 	((Vector) v).get(i);
            		// getPosicion returns "" when the ID is not found or an error occurs, so such
            		// a row shows an empty position.
            		row.set(0,getPosicion("TIPO1",(String) row.get(0)));
            		row = formatearRow((Vector) ((Vector) v).get(0),row);
            		((Vector) v).set(i,row);
            		
            	}
            }
            // Success is reported only after every row has been read and, with a filter,
            // rewritten.
            exito = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return exito;

    }
    
    /**
     * Finds the 1-based position of the record whose ID field equals id by walking the table from
     * the first record. Returns the position as text, or "" when it is not found or an error
     * occurs; the freezer puts the engine back where it was on every path.
     */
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
 	    	// Freezing here and unfreezing before each return is what keeps the caller's current
 	    	// record unchanged by the walk.
 	    	freezer.freeze();

    		
    		// moveFirst returns 0 when the table is empty, and the loop below is then skipped.
    		posicion =   motor.moveFirst(tabla);
    		
    		/**
    		 * Recorremos los registros hasta encontrar el ID
    		 */
    		if (posicion!=0){
    			// The walk ends when moveNext returns the same position twice, which is taken as
    			// the end of the table.
    			while (posicion!=posicionAnterior) {
					// The ID is compared as text, so the caller passes it as a String built from
					// the number, for example "57".
					if (motor.obtenerRegistroDatosTabla(tabla).get("ID").toString().equals(id)) {
						// The freezer is cleared after unfreezing so the finally block does not
						// unfreeze a second time.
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
    		// Reached when no record matched; the engine is restored before "" is returned.
    		freezer.unfreeze(); 
 	    	freezer = null;
		    return "";
    	}catch (Exception e){	
    		// Any error, such as a missing ID field, is logged and reported as "" (not found).
    		logger.log(Level.SEVERE, "getPosicion:"+e.toString());
            return "";
    	}finally {
    		// Only runs when an exception escaped before the freezer was released, so the engine
    		// is never left frozen.
    		if (freezer != null) {
    			freezer.unfreeze(); 
    			freezer = null;
    	    }	
    	}

    }
    
    /**
     * Collects, in one walk, the positions of every record whose ID is in id, in table order.
     * Found IDs are removed from the caller's vector, so it is empty afterwards. Returns null on
     * error; synchronized so two callers cannot move the engine at the same time.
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

    		// The loop stops only when every requested ID has been found and removed.
    		while (id.size() > 0) {
    			Object id_reg = motor.obtenerRegistroDatosTabla(tabla).get("ID");
				// contains uses equals, so the elements of id must have the same type as the ID
				// value that the engine returns.
				if (id.contains(id_reg)) {
    				// The stored position is the one returned by moveFirst or moveNext, not a
    				// counter, and it is stored as text.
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
    
	/**
	 * Returns the declarant list SQL. The base SELECT is built once from the DECLARANTES
	 * configuration and cached in the model properties. When filtro is on, the FILTRO conditions
	 * and the joins to filtered multi-tables are added on every call, and the result always ends
	 * in "order by TIPO1.ID".
	 */
	private String getSQLListaDeclaraciones(ModeloVO vo) {
        String SQLListaDeclaraciones = vo.getModeloProperties().getProperty("DECLARANTES_SQL");
    	String etiquetas = new String();
        String columnas = new String();
        
        // No cached SQL yet: the columns are read from the DECLARANTES XML configuration and the
        // SQL, display names and column names are stored for later calls.
        if (SQLListaDeclaraciones == null) {
        	String tabla ="DECLARANTES";
        	String tabla_query = null;
        	Vector v_query = null;
        	Vector v_label = null;

        	DeclarantesConfigXmlHandler declarantesxmlHandler = new  DeclarantesConfigXmlHandler(tabla,vo);
        	tabla_query = declarantesxmlHandler.getTabla();
        	v_query = declarantesxmlHandler.getCampos();
        	v_label = declarantesxmlHandler.GetLabels();
            	
        	// An empty table name in the configuration means there is no custom list, so a fixed
        	// four-column TIPO1 query with localized labels is used.
        	if (tabla_query.length()==0) {        	
        		SQLListaDeclaraciones = "select TIPO1.T1_ESTADO_REG, TIPO1.T1_TIPO_SOPORTE, TIPO1.T1_NIF, TIPO1.T1_NOMBRE from TIPO1" ;
        		etiquetas = "["+InformativasMensajes.getString("ModeloPlataformaInformativas.Tabla.Columnas.Texto.1") +"]";    
        		// The message lists labels separated by "| ", and they are turned into the "# "
        		// separator that the header builders split on.
        		etiquetas = etiquetas.replace("| ","# ");
        		columnas = "[T1_ESTADO_REG# T1_TIPO_SOPORTE# T1_NIF# T1_NOMBRE]";
        	} else {
        		
        		// Builds "select T.c1,T.c2 from T" from the configured fields; for example, table
        		// TIPO1 with fields T1_NIF and T1_NOMBRE gives "select
        		// TIPO1.T1_NIF,TIPO1.T1_NOMBRE from TIPO1".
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
        	
        	// Only the base query is cached; the filter parts below are added after the cache is
        	// read, so they always reflect the current FILTRO record.
        	vo.getModeloProperties().setProperty("DECLARANTES_SQL",SQLListaDeclaraciones);
        	vo.getModeloProperties().setProperty("DECLARANTES_NAMES",etiquetas);
        	vo.getModeloProperties().setProperty("DECLARANTES_COLSQL",columnas);
        		
        }
        // The text after the first space replaces "select ", so TIPO1.ID becomes the first column
        // and the list methods can convert it to a position.
        if (getFiltro()) {
        	//Con filtro anteponemos TIPO1.ID a las columnas del SQL
                	int posicion = SQLListaDeclaraciones.indexOf(' ');
                	
                	if (posicion != -1) {
        		String aux = SQLListaDeclaraciones.substring(posicion+1);
        		SQLListaDeclaraciones = "select TIPO1.ID," + aux;
                	}
        	
                	// T1 is the prefix of the TIPO1 filter fields; the result is null or empty
                	// when no TIPO1 condition is set.
                	String WhereFiltro = getWhereFiltro("T1");
                	ArrayList whereInf = new ArrayList();
        		
        	//Filtramos también por datos multimodelo si los hubiere
        	int numMulti = vo.getNumeroMultiTabla();
        	boolean hayJoin = false;
        	
        	String pasoJoin = "";
        	boolean primero = true;
        	int i = 0;
        	// For each multi-table the method checks its own filter and its children's filters; if
        	// any is set, the table is joined to TIPO1 on IDINF and its filtered children are
        	// joined to it.
        	for (i = 0; i < numMulti; i++){
        		
        		String nombreTabla = vo.getMultiTabla(i).getNombre();
        		//buscamos posibles multitablas hijas
                NodoArbol nodoHijo = motor.getArbolDatos().buscaHijo(nombreTabla);
                boolean hayFiltro = false;
                //ponemos el numero de hijos a 0
                int numero = 0;
                
                // Looks for filters on the child tables first, because a filtered child also
                // forces a join through its parent table.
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
        		
                // The table's own condition is added to the WHERE list only when it is not empty,
                // but the join is added even when only a child has a filter.
                String WhereIE = getWhereFiltro(getPrefijo(nombreTabla));
                if (((WhereIE != null) && (WhereIE.length() != 0)) || hayFiltro){
                	
                	if ((WhereIE != null) && (WhereIE.length() != 0)){
    	            	whereInf.add(WhereIE);
    	            }	
        			hayJoin = true;
        		
                	// Each join wraps the earlier expression in a new parenthesis. With TIPO2
                	// filtered the result is " ( TIPO1  INNER JOIN TIPO2 ON TIPO1.ID = TIPO2.IDINF
                	// )".
                	pasoJoin = " (" + pasoJoin;
        			if (primero){
        				pasoJoin = pasoJoin + " TIPO1 ";
        				primero = false;
        			}
        			pasoJoin = pasoJoin +" INNER JOIN "+ nombreTabla + " ON " + "TIPO1.ID" + " = " + nombreTabla+".IDINF " +")";
        			
        			//hay hijo
        			if (hayFiltro){
        				// Children are joined on parent.ID = child.IDINF, nesting one more
        				// parenthesis for each filtered child.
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
        	
        	// With joins a TIPO1 row can appear more than once, so DISTINCT is added. The text
        	// from the last "TIPO1" (the FROM table) onward is replaced by the join expression;
        	// "select TIPO1.ID,TIPO1.T1_NIF from TIPO1" becomes "select DISTINCT
        	// TIPO1.ID,TIPO1.T1_NIF from " plus the joins.
        	if (hayJoin){
        		int posicion2 = SQLListaDeclaraciones.indexOf(' ');
            	
            	if (posicion2 != -1) {
    	    		String aux2 = SQLListaDeclaraciones.substring(posicion2+1);
    	    		aux2 = "select DISTINCT " + aux2;
    	    		String aux3 = aux2.substring(0,aux2.lastIndexOf("TIPO1"));
    	    		SQLListaDeclaraciones = aux3 + pasoJoin; 
            	}
				
        	}
        	
        	// The TIPO1 condition comes first and each multi-table condition follows after AND;
        	// for example "WHERE c1 AND c2 AND c3".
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
	    		// Without a TIPO1 condition, the first multi-table condition opens the WHERE and
	    		// the rest are joined with AND.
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
        	
		// Sorting by TIPO1.ID keeps the row order stable and equal to ID order.
		String selectSQL = SQLListaDeclaraciones + " order by TIPO1.ID";
		logger.log(Level.CONFIG, selectSQL);
		
		return selectSQL;
	}
	
	/**
	 * Builds a table's field prefix from its first and last characters; "TIPO2" gives "T2". An
	 * empty name throws StringIndexOutOfBoundsException.
	 */
	private String getPrefijo(String nombre){
		String nombreUltimo = nombre.toString().substring(0,1) + nombre.toString().substring(nombre.toString().length()-1,nombre.toString().length());
		return nombreUltimo;
	}
	
    /**
     * Returns the SQL condition that the FILTRO record holds for the fields with the given prefix;
     * callers treat null or "" as no filter.
     */
    public String getWhereFiltro(String tabla) {
    	
    	String WhereFiltro = null;
    	String nombreTabla ="FILTRO";
    	
    	// GenerarFiltro reads the FILTRO table, so a record is added whenever the count is not
    	// exactly 1; with none, one is created.
    	if(motor.recordCount(nombreTabla) != 1)
    		motor.añadirRegistro(nombreTabla);
    	
    	GenerarFiltro generarFiltro = new GenerarFiltro(this);
    	WhereFiltro = generarFiltro.getFiltro(nombreTabla,tabla);
    	
        return WhereFiltro;
    }
    
    /**
     * Builds the SQL column names of the declarant list, headed by "POS" to match the number
     * column. A cached "[A# B]" value loses its brackets and is split on "# "; for example
     * "[T1_NIF# T1_NOMBRE]" gives POS, T1_NIF, T1_NOMBRE.
     */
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
    		String [] column = selectSQL.substring(1, selectSQL.length()-1).split("# ");
    		for (int i=0; i<column.length;i++)
    	        v.add(column[i]);
    	}
        return v;
    }
    
	/**
	 * For a multi-table, its select name is the property key and the table name gives the prefix;
	 * for other tables the ConfigListaRegistros resource is used. A RuntimeException there, such
	 * as a null config, yields null.
	 */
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
 
		// Loads the table's list configuration from the model resource named for it. On first use
		// it caches the SQL, completed with the parent's ID, and the column lists under the
		// configuration name, plus the query (CONSULTA) values under the list name. An IOException
		// is printed and may leave the result null.
		ConfigListaRegistros config = null;
		try {
			InputStream propertyStream = vo.getRecursoAsStream(vo.getNombreTabla2Properties(cardinalidad.toString()));
			config = new ConfigListaRegistros(propertyStream);
			
//			Si no tiene generado ya el String para el where lo creamos a partir del PADRE y lo insertamos en properties.
			if (vo.getModeloProperties().getProperty(config.getNombre()+"_COLSQL")==null) {
            	// An empty parent ID means the parent has no current record, and then nothing is
            	// cached, so a later call tries again.
            	String wherePadre = "";
//            	Obtenemos si tiene padre y devuelve el where con condición y el prefijo del padre
            	wherePadre = obtenerIdTablaPadre(config.getNombreTabla());
//            	Si ha resuelto de forma correta inserta los datos en el Properties.
            	if (wherePadre.length()!=0) {
		        	// The configured SQL is completed by appending the parent's unique ID, for
		        	// example "...IDINF=" plus "57"; listarRegistrosTabla builds its SQL the same
		        	// way.
		        	String SQL = config.getSql()+wherePadre;
		        	String names = config.getNames();
		        	String colSQL = config.getColSQL();
		        	vo.getModeloProperties().setProperty(config.getNombre()+"_SQL",SQL);
		        	vo.getModeloProperties().setProperty(config.getNombre()+"_NAMES",names);
		        	vo.getModeloProperties().setProperty(config.getNombre()+"_COLSQL",colSQL);
            	}
				
			}

			// Each query value is stored only when the configuration supplies it, so missing parts
			// fall back to the defaults of the header builders.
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
	
	
	/**
	 * Thin wrapper so the table-list code names the regular header builder by its own name.
	 */
	private Vector getNombresColumnSQLListaRegistros(ModeloVO vo, String nombre, String prefijo){
		return getNombresColumnSQLLista(vo, nombre, prefijo);
	}
		
	/**
	 * Thin wrapper for the query (CONSULTA) header builder.
	 */
	private Vector getNombresColumnSQLListaRegistrosConsulta(ModeloVO vo, String nombre, String prefijo){
		return getNombresColumnSQLListaConsulta(vo, nombre, prefijo);
	}
	


	/**
	 * Reads key+"_COLSQL" and falls back to the three default columns with the table prefix; with
	 * prefix T2 the result is POS, T2_ESTADO_REG, T2_NIF, T2_NOMBRE.
	 */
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
	
	/**
	 * Same as the regular builder but reads key+"_CONSULTA_COLSQL", the columns of the query list.
	 */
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
	
	 
	/**
	 * Display headers for the declarant list, read from DECLARANTES_NAMES or made from localized
	 * defaults; the first entry is "POS", as in the SQL header list, so both stay aligned by
	 * index.
	 */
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

    /**
     * The engine returns 0 when it cannot add the record, which is read as failure.
     */
    public boolean nuevaDeclaracion() {
        long idInformativa = motor.añadirRegistro("TIPO1");
        return idInformativa != 0;
    }

    /**
     * posicion is a 1-based position given as a String; "3" moves to the first record and then
     * moves by 2. Returns false when the table is empty or the move fails.
     */
    public boolean abrirDeclaracion(Object posicion) {
        long idInformativa = 0;
        idInformativa = motor.moveFirst("TIPO1");
        if (idInformativa != 0) {
            idInformativa = motor.move("TIPO1", Long.parseLong((String) posicion) - 1);
        }
        return (idInformativa != 0);
    }

    // ---- from part 2


	/**
	 * Borra los declarados indicados por su posición dentro de la declaración
	 * @param indice lista con las posiciones de los declarados a borrar
	 * @param recuperarDeclarado si no es nulo se vuelve a abrir el declarado actual
	 * @return true si se ha borrado correctamente
	 */
	public boolean borrarDeclaracion (Object indice, Object recuperarDeclarado)
	{
		// Deletes, by logical position, the TIPO1 row and the TIPO1_E row at the same position
		// under the current DECLARACION. The logical-to-physical maps are built first, so later
		// deletions do not shift the indexes used to find the physical IDs.
		try
		{
			// -1 means the current record is not restored; it is captured only when
			// recuperarDeclarado is non-null.
			long lDeclarado = -1;
			// Obtenemos el id del declarado
			if (recuperarDeclarado != null)
				lDeclarado = motor.obtenerIdUnicoTabla ("TIPO1");
			// obtenemos los ids físicos de todos los TIPO1 para esa declaracion
			motor.limpiarcorrespondenciaIDLogicoIDFisico ();
			// The engine's mapping cache is cleared before each build so the TIPO1 and TIPO1_E
			// lists do not mix.
			ArrayList aContenido = motor.correspondenciaIDLogicoIDFisico ("TIPO1", motor.obtenerIdUnicoTabla ("DECLARACION"));
			// obtenemos los ids físicos de todos los TIPO1_E para esa declaracion
			motor.limpiarcorrespondenciaIDLogicoIDFisico ();
			ArrayList aContenidoE = motor.correspondenciaIDLogicoIDFisico ("TIPO1_E", motor.obtenerIdUnicoTabla ("DECLARACION"));
			// Each index is a 1-based position, so position 2 uses element 1 of each mapping list;
			// both lists must hold the same rows in the same order.
			ArrayList aFila = (ArrayList) indice;

			long lIdDeclarado = 0;
			for (int i = 0; i < aFila.size (); i++)
			{
				// Every element is converted through its text form, so Strings, Integers and Longs
				// are all accepted.
				long lvalor = (new Long (aFila.get (i).toString ()).longValue ());
				// Borramos el registro de la lista TIPO1
				motor.borrarRegistro ("TIPO1", new Long (aContenido.get ((int) lvalor - 1).toString ()).longValue ());
				// Borramos el registro de la lista TIPO1_E
				motor.borrarRegistro ("TIPO1_E", new Long (aContenidoE.get ((int) lvalor - 1).toString ()).longValue ());
			}
			// After deleting, the first record becomes current so no deleted record stays current.
			if (aFila.size () > 0)
				motor.moveFirst ("TIPO1");
			// Volvemos a abrir el declarado en el que estábamos
			if (recuperarDeclarado != null && lDeclarado != -1)
				abrirDeclaracion (getPosicion ("TIPO1", new Long (lDeclarado).toString ()));
			// Reaching here means every deletion and the repositioning succeeded.
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace ();
		}
		finally
		{
			// Clears the mapping cache whether or not the deletion worked, so a stale mapping is
			// not reused.
			motor.limpiarcorrespondenciaIDLogicoIDFisico ();
		}
		return false;
	}

	/**
	 * Cancels every running list worker and returns true only if all cancellations succeeded; the
	 * list is then emptied, and done() of each worker also removes it.
	 */
	public boolean cancelListarDeclaradosAsincrono (boolean mayInterruptIfRunning)
	{
		boolean res = true;
		for (Iterator iterator = swingWorkers.iterator (); iterator.hasNext ();)
		{
			SwingWorker sw = (SwingWorker) iterator.next ();
			// &= combines the results without stopping, so every worker is asked to cancel.
			res &= sw.cancel (mayInterruptIfRunning);
		}
		swingWorkers.clear ();
		return res;
	}

	/**
	 * Loads the declared records of the table under the current parent on a background thread.
	 * Rows are added to listaDec while the query runs, and the screen is told through
	 * publish/process: init once the headers exist, performed every 100 rows, and end in done.
	 */
	public void listarDeclaradosAsincrono (final ModeloVO modeloVO, final com.selbezo.informativas.util.ListaDeclaradosTabla<List<List<String>>> listaDec, final Object tabla)
	{
		SwingWorker sw = new SwingWorker<Void, Void> ()
		{
			// Counts rows for the batching of notifications and is reset after the loop.
			int records = 0;
			// Makes the first process call fire the init event and every later one fire performed.
			boolean primeraVez = true;
			Object nombreTabla = tabla;

			@Override
			protected Void doInBackground ()
					throws Exception
			{
				// No target list means nothing to load; done() still fires the end event.
				if (listaDec == null)
				{
					return null;
				}
				String sNombreTabla = "";
				// Without a current parent record there is nothing to list, so the worker ends at
				// once.
				String sID = obtenerIdTablaPadre (tabla);
				if (sID.length () == 0)
					return null;
				// Rows and headers are written into the caller's lists, which the screen reads
				// while they fill.
				List lList = (List) listaDec.getListaDec ();
				List metadata = (List) listaDec.getMetadata ();
				// Locking on motor keeps the query and the header building from interleaving with
				// other code that locks on the same engine.
				synchronized (motor)
				{
					// Restricts the rows to the children of the current parent, for example "
					// where TIPO2.IDINF=57".
					String sql = getSQLListaDeclarados (modeloVO, " where " + tabla + ".IDINF=" + sID, tabla);
					ResultSet l_rset = motor.ejecutaSQL (sql);
					try
					{
						Vector valoresTabla = null;
						metadata.add (getNombresColumnSQLListaDeclarados (modeloVO, tabla));
						metadata.add ((Vector) getNombresColumnListaDeclarados (modeloVO, tabla));
						// This first publish comes after the headers are added, so the init event
						// reaches the screen with the column names available.
						publish ();
						// Obtenemos un ResultSetMetaData a partir del anterior
						ResultSetMetaData rsMd = l_rset.getMetaData ();
						// obtenemos el número de columnas
						int numeroColumnas = rsMd.getColumnCount ();
						// Row numbers start at 1 and follow the SQL order by ID.
						int nDeclarado = 1;
						boolean bFiltro = getFiltro ();
						// Vamos recorriendo el Resultset registro a registro
						while (!isCancelled () && l_rset.next ())
						{
							valoresTabla = new Vector ();
							String sColumnName = "";
							String sColumnValue = "";
							// The same numbering and formatting rules as listarDeclarados, except
							// that with a filter the ID stays in the first cell as it is.
							if (bFiltro == false)
							{
								valoresTabla.add ((new Integer (nDeclarado++)).toString ());
								// y escribimos en el vector de la línea las
								// etiquetas/clases independientementes del
								// motor con el número de columnas extraido
								// del metadatos
								for (int idxColumn = 1; idxColumn <= numeroColumnas; idxColumn++)
								{
									sColumnName = rsMd.getColumnName (idxColumn);
									sColumnValue = l_rset.getString (idxColumn);
									valoresTabla.add (formatearValorParaLista (sColumnName, sColumnValue));
								}
							}
							else
							{
								for (int idxColumn = 1; idxColumn <= numeroColumnas; idxColumn++)
								{
									sColumnValue = l_rset.getString (idxColumn);
									valoresTabla.add (sColumnValue);
								}
							}
							// Adding to lList before the count makes the batch just notified
							// include this row.
							lList.add (valoresTabla);
							records++;
							// With 250 rows the screen is notified at 100 and 200; the last 50 are
							// announced by done.
							if ((records % 100) == 0)
								publish ();
						}
						// Reset so a later pass would start counting again.
						records = 0;
					}
					catch (SQLException e)
					{
						// SQL errors are logged with the table name, and the rows read so far stay
						// in the list.
						logger.log (Level.SEVERE, "Error listando declarados tabla " + nombreTabla, e);
					}
					finally
					{
						// The result set is closed even after an error or a cancellation.
						logger.log (Level.WARNING, "Cerrando Resultset declarados tabla " + nombreTabla);
						// Liberamos todos los campos necesarios.
						if (l_rset != null)
						{
							l_rset.close ();
							l_rset = null;
						}
					}
				}
				// The worker returns no value; the data is in listaDec.
				return null;
			}

			@Override
			protected void process (List<Void> chunks)
			{
				// Runs on the event thread; the first batch announces the start, and later batches
				// announce progress.
				if (primeraVez)
				{
					listaDec.fireCargaAsincronaInit ();
					primeraVez = false;
				}
				else
					listaDec.fireCargaAsincronaPerformed ();
			}

			@Override
			protected void done ()
			{
				// Always fires the end event, on success, cancellation or error, and then forgets
				// the worker.
				listaDec.fireCargaAsincronaEnd ();
				swingWorkers.remove (this);
			}
		};
		// The list must exist before execute so that done() can remove the worker from it.
		if (swingWorkers == null)
			swingWorkers = new ArrayList ();
		swingWorkers.add (sw);
		sw.execute ();
	}

	/**
	 * Formats the first metadata.size() cells of fila in place, each with the column name at the
	 * same index, and returns the same list; fila must be at least as long as metadata.
	 */
	List<String> formatearFila (List<String> metadata, List<String> fila)
	{
		for (int i = 0; i < metadata.size (); i++)
		{
			fila.set (i, formatearValorParaLista (metadata.get (i), fila.get (i)).toString ());
		}
		return fila;
	}

	/**
	 * Synchronous version of the declared-record list. It adds two header rows and then one Vector
	 * per child of the current parent. With a filter, each row's ID is replaced by its position
	 * and the row is formatted. Returns false when the collection is null, there is no parent, an
	 * SQL error occurs, or positions cannot be found.
	 */
	public boolean listarDeclarados (ModeloVO modeloVO, Collection valoresListar, Object tabla)
	{
		boolean bResult = false; // intento en negativo
		if (valoresListar == null)
		{
			return bResult;
		}
		String sNombreTabla = "";
		// An empty parent ID means the parent has no current record, so nothing is listed.
		String sID = obtenerIdTablaPadre (tabla);
		if (sID.length () == 0)
			return bResult;
		String sql = getSQLListaDeclarados (modeloVO, " where " + tabla + ".IDINF=" + sID, tabla);
		ResultSet l_rset = motor.ejecutaSQL (sql);
		try
		{
			Vector valoresTabla = null;
			// getSQLListaDeclarados has already cached the _COLSQL and _NAMES properties that
			// these header builders read.
			valoresListar.add (getNombresColumnSQLListaDeclarados (modeloVO, tabla));
			valoresListar.add (getNombresColumnListaDeclarados (modeloVO, tabla));
			// Obtenemos un ResultSetMetaData a partir del anterior
			ResultSetMetaData rsMd = l_rset.getMetaData ();
			// Row numbers start at 1 and follow the SQL order by ID.
			int nDeclarado = 1;
			// Vamos recorriendo el Resultset registro a registro
			while (l_rset.next ())
			{
				valoresTabla = new Vector ();
				String sColumnName = "";
				String sColumnValue = "";
				// Without a filter each row is numbered and each value is formatted; with a filter
				// the raw values are kept and the first one is the ID.
				if (getFiltro () == false)
				{
					valoresTabla.add ((new Integer (nDeclarado++)).toString ());
					// y escribimos en el vector de la línea las
					// etiquetas/clases independientementes del
					// motor con el número de columnas extraido
					// del metadatos
					for (int idxColumn = 1; idxColumn <= rsMd.getColumnCount (); idxColumn++)
					{
						sColumnName = rsMd.getColumnName (idxColumn);
						sColumnValue = l_rset.getString (idxColumn);
						valoresTabla.add (formatearValorParaLista (sColumnName, sColumnValue));
					}
				}
				else
				{
					for (int idxColumn = 1; idxColumn <= rsMd.getColumnCount (); idxColumn++)
					{
						sColumnValue = l_rset.getString (idxColumn);
						valoresTabla.add (sColumnValue);
					}
				}
				valoresListar.add (valoresTabla);
			}
			// Liberamos todos los campos necesarios.
			l_rset.close ();
			// The rows hold IDs, and the screen needs positions. The IDs are collected, converted
			// in a single walk of the table, written back into cell 0, and each row is then
			// formatted.
			if (getFiltro () == true)
			{
				// devuelvo los IDs separados como están
				// pero cambio el número de Decl. incremental teniendo en cuenta el filtro.
				// Primero grabamos los IDs en un vector
				Vector vi = new Vector (valoresListar.size () - 2);
				for (int j = 2; j < valoresListar.size (); j++)
					vi.add (((Vector) (((Vector) valoresListar).elementAt (j))).elementAt (0));
				// Ahora obtenemos la posicion real
				Vector vpi = getPosicionVector (tabla.toString (), vi);
				// A null result means the walk failed; the rows keep their raw IDs and false is
				// returned.
				if (vpi == null)
					return false; // aquí no se actualiza y se queda todo como estaba
				// Ahora recontruimos para cada declarado el vector con los valores con la posición correcta
				for (int j = 2; j < valoresListar.size (); j++)
				{
					Vector vLinea = (Vector) (((Vector) valoresListar).elementAt (j));
					// For example the third row (index 4) gets the third position found, and
					// element 0 becomes that position.
					vLinea.set (0, vpi.elementAt (j - 2));
					// comienza formatear Datos
					Vector v = formatearRow ((Vector) (((Vector) valoresListar).elementAt (0)), vLinea);
					// asigna
					((Vector) valoresListar).set (j, v);
				}
			}
			bResult = true; // todo ha ido bien
		}
		catch (SQLException e)
		{
			e.printStackTrace ();
		}
		return bResult;
	}

	/**
	 * Formatea el valor de un campo para mostrarlo en la lista
	 * @param sNombreCampo nombre del campo
	 * @param ovalorCampo valor del campo tal como lo devuelve el motor
	 * @return valor formateado
	 */
	public Object formatearValorParaLista (String sNombreCampo, Object ovalorCampo)
	{
		// Applies the field's display formatter when the visual configuration has one, then turns
		// the "Logico" fields into Booleans: "0" gives false, "-1" gives true, and any other text
		// goes through Boolean parsing, so "true" in any case gives true. Other types keep the
		// formatted value.
		ConfiguracionVisual configuracionVisual = getConfiguracionVisual (sNombreCampo);
		IFormateadorHaciaMotor fhm = null;
		if (configuracionVisual != null)
			fhm = FactoriaFormateadores.crearFactoriaFormateadores (configuracionVisual);
		// The formatter object built for the field is also used as its formatter from the engine,
		// so the cast expects both interfaces on that object.
		IFormateadorDesdeMotor fdm = (IFormateadorDesdeMotor) fhm;
		Object oDatos = ovalorCampo;
		if (fdm != null)
			oDatos = (String) fdm.formatearDesdeMotor (ovalorCampo.toString ());
		String sTipoDato = motorVisual.getTipoDato (sNombreCampo);
		// Si es un logico convierto los datos al de la lista
		if (sTipoDato != null && sTipoDato.compareToIgnoreCase ("Logico") == 0)
		{
			Boolean objBoolean = null;
			// The comparison ignores case, and the value that is compared is the formatted value,
			// not the raw one.
			if (oDatos.toString ().compareToIgnoreCase ("0") == 0 || oDatos.toString ().compareToIgnoreCase ("-1") == 0)
				objBoolean = new Boolean (!oDatos.equals ("0"));
			else
				objBoolean = new Boolean (oDatos.toString ());
			oDatos = objBoolean;
		}
		return oDatos;
	}

	// Formatea los datos de una fila del resultado de la consulta
	@Deprecated
	private Vector formatearRow (Vector metadata, Vector l_vFila)
	{
		// Formats every cell named in metadata in place; each cell must already be a String
		// because of the cast.
		for (int i = 0; i < metadata.size (); i++)
		{
			l_vFila.set (i, formatearValorParaLista ((String) metadata.get (i), (String) l_vFila.get (i)));
		}
		return l_vFila;
	}

	// Lista registros de una tabla.
	public boolean listarRegistrosTabla (ModeloVO modeloVO, Collection valoresListar, ConfigListaRegistros config)
	{
		// Lists the rows of a configured table under the current parent. The SQL is the configured
		// SQL plus the parent ID, with the table's filter added after AND. The SQL and the column
		// lists are stored under the configuration name on every call, so the headers match the
		// query just run.
		boolean bResult = false; // intento en negativo
		if (valoresListar == null)
		{
			return bResult;
		}
		String sNombreTabla = "";
		String sID = obtenerIdTablaPadre (config.getNombreTabla ());
		// Without a current parent there is no ID to append, so the call fails and lists nothing.
		if (sID.length () == 0)
			return bResult;
		String sql = config.getSql () + sID;
		if (getFiltro () == true)
		{
			// The filter is added with AND, so the configured SQL must already contain a WHERE
			// ending in the parent ID.
			String strWhere = getWhereFiltro (config.getPrefijo ());
			if (strWhere.trim ().compareToIgnoreCase ("") != 0)
				sql += " AND " + strWhere;
		}
		String columnas = config.getNames ();
		String columnasSQLStr = config.getColSQL ();
		// The cache is overwritten on each call, unlike obtenerConfig, so a later query sees the
		// filtered SQL.
		modeloVO.getModeloProperties ().setProperty (config.getNombre () + "_SQL", sql);
		modeloVO.getModeloProperties ().setProperty (config.getNombre () + "_NAMES", columnas);
		modeloVO.getModeloProperties ().setProperty (config.getNombre () + "_COLSQL", columnasSQLStr);
		ResultSet l_rset = motor.ejecutaSQL (sql);
		try
		{
			Vector valoresTabla = null;
			valoresListar.add (getNombresColumnSQLListaRegistros (modeloVO, config.getNombre (), config.getPrefijo ()));
			valoresListar.add (getNombresColumnListaRegistros (modeloVO, config.getNombre ()));
			// Obtenemos un ResultSetMetaData a partir del anterior
			ResultSetMetaData rsMd = l_rset.getMetaData ();
			int nDeclarado = 1;
			// Vamos recorriendo el Resultset registro a registro
			while (l_rset.next ())
			{
				// Inicializamos un Vector por cada linea devuelta de la consulta.
				// La colección "valoresListar" almacenará todos los valoresTabla (Vectores)
				// para luego pasársela a la tabla
				valoresTabla = new Vector ();
				String sColumnName = "";
				String sColumnValue = "";
				// Rows are always numbered here, even with a filter, because this SQL has no
				// leading ID column.
				valoresTabla.add ((new Integer (nDeclarado++)).toString ());
				// y escribimos en el vector de la línea las
				// etiquetas/clases independientementes del
				// motor con el número de columnas extraido
				// del metadatos
				for (int idxColumn = 1; idxColumn <= rsMd.getColumnCount (); idxColumn++)
				{
					sColumnName = rsMd.getColumnName (idxColumn);
					sColumnValue = l_rset.getString (idxColumn);
					valoresTabla.add (formatearValorParaLista (sColumnName, sColumnValue));
				}
				valoresListar.add (valoresTabla);
			}
			// Liberamos todos los campos necesarios.
			l_rset.close ();
			bResult = true; // todo ha ido bien
		}
		catch (SQLException e)
		{
			e.printStackTrace ();
		}
		return bResult;
	}

	/**
	 * Obtiene los nombres de los nodos de primer nivel del árbol de datos
	 * @return lista con los nombres de los nodos, o null si no se ha podido obtener
	 */
	private ArrayList obtenerListaNodosPrimerNivel ()
	{
		// Returns the names of the direct children of the engine's data tree root in tree order;
		// any error gives null.
		ArrayList aListaTablas = null;
		try
		{
			NodoArbol arbol = motor.getArbolDatos ();
			aListaTablas = new ArrayList ();
			for (int i = 0; i < arbol.numeroHijos (); i++)
			{
				NodoArbol nodoTabla = arbol.getHijo (i);
				aListaTablas.add (nodoTabla.getNombreNodo ());
			}
		}
		catch (Exception ex)
		{
			aListaTablas = null;
		}
		return aListaTablas;
	}

	/**
	 * Obtiene los nombres de los hijos de un nodo del árbol de datos
	 * @return lista con los nombres de los hijos, o null si no se ha podido obtener
	 */
	private ArrayList obtenerHijos (Object nombreNodo)
	{
		// Finds the named node anywhere in the tree and returns its children's names; a missing
		// node makes the next line throw, and the result is then null.
		ArrayList aListaTablas = null;
		try
		{
			NodoArbol arbol = motor.getArbolDatos ().buscaHijo (nombreNodo.toString ());
			aListaTablas = new ArrayList (arbol.numeroHijos ());
			for (int i = 0; i < arbol.numeroHijos (); i++)
			{
				NodoArbol nodoTabla = arbol.getHijo (i);
				aListaTablas.add (nodoTabla.getNombreNodo ());
			}
		}
		catch (Exception ex)
		{
			aListaTablas = null;
		}
		return aListaTablas;
	}

	/**
	 * Busca una multitabla por nombre en la lista, quitándola de ella si la encuentra
	 * @return la multitabla encontrada o null
	 */
	private MultiTabla buscaMultiTabla (String nombreNodo, ArrayList aHtabla)
	{
		// Scans the list for a table with the given name, ignoring case, and removes it from the
		// list when it is found. An element with sub-tables ends the scan: the result is then the
		// recursive search in the sub-tables of that element's first sub-table, and later elements
		// are not checked.
		for (int i = 0; i < aHtabla.size (); i++)
		{
			MultiTabla hijo = (MultiTabla) aHtabla.get (i);
			if (nombreNodo.compareToIgnoreCase (hijo.getNombre ()) == 0)
			{
				aHtabla.remove (i);
				return hijo;
			}
			// Si tiene hijos se continúa la búsqueda a partir del primero
			if (hijo.getMultiTablas () != null)
			{
				if (hijo.getMultiTablas ().size () > 0)
					return buscaMultiTabla (nombreNodo, ((MultiTabla) hijo.getMultiTablas ().get (0)).getMultiTablas ());
			}
		}
		return null;
	}

	private MultiTabla buscaMultiTabla (String nombreNodo, HashMap aHtabla)
	{
		// Direct lookup by exact name; unlike the list version, nothing is removed.
		MultiTabla hijo = (MultiTabla) aHtabla.get (nombreNodo);
		if (hijo != null)
			return hijo;
		return null;
	}

	// Organiza las relaciones entre las multitablas a partir del arbol de archivo
	private MultiTabla reorganizarNodoMultiTabla (MultiTabla nodo, HashMap aTemp)
	{
		// Replaces the node's sub-table list with the MultiTabla entries of aTemp whose names
		// match the node's children in the data tree, kept in tree order.
		String nombreNodo;
		ArrayList aHijos;
		MultiTabla nodoE;
		if (nodo != null)
		{
			nombreNodo = nodo.getNombre ();
			aHijos = obtenerHijos (nombreNodo);
			ArrayList aMultiTablas = null;
			if (aHijos != null | aHijos.size () > 0)
			{
				// Children that have no entry in aTemp are skipped, so the list holds only
				// configured multi-tables.
				aMultiTablas = new ArrayList ();
				for (int i = 0; i < aHijos.size (); i++)
				{
					{
						nodoE = buscaMultiTabla ((String) aHijos.get (i), aTemp);
						if (nodoE != null)
							aMultiTablas.add (nodoE);
					}
				}
				nodo.setListaMultiTablas (aMultiTablas);
			}
		}
		return nodo;
	}

	/**
	 * Reconstruye las relaciones entre las diferentes MulTablas para a partir de ella acceder a los hijos
	 */
	public MultiTabla reorganizarMultiTabla (String nombreNodo, HashMap aTemp)
	{
		// Relinks every node in aTemp, not only the named one, and then returns the named node
		// with its children attached.
		HashMap aResult = rellenarRelacionadas (nombreNodo, aTemp);
		return ((MultiTabla) aResult.get (nombreNodo));
	}

	/**
	 * Relinks all the tables in aHtabla and returns a new map that holds only the first-level tree
	 * tables, keyed by name; a first-level table missing from aHtabla maps to null.
	 */
	public HashMap reorganizarMultiTabla (HashMap aHtabla)
	{
		String nombreNodo;
		HashMap aResult = new HashMap ();
		for (Iterator iterator = aHtabla.values ().iterator (); iterator.hasNext ();)
		{
			MultiTabla nodo = (MultiTabla) iterator.next ();
			// Rellenamos sus hijos si los tiene
			rellenarRelacionadas (nodo.getNombre (), aHtabla);
			// Metemos el nodo
			aHtabla.put (nodo.getNombre (), nodo);
		}
		// LLenamos la lista del resultado a partir de la información proporcionada por el arbol
		ArrayList alista = obtenerListaNodosPrimerNivel ();
		// The result follows the data tree, so a table that sits below another is reachable only
		// through its parent's sub-table list.
		for (int i = 0; i < alista.size (); i++)
		{
			nombreNodo = (String) alista.get (i);
			aResult.put (nombreNodo, aHtabla.get (nombreNodo));
		}
		return aResult;
	}

	/**
	 * Runs reorganizarNodoMultiTabla on every table in aTemp and returns the same map; nombreNodo
	 * is not used in the loop.
	 */
	private HashMap rellenarRelacionadas (String nombreNodo, HashMap aTemp)
	{
		for (Iterator iterator = aTemp.values ().iterator (); iterator.hasNext ();)
		{
			MultiTabla nodo = (MultiTabla) iterator.next ();
			// Rellenamos sus hijos si los tiene
			reorganizarNodoMultiTabla (nodo, aTemp);
			// Metemos el nodo
			aTemp.put (nodo.getNombre (), nodo);
		}
		return aTemp;
	}

	/**
	 * Obtiene el identificador de la tabla padre
	 * @param tabla Tabla de la que se desea obtener el identificador de la tabla padre
	 * @return Devuelve el identificador de la tabla padre de la tabla señalada
	 */
	protected String obtenerIdTablaPadre (Object tabla)
	{
		// Returns the unique ID of the current record of the parent of tabla as text, for example
		// "57" for TIPO2 under the TIPO1 record with ID 57. Returns "" when the parent has no
		// current record (position 0), the table is not in the tree, or it has no parent.
		String sID = "";
		try
		{
			NodoArbol l_nodoTabla = motor.getArbolDatos ().buscaHijo (tabla.toString ());
			// Obtenemos el identificador de la tabla superior
			String sParentNodeName = l_nodoTabla.getParent ().getNombreNodo ();
			// Comprobamos si existe (si se ha grabado alguna declaración)
			if (motor.getPosicion (sParentNodeName) == 0)
				return sID;
			// Obtenemos el nodo superior
			sID = "" + motor.obtenerIdUnicoTabla (sParentNodeName);
		}
		catch (Exception ex)
		{
			// si no se puede obtener se devuelve la cadena vacía
		}
		return sID;
	}

	/**
	 * Construye la sentencia SQL que lista los declarados de la tabla indicada
	 * @return sentencia SQL
	 */
	String getSQLListaDeclarados (ModeloVO modeloVO, String where_sql, Object tabla)
	{
		// Builds the declared-record SQL for a child table. The base SELECT is read from or cached
		// under the multi-table's select name or the configuration's list name. With filtro on,
		// the ID goes first and filtered child tables are joined. where_sql must start with a
		// WHERE, because filter parts are added with " AND ".
		String nombreTabla = null;
		if (modeloVO.getMultiTabla (tabla.toString ()) != null)
			nombreTabla = modeloVO.getMultiTabla ((String) tabla).getSelect ();
		else
			nombreTabla = obtenerConfig (modeloVO, tabla).getNombreLista ();
		boolean isJoin = false;
		// The table name's first and last characters give the field prefix, so TIPO2 gives "T2".
		String prefijo = tabla.toString ().substring (0, 1) + tabla.toString ().substring (tabla.toString ().length () - 1, tabla.toString ().length ());
		String sql = modeloVO.getModeloProperties ().getProperty (nombreTabla + "_SQL");
		String nombreLista = new String ();
		String colSQL = new String ();
		String sJoins = "";
		// First use of this list: the SQL and the column lists come from the XML configuration and
		// are cached under the list name.
		if (sql == null)
		{
			nombreLista = nombreTabla;
			Vector tablas = null;
			Vector columnasSQL = null;
			Vector columnas = null;
			String tabla_defecto_nombre = "";
			DeclarantesConfigXmlHandler dcxh = new DeclarantesConfigXmlHandler (nombreLista, modeloVO);
			tabla_defecto_nombre = dcxh.getTabla ();
			tablas = dcxh.getCampos ();
			columnasSQL = dcxh.GetLabels ();
			if (tabla_defecto_nombre.length () == 0)
			{
				// For example, with TIPO2 this gives "select TIPO2.T2_ESTADO_REG, TIPO2.T2_NIF,
				// TIPO2.T2_NOMBRE from TIPO2".
				sql = "select " + tabla + "." + prefijo + "_ESTADO_REG, " + tabla + "." + prefijo + "_NIF, " + tabla + "." + prefijo + "_NOMBRE from " + tabla;
				// Localized labels use "| " as the separator, and it becomes "# " so the header
				// builders can split it.
				nombreLista = "[" + InformativasMensajes.getString ("ModeloPlataformaInformativas.Tabla.Columnas.Texto") + "]";
				nombreLista = nombreLista.replace ("| ", "# ");
				colSQL = "[" + prefijo + "_ESTADO_REG" + "# " + prefijo + "_NIF" + "# " + prefijo + "_NOMBRE]";
			}
			else
			{
				sql = "";
				// Consulta personalizada
				sql = "select ";
				for (int i = 0; i < tablas.size (); ++i)
				{
					sql += tabla_defecto_nombre + "." + tablas.get (i);
					if (i < tablas.size () - 1)
						sql += ",";
				}
				sql += " from " + tabla_defecto_nombre;
				// Fin consulta personalizada
				nombreLista = join (columnasSQL);
				colSQL = join (tablas);
			}
			// Guarda en properties
			modeloVO.getModeloProperties ().setProperty (nombreTabla + "_SQL", sql);
			modeloVO.getModeloProperties ().setProperty (nombreTabla + "_NAMES", nombreLista);
			modeloVO.getModeloProperties ().setProperty (nombreTabla + "_COLSQL", colSQL);
		}
		if (getFiltro () == true)
		{
			// se añade el ID como clave primaria para poder hacer los JOINS indistintamente.
			int i = sql.indexOf (' ');
			if (i != -1)
			{
				String sCampos = sql.substring (i + 1);
				// The ID is put first so that listarDeclarados can convert it to a position.
				sql = "select " + tabla + ".ID,";
				sql += sCampos;
			}
			// Cargamos las tablas hijas y generamos el join;
			NodoArbol l_nodoTabla = motor.getArbolDatos ().buscaHijo (tabla.toString ());
			// The index is reused for the joins below; perboOne adds the base table only in the
			// first join.
			i = 0;
			boolean perboOne = true;
			if (l_nodoTabla != null)
			{
				int nHijos = l_nodoTabla.numeroHijos ();
				// Nos recorremos las tablas relacionadas
				for (int idxReg = 0; idxReg < nHijos; idxReg++)
				{
					NodoArbol hijo = l_nodoTabla.getHijo (idxReg);
					String sWhere = getWhereFiltro (getPrefijo (hijo.getNombreNodo ()));
					if (sWhere != null && sWhere.length () != 0)
					{
						where_sql += " AND " + sWhere;
						isJoin = true;
						// Each filtered child wraps the earlier expression; one filtered TIPO3
						// under TIPO2 gives " ( TIPO2  INNER JOIN TIPO3 ON TIPO2.ID = TIPO3.IDINF
						// )".
						sJoins = " (" + sJoins;
						if (perboOne == true)
						{
							sJoins += " " + tabla.toString () + " ";
							perboOne = false;
						}
						sJoins += " INNER JOIN " + hijo.getNombreNodo () + " ON " + tabla.toString () + ".ID = " + hijo.getNombreNodo () + ".IDINF " + ")";
					}
				}
			}
			// The table's own filter is added with AND after the children's conditions.
			String sWhere = getWhereFiltro (prefijo);
			if (sWhere != null && !sWhere.equals (""))
			{
				where_sql += " AND " + sWhere;
			}
		}
		// Joins can repeat parent rows, so DISTINCT is added and the text from the last occurrence
		// of the table name, the FROM target, is replaced by the join expression.
		if (isJoin == true)
		{
			// Se crea la consulta con el join de los hijos que cumplen la condición.
			int i = sql.indexOf (' ');
			if (i != -1)
			{
				String sCampos = sql.substring (i + 1);
				sql = "select DISTINCT " + sCampos;
				String a = sql.substring (0, sql.lastIndexOf (tabla.toString ()));
				sql = a;
				sql += sJoins;
			}
		}
		// The WHERE comes after the FROM or the joins, and the order by ID comes last.
		sql += where_sql;
		sql += " order by " + tabla + ".ID";
		logger.log (Level.CONFIG, sql);
		return sql;
	}

	/**
	 * Obtiene los nombres de las columnas de la lista de declarados de la tabla
	 */
	Object getNombresColumnListaDeclarados (ModeloVO modeloVO, Object tabla)
	{
		// Works only for multi-tables: a table that is not a multi-table has no MultiTabla here,
		// and getSelect then throws.
		MultiTabla mtabla = modeloVO.getMultiTabla ((String) tabla);
		String nombreTAbla = mtabla.getSelect ();
		return getNombresColumnLista (modeloVO, nombreTAbla);
	}

	/**
	 * Obtiene los nombres de las columnas de la lista de registros indicada
	 */
	private Object getNombresColumnListaRegistros (ModeloVO modeloVO, String nombre)
	{
		return getNombresColumnLista (modeloVO, nombre);
	}

	private Object getNombresColumnListaRegistrosConsulta (ModeloVO modeloVO, String nombre)
	{
		return getNombresColumnListaConsulta (modeloVO, nombre);
	}

	/**
	 * Obtiene los nombres de las columnas guardados en las propiedades del modelo,
	 * o los nombres por defecto si no los hay
	 */
	private Object getNombresColumnLista (ModeloVO modeloVO, String select)
	{
		// Display headers read from select+"_NAMES", split on "# "; missing values give POS, a
		// localized label, NIF, a localized label.
		Vector nombreColumna = new Vector ();
		nombreColumna.add ("POS");
		String sNamesPosition = modeloVO.getModeloProperties ().getProperty (select + "_NAMES");
		if (sNamesPosition == null)
		{
			nombreColumna.add (InformativasMensajes.getString ("ModeloPlataformaInformativas.Tabla.Columna.1.1"));
			nombreColumna.add ("NIF");
			nombreColumna.add (InformativasMensajes.getString ("ModeloPlataformaInformativas.Tabla.Columna.1.2"));
		}
		else
		{
			String[] aValores = sNamesPosition.substring (1, sNamesPosition.length () - 1).split ("# ");
			for (int i = 0; i < aValores.length; i++)
			{
				nombreColumna.add (aValores[i]);
			}
		}
		return nombreColumna;
	}

    // ---- from part 3


    /**
     * Nombres de las columnas de la lista de consulta del modelo.
     */
    private Object getNombresColumnListaConsulta(ModeloVO modeloVO, String codigoModelo) {
        // Query-list version: reads codigoModelo+"_CONSULTA_NAMES", with the same defaults as the
        // regular list.
        String nombres[];
        Vector existe = new Vector();
        existe.add("POS");
        String aux = modeloVO.getModeloProperties().getProperty(codigoModelo + "_CONSULTA_NAMES");
        if (aux == null) {
            existe.add(InformativasMensajes.getString("ModeloPlataformaInformativas.Tabla.Columna.1.1"));
            existe.add("NIF");
            existe.add(InformativasMensajes.getString("ModeloPlataformaInformativas.Tabla.Columna.1.2"));
        } else {
            nombres = aux.substring(1, aux.length() - 1).split("# ");
            for (int m = 0; m < nombres.length; m++) {
                existe.add(nombres[m]);
            }
        }
        return existe;
    }

    /**
     * Notificacion del progreso
     */
    private void fireProgressEvent(int progress) {
        // Passes a progress value to every listener in order; an element that is not a
        // ProgressListener throws ClassCastException.
        ProgressListener progre;
        for (Iterator i = progreLis.iterator(); i.hasNext();) {
            progre = (ProgressListener) i.next();
            progre.progressPerformed(progress);
        }
    }

    /**
     * Notificacion del inicio de la importacion.
     *
     * @param progress1 int
     * @param progress2 int
     */
    private void fireProgressEvent(int progress1, int progress2) {
        // The file name is sent only while no init has happened in this run, so the screen sees it
        // once.
        ProgressListener progre;
        for (Iterator i = progreLis.iterator(); i.hasNext();) {
            progre = (ProgressListener) i.next();
            progre.progressInit(progress1, progress2, (haSidoIniciadoElContador == true ? "" : nombreFicheroImportacion));
        }
    }

    /**
     * Notificacion de fin de importacion.
     *
     * @param hmEstadisticas HashMap
     */
    private void fireProgressEnd(HashMap hmEstadisticas) {
        // Sends the statistics and the overall result, then resets the init flag so the next
        // import starts with the file name again.
        ProgressListener progre;
        for (Iterator i = progreLis.iterator(); i.hasNext();) {
            progre = (ProgressListener) i.next();
            progre.progressEnd(hmEstadisticas, resultadoImportacion);
        }
        haSidoIniciadoElContador = false;
    }

    /**
     * Gestion de los avances en la importacion
     *
     * @param progress int
     */
    @Override
    public void progressPerformed(int progress) {
        // Relays progress from the file manager to this model's listeners unchanged.
        fireProgressEvent(progress);
    }

    /**
     * Gestion del inicio de la importacion
     *
     * @param linea int
     * @param fase int
     */
    @Override
    public void progressInit(int linea, int fase) {
        // The phase becomes a step number by fase * 4 + 1, so phase 2 gives 9. The flag is set
        // after firing, so this first call still carries the file name.
        fireProgressEvent(linea, fase * 4 + 1);
        haSidoIniciadoElContador = true;
    }

    /**
     * Gestion del fin de la importacion (sin accion)
     *
     * @param v1 int
     * @param v2 int
     */
    @Override
    public void progressEnd(int v1, int v2) {
    }

    /**
     * Funcion auxiliar que añade a listaError un error con el numero de error
     * indicado y el campo LOCALIZACION vacio.
     *
     * @param listaError
     * @param numError
     */
    private void añadirErrorImportacion(ArrayList listaError, String numError) {
        // Errors are RegError entries with "NUM ERROR" and "LOCALIZACION" properties; these are
        // the two read by mostrarErrores and revisionWarningYErrores.
        RegError reg = new RegError();
        reg.setPropiedad("LOCALIZACION", "");
        reg.setPropiedad("NUM ERROR", numError);
        listaError.add(reg);
        reg = null;
    }

    /**
     * Ejecuta sobre el fichero las secuencias de validacion configuradas y
     * devuelve la lista de errores resultante.
     *
     * @param modeloVO
     * @param strFicheroEntrada
     * @param strFicheroSalida
     * @param progreLis
     * @param tasg
     */
    @Override
    public ArrayList importacionFichero(ModeloVO modeloVO, String strFicheroEntrada, String strFicheroSalida, ArrayList progreLis, String tasg) {

        // Runs the validation steps listed in the SECUENCIAS option, in order, and returns the
        // error list. tasg picks the mode: "I" imports under discriminant "I" with TRANS2, "VI"
        // uses TRANS3, "MI" uses TRANS4. Any other value uses TRANS1 only and no transformation
        // class. The first failing step stops the loop.
        FreezerMotor fMotor = null;

        ArrayList listaError = new ArrayList();
        ArrayList listaWar = new ArrayList();
        // Becomes 1 when a failing step reports that it went past the maximum number of errors,
        // and then adds code 99995 at the end.
        int nContErrores = 0; //Contador de errores mientras validamos

        // Stays 0 unless the ReglasValidacion step starts; in mode "I" a 0 adds the cancellation
        // code.
        int correcto = 0;
        // Saved only in mode "I", where the engine's discriminant is changed and must be put back
        // on every exit.
        String discriminante = "";

        this.haSidoIniciadoElContador = false;

        try {

            this.ultimoResultadoImportacion = 0;
            //
            // ----- INICIALIZACION ------------------------------------------//
            //
            Object validacion = null;
            HashMap hmEstadisticas = null;
            ArrayList lsSecuencia = null;

            this.resultadoImportacion = false;
            // The caller's listeners replace the current ones, so they receive this run's events.
            this.progreLis = progreLis;
            this.nombreFicheroImportacion = strFicheroEntrada;

            // Numero maximo de errores configurado en preferencias
            String aux = AccesoPreferencias.getValorPreferencia("Importacion", "numeroErrores");

            // Without the numeroErrores preference the import is refused at once, with an empty
            // list and no events.
            if (aux == null) {
                logger.log(Level.SEVERE, "IMPORTACIÓN: numeroErrores no existe entrada, no se realiza la Importación");
                return listaError;
            }

            gestorImportacion = null;

            // Crear el Gestor de Ficheros para la importacion y su comprobación de datos
            gestorImportacion = new GestorFicheros(motor.getGestorPrincipal());
            gestorImportacion.setRutaDatosAdicionales(strFicheroSalida);
            gestorImportacion.clearTotales();

            // In mode "I" the engine runs with discriminant "I" for the whole import; the other
            // modes clear the transformation class instead.
            if (tasg.compareToIgnoreCase("I") == 0) {
                discriminante = motor.getDiscriminante();
                motor.setDiscriminante("I");
            } else {
                gestorImportacion.setnombreClaseTransformaciones("");
            }

            gestorImportacion.setRutaJar(modeloVO.getConfigFile().getPath());

            // TRANS1 names the base translation file; without it an exception goes to the catch,
            // which returns code 99998.
            lsSecuencia = motor.obtenerOpcion("TRANS1");
            if (lsSecuencia.size() == 0) {
                throw new Exception("Falta campo TRANS1 en fichero de Opciones de Configuracion");
            }
            gestorImportacion.setnombreFicheroTraducciones(lsSecuencia.get(0).toString());

            if (tasg.compareToIgnoreCase("I") == 0) {
                lsSecuencia = motor.obtenerOpcion("TRANS2");
                if (lsSecuencia.size() == 0) {
                    throw new Exception("Falta campo TRANS2 en fichero de Opciones de Configuracion");
                }
                gestorImportacion.addnombreFicheroTraducciones(lsSecuencia.get(0).toString());
            } else if (tasg.compareTo("VI") == 0) {
                lsSecuencia = motor.obtenerOpcion("TRANS3");
                if (lsSecuencia.size() == 0) {
                    throw new Exception("Falta campo TRANS3 en fichero de Opciones de Configuracion");
                }
                gestorImportacion.addnombreFicheroTraducciones(lsSecuencia.get(0).toString());
            } else if (tasg.compareTo("MI") == 0) {
                lsSecuencia = motor.obtenerOpcion("TRANS4");
                if (lsSecuencia.size() == 0) {
                    throw new Exception("Falta campo TRANS4 en fichero de Opciones de Configuracion");
                }
                gestorImportacion.addnombreFicheroTraducciones(lsSecuencia.get(0).toString());
            }
            // A value that is not a number removes the limit (Integer.MAX_VALUE) instead of
            // aborting the import.
            try {
                gestorImportacion.setMaxErrores(Integer.parseInt(aux));
            } catch (Exception e) {
                gestorImportacion.setMaxErrores(Integer.MAX_VALUE);
            }
            // Añadir el observador del progreso de la importacion
            gestorImportacion.addProgressListener(this);

            logger.log(Level.INFO, "IMPORTACIÓN: inicio");
            // Clears the shared error list so the screen shows only this run's errors.
            ListaError.borrarError();  // Se limpia la cola de errores de la importacion

            ArrayList listaSecuencias = motor.obtenerOpcion("SECUENCIAS");
            HashMap registrosAgregados = null;

            // Se Ejecutan las secuencias (Obtenidas de Configuracion)
            for (int i = 0; i < listaSecuencias.size(); i++) {
                String auxString = listaSecuencias.get(i).toString();

                // The step names are compared ignoring case, and each branch builds its validator,
                // runs it and merges its warnings and errors.
                if (auxString.compareToIgnoreCase("ValidacionPrevia") == 0) {
                    //
                    // ----- VALIDAR FICHERO -------------------------------------//
                    //
                    validacion = null;

                    // Cargar una posible clase personalizada o utilizar la del boe
                    lsSecuencia = motor.obtenerOpcion("CLASE_VALIDACIONPREVIA_BOE");
                    if ((lsSecuencia != null) && (lsSecuencia.size() > 0)) {
                        try {
                            // A custom class is built with the file manager and must extend
                            // ValidacionPrevia because of the casts below; if it cannot be loaded,
                            // the error is logged and the default is used.
                            validacion = GeneradorDinamicoClases.loadClassFromJarFile(modeloVO.getConfigFile().getAbsolutePath(), lsSecuencia.get(0).toString(), new Object[]{gestorImportacion});
                        } catch (Exception ex) {
                            logger.log(Level.SEVERE, "importacionFichero: Imposible cargar clase personalizada " + lsSecuencia.get(0).toString());
                        }
                    }
                    if (validacion == null) {
                        validacion = new ValidacionPrevia(this.gestorImportacion);
                    }

                    // Every mode except "I" reads lines strictly.
                    if (tasg.compareToIgnoreCase("I") != 0) {
                        // Lectura de lineas estricta salvo en la importacion
                        ((ValidacionPrevia) validacion).setlecturaDeLineasEstricta(true);
                    }
                    // Half the line count minus one is taken as the record count; 202 lines give
                    // 100.
                    int num = ((ValidacionPrevia) validacion).getNumRegistros(strFicheroEntrada) / 2 - 1;
                    logger.log(Level.INFO, "NUMERO DE REGISTROS " + num);
                    // The per-model, per-year Warning preference wins; when it is missing, the
                    // model's own Preferencias.properties supplies it.
                    String warningActivado = AccesoPreferencias.getValorPreferencia("Plataforma", modeloVO.getCodigo() + "." + modeloVO.getEjercicio() + "." + "Warning");
                    logger.log(Level.INFO, "VALIDAR WARNING DE PREFERENCIAS " + warningActivado);
                    if (warningActivado == null) {
                        Properties p = new Properties();
                        p.load(modeloVO.getRecursoAsStream("Preferencias.properties"));
                        warningActivado = p.getProperty(modeloVO.getCodigo() + "." + modeloVO.getEjercicio() + "." + "Warning", warningActivado);
                        logger.log(Level.INFO, "VALIDAR WARNING DE MODELO " + warningActivado);
                    }
                    int conf01 = 0;
                    int limi = 0;
                    limi = modeloVO.getLimite();
                    logger.log(Level.INFO, "LIMITE DEL CONFIG " + limi);

                    // Se desactivan los warnings si se supera el limite de registros
                    if ((new Boolean(warningActivado).booleanValue() == false && limi < num) && limi != -1) {
                        if (warningActivado != null) {
                            motor.setDiscriminante("");
                            logger.log(Level.INFO, "SE HAN DESACTIVADO LOS WARNINGS");
                        }
                    }

                    // On failure the step's warnings and errors are kept and the loop stops, so
                    // later steps do not run.
                    if (!((ValidacionPrevia) validacion).validaPreviaFichero(strFicheroEntrada)) {
                        logger.log(Level.CONFIG, "");
                        logger.log(Level.CONFIG, "Errores Validacion Previa del Fichero");
                        listaWar = addListaWE(listaWar, ((ValidacionPrevia) validacion).getListaWarning());
                        listaError = addListaWE(listaError, ((ValidacionPrevia) validacion).getListaErrores());
                        // Stays 0 only when it was 0 and the validator did not go past the error
                        // limit; otherwise it becomes 1.
                        nContErrores = (nContErrores == 0 && !((ValidacionPrevia) validacion).getSuperoNumeroMaximoErrores() ? 0 : 1);
                        break;
                    }

                    listaWar = addListaWE(listaWar, ((ValidacionPrevia) validacion).getListaWarning());
                    logger.log(Level.INFO, "IMPORTACIÓN: Fin validaPreviaFichero");

                } else if (auxString.compareToIgnoreCase("ValidacionEstructura") == 0) {
                    //
                    // ----- VALIDAR REGISTROS DEL FICHERO -----------------------//
                    //
                    validacion = null;

                    // Cargar una posible clase personalizada o utilizar la del boe
                    lsSecuencia = motor.obtenerOpcion("CLASE_VALIDACIONESTRUCTURA_BOE");
                    if ((lsSecuencia != null) && (lsSecuencia.size() > 0)) {
                        try {
                            validacion = GeneradorDinamicoClases.loadClassFromJarFile(modeloVO.getConfigFile().getAbsolutePath(), lsSecuencia.get(0).toString(), new Object[]{gestorImportacion});
                        } catch (Exception ex) {
                            logger.log(Level.SEVERE, "importacionFichero: Imposible cargar clase personalizada " + lsSecuencia.get(0).toString());
                        }
                    }
                    if (validacion == null) {
                        validacion = new ValidacionEstructura(this.gestorImportacion);
                    }

                    // Si el registro presentador esta vacio se elimina
                    lsSecuencia = motor.obtenerOpcion("TABLAPRESENTADOR");
                    if (lsSecuencia.size() > 0) {
                        if (motor.recordCount(lsSecuencia.get(0).toString()) > 0) {
                            if (estaVacioRegistroPresentador(lsSecuencia.get(0).toString())) {
                                motor.borrarRegistro(lsSecuencia.get(0).toString());
                                motor.moveFirst(lsSecuencia.get(0).toString());
                            } else {
                                lsSecuencia = motor.obtenerOpcion("NUMEROREGISTROPRESENTADOR");
                                if (lsSecuencia.size() > 0) {
                                    ((ValidacionEstructura) validacion).addNumeroRegistroParaSecuencias(lsSecuencia.get(0).toString(), 1);
                                } else {
                                    ((ValidacionEstructura) validacion).addNumeroRegistroParaSecuencias("0", 1);
                                }
                            }
                        }
                    }
                    // Success keeps only the warnings; failure keeps both and stops the loop.
                    if (((ValidacionEstructura) validacion).validaEstructura(strFicheroEntrada)) {

                        listaWar = addListaWE(listaWar, ((ValidacionEstructura) validacion).getListaWarning());

                        logger.log(Level.INFO, "IMPORTACIÓN: Fin validaEstructura");

                    } else {

                        logger.log(Level.CONFIG, "");
                        logger.log(Level.CONFIG, "Errores Validar Estructura");

                        listaWar = addListaWE(listaWar, ((ValidacionEstructura) validacion).getListaWarning());
                        listaError = addListaWE(listaError, ((ValidacionEstructura) validacion).getListaErrores());
                        nContErrores = (nContErrores == 0 && !((ValidacionEstructura) validacion).getSuperoNumeroMaximoErrores() ? 0 : 1);

                        break;
                    }

                } else if (auxString.compareToIgnoreCase("ValidacionCaracteres") == 0) {
                    //
                    // ----- VALIDAR CARACTERES DEL FICHERO ----------------------//

                    validacion = null;

                    // Cargar una posible clase personalizada o utilizar la del boe
                    lsSecuencia = motor.obtenerOpcion("CLASE_VALIDACIONCARACTERES_BOE");
                    if ((lsSecuencia != null) && (lsSecuencia.size() > 0)) {
                        try {
                            validacion = GeneradorDinamicoClases.loadClassFromJarFile(modeloVO.getConfigFile().getAbsolutePath(), lsSecuencia.get(0).toString(), new Object[]{gestorImportacion});
                        } catch (Exception ex) {
                            logger.log(Level.SEVERE, "importacionFichero: Imposible cargar clase personalizada " + lsSecuencia.get(0).toString());
                        }
                    }
                    if (validacion == null) {
                        validacion = new ValidacionCaracteres(this.gestorImportacion);
                    }
                    // Same pattern for the character check: warnings on success; warnings, errors
                    // and a stop on failure.
                    if (((ValidacionCaracteres) validacion).validaCaracteres(strFicheroEntrada)) {

                        listaWar = addListaWE(listaWar, ((ValidacionCaracteres) validacion).getListaWarning());

                        logger.log(Level.INFO, "IMPORTACIÓN: Fin validaCaracteres");

                    } else {

                        logger.log(Level.CONFIG, "");
                        logger.log(Level.CONFIG, "Errores al Validar Caracteres");

                        listaWar = addListaWE(listaWar, ((ValidacionCaracteres) validacion).getListaWarning());
                        listaError = addListaWE(listaError, ((ValidacionCaracteres) validacion).getListaErrores());
                        nContErrores = (nContErrores == 0 && !((ValidacionCaracteres) validacion).getSuperoNumeroMaximoErrores() ? 0 : 1);

                        break;
                    }
                } else if (auxString.compareToIgnoreCase("ReglasValidacion") == 0) {
                    //
                    // ----- REGLAS DE VALIDACION --------------------------------//
                    //
                    if (motor == null) {
                        throw new Exception("No se dispone de Motor creado");
                    }

                    // FreezeMotor: Se desactivan las rules del motor de la plataforma
                    fMotor = new FreezerMotor(motor);
                    fMotor.freeze(true);
                    // Marks that rule validation started, so the cancellation code is not added at
                    // the end.
                    correcto = 1;

                    validacion = null;

                    // Cargar una posible clase personalizada o utilizar la del proyecto
                    lsSecuencia = motor.obtenerOpcion("CLASE_REGLASVALIDACION_BOE");
                    if ((lsSecuencia != null) && (lsSecuencia.size() > 0)) {
                        try {
                            validacion = GeneradorDinamicoClases.loadClassFromJarFile(modeloVO.getConfigFile().getAbsolutePath(), lsSecuencia.get(0).toString(), new Object[]{gestorImportacion, motor});
                        } catch (Exception ex) {
                            logger.log(Level.SEVERE, "importacionFichero: Imposible cargar clase personalizada " + lsSecuencia.get(0).toString());
                        }
                    }
                    if (validacion == null) {
                        validacion = new ReglasValidacion(this.gestorImportacion, this.motor);
                    }

                    // Tables listed here have their record rules fired on insert.
                    lsSecuencia = motor.obtenerOpcion("HACER_SALTAR_REGLAS_REGISTRO_CON_INSERT");
                    int longVector = lsSecuencia.size();
                    if (longVector > 0) {
                        for (int j = 0; j < longVector; j++) {
                            ((ReglasValidacion) validacion).establecerlistaTablasConReglasRegistroAlInsert(lsSecuencia.get(j).toString());
                        }
                    }

                    // Outside mode "I" the totals rules use their own discriminant.
                    if (tasg.compareToIgnoreCase("I") != 0) {
                        ((ReglasValidacion) validacion).establecerDiscriminanteParaReglasDeTotales();
                    }

                    // AGREGAR entries are skipped when the repeated-NIF preference is not "false"
                    // and the model uses that preference. Otherwise each "TABLE,FIELD,FIELD" entry
                    // is registered; "TIPO2,T2_NIF,T2_CLAVE" gives table TIPO2 with the fields
                    // T2_NIF and T2_CLAVE.
                    String par = AccesoPreferencias.getValorPreferencia("Plataforma", "puedoRepetirNifTipo1_" + modeloVO.getCodigo());
                    if (par != null && par.equals("false") == false && modeloVO.getUtilizarPreferenciaRepetirNif() == true) {
                    } else {
                        // Tablas y campos que admiten agregacion de registros
                        lsSecuencia = motor.obtenerOpcion("AGREGAR");
                        int size = lsSecuencia.size();
                        if (size > 0) {
                            for (int u = 0; u < size; u++) {
                                ArrayList campos = new ArrayList();
                                String arrayString[] = lsSecuencia.get(u).toString().split(",");
                                for (int y = 1; y < arrayString.length; y++) {
                                    campos.add(arrayString[y].toString());
                                }
                                ((ReglasValidacion) validacion).establecerCamposDeTablaConPosibilidadDeAgregar(arrayString[0].toString(), campos);
                                campos = null;
                            }
                        }
                    }

                    // On failure, if the validator gives no specific errors, a cancellation code
                    // is added so the list is never empty.
                    if (!((ReglasValidacion) validacion).reglasDeValidacion(strFicheroEntrada)) {

                        logger.log(Level.CONFIG, "");
                        logger.log(Level.CONFIG, "Errores en Reglas de validacion");

                        listaWar = addListaWE(listaWar, ((ReglasValidacion) validacion).getListaWarning());
                        listaError = addListaWE(listaError, ((ReglasValidacion) validacion).getListaErrores());
                        if (listaError.size() == 0) {
                            // Sin errores concretos se añade el de cancelacion
                            if (tasg.compareToIgnoreCase("I") == 0) {
                                addErrorImportacionCancelada(listaError);
                            } else {
                                addErrorValidacionCancelada(listaError);
                            }
                        }

                        // A partir de aqui no podemos realizar más comprobaciones
                        nContErrores = (nContErrores == 0 && !((ReglasValidacion) validacion).getSuperoNumeroMaximoErrores() ? 0 : 1);

                        break;
                    }

                    listaWar = addListaWE(listaWar, ((ReglasValidacion) validacion).getListaWarning());
                    // The merged records are passed to the ReglasDeclaracion step; this stays null
                    // when that step comes without a ReglasValidacion step before it.
                    registrosAgregados = ((ReglasValidacion) validacion).getRegistrosAgregados();
                } else if (auxString.compareToIgnoreCase("ReglasDeclaracion") == 0) {

                    //
                    // ----- REGLAS DE VALIDACION de FICHERO ---------------------//
                    //
                    logger.log(Level.INFO, "IMPORTACIÓN: ReglasDeclaracion");

                    validacion = null;

                    // Cargar una posible clase personalizada o utilizar la del proyecto
                    lsSecuencia = motor.obtenerOpcion("CLASE_REGLASDECLARACION_BOE");
                    if ((lsSecuencia != null) && (lsSecuencia.size() > 0)) {
                        try {
                            validacion = GeneradorDinamicoClases.loadClassFromJarFile(modeloVO.getConfigFile().getAbsolutePath(), lsSecuencia.get(0).toString(), new Object[]{gestorImportacion, motor});
                        } catch (Exception ex) {
                            logger.log(Level.SEVERE, "importacionFichero: Imposible cargar clase personalizada " + lsSecuencia.get(0).toString());
                        }
                    }


                    if (validacion == null) {
                        validacion = new ReglasDeclaracion(gestorImportacion, motor);
                    }


                    // progressPerformed(1) is fired on both paths so the screen's counter moves
                    // past this step.
                    if (!((ReglasDeclaracion) validacion).validar(registrosAgregados)) {
                        progressPerformed(1);
                        logger.log(Level.CONFIG, "");
                        logger.log(Level.CONFIG, "Errores Reglas de Fichero");

                        listaError = addListaWE(listaError, ((ReglasDeclaracion) validacion).getListaErrores());
                        // A partir de aqui no podemos realizar más comprobaciones
                        nContErrores = (nContErrores == 0 && !((ReglasDeclaracion) validacion).getSuperoNumeroMaximoErrores() ? 0 : 1);
                        progressPerformed(1);
                        break;
                    } else {
                        progressPerformed(1);
                        listaError = addListaWE(listaError, ((ReglasDeclaracion) validacion).getListaErrores());
                        // The import counts as a full success only when no errors and no warnings
                        // were collected in any step.
                        if (listaError.size() == 0 && listaWar.size() == 0) {
                            resultadoImportacion = true;
                            logger.log(Level.INFO, "IMPORTACIÓN: Fin ReglasDeclaracion");
                            logger.log(Level.CONFIG, "");
                            logger.log(Level.CONFIG, "Fichero OK");

                        } else {
                            resultadoImportacion = false;
                            logger.log(Level.INFO, "IMPORTACIÓN: Fin ReglasDeclaracion");
                            logger.log(Level.CONFIG, "");
                            logger.log(Level.CONFIG, "Fichero Con Errores");
                        }
                    }

                } else {
                    // An unknown step name restores the discriminant and throws; the catch then
                    // adds code 99998.
                    if (tasg.compareToIgnoreCase("I") == 0) {
                        motor.setDiscriminante(discriminante);
                    }
                    throw new Exception("Opcion de secuencia (" + auxString + ") no esperada");
                }
            }  // Fin Bucle secuencias

            // Se elimina el fichero virtual de la importacion
            gestorImportacion.eliminarFicheroVirtual();

            // Statistics are read after the virtual file is removed, and the listeners get them
            // with the final result.
            hmEstadisticas = gestorImportacion.getEstadisticasTotales();

            fireProgressEnd(hmEstadisticas);

            //Pintar los totales
            HashMap hmTotales = (HashMap) hmEstadisticas.get("IMPORTADOS");
            // The statistics must include an "IMPORTADOS" map with Integer counts, or this throws
            // into the catch.
            Set keys = hmTotales.keySet();
            Iterator iter = keys.iterator();
            String sKey = "";
            logger.log(Level.INFO, "IMPORTACIÓN: Importados");
            while (iter.hasNext()) {
                sKey = iter.next().toString();
                logger.log(Level.INFO, "IMPORTACIÓN:{0}" + sKey + " = " + ((Integer) hmTotales.get(sKey)).toString());
                logger.log(Level.CONFIG, sKey + " = " + ((Integer) hmTotales.get(sKey)).toString());
            }
            logger.log(Level.INFO, "IMPORTACIÓN: Fin");
            // Warnings add 1 and errors add 10, so a run with both gives 11.
            this.ultimoResultadoImportacion = 0;
            if (listaWar.size() > 0) {
                this.ultimoResultadoImportacion++;
            }
            if (listaError.size() > 0) {
                this.ultimoResultadoImportacion += 10;
            }


            // Non-"W" warnings are merged into matching errors and the list is cut to twice the
            // error limit.
            listaError = revisionWarningYErrores(listaError, listaWar, gestorImportacion.getMaxErrores());



            if (tasg.compareToIgnoreCase("I") == 0) {
                motor.setDiscriminante(discriminante);
            }

            // Por si una validacion lo deja congelado, aseguramos que este activo
            if (fMotor != null) {
                // Releases the rule freeze before any codes are added, so the engine has its rules
                // back.
                fMotor.unfreeze();
                fMotor = null;
            }
            // In mode "I", if rule validation never started, the run is marked as cancelled.
            if (correcto == 0 && tasg.compareToIgnoreCase("I") == 0) {
                addErrorImportacionCancelada(listaError);
            }
            // Adds the code that says the error limit was reached.
            if (nContErrores == 1) {
                addErrorMaximoErrores(listaError);
            }
            return listaError;

        } catch (Exception e) {
            // Any exception removes the virtual file, restores the discriminant and adds code
            // 99998 to the errors so far; no end event is sent on this path.
            gestorImportacion.eliminarFicheroVirtual();
            System.out.println(e.toString());
            if (tasg.compareToIgnoreCase("I") == 0) {
                motor.setDiscriminante(discriminante);
            }
            añadirErrorImportacion(listaError, "99998");
            return listaError;
        } finally {
            if (fMotor != null) {
                fMotor.unfreeze();
                fMotor = null;
            }
            // Always leaves a TIPO0 record, because the steps above may have deleted an empty
            // presenter.
            if (motor.recordCount("TIPO0") == 0) {
                motor.añadirRegistro("TIPO0");
            }
        }
    }

    // ---- from part 4


    /**
     * Devuelve si el registro del presentador esta vacio
     */
    public boolean estaVacioRegistroPresentador(String pTabla) {
        // Returns true when every checked field of the current record still holds its initial
        // value. DOBLE fields compare as numbers, LOGICO fields as Booleans, others as trimmed
        // text ignoring case. Fields missing from the table configuration, or excluded by
        // hayQueComprobarCampo, are skipped; a null record is empty, and any exception gives
        // false.
        boolean bSalida = true;
        try {
            HashMap htRegistro = motor.obtenerRegistroDatosTabla(pTabla);
            if (htRegistro != null) {

                ArrayList aCamposTabla = motor.getGestorConfiguracion().getCamposDeTabla(pTabla);
                Iterator it = htRegistro.keySet().iterator();
                String sCampo = "";
                String sValor = "";
                String sValorInicial = "";
                Object oAux = null;
                Boolean bAux = null;
                int iIndice = -1;
                RegEntrada re = null;

                while (it.hasNext()) {
                    sCampo = it.next().toString();
                    iIndice = aCamposTabla.indexOf(sCampo);
                    if (iIndice > -1) {
                        if (hayQueComprobarCampo(sCampo)) {
                            re = motor.getGestorConfiguracion().getEntrada(sCampo);
                            sValor = FuncionesUtiles.Object2String(htRegistro.get(sCampo));
                            sValorInicial = FuncionesUtiles.Object2String(re.getValorInicial());

                            // An empty initial value counts as 0, so a stored "0.00" (0.0) matches
                            // it.
                            if (re.getTipoDato().compareToIgnoreCase("DOBLE") == 0) {
                                if (sValorInicial.length() == 0) {
                                    sValorInicial = "0";
                                }
                                if (sValor.length() > 0) {
                                    oAux = new Double(sValor);
                                    // Both sides go through Double and back to text, so "0.00" and
                                    // "0" both become "0.0".
                                    if (oAux.toString().compareToIgnoreCase(new Double(sValorInicial).toString()) != 0) {
                                        return false;
                                    }
                                }
                            } else if (re.getTipoDato().compareToIgnoreCase("LOGICO") == 0) {
                                // An empty initial value counts as false, and a stored value that
                                // does not parse as "true" matches it.
                                if (sValorInicial.length() == 0) {
                                    sValorInicial = "false";
                                }
                                if (sValor.length() > 0) {
                                    bAux = new Boolean(sValor);
                                    if (bAux.toString().compareToIgnoreCase(new Boolean(sValorInicial).toString()) != 0) {
                                        return false;
                                    }
                                }
                            } else {
                                // Text fields compare against the raw initial value, not the
                                // default set above.
                                if (sValor.trim().compareToIgnoreCase(re.getValorInicial().trim()) != 0) {
                                    return false;
                                }
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            bSalida = false;
        }
        return bSalida;
    }

    private boolean hayQueComprobarCampo(String pCampo) {
        // The identity, type, total, support, receipt and state fields are filled for any
        // presenter, so they are never used to decide whether the record is empty.
        if (pCampo.compareToIgnoreCase("T0_TIPO") == 0 || pCampo.compareToIgnoreCase("T0_MODELO") == 0
                || pCampo.compareToIgnoreCase("T0_EJERCICIO") == 0 || pCampo.compareToIgnoreCase("T0_TOT_TIPOS1") == 0
                || pCampo.compareToIgnoreCase("T0_TOT_TIPOS2") == 0
                || pCampo.compareToIgnoreCase("T0_TIPO_SOPORTE") == 0
                || pCampo.compareToIgnoreCase("T0_JUSTIFICANTE") == 0
                || pCampo.compareToIgnoreCase("T0_ESTADO_REG") == 0) {
            return false;
        }
        return true;
    }

    public int getUltimoResultadoImportacion() {
        // 0 means clean, 1 warnings, 10 errors, 11 both.
        logger.log(Level.CONFIG, "ULTIMO RESULTADO IMPORTACION " + ultimoResultadoImportacion);
        return ultimoResultadoImportacion;
    }

    private void addErrorMaximoErrores(ArrayList pErrores) {
        añadirErrorImportacion(pErrores, "99995");
    }

    private void addErrorImportacionCancelada(ArrayList pErrores) {
        añadirErrorImportacion(pErrores, "99994");
    }

    private void addErrorValidacionCancelada(ArrayList pErrores) {
        añadirErrorImportacion(pErrores, "ERRINTERNOVALIDAR");
    }

    /**
     * Returns a new list with all the errors, then the warnings: a "W" warning is always added.
     * Another warning replaces a matching error (same first three characters of NUM ERROR and same
     * LOCALIZACION), or is added when there is none. The list is then cut to twice pMaxMostrable.
     */
    private static ArrayList revisionWarningYErrores(ArrayList pListaErrores, ArrayList pWarning, int pMaxMostrable) {
        ArrayList aListaImportacion = new ArrayList();

        for (int i = 0; i < pListaErrores.size(); i++) {
            aListaImportacion.add(pListaErrores.get(i));
        }

        RegError err = null;
        RegError errAnadido = null;
        for (int x = 0; x < pWarning.size(); x++) {
            int encontrado = 0;
            err = (RegError) pWarning.get(x);
            // Every warning must carry "TIPO REGLA", and every entry "NUM ERROR" of at least three
            // characters and "LOCALIZACION", or toString and substring throw.
            if (err.getPropiedad("TIPO REGLA").toString().compareTo("W") != 0) {

                // Vemos si ya tenemos el error.
                for (int i = 0; i < aListaImportacion.size(); i++) {
                    errAnadido = (RegError) aListaImportacion.get(i);
                    if ((err.getPropiedad("NUM ERROR").toString().substring(0, 3).compareTo(errAnadido.getPropiedad("NUM ERROR").toString().substring(0, 3)) == 0)
                            && (err.getPropiedad("LOCALIZACION").toString().compareTo(errAnadido.getPropiedad("LOCALIZACION").toString()) == 0)) {
                        // With error "12301" at "L5" and warning "1230155" at "L5", the error's
                        // code becomes "123015", the warning's first six characters.
                        if (err.getPropiedad("NUM ERROR").toString().length() > 5) {

                            errAnadido.setPropiedad("NUM ERROR", err.getPropiedad("NUM ERROR").toString().substring(0, 6));
                        }
                        encontrado++;
                        break;
                    }
                    errAnadido = null;
                }
            }
            // A merged warning is not added on its own; all other warnings are added at the end.
            if (encontrado == 0) {
                aListaImportacion.add(err);
            }
            err = null;

        }



        // Revision para limitar el numero de errores
        while (aListaImportacion.size() > ((long) pMaxMostrable * 2)) {
            aListaImportacion.remove(aListaImportacion.size() - 1);
        }

        return aListaImportacion;

    }

    /**
     * Appends pErrores to pWarning in place and returns that same list, so assigning the result
     * back changes nothing else.
     */
    private static ArrayList addListaWE(ArrayList pWarning, ArrayList pErrores) {
        ArrayList aListaImportacion = pWarning;
        for (int i = 0; i < pErrores.size(); i++) {
            aListaImportacion.add(pErrores.get(i));
        }

        return aListaImportacion;
    }

    /**
     * Replaces the shared error list with these errors, each tagged with its location as the
     * record number.
     */
    public void mostrarErrores(ArrayList pListaErrores) {

        logger.log(Level.INFO, "INICIO DE MOSTRAR LA LISTA DE ERRORES");

        RegError err = null;
        ListaError.borrarError();
        DatosAdicionalesImportacion datosAdicionales = null;
        for (int i = 0; i < pListaErrores.size(); i++) {
            err = (RegError) pListaErrores.get(i);
            datosAdicionales = new DatosAdicionalesImportacion();
            datosAdicionales.setNumeroRegistro(err.getPropiedad("LOCALIZACION").toString());
            ListaError.addError(err.getPropiedad("NUM ERROR").toString(), datosAdicionales);
        }


        logger.log(Level.INFO, "FIN DE MOSTRAR LA LISTA DE ERRORES");
        logger.log(Level.CONFIG, "");
        err = null;
    }

    /**
     * Only logs the warnings at CONFIG level; a null or empty list logs nothing.
     */
    public static void mostrarWarning(ArrayList pListaWarning) {

        if (pListaWarning == null) {
            return;
        } else if (pListaWarning.size() == 0) {
            return;
        }
        RegError err = null;
        logger.log(Level.CONFIG, "");
        logger.log(Level.CONFIG, "Lista de Warning");
        logger.log(Level.CONFIG, "================");

        logger.log(Level.CONFIG, "----------------------------------------------------");
        for (int i = 0; i < pListaWarning.size(); i++) {
            err = (RegError) pListaWarning.get(i);
            logger.log(Level.CONFIG, "Donde : " + err.getPropiedad("LOCALIZACION").toString());
            logger.log(Level.CONFIG, "Error : " + err.getPropiedad("NUM ERROR").toString());
            logger.log(Level.CONFIG, "----------------------------------------------------");
        }

        err = null;
        logger.log(Level.CONFIG, "");
    }

    /**
     * <b>Descripcion</b>: Notifica al motor la modificacion de la partida.<br>
     * <br>
     *
     * @param pPartida
     * @param pValor<br>
     */
    public boolean partidaModificada(String pPartida, Object pValor) {
        // Fires the engine's validation and operation rules for one field change, under
        // discriminant "C". Both the rule type and the discriminant are restored in finally, and
        // any exception gives false.
        int iResultadoAntiguo = motor.getTipoReglaBusqueda();
        motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararLasReglasValidacionYOperacion);

        String discriminanteAntiguo = motor.getDiscriminante();
        motor.setDiscriminante("C");
        boolean bRes = true;
        try {
            logger.log(Level.INFO, "partidaModificada nombre " + pPartida);
            logger.log(Level.INFO, "partidaModificada valor " + pValor);
            logger.log(Level.INFO, "partidaModificada motor " + motor);
            bRes = motor.partidaModificada(pPartida, pValor);
        } catch (Exception e) {
            bRes = false;
        } finally {
            motor.setTipoReglaBusqueda(iResultadoAntiguo);
            motor.setDiscriminante(discriminanteAntiguo);
        }
        return bRes;
    }

    /**
     * <b>Descripcion</b>: Ejecuta la operacion añadir para nueva declaracion.<br>
     */
    public boolean nuevoDeclarado(String pTabla) {
        // Cargar el nombre del campo
        String discriminanteAntiguo = motor.getDiscriminante();
        // Adds a record and then sets prefix_ESTADO_REG to 0 and prefix_ANADIR to "A" so the
        // engine runs its add rules; TIPO2 gives T2_ESTADO_REG. Returns true when the record was
        // added, even if those rule calls failed.
        motor.setDiscriminante("C");
        String sNombreCasillaAñadir = "";
        sNombreCasillaAñadir = pTabla.toString().substring(0, 1) + pTabla.toString().substring(pTabla.toString().length() - 1, pTabla.toString().length()); // La T y su num del informado
        long id = motor.añadirRegistro(pTabla);

        try {
            motor.partidaModificada(sNombreCasillaAñadir + "_ESTADO_REG", new Integer(0));
            motor.partidaModificada(sNombreCasillaAñadir + "_ANADIR", "A");
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            motor.setDiscriminante(discriminanteAntiguo);
        }
        return id != 0;

    }

    /**
     * <b>Descripcion</b>: Ejecuta la operacion añadir para nueva declaracion.<br>
     */
    public boolean nuevoRegistro(String pTabla) {
        // Regular tables use the same add sequence as declared records.
        return nuevoDeclarado(pTabla);
    }

    /**
     * <b>Descripcion</b>:Certificado de datos declarados - Da de Alta una
     * declaracion.<br>
     */
    public boolean certificadoDeclarado(String pTabla) {

        // Same add sequence as nuevoDeclarado but with the engine's current discriminant left as
        // it is.
        String sNombreCasillaAñadir = "";
        sNombreCasillaAñadir = pTabla.toString().substring(0, 1) + pTabla.toString().substring(pTabla.toString().length() - 1, pTabla.toString().length()); // La T y su num del informado

        long id = motor.añadirRegistro(pTabla);


        try {
            motor.partidaModificada(sNombreCasillaAñadir + "_ESTADO_REG", new Integer(0));
            motor.partidaModificada(sNombreCasillaAñadir + "_ANADIR", "A");
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return id != 0;
    }

    /**
     * <b>Descripcion</b>.Abre declaracion segun la posicion dada.<br>
     */
    public boolean abrirDeclarado(Object pTabla, Object pPosicion) {
        // pPosicion is a 1-based position given as a String; "1" stays on the first record after
        // moveFirst and moves by 0.
        long resul = 0L;
        resul = motor.moveFirst(pTabla.toString());
        if (resul != 0) {
            resul = motor.move(pTabla.toString(), Long.parseLong((String) pPosicion) - 1);
        }
        return resul != 0;
    }

    /**
     * <b>Descripcion</b>: Realiza una Baja del registro en la tabla dada.<br>
     * <br>
     *
     * @param pTabla
     * @return<br>
     */
    public boolean borrarDeclarado(Object pTabla, Object pArrayID, Object pPartidaPosicion) {
        // Deletes, by 1-based logical position, rows of pTabla and of its "_E" table under the
        // current TIPO1. For each row, T1_ACTUALIZAR is flipped to fire the button rules before
        // the deletion. With pPartidaPosicion set, the record that was current is opened again if
        // it still exists.
        try {

            long idTipo1AGuardar = -1;
            if (pPartidaPosicion != null) {
                idTipo1AGuardar = motor.obtenerIdUnicoTabla(pTabla.toString());
            }


            // The mapping cache is cleared before each build so the table and the "_E" table do
            // not share entries.
            motor.limpiarcorrespondenciaIDLogicoIDFisico();
            ArrayList correspondenciaT1 = motor.correspondenciaIDLogicoIDFisico(pTabla.toString(), motor.obtenerIdUnicoTabla("TIPO1"));
            motor.limpiarcorrespondenciaIDLogicoIDFisico();
            ArrayList correspondenciaT1E = motor.correspondenciaIDLogicoIDFisico(pTabla.toString() + "_E", motor.obtenerIdUnicoTabla("TIPO1"));

            ArrayList aID = (ArrayList) pArrayID;
            long logico = 0L;
            for (int i = 0; i < aID.size(); i++) {
                logico = new Long(aID.get(i).toString()).longValue();
                try {
                    // Se invierte el valor de la partida de actualizacion
                    int iResultadoAntiguo = motor.getTipoReglaBusqueda();
                    motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasBotonesObtencion);
                    // Flipping the value counts as a change; two deletions flip it twice and end
                    // with the original value.
                    Boolean bValor = new Boolean(motor.obtenerPartida("T1_ACTUALIZAR").toString());
                    bValor = new Boolean(!bValor.booleanValue());
                    motor.partidaModificada("T1_ACTUALIZAR", bValor);
                    motor.setTipoReglaBusqueda(iResultadoAntiguo);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // Both deletions use the same logical index, so the two tables must hold their
                // rows in the same order.
                motor.borrarRegistro(pTabla.toString(), new Long(correspondenciaT1.get((int) logico - 1).toString()).longValue());
                motor.borrarRegistro(pTabla.toString() + "_E", new Long(correspondenciaT1E.get((int) logico - 1).toString()).longValue());
            }


            // The first record is made current so no deleted record stays current.
            if (aID.size() > 0) {
                motor.moveFirst(pTabla.toString());
            }

            if (pPartidaPosicion != null) {
                // Nos posicionamos en el registro guardado
                if (idTipo1AGuardar != -1) {
                    // getPosicion gives "" when the saved record was among those deleted, and then
                    // the first record stays current.
                    String sPos = getPosicion(pTabla.toString(), new Long(idTipo1AGuardar).toString());
                    if (sPos != null && !sPos.equals("")) {
                        abrirDeclarado(pTabla.toString(), sPos);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The mapping cache is always cleared, even after a failure.
            motor.limpiarcorrespondenciaIDLogicoIDFisico();
        }
        return true;

    }

    /**
     * <b>Descripcion</b>: Realiza una Baja del registro en la tabla dada.<br>
     * <br>
     *
     * @param pTabla
     * @return<br>
     */
    public boolean borrarRegistro(Object pTabla, Object pArrayID, Object pPartidaPosicion) {
        // Same as borrarDeclarado for any table. The parent comes from the data tree, and the
        // update field comes from the parent's last character: parent TIPO2 gives T2_ACTUALIZAR.
        try {

            long idTipoAGuardar = -1;
            if (pPartidaPosicion != null) {
                idTipoAGuardar = motor.obtenerIdUnicoTabla(pTabla.toString());
            }

            motor.limpiarcorrespondenciaIDLogicoIDFisico();
            // The parent's current unique ID limits the mapping to the rows under that parent.
            String sTablaSinT1 = motor.getArbolDatos().buscaHijo(pTabla.toString()).getParent().getNombreNodo();

            ArrayList correspondenciaT1 = motor.correspondenciaIDLogicoIDFisico(pTabla.toString(), motor.obtenerIdUnicoTabla(sTablaSinT1));
            motor.limpiarcorrespondenciaIDLogicoIDFisico();
            ArrayList correspondenciaT1E = motor.correspondenciaIDLogicoIDFisico(pTabla.toString() + "_E", motor.obtenerIdUnicoTabla(sTablaSinT1));

            ArrayList aID = (ArrayList) pArrayID;
            long logico = 0L;
            for (int i = 0; i < aID.size(); i++) {
                logico = new Long(aID.get(i).toString()).longValue();
                try {
                    // Se invierte el valor de la partida de actualizacion
                    int iResultadoAntiguo = motor.getTipoReglaBusqueda();
                    motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasBotonesObtencion);
                    String sPartida = obtenerPartidaDeActualizacion(sTablaSinT1);
                    Boolean bValor = new Boolean(motor.obtenerPartida(sPartida).toString());
                    if (bValor != null) {
                        bValor = new Boolean(!bValor.booleanValue());
                        motor.partidaModificada(sPartida, bValor);
                    }
                    motor.setTipoReglaBusqueda(iResultadoAntiguo);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                motor.borrarRegistro(pTabla.toString(), new Long(correspondenciaT1.get((int) logico - 1).toString()).longValue());
                motor.borrarRegistro(pTabla.toString() + "_E", new Long(correspondenciaT1E.get((int) logico - 1).toString()).longValue());
            }


            if (aID.size() > 0) {
                motor.moveFirst(pTabla.toString());
            }


            if (pPartidaPosicion != null) {
                // Nos posicionamos en el registro guardado
                if (idTipoAGuardar != -1) {
                    String sPos = getPosicion(pTabla.toString(), new Long(idTipoAGuardar).toString());
                    if (sPos != null && !sPos.equals("")) {
                        abrirDeclarado(pTabla.toString(), sPos);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            motor.limpiarcorrespondenciaIDLogicoIDFisico();
        }
        return true;

    }

    /**
     * For example "TIPO2" gives "T2_ACTUALIZAR".
     */
    private String obtenerPartidaDeActualizacion(String sTablaSinT1) {
        return "T" + sTablaSinT1.substring(sTablaSinT1.length() - 1) + "_" + "ACTUALIZAR";
    }

    public HashMap getDatosTabla(String pTabla) {


        return motor.obtenerRegistroDatosTabla(pTabla);
    }

    public HashMap getEstadosTabla(String pTabla) {


        return motor.obtenerRegistroEstadosTabla(pTabla);
    }

    public ArrayList getListaPartidasAfectadasEnUnaEjecucion() {
        return motor.getListaPartidasAfectadasEnUnaEjecucion();
    }

    public ArrayList getListaErroresEnReglas() {
        return motor.getListaErroresEnReglas();
    }

    public String getEstadoPartida(String pPartida) {
        // Concatenating "" turns the engine's state value into text.
        return motor.obtenerEstadoPartida(pPartida) + "";
    }

    public String getValorPartida(String pPartida) {
        return motor.obtenerPartidaString(pPartida);
    }

    public String getRegistroFicherosAuxiliares(String pFichero, String pID) {
        return this.motor.getRegistroFicherosAuxiliares(pFichero, pID);
    }

    public ArrayList getTablaFicherosAuxiliares(String pFichero) {
        return this.motor.getTablaFicherosAuxiliares(pFichero);
    }

    public ArrayList getTablaFicherosAuxiliares(String pFichero, boolean pOpcion) {
        return this.motor.getTablaFicherosAuxiliares(pFichero, pOpcion);
    }

    public ArrayList getTablaFiltradaFicherosAuxiliares(String pFichero, String pColumnaFiltro, String pValorFiltro) {
        // The short form always passes true as the option flag.
        return this.getTablaFiltradaFicherosAuxiliares(pFichero, pColumnaFiltro, pValorFiltro, true);
    }

    public ArrayList getTablaFiltradaFicherosAuxiliares(String pFichero, String pColumnaFiltro, String pValorFiltro, boolean pOpcion) {
        return this.motor.getTablaFiltradaFicherosAuxiliares(pFichero, pColumnaFiltro, pValorFiltro, pOpcion);
    }

    /**
     * Affects only SQL built after the call; listaDeclaraciones and listarDeclarados read it again
     * while processing rows.
     */
    public void setFiltro(boolean pEstado) {
        filtro = pEstado;
    }

    public boolean getFiltro() {
        return filtro;
    }

    public ConfiguracionVisual getConfiguracionVisual(String pCasilla) {
        return this.motorVisual.getConfiguracionVisual(pCasilla);
    }

    public Map getMapaConfiguracionesCambiadas(String datos, String nombreTabla) throws MotorVisualException {
        return this.motorVisual.getMapaConfiguracionesCambiadas(datos, nombreTabla);
    }

    /**
     * @return el valor anterior de la partida enviada
     */
    public String getValorAnteriorPartida(String pPartida) {
        return motor.obtenerValorAnteriorPartida(pPartida);
    }

    /**
     * @return el estado anterior de la partida enviada
     */
    public String getEstadoAnteriorPartida(String pPartida) {
        return motor.obtenerEstadoAnteriorPartida(pPartida);
    }

    // ---- from part 5


    /**
     * Chequea las declaraciones seleccionadas, sus registros hijos incluidos.
     * @param vo
     * @param seleccion
     * @param nombreTabla
     */
    public void chequearDeclaracion(ModeloVO vo, Object seleccion, String nombreTabla) {
        // Checks the selected records (1-based positions) of nombreTabla under discriminant "I".
        // Only records whose state field, from the COMPROBAR_DECLARACION option, is not 1 are
        // checked: first their child tables, depth first, then the record itself. The errors go to
        // the shared ListaError.
        ArrayList listaIDs;
        FreezerMotor fmotor = null;
        String idUnico = "";
        try {
            String discriminante = motor.getDiscriminante();
            motor.setDiscriminante("I");
            listaIDs = (ArrayList) seleccion;
            NodoArbol arbolDatos = motor.getArbolDatos();
            NodoArbol nodoo = null;
            HashMap tableErrors = new HashMap();
            ArrayList list = motor.obtenerOpcion("COMPROBAR_DECLARACION");
            if (list != null) {
                int size = list.size();
                String[] errores = null;
                for (int i = 0; i < size; i++) {
                    // Each option is "TABLE,FIELD"; "TIPO1,T1_ESTADO_REG" maps TIPO1 to its state
                    // field. An entry without a comma throws.
                    errores = list.get(i).toString().split(",");
                    tableErrors.put((errores[0]), errores[1]);
                }
            }
            String tabla = nombreTabla.toUpperCase();
            Object camposss = tableErrors.get(tabla);
            String campoError = FuncionesUtiles.Object2String(camposss);
            ListaError.borrarError();
            logger.log(Level.INFO, "CHEQUEAR: Empieza Chequear Declaración");
            // Obtener tipo de validación
            int tipoBusqueda = motor.getTipoReglaBusqueda();
            // Congelamos el motor
            fmotor = new FreezerMotor(motor);
            // Freezing keeps the walk below from changing the screen's current records.
            fmotor.freeze();
            int sizeLista = listaIDs.size();

            // Positions become unique IDs; positions "1" and "3" with IDs 10 and 12 give "10,12".
            for (int i = 0; i < sizeLista; i++) {
                String idInf = (String) listaIDs.get(i);
                motor.moveFirst(nombreTabla);
                long idl = new Long(idInf).longValue() - 1;
                motor.move(nombreTabla, idl);
                if (idUnico.length() != 0) {
                    idUnico += ",";
                }
                idUnico += motor.obtenerIdUnicoTabla(nombreTabla);
            }

            // For example "SELECT ID FROM TIPO1 WHERE T1_ESTADO_REG <> 1 AND ID IN(10,12)".
            String strSQL = "SELECT ID FROM " + nombreTabla + " WHERE " + campoError + " <> " + 1 + " AND ID IN("
                    + idUnico + ")";
            ResultSet registrosConErrores;
            // first() and getLong throw when there are no rows, which is taken as nothing to
            // check; the rule type and discriminant are restored, and the freezer is released in
            // finally.
            try {
                registrosConErrores = motor.ejecutaSQL(strSQL);
                registrosConErrores.first();
                long idReg = registrosConErrores.getLong(1);
            } catch (Exception ex) {
                // No hay errores
                motor.setTipoReglaBusqueda(tipoBusqueda);
                motor.setDiscriminante(discriminante);
                logger.log(Level.INFO, "CHEQUEAR: Final Chequear - No existen Registros con error");
                return;
            }
            // The query runs again so the loop starts on a fresh result set, positioned on its
            // first row.
            registrosConErrores = motor.ejecutaSQL(strSQL);
            try {
                registrosConErrores.first();
                do {
                    motor.moveIdFisico(registrosConErrores.getLong(1), nombreTabla);
                    logger.log(Level.INFO, "CHEQUEAR: Chequeando la declaración: "
                            + motor.obtenerPartida("T1_NIF"));
                    // Cargamos el fichero de traducciones
                    logger.log(Level.INFO, "CHEQUEAR: Cargando fichero TransBoe");
                    // TRANS1 must be configured; it names the file from which the rule structure
                    // is read for each record.
                    IGestorFicheros gestorTraducciones = new GestorFicheros(motor.getGestorPrincipal());
                    gestorTraducciones.setRutaJar(vo.getConfigFile().getPath());
                    ArrayList lisOpciones = motor.obtenerOpcion("TRANS1");
                    if (lisOpciones.size() == 0) {
                        throw new Exception("Falta campo " + "TRANS1" + " en fichero de Opciones de Configuracion");
                    }
                    gestorTraducciones.setnombreFicheroTraducciones(lisOpciones.get(0).toString());


                    // Obtener estructura de reglas de comprobacion, registros y agrupadas
                    ArrayList estructuraReglas = GestorTraducciones.cargarEstructuraReglasRegistroReglasFichero(((GestorFicheros) gestorTraducciones).getFicheroGestorTraducciones(), "Registro");
                    // Child tables come from the data tree, so every child table is searched under
                    // this record.
                    nodoo = arbolDatos.buscaHijo(nombreTabla);
                    for (int i = 0, sizeHijos = nodoo.numeroHijos(); i < sizeHijos; i++) {
                        // Chequear los registros hijos de este presentador
                        chequearRegistrosHijosyElMismo(vo, nodoo.getHijo(i).getNombreNodo(), registrosConErrores.getLong(1), arbolDatos, estructuraReglas, tableErrors);
                    }
                    // Chequear el propio registro
                    chequearRegistro(vo, estructuraReglas, tableErrors, campoError, nombreTabla);
                    // The loop ends on the last row; it needs a scrollable result set because of
                    // first() and isLast().
                    if (registrosConErrores.isLast()) {
                        break;
                    }
                    registrosConErrores.next();
                } while (true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Descongelamos el motor
            fmotor.unfreeze();
            // Cleared so the finally block does not unfreeze a second time.
            fmotor = null;
            if (ListaError.totalErrores() > 0) {
                logger.log(Level.CONFIG, "Declaración con errores");
            } else {
                logger.log(Level.CONFIG, "Declaración Correcta");
            }
            // Restauramos estado anterior
            motor.setTipoReglaBusqueda(tipoBusqueda);
            motor.setDiscriminante(discriminante);
            logger.log(Level.INFO, "CHEQUEAR: Final Chequear");
        } catch (Exception e) {
            logger.log(Level.SEVERE, "chequearDeclaracion: " + e.toString());
        } finally {
            // Si por alguna incidencia no se ha descongelado en el propio bucle
            if (fmotor != null) {
                fmotor.unfreeze();
                fmotor = null;
            }
        }
    }

    /**
     * Chequea los registros con error de la tabla que cuelgan del registro indicado, y sus hijos.
     * @param vo
     * @param nombreTabla
     * @param id
     * @param arbolDatos
     * @param estructuraReglas
     * @param tabErrores
     * @return
     */
    private ArrayList chequearRegistrosHijosyElMismo(ModeloVO vo, String nombreTabla, long id, NodoArbol arbolDatos, ArrayList estructuraReglas, HashMap tabErrores) {
        // Checks, depth first, every record of nombreTabla under parent id whose state field is
        // not 1, children before the record itself. The returned list is the one from the last
        // record checked, and every error also goes to ListaError.
        ArrayList ListaErrores = new ArrayList();
        String tabla = nombreTabla.toUpperCase();
        Object camposss = tabErrores.get(tabla);
        String campoError = FuncionesUtiles.Object2String(camposss);
        logger.log(Level.INFO, "CHEQUEAR: Empieza el Chequeo de los hijos");
        try {
            NodoArbol nodoTabla = arbolDatos.buscaHijo(nombreTabla);
            if (nodoTabla == null) {
                throw new Exception("Imposible encontrar en arbol motor tabla " + nombreTabla);
            }
            // For example "SELECT ID FROM TIPO2 WHERE T2_ESTADO_REG <> 1 AND IDINF = 10".
            String strSQL = "SELECT ID FROM " + nombreTabla + " WHERE " + campoError + " <> " + 1 + " AND IDINF = " + id;
            ResultSet registrosConErrores;
            try {
                // An empty result throws on getLong and is taken as no errors under this parent.
                registrosConErrores = motor.ejecutaSQL(strSQL);
                registrosConErrores.first();
                long idReg = registrosConErrores.getLong(1);
            } catch (Exception ex) {
                // No hay errores
                return ListaErrores;
            }
            registrosConErrores = motor.ejecutaSQL(strSQL);
            registrosConErrores.first();
            do {
                // The record is made current before its children are checked, so their rules see
                // this record as their parent.
                motor.moveIdFisico(registrosConErrores.getLong(1), nombreTabla);
                for (int i = 0, sizeHijos = nodoTabla.numeroHijos(); i < sizeHijos; i++) {
                    // Chequear los registros hijos
                    chequearRegistrosHijosyElMismo(vo, nodoTabla.getHijo(i).getNombreNodo(), registrosConErrores.getLong(1), arbolDatos, estructuraReglas, tabErrores);
                }
                // Chequear el propio registro
                ListaErrores = chequearRegistro(vo, estructuraReglas, tabErrores, campoError, nombreTabla);
                if (registrosConErrores.isLast()) {
                    break;
                }
                registrosConErrores.next();
            } while (true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ListaErrores;
    }

    /**
     * Dispara las reglas de warning, comprobacion y registro sobre el registro actual de la tabla.
     * @param vo
     * @param estructuraReglas
     * @param tabErrores
     * @param campoError
     * @param nombreTabla
     * @return
     */
    private ArrayList chequearRegistro(ModeloVO vo, ArrayList estructuraReglas, HashMap tabErrores, String campoError, String nombreTabla) {
        // Runs the rules of the current record. estructuraReglas is a flat list [table, rule keys,
        // table, rule keys, ...], so it is read two entries at a time. For each rule key of this
        // table: warning rules (when allowed), then the check rules on the table's state field,
        // then validation and record rules.
        ArrayList listaError = new ArrayList();
        String warning = "";
        int tamano = estructuraReglas.size();

        // The Warning preference is read the same way as in importacionFichero: first the
        // preferences, then the model's Preferencias.properties.
        warning = AccesoPreferencias.getValorPreferencia("Plataforma", vo.getCodigo() + "." + vo.getEjercicio() + "." + "Warning");
        logger.log(Level.INFO, "VALIDAR WARNING EN PREFERENCIAS " + warning);

        if (warning == null) {
            try {
                Properties ppt = new Properties();

                ppt.load(vo.getRecursoAsStream("Preferencias.properties"));

                warning = ppt.getProperty(vo.getCodigo() + "." + vo.getEjercicio() + "." + "Warning", warning);
                logger.log(Level.INFO, "VALIDAR WARNING EN MODELO " + warning);

            } catch (Exception e) {
                logger.log(Level.WARNING, "No se ha encontrado Preferencia.properties");
            }
        }

        // The TIPO2 record count is compared with the model's limit to decide whether warnings
        // run.
        long numero = this.motor.recordCount("TIPO2");
        logger.log(Level.INFO, "NUMERO REGISTROS "+numero);
        //Mientras no supere el limite de registros se validan los warnings.
        int lim = vo.getLimite();
        logger.log(Level.INFO, "LIMITE EN CONFIG "+lim);



        for (int indice = 0; indice < tamano; indice = indice + 2) {
            if ((estructuraReglas.get(indice).toString()).compareToIgnoreCase(nombreTabla) == 0) {
                // ÉSTA TABLA CONTIENE CONDICIONES
                int tamanoTabla = ((ArrayList) estructuraReglas.get(indice + 1)).size();
                for (int indiceCondicion = 0; indiceCondicion < tamanoTabla; indiceCondicion++) {
                    logger.log(Level.INFO, "CHEQUEAR: Cambio de Reglas W");
                    // Chequear la condición
                    String condicion = FuncionesUtiles.Object2String(tabErrores.get(nombreTabla.toUpperCase()));
                    // Cambiar estado del motor
                    if (warning == null || !new Boolean(warning).booleanValue() && lim >= numero || new Boolean(warning).booleanValue()) {
                        logger.log(Level.INFO, "SE VALIDAN LOS WARNINGS");
                        motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasWarning);
                        motor.chequear(((ArrayList) estructuraReglas.get(indice + 1)).get(indiceCondicion).toString());
                    }
                    // disparar is always true, so the record rules always run after the check
                    // rules.
                    boolean disparar = true;
                    // The ID is read before more rules run and is attached to every error added
                    // for this record.
                    Long idRegistro = new Long(motor.obtenerIdUnicoTabla(nombreTabla));
                    // Añadir errores CON VALOR WARNING
                    ArrayList listaErrores = motor.getListaErroresEnReglas();
                    if (listaErrores != null) {
                        listaError = añadirErroresEnLista(vo, listaError, listaErrores, nombreTabla, idRegistro);
                    }
                    // Cambiar estado del motor
                    motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasComprobacion);
                    // The condition is the table's state field name; with an empty name no check
                    // rules run.
                    if (condicion.length() > 0) {
                        motor.chequear(condicion);
                        disparar = true;
                    }
                    if (disparar) {
                        ArrayList listaErrores1 = motor.getListaErroresEnReglas();
                        if (listaErrores1 != null) {
                            listaError = añadirErroresEnLista(vo, listaError, listaErrores1, nombreTabla, idRegistro);
                        }
                        // Cambiar estado del motor: primero las reglas de validación de los campos
                        // del registro (las de teclearlos) y, si no dan error, las de registro
                        motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasRegistro);
                        // Two rule types are searched: first the field validation rules, then the
                        // record rules; the list is reset to null afterwards so later calls use
                        // only the single rule type.
                        ArrayList tipos = new ArrayList();
                        tipos.add(new Integer(TipoValidacionReglas.DispararReglasValidacion));
                        tipos.add(new Integer(TipoValidacionReglas.DispararReglasRegistro));
                        motor.setListaTipoReglasBusqueda(tipos);
                        motor.chequear(((ArrayList) estructuraReglas.get(indice + 1)).get(indiceCondicion).toString());
                        motor.setListaTipoReglasBusqueda(null);
                        // Añadir errores
                        ArrayList listaErrores2 = motor.getListaErroresEnReglas();
                        if (listaErrores2 != null) {
                            listaError = añadirErroresEnLista(vo, listaError, listaErrores2, nombreTabla, idRegistro);
                        }
                    }

                }
            }
        }
        return listaError;
    }

    /**
     * Añade errores a la lista del modelo.
     * @param vo Modelvo generico.
     * @param listaError
     * @param listaErrores
     * @param nombreTabla
     * @param id Id del registro. El id es unico por tabla.
     * @return
     */
    private ArrayList añadirErroresEnLista(ModeloVO vo, ArrayList listaError, ArrayList listaErrores, String nombreTabla, Long id) {
        // Adds each engine error to listaError and to the shared ListaError, with context data:
        // the record ID, field, table, titles and the identifier of the declarant and of the
        // declared record. Any exception is printed and the list built so far is returned.
        RegError error = null;

        try {

            // Ponemos en datos adiconales el modelo vo
            DatosAdicionalesChequearDeclaracion.setModeloVo(vo);

            for (int nerror = 0, NerroresListaErrores = listaErrores.size(); nerror < NerroresListaErrores; nerror++) {
                error = (RegError) listaErrores.get(nerror);
                listaError.add(listaError.size(), error);
                DatosAdicionalesChequearDeclaracion datosAdicionales = new DatosAdicionalesChequearDeclaracion(vo);
                datosAdicionales.setId(id);
                datosAdicionales.setNombreCampo(error.getPropiedad("CAMPO ERROR").toString());
                datosAdicionales.setNombreTabla(nombreTabla);

                // Obtener los datos adicionales del propio registro
                if (vo != null) {
                    ArrayList listaCampos = vo.getNombresRegistroOrdenado();
                    int sizeListaCampos = listaCampos.size();
                    String tipoRegistro = "";
                    String tipoCampo = null;

                    boolean concatenar = false;
                    // More than one multi-table, or one that has child tables, makes the record
                    // title a generic "Identificador"/"Tipo" pair instead of the table's own
                    // title.
                    if (vo.getNumeroMultiTabla() > 1) {
                        concatenar = true;
                    } else if (vo.getNumeroMultiTabla() == 1) {
                        // Tipo2 podria contener mas de un campo
                        String codigoTipo2 = vo.getMultiTabla(0).getNombre();
                        NodoArbol nodoTipo2 = motor.getArbolDatos().buscaHijo(codigoTipo2);
                        if (nodoTipo2.numeroHijos() > 0) {
                            concatenar = true;
                        }
                    }

                    // nombresRegistroOrdenado is a flat list [table, title, table, title, ...], so
                    // it is read two entries at a time.
                    for (int nCampo = 0; nCampo < sizeListaCampos; nCampo = nCampo + 2) {
                        String infoCampo = (String) listaCampos.get(nCampo);
                        if (infoCampo.equals("TIPO1")) {
                            datosAdicionales.setTituloTipo1((String) listaCampos.get(nCampo + 1));
                        }
                        if (vo.getMultiTabla(infoCampo) != null) {
                            if (concatenar == true) {
                                tipoRegistro = "Identificador";
                                tipoCampo = "Tipo";
                            } else {
                                tipoRegistro = (String) listaCampos.get(nCampo + 1);
                            }
                        }
                    }

                    datosAdicionales.setTituloTipo2(tipoRegistro);
                    if (tipoCampo != null) {
                        datosAdicionales.setTituloTipoRegistro(tipoCampo);
                    }
                }

                // Este dato no es necesario para los tipo0
                if (datosAdicionales.getNombreTabla().equals("TIPO0") == false) {
                    // TIPO0 errors have no declarant, so the T1_NIF of the current declarant is
                    // attached only to errors of other tables.
                    datosAdicionales.setNifTipo1(motor.obtenerPartida("T1_NIF").toString());
                }

                // For a multi-table the identifier is the first non-blank of its ID fields, or all
                // of them joined with spaces when concatenation is set; fields "A" and "B" give "A
                // B ".
                if (vo.getMultiTabla(datosAdicionales.getNombreTabla()) != null) {
                    String valor = "";
                    if (vo != null) {
                        boolean concatenar = getConcatenarIdTipo2(vo, datosAdicionales.getNombreTabla());
                        Vector identificadoresref = getIdTipo2(vo, datosAdicionales.getNombreTabla());
                        if (concatenar == false) {
                            for (Iterator it = identificadoresref.iterator(); it.hasNext();) {
                                String elemento = (String) it.next();
                                valor = motor.obtenerPartida(elemento).toString();
                                if (valor != null && !valor.trim().equals("")) {
                                    break;
                                }
                            }
                        } else {
                            valor = "";
                            for (Iterator it = identificadoresref.iterator(); it.hasNext();) {
                                String element = (String) it.next();
                                valor += motor.obtenerPartida(element).toString() + " ";
                            }

                        }
                    }

                    datosAdicionales.setNifTipo2(valor);
                    datosAdicionales.setTipoNifTipo2(vo.getNombreRegistro(datosAdicionales.getNombreTabla()));
                } else {
                    if (vo != null) {

                        // A table below a multi-table is named by the parent's identifier, a dash
                        // and the configured ID field of this record, for example "12345678Z-3".
                        if (!datosAdicionales.getNombreTabla().equals("TIPO0") && !datosAdicionales.getNombreTabla().equals("TIPO1")) {
                            ConfigListaRegistros config = obtenerConfig(vo, datosAdicionales.getNombreTabla());
                            if (config != null) {
                                String nombTabla = motor.getArbolDatos().buscaHijo(datosAdicionales.getNombreTabla()).getParent().getNombreNodo();
                                String nifTipo2 = "";
                                if (vo.getMultiTabla(nombTabla) != null) {
                                    Vector identificadoresref = getIdTipo2(vo, nombTabla);
                                    for (Iterator it = identificadoresref.iterator(); it.hasNext();) {
                                        String elemento = (String) it.next();
                                        nifTipo2 = motor.obtenerPartida(elemento).toString();
                                        if (nifTipo2 != null && !nifTipo2.trim().equals("")) {
                                            break;
                                        }
                                    }
                                }
                                String campo = motor.obtenerPartida(config.getIdCampo()).toString();
                                datosAdicionales.setNifTipo2(nifTipo2 + "-" + campo);
                                datosAdicionales.setTipoNifTipo2(config.getNombreRegistro());
                            }
                        }
                    }
                }

                // Añadir el error

                ListaError.addError(error.getPropiedad("NUM ERROR").toString(), datosAdicionales);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return listaError;
    }

    /**
     * Obtiene el identificador del TIPO2
     * @param vo
     * @param nombreTabla
     * @return
     */
    private Vector getIdTipo2(ModeloVO vo, String nombreTabla) {
        // With no configured ID fields, prefix_NIF and prefix_NIF_REPRESENTANTE are used; TIPO2
        // gives T2_NIF and T2_NIF_REPRESENTANTE.
        Vector result = vo.getMultiTabla(nombreTabla).getIdCampos();
        if (result.isEmpty()) {
            String clave = (nombreTabla.toString().substring(0, 1) + nombreTabla.toString().substring(nombreTabla.toString().length() - 1, nombreTabla.toString().length()));
            result.addElement(clave + "_NIF");
            result.addElement(clave + "_NIF_REPRESENTANTE");
        }
        return result;
    }

    private boolean getConcatenarIdTipo2(ModeloVO vo, String nombreTabla) {
        boolean result = vo.getMultiTabla(nombreTabla).isConcatenaridCampos();
        return result;
    }

    /**
     * Crea o localiza el registro de cabecera TIPO0.
     * @return
     */
    public boolean abrirPresentador() {
        // With no TIPO0 record one is created; with exactly one it is made current; with more than
        // one the current record is left as it is. Any exception gives false.
        try {
            // Crear o localizar el Registro 0, si existe
            long nRegistros0 = motor.recordCount("TIPO0");
            if (nRegistros0 == 0) {
                // Crear el registro de cabecera
                motor.añadirRegistro("TIPO0");
            } else if (nRegistros0 == 1) {
                // Localizar primer registro de cabecera
                motor.moveFirst("TIPO0");
            }

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Obtiene la posición actual en la tabla
     * @param nombreTabla Nombre de la tabla de la que desea obtenerse la
     * posición actual
     * @return Posición actual de la tabla
     */
    public long getPosicion(String nombreTabla) {
        return motor.getPosicion(nombreTabla);
    }

    /**
     * The position is returned as text for callers that pass it on as a String.
     */
    public String getPosActual(String nombreTabla) {
        long posActual = motor.getPosicion(nombreTabla);
        String cadena = (new Long(posActual)).toString();
        return cadena;
    }

    /**
     * Busca un registro de la tabla por su IDInforme en la base de datos.
     * @param nombreTabla, nombre de la tabla
     * @param IDInforme, ID por el que queremos buscar
     * @return long, con la posición en la tabla del registro o -1 si no se
     * encuentra
     */
    public long localizaID(String nombreTabla, Long IDInforme, boolean freezar) {
        // Returns the position of the record with the given physical ID, or -1 when it is missing
        // or an error occurs. With freezar true, the move happens inside congelar, so the engine
        // goes back to its earlier record afterwards.
        try {
            long retorno = -1;
            if (freezar) {
                congelar(true);
            }
            if (motor.moveIdFisico(IDInforme, nombreTabla) == true) {
                retorno = motor.getPosicion(nombreTabla);
            }
            if (freezar) {
                congelar(false);
            }
            return retorno;
        } catch (Exception e) {
            if (freezar) {
                congelar(false);
            }
            return -1;
        }
    }

    /**
     * Busca un registro de la tabla por su número orden del registro en la base de datos.
     * @param nombreTabla, nombre de la tabla
     * @param IDInforme, ID por el que queremos buscar
     * @return long, con la posición en la tabla del registro o -1 si no se
     * encuentra
     */
    public long localizaIDLogico(String nombreTabla, Long IDInforme) {
        // Returns the result of moving to the 1-based position IDInforme, always inside congelar;
        // -1 on error. Both methods use the same congeladorImpresion field, so calls must not
        // overlap.
        try {
            long retorno = -1;
            congelar(true);

            motor.moveFirst(nombreTabla);
            retorno = motor.move(nombreTabla, IDInforme - 1);


            congelar(false);
            return retorno;
        } catch (Exception e) {
            congelar(false);
            return -1;
        }
    }


    /**
     * Método que prepara el array de seleccion para la exportacion y obliga a saltar las reglas de exportacion
     * @param selec
     * @return
     */
    public ArrayList pasoPrevioParaObtenerDeclaracion(Object selec, ModeloVO vo) {
        // Prepares an export of the selected TIPO1 positions. It saves the rule type for
        // cerrarExportacion, freezes the engine, runs calcularTipoObtencion, and returns the
        // errors as pairs [code, NIF, ...]. When the calculation reports errors, every output type
        // is marked "254" and those errors are returned.
        String idInf = "";
        ArrayList todosErrores = new ArrayList();

        if (selec == null) {
            return todosErrores;
        }

        // Restored by cerrarExportacion, which must be called after this method.
        estadoInicial = motor.getTipoReglaBusqueda();

        // Eliminar el listado de errores si los tuviera
        ListaError.borrarError();

        logger.log(Level.INFO, "EXPORTACIÓN-pasoPrevioParaObtenerDeclaracion: Congelamos el motor");
        try {
            // Congelamos el motor
            congelador = new FreezerMotor(motor);
            // The freezer is kept in a field; the finally below releases it, and cerrarExportacion
            // checks it again.
            congelador.freeze();
            // Rellenar un array con los seleccionados
            listaSeleccion = (ArrayList) selec;

            logger.log(Level.INFO, "EXPORTACIÓN-pasoPrevioParaObtenerDeclaracion: Hacemos saltar las reglas de exportacion, y por lo tanto el calculo de tipo de obtencion");
            ArrayList res = calcularTipoObtencion(listaSeleccion, vo);

            // Revisar si los seleccionados tienen errores
            if (res.size() > 0) {

                motor.partidaModificada("D_PAPEL", "254");
                motor.partidaModificada("D_SOPORTE", "254");
                motor.partidaModificada("D_INTERNET", "254");
                todosErrores = res;
                return todosErrores;
            }

            // With more than one declarant a presenter is needed, and the D_SOPORTE result, paired
            // with the presenter's NIF or "", is added first.
            if (listaSeleccion.size() > 1) {
                logger.log(Level.INFO, "EXPORTACIÓN-pasoPrevioParaObtenerDeclaracion: Hay errores en el presentador");

                // Revisar el registro de cabecera
                String resultado = (String) motor.obtenerPartida("D_SOPORTE");


                if (resultado.compareTo("") != 0) {
                    todosErrores.add(resultado);
                    if (motor.recordCount("TIPO0") > 0) {
                        todosErrores.add(motor.obtenerPartida("T0_NIF"));
                    } else {
                        todosErrores.add("");
                    }
                }
            }

            // Each selected position is opened, and each non-empty support result (paper, support
            // only when a single record is selected, internet) is added with the record's NIF.
            for (int i = 0; i < listaSeleccion.size(); i++) {
                logger.log(Level.INFO, "EXPORTACIÓN-pasoPrevioParaObtenerDeclaracion: Recorremos los seleccionados para conseguir sus errores");
                idInf = (String) listaSeleccion.get(i);
                motor.moveFirst("TIPO1");
                long idl = new Long(idInf).longValue() - 1;

                motor.move("TIPO1", idl);

                String resul = (String) motor.obtenerPartida("T1_PAPEL");

                if (resul.compareTo("") != 0) {
                    todosErrores.add(resul);
                    todosErrores.add(motor.obtenerPartida("T1_NIF"));
                }

                // Con un solo seleccionado se revisa tambien el soporte
                if (listaSeleccion.size() == 1) {
                    resul = (String) motor.obtenerPartida("T1_SOPORTE");

                    if (resul.compareTo("") != 0) {
                        todosErrores.add(resul);
                        todosErrores.add(motor.obtenerPartida("T1_NIF"));
                    }
                }
                //Revisar tipo Internet
                resul = (String) motor.obtenerPartida("T1_INTERNET");

                if (resul.compareTo("") != 0) {
                    todosErrores.add(resul);
                    todosErrores.add(motor.obtenerPartida("T1_NIF"));
                }



            }

        } catch (Exception e) {
            logger.log(Level.INFO, "EXPORTACIÓN-pasoPrevioParaObtenerDeclaracion: " + e.toString());
        } finally {
            // Si por alguna incidencia no se ha descongelado
            if (congelador.isFreezed()) {
                congelador.unfreeze();
            }
        }

        logger.log(Level.INFO, "EXPORTACIÓN-pasoPrevioParaObtenerDeclaracion: Devolvemos todos los errores");
        return todosErrores;

    }

    // ---- from part 6


    /**
     * Calcula la habilitación de periodos para los registros seleccionados y
     * devuelve los errores encontrados (pares error / NIF).
     * @param registro Object lista con las identidades seleccionadas
     * @param modeloVO ModeloVO
     * @return ArrayList con los errores
     */

    public ArrayList pasoPrevioParaHabilitarPeriodos(Object registro,
                                                     ModeloVO modeloVO) {
        // Period version of the export preparation: it clears and calculates the period fields for
        // the selection and returns pairs [T1_0A result, NIF, ...]. When the calculation returns
        // errors, the period fields D_0A to D_4T are marked "254".
        String cadena = "";
        ArrayList lErrores = new ArrayList();
        if (registro == null) {
            return lErrores;
        }

        // Saved for cerrarExportacion, as in pasoPrevioParaObtenerDeclaracion.
        this.estadoInicial = motor.getTipoReglaBusqueda();

        ListaError.borrarError(); // Borramos errores previos

        logger.log(Level.INFO,
                   "EXPORTACIÓN-pasoPrevioParaObtenerDeclaracion: Congelamos el motor");

        // Congelamos todo
        try {

            this.congelador = new FreezerMotor(motor);
            congelador.freeze();
            this.listaSeleccion = (ArrayList) registro;

            // Comprobar que la extracción obtiene el tipoObtención
            logger.log(Level.INFO,
                       "EXPORTACIÓN-pasoPrevioParaObtenerDeclaracion: Hacemos saltar las reglas de exportacion, y por lo tanto el calculo de tipo de obtencion");

            // Calculamos los tipos de obtención para todos los registros de la lista de seleccionados
            ArrayList lHabilitados = calcularHabilitarPeriodos(listaSeleccion,
                    modeloVO);
            if (lHabilitados.size() > 0) {
              // Se ha producido un error y no se puede hacer la exportación.

              motor.partidaModificada("D_0A", "254");
              motor.partidaModificada("D_1T", "254");
              motor.partidaModificada("D_2T", "254");
              motor.partidaModificada("D_3T", "254");
              motor.partidaModificada("D_4T", "254");
              lErrores = lHabilitados;
              return lErrores;
            }

              // Each selected position is opened, and a non-empty T1_0A result is added with that
              // record's NIF.
              for (int i = 0; i < listaSeleccion.size(); i++) {
                logger.log(Level.INFO,
                           "EXPORTACIÓN-pasoPrevioParaObtenerDeclaracion: Recorremos los seleccionados para conseguir sus errores");
                long id = 0;
                cadena = (String) listaSeleccion.get(i);

                motor.moveFirst("TIPO1");

                id = new Long(cadena).longValue() - 1;
                motor.move("TIPO1", id);
                String error = (String) motor.obtenerPartida("T1_0A");
                if (error.compareTo("") != 0) {
                  lErrores.add(error);
                  lErrores.add(motor.obtenerPartida("T1_NIF"));
                }
              }

        } catch (Exception e) {
            logger.log(Level.INFO,
                       "EXPORTACIÓN-pasoPrevioParaObtenerDeclaracion: " +
                       e.toString());
        } finally {
            // Always releases the freeze, even after an exception.
            if (this.congelador.isFreezed()) {
                this.congelador.unfreeze();
            }
        }
        logger.log(Level.INFO,
                   "EXPORTACIÓN-pasoPrevioParaObtenerDeclaracion: Devolvemos todos los errores");
        return lErrores;
    }

    /**
     * Método setPeriodo. Establece el período indicado en los registros
     * seleccionados, guardando antes el período original de cada uno.
     */
    public boolean setPeriodo(ArrayList registrosSeleccionados,
                              String periodoNuevo) {
        // Sets T1_PERIODO to periodoNuevo on each selected record under the export rules, and
        // saves the old values so restaurarPeriodo can write them back. Positions are read from
        // listaSeleccion while the count comes from registrosSeleccionados, so a pasoPrevio method
        // must have stored at least that many positions.
        boolean exito = true;
        if (registrosSeleccionados == null) {
            return false;
        }

        this.estadoInicial = motor.getTipoReglaBusqueda();
        motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasExportacion);

        this.tipoPeriodoOriginal = null;

        try {

            this.congelador = new FreezerMotor(motor);
            congelador.freeze();

            // Recorremos los registros seleccionados para cambiar su período
            for (int i = 0; i < registrosSeleccionados.size(); i++) {
                long lid = 0;
                String cadena = (String) listaSeleccion.get(i);

                motor.moveFirst("TIPO1");

                // obtenemos la identidad
                lid = new Long(cadena).longValue() - 1;
                // The value returned by the move is stored as the position that restaurarPeriodo
                // later opens again with move(position - 1).
                long idMovido = motor.move("TIPO1", lid);

                String estadoReg = (String) motor.obtenerPartida("T1_ESTADO_REG");

                if (this.tipoPeriodoOriginal == null) {
                    this.tipoPeriodoOriginal = new ArrayList();
                }
                // Guardamos la identidad y el tipo de periodo inicial
                this.tipoPeriodoOriginal.add(new Long(idMovido));
                this.tipoPeriodoOriginal.add(motor.obtenerPartida("T1_PERIODO"));

                // Se modifica el período
                motor.partidaModificada("T1_PERIODO", periodoNuevo);
                // The state is written back with its old value, so the period change does not
                // leave the record's state changed.
                motor.partidaModificada("T1_ESTADO_REG", estadoReg);
            }
        } catch (Exception e) {
            exito = false;
        } finally {
            if (this.congelador.isFreezed()) {
                this.congelador.unfreeze();
            }
        }

        // Restores the rule type after the finally, on success and on failure.
        motor.setTipoReglaBusqueda(this.estadoInicial);
        return exito;
    }

    /**
     * Obtiene del motor los tipos de obtencion de las opciones de exportacíón
     * @return ArrayList con TipoObtencion y valor de la partida correspondiente
     */
    public ArrayList obtenerTiposExportacion() {
        // Reads the PRESENTACION option entries "TYPE,FIELD" and returns a flat list [type, code,
        // ...]. The code is "255" when the field's value is empty and "254" when it holds a value
        // or the entry names no field; for example ["P","255","S","254"]. An entry without a comma
        // throws.
        ArrayList al = new ArrayList();
        HashMap lPartidas = new HashMap();

        logger.log(Level.INFO,
                   "EXPORTACIÓN-obtenerTiposExportacion: obtenemos del motor los tipos de obtencion de opciones.xml");

        ArrayList alOpciones = this.motor.obtenerOpcion("PRESENTACION");


        for (int i = 0; i < alOpciones.size(); i++) {
            String[] tmp = alOpciones.get(i).toString().split(",");
            lPartidas.put(tmp[0], tmp[1]);
            al.add(tmp[0]);
        }

        // Two entries per type, the type and its code.
        ArrayList array = new ArrayList(al.size() * 2);

        for (int i = 0; i < al.size(); i++) {
            array.add(al.get(i).toString());

            logger.log(Level.INFO,
                       "EXPORTACIÓN-obtenerTiposExportacion: guardamos el valor que contiene las partidas asociadas de los tipos de obtención");
            String nombreParatida = lPartidas.get(al.get(i)).toString();
            if (nombreParatida == null || nombreParatida.trim().equals("")) {
                array.add("254");
                continue;
            }

            String partida = this.motor.obtenerPartida(nombreParatida).
                             toString();
            // 255 si la partida está vacía, 254 en otro caso
            if ( (partida.compareTo("")) == 0) {
                array.add("255");
            } else {
                array.add("254");
            }
        }
        return array;
    }

    /**
     * Obtiene del motor los periodos de las opciones de exportacíón
     * @return ArrayList con el Periodo y valor de la partida correspondiente
     */
    public ArrayList obtenerPeriodosExportacion() {
      
        // Same as obtenerTiposExportacion, with the PERIODOS option: [period, code, ...].
        ArrayList al = new ArrayList();
        HashMap lPartidas = new HashMap();

        logger.log(Level.INFO,
                   "EXPORTACIÓN-obtenerPeriodoExportacion: obtenemos del motor los tipos de Periodo de opciones.xml");

        ArrayList alOpciones = this.motor.obtenerOpcion("PERIODOS");

        for (int i = 0; i < alOpciones.size(); i++) {
            String[] tmp = alOpciones.get(i).toString().split(",");
            lPartidas.put(tmp[0], tmp[1]);
            al.add(tmp[0]);
           
        }

        ArrayList array = new ArrayList(al.size() * 2);

        for (int i = 0; i < al.size(); i++) {
            array.add(al.get(i).toString());

            logger.log(Level.INFO,
                       "EXPORTACIÓN-obtenerPeriodoExportacion: guardamos el valor que contiene las partidas asociadas de los Periodo de obtención");
            String nombreParatida = lPartidas.get(al.get(i)).toString();
            if (nombreParatida == null || nombreParatida.trim().equals("")) {
                array.add("254");
                continue;
            }

            String partida = this.motor.obtenerPartida(nombreParatida).
                             toString();
            // 255 si la partida está vacía, 254 en otro caso
            if ( (partida.compareTo("")) == 0) {
                array.add("255");
            } else {
                array.add("254");
            }
        }
        return array;
    }

    /**
     * Descongelar el motor.
     */
    public void cerrarExportacion() {
        // Ends an export session started by a pasoPrevio method: it releases the freeze if still
        // held and puts back the rule type saved there.
        if (this.congelador != null) {
            logger.log(Level.INFO,
                       "EXPORTACIÓN-cerrarExportacion: Descongelamos motor");

            if (this.congelador.isFreezed()) {
                this.congelador.unfreeze();
            }
        }
        this.motor.setTipoReglaBusqueda(this.estadoInicial);
        return;
    }

    /**
     * Cancela las obtenciones que haya que realizar una vez aceptadas.
     */
    public void cancelarobtenerFicheros() {
        // Cancelling is best effort; any exception from the exporter is ignored.
        try {
            if (this.ExportacionBoe != null) {
                this.ExportacionBoe.cancelar();
            }
        } catch (Exception e) {}
        ;
    }

    /**
     * Cancela las importaciones que haya que realizar una vez aceptadas.
     */
    public void cancelarImportacion() {
        // Has effect only while an import is running, because the database and XML imports set the
        // manager to null when they finish.
        if (this.gestorImportacion != null) {
            this.gestorImportacion.cancelar();
        }

    }

    /**
     * Permite obtener los ficheros en el soporte indicado
     * de todo o de parte de los registros del modelo indicados, en el formato y con sus requisitos
     * @param modeloActual objeto con datos del modelo actual
     * @param lista lista de identidades a obtener
     * @param tipoObtencion tipo de obtención ("P", "S" o "I")
     * @param listener lista de listeners de progreso
     * @param tamVolumenes tamaño de los volúmenes
     * @return ArrayList: resultado de la exportación
     */
    @SuppressWarnings("rawtypes")
	public ArrayList obtenerFicheros(ModeloVO modeloActual,
                                     ArrayList lista,
                                     String tipoObtencion, ArrayList listener,
                                     int tamVolumenes) {
        // Exports the selected positions as "P" (paper), "S" (support) or "I" (internet). The rule
        // type is restored in finally. The exporter is a custom CLASE_EXPORTACION_BOE class or
        // ExportacionBOE, and sacarPDF shapes the result. Any other type or any error gives an
        // empty list.
        int estadoInicialExp = motor.getTipoReglaBusqueda();

      try {
        // Used when the POSICION_SELLO option is missing or is not a number.
        int posicionSello = 237;

        ArrayList lasOpciones = this.getMotor().obtenerOpcion("POSICION_SELLO");

        try {
          // An empty option list makes get(0) throw; that is caught and the default stays.
          posicionSello = new Integer(lasOpciones.get(0).toString()).intValue();
        } catch (Exception e) {
                logger.log(Level.SEVERE, 
                                "OBTENCION: no encuentro entrada POSICION_SELLO en las opciones del modelo" +
                                " se asignara posición por defecto " + posicionSello);

        }

        ArrayList result = null;

        // The caller's listeners receive the export progress relayed through this model.
        this.progreLis = listener;

        //Rellenamos con el gestor ficheros los datos necesarios para poder realizar la obtención del fichero.
        IGestorFicheros gf = new GestorFicheros(motor.getGestorPrincipal());
        gf.setRutaJar(modeloActual.getConfigFile().getPath());

        //Control de la ruta del fichero de traducciones, se obtiene de las opciones del modelo.
        ArrayList al = this.motor.obtenerOpcion("TRANS1");
        if (al.size() == 0) {
          throw new Exception("Falta campo TRANS1 en fichero de Opciones de Configuracion");
        }
        gf.setnombreFicheroTraducciones(al.get(0).toString());
        // The file manager reports to this model, which forwards the events to progreLis.
        gf.addProgressListener(this);

        Object object = null;
        // Permitimos una clase personalizada en las opciones del modelo para la exportación BOE
        ArrayList clase_expor = this.motor.obtenerOpcion("CLASE_EXPORTACION_BOE");
        if (clase_expor != null && clase_expor.size() > 0) {
            try{ object = GeneradorDinamicoClases.loadClassFromJarFile(modeloActual.getConfigFile().getAbsolutePath(), 
                                                                       clase_expor.get(0).toString(), 
                                                                       new Object[] {motor, gf, new Boolean(true)});
            }
            catch(Exception ex){
              logger.log(Level.SEVERE, "importacionFichero: Imposible cargar clase personalizada " + 
                                               clase_expor.get(0).toString());
            }
        }
                
        if (object == null){
          object = new ExportacionBOE(motor, gf, true);          
        }

        ExportacionBoe = null;
        // A custom class must extend ExportacionBOE because of this cast.
        ExportacionBoe = (ExportacionBOE) object;
        ExportacionBoe.setPosicionSello(posicionSello);

        if (tipoObtencion.compareTo("P") == 0) {
          //Si es papel
          result = obtencionFicheroEnPapel(modeloActual, lista, ExportacionBoe);
        }

        if (tipoObtencion.compareTo("S") == 0) {
          //Si es soporte
          result = obtencionFicheroEnSoporte(modeloActual, lista, ExportacionBoe, tamVolumenes);
        }

        if (tipoObtencion.compareTo("I") == 0) {
          //Si es internet
          result = obtencionFicheroEnInternet(modeloActual, lista, ExportacionBoe);
        }

        ArrayList lSalidaTratada = new ArrayList();

        // An empty or null result gives an empty list instead of calling sacarPDF.
        if (result != null && result.size() > 0) {
          lSalidaTratada = sacarPDF(result, tipoObtencion);
        }

        return lSalidaTratada;
      }catch (Exception e) {
                    logger.log(Level.SEVERE, 
                                             "obtenerFicheros:" + 
                                             e.toString());
      }finally{
        motor.setTipoReglaBusqueda(estadoInicialExp);
      }
      return new ArrayList();
    }

    /**
     *  Elimina el carácter de final de fichero (0x1A) del final del texto
     *
     * @param texto String Texto del que se quiere eliminar el carácter
     * @return String Texto sin el carácter final de fichero.
     */
    private String quitar1A(String texto) {
      // Removes a trailing 0x1A byte. The byte index equals the character index only when every
      // character encodes to one byte in the platform charset. An empty string makes the index -1,
      // and the exception is ignored, so the text comes back unchanged.
      try {
        if (texto.getBytes()[ (texto.length() - 1)] == 0x1A) {
          texto = texto.substring(0, (texto.length() - 1));
        }
      }
      catch (Exception e) {}
          return texto;
    }

    /**
     * Recibe la lista con los ficheros que se han obtenido y devuelve, para cada
     * fichero, su ruta y su primera línea; el resto de elementos de la lista se
     * añaden tal cual.
     *
     * @param listaATratar ArrayList cuyo primer elemento es la lista de paths de los ficheros obtenidos
     * @param tipoObtencion String con el tipo de obtención del fichero
     * @return ArrayList con un par ruta / primera línea por fichero, seguido del resto de elementos
     */
    public ArrayList sacarPDF(ArrayList listaATratar, String tipoObtencion) {
      // Element 0 of listaATratar is the list of file paths. Each file gives a pair [path, first
      // line]: as read for "P", with CR LF added for other types. The elements after 0, such as
      // the seals, are added as they are. Any error gives null.
      try {
        ArrayList result = null;

        ArrayList ficheros = (ArrayList) listaATratar.get(0);
        LectorFicherosPlanos lfp = new LectorFicherosPlanos();

        if (ficheros != null) {
          result = new ArrayList();

          for (int i = 0; i < ficheros.size(); i++) {
            lfp.abrirFichero(ficheros.get(i).toString());
            String linea = "";
            ArrayList nuevo = new ArrayList();

            nuevo.add(ficheros.get(i));

            // "P" files are read with CR/LF reading on and keep the line as it is; other types
            // read without it and get CR LF added.
            if (tipoObtencion.compareToIgnoreCase("P") == 0) {
              lfp.setleercllf(true);
              linea = (String) lfp.lineaSiguiente();
              linea = this.quitar1A(linea);
              nuevo.add(linea);
            } else {
              lfp.setleercllf(false);
              linea = (String) lfp.lineaSiguiente();
              linea = this.quitar1A(linea);
              linea = linea + (char) 13 + (char)10;
              nuevo.add(linea);
            }

            // Each file is closed before the next one is opened.
            lfp.cerrarFichero();

            result.add(nuevo);

            nuevo = null;
          }
        }

        ficheros = null;

        if (listaATratar.size() > 1) {
          for (int i = 1; i < listaATratar.size(); i++) {
            result.add(listaATratar.get(i));
          }
        }

        return result;
      }catch(Exception e) {
          logger.log(Level.SEVERE, 
                                   "sacarPDF:" + 
                                   e.toString());
      }
      return null;
    }

    /**
     * Método que utilizado para la obtención en Papel del modelo con el que trabajamos
     * @param modeloActual ModeloVO. Objeto que contiene los cambios en el modelo
     * @param lista ArrayList.  Lista con las identidades de los registros a obtener
     * @param exportador  ExportacionBOE. Objeto exportador para nuestro volcado
     * @return ArrayList. En el índice 0 los ficheros obtenidos y en el índice 1
     * sus respectivos sellos.
     */
    @SuppressWarnings("unchecked")
	private ArrayList obtencionFicheroEnPapel(ModeloVO modeloActual,
                                              ArrayList lista,
                                              ExportacionBOE exportador) {
      // Exports on paper, one TIPO1 at a time. Positions are first turned into physical IDs, then
      // the engine is frozen with rules off. The list order comes from the user's preferences,
      // each record gets its paper rules, and every file and seal is collected. Returns [files,
      // seals].
      ArrayList lSalida = new ArrayList();
      ArrayList lEntradaRegis = new ArrayList();

      ArrayList lSalidaRegis = new ArrayList();
      ArrayList lSalidaSellos = new ArrayList();

      ArrayList auxClaves = new ArrayList();

      // Obtenemos los id físicos a partir de las identidades
        try {
            // The IDs are taken before the ordering is set, because the ordering can change
            // positions but not physical IDs.
            for (int i = 0; i < lista.size(); i++) {
                long identidad = new Long(lista.get(i).toString()).longValue();
                this.motor.moveFirst("TIPO1");
                this.motor.move("TIPO1", identidad - 1);
                auxClaves.add(new Long(this.motor.obtenerIdUnicoTabla("TIPO1")));
            }
        } catch (Exception e) {
                logger.log(Level.SEVERE, 
                                 "obtencionFicheroEnPapel:" + 
                                 e.toString());
        }

      // Congelamos el motor para todo el proceso
      FreezerMotor congeladorPapel = new FreezerMotor(this.motor);

      try {
        congeladorPapel.freeze(true);

        // Holds [table, "Asc"/"Desc", column] triples for the engine's ordering.
        ArrayList lEstado = new ArrayList();

        // Tomamos las preferencias del usuario para establecer el orden en la obtención
        for (int j = 0; j < modeloActual.getNombresRegistroOrdenado().size();
                      j = j + 2) {
                        // Sólo los registros distintos de TIPO1
                        if (modeloActual.getNombresRegistroOrdenado().get(j).
                            toString().compareToIgnoreCase("TIPO1") != 0) {
                          // Preference keys look like ".Lista_de_" plus the plural record name,
                          // "_" and the model code.
                          String opcion =
                                  ".Lista_de_" +
                                  modeloActual.getNombreRegistroPlural(modeloActual.
                                  getNombresRegistroOrdenado().get(j).toString()) +
                                  "_" + modeloActual.getCodigo();

                          // Comprobamos el tipo de orden:
                          String orden = AccesoPreferencias.
                                          getValorPreferencia(
                                                  "SeleccionModelo",
                                                  "OrdenAsc" + opcion);
                          String columnaOrden = AccesoPreferencias.
                                                getValorPreferencia(
                                                        "SeleccionModelo",
                                                        "OrdenCol" + opcion);

                          // With no preferences the column is "1" and the order "2".
                          if (columnaOrden == null) {
                            columnaOrden = "1";
                          }
                          if (orden == null) {
                            orden = "2";
                          }
                          // Order "2" means no sorting was chosen; break leaves the loop, so the
                          // record types listed after this one get no ordering either.
                          if (orden.compareTo("2") == 0) {
                            break;
                          } else {

                            // One is added to skip the "POS" header, so column "1" gives header
                            // index 2.
                            int numCampoInteresa =
                                    new Integer(columnaOrden).intValue() + 1;

                            String nombreRegistroGrilla = modeloActual.
                                                          getNombresRegistroOrdenado().get(j).toString();
                            String registroYCondiciones = "";
                            String ordenId = "";

                            ordenId = this.obtenerIdTablaPadre(nombreRegistroGrilla);

                            // Building the SQL caches the _COLSQL property on first use, so the
                            // column lookup below finds the configured columns rather than the
                            // defaults.
                            registroYCondiciones = this.getSQLListaDeclarados(
                                            modeloActual, " where " +
                                            nombreRegistroGrilla +
                                            ".IDINF=" + ordenId,
                                            nombreRegistroGrilla);
                            String campoOrdenar =
                                    this.
                                    getNombresColumnSQLListaDeclarados(
                                            modeloActual,
                                            modeloActual.
                                            getNombresRegistroOrdenado().
                                            get(j).toString()).get(
                                    numCampoInteresa).
                                    toString();

                            // Order "1" gives descending; any other value that reaches here gives
                            // ascending.
                            String AscDes = "Asc";
                            if (new Integer(orden).intValue() == 1) {
                              AscDes = "Desc";
                            }

                            lEstado.add(modeloActual.getNombresRegistroOrdenado().get(j).toString());
                            lEstado.add(AscDes);
                            lEstado.add(campoOrdenar);
                          }
                        }
              }

        // Establecemos el orden
        motor.establecerCriterioOrdenacion(lEstado);

        // Establecemos el tipo de exportación
        for (int i = 0; i < auxClaves.size(); i++) {
          // Nos situamos en el registro por su id físico
          this.motor.moveIdFisico( ((Long) auxClaves.get(i)).longValue(), "TIPO1");

          // The key of the current TIPO1 is read after moving by physical ID and is the key given
          // to the exporter.
          long lClave = this.motor.obtenerClaveActiva("TIPO1");

          this.motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasBotonesObtencion);

          // Inicializamos el tipo de soporte
          this.inicializarTipoSoporte();

          // The original support type is saved before the paper rules change it, so
          // restaurarTipoSoporte can write it back.
          this.guardarTipoSoporte(modeloActual, lClave);
          // Provocamos que la regla se dispare
          motor.chequear("T1_PAPEL");

          // Cargamos los elementos a exportar
          lEntradaRegis.add("TIPO1");

          lEntradaRegis.add(new Long(lClave));
          // Every exported record ends its seal with 'M'.
          exportador.setCaracterFinalSello('M');

          // Exportamos registro a registro
          ArrayList lSalidas = exportador.exporta(lEntradaRegis);

          // Seleccionamos las tablas que nos han devuelto
          for (int j = 0; j < ( (ArrayList) lSalidas.get(0)).size(); j++) {
            // Element 0 of each export result holds the files and element 1 the seals, appended in
            // record order.
            lSalidaRegis.add( ( (ArrayList) lSalidas.get(0)).get(j));
          }

          // Guardamos los sellos
          for (int j = 0; j < ( (ArrayList) lSalidas.get(1)).size(); j++) {
            lSalidaSellos.add( ( (ArrayList) lSalidas.get(1)).get(j));
          }

          // Cleared so the next record is exported alone.
          lEntradaRegis.clear();
        }
      } catch (Exception e) {
              logger.log(Level.SEVERE, 
                               "obtencionFicheroEnPapel:" + 
                               e.toString());
      } finally {
        // The ordering is removed and the freeze released on every path.
        this.motor.establecerCriterioOrdenacion(null);
        if (congeladorPapel.isFreezed()) {
          congeladorPapel.unfreeze();
        }
      }

      lSalida.add(lSalidaRegis);
      lSalida.add(lSalidaSellos);

      return lSalida;
    }

     /**
      * Writes the presenter totals: T0_TOT_TIPOS1 is the number of declarants and T0_TOT_TIPOS2 is
      * the sum of the TIPO2 counts read after opening each declarant. Two declarants with 3 and 5
      * records give 8.0.
      */
     private void establecerSumaDeclaranteyPerceptores(ArrayList lista){
        double total = 0;
     
          // Guardamos el número de declarantes
       motor.partidaModificada("T0_TOT_TIPOS1", new Integer(lista.size()));
       for (int j = 0; j < lista.size(); j++) {
          long lid = 0;
          String cadena = (String) lista.get(j);
     
          motor.moveFirst("TIPO1");
          lid = (long) new Long(cadena).longValue() - 1;
          motor.move("TIPO1", lid);
     
          total += (double)motor.recordCount("TIPO2");
     
       }
        // Guardamos el número total de perceptores
        motor.partidaModificada("T0_TOT_TIPOS2", new Double(total));
     }

    /**
     * Metodo que utilizado para la obtención en Soporte del modelo con el que
     * trabajamos.
     *
     * @param modeloActual ModeloVO. Objeto que contiene los cambios en el
     *        modelo.
     * @param lista ArrayList. Lista con las identidades de los registros a obtener.
     * @param exportador ExportacionBOE. Objeto exportador para nuestro volcado.
     * @param tamVolumenes int Tamaño de los diferentes volumenes
     * @return ArrayList. Resultado de la exportación.
     */
    @SuppressWarnings("unchecked")
	private ArrayList obtencionFicheroEnSoporte(ModeloVO modeloActual,
                                                ArrayList lista,
                                                ExportacionBOE exportador,
                                                int tamVolumenes){

                    // A local copy of the rule type, separate from the field of the same name, is
                    // restored in finally.
                    int estadoInicial = motor.getTipoReglaBusqueda();
                  try {
                      // Inicializamos el tipo de soporte
                      this.inicializarTipoSoporte();

                      ArrayList lEntradaExportacion = new ArrayList();
                      ArrayList result = null;

        // With more than one declarant, the presenter (TIPO0, key 1) goes first and its totals are
        // set before the export.
        if (lista.size() > 1) {
          // Añadimos el presentador el primero
          motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasExportacion);
          // Provocamos que la regla se dispare para que nos lo cargue el presentador
          motor.chequear("T0_ESTADO_REG");

          this.establecerSumaDeclaranteyPerceptores(lista);

          logger.log(Level.INFO,
                     "OBTENCIÓN: Cargamos el Presentador en la lista a exportar");
          lEntradaExportacion.add("TIPO0");
          lEntradaExportacion.add(new Long(1));
        }

        // Holds the result of the move for each declarant, and that result is also the entry's
        // key.
        long idFisico = 1;
        long id = 0;

        motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasBotonesObtencion);

        for (int i = 0; i < lista.size(); i++) {
          // Recuperamos la identidad del registro TIPO1
          id = new Long(lista.get(i).toString()).longValue();
          this.motor.moveFirst("TIPO1");
          idFisico = this.motor.move("TIPO1", id - 1);
          // The original support type of each declarant is saved before its support rules run.
          this.guardarTipoSoporte(modeloActual, idFisico);

          // A cancellation set in the support panel stops the loop and returns an empty list
          // without exporting.
          if (PanelObtencionSoporteDescriptor.cancelarProceso) {
            return new ArrayList();
          }

          // Provocamos que la regla se dispare
          motor.chequear("T1_SOPORTE");

          // Entries are [table, key] pairs in order: the presenter first, when present, then each
          // declarant.
          lEntradaExportacion.add("TIPO1");
          lEntradaExportacion.add(new Long(idFisico));

        }

        logger.log(Level.INFO,
                   "OBTENCIÓN: Fin de la carga de registros a exportar");

        // One call exports every entry together and splits it into volumes of tamVolumenes.
        exportador.setCaracterFinalSello('M');
        exportador.setTamVolumenes(tamVolumenes);

        logger.log(Level.INFO,
                   "OBTENCIÓN: Obtención Empiezo a exportar");

        result = exportador.exporta(lEntradaExportacion);

        logger.log(Level.INFO,
                   "OBTENCIÓN: Obtención Termino de exportar");

        return result;
      } catch (Exception e) {
              logger.log(Level.SEVERE, 
                               "obtencionFicheroEnSoporte:" + 
                               e.toString());
      } finally{
              this.motor.setTipoReglaBusqueda(estadoInicial);
      }
      return new ArrayList();
    }

    // ---- from part 7
   //guardamos los tipos de periodos originales de todas las declaraciones.

    private ArrayList obtencionFicheroEnInternet(ModeloVO p_objTipoDeclaracion, ArrayList listaNIF
            , ExportacionBOE ImpExpBoe) {
        // Exports each declarant for the internet on its own. listaNIF holds 1-based positions,
        // not NIFs. Each record gets its internet rules and one export call, and all files and
        // extra data are collected. Returns [files, extra data]; an error keeps what was gathered
        // before it.
        ArrayList lista = new ArrayList();
        ArrayList resultadoImportar = new ArrayList();
        ArrayList contenidoFichero = new ArrayList();
        ArrayList contenidoCampoAdicional = new ArrayList();

        try {
           
                long contador = 0;
                for (int i = 0; i < listaNIF.size(); i++) {
                    String nif = (String) listaNIF.get(i);
                    contador = 0;
                     // pongo el puntero en el primer registro
                     contador=motor.moveFirst("TIPO1");

                    // buscamos la posicion de un nif en Tipo1 a "i" desde contador
                    contador = (new Long(nif) - 1);
                    // hacemos un move a esa posicion
                    contador = motor.move("TIPO1", contador);

                    // Logs the unique ID of the declarant being exported.
                    logger.log(Level.CONFIG, "" + motor.obtenerIdUnicoTabla("TIPO1"));

                    logger.log(Level.INFO, "OBTENCIÓN.obtencionFicheroEnInternet: "
                                          + "Nos movemos, hacemos saltar reglas de Botones y añadimos a la lista a exportar");
                    motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasBotonesObtencion);

                    //Iniciamos los tipos de soporte
                    inicializarTipoSoporte();

                    //Limpiamos el tipo de soporte para generar en el fichero el tipo de soporte pedido
                    guardarTipoSoporte(p_objTipoDeclaracion, contador);
                    motor.chequear("T1_INTERNET");

                    lista.add("TIPO1");
                    // The key is the result of the move, as in the support export.
                    lista.add(new Long(contador));

                    logger.log(Level.INFO, "OBTENCIÓN.obtencionFicheroEnInternet: "
                            + "Nif: (0)" + motor.obtenerPartida("T1_NIF"));

                    // The seal character is set on the field, which obtenerFicheros set to the
                    // same object that is passed in as ImpExpBoe.
                    ExportacionBoe.setCaracterFinalSello('M');
                    logger.log(Level.INFO, "OBTENCIÓN.obtencionFicheroEnInternet: "
                            + "Obtención Empiezo a exportar");
                    ArrayList resultadoExportar = ImpExpBoe.exporta(lista);
                    logger.log(Level.INFO, "OBTENCIÓN.obtencionFicheroEnInternet: "
                            + "Obtención Termino de exportar");
                    for (int x = 0; x < ((ArrayList) resultadoExportar.get(0)).size(); x++) {
                        contenidoFichero.add(((ArrayList) resultadoExportar.get(0)).get(x));
                    }
                    for (int x = 0; x < ((ArrayList) resultadoExportar.get(1)).size(); x++) {
                        contenidoCampoAdicional.add(((ArrayList) resultadoExportar.get(1)).get(x));
                    }
                    // Cleared so that each export call gets a single declarant.
                    lista.clear();
                }
              
            
       } catch (Exception ex) {
            logger.log(Level.INFO, "OBTENCIÓN obtencionFicheroEnInternet : Error crear fichero");
        }
       
       resultadoImportar.add(contenidoFichero);
       resultadoImportar.add(contenidoCampoAdicional);
       return resultadoImportar;

    }

    /**
     * Método que calcula el tipo de obtención.
     *
     * @param listaNIF Lista de listaNIF a los cuales se le va a calcular el tipo de obtención.
     * @param tipoDeclaracionSelector Confs del Tipo de declaración.
     * @return codigoError.
     */
    private ArrayList calcularTipoObtencion(ArrayList listaNIF, ModeloVO tipoDeclaracionSelector) {
        // Clears the PRESENTACION fields and, for each selected position, the TIPO1 support fields
        // (or those in PRESENTACION_TIPO1). It fires the export rules on T1_ESTADO_REG, then the
        // overflow rules when those return true, and adds code 99989 when T1_JUSTIFICANTE is
        // empty. With more than one declarant the presenter result is written to D_SOPORTE.
        String nif;
        ArrayList listadoErrores = new ArrayList();
        //Guardamos el {@link BaseDatos.IBaseDatos#getTipoReglaBusqueda() } actual
        int algoritmoValidacion = motor.getTipoReglaBusqueda();
        long contador = 0;

        logger.log(Level.INFO, "OBTENCIÓN.calcularTipoObtencion: "
                + "Limpieza de variables de control de obtención(DECLRACION)");
        ArrayList opcPresentacion = null;
        HashMap hPresentacion = new HashMap();
        ArrayList aPresentacion = new ArrayList();

        opcPresentacion = motor.obtenerOpcion("PRESENTACION");

        for (int i = 0; i < opcPresentacion.size(); i++) {
            String opcionPresentador[] = opcPresentacion.get(i).toString().split(",");
            hPresentacion.put(opcionPresentador[0], opcionPresentador[1]);
            aPresentacion.add(opcionPresentador[0]);
        }

        //Limpiamos la presentación
        for (int i = 0; i < hPresentacion.size(); i++) {
            // Each PRESENTACION entry is "TYPE,FIELD"; the field is cleared before the rules fill
            // it again.
            motor.establecerDatosExportacionPartida(
                    hPresentacion.get(aPresentacion.get(i).toString()).toString(),
                    new String(""), true);
        }

        for (int i = 0; i < listaNIF.size(); i++) {
            contador = 0;
            nif = (String) listaNIF.get(i);

            // pongo el puntero en el primer registro
            contador=motor.moveFirst("TIPO1");
            // buscamos la posicion de un nif en Tipo1 a "i" desde contador.            
            contador = (new Long(nif) - 1);
            // hacemos un move a esa posicion
            contador = motor.move("TIPO1", contador);

            logger.log(Level.INFO, "OBTENCIÓN.calcularTipoObtencion: "
                    + "Tratando al NIF: (0)" + motor.obtenerPartida("T1_NIF"));

            logger.log(Level.INFO, "OBTENCIÓN.calcularTipoObtencion: "
                    + "Limpieza de variables de control de obtención(TIPO1)");
            ArrayList opciones = null;

            opciones = motor.obtenerOpcion("PRESENTACION_TIPO1");

            if (opciones.size() == 0) {
                //Limpiannos los soportes
                motor.establecerDatosExportacionPartida("T1_SOPORTE", new String(""), true);
                motor.establecerDatosExportacionPartida("T1_PAPEL", new String(""), true);
                motor.establecerDatosExportacionPartida("T1_INTERNET", new String(""), true);
            } else {
                for (int x = 0; x < opciones.size(); x++) {
                    motor.establecerDatosExportacionPartida(opciones.get(x).toString(), new String(""), true);
                }
            }

            logger.log(Level.INFO, "OBTENCIÓN.calcularTipoObtencion: "
                    + "Hacemos saltar las reglas de Exportación");
            motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasExportacion);

            // The overflow rules run only when the export rules report true.
            if (motor.chequear("T1_ESTADO_REG")) {
                motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasDesbordamiento);
                motor.chequear("T1_ESTADO_REG");
            }

            // An empty receipt field after the rules adds code 99989 with no location.
            if (motor.obtenerPartida("T1_JUSTIFICANTE").toString().length() == 0) {
                añadirErrorImportacion(listadoErrores, "99989");
            }
        }

        //Solo en caso de que se increte varios registros tipo1 añadimos el soporte y chequeamos el presentador
        if (listaNIF.size() > 1) {

            logger.log(Level.INFO, "OBTENCIÓN.calcularTipoObtencion: "
                    + "Varios declarantes - Limpieza Soporte (DECLRACION)");


            // Only models whose tree has TIPO0 check the presenter.
            if (motor.getArbolDatos().buscaHijo("TIPO0") != null) {
                //Limpiamos el soporte del Defecto
                motor.establecerDatosExportacionPartida("D_SOPORTE", new String(""), true);
                if (motor.recordCount("TIPO0") == 0) {
                    logger.log(Level.INFO, "OBTENCIÓN.calcularTipoObtencion: "
                            + "Varios declarantes - Error ESS03- No existe Presentador");
                    // Both a missing presenter and a presenter in state "9" set D_SOPORTE to
                    // "ESS03".
                    motor.establecerDatosExportacionPartida("D_SOPORTE", new String("ESS03"), false);
                } else if (motor.obtenerPartida("T0_ESTADO_REG").toString().compareToIgnoreCase("9") == 0) {
                    logger.log(Level.INFO, "OBTENCIÓN.calcularTipoObtencion: "
                            + "Varios declarantes - Error ESS02- Presentador con Errores");
                    motor.establecerDatosExportacionPartida("D_SOPORTE", new String("ESS03"), false);
                } else {
                    //Chequeamos el presentador solo si las reglas estan desactivadas o sino, se chequea si hocieron
                    // fallo al importar
                    if (motor.obtenerPartida("T0_ESTADO_REG").toString().compareToIgnoreCase("0") != 1) {
                        // compareToIgnoreCase("0") equals 1 only for texts such as "1", so the
                        // presenter is checked for state "" (-1), "0" (0) or "2" (2) and skipped
                        // for "1".
                        logger.log(Level.INFO, "OBTENCIÓN.calcularTipoObtencion: "
                                + "Varios declarantes - Chequeamos el Presentador");
                        // The presenter's errors follow the 99989 errors collected above.
                        listadoErrores.addAll(this.chequearPresentador(tipoDeclaracionSelector));
                    }


                    //Si queda en Error el Presentador no generamos el fichero
                    if (motor.obtenerPartida("T0_ESTADO_REG").toString().compareToIgnoreCase("1") != 0) {
                        // Any presenter state other than "1" after the check sets D_SOPORTE to
                        // "ESS02".
                        logger.log(Level.INFO, "OBTENCIÓN.calcularTipoObtencion: "
                                + "Varios declarantes - Error ESS02- Presentador con Errores");
                        motor.establecerDatosExportacionPartida("D_SOPORTE", new String("ESS02"), false);
                    }
                }
            }
        }

        //restauramos el algoritmo de validación original
        motor.setTipoReglaBusqueda(algoritmoValidacion);
        // The rule type was restored just above, and the 99989 entries come before the presenter's
        // errors.
        return listadoErrores;
    }
    
      /**
       * Limpia los periodos configurados y dispara las reglas de exportación sobre cada declarado.
       */
      private ArrayList calcularHabilitarPeriodos(ArrayList listaNIF, ModeloVO tipoDeclaracionSelector) {
        // Clears the PERIODOS fields and, for each selected position, the T1 copy of D_0A. It then
        // fires the export rules on T1_0A so the rules recompute each declarant's period.
        String nif;
        ArrayList listadoErrores = new ArrayList();
        //Guardamos el {@link BaseDatos.IBaseDatos#getTipoReglaBusqueda() } actual
        int algoritmoValidacion = motor.getTipoReglaBusqueda();
        long contador = 0;

        logger.log(Level.INFO, "OBTENCIÓN.calcularTipoObtencion: "
                + "Limpieza de variables de control de obtención(DECLRACION)");
        ArrayList opcPresentacion = null;
        HashMap hPeriodos = new HashMap();
        ArrayList aPeriodos = new ArrayList();

        opcPresentacion = motor.obtenerOpcion("PERIODOS");

        for (int i = 0; i < opcPresentacion.size(); i++) {
            String opcionPeriodos[] = opcPresentacion.get(i).toString().split(",");
            hPeriodos.put(opcionPeriodos[0], opcionPeriodos[1]);
            aPeriodos.add(opcionPeriodos[0]);
        }

        //Limpiamos la presentación
        for (int i = 0; i < hPeriodos.size(); i++) {
            motor.establecerDatosExportacionPartida(
                    hPeriodos.get(aPeriodos.get(i).toString()).toString(),
                    new String(""), true);
        }

        for (int i = 0; i < listaNIF.size(); i++) {
            contador = 0;
            nif = (String) listaNIF.get(i);

            // pongo el puntero en el primer registro
            contador=motor.moveFirst("TIPO1");
            // buscamos la posicion de un nif en Tipo1 a "i" desde contador.            
            contador = (new Long(nif) - 1);
            // hacemos un move a esa posicion
            contador = motor.move("TIPO1", contador);

            logger.log(Level.INFO, "OBTENCIÓN.calcularTipoObtencion: "
                    + "Tratando al NIF: (0)" + motor.obtenerPartida("T1_NIF"));

            logger.log(Level.INFO, "OBTENCIÓN.calcularTipoObtencion: "
                    + "Limpieza de variables de control de obtención(TIPO1)");

            for (int x = 0; x < hPeriodos.size(); x++) {

                String opcionPeriodo = hPeriodos.get(aPeriodos.get((x))).toString();
                if (opcionPeriodo.equals("D_0A")) {
                    // "D_0A" becomes "T1_0A": the first "D" is replaced by "T1".
                    String opcionDecRemplazada= opcionPeriodo.replaceFirst("D","T1");                    
                    motor.establecerDatosExportacionPartida(opcionDecRemplazada, new String(""), true);
                }                                    
            }
            logger.log(Level.INFO, "OBTENCIÓN.calcularTipoObtencion: "
                    + "Hacemos saltar las reglas de Exportación");
            motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasExportacion);

           

            motor.chequear("T1_0A"); 

          
            }

        

        //restauramos el algoritmo de validación original
        motor.setTipoReglaBusqueda(algoritmoValidacion);
        return listadoErrores;
    }

    /**
     * Método para chequear registro tipo 0.
     * @param tipoDeclaracionSelector, Confs del tipo de declaración.
     * @return listadoErrores.
     */
    public ArrayList chequearPresentador(ModeloVO tipoDeclaracionSelector) {
        // Clears the shared error list and checks the TIPO0 record when one exists and its state
        // does not sort below "0"; state "" gives -1 and is skipped. TRANS1 must be configured.
        // Errors are printed and the list so far returned.
        ArrayList listadoErrores = new ArrayList();
        try {
            ArrayList opciones = null;
            //Guardamos el {@link BaseDatos.IBaseDatos#getTipoReglaBusqueda() } actual
            int algoritmoValidacion = motor.getTipoReglaBusqueda();
            
            // Clearing first means ListaError then holds only this check's errors.
            ListaError.borrarError();
            
            logger.log(Level.INFO, "CHEQUEAR PRESENTADOR: Chequear Presentador");
            IGestorFicheros ficheroTraducciones = new GestorFicheros(motor.getGestorPrincipal());

            ficheroTraducciones.setRutaJar(tipoDeclaracionSelector.getConfigFile().getPath());

            String nombreFichero=null;
            opciones = motor.obtenerOpcion("TRANS1");
            if (opciones.size() == 0) 
            {
                throw new Exception("Falta campo TRANS1 en fichero de Opciones de Configuracion");
            } 
            else 
            {
                nombreFichero = opciones.get(0).toString();
            }

            ficheroTraducciones.setnombreFicheroTraducciones(nombreFichero);

            //  Chequeo el presentador Si lo hay y no esta en blanco
            if (motor.recordCount("TIPO0") != 0 && motor.obtenerPartida("T0_ESTADO_REG").toString().compareToIgnoreCase("0") != -1) {
                logger.log(Level.INFO, "CHEQUEAR PRESENTADOR: Chequando el Presentador");                                
                listadoErrores = chequearRegistroTipo0(tipoDeclaracionSelector, "TIPO0", ficheroTraducciones);
            }
            logger.log(Level.INFO, "CHEQUEAR PRESENTADOR: Fin chequeo del Presentador");
            //restauramos el algoritmo de validación original
            motor.setTipoReglaBusqueda(algoritmoValidacion);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return listadoErrores;
    }

    private ArrayList chequearRegistroTipo0(
    ModeloVO tipoDeclaracionSelector, String nombreTabla, IGestorFicheros ficheroTraducciones)
    {
        // For each TIPO0 record rule in the translation file: the export rules on T0_ESTADO_REG,
        // then the record rule itself, with the errors of both added to the list and to
        // ListaError.
        ArrayList listadoErrores = new ArrayList();

        try {



            //Obtenemos la lista de registros reglas Internas que vamos a validar
            ArrayList listaReglasClaveyNombre =
                    GestorTraducciones.cargarEstructuraReglasRegistroReglasFichero(
                    ((GestorFicheros) ficheroTraducciones).getFicheroGestorTraducciones(),
                    "Registro", "TIPO0");



            for (int x = 0; x < listaReglasClaveyNombre.size(); x++) {

                boolean chequearTabla = true;


                logger.log(Level.INFO, "CHEQUEAR TIPO0: Cambio de Reglas E");



                //Obtenemos las reglas de declaración para chequear en TIPO0.
                motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasExportacion);
                // compareTo gives -1 only for specific names; for "TIPO0" it is 0, so the export
                // rules always run here.
                if(nombreTabla.compareTo("TIPO0")!=-1)
                    {
                        
                        //Chequeamos las reglas
                        motor.chequear("T0_ESTADO_REG");
                        //Ponemos a chequearTabla a true para validar las reglas de registro.
                        chequearTabla = true;
                }
                    
                if (chequearTabla) {
                    
                    //Guardamos los errores generados por las reglas de exportación independientemente del modulo.
                    Long l = new Long(motor.obtenerIdUnicoTabla(nombreTabla));

                    //Guardams los errores generados por las reglas de validación en la tabla.
                    ArrayList listaErrores = motor.getListaErroresEnReglas();
                    if (listaErrores != null) {
                        listadoErrores = añadirErroresEnLista(tipoDeclaracionSelector,
                                listadoErrores, listaErrores, nombreTabla, l);
                    }

                    //Obtenemos las reglas de registro.
                    //Cambiamos las reglas de validación a registros.
                    motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasRegistro);



                    motor.chequear(listaReglasClaveyNombre.get(x).toString());
                    //Obtenemos los errores de esas reglas
                    listaErrores = motor.getListaErroresEnReglas();

                    //Guardams los errores generados por las reglas de validación en la tabla.
                    if (listaErrores != null) {
                        listadoErrores = añadirErroresEnLista(tipoDeclaracionSelector,
                                listadoErrores, listaErrores, nombreTabla, l);
                    }
                }
            }
        }catch(Exception ex){

            ex.printStackTrace();


        }
        return listadoErrores;
    }
    
        public Object getMotorVisual(){
            return this.motorVisual;
        }

        public IMotor getMotor(){
            return this.motor;
        }


        /**Metodo para Añadir un Registro en Filtros
         * @return valor booleano
         */

        public boolean abrirFiltroDeclarados() {
            // Makes sure a FILTRO record exists, because getWhereFiltro reads it; any exception
            // gives false.
            try {
                if (motor.recordCount("FILTRO") == 0) {
                    motor.añadirRegistro("FILTRO");
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * Deletes the current presenter and moves to the first remaining TIPO0 record; any failure
         * is logged and gives false.
         */
        public boolean borrarPresentador() {
            try {
               
                motor.borrarRegistro("TIPO0");
                motor.moveFirst("TIPO0");
                return true;

            } catch (Exception e) {
                logger.log(Level.SEVERE, "borrarPresentador:" + e.toString());
                return false;
            }
        }

        /**
         * Exceptions are not caught here and reach the caller.
         */
        public boolean borrarFiltro() {
           
                motor.borrarRegistro("FILTRO");
                motor.moveFirst("FILTRO");
                return true;
           

        }

        /**Metodo para recibir la cantidad de registros de una tabla
         * @param p_strTipoTabla tipo de tabla(TIPO1,TIPO2)
         * @return cantidad de registros
         */
        public long getRecordCount(String p_strTipoTabla) {
            // -1 means there is no engine, which is different from an empty table.
            if (motor != null) {
                return motor.recordCount(p_strTipoTabla);
            } else {
                return -1L;
            }
        }

        /**
         * Adds to p_aRegistros the IDs of the filtered rows that share the current record's IDINF,
         * and returns the list size, which includes any entries already in it. -1 when there is no
         * engine or no current record; an empty result throws inside the loop and clears the list.
         */
        public long getRecordCountFiltrado(String p_strTipoTabla, ArrayList p_aRegistros) {
            if (motor != null) {
                HashMap hash = motor.obtenerRegistroDatosTabla(p_strTipoTabla);
                if (hash == null) {
                    return -1;
                }
                String idinf = (String) hash.get("IDINF");

                // The prefix is the table name's first and last characters, TIPO2 giving T2, which
                // is what getWhereFiltro expects.
                String strWhere = getWhereFiltro(p_strTipoTabla.toString().substring(0, 1) + p_strTipoTabla.toString().substring(p_strTipoTabla.toString().length() - 1, p_strTipoTabla.toString().length()));
                String strSQL = "Select " + p_strTipoTabla + ".ID from " + p_strTipoTabla + " where IDINF=" + idinf;
                if(strWhere.length() != 0)
                {
                    strSQL += " AND " + strWhere;
                }
                // This class's ejecutaSQL freezes the engine around the query.
                ResultSet rsInternas = ejecutaSQL(strSQL);

                if (rsInternas != null) {
                    try {
                        // Recorrer el ResultSet, guardando los IDs obtenidos.
                        rsInternas.first();

                        // Reads rows until the cursor passes the last one; first() on an empty
                        // result leaves no current row, and getString throws.
                        while (true) {
                            p_aRegistros.add(rsInternas.getString(1));

                            rsInternas.next();

                            if (rsInternas.isAfterLast()) {
                                break;
                            }
                        }
                        rsInternas.close();
                    } catch (Exception e) {
                        p_aRegistros.clear();
                    }
                }
                return p_aRegistros.size();
            } else {
                return -1L;
            }
        }

        /**
         * Same loop over the full list SQL; the first column is the ID only when filtro is on,
         * otherwise it is the first configured column.
         */
        public long getRecordCountFiltrado(ModeloVO p_objTipoDeclaracion,String p_strTipoTabla, ArrayList p_aRegistros) {

            if (motor != null) {

                HashMap hash = motor.obtenerRegistroDatosTabla(p_strTipoTabla);
                if (hash == null) {
                    return -1;
                }
                String idinf = (String) hash.get("IDINF");

                String strSQL = getSQLListaDeclarados(p_objTipoDeclaracion," where "+p_strTipoTabla+".IDINF="+idinf,p_strTipoTabla);
                ResultSet rsInternas = ejecutaSQL(strSQL);

                if (rsInternas != null) {
                    try {
                        // Recorrer el ResultSet, guardando los IDs obtenidos.
                        rsInternas.first();

                        while (true) {
                            p_aRegistros.add(rsInternas.getString(1));

                            rsInternas.next();

                            if (rsInternas.isAfterLast()) {
                                break;
                            }
                        }
                        rsInternas.close();
                    } catch (Exception e) {
                        p_aRegistros.clear();
                    }
                }
                return p_aRegistros.size();


            } else {

                return -1L;
            }
        }
        
        /**
         * Adds to p_aRegistros the IDs of the children of the current TIPO1, in the user's list
         * order, and returns the list size. OrdenCol plus one picks the SQL header, which skips
         * "POS". OrdenAsc "2" orders by ID, "1" descending, and anything else ascending.
         */
        public long getRecordCountOrdenado(ModeloVO p_objTipoDeclaracion,String p_strTipoTabla, ArrayList p_aRegistros) {
            if (motor != null) {

                HashMap hash = motor.obtenerRegistroDatosTabla("TIPO1");
                
                String idinf = (String) hash.get("ID");
                String idPlural=".Lista_de_"+p_objTipoDeclaracion.getNombreRegistroPlural(p_strTipoTabla);
                String orden = idPlural+"_"+p_objTipoDeclaracion.getCodigo();
                
                String filtro = AccesoPreferencias.getValorPreferencia("SeleccionModelo", "OrdenAsc"+orden);
                String filtroCol = AccesoPreferencias.getValorPreferencia("SeleccionModelo", "OrdenCol"+orden);
                
                if(filtroCol == null) filtroCol = "1";
                if(filtro == null) filtro = "2";
                
                int filtroColInt = new Integer(filtroCol).intValue();
                filtroColInt++;
                // Column "1" becomes header index 2; the header list must be long enough or get
                // throws.
                String nombreCampo = getNombresColumnSQLListaDeclarados(p_objTipoDeclaracion, p_strTipoTabla).get(filtroColInt).toString();
                
                String tFiltro = "";
                int orden2 = new Integer(filtro).intValue();
                if(orden2 == 2)
                {
                    nombreCampo = "ID";
                }
                else if(orden2 == 1)
                {
                    tFiltro = "desc";
                }

                // For example "Select TIPO2.ID from TIPO2 where IDINF=57 order by T2_NIF desc".
                String strSQL = "Select " + p_strTipoTabla + ".ID from " + p_strTipoTabla + " where IDINF="+idinf+" order by " +
                                nombreCampo+" "+tFiltro;

                ResultSet rsOrdered = ejecutaSQL(strSQL);
                              
                
                if (rsOrdered != null) {
                    try {
                        // Recorrer el ResultSet, guardando los IDs obtenidos.
                        rsOrdered.first();

                       while (true) {
                            p_aRegistros.add(rsOrdered.getString(1));

                            rsOrdered.next();

                            if (rsOrdered.isAfterLast()) {
                                break;
                            }
                        }
                        rsOrdered.close();
                    } catch (Exception e) {
                        p_aRegistros.clear();
                    }
                }
                return p_aRegistros.size();
            } else {
                return -1L;
            }
        }
        /**
         * Same as the previous method, with the parent table given instead of TIPO1.
         */
        public long getRecordCountOrdenado(ModeloVO p_objTipoDeclaracion,String p_strPadreTipoTabla,String p_strTipoTabla, ArrayList p_aRegistros) {
            if (motor != null) {

                HashMap hash = motor.obtenerRegistroDatosTabla(p_strPadreTipoTabla);
                
                String idinf = (String) hash.get("ID");
                String idPlural=".Lista_de_"+p_objTipoDeclaracion.getNombreRegistroPlural(p_strTipoTabla);
                String orden = idPlural+"_"+p_objTipoDeclaracion.getCodigo();
                
                String filtro = AccesoPreferencias.getValorPreferencia("SeleccionModelo", "OrdenAsc"+orden);
                String filtroCol = AccesoPreferencias.getValorPreferencia("SeleccionModelo", "OrdenCol"+orden);
                
                if(filtroCol == null) filtroCol = "1";
                if(filtro == null) filtro = "2";
                
                int filtroColInt = new Integer(filtroCol).intValue();
                filtroColInt++;
                String nombreCampo = getNombresColumnSQLListaDeclarados(p_objTipoDeclaracion, p_strTipoTabla).get(filtroColInt).toString();
                
                String tFiltro = "";
                int orden2 = new Integer(filtro).intValue();
                if(orden2 == 2)
                {
                    nombreCampo = "ID";
                }
                else if(orden2 == 1)
                {
                    tFiltro = "desc";
                }

                String strSQL = "Select " + p_strTipoTabla + ".ID from " + p_strTipoTabla + " where IDINF="+idinf+" order by " +
                                nombreCampo+" "+tFiltro;

                ResultSet rsOrdered = ejecutaSQL(strSQL);
                              
                
                if (rsOrdered != null) {
                    try {
                        // Recorrer el ResultSet, guardando los IDs obtenidos.
                        rsOrdered.first();

                       while (true) {
                            p_aRegistros.add(rsOrdered.getString(1));

                            rsOrdered.next();

                            if (rsOrdered.isAfterLast()) {
                                break;
                            }
                        }
                        rsOrdered.close();
                    } catch (Exception e) {
                        p_aRegistros.clear();
                    }
                }
                return p_aRegistros.size();
            } else {
                return -1L;
            }
        }
        
        

        /**
         * Metodo para mover un registro de una tabla.
         * @param nombreTabla tabla en la que se mueve.
         * @param p_lPosicion posición a la que moverse.
         * @return true si el movimiento se ha realizado.
         */
        public boolean moverRegistro(String nombreTabla, long p_lPosicion) {
            // p_lPosicion is a 0-based offset from the first record, unlike the open methods,
            // which subtract 1 from a 1-based position.
            long contador = 0;
            contador = motor.moveFirst(nombreTabla);
            // movemos a la posicion indicada desde el primer registro
            if (contador != 0) {
                contador = motor.move(nombreTabla, p_lPosicion);
            }
            return contador != 0;
        }

        

        /**
        * Congelar motor.
        * @param congelar true/false para congelar o descongelar.
        */
        public void congelar(boolean congelar) {
            // Each congelar(true) replaces the stored freezer, so only the last one can be
            // released by congelar(false).
            if (congelar) {
                congeladorImpresion = new FreezerMotor(motor);
                congeladorImpresion.freeze();
            }
            else {
                if (congeladorImpresion != null) {
                    congeladorImpresion.unfreeze();
                    congeladorImpresion = null;
                }
            }
        }
                
        
	/**
        * Asignación del atributo PDF.
        * @param pdf pdf.
        */ 
	public void setPDF(String pdf) {
		this.cadenaPDF = pdf;
	}
        
        /**
        * Obtencion del atributo PDF.
        * @return Documento en PDF.
        */
        public String getPDF() {
            return this.cadenaPDF;
        }
        
         /**
        * Obtencion de la lista de Seleccion .
        * @return listaSeleccion.
        */
        public ArrayList getListaSeleccionObtencion() {
            return this.listaSeleccion;
        }


        public void generarDeclaracionParaBorrador() {
            // Fires the export rules on the current TIPO1 state field and puts the rule type back.
            int algoritmoValidacion = motor.getTipoReglaBusqueda();

            logger.log(Level.INFO, "GENERAR BORRADOR: "
                    + "Hacemos saltar las reglas de Exportación");
            motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasExportacion);
            motor.chequear("T1_ESTADO_REG");

            //restauramos el algoritmo de validación original
            motor.setTipoReglaBusqueda(algoritmoValidacion);
        }

        /**
         * Inicializar Tipo Soporte. Vacía la lista de tipos de soporte originales.
         */
        private void inicializarTipoSoporte() {
            // Clears the saved support types; each export pass calls this before saving its own.
            tipoSoporteOriginal = null;
        }
        
          /**
         * Inicializar Tipo Periodo. Vacía la lista de tipos de periodo originales.
         */
        public void inicializarTipoPeriodo() {
            tipoPeriodoOriginal = null;
        }

    // ---- from part 8

  
  private boolean guardarTipoSoporte(ModeloVO modelo, long registro) {
    // Appends the pair (registro, current T1_TIPO_SOPORTE); restaurarTipoSoporte later opens
    // registro with move(registro - 1).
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
  /**
   * Writes the saved support types back under the export rules, opening each saved position in
   * turn. A null list is success. The rule type is restored in finally, and any error gives false;
   * the list is kept after restoring.
   */
  public boolean restaurarTipoSoporte() {

    try{	
    	 int modoAnterior = motor.getTipoReglaBusqueda();
    		 try {
    			 if (tipoSoporteOriginal  == null) return true;
    			 if (tipoSoporteOriginal.size() > 0) {
    					logger.log(Level.CONFIG,"RESTAURAR "+tipoSoporteOriginal.size());    		
    					motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasExportacion);
    					for (int cont=0;cont<tipoSoporteOriginal.size();cont+=2) {
    						motor.moveFirst("TIPO1");
    						motor.move("TIPO1", new Long(tipoSoporteOriginal.get(cont).toString())-1);
    						motor.partidaModificada("T1_TIPO_SOPORTE",tipoSoporteOriginal.get(cont+1).toString());
    					}	     		
    				}
    			 
    		 } catch(Exception e) {
    			 return false;
    		 }	
      finally {
    	  motor.setTipoReglaBusqueda( modoAnterior );
      }

    } catch(Exception e) {
    	return false;
    }			
	return true;
  }
  /**
   * Writes the saved periods back under the export rules and then clears the list, so a second
   * call does nothing. The rule type is restored in finally, and any error gives false.
   */
  public boolean restaurarPeriodo() {

	 try {
	    	 int modoAnterior = motor.getTipoReglaBusqueda();
	    	 motor.setTipoReglaBusqueda(TipoValidacionReglas.DispararReglasExportacion);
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
   * Runs the query inside a freeze so the engine's current records are the same afterwards. The
   * ResultSet is returned open, and the caller must close it.
   */
  public ResultSet ejecutaSQL(String sentencia) {
	  Object gestor = null;
	  FreezerMotor freezerMotor = new FreezerMotor(motor);
	  freezerMotor.freeze();
	  
		ResultSet resultadoSQL = motor.ejecutaSQL(sentencia);
		
		freezerMotor.unfreeze();
		
		return resultadoSQL;
	  
  }

  /**
   * Imports from an open database connection. The result starts as code 99992 with outcome 10, and
   * a successful validation replaces that. Columns can be left out, AGREGAR is applied unless
   * repeated NIFs are allowed, and the data is loaded with rules frozen. The listeners always get
   * an end event.
   */
  public ArrayList importacionDesdeBBDD(ModeloVO modelo,String nombreOrigen,ArrayList colExcluir,ArrayList pListener,Connection con) {
    
	  Object reglasValidacion= null;
	  ArrayList retorno = null;
	  Object reglasAnterior = null;
	  FreezerMotor freezerMotor = null;
	  try {
		  nombreFicheroImportacion = nombreOrigen;
		  
		  ListaError.borrarError();
	      retorno = new ArrayList();			
	      añadirErrorImportacion(retorno,"99992");
          ultimoResultadoImportacion=10;        
		  gestorImportacion=new GestorFicheros(motor.getGestorPrincipal());
		  progreLis = pListener;
 	      gestorImportacion.addProgressListener(this);

		  // TRANSODBC must be configured; without it get(0) throws into the catch.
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
	    	  // The default ODBC validator; a custom class must extend it because of the cast
	    	  // below.
	    	  reglasValidacion= new com.selbezo.GestionFicheros.Importacion.ODBC.ReglasValidacion(gestorImportacion,this.motor);		    	       
	      }
	      // Para poder excluir columnas.		    
	      com.selbezo.GestionFicheros.Importacion.ODBC.ReglasValidacion cls = (com.selbezo.GestionFicheros.Importacion.ODBC.ReglasValidacion)reglasValidacion;		  
	      if (colExcluir != null) {
	    	  if (colExcluir.size() > 0) {
	    	      ArrayList campos = cls.getCamposTransODBC();
	    	      // The translation fields come in groups of four starting with [table, field], so
	    	      // cont / 4 is the column index; colExcluir [1] leaves out the group that starts
	    	      // at element 4.
	    	      for (int cont=0;cont<campos.size();cont+=4) {	    	    	  
	    	    	  // contains turns cont / 4 into an Integer, so colExcluir must hold Integers
	    	    	  // to match.
	    	    	  if (colExcluir.contains(cont/4)) {
	    	    		  try {
	    	    			  // The translation table's TABLAORIGEN property names the source
	    	    			  // table from which the field is left out.
	    	    			  cls.excluyeCampoDeTabla(((GestorTraducciones) gestorImportacion.getGestorTraducciones()).getTabla( campos.get(cont).toString() ).get("TABLAORIGEN").toString(), campos.get(cont+1).toString() );
	    	    		  } catch (Exception exp) {
	    	    			  throw new Exception("No encuentro propiedad TABLAORIGEN de tabla "+campos.get(cont).toString()); 
	    	    		  }
	    	    	  }
	    	      }		    	  
	    	      Object lista;
	    	  }			  
	      }
	      	      
	      // A null connection adds 99993 after 99992 and throws, so the caller gets both codes.
	      if (con == null) {
	    	      añadirErrorImportacion(retorno,"99993"); 
                throw new Exception("Imposible abrir conexión con Base de datos : "+nombreOrigen); 
          }
	      
	      String rptidNif = AccesoPreferencias.getValorPreferencia("Plataforma", "puedoRepetirNifTipo1_"+modelo.getCodigo());
	      // A missing preference counts as "false", so aggregation is set up.
	      if (rptidNif==null) rptidNif = "false";
	      if (rptidNif.equals("false") || !modelo.getUtilizarPreferenciaRepetirNif()) {
		      ArrayList agregar = motor.obtenerOpcion("AGREGAR");
		      if (agregar.size() > 0) {	    	 
		    	  for(int cont=0;cont < agregar.size(); cont++) {
		    		  ArrayList lcampos = new ArrayList();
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
		  // Events are turned off for the whole load and turned back on in finally.
		  freezerMotor.freeze(true);
		  
		  // Importacion datos-----------------------------------	              
	      if (cls.reglasDeValidacion(con,true)) {			               
		        retorno.clear();
		        ultimoResultadoImportacion = 0;
		        if (cls.existeWarning("99950")) {
		                ultimoResultadoImportacion+=1;
		                añadirErrorImportacion(retorno,"99950");
		        } 
	      } else {
		        // Failure keeps 99992 first and adds the validator's own errors after it.
		        retorno.addAll(cls.getGestorFichero().getListaErrores());
	      }	               
	      HashMap estadisticas= gestorImportacion.getEstadisticasTotales();
          // Nothing read and no errors gives 99991.
          if (retorno.size()==0 && ((HashMap)estadisticas.get("LEIDOS")).size()==0){
              añadirErrorImportacion(retorno,"99991");
          } 
          // With errors and zero rows imported, 99992 is removed so the specific errors remain. If
          // some rows went in, all errors are replaced by 99992 alone. The result is 10 either way.
          // A successful run with only the 99950 warning (result 1) keeps it.
          if (ultimoResultadoImportacion != 1 && retorno.size()>0) {
                ultimoResultadoImportacion=10;
                if (((HashMap)estadisticas.get("IMPORTADOS")).size()==0) {
                        borrarErrorImportacion(retorno,"99992");
                } else {
                    retorno.clear();
                    añadirErrorImportacion(retorno,"99992");
                }
          }
          // The listeners get the statistics whether the import passed or failed.
          fireProgressEnd(estadisticas);
	  } catch(Exception e) {
		  if (e != null) {
		    logger.log(Level.SEVERE,"importacionDesdeBBDD:"+e.toString());  
		  }
		  // After an exception the listeners still get an end event, with empty statistics.
		  fireProgressEnd(new HashMap() ); 
	  }
	  finally {
		  
		  if (freezerMotor != null) {
			  freezerMotor.unfreeze();		  
			  freezerMotor=null;
		  }
		  reglasValidacion = null;
		  freezerMotor = null;
		  // The manager is set to null so that cancelarImportacion does nothing once the import
		  // has ended.
		  gestorImportacion=null;
	  }
	  return retorno;
  }

  /**
   * Removes only the last entry whose error ID equals codigo; with two 99992 entries only the
   * second goes.
   */
  private void borrarErrorImportacion(ArrayList<RegError> errores, String codigo) {
    Iterator iter = errores.iterator();
    RegError rb=null;
    while(iter.hasNext()) {
      RegError ro= (RegError) iter.next();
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
  
  /**
   * Imports an XML file. Tables listed in TRANSXML_BORRA_CONTENIDO are emptied first, so their
   * data is gone even if the import fails. TRANSXML_TABLAS_PRELECTURA lists the tables loaded
   * beforehand. An optional TRANSXML_XSLT stylesheet rewrites the input into a temporary file,
   * which is deleted in finally. Returns the merged errors and warnings.
   */
  public ArrayList importacionFicheroXML(ModeloVO modelo,String nombreOrigen,String cadSQL
		  								 ,ArrayList pListener,String proveedorConexion) {
	  Object reglasValidacion= null; 
	  ArrayList retorno = new ArrayList();
	  ArrayList datos  = new ArrayList();
	  FreezerMotor freezerMotor = null;
	  Object reglasAnterior = null;
	  String fichTemp="";
	  
	  try{
		  nombreFicheroImportacion = nombreOrigen;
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
    	  // TRANSXML must be configured; without it get(0) throws into the catch.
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
		  
	      // Unlike the database import, AGREGAR is applied here without checking the repeated-NIF
	      // preference.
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
		  // Events are turned off during the load and turned back on in finally.
		  freezerMotor.freeze(true);		  
		  
		  //Libreria externa XSLT.
		  ArrayList Xslt = motor.obtenerOpcion("TRANSXML_XSLT");
		  if (Xslt.size() > 0) {	    	
                InputStream fichero = FuncionesUtiles.getRecurso(Xslt.get(0).toString(), modelo.getConfigFile().getPath());
		  		StreamSource stylesource = new StreamSource(fichero);
		  		TransformerFactory factoriaTransformer = TransformerFactory.newInstance();
		  		// An empty value for this JAXP attribute allows no protocol for external DTD
		  		// access during the transformation.
		  		factoriaTransformer.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		  		Transformer transformer = factoriaTransformer.newTransformer(stylesource);
		  		fichTemp = java.io.File.createTempFile("xml", ".xml").toString();
		  		StreamSource source = new StreamSource(nombreOrigen);
		  		// The stream is closed in finally so that the validator can read the file and
		  		// finally can delete it.
		  		FileOutputStream salida = new FileOutputStream(fichTemp);
		  		try {
		  			StreamResult resultado = new StreamResult(salida);
		  			transformer.transform(source, resultado);
		  		} finally {
		  			// Se cierra para poder leerlo y borrarlo despues.
		  			salida.close();
		  		}
		  		// From here on the validator reads the transformed file instead of the original.
		  		nombreOrigen = fichTemp;   
		  }	
	      if (!cls.reglasDeValidacion( nombreOrigen )) {
	    		  datos = addListaWE(datos,cls.getListaWarning());
	              retorno = addListaWE(retorno,cls.getListaErrores());
	              // A failure with no specific errors gets 99994, so the list is never empty.
	              if (retorno.size()==0) añadirErrorImportacion(retorno,"99994");
	      }
	      else {
	    	  datos = addListaWE(datos,cls.getListaWarning());
	      }
	      HashMap estadisticas = gestorImportacion.getEstadisticasTotales();
	      
	      fireProgressEnd(estadisticas);  
	      // The statistics must include an "IMPORTADOS" map with Integer counts.
	      HashMap tmp = ((HashMap)estadisticas.get("IMPORTADOS"));	      
                Set lHashMp= tmp.keySet();
                Iterator iteK = lHashMp.iterator();
	        String tblPrin = "";
//	             ****** DETALLE DE LA IMPORTACION ********
                logger.log(Level.INFO,"IMPORTACIÓN: Importados");
	      	while(iteK.hasNext()) {
    	        String val2 = iteK.next().toString();
    	        logger.log(Level.INFO,"IMPORTACIÓN:{0}"+val2+" = "+((Integer)tmp.get(val2)).toString());
    	        logger.log(Level.CONFIG,val2+" = "+((Integer)tmp.get(val2)).toString());
    	    }
	        logger.log(Level.INFO,"IMPORTACIÓN: Fin");
	      // ------------------------------------------------------------------------------------
		  ultimoResultadoImportacion=0;
          // Warnings add 1 and errors add 10, so warnings only give 1.
          if (datos.size()>0) ultimoResultadoImportacion+=1;
          if (retorno.size()>0) ultimoResultadoImportacion+=10;
          // Merges the warnings into the errors and cuts the list to twice the error limit, as
          // importacionFichero does.
          retorno = revisionWarningYErrores(retorno,datos,gestorImportacion.getMaxErrores());
	  } catch(Exception e) {
		  if (e != null) {
			    logger.log(Level.SEVERE,"importacionDesdeBBDD:"+e.toString());
		  }
		  fireProgressEnd(new HashMap() );
	  }
	  finally {  
		  // The temporary file name is empty when no XSLT ran, and then nothing is deleted.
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
  
  
  /**
   * Fills contenedor with two header rows and then one row per declarant of the query list; every
   * cell, the leading TIPO1.ID included, is formatted and no row number is added. Returns false on
   * SQLException.
   */
  public boolean listaConsultaDeclaraciones(ModeloVO vo, Collection contenedor) {
		boolean retorno = false;
		if (contenedor == null)  return retorno;  
		
		ResultSet chkLista = motor.ejecutaSQL(getSQLListaConsultaDeclaraciones(vo));
		try {
			Vector campos;
			contenedor.add(getNombresColumnSQLListaConsultaDeclaraciones(vo));
			contenedor.add(getNombresColumnListaConsultaDeclaraciones(vo)); 
			ResultSetMetaData meta = chkLista.getMetaData();
			while(chkLista.next()) {
				campos = new Vector();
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

    // ---- from part 9


	private String getSQLListaConsultaDeclaraciones(ModeloVO vo) {
		// Builds the declarant query SQL. The base SELECT comes from the DECLARANTES_CONSULTA
		// cache or configuration. TIPO1.ID always comes first, and the FILTRO conditions and joins
		// are always added, whatever the filtro flag.
		String SelectPri = vo.getModeloProperties().getProperty("DECLARANTES_CONSULTA_SQL");
		String numTabla = new String();
		String TABLA = new String();
		if (SelectPri == null) {
			String Select = "DECLARANTES";
			String Tabla = null;
			Vector TEXTOCAMPOS = null;
			Vector CAMPOS = null;
			String nombresColumnas;

			DeclarantesConsultaConfigXmlHandler configuracionDeclarantes = new DeclarantesConsultaConfigXmlHandler(
					Select, vo);

			Tabla = configuracionDeclarantes.getTabla();
			CAMPOS = configuracionDeclarantes.getCampos();
			TEXTOCAMPOS = configuracionDeclarantes.GetLabels();
			// Sin configuración se muestran el NIF y el nombre de la tabla 1
			if (Tabla.length() == 0) {
				// With no configuration only the NIF and name of TIPO1 are listed.
				SelectPri = "select TIPO1.T1_NIF, TIPO1.T1_NOMBRE from TIPO1";
				nombresColumnas = ("["
						+ InformativasMensajes.getString("ModeloPlataformaInformativas.Consulta.Tabla.Columnas.Texto")
						+ "]").replace("| ", "# ");
				numTabla = "[" + "T1_NIF" + "# " + "T1_NOMBRE" + "]";
			} else {
				String strCampo;

				strCampo = "select ";
				for (int i = 0; i < CAMPOS.size(); i++) {
					strCampo += Tabla + "." + CAMPOS.get(i);
					if (i < CAMPOS.size() - 1)
						strCampo += ",";
				}
				SelectPri = strCampo + " from " + Tabla;
				nombresColumnas = join(TEXTOCAMPOS);
				numTabla = join(CAMPOS);
			}

			// The cache also feeds getNombresColumnSQLListaConsultaDeclaraciones and
			// getNombresColumnListaConsultaDeclaraciones.
			vo.getModeloProperties().setProperty("DECLARANTES_CONSULTA_SQL", SelectPri);
			vo.getModeloProperties().setProperty("DECLARANTES_CONSULTA_NAMES", nombresColumnas);
			vo.getModeloProperties().setProperty("DECLARANTES_CONSULTA_COLSQL", numTabla);
		}

		// Incluimos TIPO1.ID en el select siempre
		int i = SelectPri.indexOf((int) ' ');
		// The text after the first space gets TIPO1.ID added in front, as in the filtered
		// declarant list.
		if (i != -1) {
			String cadena = SelectPri.substring(i + 1);
			SelectPri = "select TIPO1.ID," + cadena;
		}

		NodoArbol declaracion = null;
		String condicionesTipo1 = "";
		String InnerAdicional = "";
		boolean isJoin = false;
		String alias1 = "T1";
		boolean hijosfiltrados = false;
		// The TIPO1 condition is read on every call, because this list is always filtered.
		condicionesTipo1 = getWhereFiltro(alias1);

		NodoArbol registro = null;
		ArrayList condicionesHijoSQL = new ArrayList();
		int totalRegistros = vo.getNumeroMultiTabla();
		String cadenaHijo = "";
		String InnerFinal = "";
		boolean esPrimero = true;
		int aliasHijo = 0;

		String[] nombreRegistro = new String[totalRegistros];
		// Barremos todos los registros posibles
		for (int iContador = 0; iContador < totalRegistros; iContador++) {
			// Multi-table names are kept in an array indexed like the configuration.
			nombreRegistro[iContador] = vo.getMultiTabla(iContador).getNombre();

			declaracion = motor.getArbolDatos().buscaHijo(nombreRegistro[iContador]);

			// Comprobamos si algún hijo del registro tiene filtro
			int iNumeroHijos = 0;
			hijosfiltrados = false;
			if (declaracion != null) {
				// Recorremos hijos
				iNumeroHijos = declaracion.numeroHijos();
				for (aliasHijo = 0; aliasHijo < iNumeroHijos; aliasHijo++) {

					registro = declaracion.getHijo(aliasHijo);
					cadenaHijo = getWhereFiltro(getPrefijo(registro.getNombreNodo()));

					if (cadenaHijo != null && cadenaHijo.length() != 0) {
						hijosfiltrados = true;
					}
				}
			}
			String filtroNombreRegistro = getPrefijo(nombreRegistro[iContador]);
			// Se entra si el registro o alguno de sus hijos tiene filtro
			cadenaHijo = getWhereFiltro(filtroNombreRegistro);
			// A table is joined when it or one of its children has a condition; only its own
			// condition goes into the WHERE list.
			if ((cadenaHijo != null && cadenaHijo.length() != 0) || hijosfiltrados == true) {
				if (cadenaHijo != null && cadenaHijo.length() != 0) {
					condicionesHijoSQL.add(cadenaHijo);
				}
				isJoin = true;
				// Each join wraps the earlier expression, and TIPO1 appears only in the first, as
				// in getSQLListaDeclaraciones.
				InnerAdicional = " (" + InnerFinal;
				// El alias 1 es la tabla del Tipo 1, no cambia nunca
				if (esPrimero == true) {
					InnerAdicional += " TIPO1 ";
					esPrimero = false;
				}
				InnerAdicional += " INNER JOIN " + nombreRegistro[iContador] + " ON TIPO1.ID = "
						+ nombreRegistro[iContador] + ".IDINF " + ")";
				InnerFinal = InnerAdicional;

				/** Recorremos de nuevo */
				if (hijosfiltrados == true) {
					for (int iContador2 = 0; iContador2 < iNumeroHijos; iContador2++) {
						registro = declaracion.getHijo(iContador2);
						String prefijoCondicion = registro.getNombreNodo();
						cadenaHijo = getWhereFiltro(getPrefijo(prefijoCondicion));
						if ((cadenaHijo != null && cadenaHijo.length() != 0)) {
							condicionesHijoSQL.add(cadenaHijo);
							isJoin = true;
							InnerAdicional = " (" + InnerFinal;
							InnerAdicional += " INNER JOIN " + registro.getNombreNodo() + " ON "
									+ nombreRegistro[iContador] + ".ID = " + registro.getNombreNodo() + ".IDINF " + ")";
							InnerFinal = InnerAdicional;
						}
					}
				}
			}

		}

		// Joins can repeat TIPO1 rows, so DISTINCT is added and the FROM TIPO1 part is replaced by
		// the joins.
		if (isJoin == true) {
			String textMax = SelectPri;
			// Se añade DISTINCT y se sustituye la tabla del FROM por los joins
			int i2 = textMax.indexOf((int) ' ');
			if (i2 != -1) {
				String cadena = textMax.substring(i2 + 1);
				textMax = "select DISTINCT " + cadena;
				String textCorteTIPO1 = textMax.substring(0, textMax.lastIndexOf("TIPO1"));
				SelectPri = textCorteTIPO1 + InnerFinal;
			}
		}

		// The TIPO1 condition leads and the table conditions follow after AND; with none, the
		// first table condition opens the WHERE.
		if (condicionesTipo1 != null && !condicionesTipo1.equals("")) {
			SelectPri = SelectPri + " WHERE " + condicionesTipo1;
			for (int iContador = 0; iContador < condicionesHijoSQL.size(); iContador++) {
				if (iContador == 0) {
					SelectPri = SelectPri + " AND ";
				}
				SelectPri = SelectPri + condicionesHijoSQL.get(iContador);
				if (iContador < condicionesHijoSQL.size() - 1) {
					SelectPri = SelectPri + " AND ";
				}
			}
		} else {
			for (int iContador = 0; iContador < condicionesHijoSQL.size(); iContador++) {
				if (iContador == 0) {
					SelectPri = SelectPri + " WHERE ";
				}
				SelectPri = SelectPri + condicionesHijoSQL.get(iContador);
				if (iContador < condicionesHijoSQL.size() - 1) {
					SelectPri = SelectPri + " AND ";
				}
			}
		}
		// Rows come sorted by TIPO1.ID.
		SelectPri += " order by TIPO1.ID";
		logger.log(Level.CONFIG, SelectPri);
		return SelectPri;
	}

	/**
	 * "POS" comes first even though the query rows have no number column, so it lines up with the
	 * leading ID column.
	 */
	private Vector getNombresColumnSQLListaConsultaDeclaraciones(ModeloVO vo) {
		String key = "DECLARANTES_CONSULTA";
		Vector v = new Vector();
		v.add("POS");
		String stColumnSQL = (String) vo.getModeloProperties().getProperty(key + "_COLSQL");
		if (stColumnSQL == null) {
			v.add("T1_NIF");
			v.add("T1_NOMBRE");
		} else {
			String[] aColumnSQL = stColumnSQL.substring(1, stColumnSQL.length() - 1).split("# ");
			for (int i = 0; i < aColumnSQL.length; i++) {
				v.add(aColumnSQL[i]);
			}
		}
		return v;
	}

	/**
	 * Display headers of the declarant query, from the cache or as NIF and a localized label after
	 * "POS".
	 */
	private Vector getNombresColumnListaConsultaDeclaraciones(ModeloVO vo) {
		Vector v = new Vector();
		v.add("POS");
		String key = "DECLARANTES_CONSULTA";
		String stColumnSQL = (String) vo.getModeloProperties().getProperty(key + "_NAMES");
		if (stColumnSQL == null) {
			v.add("NIF");
			v.add(InformativasMensajes.getString("ModeloPlataformaInformativas.Consulta.Tabla.Columna"));
		} else {
			String[] aColumnSQL = stColumnSQL.substring(1, stColumnSQL.length() - 1).split("# ");
			for (int i = 0; i < aColumnSQL.length; i++) {
				v.add(aColumnSQL[i]);
			}
		}
		return v;
	}

	/**
	 * Fills modelo with two header rows, one formatted row per child of the given parent ID, and,
	 * when totals are configured, a last row with the formatted sum of each totalled column and ""
	 * elsewhere. An empty ID or a null collection gives false.
	 */
	public boolean listarConsultaDeclarados(ModeloVO vo, Collection modelo, String nombreTablaDeclaraciones,
			Object otroID) {

		boolean bRet = false;

		if (modelo == null)
			return bRet;
		if (otroID.toString().length() == 0)
			return bRet;

		ResultSet res = null;

		// Obtenemos la sql de consulta
		String SQL = getSQLListaConsultaDeclarados(vo,
				" where " + nombreTablaDeclaraciones + ".IDINF=" + otroID.toString(), nombreTablaDeclaraciones);
		// Realizamos la SQL y devolvemos el resultado
		res = motor.ejecutaSQL(SQL);

		try {
			// Información de la cabecera

			// Recogemos los nombres de columnas
			Object columNames = getNombresColumnSQLListaConsultaDeclarados(vo, nombreTablaDeclaraciones);
			modelo.add(columNames);
			// Recogemos la visualización de esas columnas
			columNames = getNombresColumnListaConsultaDeclarados(vo, nombreTablaDeclaraciones);
			modelo.add(columNames);

			// null when the list has no totals property; otherwise a map from column name to a
			// running BigDecimal starting at 0.
			HashMap totales = getCamposATotalizar(vo, nombreTablaDeclaraciones);

			ResultSetMetaData rsmd = res.getMetaData();
			while (res != null && res.next()) {
				Vector listaValores = new Vector();
				for (int i = 1; i <= rsmd.getColumnCount(); i++) {
					// Si la columna es importes formateo de manera adecuada
					Object objLTemp = formatearValorParaLista(rsmd.getColumnName(i), res.getString(i));
					if (totales != null) {
						BigDecimal importe = (BigDecimal) (totales.get(rsmd.getColumnName(i)));
						if (importe != null) {
							// The raw text is turned into a BigDecimal through Double; "12.5" adds
							// 12.5 to the running total.
							BigDecimal total = importe
									.add(new BigDecimal(new Double(res.getString(i)).toString()));
							totales.put(rsmd.getColumnName(i), total);
						}
					}
					listaValores.add(objLTemp);
				}
				modelo.add(listaValores);
			}

			// The totals row comes after all the data rows, so it is always the last element.
			if (totales != null) {
				Vector listaValores = new Vector();
				for (int i = 1; i <= rsmd.getColumnCount(); i++) {
					// Si la columna es importes formateo de manera adecuada
					BigDecimal importe = (BigDecimal) (totales.get(rsmd.getColumnName(i)));

					if (importe != null)
						listaValores.add(formatearValorParaLista(rsmd.getColumnName(i), importe));
					else
						listaValores.add("");

				}
				modelo.add(listaValores);
			}

			res.close();
			bRet = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return bRet;
	}

	/**
	 * Returns a map from each column listed in _CONSULTA_TOTALES to 0, or null when the property
	 * is missing. The default "[]" splits into a single empty name, so the map is non-null,
	 * matches no column, and the totals row is all "".
	 */
	private HashMap getCamposATotalizar(ModeloVO vo, String nombreTablaDeclaraciones) {
		ResultSet res = null;
		HashMap res2 = new HashMap();
		String nodoReconocedor;
		if (vo.getMultiTabla(nombreTablaDeclaraciones.toString()) != null) {
			nodoReconocedor = vo.getMultiTabla(nombreTablaDeclaraciones).getSelect();
		} else {
			ConfigListaRegistros config = obtenerConfig(vo, nombreTablaDeclaraciones);
			nodoReconocedor = config.getNombreLista();
		}
		String DeclaTotales = (String) vo.getModeloProperties().getProperty(nodoReconocedor + "_CONSULTA_TOTALES");
		if (DeclaTotales == null) {
			return null;
		} else {
			String[] aTotalDeclaracion = DeclaTotales.substring(1, DeclaTotales.length() - 1).split("# ");
			for (int i = 0; i < aTotalDeclaracion.length; i++) {
				res2.put(aTotalDeclaracion[i], new BigDecimal(0.0));
			}
		}
		return res2;
	}

	/**
	 * Builds the query SQL for a child table, from the cache or the configuration. The table's ID
	 * comes first, filtered child tables are joined, and whereAdicional, which must start with a
	 * WHERE, gets the child and own filter conditions added with AND. Rows are sorted by ID.
	 */
	private String getSQLListaConsultaDeclarados(ModeloVO vo, String whereAdicional, Object nombreTablaDeclaraciones) {
		String SelectPri = "";
		NodoArbol declaracion = null;

		// Obtenemos la lista configurada para la tabla
		String nodoReconocedor;
		if (vo.getMultiTabla(nombreTablaDeclaraciones.toString()) != null) {
			nodoReconocedor = vo.getMultiTabla((String) nombreTablaDeclaraciones).getSelect();
		} else {
			ConfigListaRegistros config = obtenerConfig(vo, nombreTablaDeclaraciones);
			nodoReconocedor = config.getNombreLista();
		}

		// Obtenemos el prefijo
		String prefijoPrincipal = nombreTablaDeclaraciones.toString().substring(0, 1)
				+ nombreTablaDeclaraciones.toString().substring(nombreTablaDeclaraciones.toString().length() - 1,
						nombreTablaDeclaraciones.toString().length());

		// Obtenemos la SQL configurada
		SelectPri = (String) vo.getModeloProperties().getProperty(nodoReconocedor + "_CONSULTA_SQL");
		String TextMax = new String();
		String Inner = new String();
		String SinDistinct = new String();

		if (SelectPri == null) {

			String Select = nodoReconocedor;

			String Tabla = null;
			Vector TEXTOCAMPOS = null;
			Vector CAMPOS = null;
			Vector TOTALES = null;
			String nombresColumnas;
			String columnasSQL;
			String columnasTotales;

			DeclarantesConsultaConfigXmlHandler configuracionDeclarantes = new DeclarantesConsultaConfigXmlHandler(
					Select, vo);

			Tabla = configuracionDeclarantes.getTabla();
			CAMPOS = configuracionDeclarantes.getCampos();
			TEXTOCAMPOS = configuracionDeclarantes.GetLabels();
			TOTALES = configuracionDeclarantes.getTotales();
			if (Tabla.length() == 0) {
				// Default query: NIF and name of the table with its own prefix, and no totals.
				SelectPri = "select " + nombreTablaDeclaraciones.toString() + "." + prefijoPrincipal + "_NIF, "
						+ nombreTablaDeclaraciones.toString() + "." + prefijoPrincipal + "_NOMBRE from "
						+ nombreTablaDeclaraciones.toString();
				nombresColumnas = ("["
						+ InformativasMensajes
								.getString("ModeloPlataformaInformativas.Consulta.Tabla.Columnas.Texto1")
						+ "]").replace("| ", "# ");
				columnasSQL = "[" + prefijoPrincipal + "_NIF" + "# " + prefijoPrincipal + "_NOMBRE" + "]";
				columnasTotales = "[]";

			} else {

				String strCampo;

				strCampo = "select ";
				for (int i = 0; i < CAMPOS.size(); i++) {
					strCampo += Tabla + "." + CAMPOS.get(i);
					if (i < CAMPOS.size() - 1)
						strCampo += ",";
				}
				SelectPri = strCampo + " from " + Tabla;
				nombresColumnas = join(TEXTOCAMPOS);
				columnasSQL = join(CAMPOS);
				columnasTotales = join(TOTALES);

			}

			vo.getModeloProperties().setProperty(nodoReconocedor + "_CONSULTA_SQL", SelectPri);
			vo.getModeloProperties().setProperty(nodoReconocedor + "_CONSULTA_NAMES", nombresColumnas);
			vo.getModeloProperties().setProperty(nodoReconocedor + "_CONSULTA_COLSQL", columnasSQL);
			// The "[]" default stored for totals makes getCamposATotalizar return a map rather
			// than null.
			vo.getModeloProperties().setProperty(nodoReconocedor + "_CONSULTA_TOTALES", columnasTotales);
		}

		NodoArbol registro = null;
		String NombreTabla = "";
		String cadenaHijo = "";
		String Condiciones = whereAdicional;

		// Incluimos el campo ID de la tabla principal
		int i = SelectPri.indexOf((int) ' ');
		// The table's ID is put first, for example "select TIPO2.ID,".
		if (i != -1) {
			String cadena = SelectPri.substring(i + 1);
			SelectPri = "select " + nombreTablaDeclaraciones + ".ID," + cadena;
		}

		declaracion = motor.getArbolDatos().buscaHijo(nombreTablaDeclaraciones.toString());

		int totalRegistros = 0;
		int indiceRegistroProperties = 0;
		boolean isJoin = false;
		String InnerAdicional = "";
		String InnerFinal = "";
		boolean esPrimero = true;

		// The table's direct children are joined on ID = IDINF for each child with a condition,
		// and each condition is added with AND.
		if (declaracion != null) {
			totalRegistros = declaracion.numeroHijos();
			for (indiceRegistroProperties = 0; indiceRegistroProperties < totalRegistros; indiceRegistroProperties++) {
				registro = declaracion.getHijo(indiceRegistroProperties);
				cadenaHijo = getWhereFiltro(getPrefijo(registro.getNombreNodo()));
				if (cadenaHijo != null && cadenaHijo.length() != 0) {
					Condiciones += " AND " + cadenaHijo;
					isJoin = true;
					InnerAdicional = " (" + InnerFinal;
					// La tabla principal solo se añade en el primer join
					if (esPrimero == true) {
						InnerAdicional += " " + nombreTablaDeclaraciones.toString() + " ";
						esPrimero = false;
					}
					InnerAdicional += " INNER JOIN " + registro.getNombreNodo() + " ON "
							+ nombreTablaDeclaraciones.toString() + ".ID = " + registro.getNombreNodo() + ".IDINF "
							+ ")";
					InnerFinal = InnerAdicional;
				}
			}
		}
		NombreTabla = prefijoPrincipal;
		// The table's own filter is added last, with AND.
		cadenaHijo = getWhereFiltro(NombreTabla);
		if (cadenaHijo != null && !cadenaHijo.equals("")) {
			Condiciones += " AND " + cadenaHijo;
		}

		// Joins can repeat rows, so DISTINCT is added and the text from the last occurrence of the
		// table name is replaced by the joins.
		if (isJoin == true) {
			String textMax = SelectPri;

			// Se añade DISTINCT y se sustituye la tabla del FROM por los joins
			int i2 = textMax.indexOf((int) ' ');
			if (i2 != -1) {
				String cadena = textMax.substring(i2 + 1);
				textMax = "select DISTINCT " + cadena;
				String textCorteTabla = textMax.substring(0, textMax.lastIndexOf(nombreTablaDeclaraciones.toString()));
				SelectPri = textCorteTabla + InnerFinal;
			}
		}

		// The conditions come after the FROM or the joins, then the order by ID.
		SelectPri = SelectPri + Condiciones;
		SelectPri += " order by " + nombreTablaDeclaraciones + ".ID";
		logger.log(Level.CONFIG, SelectPri);
		return SelectPri;

	}

	/**
	 * SQL headers of the query list: for a multi-table, keyed by its select name with the table
	 * prefix; otherwise through the configuration. An invalid configuration gives null.
	 */
	private Vector getNombresColumnSQLListaConsultaDeclarados(ModeloVO vo, Object nombreTablaDeclaraciones) {
		if (vo.getMultiTabla((String) nombreTablaDeclaraciones) != null) {
			String nodoReconocedor = vo.getMultiTabla((String) nombreTablaDeclaraciones).getSelect();
			return getNombresColumnSQLConsultaLista(vo, nodoReconocedor,
					nombreTablaDeclaraciones.toString().substring(0, 1) + nombreTablaDeclaraciones.toString().substring(
							nombreTablaDeclaraciones.toString().length() - 1,
							nombreTablaDeclaraciones.toString().length()));

		} else {
			ConfigListaRegistros config = obtenerConfig(vo, nombreTablaDeclaraciones);
			try {
				return getNombresColumnSQLConsultaListaRegistros(vo, config.getNombre(), config.getPrefijo());
			} catch (RuntimeException e) {
				// Sin configuración válida no hay columnas
			}
		}

		return null;
	}

	/**
	 * Works only for multi-tables: for any other table the lookup is null and getSelect throws.
	 */
	private Object getNombresColumnListaConsultaDeclarados(ModeloVO vo, Object nombreTablaDeclaraciones) {
		String NodoReconocedor = vo.getMultiTabla((String) nombreTablaDeclaraciones).getSelect();
		return getNombresColumnConsultaLista(vo, NodoReconocedor);
	}

	/**
	 * Reads key+"_CONSULTA_COLSQL"; with none, "POS", prefix_NIF and prefix_NOMBRE.
	 */
	private Vector getNombresColumnSQLConsultaLista(ModeloVO vo, String nodoReconocedor, String nombrePrincipal) {
		String key = nodoReconocedor;
		Vector v = new Vector();
		v.add("POS");
		String stColumnSQL = (String) vo.getModeloProperties().getProperty(key + "_CONSULTA_COLSQL");
		if (stColumnSQL == null) {
			v.add(nombrePrincipal + "_NIF");
			v.add(nombrePrincipal + "_NOMBRE");
		} else {
			String[] aColumnSQL = stColumnSQL.substring(1, stColumnSQL.length() - 1).split("# ");
			for (int i = 0; i < aColumnSQL.length; i++) {
				v.add(aColumnSQL[i]);
			}
		}
		return v;
	}

	/**
	 * Reads key+"_CONSULTA_NAMES"; with none, "POS", "NIF" and a localized label.
	 */
	private Object getNombresColumnConsultaLista(ModeloVO vo, String nodoReconocedor) {
		Vector v = new Vector();
		v.add("POS");
		String key = nodoReconocedor;
		String stColumnSQL = (String) vo.getModeloProperties().getProperty(key + "_CONSULTA_NAMES");
		if (stColumnSQL == null) {
			v.add("NIF");
			v.add(InformativasMensajes.getString("ModeloPlataformaInformativas.Tabla.Columna.1.2"));
		} else {
			String[] aColumnSQL = stColumnSQL.substring(1, stColumnSQL.length() - 1).split("# ");
			for (int i = 0; i < aColumnSQL.length; i++) {
				v.add(aColumnSQL[i]);
			}
		}
		return v;
	}

	/**
	 * Thin wrapper so the table-list code names the query header builder by its own name.
	 */
	private Vector getNombresColumnSQLConsultaListaRegistros(ModeloVO vo, String nombre, String prefijoColumnas) {
		return getNombresColumnSQLConsultaLista(vo, nombre, prefijoColumnas);
	}

	/**
	 * Joins the elements as "[a# b# c]", the format the header builders strip and split; [X, Y]
	 * gives "[X# Y]" and an empty vector "[]".
	 */
	private String join(Vector col) {

		Iterator sIt = col.iterator();
		if (!sIt.hasNext())
			return "[]";

		StringBuilder aux = new StringBuilder();
		aux.append('[');
		while (true) {
			aux.append(sIt.next().toString());
			if (!sIt.hasNext())
				return aux.append(']').toString();
			aux.append("# ");
		}
	}

	/*
	 * Listado de registros de una consulta dentro de una tabla
	 */
	public boolean listarRegistrosConsultaTabla(ModeloVO vo, Collection modelo, ConfigListaRegistros config,
			String Condicion) {
		// Query list of a configured table: two header rows, formatted rows for the given parent
		// ID, and a totals row when totals are configured. An empty condition or a null collection
		// gives false.
		boolean bRet = false;

		if (modelo == null)
			return bRet;
		if (Condicion.length() == 0)
			return bRet;

		ResultSet res = null;

		// Obtenemos la sql de consulta
		String SQL = getSQLListaConsultaDeclarados(vo,
				" where " + config.getNombreTabla() + ".IDINF=" + Condicion, config.getNombreTabla());
		// Realizamos la SQL y devolvemos el resultado
		res = motor.ejecutaSQL(SQL);

		try {
			// Información de la cabecera

			// Recogemos los nombres de columnas
			Object columNames = getNombresColumnSQLListaRegistrosConsulta(vo, config.getNombreLista(),
					config.getPrefijo());
			modelo.add(columNames);
			// Recogemos la visualización de esas columnas
			columNames = getNombresColumnListaRegistrosConsulta(vo, config.getNombreLista());
			modelo.add(columNames);

			ResultSetMetaData rsmd = res.getMetaData();

			// Totals are looked up by table name and resolve to the same list name as the SQL
			// above.
			HashMap totales = getCamposATotalizar(vo, config.getNombreTabla());
			// Información de los datos
			while (res != null && res.next()) {
				Vector listaValores = new Vector();
				for (int i = 1; i <= rsmd.getColumnCount(); i++) {
					// Si la columna es importes formateo de manera adecuada
					Object objLTemp = formatearValorParaLista(rsmd.getColumnName(i), res.getString(i));

					if (totales != null) {
						BigDecimal importe = (BigDecimal) (totales.get(rsmd.getColumnName(i)));
						if (importe != null) {
							// Each totalled cell is added as a number, going from text to Double
							// to BigDecimal.
							BigDecimal total = importe
									.add(new BigDecimal(new Double(res.getString(i)).toString()));
							totales.put(rsmd.getColumnName(i), total);
						}
					}

					listaValores.add(objLTemp);
				}
				modelo.add(listaValores);
			}

			// The totals row is added last, with "" for columns that are not totalled.
			if (totales != null) {
				Vector listaValores = new Vector();
				for (int i = 1; i <= rsmd.getColumnCount(); i++) {
					// Si la columna es importes formateo de manera adecuada
					BigDecimal importe = (BigDecimal) (totales.get(rsmd.getColumnName(i)));

					if (importe != null) {
						listaValores.add(formatearValorParaLista(rsmd.getColumnName(i), importe));
					} else {
						listaValores.add("");
					}
				}
				modelo.add(listaValores);
			}

			res.close();
			bRet = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return bRet;
	}

}
