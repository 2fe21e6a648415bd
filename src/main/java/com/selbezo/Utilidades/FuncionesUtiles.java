package com.selbezo.Utilidades;

import com.selbezo.GestionFicheros.GestorTraducciones.GestorTraducciones;
import com.selbezo.ProcesadorReglas.Comprobaciones;
import com.selbezo.digest.Sello;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class FuncionesUtiles {
	private static long contadorMilisegundos = 0;
	private static PrintStream ErrAnterior, OutAnterior = null;
	private static boolean PuedoRestaurar = false;
	
	public FuncionesUtiles() {
	}
	
	/**
	 * Returns the folder holding the class file or its jar, or "" on any error. For jar URLs,
	 * substring(10) assumes the "jar:file:/" prefix. Paths stay URL-encoded.
	 */
	public static String obtenerDirectorioBaseDeClase(Class clase) {
		try {
			String nombreClase, origen;
			nombreClase = clase.toString();
			// Class.toString gives "class a.b.C". Cutting after the last '.' removes the "class "
			// prefix for packaged classes, so the check below only applies to classes with no
			// package.
			nombreClase = nombreClase.substring(nombreClase.lastIndexOf('.') + 1 ) + ".class";
			if ( nombreClase.length() > 5 && nombreClase.substring(0, 6).compareToIgnoreCase("class ") == 0 ) {
				//cuando se llama al aplicacion por webStart, el toString de la clase retorna el nombre con "class " prefijado
				nombreClase = nombreClase.substring(6);
			}
			origen = clase.getResource(nombreClase).toString();
			if ( origen.startsWith("jar:") ) {
				//la clase esta comprimida
				origen = origen.substring(10);
				origen = origen.substring(0,origen.lastIndexOf('!'));
				origen = origen.substring(0,origen.lastIndexOf('/'));
				//si la ruta no lleva los dos puntos del nombre del disco
				//ni empieza por '/', se le antepone '/' para poder obtener recursos y clases
				if ( origen.indexOf(':') == -1 && origen.charAt(0) != '/'  ) {
					origen = '/' + origen;
				}
			}else if ( origen.startsWith("file:") ) {
				//la clase esta en un directorio
				origen = origen.substring(6);
				if ( origen.indexOf(':') == -1 && origen.charAt(0) != '/'  ) {
					origen = '/' + origen;
				}
				origen = origen.substring(0,origen.lastIndexOf('/'));  
			}
			return origen;
		}catch(Exception e) {
			return "";
		}
	}

	public static boolean copyFile( InputStream ficeroOrigen, String ficheroDestino ) {
		boolean exito = false;
		try {
			exito = copyFile( ficeroOrigen, new File(ficheroDestino) );
		} catch (Exception fileEx) {
			exito = false;
		}finally{
		}
		return exito;
	}
	
	
	
	/**
	 * Opens the source itself and closes it only on success; on failure the stream is left to the
	 * garbage collector.
	 */
	public static boolean copyFile( String ficeroOrigen, String ficheroDestino  ) {
		boolean exito = false;
		FileInputStream insOrigen = null;
		
		try {
			int a, i;
			File origen = new File( ficeroOrigen );
			File destino = new File( ficheroDestino );
			
			insOrigen = new FileInputStream( origen );
			exito = copyFile( insOrigen, destino );
			insOrigen.close();
		}catch( Exception ex ){
			exito = false;
		}finally{
			insOrigen = null;
		}
		return exito;
	}
	
	/**
	 * Copies blocks of up to 1024 bytes until a read returns -1, which is taken as the end. Each
	 * block is written trimmed to a bytes. When a == -1 nothing more is written. Returns true
	 * only if no exception was thrown. The input stream is not closed here.
	 */
	public static boolean copyFile(InputStream insOrigen, File destino ) {
		boolean exito = false;
		FileOutputStream ousDestino = null;
		
		try {
			byte[] file_read = new byte[1024];
			int a;
			boolean copiado = false;
			
			ousDestino = new FileOutputStream( destino );
			
			while( copiado == false ) {
				a = insOrigen.read( file_read );
				
				// Only the end of stream stops the copy; short reads are written and reading
				// continues.
				if( a == -1 ) {
					copiado = true;
				}
				
				if( a > 0 ) {
					ousDestino.write( file_read, 0, a );
				}
			}
			exito = true;
		}catch( Exception ex ){
			exito = false;
		}finally{
			try {
				// ousDestino is null if the FileOutputStream constructor failed; the resulting
				// exception is swallowed here.
				ousDestino.close();
			}catch(Exception ex ) {}
			ousDestino = null;
		}
		return exito;
	}
	
	public static boolean fileExists (String filename) {
		return ficheroExiste( filename );
	}
	
	public static boolean ficheroExiste( String nombreFichero ) {
		boolean exito = false;
		File f = null;
		
		try {
			f = new File( nombreFichero );
			exito = f.exists();
		}catch( Exception ex ) {
			exito = false;
		}finally {
			f = null;
		}
		return exito;
	}
	
	/**
	 * Returns the directory with a trailing separator, or the parent directory of a file, or null
	 * when neither exists.
	 */
	public static String obtenerRutaDirectorioFichero( String rutaFichero ) {
		try {
			File fichero =  new File( rutaFichero );
			if ( fichero.isDirectory() ) {
				return rutaFichero + File.separatorChar;
			}
			fichero = fichero.getParentFile();
			if ( fichero.isDirectory() == false ) {
				return null;
			}
			return fichero.getPath() + File.separatorChar;
		}catch(Exception e) {
		}
		return null;
	}
	
	/**
	 * 
	 * @param rutaFichero String con la ruta completa hacia el fichero a borrar
	 *
	 */
	public static boolean borraFichero(String rutaFichero) {
		boolean exito = false;
		File f = null;
		try {
			f = new File( rutaFichero );
			// The return value of delete is ignored, so true only means no exception was thrown,
			// not that the file is gone.
			f.delete();
			exito = true;
		}catch( Exception ex ) {
			exito = false;
		}finally {
			f = null;
		}
		return exito;
	}
	
	/**
	 *
	 * @param rutaFichero String con la ruta completa hacia el fichero a probar
	 * 
	 * borra el fichero
	 * @return ( true | false )
	 *
	 */
	public static boolean ficheroEscribible( String rutaFichero ){
		try {
			return ficheroEscribible( rutaFichero, 0 );
		}catch(Exception e) {
		}
		return false;
	}
	
	/**
	 * @param rutaFichero String con la ruta completa hacia el fichero a probar
	 * @param n no repeticiones ( si se especifica 0 no continua y cierra el FileWriter )
	 * @return ( true | false )
	 *
	 */
	public static boolean ficheroEscribible( String rutaFichero, int n ){
		boolean exito = false; //por defecto asumimos que no se puede escribir
		int i = 0;
		String str = "";
		FileWriter fw = null;
		File f = null;
		
		try {
			//creamos el fichero y su objeto File
			f = new File( rutaFichero );
			
			//creamos el fileWriter para escribir en el fichero
			fw = new FileWriter( f );
			
			//rellenamos y escribimos en el fichero
			if( n < 1 ) {
				str = "Fichero Escribible";
			}else {
				for ( i = n; i > 0; i-- ) {
					str += "X";
				}
			}
			fw.write( str );
			
			//lo cerramos y prcedemos a borrarlo
			fw.close();
			f.delete();
			
			exito = true;
		}catch( Exception ex ) {
			exito = false;
		}finally {
			f = null;
			fw = null;
		}
		return exito;
	}
	
	public static void inicializarContadorMilisegundos() {
		contadorMilisegundos = System.currentTimeMillis();
	}
	
	public static long mostrarContadorMilisegundos() {
		return System.currentTimeMillis() - contadorMilisegundos;
	}
	
	/**
	 * Keeps the original streams only on the first redirect, so repeated redirects still restore
	 * the console. Earlier redirect streams are not closed.
	 */
	public static boolean redirecciona_OUT_ERR_Fichero( String fichero ) {
		PrintStream ps = null;
		try {
			//hacemos las copias para poder restaurar System.err y System.out
			if ( PuedoRestaurar == false ) {
				ErrAnterior = System.err;
				OutAnterior = System.out;
			}
			ps = new PrintStream( new FileOutputStream( fichero ) );
			//redireccionamos
			System.setOut( ps );
			System.setErr( ps );
			PuedoRestaurar = true;
			return true;
		}catch(Exception e) {
			return false;
		}
	}
	
	/**
	 * Returns false if nothing was redirected.
	 */
	public static boolean redirecciona_OUT_ERR_Restaurar() {
		try {
			if ( PuedoRestaurar == false )return false;
			System.setOut( OutAnterior );
			System.setErr( ErrAnterior );
			PuedoRestaurar = false;
			return true;
		}catch(Exception e) {
			return false;
		}
	}

	/**
	 * Splits milliseconds into hours, minutes, seconds and milliseconds by string slicing.
	 * Example: 3723450 gives "1 Hora 2 Minutos 3 Segundos 450 Milisegundos". Zero gives "0
	 * Milisegundos".
	 */
	private static String mostrarContador( long milisegundos ) {
		try {
			String str = "", sg = "", ms = "", mi = "", h = "";
			String tmp = "";
			double opsa = 0;
			long tms = 0;

			tmp = String.valueOf( milisegundos );
			// Left-pads short values so the last three characters are always the millisecond part;
			// 45 becomes "00045", giving 45 ms and 0 seconds.
			if( tmp.length() < 3 ) {
				tmp = "000" + tmp;
			}
			tms = new Long( tmp.substring( tmp.length() - 3 ) );
			if( tms > 0 ) {
				ms = String.valueOf( tms ).trim() + " Milisegundo";
				if( tms > 1 ) {
					ms +=   "s";
				}
			}
			
			// After slicing, what remains is whole seconds; the hour and minute divisions below
			// work on seconds, not milliseconds.
			if( tmp.length() == 3 ) {
				milisegundos = 0;
			}else {
				milisegundos = new Long( tmp.substring( 0, tmp.length()-3 ) );
			}
			
			tmp = String.valueOf( milisegundos );
			opsa = milisegundos / 3600; // sacamos total de horas
			if( ( long ) opsa > 0 ) {
				h =  String.valueOf( ( long ) opsa ).trim() ;
				h +=   " Hora";
				if( ( long ) opsa > 1 ) {
					h +=   "s";
				}
				milisegundos = milisegundos - ( 3600 * ( long ) opsa );
			}
			
			opsa = milisegundos / 60 ; // sacamos total de minutos
			if( ( long ) opsa > 0 ) {
				mi = String.valueOf( ( long ) opsa ).trim() ;
				mi +=   " Minuto";
				if( ( long ) opsa > 1 ) {
					mi +=   "s";
				}	
				milisegundos = milisegundos - ( 60 * ( long )opsa ) ;
			}
			  
			//compurbamos el tiempo en segundos 
      		if( milisegundos > 0 ) {
      			sg =  String.valueOf( milisegundos ).trim();
      			sg = sg +   " Segundo";
      		}
      		// Plural "s" is only added when sg was set, because milisegundos > 1 implies > 0.
      		if( milisegundos > 1 ) {
				sg +=   "s"; 
      		}
      	  
      		// A missing hour part leaves a leading space that is stripped at the end. The !=
      		// comparisons work only because unset parts still hold the "" literal they were
      		// initialised with.
      		if ( h != "" ){ str = h ; }
      		if ( mi != "" ){ str += " " + mi ; }
      		if ( sg != "" ){ str += " " + sg ; }
      		if ( ms != "" ){ str += " " + ms ; }
      	  
      	  
      		if( str.length() == 0 ) {
      			str = "0 Milisegundos";
      		}else if( str.charAt( 0 ) == ' ' ) {
      			str = str.substring( 1 );
      		}
      	  
      		return str;
		}catch(Exception e) {
			GestorLog.mostrarERROR("mostrarContador:"+e.toString());
			return milisegundos+" milisegundos";
		}
	}

	public static String mostrarContador() {
		return mostrarContador(System.currentTimeMillis() - contadorMilisegundos);
	}
	
	/**
	 * Flattens the map into alternating key and value strings. A null value throws, and then the
	 * method returns null.
	 */
	public static ArrayList HashMap2ArrayList(HashMap mapa) {
		try {
			if (mapa==null) return null;
			Object obj;
			ArrayList arrayList = new ArrayList();
			Set campos = mapa.keySet();
			for (Object campo : campos) {
				arrayList.add(campo.toString());
				arrayList.add(mapa.get(campo).toString());
			}
			return arrayList;
		} catch (Exception e) {
			GestorLog.mostrarERROR("HashMap2ArrayList:"+e.toString());
			return null;
		}
	}
	
	
	/**
	 * Tries the name as given, then with every character turned into '/'. replaceAll treats "." as
	 * a regex, so that second form never matches a real name. Then it tries both forms against
	 * jars in tempdir. A null tempdir throws, and the method returns null.
	 */
	public static Object getClase (String filepath,String tempdir ) {
		try {
			Object obj = null;
			try {
				obj=Class.forName(filepath).newInstance();
			} catch (Exception e) {}
			if (obj==null) {
				try {
					obj=Class.forName(filepath.replaceAll(".", "/")).newInstance();
				} catch (Exception e) {}
			}
			if (obj==null && tempdir.length()>0) {
				obj=com.selbezo.Utilidades.GeneradorDinamicoClases.loadClassFromJarFile(tempdir,filepath);
				if (obj==null) obj=com.selbezo.Utilidades.GeneradorDinamicoClases.loadClassFromJarFile(tempdir,filepath.replaceAll(".", "/"));
			}
			if (obj == null) {
				throw new Exception("clase no encontrada");
			}else {
				return obj;
			}
		}catch(Exception e) {
			GestorLog.mostrarERROR("getClase:Imposible crear clase ("+filepath+"): "+e.toString());
			return null;
		}
	}
	
	public static InputStream getRecurso (String filepath,String tempdir ) {
		try {
			InputStream is = null;
			if (FuncionesUtiles.fileExists (filepath) ) {
				is = new FileInputStream(filepath);
			}
			if (is==null) {
				LectorFicheroJar lectorFichero = null;
				is = new LectorFicheroJar(tempdir).getInputStream (filepath);
			}
			if (is == null) {
				throw new Exception("recurso no encontrado");
			}else {
				return is;
			}
		}catch(Exception e) {
			GestorLog.mostrarERROR("getRecurso:Imposible obtener recurso ("+filepath+"): "+e.toString());
			return null;
		}
	}
	
	/**
	 * Uses the fixed offset 237, which must match the offset compruebaSello(String) reads from, or
	 * a stamped file fails its own check.
	 */
	public static String sello(String archivo, char extra)
	throws IOException
	{
		return selloPos(archivo, 237, extra);
	}
	
	/**
	 * Writes a 13-byte stamp plus the extra char at byte offset pos; the 13 bytes at pos are
	 * blanked before hashing, so the stamp is always computed over a file whose stamp field is
	 * spaces. The field must lie in the first read block, so pos + 13 must not exceed 5120 or the
	 * blanking loop throws.
	 */
	public static String selloPos(String archivo, int pos,char extra)
	throws IOException
	{
		RandomAccessFile file =new RandomAccessFile(archivo, "rw");
		byte buf[]=new byte[5120];
		int n;
		boolean leido = true;
		Sello s=new Sello();
		if(pos > 5120) {
			System.out.println("AVISO: Revisar la funcion de FuncionesUtiles.selloPos, no esta sellando correctamente");
		}
		// Only the first 5120-byte block gets its stamp field blanked; later blocks are hashed as
		// read, n bytes at a time.
		while((n=file.read(buf))!=-1) {
			if(leido) {
				for(int i=0;i<13;i++) {
					buf[pos+i]=' ';
				}
				buf[pos+13]=(byte)extra;
				leido=false;
			}
			s.Update(buf, 0, n);
		}
		// The stamp overwrites the blanked field in place, so the file length does not change;
		// extra lands on the byte right after the 13 stamp characters.
		file.seek(pos);
		String sello=s.sellar();
		sello=sello+extra;
		file.write(sello.getBytes());
		file.close();
		return sello;
	}
	/**
	 * La propia función te busca donde está el sello y lo limpia antes de calcular el sello del fichero
	 */
	public static boolean compruebaSelloXML(String archivo) {
		try {
			final String valor = "Sello=\"";
			RandomAccessFile file =new RandomAccessFile(archivo, "rw");
			byte buf[]=new byte[5120];
			String aux = "", extract = "";
			int n, pos=-1, posAux = -1;
			Sello s=new Sello();
			while((n=file.read(buf))!=-1) {
				
				aux = new String(buf, "ISO-8859-1");
				posAux = aux.indexOf(valor);
				// pos is fixed at the first occurrence; later occurrences in other blocks are
				// hashed unchanged.
				if ((posAux > -1) && (pos == -1) ) {
					pos=posAux;
					extract=aux.substring(pos+valor.length(), pos+valor.length()+13);
					for(int i=0;i<13;i++) {
						buf[pos+valor.length()+i]=' ';
					}
				}
				s.Update(buf, 0, n);
			}
			file.seek(pos);
			String sello=s.sellar();
			file.close();
			if (extract.startsWith(sello)) {
				return true;
			}else {
				return false;
			}
		}catch( Exception e ) {
			return false;
		}
	}
	
	public static boolean compruebaSello(String archivo)
	{
		return compruebaSello(archivo, 237);
	}
	
	/**
	 * Mirrors selloPos: takes the 13 bytes at pos from the first block, blanks them and hashes the
	 * whole file, then checks that the stored bytes begin with the computed stamp. Any exception,
	 * including a short file, yields false. The file is opened "rw", so a read-only file also
	 * fails.
	 */
	public static boolean compruebaSello(String archivo, int pos)
	{
		try {
			RandomAccessFile file =new RandomAccessFile(archivo, "rw");
			byte buf[]=new byte[5120];
			String aux = "", extract = "";
			int n;
			boolean leido = true;
			if(pos > 5120) {
				System.out.println("AVISO: Revisar la funcion de FuncionesUtiles.compruebaSello, no esta sellando correctamente");
			}
			Sello s=new Sello();
			while((n=file.read(buf))!=-1) {
				// The whole 5120-byte buffer is turned into text, including stale bytes past n on
				// a short first read; only the substring at pos is used from it.
				aux = new String(buf);
				if(leido) {
					extract=aux.substring(pos, pos+13);
					for(int i=0;i<13;i++) {
						buf[pos+i]=' ';
					}
					leido=false;
				}
				s.Update(buf, 0, n);
			}
			file.seek(pos);
			String sello=s.sellar();
			file.close();
			if (extract.startsWith(sello)) {
				return true;
			}else {
				return false;
			}
		}catch( Exception e ) {
			return false;
		}
	}
	
	public static  HashMap traducirTipoCampo( HashMap registro, GestorTraducciones traduccion ) {
		return traducirTipoCampo(registro, traduccion, null);
	}
	
	/**
	 * Returns the same map with SUSTITUCION set to "" when VALIDACIONTIPODATO has no IF(.
	 * Otherwise it returns a clone with TIPODATO replaced by the chosen branch and an optional
	 * substitution after ';'. Returns null on any error.
	 */
	public static  HashMap traducirTipoCampo( HashMap registro, GestorTraducciones traduccion, HashMap valoresCampos) {
		try {
			HashMap reg;
			int i;
			String codigoEvaluar, sustitucion = "";
			
			try {
				// A missing key or a null value is treated as having no expression.
				codigoEvaluar = registro.get("VALIDACIONTIPODATO").toString().toUpperCase();
			}catch( Exception ex ) {
				codigoEvaluar = "";
			}
			if( codigoEvaluar.indexOf( "IF(" ) > -1 ) {
				reg = ( HashMap ) registro.clone();
				
				//Evalua expresion if
				codigoEvaluar = evaluaExpresion( codigoEvaluar, traduccion, valoresCampos);
				
				reg.put( "SUSTITUCION", "" );
				
				//Si existe un char ";" en codigoEvaluar --> es que existe sustitución
				i = codigoEvaluar.indexOf( ";" );
				if( i > -1 ) {
					sustitucion = "";
					if ( valoresCampos==null ){
						sustitucion = traduccion.traduceCadena( desCodificaCadena( codigoEvaluar.substring( i + 1 ) ) );
					}else {
						sustitucion = traduccion.traduceCadena( desCodificaCadena( codigoEvaluar.substring( i + 1 ) ), valoresCampos );
					}
					codigoEvaluar = codigoEvaluar.substring( 0, i );
					
					//ampliamos la cadena a la longitud del campo para utilizarla como sustitucion
					while( ( new Integer( reg.get( "LONGITUD" ).toString() ) ).intValue() > sustitucion.length() ) {
						sustitucion = sustitucion + sustitucion.substring( 0, 1 );
					}
					reg.put( "SUSTITUCION", sustitucion );
				}
				
				reg.put( "TIPODATO", codigoEvaluar );
			}else {
				reg = registro;
				reg.put( "SUSTITUCION", "" );
			}
			return reg;
		}catch( Exception ex ) {
			GestorLog.mostrarERROR( "traducirTipoCampo : " + ex.toString() );
			return null;
		}
	}
	
	/**
	 * Evalua una expresion if y devuelve el valor de la parte correspondiente
	 * El formato de las expresiones IF es el siguiente
	 * IF(valor1==valor2,TipoDato1,TipoDato2)
	 * codigoEvaluar
	 * traduccion
	 */
	private static String evaluaExpresion( String codigoEvaluar, GestorTraducciones traduccion, HashMap valoresCampos ) {
		try {
			String expCond, condicion, valor1, valor2, expresiones[], operador;
			Double n1, n2;
			
			if( codigoEvaluar.indexOf( "IF(" ) <= -1 ) {
				//No es una expresion IF
				return codigoEvaluar;
			}
			expCond = codigoEvaluar.substring( 3, codigoEvaluar.length() - 1 );
			
			//extraemos la expresion condicional
			condicion = expCond.substring( 0, expCond.indexOf( ',' ) );
			
			//extraemos las dos expresiones
			expresiones = parteExpresion( expCond.substring( expCond.indexOf( ',' ) + 1 ) );
			
			//Buscamos el tipo de condicion
			operador = "";
			valor1 = "";
			valor2 = "";
			n1 = null;
			n2 = null;
			if( condicion.indexOf( "==" ) != -1 ){
				valor2 = condicion.substring( condicion.indexOf( "==" ) + 2 );
				valor1 = condicion.substring( 0, condicion.indexOf( "==" ) );
				operador = "=";
			}else if( condicion.indexOf( "!=" ) != -1 ){
				valor2 = condicion.substring( condicion.indexOf( "!=" ) + 2 );
				valor1 = condicion.substring( 0, condicion.indexOf( "!=" ) );
				operador = "!";
			}else if( condicion.indexOf( ">" ) != -1 ){
				valor2 = condicion.substring( condicion.indexOf( ">" ) + 1 );
				valor1 = condicion.substring( 0, condicion.indexOf( ">" ) );
				operador = ">";
			}else if( condicion.indexOf( "<" ) != -1 ){
				valor2 = condicion.substring( condicion.indexOf( "<" ) + 1 );
				valor1 = condicion.substring( 0, condicion.indexOf( "<" ) );
				operador = "<";
			}
			
			//extraemos valores y tipo de datos ( solo funciona con numericos para los valores )
			if( valoresCampos==null ){
				valor1 = traduccion.traduceCadena( desCodificaCadena( valor1 ) );
				valor2 = traduccion.traduceCadena( desCodificaCadena( valor2 ) );
			}else{
				valor1 = traduccion.traduceCadena( desCodificaCadena( valor1 ), valoresCampos );
				valor2 = traduccion.traduceCadena( desCodificaCadena( valor2 ), valoresCampos );
			}
			
			//convertimos a doubles ( si es posible )
			if( esNumerico( valor1 ) == true && esNumerico( valor2 ) == true ) {
				n1 = new Double( valor1 );
				n2 = new Double( valor2 );
			}
			
			//comparamos los valores siguiendo la logica normal ( valor1 operador valor2 )
			if( operador.compareToIgnoreCase( "=" ) == 0 ){
				if( n1 != null ){
					if( n1.doubleValue() == n2.doubleValue() ) {
						return evaluaExpresion( expresiones[0], traduccion, valoresCampos );
					}else {
						return evaluaExpresion( expresiones[1], traduccion, valoresCampos );
					}
				}else {
					if( valor1.compareTo( valor2 ) == 0 ){
						return evaluaExpresion( expresiones[0], traduccion, valoresCampos );
					}else {
						return evaluaExpresion( expresiones[1], traduccion, valoresCampos );
					}
				}
			}else if( operador.compareToIgnoreCase( "!" ) == 0 ){
				if( n1 != null ){
					if( n1.doubleValue() != n2.doubleValue() ) {
						return evaluaExpresion( expresiones[0], traduccion, valoresCampos );
					}else {
						return evaluaExpresion( expresiones[1], traduccion, valoresCampos );
					}
				}else {
					if( valor1.compareTo( valor2 ) != 0 ){
						return evaluaExpresion( expresiones[0], traduccion, valoresCampos );
					}else {
						return evaluaExpresion( expresiones[1], traduccion, valoresCampos );
					}
				}
			}else if( operador.compareToIgnoreCase( ">" ) == 0 ){
				if( n1 != null ){
					if( n1.doubleValue() > n2.doubleValue() ) {
						return evaluaExpresion( expresiones[0], traduccion, valoresCampos );
					}else {
						return evaluaExpresion( expresiones[1], traduccion, valoresCampos );
					}
				}else {
					if( valor1.compareTo( valor2 ) > 0 ){
						return evaluaExpresion( expresiones[0], traduccion, valoresCampos );
					}else {
						return evaluaExpresion( expresiones[1], traduccion, valoresCampos );
					}
				}
			}else if( operador.compareToIgnoreCase( "<" ) == 0 ){
				if( n1 != null ){
					if( n1.doubleValue() < n2.doubleValue() ) {
						return evaluaExpresion( expresiones[0], traduccion, valoresCampos );
					}else {
						return evaluaExpresion( expresiones[1], traduccion, valoresCampos );
					}
				}else {
					if( valor1.compareTo( valor2 ) < 0 ){
						return evaluaExpresion( expresiones[0], traduccion, valoresCampos );
					}else {
						return evaluaExpresion( expresiones[1], traduccion, valoresCampos );
					}
				}
			}else{
				return codigoEvaluar;
			}
			
		}catch( Exception ex ) {
			GestorLog.mostrarERROR( "evaluaExpresion : " + ex.toString() );
			return codigoEvaluar;
		}
	}
	

	/**
	 * Parte correctamente una expresion
	 */
	private static String[] parteExpresion( String valor ) {
		try {
			int comillas = 0, i, j;
			String[] desglose = new String[2];
			String tmp = "";
			
			j = 0;
			for( i = 0; i < valor.length(); i++ ){
				if( valor.charAt( i ) == ',' && comillas == 0 ) {
					desglose[j] = tmp;
					tmp = "";
					j++;
				}else{
					if( valor.charAt( i ) == '(' ){
						comillas++;
					}else if( valor.charAt( i ) == ')' ){
						comillas--;
					}
					tmp += valor.charAt( i );
				}
			}
			desglose[j] = tmp;
			
			return desglose;
		}catch( Exception ex ) {
			GestorLog.mostrarERROR( "parteExpresion : " + ex.toString() );
			return null;
		}
	}
	
	/**
	 * Codifica una cadena convirtiendo sus caracteres a su valor numerico correspondiente con el codigo ASCII
	 */
	public static String codificaCadena( String cadena ){
		try {
			String cadenaCodificada = "";
			char caracter;
			int i;
			
			for( i = 0; i < cadena.length(); i++ ) {
				caracter = cadena.charAt( i );
				if( cadenaCodificada.length() == 0 ) {
					cadenaCodificada += String.valueOf( ( int ) caracter );
				}else {
					cadenaCodificada = cadenaCodificada + "-" + String.valueOf( ( int ) caracter );
				}
			}
			
			return cadenaCodificada;
		}catch( Exception ex ) {
			GestorLog.mostrarERROR( "codificaCadena : " + ex.toString() );
			return cadena;
		}
	}
	
	
	/**
	 * Deshace el trabajo realizado por el metodo codificaCadena
	 */
	public static String desCodificaCadena( String cadena ){
		try {
			String cadenaCodificada = "";
			String[] codigos = cadena.split( "-" );
			int i, valor;
			
			for( i = 0; i < codigos.length; i++ ) {
				try {
					//Es posible que lleguen cadena no codificadas como expresiones
					//como "MANUAL", para diferenciar si es cadena codificada o no,
					//se comprueba que que se puede convertir a Integer, en caso contrario, se devuelve cadena
					valor = ( new Integer( codigos[i] ) ).intValue();
				}catch( Exception valEx ){
					return cadena;
				}
				cadenaCodificada += ( char ) valor;
			}
			
			return cadenaCodificada;
		}catch( Exception ex ) {
			GestorLog.mostrarERROR( "desCodificaCadena : " + ex.toString() );
			return cadena;
		}
	}
	
	/**
	 * Devuelve true si cadena es numerico
	 */
	public static boolean esNumerico( String cadena ){
		try {
			Double n = new Double( cadena );
			return true;
		}catch( Exception ex ) {
			return false;
		}
	}
	
	/**
	 * Funcion que permite convertir un objeto en su representacion String
	 */
	public static String Object2String( Object objeto ){
		try {
			return objeto.toString();
		}catch( Exception ex ) {
			return "";
		}
	}
	
	/**
	 * Funcion para borrar los ficheros temporales de exportacion
	 */
	public static void borraFicherosTemporalesExportacion( ArrayList tmpFicheros ){
		try {
			ArrayList fs;
			int i, j;
			
			for( i = 0; i < tmpFicheros.size(); i++ ){
				fs = ( ArrayList ) tmpFicheros.get(i);
				for( j = 0; j < fs.size(); j++ ){
					if( fs.get(j) != null && fs.get(j).toString().length() > 0 && ficheroExiste( fs.get(j).toString() ) == true ){
						borraFichero( fs.get(j).toString() );
					}
				}
			}
		}catch( Exception ex ){
			GestorLog.mostrarERROR( "borraFicherosTemporalesExportacion : " + ex.toString() );
			return;
		}
	}
	
	/**
	 * Funcion para concatenar 2 ArrayList manteniendo el orden
	 */
	public static ArrayList concatenaArrayList( ArrayList lista1, ArrayList lista2 ) {
		try {
			ArrayList listaFinal = new ArrayList();
			int i;
			
			//Insertamos los de lista1
			if( lista1 != null ){
				for( i = 0; i < lista1.size(); i++ ){
					listaFinal.add( lista1.get(i) );
				}
			}
			
			//Insertamos los de lista2
			if( lista2 != null ){
				for( i = 0; i < lista2.size(); i++ ){
					listaFinal.add( lista2.get(i) );
				}
			}
			
			return listaFinal;
		}catch( Exception ex ){
			GestorLog.mostrarERROR( "concatenaArrayList " + ex.toString() );
			return null;
		}
	}
	
	/**
	 * Funcion para concatenar 2 HashMap
	 */
	public static HashMap concatenaHashMap( HashMap mapa1, HashMap mapa2 ) {
		try {
			HashMap mapaFinal = null;
			Set claves;
			
			//Insertamos los de mapa1
			if( mapa1 != null ){
				mapaFinal = ( HashMap ) mapa1.clone();
			}
			
			//Insertamos los de mapa2
			if( mapa2 != null ){
				if( mapaFinal == null ){
					mapaFinal = ( HashMap ) mapa2.clone();
				}else {
					claves = mapa2.keySet();
					for( Object clave : claves ){
						mapaFinal.put( clave, mapa2.get( clave ) );
					}
				}
			}
			
			return mapaFinal;
		}catch( Exception ex ){
			GestorLog.mostrarERROR( "concatenaArrayList " + ex.toString() );
			return null;
		}
	}
	
	
	/**
	 * Funcion para devolver un identificador de Windows ( T | 5 | 8 | X | Y ),
	 * O si no es ninguno de ellos y E si se produce una excepcion
	 */
	public static String versionSistemaOperativo(){
		try {
			String VarioOS = System.getProperty( "os.name" );
	
			if( VarioOS.compareToIgnoreCase( "Windows NT" ) == 0 ) {
				return "T";
			}else if( VarioOS.compareToIgnoreCase( "Windows 95" ) == 0 ) {
				return "5";
			}else if( VarioOS.compareToIgnoreCase( "Windows 98" ) == 0 ) {
				return "8";
			}else if( VarioOS.compareToIgnoreCase( "Windows XP" ) == 0 ) {
				return "X";
			}else if( VarioOS.compareToIgnoreCase( "Windows 2000" ) == 0 ) {
				return "Y";
			}else {
				return "O";
			}
		}catch(Exception e){
			return "E";
		}
	}
	
	/**
	 * A null base class or Object as the target always matches. Otherwise an interface target is
	 * searched recursively through the base class's own interfaces. Superclasses are not walked.
	 */
	public static boolean clasesIguales(Class claseBase,Class claseParaCompararOinterfazImplementada){
		try {
			if (claseBase==null) return true;
			if (Object.class.equals(claseParaCompararOinterfazImplementada)) return true;
			if (claseParaCompararOinterfazImplementada.equals(claseBase)) return true;
			if ( claseParaCompararOinterfazImplementada.isInterface()==false){
				return false;
			}
			Class[] interfaces = claseBase.getInterfaces();
			for (int i=0 ; i <interfaces.length ; i++) {
				if (claseCumpleInterfaz(claseParaCompararOinterfazImplementada,interfaces[i])) return true;
			}
			return false;
		}catch(Exception e){
			return false;
		}		
	}
	
	private static boolean claseCumpleInterfaz(Class interfazImplementada, Class interfazBaseOImplementada){
		try{
			if (interfazImplementada.equals(interfazBaseOImplementada)) return true;
			Class[] interfaces = interfazBaseOImplementada.getInterfaces();
			for (int i=0 ; i < interfaces.length ; i++){
				if (interfazImplementada.equals(interfaces[i]))return true;
				if (claseCumpleInterfaz(interfazImplementada,interfaces[i])) return true;
			}
			return false;
		}catch(Exception e){
			return false;
		}
	}
	
	public static boolean nifFisica(String cadena) {
		return Comprobaciones.nifFisica( cadena );
	}
	
	public static boolean nifJuridica(String cadena) {
		return Comprobaciones.nifJuridica( cadena );
	}
	
	/**
	 * Rebuilds a non-writable file by copying it to name~tmp, deleting the original and renaming
	 * the copy back. Returns false if the rename fails. The streams are left open if the copy
	 * throws.
	 */
	public static boolean removeReadOnlyFlag( String ficheroOriginal ) {
		
		try {
			//Si el fichero original no esta en solo lectura, devolvemos true directamente
			if( ( new File( ficheroOriginal ) ).canWrite() == true ){
				return true;
			}
			
			int nb;
			
			//intentamos borrar el fichero temporal ya que de lo contrario podriamos no copiarlo correctamente
			try {
				( new File( ficheroOriginal + "~tmp" ) ).delete();
			}catch( Exception e ){
			}
			
			FileInputStream ficheroEntrada = new FileInputStream( new File( ficheroOriginal ) );
			FileOutputStream ficheroSalida = new FileOutputStream( new File( ficheroOriginal + "~tmp" ) );

			//creamos el buffer
			byte[] buffer = new byte[1024];

			//leemos completamente los bytes para copiarlos
			while( ( nb = ficheroEntrada.read( buffer ) ) != -1 ){
				ficheroSalida.write( buffer, 0, nb );
			}

			//cerramos el entrada y salida, creados previamente
			ficheroEntrada.close();
			ficheroSalida.close();
			ficheroEntrada=null;
			ficheroSalida=null;

			//eliminamos el fichero original
			try {
				( new File( ficheroOriginal ) ).delete();
			}catch( Exception e ){
			}

			//renombramos el temporal al nombre original del fichero que inicialmente estaba en solo lectura
			boolean renombrado = ( new File( ficheroOriginal + "~tmp" ) ).renameTo( new File( ficheroOriginal ) );
			
			//borramos el fichero temporal, en el hipotetico caso de no haberlo podido renombrar
			try {
				( new File( ficheroOriginal + "~tmp" ) ).delete();
			}catch( Exception e ){
			}


			return renombrado;
		}catch( Exception ex ) {
			return false;
		}

	}
	
	/**
	 * Removes every \n, \t and \r. Returns a new String only if something changed, otherwise the
	 * same object; null input is caught and returned as null.
	 */
	public static Object limpiaCadenaDeCaracteresDeControl( Object obj ) {
		try {
			String cadena = obj.toString();
			int i, j = 0;
			String valor = "";
			
			//Buscamos todos los caracteres de control a eliminar en cadena
			for( i = 0; i < 3; i++ ){
				switch( i ){
				case 0:
					valor = "\n";
				break;
				case 1:
					valor = "\t";
				break;
				case 2:
					valor = "\r";
				break;
				}
				//Mientras haya una concurrencia de este caracter de control lo esliminamos
				while( true ){
					j = cadena.indexOf( valor );
					if( j == -1 ){
						break;
					}else if( j == 0 ){
						cadena = cadena.substring( 1 );
					}else {
						cadena = cadena.substring( 0, j ) + cadena.substring( j + 1 );
					}
				}
			}
			
			//si se ha hecho algun cambio --> devolvemos el valor calculado
			//en caso contrario, devolvemos el obj original
			if( cadena.compareTo( obj.toString() ) != 0 ){
				return cadena;
			}
			
		}catch( Exception ex ){
			System.out.println( "Error en funcion limpiaCadenaDeCaracteresDeControl : " + ex.toString() );
		}
		
		//en caso de error o no se haya encontado ningun caracter de control
		//devolvemos el obj original
		return obj;
	}
	
	/**
	 * Also returns true when the path's parent is a directory, so a missing file in an existing
	 * folder counts as existing. A path without a parent throws and gives false.
	 */
	public static boolean existeDirectorio( String nombreDirectorio ){
		try {
			File fichero =  new File( nombreDirectorio );
			if ( fichero.isDirectory() ) {
				return true;
			}
			fichero = fichero.getParentFile();
			if ( fichero.isDirectory() == false ) {
				return false;
			}else {
				return true;
			}
		}catch ( Exception ex ) {
			return false;
		}
	}
	
	/**
	 * Only existing files are tested; opening in append mode leaves the content intact. A missing
	 * file is reported as not read-only.
	 */
	public static boolean esReadOnly( String nombreFichero ){
		if( existeFichero( nombreFichero ) == true ) {
			FileWriter fw = null;
			try {
				//se abre en modo anadir para no alterar el contenido del fichero
				fw = new FileWriter( nombreFichero, true );
				fw.close();
			}catch( IOException ex ) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean existeFichero( String nombreFichero ){
		try {
			return ( new File( nombreFichero ) ).exists();
		}catch( Exception ex ) {
			return false;
		}
	}
	
	public static boolean esDirectorio( String nombreFichero ){
		try {
			return ( new File( nombreFichero ) ).isDirectory();
		}catch( Exception ex ) {
			return false;
		}
	}
	
	public static boolean esFichero( String nombreFichero ){
		try {
			return ( new File( nombreFichero ) ).isFile();
		}catch( Exception ex ) {
			return false;
		}
	}
	
	public static boolean esPath( String ruta ){
		try {
			File fichero;
			fichero = new File( ruta );
			return fichero.isDirectory();
		}catch ( Exception ex ) {
			return false;
		}
	}
	
	/**
	 * Deletes the contents first, depth-first, and stops at the first entry that cannot be
	 * removed, leaving the rest in place.
	 */
	public static boolean borraDirectorio( String nombreDirectorio ) {
		boolean exito = false;
		File f = null;
		String fs[] = null;
		try {
			f = new File( nombreDirectorio );
			
			if ( f.isDirectory() ) {
				fs = f.list();
				if (fs.length > 0) {
					//existen ficheros en el DIR y debemos eliminarlos
					for (int i=0; i < fs.length ; i++ ) {
						if ( ! borraDirectorio(f.getPath().replace( File.separatorChar, '/' ) + '/' + fs[i] )){
							return false; 
						}
					}
				}
				exito = f.delete();
			}else {
				exito = f.delete();
			}
		}catch( Exception ex ) {
			return false;
		}finally{
			f = null;
		}
		return exito;
	}
	
}
