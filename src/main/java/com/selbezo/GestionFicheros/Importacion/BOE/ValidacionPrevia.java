package com.selbezo.GestionFicheros.Importacion.BOE;

import com.selbezo.Configuracion.RegError;
import com.selbezo.GestionFicheros.GestorFicheros;
import com.selbezo.GestionFicheros.GestorTraducciones.GestorTraducciones;
import com.selbezo.GestionFicheros.IGestorFicheros;
import com.selbezo.Utilidades.GestorLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 	Esta clase hereda una clase común con funcionalidad generica a ambos métodos (previa y completa) y
 * 	se encarga de recorrer un fichero que se supone con estructura no verificada y marcar como error en la clase 
 *  de resultados aquellos registros que por su naturaleza impidan tratar 
 *  el fichero posteriormente en busca de campos; es decir, una desalineación , un registro desconocido
 *
 */
public class ValidacionPrevia extends CodigoComun
{

	protected boolean ficheroEstaVacio;
	
    public ValidacionPrevia(IGestorFicheros gestor)
    {
        super( (GestorFicheros) gestor );
        ficheroEstaVacio = true;
    }
    
    @Override
    protected void mostrarError(String proc, String mensaje)
	{
		GestorLog.mostrarERROR("ValidacionPrevia"+"::"+proc+" : "+mensaje);
	}
    
    public boolean validaPreviaFichero(String rutaFichero)
    {
        try
        {

            if( gestorBOE == null )
                throw new Exception("No dispongo de gestor de traducciones, llame primero a establecerGestor");
            
            /* Abrimos los ficheros principal y adicional */
            if( !super.abrirFichero(rutaFichero) )
                return false;

            /* Validamos el fichero abierto */
            boolean res = validaPreviaFichero( );
            
            /* Cerramos los ficheros principal y adicional */
            super.cerrarFichero();

            return res;
        }
        catch (Exception e)
        {
            mostrarError("validaPreviaFichero",e.toString());
            return false;
        }
    }
    
    /**
	 *  Valida una linea y la estructura del registro que conforma
	 * @param strLinea linea leida del fichero principal
	 * @param pTablas tablas del diseño de registro
	 * @param pTablasSec tablas auxiliares de los registros adicionales
	 * @param bCompruebaTabla si se guarda el registro identificado en los totales leidos
	 * @return false si la linea tiene un error que impide seguir validando
	 */
	protected boolean validarLinea(String strLinea, ArrayList pTablas, ArrayList pTablasSec, boolean bCompruebaTabla)
	{
		try
		{
			RegError pERROREnd = new RegError();
			
			// Si me encuentro un error de secuencia no vale la pena seguir validando
			if( strLinea.startsWith("~~~~ERROR DE SECUENCIA~~~~") )
			{
				// The error text after the 27-character marker prefix is used only when no
				// translation exists for the key.
				String strError = gestorBOE.traduceCadena("#ErrorLongitudRegistro#");
				if( strError.compareToIgnoreCase("#ErrorLongitudRegistro#")==0 )
					strError = strLinea.substring(27);

				pERROREnd = new RegError();
				/* Metemos el codigo de traducción del mensaje de error */
				pERROREnd.setIdError(strError);
				gestorFichero.addError(String.valueOf(super.getLineaFichero()), pERROREnd);
				pERROREnd = null;
				return false;

			} 
			// Comprobamos si se ha cancelado el proceso
			else if( gestorFichero.fueCancelado ) 
				return false;

			boolean bRegistroReconocido = false;

			/* Un salto de linea no se valida */
			if( strLinea.compareTo("~~~ EsTo Es Un SaLto De LiNeA ~ PaRa El CoNtAdOr De LiNeAs~~~") == 0 )
			{
				strLinea = null;
			}
			else
			{
				// Any line other than the line-break marker means the file is not empty.
				ficheroEstaVacio = false;

				// Identificamos tabla del registro
				ArrayList pRes = identificameTablaDeCadena( strLinea );

				if( pRes != null )
				{
					int indice = new Integer(pRes.get(0).toString()).intValue();

					// Guardamos el registro identificado en la gestion de ficheros
					if (bCompruebaTabla)
						gestorFichero.addRegistroLeido(pTablas.get(indice).toString().toUpperCase());

					bRegistroReconocido = true;

					int iLonRegistro = new Integer(((HashMap) pTablas.get(indice + 1)).get("LONGITUD").toString()).intValue();

					// A wrong-length record is accepted only if a LONGITUDREGISTRO transformation
					// yields exactly the expected length; it is then written transformed and
					// logged as a warning.
					if( strLinea.length() != iLonRegistro )
					{
						// Buscamos una transformación que deje el registro con la longitud correcta
						ColetillaWarning = "";
						Transf = "LONGITUDREGISTRO";
						// The transformations are loaded from the line itself.
						gestorFichero.transfCargaTransformaciones(strLinea, Transf);
						while( (Transf = gestorFichero.transfDameSiguienteTransformacion()) != null )
						{
							if( iLonRegistro == Transf.length() )
							{
								ColetillaWarning = gestorFichero.transfDameColetilla();
								break;
							}
							ColetillaWarning = "";
						}

						if( ColetillaWarning.length() == 0 )
						{
							Correcto = false;
							getgestorFicherosIntermediosDatos().nuevaLinea(strLinea, false);
						}
						else
							getgestorFicherosIntermediosDatos().nuevaLinea(Transf, true);

						String strError = gestorBOE.traduceCadena("#ErrorLongitudRegistro#");
						if( strError.compareToIgnoreCase("#ErrorLongitudRegistro#")==0 )
							strError = "Longitud de Registro incorrecta";

						if( ColetillaWarning.length() == 0 )
						{
							pERROREnd = new RegError();
							pERROREnd.setIdError(strError);
							gestorFichero.addError(String.valueOf(super.getLineaFichero()), pERROREnd);
							pERROREnd = null;
						}
						else
						{
							pERROREnd = new RegError();
							pERROREnd.setIdError(strError + ColetillaWarning);
							gestorFichero.addWarning(String.valueOf(super.getLineaFichero()), pERROREnd);
							pERROREnd = null;
						}

						// A length error without a usable transformation stops the file, since
						// later records could be misaligned.
						if( !Correcto )
							return false;
					}
					else
					{
						getgestorFicherosIntermediosDatos().nuevaLinea(strLinea, false);

						// Tratamiento de datos adicionales, solo si se indica la ruta de datos adicionales
						if( gestorFichero.getRutaDatosAdicionales().length() > 0 )
						{
							int iTableAdicional = gestorBOE.getTableAdicionalIndex(pTablas.get(indice).toString());
							if( iTableAdicional > -1 )
							{
								String strLineaAdicional = super.lineaSiguienteAdicional();

								// The additional line must itself be a known record, else the
								// additional file is out of step with the main one.
								if( identificameTablaDeCadena(strLineaAdicional) == null )
								{
									String strError = gestorBOE.traduceCadena("#ErrorRegistroDesconocidoAdicional#");
									if( strError.compareToIgnoreCase("#ErrorRegistroDesconocidoAdicional#")==0 )
										strError = "Registro Adicional desconocido";

									pERROREnd = new RegError();
									pERROREnd.setIdError(strError);
									gestorFichero.addError(String.valueOf(super.getLineaFicheroAdicional()), pERROREnd);
									pERROREnd = null;
									return false;
								}

								int iLonAdicional = new Integer(((HashMap) pTablasSec.get(iTableAdicional + 1))
										.get("LONGITUD").toString()).intValue();
								if( strLineaAdicional.length() != iLonAdicional )
								{
									String strError = gestorBOE.traduceCadena("#ErrorLongitudRegistroAdicional#");
									if( strError.compareToIgnoreCase("#ErrorLongitudRegistroAdicional#")==0 )
										strError = "Longitud de Registro incorrecta";

									pERROREnd = new RegError();
									pERROREnd.setIdError(strError);
									gestorFichero.addError(String.valueOf(super.getLineaFicheroAdicional()), pERROREnd);
									pERROREnd = null;
									Correcto = false;
									if( !Correcto )
										return false;
								}
							}
						}
					}
				}
			}

			// Registro no identificado
			if( !bRegistroReconocido && strLinea != null )
			{
				String strError = gestorBOE.traduceCadena("#ErrorRegistroDesconocido#");
				if( strError.compareToIgnoreCase("#ErrorRegistroDesconocido#")==0 )
					strError = "Registro desconocido";

				pERROREnd = new RegError();
				pERROREnd.setIdError(strError);
				gestorFichero.addError(String.valueOf(super.getLineaFichero()), pERROREnd);
				pERROREnd = null;
				return false;
			}

			// Comprobamos que sea del modelo correcto
			String modeloFichero = (String) ((GestorTraducciones) gestorFichero.getGestorTraducciones()).getConstantes()
					.get("MODELO");
			
			// Characters 1 to 3 of each record must equal the MODELO constant; a record shorter
			// than four characters throws and ends in the catch.
			if (strLinea != null && modeloFichero.compareTo(strLinea.substring(1, 4)) != 0)
			{
				String strError = gestorBOE.traduceCadena("#ErrorModeloErroneo#");
				if( strError.compareToIgnoreCase("#ErrorModeloErroneo#")==0 )
					strError = "Contenido incorrecto en Modelo.";

				pERROREnd = new RegError();
				/* Metemos el codigo de traducción del mensaje de error */
				pERROREnd.setIdError(strError);
				gestorFichero.addError(String.valueOf(super.getLineaFichero()), pERROREnd);
				pERROREnd = null;
				return false;
			}

			// A line-break marker is still written so the intermediate file keeps the same line
			// count as the source.
			if( strLinea == null )
				getgestorFicherosIntermediosDatos().saltoDeLinea(false);

			return true;
			
		}
		catch(Exception e)
		{
			mostrarError("validarLinea",e.toString());
			return false;
		}
	}	
	
    public boolean validaPreviaFichero( )
    {

        try
        {
			gestorFichero.fueCancelado=false;
			superoNumeroMaximoErrores = false;
            gestorFichero.errClear();

            if( gestorBOE == null )
                throw new Exception("No dispongo de gestor de traducciones, llame primero a establecerGestor");

            ficheroEstaVacio = true;

            // Record names are only collected while the totals list is still empty.
            boolean bCompruebaTabla = (gestorFichero.gettotalesLeidos().size() == 0);

            String strLinea;
            while( (strLinea = super.lineaSiguiente()) != null )
            {
            	if( !validarLinea(strLinea, gestorBOE.getTablas(), gestorBOE.getTablasAuxiliares(), bCompruebaTabla) )
            		return false;
            }

            // A file holding only line-break markers counts as empty and fails.
            if( ficheroEstaVacio )
            {
            	String strError = gestorBOE.traduceCadena("#ErrorFicheroVacio#");
            	if( strError.compareToIgnoreCase("#ErrorFicheroVacio#")==0 )
            		strError = "El Fichero est\u00e1 vacio";

            	RegError pERROREnd = new RegError();
            	pERROREnd.setIdError(strError);
            	gestorFichero.addError(String.valueOf(super.getLineaFichero()), pERROREnd);
            	pERROREnd = null;
            	return false;
            }

            // No deben quedar registros adicionales sin correspondencia con el fichero principal
            if( gestorFichero.getRutaDatosAdicionales().length() > 0 )
            {
            	String strLineaAdicional;
            	// Any remaining additional lines other than line-break markers have no main record
            	// and fail validation.
            	do
            	{
            		if( (strLineaAdicional = super.lineaSiguienteAdicional()) == null )
            			return !gestorFichero.fueCancelado;
            	}
            	while( strLineaAdicional.compareToIgnoreCase("~~~ EsTo Es Un SaLto De LiNeA ~ PaRa El CoNtAdOr De LiNeAs~~~") == 0 );

            	String strError = gestorBOE.traduceCadena("#ErrorRegistroAdicionalNoEsperado#");
            	if( strError.compareToIgnoreCase("#ErrorRegistroAdicionalNoEsperado#")==0 )
            		strError = "Registro Adicional sin correspondencia con fichero de datos principal";

            	RegError pERROREnd = new RegError();
            	pERROREnd.setIdError(strError);
            	gestorFichero.addError(String.valueOf(super.getLineaFicheroAdicional()), pERROREnd);
            	pERROREnd = null;
            	return false;
            }

            return !gestorFichero.fueCancelado;
        }
        catch(Exception e)
        {
			mostrarError("validaPreviaFichero",e.toString());
            return false;
        }
    }
    
    public void setlecturaDeLineasEstricta(boolean valor)
    {
    	this.lecturaDeLineasEstricta = valor;
    }
    
	// Cancelación del proceso de validación
	@Override
	public void cancelar()
	{
		gestorFichero.cancelar();
	}

	@Override
	protected void recorridoFicheroReglasValidacion() throws Exception
	{
		
	}

	@Override
	protected String formateaValor(String valor, HashMap campo)
	{
		return valor;
	}
}
