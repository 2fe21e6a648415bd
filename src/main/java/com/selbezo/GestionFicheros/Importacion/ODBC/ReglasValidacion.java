/*
 * Imports rows from a JDBC connection into the program's data tree, following a translation
 * structure whose table list is a flat ArrayList of triples: destination table name, an attribute
 * HashMap (TABLAORIGEN, RELACIONADAS, FILTRO), and a field list of name/attribute-HashMap pairs.
 * reglasDeValidacion stores the connection and can first run a counting pass to size the progress
 * bar. It then resets the per-run maps and hands over to the inherited reglasDeValidacion.
 * recorridoFicheroReglasValidacion walks the tables in list order and calls agregarLosRegistros,
 * which turns each row into field/value pairs for registroNuevo and recurses depth-first into
 * related tables using SQL built from the current row. Field exclusions and already-imported child
 * tables are kept in per-instance HashMaps keyed by upper-cased table names.
 */
package com.selbezo.GestionFicheros.Importacion.ODBC;

import com.selbezo.Configuracion.RegError;
import com.selbezo.GestionFicheros.GestorFicheros;
import com.selbezo.GestionFicheros.GestorTraducciones.ODBC.GestorTraduccionesODBC;
import com.selbezo.GestionFicheros.IGestorFicheros;
import com.selbezo.GestionFicheros.Importacion.ComunReglasValidacion;
import com.selbezo.Motor.IMotor;
import com.selbezo.Motor.IMotorGestionFicheros;
import com.selbezo.OrigenDatos.IOrigenDatos;
import com.selbezo.Utilidades.FuncionesUtiles;
import com.selbezo.Utilidades.GestorLog;
import com.selbezo.Utilidades.StringUtility;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

public class ReglasValidacion extends ComunReglasValidacion{
	/**
	 * Translation structure, reused from the file manager when it already has one; it stays null
	 * if loading fails, and reglasDeValidacion then refuses to run.
	 */
	protected GestorTraduccionesODBC gestorODBC=null;
	/**
	 * Key is the upper-cased source table name; the value is the excluded source field names
	 * joined with ";".
	 */
	private HashMap camposAExcluir=null;
	private Connection conexion=null;
	/**
	 * Upper-cased destination names of child tables already imported; agregarLosRegistros skips a
	 * table only when its entry has a non-null value.
	 */
	protected HashMap tablasHijasYaAgregadas=null;
	protected boolean hacerSaltarEventos=false;
	/**
	 * Total filled by the counting pass and sent as the progress maximum.
	 */
	protected int numRegistros=0;
	/**
	 * Raw SQL value compared with each table's FILTRO column; null or empty means no WHERE clause.
	 */
	protected String filtro="";
	
	public ReglasValidacion(IGestorFicheros gestor, IMotor motor) {
		super((GestorFicheros)gestor);
		
		try
		{
			if (gestor!=null)
			{
				// A loaded structure on the file manager is shared, so a new instance does not
				// reload the file.
				gestorODBC=(GestorTraduccionesODBC)gestorFichero.getGestorTraducciones();
			
				if(gestorODBC==null)
				{
					gestorODBC=new GestorTraduccionesODBC();
				
					// On success the structure is stored back on the file manager for later
					// instances.
					if(gestorODBC.cargarEstructura(gestorFichero.getFicheroGestorTraducciones()))
						gestorFichero.setGestorTraducciones(gestorODBC);
					else
					{
						gestorODBC=null;
						GestorLog.mostrarERROR("Imposible abrir GestorTraducciones");
					}
				}
				Gestor=gestorODBC;
			}
			// The motor must implement IMotorGestionFicheros; otherwise the cast fails and the
			// error is only logged.
			prvMotor=(IMotorGestionFicheros)motor;
			ArbolDelMotor=prvMotor.getArbolDatos();
			gestorFichero.errClear();
			camposAExcluir=new HashMap();
		}
		catch(Exception ex)
		{
			mostrarError("Constructor",ex.toString());
		}
	}
	
	/**
	 * Returns a flat list with four entries per field: table name, CAMPOORIGEN, LITERAL (or
	 * CAMPOORIGEN when absent), and "Si" or "" for OBLIGATORIO. For example, field NOM of table
	 * CLIENTES with no LITERAL and OBLIGATORIO set gives "CLIENTES","NOM","NOM","Si". A field
	 * without CAMPOORIGEN discards the whole list and an empty list is returned.
	 */
	public ArrayList getCamposTransODBC()
	{
		try
		{
			ArrayList datos=new ArrayList();
			
			ArrayList Vtablas=gestorODBC.getTablas();
			Object campoOrigen=null;
			Object campoLiteral=null;
					
			for (int x1=0;x1<Vtablas.size();x1+=3)
			{
				ArrayList Vcampos=(ArrayList)Vtablas.get(x1+2);
					
				if (Vcampos!=null)
				{	
					for(int x2=0;x2<Vcampos.size();x2+=2)
					{
						HashMap Hdatos=(HashMap)Vcampos.get(x2+1);
						datos.add(Vtablas.get(x1).toString());
						if (Hdatos.get("CAMPOORIGEN")!=null)
							campoOrigen=Hdatos.get("CAMPOORIGEN");
						else
							throw new Exception("Imposible sacar propiedades de campo "+Vcampos.get(x2).toString());
						datos.add(campoOrigen);
						if (Hdatos.get("LITERAL")!=null)
							campoLiteral=Hdatos.get("LITERAL");
						else
							campoLiteral=Hdatos.get("CAMPOORIGEN");
						datos.add(campoLiteral);
						if (Hdatos.get("OBLIGATORIO")!=null)
							datos.add("Si");
						else
							datos.add("");
					}
				}
			}
			return datos;
		}
		catch(Exception ex)
		{
			mostrarError("getCamposTransODBC",ex.toString());
			return new ArrayList();
		}
	}
	
	/**
	 * Appends without checking duplicates; calling with ("clientes","NIF") and then
	 * ("CLIENTES","TEL") stores "NIF;TEL" under CLIENTES.
	 */
	public void excluyeCampoDeTabla(String tabla, String campo)
	{
		//Si un campo deja de importarse, se guarda en el HashMap
		//camposAExcluir con la tabla como clave y como valor
		//los campos excluidos de esa tabla.
		//Ponemos: tabla=campo1;campo2
		try
		{
			String aAgregar=tabla.toUpperCase();
			String valor="";
			
			// With no entry, get returns null and toString throws, so the list starts empty.
			try{valor=camposAExcluir.get(aAgregar).toString();
			}catch(Exception ex){valor="";}
			
			if (valor.length()>0)
				valor+=";";
			valor+=campo;

			camposAExcluir.put(aAgregar,valor);
		}
		catch(Exception ex)
		{
			mostrarError("excluyeCamposDeTabla",ex.toString());
		}
	}
	
	public void excluyeCamposDeTabla(String tabla, String[] campo)
	{
		//Si unos campos dejan de importarse, se guardan en el HashMap
		//camposAExcluir con la tabla como clave y como valor
		//los campos excluidos de esa tabla.
		//Ponemos: tabla=campo1;campo2
		try
		{
			String aAgregar=tabla.toUpperCase();
			String valor="";
			
			try{valor=camposAExcluir.get(aAgregar).toString();
			}catch(Exception ex){valor="";}
			
			// An empty array leaves the existing list as it was, or stores "" when the table had
			// none.
			for (int x=0;x<campo.length;x++)
			{
				if (valor.length()>0)
					valor+=";";
				valor+=campo[x];
			}

			camposAExcluir.put(aAgregar,valor);
		}
		catch(Exception ex)
		{
			mostrarError("excluyeCamposDeTabla",ex.toString());
		}
	}

	/**
	 * agregarLosRegistros passes the source table name and CAMPOORIGEN, so exclusions must use
	 * source names, not destination ones. The table match is case-insensitive through upper-casing
	 * and the field match ignores case; a table without an entry includes every field.
	 */
	protected boolean incluirCampo(String tabla,String campo)
	{
		//Miramos si no esta en la lista de campos 
		//a excluir de la transaccion (o tabla)
		
		try
		{
			String valor="";
			
			try{valor=camposAExcluir.get(tabla.toUpperCase()).toString();
			}catch(Exception ex){return true;}
			
			String Valores[]=valor.split(";");
			for (int x=0;x<Valores.length;x++)
			{
				if (Valores[x].compareToIgnoreCase(campo)==0)
					return false;
			}
			return true;
		}
		catch(Exception ex)
		{
			mostrarError("excluyeCamposDeTabla",ex.toString());
			return false;
		}
	}
	
	public boolean reglasDeValidacion(Connection conex)
	{
		return reglasDeValidacion(conex,false);
	}
	
	/**
	 * The counting pass with saltarEventos only sums count(*) per source table; the maps are then
	 * rebuilt so the real import starts with no table marked as added.
	 */
	public boolean reglasDeValidacion(Connection conex,boolean saltarEventos)
	{
		try
		{
			hacerSaltarEventos=saltarEventos;
			if (gestorODBC==null)
				throw new Exception("No dispongo de gestor de traducciones, llame primero a establecerGestor");
			
			this.conexion=conex;
			
			tablasHijasYaAgregadas=new HashMap();
			ListaTablasParaRegRegistro=new ArrayList();
			//Recuento de registros.
			if (saltarEventos)
			{
				numRegistros=0;
				recorridoFicheroReglasValidacion(true);
				gestorFichero.fireProgressEvent(0,numRegistros);
			}
			tablasHijasYaAgregadas=null;
			tablasHijasYaAgregadas=new HashMap();
			ListaTablasParaRegRegistro=null;
			ListaTablasParaRegRegistro=new ArrayList();
			
			// Imported-record and total counters are cleared so the counting pass leaves nothing
			// in them.
			gestorFichero.clearRegistrosImportados();
			gestorFichero.clearTotales();
			return (reglasDeValidacion());
		}
		catch(Exception ex)
		{
			mostrarError("reglasDeValidacion",ex.toString());
			return false;
		}
	}

	/**
	 * A database row has no file line, so a constant "0" is returned.
	 */
	protected String getLineaFichero()
	{
		return "0";
	}

	protected void mostrarError(String func,String Mensaje)
	{
		GestorLog.mostrarERROR("ReglasValidacion::"+func+" : "+Mensaje);
	}

	/**
	 * The generic formatter runs first and its result wins if it changed the text. Otherwise a
	 * TIPODATO starting with VALORES is read as a ":"-separated list of "key=value" pairs. The
	 * first pair whose decoded key equals cadena exactly (case-sensitive) gives its decoded value.
	 * Pieces without exactly one "=" are skipped, such as the leading "VALORES".
	 */
	protected String formateaValor(String cadena,HashMap Hdatos)
	{
		try
		{
			//Pasamos la cadena al formateador generico
			String hola=super.formateaValor(cadena,Hdatos);
			//Si se ha transformado, no seguimos comprobando
			if (hola.compareTo(cadena)!=0)
				return hola;

			String tipo="";
			// A field without TIPODATO throws here and keeps the generic result.
			try{tipo=gestorODBC.traduceCadena(Hdatos.get("TIPODATO").toString());
			}catch (Exception ex){return hola;}
			//Si es un tipo VALORES miramos la lista
			//para sacar el valor correcto
            if (tipo.toUpperCase().indexOf("VALORES")==0)
            {
            	String cadenasTotales[]=StringUtility.split(tipo,":");
            	for (int x=0;x<cadenasTotales.length;x++)
            	{
            		String trozos[]=StringUtility.split(cadenasTotales[x],"=");
            		if (trozos.length==2)
            			if (cadena.compareTo(FuncionesUtiles.desCodificaCadena(trozos[0]))==0)
            				return FuncionesUtiles.desCodificaCadena(trozos[1]);
            	}
            	return hola;
            }
            else
            	return hola;
		}
		catch (Exception ex)
		{
			mostrarError("formateaValor",ex.toString());
			return cadena;
		}
	}
	
	/**
	 * Returns the position of the name entry, always a multiple of 3, or -1.
	 */
	private int getIndiceTabla(ArrayList Vtablas,String nombre)
	{
		try
		{
			for (int x=0;x<Vtablas.size();x+=3)
			{
				if (Vtablas.get(x).toString().compareToIgnoreCase(nombre)==0)
					return x;
			}
			return -1;
		}
		catch(Exception ex)
		{
			mostrarError("getIndiceTabla",ex.toString());
			return -1;
		}
	}
	
	/**
	 * Quotes only values whose Java type is String; an SQL NULL column throws, is logged and gives
	 * no quotes.
	 */
	private String getSeparador(ResultSet rs,String campo)
	{
		try
		{
			if (rs.getObject(campo).getClass()==String.class)
				return "'";
			return "";
		}
		catch(Exception ex)
		{
			mostrarError("getSeparador",ex.toString());
			return "";
		}
	}

	/**
	 * RELACIONADAS has the form "TABLA:colHija=colPadre,col2=col3;TABLA2:...". The left column
	 * belongs to the related table's source, and the right column is read from the current row.
	 * For example, "LINEAS:IDPED=ID" with ID 7 gives the index of LINEAS, "LINEAS" and "Select *
	 * from <TABLAORIGEN of LINEAS> where IDPED = 7". Any malformed entry aborts the method and
	 * returns an empty list, dropping entries that were already built.
	 */
	protected ArrayList getRelacionadasDeTabla(ArrayList Vtablas,int indice,ResultSet rs)
	{
		//devolvemos un ArrayList:
		//-indice en origen
		//-Nombre Tabla destino
		//-Sql con el filtro adecuado
		try
		{
			ArrayList devolver=new ArrayList();

			String datos="";
			HashMap Hdatos=(HashMap)Vtablas.get(indice+1);
			try{datos=Hdatos.get("RELACIONADAS").toString();
			}catch(Exception ex){datos="";}
				
			if (datos.length()>0)
			{
				String cadenas[]=datos.split(";");
				for (int x=0;x<cadenas.length;x++)
				{
					String tablas[],campos[];
					tablas=cadenas[x].split(":");
					if (tablas.length==2)
					{
						//Miramos si existe la tabla correcta.
						int ind=getIndiceTabla(Vtablas,tablas[0]);
						if (ind==-1)
							throw new Exception("No encuentro la tabla "+tablas[0]);
						String condicion="";

						campos=tablas[1].split(",");
						String comp="";
						for (int y=0;y<campos.length;y++)
						{
							//Sacamos el valor del campo y comprobamos
							//el tipo para ver si debemos meter comillas
							int z=campos[y].indexOf("=");
							if (z==-1)
								throw new Exception("Esperado CAMPO1=CAMPO2");
							else
							{
								if (condicion.length()>0)
									condicion+=" and ";
								String cambio="";
								cambio=getSeparador(rs,campos[y].substring(z+1));
								String valorCampo=rs.getObject(campos[y].substring(z+1)).toString();
								//Las comillas dentro de un literal se duplican
								if (cambio.length()>0)
									valorCampo=valorCampo.replace("'","''");
								condicion+=campos[y].substring(0,z)+" = "+cambio+valorCampo+cambio;
							}
						}
						String nombre="";
						//Sacamos la tabla origen
						try{nombre=((HashMap)Vtablas.get(ind+1)).get("TABLAORIGEN").toString();
						}catch(Exception ex){nombre="";}
						if (nombre.length()==0)
							throw new Exception("No encuentro propiedad TABLAORIGEN de la tabla "+tablas[0]);
						String aEjecutar="Select * from "+nombre+" where ";
						devolver.add(new Integer (ind));
						devolver.add(tablas[0]);
						devolver.add(aEjecutar+condicion);
					}
					else
						throw new Exception("Esperado NOMTABLA:CAMPOS");
				}
				return devolver;
			}
			return devolver;
		}
		catch (Exception ex)
		{
			mostrarError("getRelacionadasDeTabla",ex.toString());
			return new ArrayList();
		}
	}

	/**
	 * If the destination is missing or has no TABLAORIGEN, the error is logged and the destination
	 * name itself is returned as the table to query.
	 */
	protected String sacarTablaOrigenDeTablaDestino(ArrayList Vtablas,String TablaDestino)
	{
		try
		{
			for (int x=0;x<Vtablas.size();x+=3)
			{
				if (Vtablas.get(x).toString().compareToIgnoreCase(TablaDestino)==0)
					try{return ((HashMap)Vtablas.get(x+1)).get("TABLAORIGEN").toString();
					}catch(Exception ex)
					{throw new Exception("No encuentro propiedad TABLAORIGEN para tabla "+TablaDestino);}
			}
			throw new Exception("No se encontro la tabla Origen para "+TablaDestino);
		}
		catch(Exception ex)
		{
			mostrarError("sacarTablaOrigenDeTablaDestino",ex.toString());
			return TablaDestino;
		}
	}

	/**
	 * Returns true when the table is skipped or fully walked, and false on cancellation or on any
	 * error. The result set is scroll-insensitive so that first() and isLast() can drive the loop.
	 * The same connection is used for every recursive child query.
	 */
	protected boolean agregarLosRegistros(ArrayList Vtablas,int indice,String Origen,String SQL,Connection conex,boolean solo)
	{
		Statement st=null;
		ResultSet rs=null;
		try
		{
			ArrayList V;
			String valor="";
			//V es un ArrayList con los campos de una tabla.
			//Nos almacenamos los datos de las tablas relacionadas.
			ArrayList Vrel=new ArrayList();

			//Primero comprobamos si la tabla ya se ha exportado
			if (tablasHijasYaAgregadas.get(Vtablas.get(indice).toString().toUpperCase())!=null){
				return true;
			}

			V=(ArrayList)Vtablas.get(indice+2);
			if (V!=null)
			{
				st=conex.createStatement(
			            ResultSet.TYPE_SCROLL_INSENSITIVE,
			                ResultSet.CONCUR_READ_ONLY);
				rs=st.executeQuery(SQL);
				if (rs!=null)
				{
					boolean aux=false;
					// An empty result makes first() false, so the loop never runs.
					try{aux=rs.first();
					}catch (Exception ex){aux=false;}
					while (aux)
					{
						if (gestorFichero.fueCancelado)
							return false;
						gestorFichero.addRegistroLeido(Vtablas.get(indice).toString().toUpperCase());
						if (hacerSaltarEventos)
						{
							gestorFichero.fireProgressEvent();
						}
						//Mientras queden registros en la tabla buscada
						//recorremos el ArrayList de los campos.

						ArrayList Vdatos=new ArrayList();
						for (int y=0;y<V.size();y+=2)
						{
							//Miramos si se exporta este campo
							//Nombre origen esta en Hdatos.get("CAMPOORIGEN")
							//y el resto en Hdatos
							HashMap Hdatos=(HashMap)V.get(y+1);
							String campoOrigen="";
							try{campoOrigen=Hdatos.get("CAMPOORIGEN").toString();
							}catch(Exception ex){throw new Exception("No encuentro propiedad CAMPOORIGEN para campo "+V.get(y).toString());};
                            
							if (incluirCampo(Origen,campoOrigen))
							{
								try
								{
									//Sacamos el valor del campo y, si es una variable,
									//actualizamos tambien su valor.
									boolean AgregarCampo=false;
									// A field with empty CAMPOORIGEN gets its value only from
									// formateaValor, and is kept only if that value is not blank.
									if (campoOrigen.trim().length()==0)
									{
										valor=formateaValor("",Hdatos);
										if (valor.trim().length()>0)
											AgregarCampo=true;
									}
									else
									{
										// SQL NULL columns are left out of the record instead of
										// being sent empty.
										if (rs.getObject(campoOrigen)!=null)
										{
											valor=rs.getObject(campoOrigen).toString();
											AgregarCampo=true;
										}
									}
									if (AgregarCampo)
									{
										Vdatos.add(V.get(y).toString());
										Vdatos.add(valor);
										// When a variable has the same name as the destination
										// field, it takes this row's value, so later fields and
										// rules see it.
										if (gestorODBC.getVariables().get(V.get(y).toString().toUpperCase())!=null)
											gestorODBC.getVariables().put(Vdatos.get(Vdatos.size()-2).toString().toUpperCase(),valor);
									}
								}
								catch(Exception ex){}
							}
						}
						// A row that yields no fields is neither counted nor stored, and its
						// related tables are not followed.
						if (Vdatos.size()>0)
						{			
							//La EJECUTAMOS
							if (solo)
								numRegistros++;
							else
								registroNuevo(Vtablas,null,indice,Vdatos);
		
							//Nos almacenamos los datos de las tablas relacionadas.
							Vrel=getRelacionadasDeTabla(Vtablas,indice,rs);
							for (int y=0;y<Vrel.size();y+=3)
							{
								// Stored with a null value, which the get()!=null test at the top
								// does not treat as added, so the child is still walked for each
								// following parent row.
								tablasHijasYaAgregadas.put(Vtablas.get((Integer)Vrel.get(y)).toString().toUpperCase(),null);
								//Exportamos los registros relacionados
								//indice de la tabla	-- Vrel.get(y)
								//nombre Tabla 	-- Vrel.get(y+1)
								//SQL totalmente formado --Vrel.get(y+2)
								agregarLosRegistros(Vtablas,(Integer)Vrel.get(y),sacarTablaOrigenDeTablaDestino(Vtablas,Vrel.get(y+1).toString()),Vrel.get(y+2).toString(),conex,solo);
							}
						}
						// Checking isLast first avoids calling next() past the last row; either
						// condition ends the loop.
						if ((rs.isLast()) || (!rs.next()))
							aux=false;
					}
					rs.close();
				}
				rs=null;
			}
			//Marcamos las tablas relacionadas como ya agregadas.
			for (int y=0;y<Vrel.size();y+=3)
				tablasHijasYaAgregadas.put(Vrel.get(y+1).toString().toUpperCase(),"");

			return true;
		}
		catch (Exception hol)
		{
			if (gestorFichero.fueCancelado)
				return false;
			else
			{
				mostrarError("agregarLosRegistros",hol.toString());
				return false;
			}
		}
		finally
		{
			// rs or st may be null or already closed; those errors are ignored.
			try{rs.close();}catch(Exception ex){}
			try{st.close();}catch(Exception ex){}
		}
	}
	
	
	/**
	 * Any failure, such as a missing table, counts as 0 rows.
	 */
	private int getTableRecordCount(String tabla)
	{
		Statement st=null;
		ResultSet rs=null;
		try
		{
			st=conexion.createStatement(
		            ResultSet.TYPE_SCROLL_INSENSITIVE,
		                ResultSet.CONCUR_READ_ONLY);
			rs= st.executeQuery("Select count(*) from "+tabla);
			rs.first();
			return new Integer(rs.getObject(1).toString());
		}catch (Exception ex)
		{
			return 0;
		}
		finally
		{
			try {rs.close();}catch(Exception ex){}
			try {st.close();}catch(Exception ex){}
		}
	}

	/**
	 * Tables are handled in list order, and the result of each agregarLosRegistros call is
	 * ignored, so one failing table does not stop the rest. On cancellation the data source is
	 * rolled back and an exception ends the whole walk.
	 */
	protected void recorridoFicheroReglasValidacion(boolean solo) throws Exception
	{
		ArrayList Vtablas=gestorODBC.getTablas();
		String nombre="";

		for (int x=0;x<Vtablas.size();x+=3)
		{
			if (gestorFichero.fueCancelado)
			{
				((IOrigenDatos) gp.getClass("ClaseOrigenDatos")).rollBack(true);
				throw new Exception("CORTAR EJECUCION SIN MAS");
			}
			//Tb origen * where condicion
			try{nombre=((HashMap)Vtablas.get(x+1)).get("TABLAORIGEN").toString();
			}catch(Exception ex){throw new Exception("No encuentro propiedad TABLAORIGEN para tabla "+Vtablas.get(x).toString());}
			
			// The counting pass uses whole-table counts, ignoring the filter and the relations.
			if (solo)
				numRegistros+=getTableRecordCount(nombre);
			else
			{
				String aEjecutar="Select * from "+nombre;
				if (filtro!=null)
					if (filtro.length()>0)
						try{aEjecutar+=" Where "+((HashMap)Vtablas.get(x+1)).get("FILTRO").toString()+" = "+filtro;
						}catch(Exception ex){GestorLog.mostrarERROR("ReglasValidacion::recorridoFicheroReglasValidacion: Se pide filtro en la importacion y no encuentro atributo 'Filtro' en la tabla "+nombre);}
				agregarLosRegistros(Vtablas,x,nombre,aEjecutar,conexion,solo);
		
			}
		}
	}

	protected void recorridoFicheroReglasValidacion() throws Exception
	{
		recorridoFicheroReglasValidacion(false);
	}
	
	/**
	 * Compares the NUM ERROR property ignoring case; any failure while reading the list answers
	 * false.
	 */
	public boolean existeWarning(String cod)
	{
		try
		{
			for (int x=0;x<gestorFichero.getListaWarning().size();x++)
			{
				if (((RegError)gestorFichero.getListaWarning().get(x)).getPropiedad("NUM ERROR").toString().compareToIgnoreCase(cod)==0)
					return true;
			}
			return false;
		}
		catch (Exception ex)
		{
			return false;
		}
	}

	protected boolean hacerSaltaReglasDeRegistro(String Tabla,ArrayList RegCampos)
	{
		//Siempre se aplican las reglas de registro
		
		return true;
	}
	
	public void setFiltro(String filtro){this.filtro=filtro;}
	public String getFiltro() {return filtro;}
	
	/**
	 * Returns the attribute of the first table with this name (case-insensitive) that has it. A
	 * matching entry without the attribute is skipped, and the method returns null when nothing
	 * matches.
	 */
	protected String dameAtributoTablaTransODBC(String tabla,String atributo)
	{
		try
		{
			ArrayList Vtablas=gestorODBC.getTablas();
			
			for (int i=0;i<Vtablas.size();i+=3)
			{
				try
				{
					if (Vtablas.get(i).toString().compareToIgnoreCase(tabla)==0)
						return ((HashMap)Vtablas.get(i+1)).get(atributo).toString();
				}catch(Exception ex){}
			}
			return null;
		}
		catch (Exception ex)
		{
			return null;
		}
	}
}
