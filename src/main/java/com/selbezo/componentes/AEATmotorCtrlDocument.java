package com.selbezo.componentes;

import com.selbezo.Motor.IMotor;
import com.selbezo.aplicacion.Aplicacion;
import com.selbezo.motorreglas.LectorInformacionXML.Entrada;
import com.selbezo.motorvisual.Documento;

import java.awt.Container;
import java.awt.Toolkit;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

public class AEATmotorCtrlDocument
{
	/**
	 * These shared instances are replaced by each component that annadirDoc_a_Componente
	 * configures, so each one always refers to the most recently configured field of its type.
	 */
	static AEATEnteroDocument dInt=new AEATEnteroDocument(10);
	
	static AEATDobleDocument dDbl=new AEATDobleDocument(11,2,null);
	static AEATStringDocument dString =new AEATStringDocument(15,null);
	static AEATAlfabeticoDocument dAlfab=new AEATAlfabeticoDocument(15);
	static AEATCadNumericaDocument dCadNum=new AEATCadNumericaDocument(15,null);
	static AEATBooleanDocument dBoolean=new AEATBooleanDocument(1);
	static AEATFechaDocument dFecha=new AEATFechaDocument(10);
	/**
	 * These flags control when AEATCadNumericaDocument opens its dialog. Setting either one to
	 * true stops the dialog from opening on insert.
	 */
	public static boolean m_bCadNumDesdeDialogo = false;
	public static boolean m_bCadNumDesdeCargar = false;
	public static void asignarDocumentDoble(JTextField tf,int l,int d)
	{
		
			AEATDobleDocument docDbl = new AEATDobleDocument(l,d,null);
			docDbl.LanzaVentana = "";
			tf.setDocument(docDbl);
			
	}
	public static void asignarDocumentFecha(JTextField tf)
	{
		tf.setDocument(new AEATFechaDocument(10));
	}
	private AEATmotorCtrlDocument()
	{
	}
	
	public static String sRenta = "com.selbezo.irpf2008";
	public static String sIva = "com.selbezo.iva2008";
	public static String sSoci = "com.selbezo.soc2008";
	/**
	 * Walks the container tree depth-first. Panels are opened recursively, except the launcher and
	 * date dialog panels, which are handed to annadirDoc_a_Componente like any other component.
	 */
	public static void annadirDocument(Container cnt)
	{
		try
		{
			int cc=cnt.getComponentCount();//el numero de componentes que contiene el panel
			for(int i=0;i<cc;i++)//de 0 a numero de componentes
			{
				//comprobamos que el componente sea un panel, en cuyo caso recurriremos a el
				if(cnt.getComponent(i) instanceof JPanel && !(cnt.getComponent(i) instanceof AEAT_LanzaVentana)
						&& !(cnt.getComponent(i) instanceof AEAT_DialogoFechas)
						&& !(cnt.getComponent(i) instanceof AEAT_DialogoFechas_Soc))
					annadirDocument((Container)cnt.getComponent(i));
				else
					annadirDoc_a_Componente(cnt, i);
			}
		}
		catch(java.lang.ArrayIndexOutOfBoundsException e)
		{
			
		}
	}
	
	public static void annadirDoc_a_Componente(Container cnt, int i)
	{
		IMotor im=AEAT_gestor_con_motor.DameMotorGeneral();
		try
		{
			// Starts as a new empty dialog, so documents built without a "#T" dialog still hold a
			// non-null window.
			JDialog Vent = new JDialog();
			// Only named text components get a document, because the name is the key used to look
			// up the Entrada.
			if(cnt.getComponent(i).getName()!=null 
					&& (JTextField.class.isAssignableFrom(cnt.getComponent(i).getClass()) 
							|| JTextArea.class.isAssignableFrom(cnt.getComponent(i).getClass()) 
							|| JFormattedTextField.class.isAssignableFrom(cnt.getComponent(i).getClass()))) 
			{
				String sTipoDato; //se almacena el tipo de dato que se debe asignar.
				Entrada ent=null;
				Documento doc=null;
				String NomControl = cnt.getComponent(i).getName();//se captura el nombre del control al que se le va a asignar el document
				try
				{
					ent=im.obtenerCaracteristicasPartida(NomControl);//se recupera la entrada (informacional) correspondiente al control en curso 
					if(Aplicacion.mapaDocumentos != null){
						doc=(Documento)Aplicacion.mapaDocumentos.get(NomControl);//se recupera el documento, que tiene ya almacenada la configuracion para un determinado control
					}
					sTipoDato=ent.getTipoDato();//se recupera el tipo de dato, que debe tener el control en cuestion
				}
				catch(NullPointerException e) //se produce si la partida no esta en Entradas
				{
					sTipoDato="Cadena";
					//Se inicializa el objeto entrada para poder seguir con el resto.
					ent=new Entrada();
					System.out.println("\nLa partida "+NomControl+" no esta en Entradas.");
				}
				//inicio de comprobacion de fecha
				if(NomControl.equalsIgnoreCase("DRPPDD1")
						|| NomControl.equalsIgnoreCase("DRPPDD2")
						|| NomControl.equalsIgnoreCase("DRPPDD3"))
				{	sTipoDato = "Fecha";	}
				//fin de comprobacion de fecha
				if(sTipoDato.equalsIgnoreCase("Cadena"))
				{
					if(!ent.getLanzaVentana().equals(""))
					{
						String cadfin=ent.getLanzaVentana().substring(ent.getLanzaVentana().length()-2);
						if(cadfin.equals("#T")){
							// The dialog class is looked up in the package of the first open
							// frame. Example: a frame in com.selbezo.iva2008 with LanzaVentana
							// "Datos#T" gives com.selbezo.iva2008.gui.Datos. A class that cannot be
							// loaded is printed, and the new empty JDialog from the start of this
							// method is kept.
							String sAux= JFrame.getFrames()[0].getClass().getName();
							String NomVentana = sAux.substring(0,sAux.lastIndexOf('.'));
							if(NomVentana.equals(sRenta))
								NomVentana +=".gui.Dialogos.";
							else if(NomVentana.equals(sIva))
								NomVentana +=".gui.";
							else if(NomVentana.equals(sSoci))
								NomVentana +=".gui.";
							
							NomVentana+=ent.getLanzaVentana().substring(0,ent.getLanzaVentana().length()-2);
							m_bCadNumDesdeDialogo = true;
							//Para evitar Clases No Encontradas
							try {
								if(Class.forName(NomVentana)!=null)
									Vent  = (JDialog)Class.forName(NomVentana).
										newInstance();						
								else
									throw new Exception();
							} catch(Exception e) {
								System.out.println("\nerror cargando ventana: "+NomVentana);			
								e.printStackTrace();
							}
						}
					}
					dString= new AEATStringDocument(ent.getTamañoCampo(),Vent);//se crea un objeto AEATStringDocument con tamaño ent.getTamañoCampo().
					dString.nomControl=cnt.getComponent(i).getName();//se identifica el nombre del control.
					dString.bAdmiteNegativo=ent.getAdmiteNegativo();
					dString.LanzaVentana=ent.getLanzaVentana();//se identifica la ventana que lanza el control.
					if(JTextField.class.isAssignableFrom(cnt.getComponent(i).getClass()))
					{
						((JTextField)cnt.getComponent(i)).setDocument(dString);//se le asigna a dicho control el Document creado
						dString.bMultilinea=false;
					}
					else if(JTextArea.class.isAssignableFrom(cnt.getComponent(i).getClass())){
						dString.bMultilinea=ent.getMultiLinea();//se identifica si es un documento multilinea, con saltos de linea
						((JTextArea)cnt.getComponent(i)).setDocument(dString);//se le asigna a dicho control el Document creado
					}
				}
				else if(sTipoDato.equalsIgnoreCase("CadNum"))
				{
					if(!ent.getLanzaVentana().equals(""))
					{
						String cadfin=ent.getLanzaVentana().substring(ent.getLanzaVentana().length()-2);
						if(cadfin.equals("#T")){
							String sAux= JFrame.getFrames()[0].getClass().getName();
							String NomVentana = sAux.substring(0,sAux.lastIndexOf('.'));
							if(NomVentana.equals(sRenta))
								NomVentana +=".gui.Dialogos.";
							else if(NomVentana.equals(sIva))
								NomVentana +=".gui.";
							else if(NomVentana.equals(sSoci))
								NomVentana +=".gui.";
							
							NomVentana+=ent.getLanzaVentana().substring(0,ent.getLanzaVentana().length()-2);
							m_bCadNumDesdeDialogo = true;
							//Para evitar Clases No Encontradas
							try {
								if(Class.forName(NomVentana)!=null)
									Vent  = (JDialog)Class.forName(NomVentana).newInstance();						
								else
									throw new Exception();
							} catch(Exception e) {
								System.out.println("\nerror cargando ventana:: "+NomVentana);			
								e.printStackTrace();
							}
						}
					}
					dCadNum= new AEATCadNumericaDocument(ent.getTamañoCampo(),Vent);//se crea un objeto AEATCadNumericaDocument con tamaño ent.getTamañoCampo().
					dCadNum.nomControl=cnt.getComponent(i).getName();//se identifica el nombre del control.
					dCadNum.bAdmiteNegativo=ent.getAdmiteNegativo();// se identifica si el campo permite negativos.
					dCadNum.LanzaVentana=ent.getLanzaVentana();//se identifica la ventana que lanza el control.
					((JTextField)cnt.getComponent(i)).setDocument(dCadNum);//se le asigna a dicho control el Document creado
				}
				else if(sTipoDato.equalsIgnoreCase("Alfabetico"))
				{
					dAlfab= new AEATAlfabeticoDocument(ent.getTamañoCampo());//se crea un objeto AEATAlfabeticoDocument con tamaño ent.getTamañoCampo().
					dAlfab.nomControl=cnt.getComponent(i).getName();//se identifica el nombre del control.
					dAlfab.bAdmiteNegativo=ent.getAdmiteNegativo();// se identifica si el campo permite negativos.
					((JTextField)cnt.getComponent(i)).setDocument(dAlfab);//se le asigna a dicho control el Document creado
				}
				else if(sTipoDato.equalsIgnoreCase("Logico"))
				{
					dBoolean= new AEATBooleanDocument(ent.getTamañoCampo());//se crea un objeto AEATBooleanDocument con tamaño ent.getTamañoCampo().
					dBoolean.nomControl=cnt.getComponent(i).getName();//se identifica el nombre del control.
					if(cnt.getComponent(i) instanceof JTextField){
						((JTextField)cnt.getComponent(i)).setHorizontalAlignment(JTextField.CENTER);
					}
					((JTextField)cnt.getComponent(i)).setDocument(dBoolean);//se le asigna a dicho control el Document creado
				}
				else if(sTipoDato.equalsIgnoreCase("Entero"))
				{
					int numEnteros = ent.getTamañoCampo();
					// A field size of 0 means the digit count comes from the NumeroEnteros
					// property.
					if(numEnteros == 0)
					{
						String sNE = (String)ent.getPropiedad("NumeroEnteros");
						numEnteros = Integer.valueOf(sNE).intValue();
					}
					dInt= new AEATEnteroDocument(numEnteros);//se crea un objeto AEATEnteroDocument con tamaño numEnteros.
					dInt.nomControl=cnt.getComponent(i).getName();//se identifica el nombre del control.
					dInt.nomTabla=ent.getIdTabla();
					((JTextField)cnt.getComponent(i)).setHorizontalAlignment(JTextField.RIGHT);
					((JTextField)cnt.getComponent(i)).setDocument(dInt);//se le asigna a dicho control el Document creado
				}
				else if(sTipoDato.equalsIgnoreCase("Doble") || sTipoDato.equalsIgnoreCase("BigDecimal"))
				{
					if(!ent.getLanzaVentana().equals(""))
					{
						String cadfin = "";
						if(ent.getLanzaVentana().length()>2)
							cadfin = ent.getLanzaVentana().substring(ent.getLanzaVentana().length()-2);
						if(cadfin.equals("#T")){
							String sAux= JFrame.getFrames()[0].getClass().getName();
							String NomVentana = sAux.substring(0,sAux.lastIndexOf('.'));
							if(NomVentana.equals(sRenta)){
								NomVentana +=".gui.Dialogos.";
								NomVentana+=ent.getLanzaVentana().substring(0,ent.getLanzaVentana().length()-2);
							}
							else if(NomVentana.equals(sIva)){
								NomVentana +=".gui.";
								NomVentana+=ent.getLanzaVentana().substring(0,ent.getLanzaVentana().length()-2);
							}
							else if(NomVentana.equals(sSoci)){
								NomVentana +=".gui.";
								NomVentana+=ent.getLanzaVentana().substring(0,ent.getLanzaVentana().length()-2);
							}
							else
								NomVentana = "ERROR";
							
							// Text after '~' in the dialog name is passed to JDialogo.sSufijo, and
							// only the part before it is loaded as a class. Example: "Datos~2#T"
							// loads ...Datos with suffix "2".
							if(NomVentana.indexOf('~')!=-1)
							{
								JDialogo.sSufijo = NomVentana.substring(NomVentana.indexOf('~')+1);
								NomVentana=NomVentana.substring(0,NomVentana.indexOf('~'));
							}
							
							// Here a failed class load is not caught locally. It ends the method
							// through the outer catch, so this field gets no document.
							if(!NomVentana.equals("ERROR"))
								Vent  = (JDialog)Class.forName(NomVentana).newInstance();
						}
					}
					
					//Control de número de digitos
					if(sTipoDato.equalsIgnoreCase("BigDecimal")){
						int lo1 = -1;
						int lo2 = -1;
						// LongitudBigDecimal holds "integer,decimal" widths. Example: "11,2" gives
						// 11 integer digits and 2 decimals. The AdmiteNegativo property must be
						// exactly "True" to allow negatives.
						String loBD = (String)ent.getPropiedad("LongitudBigDecimal");
						String[] loBD2 = loBD.split(",");
						lo1 = Integer.valueOf(loBD2[0]).intValue();
						lo2 = Integer.valueOf(loBD2[1]).intValue();
						dDbl= new AEATDobleDocument(lo1,lo2,Vent);
						if(ent.getPropiedad("AdmiteNegativo").toString().equals("True"))
							dDbl.bAdmiteNegativo = 1;
						else
							dDbl.bAdmiteNegativo = 0;
					}
					else{
						dDbl= new AEATDobleDocument(ent.getTamañoCampo(),ent.getNumDecimales(),Vent);//se crea un objeto AEATDobleDocument 
						dDbl.bAdmiteNegativo=ent.getAdmiteNegativo();// se identifica si el campo a AEATDobleDocument permite negativos.
					}
					
					dDbl.nomTabla=ent.getIdTabla();//se identifica el nombre de la tabla a la que se enlaza dicho dato.
					dDbl.nomControl=cnt.getComponent(i).getName();//se identifica el nombre del control.
					dDbl.LanzaVentana=ent.getLanzaVentana();//se identifica la ventana que lanza el control.
					((JTextField)cnt.getComponent(i)).setHorizontalAlignment(JTextField.RIGHT);//se alinea a la derecha
					((JTextField)cnt.getComponent(i)).setDocument(dDbl);//se le asigna a dicho control el Document creado
				}
				else if(sTipoDato.equalsIgnoreCase("Fecha")){
					dFecha= new AEATFechaDocument(ent.getTamañoCampo());//se crea un objeto AEATFechaDocument.
					dFecha.nomControl=cnt.getComponent(i).getName();//se identifica el nombre del control.
					((JTextField)cnt.getComponent(i)).setDocument(dFecha);//se le asigna a dicho control el Document creado
				}
			}
		}
		catch(Exception exx)
		{
			exx.printStackTrace();
		}

	}
	
	public static class AEATEnteroDocument extends DefaultStyledDocument 
	{
		
		int lParteEntera;
		String nomControl=new String();
		String nomTabla=new String();
		static final long serialVersionUID = 0;
		public AEATEnteroDocument(int longEntero) 
		{
			super();
			lParteEntera=longEntero;
		}
		public void insertString(int offs, String str,AttributeSet attr)
			throws BadLocationException
		{
			// Every character is checked for digits, grouping dots aside, and the digits for length.
			char[] source = str.toCharArray();
			for (int i = 0; i < source.length; i++)
				if (!(Character.isDigit(source[i]) || (source[i] == '.' && source.length > 1)) || (getLength() + str.replace(".", "").length()) > lParteEntera) 
				{
					Toolkit.getDefaultToolkit().beep();
					return;
				}
			// A leading zero typed into an empty field is dropped.
			if (getLength()==0 && str.equals("0"))  str = "";

			super.insertString(offs, str, attr);
		}

	}
	public static class AEATDobleDocument extends DefaultStyledDocument 
	{
		public static final char SEPARADOR_DECIMAL = ',';
		private int intDigits;
		private int decimalDigits;
		public int bAdmiteNegativo;
		public String LanzaVentana;
		String nomControl=new String();
		String nomTabla=new String();
		public int decimales()
		{
			return decimalDigits;
		}
		private JDialog miVentana=null;
		public AttributeSet attribute;
		static final long serialVersionUID = 0;
		/**
		 * Retorna la ventana asociada a este documento.
		 * @return miVentana Ventana que se lanza desde el componente.
		 */
		public JDialog DameVentana()
		{
			return miVentana;
		}
		public AEATDobleDocument(int longEntero,int decimales,JDialog Ventana)
		{
			super();
			intDigits=longEntero;
			decimalDigits=decimales;
			miVentana=Ventana;
		}
		public void insertString(int offs, String str, AttributeSet attr)
			throws BadLocationException 
		{
			attribute = attr;
			if(!LanzaVentana.equals(""))
				{
					String cadfin = "";
					if(LanzaVentana.length()>2)
						cadfin=LanzaVentana.substring(LanzaVentana.length()-2);
				   	// In dialog mode, typing into an empty field or into a field with more than 3
				   	// characters opens the linked dialog and drops the keystroke. Only
				   	// multi-character inserts reach the document, and always at offset 0.
				   	if(cadfin.equals("#T"))
				   	{
						if (str.length() == 1) 
						{
							if(getLength()==0)
							{
								//Para evitar Clases No Encontradas
								try {
									miVentana.setModal(true);
									miVentana.setVisible(true);
								} catch(Exception e) {
									System.out.println(e.toString());			
								}
								return;
							}
						}
						if (str.length() == 1)
						{
							if(getLength()>3)
							{
								//Para evitar Clases No Encontradas
								try {
									miVentana.setModal(true);
									miVentana.setVisible(true);
								} catch(Exception e) {
									System.out.println(e.toString());			
								}
								return;
							}
						}
						// Zero values in the formats shown are stored as an empty field.
						if (str.equals("0,00")     || 
							str.equals("0,000")    || 
							str.equals("0,0000")) 
							str = "";
						super.insertString(0, str, attr);
					}
				}
			else
			{
				//Este fragmento se anade para validar punto y coma como caracteres de decimales
				if(str.equalsIgnoreCase(".")) str = ",";
				if(str.equalsIgnoreCase(",") && decimalDigits==0) 
				{
					Toolkit.getDefaultToolkit().beep();
					return;
				}
				
				String strComa=str;
				char[] source = str.toCharArray();
				// Rejects a second decimal comma. An insert that equals the whole current text
				// plus one character is let through so the same value can be set again.
				if(getText(0,getLength()+1).indexOf(',') != -1
						&& strComa.indexOf(',')!=-1
						&& strComa.equals(getText(0,getLength()+1))==false)
				{
					Toolkit.getDefaultToolkit().beep();
					return;
				}
				if (bAdmiteNegativo == 0)
				{
					int idxPos = str.indexOf('-');
					if(idxPos != -1)
					{
						Toolkit.getDefaultToolkit().beep();
						return;
					}
				}
				//Para evitar que se introduzca '-' en medio de la cadena.
				else
				{
					//Si no es el primer caracter y somos caracter negativo
					if(offs != 0 && str.indexOf('-')!=-1) 
					{
						Toolkit.getDefaultToolkit().beep();
						return;
					}
				}
				for (int i = 0; i < source.length; i++) 
				{
					if (source[i] != '.' && source[i] != ',' && source[i] != '-' && !Character.isDigit(source[i])) 
					{
						Toolkit.getDefaultToolkit().beep();
						return;
					}
				}
				// Builds the text as it would look after the insert, drops the '.' grouping marks
				// and splits on the decimal comma. Example with intDigits 5 and 2 decimals:
				// "1.234,56" becomes "1234,56", giving an integer part of 4 and a decimal part of
				// 2, so it is accepted.
				StringBuffer sb = new StringBuffer(getText(0,offs));
				sb.append(str);
				sb.append(getText(offs, getLength() - offs));
				String strCompuesto = sb.toString().replaceAll("\\.","");
				StringTokenizer stk = 
				new StringTokenizer(strCompuesto, new String(new char[]{SEPARADOR_DECIMAL}));
				int longParteEntera=0;
				// A width of 11 gives no extra room for a leading '-'. Any other width allows one
				// more integer character when the text starts with '-'. Example: with width 5,
				// "-12345" has 6 characters and is still accepted.
				if(this.intDigits == 11){
					longParteEntera=intDigits;
				}
				else if(strCompuesto.charAt(0) == '-'){
					longParteEntera = intDigits+1;
				}
				else
					longParteEntera=intDigits;
				if (stk.countTokens() > 2) 
				{
					Toolkit.getDefaultToolkit().beep();
					return;
				}
				if (stk.countTokens() == 1 || stk.countTokens() == 2) 
				{
		
					if(stk.nextToken().length() > longParteEntera) 
					{
						Toolkit.getDefaultToolkit().beep();
						return;
					}
					else if (stk.hasMoreTokens() && stk.nextToken().length() > decimalDigits) 
					{
						Toolkit.getDefaultToolkit().beep();
						return;
					}
				}
				if (strComa.equals("0,00") || strComa.equals("0,000")) strComa = "";
				if(this.decimalDigits == 0 && strComa.equals("0") && getLength() == 0) strComa = "";
				
				// Single keystrokes and longer strings are both inserted at the caret.
				super.insertString(offs,strComa, attr);
			}
			
		}
	}
	public static class AEATStringDocument extends DefaultStyledDocument 
	{
		
		int lParteEntera;
		String nomControl=new String();
		int bAdmiteNegativo;
		boolean bMultilinea;
		private String LanzaVentana;
		AttributeSet attribute;
		
		private JDialog miVentana=null;
		static final long serialVersionUID = 0;
		public AEATStringDocument(int longEntero,JDialog Ventana) 
		{
			super();
			lParteEntera=longEntero;
			miVentana = Ventana;
		}
		public void insertString(int offs, String str,AttributeSet attr)
			throws BadLocationException 
		{
			// The allowed characters come from the ALFA and ALFANUM keys of the CHARVALIDOS
			// bundle, and the bundle is read again on every insert.
			String 	charValidos =	ResourceBundle.getBundle("com.selbezo.componentes.CHARVALIDOS").getString("ALFA");
			charValidos = charValidos.concat(ResourceBundle.getBundle("com.selbezo.componentes.CHARVALIDOS").getString("ALFANUM"));
			
			
			if(str != null)
			{
				str=str.toUpperCase();
				// Straight apostrophes are replaced by an acute accent before the characters are
				// checked against the allowed set.
				str=str.replaceAll("'","´");
			}

			if(!LanzaVentana.equals(""))
			{
				// A "#T" suffix on LanzaVentana means the field is filled from a dialog. Any
				// single typed character opens the dialog instead of being inserted.
				String cadfin=LanzaVentana.substring(LanzaVentana.length()-2);
				if((cadfin.equals("#T"))&& (str.length() == 1))
				{
					//Para evitar Clases No Encontradas
					try {
						miVentana.setModal(true);
						miVentana.setVisible(true);
					} catch(Exception e) {
						System.out.println(e.toString());			
					}
					return;
				}
			}
				
			String sAux = str.replaceAll("\n","");
			char[] cadena= sAux.toCharArray();
			for (int i=0;i<sAux.length();i++)
			{
				if(charValidos.indexOf(cadena[i])==-1)
				{
					Toolkit.getDefaultToolkit().beep();
					return;
				}
			}
			if(bAdmiteNegativo==0)
			{	
				int longitud = lParteEntera;
				attribute = attr;
				// One extra character is allowed in multiline mode to hold the line break kept at
				// position 18.
				if(bMultilinea) longitud++; 
				if((getLength() + str.length()) <= longitud) 
				{
					if(this.bMultilinea){
						
						str=str.replaceAll("\n","");
						//Si se llega a la posicion del salto de linea
						if (getLength() == 17 && str.length() ==1)
						{
								super.insertString(offs, str.toUpperCase(),attr);
								super.insertString(offs+1, "\n",attr);
						}
						//Si estamos por encima de 17 y el parametro añadido es una sola letra
						else if (getLength() > 17 && str.length() ==1)
						{
							//Se borra el salto de linea de la posicion 18 y se vuelve a poner tras insertar
								if (getLength()>18) super.remove(18, 1);
								if (offs > 18)
								{
									super.insertString(offs-1, str.toUpperCase(),attr);
								}
								else
								{
									super.insertString(offs, str.toUpperCase(),attr);
								}
								super.insertString(18, "\n",attr);
						}
						//Si el documento esta vacio y se le pasa una cadena de longitud distinta de 1
						else if (getLength() == 0 && str.length() !=1)
						{ 
							// A whole string loaded into an empty field gets its line break at
							// position 18 when it is longer than 18 characters.
							StringBuffer stmp = new StringBuffer(getText(0,offs));
							stmp.append(str.toUpperCase());
							if(str.length() > 18) stmp.insert(18,"\n");
							super.insertString(0, stmp.toString(),attr);
						}//si es una letra lo que se añade
						else if (str.length()==1)
						{
							super.insertString(offs, str.toUpperCase(),attr);
						}
					}
					else{
						super.insertString(offs, str.toUpperCase(),attr);
					}
					
				}
				else {
					Toolkit.getDefaultToolkit().beep();
				}
			}
			else if(bAdmiteNegativo==1)
			{	
				// In this mode a width of 2 means a number from 0 to 17. Each typed digit is
				// checked against the value the text would have after the insert.
				if(this.lParteEntera==2)
				{
					//Solo se admiten digitos hasta un valor maximo de 17
					char[] source = str.toCharArray();
					StringBuffer sb = new StringBuffer(getText(0,offs));
					sb.append(str);
					sb.append(getText(offs, getLength()-offs));
					for (int i=0;i<source.length;i++)
					{
						if((Character.isDigit(source[i])) &&	((getLength() + str.length()) <= lParteEntera))
						{
							if(Integer.parseInt(sb.toString())>17)
							{
								Toolkit.getDefaultToolkit().beep();
							}
							else
							{
								super.insertString(offs, str,attr);
							}
						}
					}
				}
				else if (this.lParteEntera==5)
				{
					char[] source = str.toCharArray();
					if(offs!=3)
					{
						for (int i=0;i<source.length;i++)
						{
							
							if(((Character.isDigit(source[i]) ||(str.charAt(i)=='-')) ) && ((getLength() + str.length()) <= lParteEntera)) 
							{
								if(str.equals("000.0")) str ="";
								super.insertString(offs, str,attr);
								return;
							}
						}
					}
					else
					{
						if(str.indexOf('.')!=-1)
						{
							//valor correcto
							super.insertString(offs, str,attr);
						}
						else 
						{
							Toolkit.getDefaultToolkit().beep();
						}
					}
					
				}
			}
		}
		/**
		 * After a delete that ends at or before position 18, the old break has moved left by len
		 * places. It is removed and, if the text still reaches 18, a new break is put there.
		 */
		public void remove(int offs, int len) 
				throws BadLocationException {
			super.remove(offs, len);
			if(getLength() > 17 && this.bMultilinea){
				if(offs+len<=18)
				{
					super.remove(18-len, 1);
					if (getLength() >= 18) super.insertString(18, "\n",attribute);
				}
			}
		}
	}
	public static class AEATAlfabeticoDocument extends DefaultStyledDocument 
	{
		
		int lParteEntera;
		String nomControl=new String();
		int bAdmiteNegativo;
		static final long serialVersionUID = 0;
		public AEATAlfabeticoDocument(int longEntero) 
		{
			super();
			lParteEntera=longEntero;
		}
		public void insertString(int offs, String str,AttributeSet attr)
			throws BadLocationException 
		{
			String 	charValidos =	ResourceBundle.getBundle("com.selbezo.componentes.CHARVALIDOS").getString("ALFA");
			
			if(str != null)
			{
				str=str.toUpperCase();
				str=str.replaceAll("'","´");
			}
			
			char[] source = str.toCharArray();
			
			for (int i=0;i<source.length;i++)
			{
				// The whole insert is rejected if any character is not in ALFA, or if it would
				// exceed lParteEntera.
				if ((charValidos.indexOf(source[i]) == -1) || (getLength() + str.length()) > lParteEntera)
				{
					Toolkit.getDefaultToolkit().beep();
					return;
				}	
			}	
			super.insertString(offs, str.toUpperCase(),attr);
		}

	}
	public static class AEATCadNumericaDocument extends DefaultStyledDocument 
	{
		
		static final long serialVersionUID = 0;
		int lParteEntera;
		String nomControl=new String();
		int bAdmiteNegativo;
		private String LanzaVentana;
		private JDialog miVentana=null;
		public AEATCadNumericaDocument(int longEntero,JDialog Ventana) 
		{
			super();
			lParteEntera=longEntero;
			miVentana = Ventana;
		}
		public void insertString(int offs, String str,AttributeSet attr)
			throws BadLocationException 
		{
			if(!LanzaVentana.equals(""))
			{
				String cadfin=LanzaVentana.substring(LanzaVentana.length()-2);
				// The dialog opens only when neither static flag is set, and the flag is set
				// before the dialog is shown. Other inserts that happen while the dialog or a load
				// is running fill the field without opening the dialog again.
				if(cadfin.equals("#T")&&
						(AEATmotorCtrlDocument.m_bCadNumDesdeCargar==false && AEATmotorCtrlDocument.m_bCadNumDesdeDialogo == false)){
					AEATmotorCtrlDocument.m_bCadNumDesdeDialogo = true;
					//Para evitar Clases No Encontradas
					try {
						miVentana.setModal(true);
						miVentana.setVisible(true);
					} catch(Exception e) {
						System.out.println(e.toString());			
					}
					return;
				}
			}
			char[] source = str.toCharArray();
			for (int i=0;i<source.length;i++)
			{
				// Every character must be a digit, and the total length must stay within
				// lParteEntera. One bad character rejects the whole insert.
				if((!Character.isDigit(source[i]) ) || ((getLength() + str.length()) > lParteEntera)) 
				{
					Toolkit.getDefaultToolkit().beep();
					return;
				}
			}
			super.insertString(offs, str.toUpperCase(),attr);
		}
	}
	public static class AEATBooleanDocument extends DefaultStyledDocument 
	{
		
		int lParteEntera;
		String nomControl=new String();
		static final long serialVersionUID = 0;
		public AEATBooleanDocument(int longEntero) 
		{
			super();
			lParteEntera=longEntero;
		}
		public void insertString(int offs, String str,AttributeSet attr)
			throws BadLocationException 
		{
			// "true" and "false" from code map to "X" and empty, and a typed space clears the
			// field. Only X, x or empty are accepted, within lParteEntera characters.
			if (str.equals("true"))
				str = "X";
			else if (str.equals("false"))
				str = "";
			else if (str.equals(" "))
				str = "";
			
			if (!str.equals("X") && !str.equals("x") && !str.equals("")) 
			{
				Toolkit.getDefaultToolkit().beep();
				return;
			}	
			if ((getLength() + str.length()) <= lParteEntera)
			{
				super.insertString(offs, str.toUpperCase(),attr);
			}
		}
	}
	public static class AEATFechaDocument extends DefaultStyledDocument{
		int lParteEntera;
		String nomControl=new String();
		static final long serialVersionUID = 0;
		public AEATFechaDocument(int longEntero) 
		{
			super();
			lParteEntera=longEntero;
		}
		public void insertString(int offs, String str,AttributeSet attr)
			throws BadLocationException 
		{
			char[] source = str.toCharArray();
			StringBuffer sb = new StringBuffer(getText(0,offs));
			int num = 0;
			// Single keystrokes build dd/MM/ step by step, adding each slash automatically. Typing
			// '/' after one day or month digit pads it with a leading 0. Example: "5" then "/"
			// gives "05/". From offset 6 on, only digits are accepted, up to lParteEntera.
			if(str.length()==1){
				
				for (int i=0;i<source.length;i++)
				{
					//Pinta primer digito de fecha
					if((Character.isDigit(source[i]) ) && ((getLength() + str.length()) == 1))
					{
						super.insertString(offs, str,attr);
					}
					else if (((Character.isDigit(source[i]) || source[i]=='/') ) && ((getLength() + str.length()) == 2)){
						//Mete dia 
						num = Integer.parseInt(sb.substring(0, 1)); //primer digito del dia
						// A first day digit of 0 to 2 accepts any second digit. A first digit of 3
						// accepts only 0 or 1.
						if((Character.isDigit(source[i])) && num<=2){ //si el primer digito del dia es <= 2 se admite cualquier segundo digito
							super.insertString(offs, str,attr);
							super.insertString(offs+1, "/",attr);
						}
						else if((Character.isDigit(source[i])) && num==3 && (str.equalsIgnoreCase("0") || str.equalsIgnoreCase("1"))){
							//si el numero es 3 entonces el rango es 30-31
							super.insertString(offs, str,attr);
							super.insertString(offs+1, "/",attr);
						}
						else if(source[i]=='/'){ //se completa el dia con un 0 delante
							super.insertString(0,"0", attr);
							super.insertString(offs+1, str,attr);
						}
						else{
							//valor de dia no valido
							Toolkit.getDefaultToolkit().beep();
						}
					}
					else if ((Character.isDigit(source[i]) ) && ((getLength() + str.length()) == 4))
					{
						//primer digito del mes
						super.insertString(offs, str,attr);
					}
					else if ((((Character.isDigit(source[i]) || source[i]=='/') ) && ((getLength() + str.length()) == 5))){
						//Esto es el mes
						num = Integer.parseInt(sb.substring(3, 4)); //primer digito del mes
						if((Character.isDigit(source[i])) && num==0){ //si el primer digito del mes es 0 se admite cualquier segundo digito
							super.insertString(offs, str,attr);
							super.insertString(offs+1, "/",attr);
						}
						else if((Character.isDigit(source[i])) && num==1 && (str.equalsIgnoreCase("0") || str.equalsIgnoreCase("1") || str.equalsIgnoreCase("2"))){
							//si es 1 puede ser: 10,11,12
							super.insertString(offs, str,attr);
							super.insertString(offs+1, "/",attr);
						}
						else if(source[i]=='/'){ //se completa el mes con un 0 delante
							super.insertString(offs-1,"0", attr);
							super.insertString(offs+1, str,attr);
						}
						else{
							//valor de mes no valido
							Toolkit.getDefaultToolkit().beep();
						}
						}
					else if (((Character.isDigit(source[i])) && ((getLength() + str.length()) > 6) && ((getLength() + str.length()) <= lParteEntera))){
						super.insertString(offs, str, attr);	
					}
					else {
						Toolkit.getDefaultToolkit().beep();
					}
				}
			}
			else{
				// A multi-character string is parsed and re-formatted with the given pattern
				// before insertion. If it cannot be parsed, it is dropped without a beep.
				try {
					//Compruebo de manera global la fecha
					SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
					formatter.setLenient(false);
					Date valorFecha = formatter.parse(str);
					str = formatter.format(valorFecha);
					super.insertString(offs, str, attr);
					
				} catch (Exception e) {
				}
			}
				
			
				
		}
	}
}
