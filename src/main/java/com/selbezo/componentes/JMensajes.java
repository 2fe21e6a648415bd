/*
 * Shows a modal message dialog whose title, text and buttons come from an error table or, in rule
 * mode, from the code string itself. Mensaje creates the button panel, calls CargarTexto to fill
 * m_Texto, m_Titulo, nBotones and m_TextoBotones and add the buttons, then wraps the text as HTML,
 * sizes and centers the dialog with Situar, and blocks on setVisible(true). A button listener
 * stores valorRetorno and hides the dialog, which lets Mensaje return it. The static frameaplic,
 * acceso and recursosAplic must be set before the no-argument constructor or a table lookup runs.
 * The table name depends on the package of the first open frame and on Aplicacion.sIdioma.
 */
package com.selbezo.componentes;

import com.selbezo.aplicacion.Aplicacion;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.sql.ResultSet;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.FontUIResource;

public class JMensajes extends JDialogo {

	static final long serialVersionUID = 0;
	
	/**
	 * Codes longer than this are cut to TAMCLAVE-1 characters, so "ABCDEFGH" becomes "ABCDEF".
	 */
	int					TAMCLAVE	= 7;
	int					NUMBOTONES	= 4;
	int m_numLineas = 1;
	/**
	 * Static and recomputed on every Mensaje call from the current font size, so all instances
	 * share the last value.
	 */
	static int LINEA;
	public static int Iaceptar=1;
	
	String[] nombresBotones;
	/**
	 * Matched by index with nombresBotones, so accept returns 1, cancel 2, continue 3 and correct
	 * 4.
	 */
	int[] numeroBotones={1,2,3,4};
	
	String nombreBoton;
	
	String				m_Texto;
	String				m_Titulo;
	/**
	 * Static: written by CargarTexto and read by Situar, so one dialog's button count is visible
	 * to every instance.
	 */
	static int nBotones;
	String				m_TextoBotones;
	
	Container			contentPane;
	JPanel				panel;
	/**
	 * Stays 0 unless a button listener sets it, so closing the dialog without a button returns the
	 * same value as "SI".
	 */
	int					valorRetorno;
	Component[]			componentesPanel;
	String Scancelar;
	String Saceptar;

	JFrame fr;
	
	public static Frame frameaplic;
	public static AccesoBasesDeDatosCloudScape acceso;


	public static ResourceBundle		recursosAplic;
	public static String sRenta  = "com.selbezo.irpf2008"; 	
	public static String sIva  = "com.selbezo.iva2008";
	
	


    public JMensajes ()
	{
		 // Modal owner; frameaplic is cast to JFrame on the next lines, so it must hold a JFrame.
		 super(frameaplic,true);
		 ResourceBundle m_recurso = recursosAplic;
		 fr=(JFrame)frameaplic;

		 
		 contentPane=getContentPane();
        
     nombresBotones=new String[NUMBOTONES];
	 // The order of these keys fixes the return values through numeroBotones.
	 nombresBotones[0]=m_recurso.getString("boton.aceptar");
	 nombresBotones[1]=m_recurso.getString("boton.cancelar");
	 nombresBotones[2]=m_recurso.getString("boton.continuar");
	 nombresBotones[3]=m_recurso.getString("boton.corregir");
	 
	 Saceptar=nombresBotones[0];
	 Scancelar=nombresBotones[1];


	}

    
    public JMensajes (Window owner, ResourceBundle m_recurso)
	{
		 super((JFrame)owner,true);
		 fr=(JFrame)owner;
		 contentPane=getContentPane();
	     nombresBotones=new String[NUMBOTONES];
		 nombresBotones[0]=m_recurso.getString("boton.aceptar");
		 nombresBotones[1]=m_recurso.getString("boton.cancelar");
		 nombresBotones[2]=m_recurso.getString("boton.continuar");
		 nombresBotones[3]=m_recurso.getString("boton.corregir");
		 
		 Saceptar=nombresBotones[0];
		 Scancelar=nombresBotones[1];
	}

    public String dameTextoError (String codigo)
    {
    	String nomErrores="ERRORES";
        
    	
    	String sAux1 = "";
		String NomVentana ="";
    	// For a first frame of class com.selbezo.irpf2008.X the package is "com.selbezo.irpf2008",
    	// which matches sRenta and selects the table for the current language.
    	sAux1 = JFrame.getFrames()[0].getClass().getName();
    	NomVentana = sAux1.substring(0, sAux1.lastIndexOf('.'));
    	// La tabla de errores de Renta depende del idioma
    	if ((NomVentana.equals(sRenta)))
    	{
    		if (Aplicacion.sIdioma.equalsIgnoreCase("-es")) nomErrores="ERRORESE";
    		else if (Aplicacion.sIdioma.equalsIgnoreCase("-ct")) nomErrores="ERRORESC";
    		else if (Aplicacion.sIdioma.equalsIgnoreCase("-ga")) nomErrores="ERRORESG";
    		else if (Aplicacion.sIdioma.equalsIgnoreCase("-va")) nomErrores="ERRORESV";
    	}
    	
    	
    	if (codigo.length()>TAMCLAVE) codigo=codigo.substring(0, TAMCLAVE-1);
		// Opens a connection for each lookup; Desconectar is reached only when reading the rows
		// succeeds.
		if (acceso.Conectar())
		{
			String sfiltro = "CODERROR = '" + codigo.replace("'", "''") + "'";
			ResultSet tabla = acceso.DameTabla (nomErrores , sfiltro,"");
			try{
				// If several rows share the code, the values from the last row remain.
				while (tabla.next())
				{
					m_Titulo=tabla.getString("TITUERROR");
	    			m_Titulo=QuitaBlancosDer(m_Titulo);
					m_Texto=tabla.getString("TEXTERROR");
				}
				// When no row set the text, the returned message is built from the code, for
				// example "(E001). Error indefinido.".
				if (m_Texto==null) m_Texto="("+codigo+"). Error indefinido.";
				tabla.close();
				acceso.Desconectar();
				return m_Texto;
			}
			catch(Exception e)
			{
				System.out.println(e);
				return "("+codigo+"). Error indefinido.";
			}
		}
		else
			return "("+codigo+"). Error indefinido.";
    }

    /**
     * Returns valorRetorno only after a button hides the modal dialog; icono is a resource path
     * resolved against this class.
     */
    public int Mensaje(String codigo, String icono, String concat, boolean bEnReglas)
	{
		panel = new JPanel();
		
		
		
		if (codigo!="")
		{	
			if (!CargarTexto(codigo,false,bEnReglas)) 
			{
				if (concat!="") m_Texto = concat;
				else m_Texto = codigo;
			}
			else if (concat!="")
			{
				// Text starting with "%s" gets a space before concat, so "%s Falta" plus "X" gives
				// "%s Falta X"; otherwise concat is appended directly.
				if (!m_Texto.regionMatches(0,"%s",0,2))
				{
					m_Texto+=concat;
				} 
				else
				{	
					m_Texto+=" ";
					m_Texto+=concat;
				}
			}
		}
		else 
		{
			if (concat!="") m_Texto = concat;
		}
		
		// Quita cada barra invertida junto con el caracter que la sigue
		String sSin = "";
		// Example: the characters a, backslash, n, b become "ab".
		for (int i = 0, nLon = m_Texto.length(); i < nLon; i++)
		{
			if (m_Texto.charAt(i) != '\\') {
				sSin += m_Texto.charAt(i);
			} else {
				i++;
			}
		}
		
		m_Texto = sSin;

		UIDefaults uiPordefecto = UIManager.getLookAndFeelDefaults();
		FontUIResource fuente = (FontUIResource) uiPordefecto.get("TextPane.font");
		int tamDefecto = 12;
		if (UIManager.getLookAndFeel().getClass().getName().endsWith("LowVisionMetalLookAndFeel")) {
			tamDefecto = 22;
		}
		// Half the font-size difference; a 16-point default font gives 2, and the label font is
		// then 12+2*2 = 16.
		int tamFuente = (int)(fuente.getSize() - tamDefecto)/2;

		int LONGITUD = m_Texto.length();
		
		
		

		// 70 characters per line at 12 points, 62 at 16 points.
		LINEA = 70-(fuente.getSize()-12)*2;

		int desde = LINEA;
		
		int posi1=0;
		
		int indice = 0;

		String sAux="<html><body> <div  font color=000000 size=5>";
		
		// Parte el texto en lineas por el primer espacio tras cada LINEA caracteres
		boolean continuar=true;
		// With LINEA 70 and the first space at or after index 70 found at 73, characters 0 to 72
		// form the first line, the next search starts at 143, and the space stays at the start of
		// the next line.
		while (continuar)
			{
				if (desde < LONGITUD)
				{
					indice = m_Texto.indexOf(" ", desde);
					if (indice != -1)
					{
						sAux+=m_Texto.substring(posi1,indice);
						sAux+="<br>";					
						// Starts at 1 and is only incremented here; Situar uses it for the dialog
						// height.
						m_numLineas++;
						
						
						
						posi1 = indice;
						desde = indice + LINEA;
					}
					else
					{
						sAux+=m_Texto.substring(posi1,LONGITUD);	
						sAux+="</div></body></html>";				
						continuar=false;
					}
				}
				else
				{
					sAux+=m_Texto.substring(posi1,LONGITUD);	
					sAux+="</div></body></html>";					
					continuar=false;
				}
			}
		m_Texto=sAux;

		if (m_Titulo==null) m_Titulo= "ATENCIÓN";
		setTitle(m_Titulo);
		// A path without a leading slash is resolved relative to this class's package.
		JLabel etiqueta = new  JLabel(m_Texto, new ImageIcon(getClass().getResource(icono)), JLabel.CENTER);
		etiqueta.setFont  (new Font("Dialog",0,tamDefecto + tamFuente*2));
		contentPane.add(etiqueta);
		panel.setBackground(getBackground());
		contentPane.add(panel, BorderLayout.SOUTH);

		// Snapshot of the buttons CargarTexto added; both mouse listeners walk this array.
		componentesPanel = panel.getComponents();

		// Moving over the panel's background clears every button border.
		panel.addMouseMotionListener(new MouseMotionAdapter() {
				public void mouseMoved(MouseEvent event)
				{
					for (int i=0; i<componentesPanel.length; i++)
					{
						JButton Boton=(JButton)componentesPanel[i];
						Boton.setBorderPainted(false);
					}
				}
			});

		// Must follow the wrapping, because Situar reads m_numLineas and the final m_Texto.
		Situar();
		javax.swing.SwingUtilities.updateComponentTreeUI(JMensajes.this);
		// The modal dialog blocks here until a button listener hides it.
		setVisible(true);
		
	return valorRetorno;
	}

	private void Situar()
	{
				
		int ancho;
		int largo;
		
		String laf = UIManager.getLookAndFeel().getName();

		UIDefaults uiPordefecto = UIManager.getLookAndFeelDefaults();
		FontUIResource fuente = (FontUIResource) uiPordefecto.get("TextPane.font");
		int tamDefecto = 12;
		
		
		int tamFuente = (int)(fuente.getSize() - tamDefecto)/2;
		int sizeFuente = (int)tamDefecto + tamFuente*2;

		int longTexto = 0;
		// For a single line m_Texto already holds the HTML markup, so its length counts the tags
		// too.
		if (m_numLineas>1)
			longTexto = 70;
		else
			longTexto = m_Texto.length();
		
		
		// Three buttons always get a width of 750.
		if (nBotones==3)
		{
			if (laf.equals("Baja Vision"))
				ancho = 750;
			else
				ancho = 750;
		} else {
			if (laf.equals("Baja Vision"))
			{
				ancho = 150+longTexto*10;
				if (ancho>750)
					ancho= 750;
			} else
			{
				// With a 12-point font and a 40-character single line: 150+40*6 = 390.
				ancho = 150+longTexto*(sizeFuente/2);
				if (ancho>800)
					ancho= 800;
			}
		}
		
		// One line at 12 points gives 90+1*17 = 107.
		largo = 90+m_numLineas*(sizeFuente+5);
		
		setSize(ancho,largo);
		
		// A 390x107 dialog over a 1000x800 parent at (0,0) is placed at (305, 346).
		Dimension dim=fr.getSize();
		Point loc=fr.getLocation();

		// Centra el dialogo sobre la ventana padre
		setLocation((dim.width-ancho)/2+loc.x,(dim.height-largo)/2+loc.y);
	}

	// Corta la cadena en el primer par de espacios consecutivos
	private String QuitaBlancosDer(String cadena)
	{
		// "ERROR  X" gives "ERROR", while "A B" and a single trailing space in "AB " are kept.
		char[] charcadena=cadena.toCharArray();
		if ("".equals(cadena)) return "";	
		char caract=charcadena[0];

		String aux="";
		for(int cont=1;cont<=cadena.length();cont++)
		{
		   if ((caract==' ') && (cont<cadena.length()) && (charcadena[cont]==' ')) break;
		   aux+=caract;
		   if (cont<cadena.length())
		   		caract=charcadena[cont];
		}
		cadena=aux;
		return cadena;
	}


	/**
	 * Returns true for any non-empty code; with bSoloTexto it loads the fields but adds no
	 * buttons.
	 */
	private boolean CargarTexto(String codigo, boolean bSoloTexto, boolean bEnReglas)
	{
		boolean ret=false;
		if (codigo=="") return ret;

		String nomErrores="ERRORES";
        
		String filtro="";
		
    	String sAux1 = "";
		String NomVentana ="";
    	sAux1 = JFrame.getFrames()[0].getClass().getName();
    	NomVentana = sAux1.substring(0, sAux1.lastIndexOf('.'));
    	if ((NomVentana.equals(sRenta)))
    	{
    		if (Aplicacion.sIdioma.equalsIgnoreCase("-es")) nomErrores="ERRORESE";
    		else if (Aplicacion.sIdioma.equalsIgnoreCase("-ct")) nomErrores="ERRORESC";
    		else if (Aplicacion.sIdioma.equalsIgnoreCase("-ga")) nomErrores="ERRORESG";
    		else if (Aplicacion.sIdioma.equalsIgnoreCase("-va")) nomErrores="ERRORESV";
    	}
		  
		// Built from the full code before the truncation below, so the query uses the untruncated
		// code.
		filtro = "CODERROR = '" + codigo.replace("'", "''") + "'";
		if (bEnReglas)
		{
			// En reglas el codigo es el propio texto; una pregunta lleva SI/NO/CANCELAR
			m_Texto = codigo;
			if (m_Texto.endsWith("?"))
			{
				nBotones=3;
				m_TextoBotones="SI@NO@CANCELAR";
			}
			else
			{
				nBotones=1;
				m_TextoBotones="ACEPTAR@";
			}
		}
		else
		{
			// The cut code is used only in the fallback text.
			if (codigo.length()>TAMCLAVE) codigo=codigo.substring(0, TAMCLAVE-1);

			if (acceso.Conectar())
			{
				ResultSet  tabla=acceso.DameTabla(nomErrores,filtro,"");
				try{
					while(tabla.next())
						{
							m_Titulo=tabla.getString("TITUERROR");
		    				m_Titulo=QuitaBlancosDer(m_Titulo);
							m_Texto=tabla.getString("TEXTERROR");
							nBotones=tabla.getInt("NUMBOTONES");
							m_TextoBotones=tabla.getString("TEXTBOTONE");
		    				m_TextoBotones=QuitaBlancosDer(m_TextoBotones);
						}
					// No matching row leaves one accept button.
					if (m_Texto==null){
						m_Texto="("+codigo+"). Error indefinido.";
						nBotones=1;
						m_TextoBotones="ACEPTAR@";
					}
					tabla.close();
					acceso.Desconectar();
				}
				catch(Exception e)
				{
					System.out.println(e);
					m_Texto="("+codigo+"). Error indefinido.";
					nBotones=1;
					m_TextoBotones="ACEPTAR@";
				}
			}
			else
			{
				m_Texto="("+codigo+"). Error indefinido.";
				nBotones=1;
				m_TextoBotones="ACEPTAR@";
			}
		}
		
		if (bSoloTexto) return true;

		// Los textos de los botones vienen separados por '@'
		if (nBotones>=2)
		{
			// "SI@NO@CANCELAR" gives posarr 2 and "SI", posarr2 5 and "NO", then "CANCELAR"; with
			// two buttons the second name is everything after the first '@'.
			int posarr=m_TextoBotones.indexOf("@");
			String textboton1=m_TextoBotones.substring(0, posarr);
			String textboton2;
			int posarr2=0;
			if (nBotones==3)
			{
				posarr2=m_TextoBotones.indexOf("@",posarr+1);
				textboton2=m_TextoBotones.substring(posarr+1, posarr2);
			}
			else
			{
				textboton2=m_TextoBotones.substring(posarr+1);
			}
			NuevoBoton(textboton1, panel);
			NuevoBoton(textboton2, panel);
			if (nBotones==3)
			{
				String textboton3=m_TextoBotones.substring(posarr2+1);
				NuevoBoton(textboton3, panel);
			}
		}
		else
		{
			// A single name must end in one extra character, as in "ACEPTAR@", which becomes
			// "ACEPTAR".
			String textboton1=m_TextoBotones.substring(0, m_TextoBotones.length()-1);
			NuevoBoton(textboton1, panel);
		}
		ret=true;
		return ret;
	}

	private void NuevoBoton(String nomBoton, JPanel panel)
	{
		// A button named "VERIFICAR" is renamed.
		if ("VERIFICAR".equals(nomBoton)) {
			nomBoton = "CORREGIR";
		}
		final JButton JBoton=new  JButton();
		JBoton.setName(nomBoton);
		JBoton.setBackground(getBackground());
		JBoton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
				// The action command defaults to the button text.
				String sAccion = evt.getActionCommand();
				// The focus owner's name is the button text set below, so "SI" returns 0 and "NO"
				// returns 1; any other text is looked up in nombresBotones and returns index+1.
				Component componente =getMostRecentFocusOwner(); 
				String nombre= componente.getName();
				if (nombre.equalsIgnoreCase("SI")) valorRetorno=0;
				else if (nombre.equalsIgnoreCase("NO")) valorRetorno=1;
				else
				{
					int i=0;
					while ((i<=NUMBOTONES-1)&&(!sAccion.equalsIgnoreCase(nombresBotones[i]))) i++;
					valorRetorno=numeroBotones[i];
					
					
				}
				setVisible(false);
				}
			});

		Dimension dimPreferida = new Dimension();
		
		String laf = UIManager.getLookAndFeel().getName();

		// Other looks widen the button by 20 pixels per step of tamFuente; a 16-point font gives
		// 205.
		if (laf.equals("Baja Vision"))
		{
			dimPreferida.width=210;
			dimPreferida.height=45;
    	} else {
			UIDefaults uiPordefecto = UIManager.getLookAndFeelDefaults();
			FontUIResource fuente = (FontUIResource) uiPordefecto.get("TextPane.font");
			int tamDefecto = 12;
			if (UIManager.getLookAndFeel().getClass().getName().endsWith("LowVisionMetalLookAndFeel"))
				tamDefecto = 22;
			int tamFuente = (int)(fuente.getSize() - tamDefecto) / 2;
			dimPreferida.width=165+tamFuente*20;
			dimPreferida.height=34;
    	}


		JBoton.setText(nomBoton);
		JBoton.setBorder(new BorderUIResource.BevelBorderUIResource(0));
		JBoton.setBorderPainted(true);
		JBoton.setPreferredSize(dimPreferida);
		JBoton.setSize(dimPreferida);
		
		String iconoboton;
			// The localized cancel text and "NO" get the cancel icon; all others get the accept
			// icon.
			if (nomBoton.equalsIgnoreCase(Scancelar))
			{
				iconoboton="images/Mcancelar.gif";
			}
			else if (nomBoton.equalsIgnoreCase("NO"))
			{
				iconoboton="images/Mcancelar.gif";
			}
			else
				iconoboton="images/Maceptar.gif";


		JBoton.setIcon(new ImageIcon(getClass().getResource(iconoboton)));

		JBoton.setFocusPainted(false);
		// The border stays hidden until the mouse moves over the button.
		JBoton.setBorderPainted(false);
		// Solo el boton bajo el raton muestra el borde
		JBoton.addMouseMotionListener(new MouseMotionAdapter()
			{
				public void mouseMoved(MouseEvent event)
				{
					// Only the button under the mouse keeps its border; the others in
					// componentesPanel lose theirs.
					Component componente=event.getComponent();
					JButton Boton;
					for (int i=0; i<componentesPanel.length; i++)
					{
						if (componente==componentesPanel[i])
						{
							Boton=(JButton)componente;
							Boton.setBorderPainted(true);
						}
						else
						{
							Boton=(JButton)componentesPanel[i];
							Boton.setBorderPainted(false);
						}
					}
				}
			});
		// Panel order follows call order, so buttons appear as listed in m_TextoBotones.
		panel.add(JBoton);      
	}
}
