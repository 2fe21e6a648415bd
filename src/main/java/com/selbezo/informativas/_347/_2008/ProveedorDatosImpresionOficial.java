/*
 * Supplies the field values for printing an official form, adding to the inherited lookup whatever
 * it returns as null. Table fields are read row by row from the view's controller, formatted
 * through the field's visual configuration and normalised: booleans become "X" or a blank, and
 * empty text becomes a blank. Non-negative amounts of fields that feed T2_TOTAL_OPERACIONES are
 * summed in totalImporte, which that field prints once and then clears. getTotalReg rewinds the
 * row cursor, so it has to run before a table's rows are stepped through with campSalto. Other
 * fields give the cached PDF images and a province name found in an auxiliary table.
 */
package com.selbezo.informativas._347._2008;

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

public class ProveedorDatosImpresionOficial extends com.selbezo.imprimir.pdf.ProveedorDatosImpresionOficial implements ProveeDat
{
		/**
		 * Running sum of the non-negative amounts; null means nothing has been added since the
		 * total was last printed.
		 */
		BigDecimal totalImporte = null;
		/**
		 * Formatter of the last field that fed the total, reused to format T2_TOTAL_OPERACIONES.
		 */
		IFormateadorDesdeMotor formateador = null;
		
		/**
		 * Pairs an accumulated value with the formatter used to print it.
		 */
		private class Acumulado {
			public Double valorAcumulado;
			public IFormateadorDesdeMotor formateadorAcumulado;
			public Acumulado (Double valor, IFormateadorDesdeMotor formateador) {
				valorAcumulado = valor;
				formateadorAcumulado = formateador;
			}
		}
	

	public ProveedorDatosImpresionOficial(IVistaPlataformaInformativas vista)
	{
		super(vista);
	}

	@Override
	public int getTotalReg(IdenCampo id)
	{
		
		// Keeps the row count so getCampo knows when the table is exhausted, and resets the row
		// cursor to 0.
		totalRegistros=super.getTotalReg(id);
		
		numRegistroSalto = 0;
		return totalRegistros;
	}
	
	@Override
	public Object getCampo(IdenCampo id, boolean campSalto)
	{
		Object valor = super.getCampo(id, campSalto);
		Object valorFormateado = valor;
		IFormateadorDesdeMotor formateadorVista = null;
		if (valorFormateado == null)
		{
			if(id.getTabla()!=null)
			{
				boolean resul=true;
				// Each jump moves one row: with 3 rows, calls move to rows 0, 1 and 2, and the
				// fourth unfreezes the controller and leaves the field null.
				if(campSalto)
				{
					// Se congela el controlador mientras se recorren los registros de la tabla
					if(numRegistroSalto < totalRegistros)
					{
						if(numRegistroSalto == 0) {
							vista.getControlador().congelar(true);
						}
						resul = vista.getControlador().moverRegistro(id.getTabla(),numRegistroSalto++);
					} else {
						vista.getControlador().congelar(false);
						resul=false;
					}
				}
				if(resul)
				{
					valor = valorFormateado = vista.getControlador().getValorPartida(id.getNombre());
					ConfiguracionVisual configuracion = ((IMotorVisual) vista.getControlador().getMotorVisual()).getConfiguracionVisual(id.getNombre());
					if (configuracion != null) {
						formateadorVista = (IFormateadorDesdeMotor) FactoriaFormateadores.crearFactoriaFormateadores(configuracion);
						if (formateadorVista != null) {
							valorFormateado = formateadorVista.formatearDesdeMotor(valor.toString());
						}
					}
					// The boolean check runs on the formatted text, so it also catches a formatter
					// that outputs "true" or "false".
					if (valorFormateado.toString().equals(Boolean.TRUE.toString())) {
						valorFormateado = "X";
					} else if (valorFormateado.toString().equals(Boolean.FALSE.toString())) {
						valorFormateado = " ";
					}
					if(valorFormateado.toString().equals("")) {
						valorFormateado = " ";
					}
					// These address and cadastral fields are printed without the compararConCeros
					// step.
					if(!id.getNombre().equals("T3_INM_ESC") && !id.getNombre().equals("T3_INM_PISO") &&
							!id.getNombre().equals("T3_INM_PUERTA") && !id.getNombre().equals("T3_INM_REFERENCIA_CATASTRAL") &&
							!id.getNombre().equals("T3_INM_COD_MUNICIPIO") ){
							valorFormateado = compararConCeros(valorFormateado);
					}
					// Se acumula el importe de los registros para el total de operaciones
					if (id.getNombresDondeAcumula() != null) {
						for (int i = 0; i < id.getNombresDondeAcumula().size(); i++) {
							BigDecimal valorAcumulado = new BigDecimal(valor.toString());
							if (((String)id.getNombresDondeAcumula().get(i)).equals("T2_TOTAL_OPERACIONES")) {
								if (valorAcumulado.doubleValue() >= 0) {
									if(totalImporte == null) {
										totalImporte = valorAcumulado;
									}
									else {
										totalImporte = totalImporte.add(valorAcumulado);
									}
								}
								formateador = formateadorVista;
							}
						}
						return valorFormateado;
					}
				}
			}		
			else
			{
				// The images are built once from the compressed PDF and cached in imagenPDF. If
				// compression gives null, null is returned.
				if(id.getNombre().equals("PDF_1"))
				{
					// Si ya está generada la imagen se devuelve dicha imagen y se sale del método.
					if(imagenPDF!=null)
						return imagenPDF.get(0);
					String cadenaPDF = vista.getControlador().getPDF();
					if (cadenaPDF != null) {
						ByteArrayOutputStream bufComprimido = comprimirPDF(cadenaPDF);
						if (bufComprimido == null)
							return null;
						generarCodigoPDF(bufComprimido.toByteArray());
						if(imagenPDF!=null)
							return imagenPDF.get(0);
					}
				}

				// PDF_2 only has a value once PDF_1 has generated at least two images; otherwise
				// the result stays null.
				if (id.getNombre().equals("PDF_2"))
					if(imagenPDF!=null&&imagenPDF.size()>1)
						return imagenPDF.get(1);			
				if (id.getNombre().equals("T3_INM_CODPROVINCIA_AUX")) {
					// The list alternates code and name, so the loop steps by 2. If no code
					// matches, the padded code itself is printed.
					ArrayList provincias = vista.getControlador().getTablaFicherosAuxiliares("Provincias1");
					valor = compararConCeros(vista.getControlador().getValorPartida("T3_INM_CODPROVINCIA"));
					if (valor != "") {
						for (int i=0;i<provincias.size();i=i+2) {
							if (((String)provincias.get(i)).equals(valor.toString())) {
								valor = provincias.get(i+1);
								break;
							}
						}
					}
					valorFormateado = valor;
				}
				// The total is printed with the formatter of the last contributing field and then
				// cleared, so the next form starts from nothing.
				if (id.getNombre().equals("T2_TOTAL_OPERACIONES") && totalImporte != null) {
					valorFormateado = formateador.formatearDesdeMotor(totalImporte.toString());
					totalImporte = null;
				}
			}
		}
		return valorFormateado;
	}
	
}
