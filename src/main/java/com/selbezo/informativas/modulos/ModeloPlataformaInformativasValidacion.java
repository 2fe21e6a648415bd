package com.selbezo.informativas.modulos;

import com.selbezo.Utilidades.FuncionesUtiles;
import com.selbezo.informativas.ModeloPlataformaInformativas;
import com.selbezo.informativas.dbmanager.ModeloDBManagerFactory;
import com.selbezo.informativas.gui.ControlVerRegistro.ConfigListaRegistros;
import com.selbezo.informativas.preferencias.AccesoPreferencias;
import com.selbezo.informativas.vo.ModeloVO;

import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;

/**
 * Gestiona las acciones comunes de ejecución modelo informativo para el paso de ficheros del modo validación
 *
 */
public class ModeloPlataformaInformativasValidacion extends
		ModeloPlataformaInformativas implements
		IModeloPlataformaInformativasValidacion {

	private IControladorPlataformaInformativasValidacion controladorModulos;




	/* (non-Javadoc)
	 * @see com.selbezo.informativas.modulos.IModeloPlataformaInformativasValidacion#abrirOrigenDatosValidacion(com.selbezo.informativas.vo.ModeloVO, java.lang.ClassLoader)
	 */
	public void abrirOrigenDatosValidacion(ModeloVO modeloVO,
			ClassLoader classLoader) throws Exception {
		// The database must be prepared first, because the engine is started against the
		// connection that setupDBValidacion leaves in con.
		setupDBValidacion(modeloVO,classLoader);
		initMotor(modeloVO,classLoader);
	}




	/**
	 * Añade/Renueva informacion del modelo a la BD
	 * Se parte de una Modelo creado con el último juego de primario
	 * y se borra el contenido de todas las tablas
	 * @param modeloVO
	 * @param classLoader
	 * @throws Exception
	 */
	private void setupDBValidacion(ModeloVO modeloVO,ClassLoader classLoader) throws Exception{
		manager = ModeloDBManagerFactory.createModeloDBManager(modeloVO,classLoader);
		// A fresh database is built only when none exists; an existing one is reused but emptied
		// below.
		if (!manager.isDBCreated() ){
			manager.createDB(0);
		}else{
    		manager.getConexion().getMetaData().getTableTypes();
    		// A scroll-insensitive, read-only statement is enough because it only runs DELETE
    		// commands.
    		Statement s=manager.getConexion().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);

    		//borra el contenido de las tablas
    		ArrayList TABLAS= obtenerTablas();
    		String sql="";
    		for (int i=0;i<TABLAS.size();i++){
    			// Every user table is emptied so each validation run starts without rows left by a
    			// previous run.
    			s.execute("DELETE FROM "+TABLAS.get(i).toString());
    		}

    		String strErrorBD=modeloVO.crearErrorBD();
    		// The string "0" means there is no error-table version to check, so the preference
    		// lookup and rebuild are skipped.
    		if (!strErrorBD.equals("0")){
	    		//obtiene el valor guardado en preferencias para la versión de la BD
	    		String strKVERROR=modeloVO.getVersionBD();
		    	String valor=AccesoPreferencias.getValorPreferencia("Plataforma",strKVERROR);

		    	// The database is rebuilt when no version has been stored yet or the stored one
		    	// differs from the model's current one.
		    	if (valor==null||!valor.equals(strErrorBD)){
		    		//la version del juego es distinta de la guardada, se crea la base de datos
		    		manager.createDB(1);
		    	}
		    	// The current version is stored on every run, so the next run rebuilds only if the
		    	// model version changes again.
		    	AccesoPreferencias.setValorPreferencia("Plataforma", strKVERROR, strErrorBD);

    		}
    	}
		// Taken after any createDB call, so con points to the connection as it is once setup is
		// finished.
		this.con=manager.getConexion();
	}




	/**
	 * Lists the names of all objects of type TABLE in the database; returns null on any error,
	 * never an empty list in that case.
	 */
	private ArrayList obtenerTablas() {
    	try{
			String value="%"; //para el nombre de la tabla
			String [] aux=new String [1]; //type de la tabla
			aux[0]="TABLE"; //solo tablas
			ResultSet sqlRes;
			ArrayList lstTabla=new ArrayList();

			manager.getConexion().getMetaData();
			sqlRes=manager.getConexion().getMetaData().getTables(null,null,value,aux);
			boolean bAux=sqlRes.next();

			while (bAux!=false){
				lstTabla.add(sqlRes.getString(sqlRes.findColumn("TABLE_NAME")));
				bAux=sqlRes.next();
			}
			cierraResultSet(sqlRes);
			return lstTabla;

    	}catch(Exception e){
    		System.out.println("obtenerTabla "+ e.toString());
    		return null;
    	}
	}

	/**
	 * Closes the result set without throwing; returns true when it was closed or was null, false
	 * if close failed.
	 */
	private boolean cierraResultSet(ResultSet res){
		boolean bRet=false;
		try{
			if (null!=res) res.close();
			bRet=true;
		}catch(Exception e){
		}finally{
			res=null;
		}
		return bRet;
	}


	/* (non-Javadoc)
	 * @see com.selbezo.informativas.modulos.IModeloPlataformaInformativasValidacion#borrarLaBaseDeDatos()
	 */
	public void borrarLaBaseDeDatos() {
		// The path is read before shutting down, because the directory is deleted after the
		// connection is closed.
		String baseDatos = manager.getPathBaseDatos();
		try {
			if( manager.getConexion() != null ) {
				manager.shutdownDB(manager.getConexion());
			}
    	} catch (SQLException e) {
    		logger.log(Level.WARNING , "No se ha podido cerrar la BD para ser borrada", e);
		} finally {
			logger.log(Level.CONFIG, manager.getPathBaseDatos() );
			// Deletion is tried even when shutdown fails, since it sits in the finally block; a
			// failure is only logged.
			if( !FuncionesUtiles.borraDirectorio(baseDatos)) {
	    		logger.log(Level.WARNING , "No se ha podido borrar el directorio de la BD " + baseDatos );
			}
    	}
	}




	/**
	 * Devuelve el ConfigListaRegistrosde la tabla indicada del juego de Datos del modelo en uso.
	 * Se redefine el método obtenerConfig de la clase base para que cree el ConfigListaRegistro con
	 * un parámetro añadido (el controlador de módulos) que se necesita para el modo validación
	 * y en el caso de no existir SQL genera el código SQL obteniéndolo de la clave padre
	 * @return ConfigListaRegistros con la configuración de la tabla
	 */
	@Override
	protected ConfigListaRegistros obtenerConfig(ModeloVO modeloVO,Object nombreTabla) {
		//Obtiene la configuración
		ConfigListaRegistros  config=null;
		try {
			// The IOException caught below covers this read, so on failure config stays null and
			// null is returned.
			InputStream in= modeloVO.getRecursoAsStream(modeloVO.getNombreTabla2Properties(nombreTabla.toString()));
			config = new ConfigListaRegistros(in, controladorModulos);

			//un registro podría estar definido en el modelo de prop o en otro
			//si no tiene el SQL es que se tiene que obtener de la tabla padre
			String sql=modeloVO.getModeloProperties().getProperty(config.getNombre()+"_COLSQL");
			// Only records with no _COLSQL property of their own get their SQL built from the
			// parent table's key.
			if (sql==null){
				sql="";

				sql=obtenerIdTablaPadre(config.getNombreTabla());
				// An empty result means there is no parent key, and the properties are left
				// untouched.
				if (sql.length()!=0){
					//LO GUARDA EN EL MODELO PROPERTIES
					sql=config.getSql()+sql;
					String names=config.getNames();
					String colSql=config.getColSQL();
					// The generated SQL, names and column list are stored in the model properties,
					// so later lookups of this record find _COLSQL and skip this branch.
					modeloVO.getModeloProperties().setProperty(config.getNombre()+"_SQL",sql);
					modeloVO.getModeloProperties().setProperty(config.getNombre()+"_NAMES",names);
					modeloVO.getModeloProperties().setProperty(config.getNombre()+"_COLSQL",colSql);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return config;
	}




	/**
	 * @return Devuelve controladorModulos.
	 */
	public IControladorPlataformaInformativasValidacion getControladorModulos() {
		return controladorModulos;
	}
	/**
	 * @param controladorModulos El controladorModulos a establecer.
	 */
	public void setControladorModulos(IControladorPlataformaInformativasValidacion controladorModulos) {
		this.controladorModulos = controladorModulos;
	}

}
