package com.selbezo.componentes;

import com.selbezo.Motor.IMotor;
import com.selbezo.motorreglas.LectorInformacionXML.Entrada;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Este componente produce la ejecución de un dialogo que deba
 * devolver información.
 * 
 * Cuando dicha información es devuelta, actualiza el valor de la
 * partida.
 * 
 * Para ello el dialogo debe ser una clase java que implemente
 * la interfaz Lanzable.
 */

public abstract class AEAT_LanzaVentana extends JPanel implements AEATcontenedores
{ 
	static final long serialVersionUID = 0L;

	/**
	 * Each instance holds its own component list, which cargar() loads from the engine.
	 */
	protected AEATlistaComponentes m_lComponentes = new AEAT_lista_con_motor ();

	protected IMotor miMotor= AEAT_gestor_con_motor.DameMotorGeneral();
	
	protected JTextField texto; /* Control */
	
	public JTextField texto () { return texto; }
	
	protected HashMap<String, Object> parametros = new  HashMap<String, Object>();

	protected boolean oculta = false;
	
	protected boolean bVisible = false;

	protected JButton boton;
	
	public JButton boton () { return boton; }
	/**
	 * Set through initDlg; null means the dialog is built with its no-argument constructor.
	 */
	Object m_parametrosContructor[] ;
	public  AEAT_LanzaVentana(){
		super();
		init();
		m_lComponentes.contenedor (this);
		AEATmotorListener.annadirListeners (this);
		cargar();
		
	}
	
	public  AEAT_LanzaVentana(boolean ocultaBoton){
		oculta=ocultaBoton;
		init();
		m_lComponentes.contenedor (this);
		AEATmotorListener.annadirListeners (this);
		cargar();
	}
	
	public abstract JDialog creaDlg();

	abstract void cuerpoFuncionkeyPressed(java.awt.event.KeyEvent e);
	
	protected void init() {
		
		this.texto = new JTextField();

		
		texto().addPropertyChangeListener("font", new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evento) {
					redibujaLV ();
				}
		});
		
		
		
		this.boton = new JButton();
		this.boton.setFocusable(false);
		this.setLayout(null);


		this.add(this.texto );
		this.add(this.boton);

		// The icon is resolved relative to the concrete subclass's package.
		boton.setIcon( new ImageIcon(getClass().getResource("images/epi1.gif")) );
		
		// lo pongo según el tamaño
		this.redibujaLV();
	    this.texto.setLocation(0,0);
	   
		this.boton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e) { 
				ejecutaDialogo();
			}
		});
		
		this.texto.addKeyListener(new java.awt.event.KeyAdapter()
		{
			public void  keyPressed(java.awt.event.KeyEvent e) { 
				cuerpoFuncionkeyPressed(e);
			}
		});
		
		if (oculta) {
			boton.setVisible(false);
			this.texto.addFocusListener(new java.awt.event.FocusAdapter()
            {
				public void focusGained(java.awt.event.FocusEvent e) {
					boton.setVisible(true);
				}
				public void focusLost(java.awt.event.FocusEvent e) {
					boton.setVisible(false);;
				}
            });
		}
	}
		
		/*
		 * El alto es el definido por la letra de un texto estándar
		 * y el ancho el del texto más el botón.
		 */
	private void redibujaLV ()
	{	
		// A fresh JTextField supplies the standard line height, which also serves as the square
		// button's side length.
		JTextField jtf = new JTextField();
		
		int iAltoTexto =   jtf.getPreferredSize().height;
		int iAnchoTexto =   texto.getPreferredSize().width;
		
		// el ancho será el del texto
		super.setPreferredSize(new java.awt.Dimension(iAnchoTexto+iAltoTexto,iAltoTexto));
		super.setMaximumSize(new java.awt.Dimension(iAnchoTexto+iAltoTexto,iAltoTexto));
		super.setMinimumSize(new java.awt.Dimension(iAnchoTexto+iAltoTexto,iAltoTexto));	    

		
		boton.setSize(iAltoTexto, iAltoTexto);
		boton.setLocation(iAnchoTexto, 0);		
	}

	public Object parametroDialogo (String nombre, Object valor) {
		return parametros.put (nombre, valor);
	}

	// Parametros para el constructor del dialogo
	public void initDlg(Object[] params) {
		m_parametrosContructor=params;
	}
	
	// Los listeners de foco se añaden también al texto
	public synchronized void addFocusListener(FocusListener l) {
		// texto is null while the JPanel superclass is still constructing, hence the check.
		if (this.texto != null) this.texto.addFocusListener(l);
		super.addFocusListener(l);
	}
	
	public boolean getOculta() {
		return oculta;
	}

	public void setOculta(boolean oculta) {
		this.oculta = oculta;
	}
    
	public void setToolTipText(String s) { texto.setToolTipText(s); }
	public String getToolTipText() { return texto.getToolTipText(); }
    
	protected boolean ejecutaDialogo() {
		JDialog jd = creaDlg();
		if (jd == null) return false;
		// Every stored parameter is pushed to the dialog, which must implement Lanzable or the
		// cast throws.
		Object e[] = (Object[]) this.parametros.keySet().toArray();
		for (int i=0; i < e.length; i++)
			((Lanzable)jd).setParametro((String)e[i], parametros.get(e[i]));
		// Guard against re-entry: a second request while the modal dialog is open returns false.
		// The flag is set only after creaDlg, so the dialog is still built each time.
		if (bVisible) return false;
		bVisible = true;
		// Blocks here because the dialog is modal; the result is read afterwards.
		jd.setVisible(true);
		bVisible = false;
		texto.setText(((Lanzable)jd).devolucion());
		miMotor.partidaModificada (texto.getName(), ((Lanzable)jd).devolucion());
		return true;
	}
	

	/**
	 * setSize
	 * 
	 * Con esto forzamos a tener el tamaño aceptable
	 * 
	 * @param d Dimension 
	 * 
	 */
	public void setSize(Dimension d) {
		this.setSize(d.width, d.height);
	}

	/**
	 * setName
	 * Destinado a realizar el cambio de nombre de todos los componentes
	 * necesarios de un AEATLanzaVentana
	 * 
	 */
	public void setName (String name) {
		super.setName (name);
		this.texto.setName(name);
		// Renaming re-registers the listeners and, for "Doble" partidas, installs a right-aligned
		// numeric document. Any failure is silently ignored.
		AEATmotorListener.annadirListeners (this);
	    try {
		    Entrada ent = miMotor.obtenerCaracteristicasPartida(this.texto.getName());
		    if (ent.getTipoDato().equalsIgnoreCase("Doble")) {
		    	AEATmotorCtrlDocument.AEATDobleDocument dDbl = 
		                new AEATmotorCtrlDocument.AEATDobleDocument(ent.getTamañoCampo(),
		            			ent.getNumDecimales(), null);
		        dDbl.bAdmiteNegativo=ent.getAdmiteNegativo();
		        dDbl.nomTabla=ent.getIdTabla();
		        dDbl.nomControl=name;
		    	dDbl.LanzaVentana=ent.getLanzaVentana();
		        texto.setHorizontalAlignment(JTextField.RIGHT);
		        this.texto.setDocument(dDbl);	
		    }
	    } catch (Exception er) { }
	}

	/**
	 * setBounds
	 * 
	 * Indicamos tamaño al texto y hacemos que el
	 * boton se situe segun el mismo
	 * 
	 * Si el ancho no supera 30 pixels, el boton queda sin ancho
	 * 
	 */
	public void setBounds(int x, int y, int w, int h) 
	{
		// Same split as setSize: widths over 30 give the button a fixed 25 pixels, for example
		// w=100 gives text 75 and button 25. Narrower widths hide the button, and the text height
		// is then fixed at 25 whatever h is.
		super.setBounds(x,y,w,h);
		// Se tiene en cuenta el botón, que es de 25 pixels
		if (w > 30)
		{
		    this.boton.setSize(25, h);
		    this.texto.setSize(w - 25, h);
		    this.texto.setLocation(0,0);
		    this.boton.setLocation(w-25, 0);
	    }else
	    {	// Si es muy pequeño, entonces se supone que se quiere hacer invisible el botón
	    	this.boton.setSize(0, h);
	    	this.texto.setSize(w, 25);
		    this.texto.setLocation(0,0);
	    	this.boton.setLocation(w, 0);	    	
	    }
	}

	public void setBounds(Rectangle r) {
		this.setBounds(r.x, r.y, r.width,r.height);
	}

	
	public void setSize(int w, int h)
	{
		super.setSize(w,h);
		// Se tiene en cuenta el botón, que es de 25 pixels
		if (w > 30)
		{
		    this.boton.setSize(25, h);
		    this.texto.setSize(w - 25, h);
		    this.texto.setLocation(0,0);
		    this.boton.setLocation(w-25, 0);
	    }else
	    {	// Si es muy pequeño, entonces se supone que se quiere hacer invisible el botón
	    	this.boton.setSize(0, h);
	    	this.texto.setSize(w, 25);
		    this.texto.setLocation(0,0);
	    	this.boton.setLocation(w, 0);	    	
	    }
		
	}
	
	/**
	 * getLayout
	 * El componente no usa layout
	 */
	public LayoutManager getLayout()
	{
		// Always reports no layout, and setLayout is a no-op, so the children keep their absolute
		// positions.
		return null;
	}
	
	/**
	 * setLayout
	 * 
	 * Se ignora; el componente usa posiciones
	 * fijas en posición y tamaño
	 * 
	 */

	public void setLayout(LayoutManager mgr)
	{
	}
	
	// El componente mantiene en su interior un gestor de componentes estandar
	
	public boolean cargar () {
		boolean bRet=true;
		bRet= m_lComponentes.cargar ();
		return bRet;
	}
	
	public void setColumns (int icol) {
		texto.setColumns(icol);
		redibujaLV ();
	}
	
	public int getColumns(){
		return texto.getColumns();
	}
	
	/**
	* setInitialFocus
	*/
	public void setInitialFocus () {}
	
	/**
	 * restaurarValoresIniciales
	 */
	public void restaurarValoresIniciales () {
		// Llamar a "cargar()" por cada lista.
		cargar();
	    
	}
	
	public String raiz	()	{ return m_lComponentes.raiz(); }
}
