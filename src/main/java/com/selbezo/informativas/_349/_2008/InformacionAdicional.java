/*
 * Fills a fixed-layout Swing panel with four totals for the declaration picked by ID: the number
 * of operators, the amount of operations, the number of rectifications and the amount of
 * rectifications. setID freezes the engine, moves the TIPO1 cursor to the record given by ID, and
 * asks a Validador349 built on the engine's data bridge for each aggregate, adding a controller
 * WHERE filter when one is active. The two amounts go through the formatter configured for
 * T2_BASE_IMPONIBLE, and the two counts are shown as plain text. setID calls
 * vista.getControlador(), so it throws a NullPointerException if the panel was built with the
 * no-argument constructor.
 */
package com.selbezo.informativas._349._2008;

import com.selbezo.Puente.IPuenteOperacionesConDatos;
import com.selbezo.Utilidades.FreezerMotor;
import com.selbezo.formateador.FactoriaFormateadores;
import com.selbezo.formateador.IFormateadorDesdeMotor;
import com.selbezo.informativas.IVistaPlataformaInformativas;
import com.selbezo.informativas.gui.IInformacionAdicional;
import com.selbezo.motorvisual.ConfiguracionVisual;
import com.selbezo.motorvisual.IMotorVisual;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class InformacionAdicional extends JPanel implements IInformacionAdicional {
	private IVistaPlataformaInformativas	vista;
	private JLabel	jLabel = null;
	private JLabel	jLabel1 = null;
	private JLabel	jLabelTotaOperadores = null;
	private JLabel	jLabelOperaciones = null;
	private JLabel	jLabelTotalRectificaciones = null;
	private JLabel	jLabelRectificaciones = null;
	private String	ID;
	private JLabel		jLabel6 = null;
	private JLabel		jLabel2 = null;
	/**
	 * This is the default constructor
	 */
	public InformacionAdicional() {
		super();
		initialize();
	}

	/** Constructor Completo
	 * 
	 * @param vista Referencia a la vita que me construye
	 */
	public InformacionAdicional(IVistaPlataformaInformativas vista) {
		super();
		this.vista = vista;
		initialize();
	}
	
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		jLabelTotalRectificaciones = new JLabel();
		jLabel2 = new JLabel();
		jLabel6 = new JLabel();
		jLabelRectificaciones = new JLabel();
		jLabelOperaciones = new JLabel();
		jLabelTotaOperadores = new JLabel();
		jLabel1 = new JLabel();
		jLabel = new JLabel();
		// With a null layout nothing positions the labels, so each one needs an explicit size and
		// location below; a label left at zero size is not drawn.
		setLayout(null);
		this.setSize(410, 208);
		jLabel.setText("Número Total de Operadores Intracomunitarios:");
		jLabel.setSize(325, 18);
		jLabel.setLocation(9, 37);
		jLabel1.setText("Importe Total de Operaciones Relacionadas:");
		jLabel1.setSize(269, 18);
		jLabel1.setLocation(9, 79);
		jLabelTotaOperadores.setText("");
		jLabelTotaOperadores.setLocation(360, 36);
		jLabelTotaOperadores.setSize(31, 20);
		jLabelTotaOperadores.setHorizontalTextPosition(SwingConstants.LEFT);
		jLabelTotaOperadores.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelOperaciones.setText("");
		jLabelOperaciones.setSize(114, 18);
		jLabelOperaciones.setLocation(281, 80);
		jLabelOperaciones.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelRectificaciones.setText("");
		jLabelRectificaciones.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabelRectificaciones.setSize(114, 18);
		jLabelRectificaciones.setLocation(282, 154);
		jLabel6.setText("Importe Total de las Rectificaciones:");
		jLabel6.setSize(267, 18);
		jLabel6.setLocation(10, 154);
		jLabel2.setBounds(11, 121, 321, 17);
		jLabel2.setText("Número Total de Rectificaciones:");
		jLabelTotalRectificaciones.setBounds(361, 119, 35, 20);
		jLabelTotalRectificaciones.setText("");
		jLabelTotalRectificaciones.setHorizontalAlignment(SwingConstants.RIGHT);
		this.add(jLabel, null);
		this.add(jLabel1, null);
		this.add(jLabelTotaOperadores, null);
		this.add(jLabelOperaciones, null);
		this.add(jLabelRectificaciones, null);
		this.add(jLabel6, null);
		this.add(jLabel2, null);
		this.add(jLabelTotalRectificaciones, null);
	}

	/** Establecemos el ID con el que estamos trabajando.
	 * 
	 * @param ID El ID con el que estamos trabajando
	 */
	public void setID(Object ID) {
		this.ID = ID.toString();
		
		// The freeze is paired with the unfreeze at the end of the method, which runs only if
		// every query in between finishes without throwing.
		FreezerMotor congelador = new FreezerMotor(vista.getControlador().getMotor());
		congelador.freeze();
		vista.getControlador().getMotor().moveFirst("TIPO1");
		// IDs are 1-based: moveFirst goes to the first TIPO1 record, and ID "3" gives lcod 2. A
		// non-numeric ID throws NumberFormatException here.
		long lcod = (new Long(ID.toString())).longValue() - 1;
		vista.getControlador().getMotor().move("TIPO1", lcod);
		
		String valorFormateado1="";
		String valorFormateado2="";
		String prefijo="";
		String where="";
		Object[] filtro=null;
		Validador349 val = new Validador349();
		val.constructor((IPuenteOperacionesConDatos) vista.getControlador().getMotor().getPuenteDatos());
		Object resultado1 = null;
		Object resultado2 = null;
		// Recuperamos el importe total de operaciones TIPO2
		if (vista.getControlador().getFiltro()) {
			prefijo="T2";
			where =vista.getControlador().getWhereFiltro(prefijo);
			filtro=new Object[2];
			filtro[0]="FILTRO";
			filtro[1]=where;
		}
		else
		{
			filtro=null;
		}
		// The cast requires ejecutarFuncion to return a Double or null for this function; any
		// other type throws ClassCastException.
		resultado1 = ((Double)val.ejecutarFuncion("totalTipo2Operaciones",filtro));
		if (vista.getControlador().getFiltro()) {
			prefijo="T3";
			where =vista.getControlador().getWhereFiltro(prefijo);
			filtro=new Object[2];
			filtro[0]="FILTRO";
			filtro[1]=where;
		}
		else
		{
			filtro=null;
		}
		resultado2 = ((Double)val.ejecutarFuncion("totalTipo2OperacionRectificacion",filtro));
		// Si viene nulo ponemos 0
		if (resultado1 == null)
			resultado1 = new Double("0");
		if (resultado2 == null)
			resultado2 = new Double("0");
		// Both amounts, including the rectification total, use the display configuration of
		// T2_BASE_IMPONIBLE, so they share the same decimal and grouping format.
		ConfiguracionVisual configuracion = ((IMotorVisual)vista.getControlador().getMotorVisual()).getConfiguracionVisual("T2_BASE_IMPONIBLE");
		if (configuracion!=null) {
			IFormateadorDesdeMotor formateadorVista = (IFormateadorDesdeMotor) FactoriaFormateadores.crearFactoriaFormateadores(configuracion);
			if (formateadorVista!=null) {
				valorFormateado1 =  ((String) formateadorVista.formatearDesdeMotor(resultado1.toString()));
				valorFormateado2 =  ((String) formateadorVista.formatearDesdeMotor(resultado2.toString()));
			}
		}
		// If there is no configuration, no formatter, or the formatter returns an empty string,
		// the label shows "0,00" even when the computed total is nonzero.
		if (valorFormateado1.equals("")) {
			valorFormateado1="0,00";
		}
		if (valorFormateado2.equals("")) {
			valorFormateado2="0,00";
		}
		jLabelOperaciones.setText(valorFormateado1);
		jLabelRectificaciones.setText(valorFormateado2);
		
		// Recuperamos el total de Operadores TIPO2
		if (vista.getControlador().getFiltro()) {
			prefijo="T2";
			where =vista.getControlador().getWhereFiltro(prefijo);
			filtro=new Object[2];
			filtro[0]="FILTRO";
			filtro[1]=where;
		}
		else
		{
			filtro=null;
		}
		// The counting functions return Integer, so resultado1 and resultado2, declared as Object,
		// are reused here for counts after holding amounts.
		resultado1 = ((Integer)val.ejecutarFuncion("totalTipo2Operadores",filtro));
		if (vista.getControlador().getFiltro()) {
			prefijo="T3";
			where =vista.getControlador().getWhereFiltro(prefijo);
			filtro=new Object[2];
			filtro[0]="FILTRO";
			filtro[1]=where;
		}
		else
		{
			filtro=null;
		}
		resultado2 = ((Integer)val.ejecutarFuncion("totalTipo2Rectificaciones",filtro));
		// Si viene nulo ponemos 0
		if (resultado1 == null)
			resultado1 = new Integer("0");
		if (resultado2 == null)
			resultado2 = new Integer("0");
		// Counts are not formatted; a count of 12 is shown as "12".
		jLabelTotaOperadores.setText(resultado1.toString());
		jLabelTotalRectificaciones.setText(resultado2.toString());
		if (congelador!=null) {
			congelador.unfreeze();
			congelador = null;
		}
		
	}

	/**
	 * @see com.selbezo.informativas.gui.IInformacionAdicional#getDescripcion()
	 */
	public String getDescripcion() {
		// The description is null, so callers must handle a panel without descriptive text.
		return null;
	}

}
