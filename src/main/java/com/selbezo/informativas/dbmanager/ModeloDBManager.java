package com.selbezo.informativas.dbmanager;

import com.selbezo.informativas.errores.IBDError;
import com.selbezo.informativas.vo.ModeloVO;
import com.selbezo.informativas.xml.CacheXsl;
import com.selbezo.informativas.xml.OrigenDatosXmlHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Clase que controla tareas de manejo sobre la bbdd tales como la creación dinámica de tablas, la insersión de datos, etc…
 */
public abstract class ModeloDBManager {

	private static final Logger logger = Logger.getLogger(ModeloDBManager.class
			.getName());

	//Esta ruta es una ruta nativa (relativa la classpath).
	private static final String XSLT_DBM_UNO = "com/selbezo/informativas/dbmanager/uno.xslt";
	
	//Esta ruta es una ruta nativa (relativa la classpath).
	private static final String XSLT_DBM_DOS = "com/selbezo/informativas/dbmanager/dos.xslt";

	//Esta ruta es una ruta nativa (relativa la classpath).
	private static final String XSLT_DBM_PLAT="com/selbezo/informativas/errores/listaerrores.xml"; 
	//Esta ruta es una ruta nativa (relativa la classpath).
	private static final String XSLT_DBM_TRES="com/selbezo/informativas/dbmanager/listaerrores.xslt";
	
	private static final String XSLT_DBM_DEMANDA="com/selbezo/informativas/dbmanager/listaerroresdemanda.xslt";
	
	/**
	 * Definición del modelo 
	 */
	protected final ModeloVO modelo;	
	
	/**
	 * Objeto que almacena los datos recibidos desde el tratamiento de la configuración del modelo
	 */
	protected final OrigenDatosXmlHandler handler;
	
	
	/**
	 * Objeto que representa la conexión sobre la bbdd
	 */
	protected Connection con;
	
	private ClassLoader loader;

	//Numero de campos de LISTAERROR
	private int campos=5;

	/**
	 * Inicializa el manejador de la bbdd 
	 * @param modelo Definición del modelo objeto
	 */
	public ModeloDBManager(final ModeloVO modelo,
			final OrigenDatosXmlHandler handler, final ClassLoader loader) {
		super();
		this.handler = handler;
		this.modelo = modelo;
		this.loader=loader;
	}
	
	/**
	 * Genera la ruta donde debe estar la bbdd de desarrollo para el modelo
	 * @return Ruta hasta la bbdd de desarrollo, null en caso de error
	 */
	public abstract String getPathBaseDatos();

	
	/**
	 * Evalua si la bbdd de desarrollo existe o no para fichero
	 * @return boolean true si existe, false en el resto de casos
	 */
	public abstract boolean isDBCreated();
	
	
	/**
	 * Crea la biblioteca de datos de desarrollo del modelo objeto y 
	 * crea las tablas y relaciones según la información de suministrada en Tablas.xml y 
	 * Relacionadas.xml facilitados en el modelo. Por último crea las estructuras de tabla 
	 * propias de la gestión de los errores y la tabla de configuración del modelo.
	 * @exception Cualquier problema que se genere será devuelto utilizando una excepción
	 */
	public abstract void createDB(int version) throws Exception;
	
	/**
	 * Realiza una llamada al shutdown de la conexion.
	 * @param con
	 * @throws SQLException
	 */
	public abstract void shutdownDB(Connection con) throws SQLException;
	
	/**
	 * Crea las tablas del modelo sobre la conexión con.
	 * @param con Conexión con la bbdd
	 * @param version 0 crea todas las tablas; otro valor vacía y vuelve a cargar las de errores
	 * @throws IOException 
	 * @throws SQLException
	 */
	protected void crearTablas(final Connection con, final int version) throws IOException, SQLException {
		// Autocommit is off so the whole creation or reload commits or rolls back as one unit; the
		// finally block always turns it back on, even when an exception is thrown.
		con.setAutoCommit(false);
		final Statement stmt = con.createStatement();
		
		try {
			if (version == 0) {
					
				InputStream tablas = modelo.getRecursoAsStream("Tablas.xml");
				// Four transformations run in a chain. Tablas.xml goes through uno.xslt. The
				// output of each step is then used as the stylesheet for the next document:
				// Entradas.xml, then Relacionadas.xml. Finally dos.xslt turns the result into SQL.
				// Reordering these steps changes which stylesheet applies to which file.
				final byte[] result = transformar(tablas,
						XSLT_DBM_UNO);
				InputStream entradas = modelo.getRecursoAsStream("Entradas.xml");
				InputStream tablassql = new ByteArrayInputStream(result);
				final byte[] result2 = transformar(entradas,
						tablassql);
				InputStream relacionadas = modelo
						.getRecursoAsStream("Relacionadas.xml");
				InputStream entradassql = new ByteArrayInputStream(result2);
				final byte[] result3 = transformar(relacionadas,
						entradassql);
				InputStream relacionadassql = new ByteArrayInputStream(result3);
				
				final byte[] result4 = transformar(relacionadassql,
						XSLT_DBM_DOS);
				
				// The transformed script is read as ISO-8859-1. Line breaks become spaces so that
				// each statement reaches the batch as one line. The text is split on ';', so a ';'
				// inside a literal would cut a statement in two.
				final StringTokenizer sql=new StringTokenizer(new String (result4,"ISO-8859-1").
				replace('\r',' ').replace('\n',' ').trim(), ";", false);
				
				while(sql.hasMoreElements()){
					
					final String tabla=(String)sql.nextElement();
					stmt.addBatch(tabla);
					logger.fine("Creando tabla: " + tabla);
					
				}
				logger.fine("Creando la tabla de configuración");
				final String sentencia = "CREATE TABLE CONFIGURACION "
						+ "(ID INTEGER NOT NULL,"
						+ "C_MODELO VARCHAR(3),"
						+ "C_EJERCICIO VARCHAR(4),"
						+ "C_VERSION VARCHAR(4))";
				// The code, year and version values are joined straight into the SQL text. A quote
				// character in any of them would break the statement.
				final String sentencia2 = "INSERT INTO CONFIGURACION "
						+ "VALUES (1,'"
						+ modelo.getCodigo()
						+ "','"
						+ modelo.getEjercicio()
						+ "','"
						+ handler.getVersion() + "')";
				stmt.addBatch(sentencia);
				stmt.addBatch(sentencia2);
				// Table creation runs in its own batch first, so the error tables and inserts that
				// follow find CONFIGURACION and the model tables already present.
				stmt.executeBatch();
				stmt.clearBatch();
				
				
				//----------------------------Tablas de errores con EBaP-----------------------//
							
				if (modelo.isErrorBD()) {
					
					stmt.clearBatch();
					
					
					final IBDError bdError = cargarClaseError();
					
					if (bdError != null) {
						
						final String[] sent=bdError.crearTablasError();
						
						for(int i=0;i<sent.length;i++){
							
							stmt.addBatch(sent[i]);
							
							logger.fine("CREANDO TABLA: "+sent[i]);
							
						}
					}
					
					//Tabla que almacenará los codigos de error.
					stmt.addBatch("CREATE TABLE LISTAERROR("+
							"CODIGO VARCHAR(100)," +
							"DATOSADICIONALES VARCHAR(2000)," +
							"TIPO VARCHAR(2)," +
							"DESCRIP VARCHAR(500),"+
							"NUM_BOTONES VARCHAR(2))");
					
					stmt.executeBatch();
					
				// When errors are loaded on demand, LISTAERROR is left empty here. Rows are added
				// later by errorOnDemand as each code is looked up.
				if(!modelo.errorDemand()){

					// "&gt;" is turned into '>' and "&lt;" into '<' here, in the same way as in
					// errorOnDemand.
					insertar(transformaErrores("MODELO").replaceAll("&gt;", ">").
						     replaceAll("&lt;","<"),stmt,"MODELO");									
				
					stmt.executeBatch();
					stmt.clearBatch();
						
					// Inserts of origin PLATAFORMA run one by one through executeUpdate and do not
					// go into the batch. A failing row is only logged, so the remaining rows still
					// go in.
					insertar(transformaErrores("PLATAFORMA").replaceAll("&gt;", ">").
						     replaceAll("&lt;","<"),stmt,"PLATAFORMA");
					
					stmt.clearBatch();
						
				}
				}
				
				
				//----------------------------Tablas de errores END-----------------------//
			
			} else {
				
				// Any version other than 0 assumes the tables already exist. It only empties the
				// error tables and LISTAERROR and then reloads them.
				final IBDError bdError = cargarClaseError();
				
				if (bdError != null) {
					
					final String[] sent=bdError.deleteTablasError();
					
					for(int i=0;i<sent.length;i++){
						
						stmt.addBatch(sent[i]);
						
					}
				}
				
				stmt.addBatch("DELETE FROM LISTAERROR");
				
				stmt.executeBatch();
				
				
				if(!modelo.errorDemand()){
						
						insertar(transformaErrores("MODELO").replaceAll("&gt;", ">").
							     replaceAll("&lt;","<"),stmt,"MODELO");								
									
						stmt.executeBatch();
						stmt.clearBatch();
							
						insertar(transformaErrores("PLATAFORMA").replaceAll("&gt;", ">").
							     replaceAll("&lt;","<"),stmt,"PLATAFORMA");
							
						stmt.clearBatch();
						}
				
				}
			
			con.commit();
			 
		} catch (final IOException exc) {
			con.rollback();
			logger.log(Level.SEVERE, "Error al crear tablas " + modelo.toString(),
					exc);
			throw exc;
		} catch (final RuntimeException exc) {
			con.rollback();
			logger.log(Level.SEVERE, "Error al crear tablas " + modelo.toString(),
					exc);
			throw exc;
		}catch (final SQLException exc) {
			
				try {
					// A failed rollback is rethrown in place of the original SQL error, so that
					// original error is not rethrown.
					con.rollback();
					} catch (final SQLException exc2) {
						logger.log(Level.SEVERE, "Error al hacer rollback creando tablas. " + modelo.toString(),
							exc2);
					throw exc2;
					}
				
			logger.log(Level.SEVERE, "Error al crear tablas " + modelo.toString(),
					exc);
			throw exc;
		
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (final SQLException exc2) {
				}
			}
			con.setAutoCommit(true);
		}
	}
	
	
	/**
	 * Inserta los valores de la tabla error LISTAERROR
	 * @param inst Sentencias de insercion separadas por ';'
	 * @param stmt Sentencia sobre la que se ejecutan
	 * @param origen MODELO (se añaden al batch) o PLATAFORMA (se ejecutan directamente)
	 */
	private void insertar(String inst, Statement stmt,String origen){
		
		String sql="";
		boolean flag=false;
				
		final StringTokenizer st=new StringTokenizer(inst, ";", false);
		
		while(st.hasMoreElements()){
			
			String aux=(String)st.nextElement();
			
			//Un ';' dentro de la sentencia la parte: se acumula hasta encontrar el ')' final
			if(aux.charAt(aux.length()-1)!=')'){
				sql=sql.concat(aux).concat(";");
						flag=false;
						
			}else{
			flag=true;
				
			}
			
			
			
			if(!sql.equalsIgnoreCase("") && flag==true){
				
				aux = sql.concat(aux);				
				sql ="";
				flag=true;
				
				
			}
						
						if(flag==true){
							
				// The origin decides what happens: MODELO rows go into the batch and the caller
				// executes them; PLATAFORMA rows run at once. Any other origin inserts nothing.
				if (origen.equalsIgnoreCase("MODELO")) {	
				
				try{
				stmt.addBatch(aux);
				logger.fine("INSERTANDO DEL MODELO: " + aux);
				}catch(SQLException ex2) {
					logger.log(Level.SEVERE, "ERROR AL INSERTAR DE MODELO "+aux+" "+ex2);			
				}
							
				
				} 
				
				if (origen.equalsIgnoreCase("PLATAFORMA")) {
					
					try{
					stmt.executeUpdate(aux);
					logger.fine("INSERTANDO DE LA PLATAFORMA: " + aux);
					
					}catch(SQLException ex2) {
						logger.fine("ERROR AL INSERTAR DE PLATAFORMA "+aux+" "+ex2);
					}
					
				}
			}			
		}
		
		
	}
	
	/**
	 * Genera las sentencias de insercion de la lista de errores del origen indicado
	 * @param origen MODELO o PLATAFORMA
	 * @return Sentencias SQL generadas
	 */
	private String transformaErrores(String origen) throws IOException{
	
		byte[] result5=null;
		
		try {
			
			InputStream stylesheet = modelo
			.getRecursoAsStream("listaerrores.xslt");
	
			// The model's own listaerrores.xslt is tried first. Any failure, such as the model not
			// having one, falls back to the shared stylesheet in the classpath.
			result5 = transformar(modelo.getRecursoAsStream("listaerrores.xml"),
					stylesheet);
			
		} catch (Exception ex) {
			
			//Si el modelo no trae su hoja de estilos se usa la general
			if (origen.equals("MODELO")) {
			// This fallback is not guarded. If it also fails, result5 may be null and the String
			// constructor below throws.
			result5 = transformar(modelo.getRecursoAsStream("listaerrores.xml"),
					XSLT_DBM_TRES);
			}else{
			
				InputStream is=getClass().getClassLoader().getResourceAsStream(XSLT_DBM_PLAT);
				result5 = transformar(is,
					XSLT_DBM_TRES);
			}		
			
		} 
				
		final String sql=new String (result5,"ISO-8859-1").replace('\r',' ').replace('\n',' ').trim();
			
		// The first 43 characters of the output are dropped and the rest is taken as the SQL.
		// Output shorter than 43 characters throws StringIndexOutOfBoundsException.
		return sql.substring(43, sql.length());
				
		}
	
	
	/**
	 * Carga la clase correspondiente a BDError del modelo
	 * @return Instancia de BDError, null si no se ha podido crear
	 */
	private IBDError cargarClaseError(){
		
		// The model's package is searched first for a class named BDError. If it is missing, the
		// class of the same name in the errores package is used. It must have a public no-argument
		// constructor.
		final String clase=modelo.getPaquete()+".BDError";
		
		IBDError ibdError=null;
		
		try{
		
		Class error = null;
		
		try{
			error=Class.forName(clase,true,loader);
		}catch(ClassNotFoundException ex1){
			
			error=Class.forName("com.selbezo.informativas.errores.BDError",true,loader);
			
		}
			
		final Class[] argumentos=new Class[]{};
		final Object[] obj=new Object[]{};
		
		
		// A new instance is built on every call. Any failure is logged and null is returned, so
		// callers must check for null.
		ibdError = (IBDError)error.getConstructor(argumentos).newInstance(obj);	
		
		}catch(final Exception ex){
			logger.log(Level.SEVERE, "Error al crear tablas3 " + modelo.toString(),
					ex);
			
		}
		
		
		return ibdError;
	}
	
	
	/**
	 * Transforma datos mediante la hoja de estilos XSLT almacenada en stylesheet
	 * @param xmlIn Documento de origen
	 * @param stylesheet Hoja de estilos XSLT
	 * @return Textp resultante de la transformación
	 */
	private byte[] transformar(InputStream xmlIn, InputStream stylesheet) {
		
		// Errors during transformation are printed and swallowed. Callers get null and not an
		// exception.
		final Transformer trans = CacheXsl.newTransFormer(stylesheet);
		return transformarInt(xmlIn,trans);
		
	}
	
	private byte[] transformar(InputStream xmlIn, String resource) {
		final Transformer trans = CacheXsl.newTransFormer(resource);
		
		return transformarInt(xmlIn,trans);
		
	}

	/**
	 * @param xmlIn Documento de origen
	 * @param trans Transformador a aplicar
	 * @return Texto resultante, null en caso de error
	 */
	private byte[] transformarInt(InputStream xmlIn, Transformer trans) {
		byte[] result= null;
		try {
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final StreamResult result2 = new StreamResult(out);
			
			trans.transform(new StreamSource(xmlIn), result2);
			
			final ByteArrayOutputStream outstream = (ByteArrayOutputStream) result2.getOutputStream();
			result = outstream.toByteArray();
			
			
		} catch (final TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (final TransformerFactoryConfigurationError e) {
			e.printStackTrace();
		} catch (final TransformerException e) {
			e.printStackTrace();
		}
		return result;
	
	}
	

		
	public Connection getConexion(){
				
	    return con;
	
	    }
	
	/**
	 * Funcion que devuelve todos los datos de listaerror para una clave
	 * @param codigoErr Código de error
	 * @param idioma Codigo de idoma para el error
	 * @return Producto de la búsqueda 
	 */
	
	public String[] crearError(final String codigoErr, final String idioma){
		
		// Each row of LISTAERROR has campos (5) columns. The array keeps the values of the last
		// row read.
		final String[] errorTabla=new String[campos];
		
		//////////////////////////////Carga dinamica del BDError/////////////////////////////////////////////

		ResultSet resultSetNormal = null;
		
		String query=null;
		final IBDError ibdError=cargarClaseError();
		
		if(ibdError!=null){
			query=ibdError.queryError(codigoErr,idioma);
		}
	
			
		try{
								
			int cont=0;
			
			Statement statementNormal = null;
				
			// Only runs when the database exists. If it does not, an array of five nulls is
			// returned.
			if(isDBCreated()) {
				
				con.setAutoCommit(false);
				statementNormal = con.createStatement();
				// If no BDError could be loaded, query is null and executeQuery is given null.
				resultSetNormal = statementNormal.executeQuery(query);
					
				while( resultSetNormal.next() ) {
					
					cont++;
					
					for(int i=0;i<campos;i++){
						errorTabla[i]=resultSetNormal.getString(i+1);
					}
				}
				
				resultSetNormal.close();
				resultSetNormal=null;
				con.setAutoCommit(true);
				
			}else{
				logger.log(Level.SEVERE,"No se ha podido obtener la conexion para ejecutar la query de busqueda del codigo de error ");
				return errorTabla;
			}
			
			
			//Comprobamos si la query ha devuelto algún error
			if(cont==1){
				return errorTabla;
			}else{
				if(cont==0){					
					// A code that was never loaded is built and inserted from the error XML, first
					// the model's and then the platform's.
					return errorOnDemand(codigoErr,idioma);									
				}
				
			}
			
	
	}catch(final SQLException sqlEx){
		
		logger.log(Level.SEVERE,"Error al ejecutar la query de busqueda del codigo de error " +sqlEx);

		return null;
	}	
	
	return errorTabla;
	
	}
	
	
	
	
	/**
	 * Funcion que crea el error en la LISTAERROR bajo demanda. 			
	 */
	
	public String[] errorOnDemand(String codigoError,String idioma){
		
		final String[] errorTabla=new String[campos];
		
		/////////////////////////////PARSEO DE @XML para ERROR BAJO DEMANDA//////////////////	
		
		///////////////Cargamos la query desde el @XML///////////////////////
							
		String query=null;
		String sql;	
		String insert=null;
				
		try {
			
			//Buscamos el código en el XML suministrado por el modelo.
			final byte[]result5=parsearDemanda(codigoError,idioma,"MODELO");
			sql=result5==null?"":new String (result5,"ISO-8859-1").replace('\r',' ').replace('\n',' ').trim();
								
			
				// The transformation output is searched from its first "INSERT" onward. If it is
				// absent, or result5 is null, the platform XML is tried next.
				if(sql.indexOf("INSERT")!=-1){										
					query = sql.substring(sql.indexOf("INSERT"),sql.length());
					
				}else{
					
					//No está en el del modelo: se busca en el de la plataforma
					final byte[]result6=parsearDemanda(codigoError,idioma,"PLATAFORMA");
					sql=result6==null?"":new String (result6,"ISO-8859-1").replace('\r',' ').replace('\n',' ').trim();
					
					if(sql.indexOf("INSERT")!=-1){
						
						query = sql.substring(sql.indexOf("INSERT"),sql.length());
						
					}else{
						
						
						// A code found in neither XML gets a fixed placeholder row, and nothing is
						// inserted into the database.
						errorTabla[0]="E";
						errorTabla[1]=codigoError+" Error desconocido";
						errorTabla[2]="1";
						errorTabla[3]="Causa desconocida";
						errorTabla[4]="Solucion desconocida";
				
					logger.log(Level.INFO, "ERROR DESCONOCIDO "+codigoError);
					return errorTabla;

					}					
				}
			
			///////////////Insertamos el código de error en la LISTAERROR///////////////////////
			
			sql=query;
			insert=query;
			
			//Si la cadena de insert contiene el # lo cambiamos por la coma,
			//además de sustituir los · por el parentesis y las ¬ por el parentesis por el que cierra
			if (sql.contains("#")){
				
				// In the XML, '#' stands for a comma, '·' (U+00B7) for '(' and '¬' (U+00AC) for
				// ')'. This lets a value hold these characters without upsetting the parsing. Only
				// the query text is restored here; guardarCampos restores the third value on its
				// own.
				sql=sql.replaceAll("#", ",");		
				
			}
			
			if (sql.contains("\u00b7")){
		
				sql=sql.replaceAll("\u00b7", "(");	
			
				}
			
			if (sql.contains("\u00ac")){
				
				sql=sql.replaceAll("\u00ac", ")");		
				
					}

				
			//Sustituimos las entidades &gt; y &lt; por '>' y '<'. Util 
			//para los errores que envian validaciones por ejemplo: IF borrado>=0.		
			query=sql.replaceAll("&gt;", ">").replaceAll("&lt;","<");
					
			// insert keeps the encoded characters, so guardarCampos can still split it on the real
			// commas and parentheses.
			insert=insert.replaceAll("&gt;", ">");
			insert=insert.replaceAll("&lt;","<");

			Statement statementNormal=null;
			statementNormal = con.createStatement();
					
			con.setAutoCommit(false);
			insertar(query,statementNormal);
			con.setAutoCommit(true);		
			
		}catch(Exception ex){
			
			logger.log(Level.SEVERE,"Exception " +ex);
			
		}
				
		// If the lookup threw, insert may still be null, and guardarCampos would then throw
		// NullPointerException.
		return guardarCampos(insert);	
		
	}
						
	
	/**
	 * Funcion que parsea el error bajo demanda sobre los diferentes XML
	 * @param codigoError
	 * @param idioma
	 * @param origen MODELO o PLATAFORMA
	 * @return Resultado de la transformación, null en caso de error
	 */
	public byte[] parsearDemanda(String codigoError,String idioma, String origen){
		
		ByteArrayOutputStream out= null;
		StreamResult result2=null;
		
		try{				
		out = new ByteArrayOutputStream();
		
		final ByteArrayOutputStream out2 = new ByteArrayOutputStream();
		 result2 = new StreamResult(out2);
	
		final Transformer trans=CacheXsl.newTransFormer(XSLT_DBM_DEMANDA);
		 
		trans.setParameter("PCODIGO",codigoError);						
		trans.setParameter("PIDIOMA",idioma);
		
		// An origin that is neither MODELO nor PLATAFORMA transforms nothing and returns an empty
		// array.
		if (origen.equalsIgnoreCase("MODELO")) {
		//INFORMATIVA
			InputStream is=modelo.getRecursoAsStream("listaerrores.xml");
			trans.transform(new StreamSource(is), result2);
		}
		
		if (origen.equalsIgnoreCase("PLATAFORMA")) {
		//PLATAFORMA	
			InputStream is=getClass().getClassLoader().getResourceAsStream(XSLT_DBM_PLAT);
			trans.transform(new StreamSource(is), result2);
		
		}
		
		final ByteArrayOutputStream outstream = (ByteArrayOutputStream) result2.getOutputStream();
		return outstream.toByteArray();
										
		}catch(final Exception ex5){
			logger.log(Level.SEVERE, "ERROR EN EL PARSEO AL BUSCAR ERROR BAJO DEMANDA " +ex5 );
				
			return null;
		}
		
	}
	
	
	/**
	 * Funcion que guarda los campos de la query y los devuelve guardados
	 * en un String. (ERROR BAJO DEMANDA) 			
	 */
	public String[] guardarCampos(String sql){
		
		String[] salida=new String[campos];
		
		// The first parenthesised group is read as the column list. Its second and third items go
		// to positions 0 and 2. For example, in "(A,'X','E',...)" the 'X' goes to salida[0] and
		// the 'E' to salida[2].
		final String sql1 = sql.substring(sql.indexOf("(")+1, sql.indexOf(")"));
		
		final StringTokenizer st=new StringTokenizer(sql1, ",", false);
		
		int cont=-1;
		
		while(st.hasMoreElements()){
			
			cont=cont+1;
			String aux=(String)st.nextElement();
			
			if(aux.indexOf("'")!=-1){
				
				// Only the text between the first and the last quote is kept. A value with a
				// single quote therefore gives an empty string.
				aux=aux.substring(aux.indexOf("'")+1, aux.lastIndexOf("'"));
			}
			
			final int indice=cont;
			
			switch(indice){
			
				case 1: salida[0]=aux;
				break;
				
				case 2: salida[2]=aux;
				break;
				
				default:
				
			}
		}
		
		cont=-1;
		// The last parenthesised group is read as the values. Items 3, 4 and 5 (counting from 0)
		// go to positions 1, 3 and 4 of the result.
		String sql2=sql.substring(sql.lastIndexOf("(")+1, sql.lastIndexOf(")"));
		
		final StringTokenizer st2=new StringTokenizer(sql2, ",", false);
		
		while(st2.hasMoreElements()){
			
			String aux=(String)st2.nextElement();
			cont=cont+1;
			
			if(aux.indexOf("'")!=-1){
				
				aux=aux.substring(aux.indexOf("'")+1, aux.lastIndexOf("'"));
			}
			
			
			final int indice=cont;
			
			switch(indice){
			
				case 3: 
					
					//sustituimos parentesis y comas
					if (aux.contains("#")){
												
					aux=aux.replaceAll("#", ",");		
					
				}
				
				if (aux.contains("\u00b7")){
			
					aux=aux.replaceAll("\u00b7", "(");	
				
					}
				
				if (aux.contains("\u00ac")){
					
					aux=aux.replaceAll("\u00ac", ")");	
							
						}
					
				salida[1]=aux;
				
				break;
				
				case 4:
				salida[3]=aux;
				break;
				
				case 5:
				salida[4]=aux;
				break;
						
				default:
				
			}
		}

		logger.log(Level.INFO, "ERROR BAJO DEMANDA "+salida[1]);
				
		return salida;
		
	}
	
	
	/**
	 * Inserta los valores de la tabla error LISTAERROR
	 * @param sql
	 * @param stmt
	 */
	
	private void insertar(String sql, Statement stmt){
		
		String inst="";
		boolean flag=false;
				
		final StringTokenizer st=new StringTokenizer(sql, ";", false);
		
		while(st.hasMoreElements()){
			
			String aux=(String)st.nextElement();
			
			//Un ';' dentro de la sentencia la parte: se acumula hasta encontrar el ')' final
			if(aux.charAt(aux.length()-1)!=')'){
				inst=inst.concat(aux).concat(";");
						flag=false;
						
			}else{
			flag=true;
				
			}
			
			
			
			if(!inst.equalsIgnoreCase("") && flag==true){
				
				aux = inst.concat(aux);				
				inst ="";
				flag=true;
				
				
			}

						
						if(flag==true){
		
							try{
								
								stmt.executeUpdate(aux);
								logger.fine("INSERTANDO DE LA PLATAFORMA: " + aux);
								
							}catch(SQLException ex2) {
								
								logger.fine("ERROR AL INSERTAR DE PLATAFORMA "+aux+" "+ex2);
							}
								
							}			
		}
		
		
	}

	/**
	* Funcion que borra todos los datos de listaerror
	*/
	
	public void borrarListaError(){
	
	
	try{
	//1.Se hacen todos los comprobantes necesarios.
	//Se aseguran los parámetros	
	if(isDBCreated()){ 	
	
	//2.Se le comunica al driver que no queremos que el driver realice transacciones automáticas.
	//Estas se realizarán manualmente.
	con.setAutoCommit(false);
	
	Statement statement = con.createStatement();
	
	//3.Se ejecuta la sentencia.
	statement.executeUpdate("DELETE FROM LISTAERROR");
	
	//4.Se le vuelve a comunicar al driver que desea que use transacciones automáticas.
	con.setAutoCommit(true);
	
	}else{
	
	logger.log(Level.SEVERE,"No se ha podido obtener la conexion para borrar la tabla de lista de errores");
	
	}		
	
	}catch(Exception ex){
	
	logger.log(Level.SEVERE,"Error al borrar la tabla de lista de errores");	
	}
	
	}
	
	/**
	* Funcion que inserta los datos en LISTAERROR para la clave pasada como argumento
	*/
	
	public int insertarListaError(final String cod,
			final String camp2, final String camp3, final String camp4, final String camp5){
	
	 
	int resultado=-1;
	
	try{
	//1.Se hacen todos los comprobantes necesaris.
	//Se aseguran los parámetros	
	
	if(isDBCreated()){ 

	
	//2.Se le comunica al driver que no queremos que el driver realice transacciones automáticas.
	//Estas se realizarán manualmente.
	con.setAutoCommit(false);
	
	final PreparedStatement statement=con.prepareStatement("INSERT INTO LISTAERROR VALUES (?,?,?,?,?)");
	
	//3.Se ejecuta la sentencia con los valores como parámetros.
	//Los nulos se guardan como el texto "null", que es lo que se espera al leerlos.
	statement.setString(1, String.valueOf(cod));
	statement.setString(2, String.valueOf(camp2));
	statement.setString(3, String.valueOf(camp3));
	statement.setString(4, String.valueOf(camp4));
	statement.setString(5, String.valueOf(camp5));
	resultado=statement.executeUpdate();
	
	//4.Se le vuelve a comunicar al driver que desea que use transacciones automáticas.
	con.setAutoCommit(true);
	
	}else{
	logger.log(Level.SEVERE,"No se ha podido obtener la conexion para insertar en la tabla de lista de errores");
	return -1;
	}		
	
	}catch(Exception ex){
	logger.log(Level.SEVERE,"Error al insertar en la tabla de lista de errores");	
	
	}
	
	return resultado;
	
	}

	/**
	 * Funcion que devuelve el número total de códigos de error
	*/
	
	public int totalListaError(){
	
	 int resultado=-1;
			
			 try{
				 //1.Se hacen todos los comprobantes necesaris.
				 //Se aseguran los parámetros
				 if(isDBCreated()){ 
					 
				 //2.Se le comunica al driver que no queremos que el driver realice transacciones automáticas.
					 //Estas se realizarán manualmente.
					 con.setAutoCommit(false);
					 
					 final String query="SELECT COUNT(CODIGO) FROM LISTAERROR";
					 
					 final Statement statement=con.createStatement();
					 
					 //3.Se ejecuta la via de la sentencia ya formada.
					 ResultSet resultSet=statement.executeQuery(query);
					 resultSet.next();
					 resultado=resultSet.getInt(1);
					 
					 //4.Se le vuelve a comunicar al driver que desea que use transacciones automáticas.
					 con.setAutoCommit(true);
					 
					 resultSet.close();
					 resultSet=null;
							 
					 }else{
					 
					 logger.log(Level.SEVERE,"No se ha podido obtener la conexion para totalListaError()");
					 return -1;
					 }	
			 
			 }catch(final Exception ex){
			 
			 logger.log(Level.SEVERE,"Error en totalListaError()");	
			 
			 }
			 
			 return resultado;
	 
	}


	

	/**
	* Funcion que devuelve todos los datos de listaerror  de la tabla listaerror
	*/
	public ResultSet todaListaError(){
	
	 ResultSet resultado=null;
			 
			 try{
			 //1.Se hacen todos los comprobantes necesaris.
			 //Se aseguran los parámetros	
				 if(isDBCreated()){
					 
				 //2.Se le comunica al driver que no queremos que el driver realice transacciones automáticas.
					 //Estas se realizarán manualmente.
					 con.setAutoCommit(false);
					 final String query="SELECT * FROM LISTAERROR";
					 
					 final Statement statement=con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
					 
					 // 3.Se ejecuta la via de la sentencia ya formada. 
					 resultado=statement.executeQuery(query);
					 
					 //4.Se le vuelve a comunicar al driver que desea que use transacciones automáticas.
					 con.setAutoCommit(true);
				 
			 }else{
			 logger.log(Level.SEVERE,"No se ha podido obtener la conexion para todaListaError()");	
			 return null;
			 }		
			 
			 }catch(final Exception ex){
			 logger.log(Level.SEVERE,"Error en todaListaError()");	
			 }
			 
			 return resultado;
	 
	}



	

	/**
	 * Funcion que genera el @XML de salida para la transaccion verlisterr
	 *
	*/
	
	public void generaXmlListaError(StringBuffer xmlBuff,Object listaError){

	 String codigo=null;		
	 String descripcion=null;
	 ResultSet result=null;
	 Object obj=null;
	 
	 try{
		if (isDBCreated()) {
			
			Statement stmt=con.createStatement(); //conexion del motor
			
			
			con.setAutoCommit(false);
			// listaError must be a scrollable ResultSet, such as the one todaListaError returns.
			result=(ResultSet)listaError;

			while (result.next()){
		
			codigo=result.getString(1);
			obj=result.getObject(2);
			
			
			xmlBuff.append("<error codigo='"+codigo+"'>");
						
			xmlBuff.append("<registro>");
			
			// The record is taken from just after "</claseDA>" (10 characters) up to the last
			// "</". A null database value would throw here, which is why nulls are stored as
			// "null".
			if(!obj.equals("null"))
			xmlBuff.append(obj.toString().substring(
			obj.toString().indexOf("</claseDA>")+10, 
			obj.toString().lastIndexOf("</")));
			
			xmlBuff.append("</registro>");
			
			String query=null;
			final IBDError ibdError=cargarClaseError();
			
			if(ibdError!=null){
				query=ibdError.queryDescripcion(codigo);
			}
			
			
			// A null query, or an empty result, throws. Everything is caught below, so the XML is
			// left half written.
			final ResultSet resultNormal = stmt.executeQuery(query);

			
			//Se busca la descripcion del campo 2.
			resultNormal.next();
			
			descripcion=resultNormal.getString(1);
			
			
			xmlBuff.append("<desc>"+descripcion+"</desc></error>");
			resultNormal.close();			
			}
			
			// The cursor is put back at the start so the same ResultSet can be walked again by
			// whoever uses it next.
			result.beforeFirst();//Es necesario volver a posicionar el cursor al principio para la siguiente funcion
			
			con.setAutoCommit(true);
			
			}else{
			
			logger.log(Level.SEVERE,"No se ha podido obtener la conexion para generaXmlListaError(Connection con, StringBuffer xmlBuff,Object listaError)");
			
			}
	 }catch(final Exception ex){
			
		 logger.log(Level.SEVERE,"Error en generaXmlListaError(Connection con, StringBuffer xmlBuff,Object listaError)" );
		}
	 
	}


	/**
	 * Funcion que devuelve si hay errores de tipo 'E' en la tabla listaerror.
	 */
	public boolean isError(){

		 boolean resultado=false;
			 
			 try{
			 //1.Se hacen todos los comprobantes necesaris.
			 //Se aseguran los parámetros	
				 if(isDBCreated()){
					 
				 //2.Se le comunica al driver que no queremos que el driver realice transacciones automáticas.
					 //Estas se realizarán manualmente.
					 con.setAutoCommit(false);
					 
			// Only rows whose code appears in listatodoserrores with type 'E' count. Codes missing
			// from that table are ignored.
			final String query="select listaerror.codigo " +
			" from listaerror, listatodoserrores where "+
			"listaerror.codigo=listatodoserrores.codigo and "+
			"listatodoserrores.tipo='E'";
					 
			final Statement statement=con.createStatement();
			 
				 //3.Se ejecuta la via de la sentencia ya formada. 
			 ResultSet resultSet = (ResultSet)statement.executeQuery(query);
					 
				 //Si hay error devolver "true".
			 if(resultSet.next()){
				 resultado=true;
			 }
			 
				 //4.Se le vuelve a comunicar al driver que desea que use transacciones automáticas.
				 con.setAutoCommit(true);
				 
				 resultSet.close();
				 resultSet=null;
			 
			 }else{
			 logger.log(Level.SEVERE,"No se ha podido obtener la conexion para isError()");	
			 return resultado;
			 }		
			 
			 }catch(final Exception ex){
			 logger.log(Level.SEVERE,"Error en isError()");	
			 }
			 
			 return resultado;
	 
	}


	/**
	 * @return Descripciones de LISTADESCRIPCION, null si no hay conexión o hay error
	 */
	public ResultSet prueba() {
		 
		 ResultSet resultado=null;
				 
				 try{
					 //1.Se hacen todos los comprobantes necesaris.
					 //Se aseguran los parámetros	
						 if(isDBCreated()){
						
					 //2.Se le comunica al driver que no queremos que el driver realice transacciones automáticas.
						 //Estas se realizarán manualmente.
						 con.setAutoCommit(false);
						 
						 final String query="SELECT DESCRIPCION, CODIGO_DESC FROM LISTADESCRIPCION";
							 
				 		 final Statement statement=con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
						 
						 //3.Se ejecuta la via de la sentencia ya formada. 
						 resultado=statement.executeQuery(query);
						 
						 
						 //4.Se le vuelve a comunicar al driver que desea que use transacciones automáticas.
						 con.setAutoCommit(true);
							 
						 }else{
						 logger.log(Level.SEVERE,"No se ha podido obtener la conexion para prueba()");	
						 return null;
						 }		
				 
						 }catch(final Exception ex){
						 logger.log(Level.SEVERE,"Error en prueba()");	
						 }
						 
						 return resultado;		
		}
	
}
