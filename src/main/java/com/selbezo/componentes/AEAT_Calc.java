/*
 * A modal calculator dialog built from AWT buttons and a disabled text field. A mouse click on a
 * key calls action with that key's label, and a key press on any button goes through pulsar, which
 * maps Enter, Backspace and typed characters onto the same action. The action method keeps a
 * running result in dReg1, a pending operator in sOperator and a memory value in dMem, and it
 * applies the pending operator whenever a new operator or "=" arrives. The "Copiar" button, or a
 * second Enter in a row, stores the displayed text in m_res and disposes the dialog, so a caller
 * reads resultado() once the modal display returns.
 */
package com.selbezo.componentes;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Clase para la realización de cálculos.
 */
public class AEAT_Calc extends javax.swing.JDialog 
{
	static final long serialVersionUID = 0;

	// ** Variables **

	// Propiedades
	TextField text;
	public Button copiar;
	public Button botonC;
	public Button botonMR;
	public Button botonMemoriaMenos;
	public Button botonMemoriaMas;
	public Button boton7;
	public Button boton8;
	public Button boton9;
	public Button botonDividir;
	public Button boton4;
	public Button boton5;
	public Button boton6;
	public Button botonMultiplicar;
	public Button boton1;
	public Button boton2;
	public Button boton3;
	public Button botonRestar;
	public Button boton0;
	public Button botonPunto;
	public Button botonIgual;
	public Button botonMas;
	
	// Variables de soporte
	String sText1, sText2;
	/**
	 * dReg1 holds the accumulated result and dReg2 the last value parsed from the display. dMem is
	 * the memory register; "C" never resets it, so it lasts for the life of the dialog.
	 */
	double dReg1, dReg2, dMem;
	/**
	 * An empty string means no operator is pending, and Calculation then simply takes the second
	 * operand.
	 */
	String sOperator;
	/**
	 * When true, the display holds a finished value, so the next digit replaces the text instead
	 * of being appended to it.
	 */
	boolean isFixReg;
	
	// Retorno de la calculadora
	protected String m_res = null;
    // Marco de referencia
    Rectangle r;
    /**
     * Set true only after Enter has evaluated "=". A second Enter while it is still true closes
     * the dialog, and every call to action clears it.
     */
    protected boolean pulsado;
	
    /**
     * Función que sirve para retornar un valor.
     * @return El valor copiado.
     */
    public String resultado()
    {
        // Stays null unless the Copiar button or the double Enter path filled it, so closing the
        // dialog any other way returns null.
        return m_res;
    }
    
	/**
	 * Constructor de la calculadora.
	 * @param f El marco que contiene al componente. 
	 */
	public AEAT_Calc(javax.swing.JFrame f) 
	{
		// The true flag makes the dialog modal, so showing it blocks the caller until dispose is
		// called.
		super(f, true); 
		// The owner's bounds are kept so that inic can place the dialog 100 pixels to the right of
		// and below the owner.
		r = f.getBounds(); 
		// inic must run before pack, because pack sizes the dialog from the components that inic
		// creates.
		inic(); 
		pack();
	}
	
	/**
	 * Constructor de la calculadora.
	 * @param f El marco que contiene al componente.
	 */
	public AEAT_Calc(javax.swing.JDialog f) 
	{
		super(f, true); 
		r = f.getBounds(); 
		inic(); 
		pack();
	}
		
	/** 
	 * Inicializacion
	 */
	public void inic()
	{	
		setTitle("Calculadora");

		Panel pFrame = new Panel(); 
		pFrame.setLayout(new FlowLayout());
		
		text=new TextField("");
		copiar = new Button("Copiar");
		
		copiar.setName("CopiarCalculadora");
		
		botonC=new Button("C");
		botonMR=new Button("MR");
		botonMemoriaMenos=new Button("M-");
		botonMemoriaMas=new Button("M+");

		boton7=new Button("7");
		boton8=new Button("8");
		boton9=new Button("9");
		botonDividir=new Button("/");
		
		boton4=new Button("4");
		boton5=new Button("5");
		boton6=new Button("6");
		botonMultiplicar=new Button("*");
		
		boton1=new Button("1");
		boton2=new Button("2");
		boton3=new Button("3");
		botonRestar=new Button("-");
		
		boton0=new Button("0");
		botonPunto=new Button(".");
		botonIgual=new Button("=");
		botonMas=new Button("+");
	   	
		// Disabling the field stops direct typing, so input arrives only through the buttons and
		// the key listeners.
		text.setEnabled(false); 
		Panel pCalc=new Panel(); 
		pCalc.setLayout(new BorderLayout(0,10)); 
		pCalc.add("North",text);
		pFrame.add("Center",pCalc); 
		
		Dimension dSize=pCalc.getSize(); 
		dSize.width+=20; 
		dSize.height+=20; 
		
		pFrame.setSize(dSize);
		// Only the location set here lasts, because the constructor calls pack afterwards and that
		// recomputes the size from the preferred sizes.
		setBounds(r.x+100,r.y+100,195,250);

		Panel pKey=new Panel();

		pKey.setFocusable(false);
		
		// There are 21 buttons in six rows of four, so five rows are full and Copiar sits alone in
		// the sixth row.
		pKey.setLayout(new GridLayout(6,4,5,5));
		// pKey is added again to pCalc further down, and an AWT component has only one parent, so
		// it ends up in pCalc's south area.
		pFrame.add("Center",pKey); 
		
		pKey.add(botonC);
		pKey.add(botonMR);
		pKey.add(botonMemoriaMenos);
		pKey.add(botonMemoriaMas);

		pKey.add(boton7);
		pKey.add(boton8);
		pKey.add(boton9);
		pKey.add(botonDividir);
		
		pKey.add(boton4);
		pKey.add(boton5);
		pKey.add(boton6);
		pKey.add(botonMultiplicar);
		
		pKey.add(boton1);
		pKey.add(boton2);
		pKey.add(boton3);
		pKey.add(botonRestar);
		
		pKey.add(boton0);
		pKey.add(botonPunto);
		pKey.add(botonIgual);
		pKey.add(botonMas);
		
		pKey.add(copiar);
		
		pCalc.add("South",pKey);
		getContentPane().setLayout(new BorderLayout(0,0));
		getContentPane().add("North", pFrame); 
		setBackground(Color.darkGray);
		dReg1 = 0;
		dReg2 = 0;
		dMem  = 0;
		sOperator = "";
		text.setText("0");
		isFixReg = true;
		// This must follow the creation of every button, because the focus chain refers to each of
		// them.
		establecerFocos();
		
		// ** Eventos
		
		botonC.addMouseListener(new java.awt.event.MouseAdapter() 
		{
			// Clearing here matches what action("C") does and also resets pulsado; the memory
			// value is kept.
			public void mouseClicked(MouseEvent evt) 
			{
				pulsado = false;
				dReg1 = 0;
				dReg2 = 0;
				sOperator = "";
				text.setText("0");
				isFixReg = true;
			}
		});
		
		// Every button gets the same key listener, because keystrokes go to whichever button holds
		// the focus and the key panel itself cannot take the focus.
		botonC.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent evt) 
			{
				pulsar(evt);
			}
		});
		
		botonMR.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent evt) 
			{
				pulsar(evt);
			}
		});
		
		botonMR.addMouseListener(new java.awt.event.MouseAdapter() 
		{
			public void mouseClicked(MouseEvent evt) 
			{
				action(null, "MR");
			}
		});
		
		botonMemoriaMenos.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent evt) 
			{
				pulsar(evt);
			}
		});

		botonMemoriaMenos.addMouseListener(new java.awt.event.MouseAdapter() 
		{
			public void mouseClicked(MouseEvent evt) 
			{
				action(null, "M-");
			}
		});
		
		botonMemoriaMas.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent evt) 
			{
				pulsar(evt);
			}
		});
		
		botonMemoriaMas.addMouseListener(new java.awt.event.MouseAdapter() 
		{
			public void mouseClicked(MouseEvent evt) 
			{
				action(null, "M+");
			}
		});
		
		boton7.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent evt) 
			{
				pulsar(evt);
			}
		});
		
		boton7.addMouseListener(new java.awt.event.MouseAdapter() 
		{
			public void mouseClicked(MouseEvent evt) 
			{
				action(null, "7");
			}
		});
		
		boton8.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent evt) 
			{
				pulsar(evt);
			}
		});
		
		boton8.addMouseListener(new java.awt.event.MouseAdapter() 
		{
			public void mouseClicked(MouseEvent evt) 
			{
				action(null, "8");
			}
		});
		
		boton9.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent evt) 
			{
				pulsar(evt);
			}
		});
		
		boton9.addMouseListener(new java.awt.event.MouseAdapter() 
		{
			public void mouseClicked(MouseEvent evt) 
			{
				action(null, "9");
			}
		});
		
		botonDividir.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent evt) 
			{
				pulsar(evt);
			}
		});

		botonDividir.addMouseListener(new java.awt.event.MouseAdapter() 
		{
			public void mouseClicked(MouseEvent evt) 
			{
				action(null, "/");
			}
		});
		
		boton4.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent evt) 
			{
				pulsar(evt);
			}
		});

		boton4.addMouseListener(new java.awt.event.MouseAdapter() 
		{
			public void mouseClicked(MouseEvent evt) 
			{
				action(null, "4");
			}
		});
		
		boton5.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent evt) 
			{
				pulsar(evt);
			}
		});

		boton5.addMouseListener(new java.awt.event.MouseAdapter() 
		{
			public void mouseClicked(MouseEvent evt) 
			{
				action(null, "5");
			}
		});
		
		boton6.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent evt) 
			{
				pulsar(evt);
			}
		});
		
		boton6.addMouseListener(new java.awt.event.MouseAdapter() 
		{
			public void mouseClicked(MouseEvent evt) 
			{
				action(null, "6");
			}
		});
		
		botonMultiplicar.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent evt) 
			{
				pulsar(evt);
			}
		});
		
		botonMultiplicar.addMouseListener(new java.awt.event.MouseAdapter() 
		{
			public void mouseClicked(MouseEvent evt) 
			{
				action(null, "*");
			}
		});
		
		boton1.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent evt) 
			{
				pulsar(evt);
			}
		});
		
		boton1.addMouseListener(new java.awt.event.MouseAdapter() 
		{
			public void mouseClicked(MouseEvent evt) 
			{
				action(null, "1");
			}
		});
		
		boton2.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent evt) 
			{
				pulsar(evt);
			}
		});
		
		boton2.addMouseListener(new java.awt.event.MouseAdapter() 
		{
			public void mouseClicked(MouseEvent evt) 
			{
				action(null, "2");
			}
		});
		
		boton3.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent evt) 
			{
				pulsar(evt);
			}
		});

		boton3.addMouseListener(new java.awt.event.MouseAdapter() 
		{
			public void mouseClicked(MouseEvent evt) 
			{
				action(null, "3");
			}
		});
		
		botonRestar.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent evt) 
			{
				pulsar(evt);
			}
		});

		botonRestar.addMouseListener(new java.awt.event.MouseAdapter() 
		{
			public void mouseClicked(MouseEvent evt) 
			{
				action(null, "-");
			}
		});
		
		boton0.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent evt) 
			{
				pulsar(evt);
			}
		});
		
		boton0.addMouseListener(new java.awt.event.MouseAdapter() 
		{
			public void mouseClicked(MouseEvent evt) 
			{
				action(null, "0");
			}
		});
		
		botonPunto.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent evt) 
			{
				pulsar(evt);
			}
		});
		
		botonPunto.addMouseListener(new java.awt.event.MouseAdapter() 
		{
			public void mouseClicked(MouseEvent evt) 
			{
				action(null, ".");
			}
		});
		
		botonIgual.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent evt) 
			{
				pulsar(evt);
			}
		});

		botonIgual.addMouseListener(new java.awt.event.MouseAdapter() 
		{
			public void mouseClicked(MouseEvent evt) 
			{
				action(null, "=");
			}
		});
		
		botonMas.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent evt) 
			{
				pulsar(evt);
			}
		});

		botonMas.addMouseListener(new java.awt.event.MouseAdapter() 
		{
			public void mouseClicked(MouseEvent evt) 
			{
				action(null, "+");
			}
		});
		
		copiar.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent evt) 
			{
				pulsar(evt);
			}
		});
		
              // Copiar listens for its action event rather than a raw mouse click. It copies the
              // display before it disposes, so resultado() sees the final text.
              copiar.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) 
			{
                        m_res=text.getText();
                        dispose();
			}
		});	
	} // inic
 
	/**
	 * Función que pinta el componente.
	 * @param g Gráficos del componente.
	 */
	public void paint(Graphics g)  
	{
		super.paint(g); 
		// Asking for the focus on every repaint keeps keystrokes reaching a button. Copiar is
		// preferred, and botonC is used when Copiar is disabled.
		if (copiar.isEnabled()) 
			copiar.requestFocus(); 
		else 
			botonC.requestFocus(); 
	}

	/**
	 * Procesa la tecla pulsada.
	 * @param evt El evento que ocurre.
	 */
    public void pulsar(KeyEvent evt) 
	{
        // pulsado survives only if this key is also Enter. For example, after 2+3 the first Enter
        // shows 5.0 and sets pulsado, and a second Enter copies "5.0" and closes. Backspace clears
        // the whole entry the way "C" does, not one character.
        pulsado = pulsado && (evt.getKeyCode() == KeyEvent.VK_ENTER);
		if (evt.getKeyCode() == KeyEvent.VK_ENTER)
        {
            if (pulsado) 
            {
                // When Copiar is disabled, the dialog still closes but m_res keeps its earlier
                // value.
                if (copiar.isEnabled()) 
                    m_res=text.getText();
                dispose();
            }
            else
            {
                // action resets pulsado to false, so the flag has to be set after the call
                // returns.
                action(null, "=");
                pulsado = true;
            }
        }
        else if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE) 
            action(null, "C");
		else
            action(null, String.valueOf(evt.getKeyChar()));
    }
	
	/**
	 * Función que realiza la acción de la calculadora.
	 * @param evt El evento qeu ocurre.
	 * @param arg La opción de la calculadora a realizar.
	 * @return Devuelve siempre true.
	 */
	public boolean action(Event evt,Object arg)
	{
		// Clearing the flag here means that any key or button other than the Enter path breaks a
		// pending Enter-Enter sequence. Characters that match no branch below, such as a letter,
		// change nothing except this flag.
		pulsado = false;
		// Deja el valor 0 y limpia. 
		if("C".equals(arg)) 
		{ 
			dReg1 = 0; 
			dReg2 = 0; 
			sOperator = ""; 
			text.setText("0"); 
			isFixReg = true; 
		} 

		// Agrupa los números y el punto formando una cadena de caracteres que resultará un número
		else if ("0".equals(arg) | "1".equals(arg) | "2".equals(arg) | "3".equals(arg) | "4".equals(arg)
				| "5".equals(arg) | "6".equals(arg) | "7".equals(arg) | "8".equals(arg) | "9".equals(arg)
				| ".".equals(arg)) 
		{  
			// For example, with "0" on display and isFixReg true, pressing 5 shows "5", and
			// pressing 2 next shows "52".
			if (isFixReg) 
				sText2 = (String)arg; 
			else 
				sText2 = text.getText() + arg; 
			text.setText(sText2); 
			isFixReg = false; 
		} 

		// Realiza el cálculo y reinicia
		else if ("+".equals(arg) | "-".equals(arg) | "*".equals(arg) | "/".equals(arg) | "=".equals(arg)) 
		{ 
			sText1 = text.getText(); 
			// Trace: entering 12 and then "+" parses 12, Calculation("", 0, 12) gives 12, the
			// display shows "12.0" and "+" becomes pending. Entering 3 and then "=" gives
			// Calculation("+", 12, 3) = 15.
			dReg2 = new Double(sText1).doubleValue(); 
			dReg1 = Calculation(sOperator, dReg1, dReg2); 
			Double dTemp = new Double(dReg1); 
			// Double.toString always shows a decimal part, as in "15.0", and uses exponent
			// notation for very large or very small magnitudes.
			sText2 = dTemp.toString(); 
			text.setText(sText2); 
			// "=" is stored as the pending operator too. Calculation treats it as no operator, so
			// the next operator starts from the displayed value.
			sOperator = (String)arg; 
			isFixReg = true; 
		} 

		// Teclas de memoria
		else if ("MR".equals(arg)) 
		{ 
			// Clearing the pending operator makes the next operator take the recalled value as its
			// first operand instead of combining it with dReg1.
			Double dTemp = new Double(dMem); 
			sText2 = dTemp.toString(); 
			text.setText(sText2); 
			sOperator = ""; 
			isFixReg = true; 
		} 
		else if ("M+".equals(arg)) 
		{ 
			sText1 = text.getText(); 
			dReg2 = new Double(sText1).doubleValue(); 
			// Any pending operation is finished before the memory changes. For example, 12 + 3 M+
			// shows 15.0 and adds 15 to dMem.
			dReg1 = Calculation(sOperator, dReg1 ,dReg2); 
			Double dTemp = new Double(dReg1); 
			sText2 = dTemp.toString(); 
			text.setText(sText2); 
			dMem += dReg1; 
			sOperator = ""; 
			isFixReg = true; 		
		} 
		else if ("M-".equals(arg)) 
		{ 
			sText1 = text.getText(); 
			dReg2 = new Double(sText1).doubleValue(); 
			dReg1 = Calculation(sOperator, dReg1 ,dReg2); 
			Double dTemp = new Double(dReg1); 
			sText2 = dTemp.toString(); 
			text.setText(sText2);
			// This mirrors M+, subtracting the completed result from memory instead of adding it.
			dMem -= dReg1; 
			sOperator = ""; 
			isFixReg = true; 
		} 

		// Every path returns true, whether or not arg matched a branch.
		return true; 
	} // action

	/**
	 * Realiza la función de cálculo
	 * @param sOp La operación a realizar.
	 * @param xReg1 Valor del primer registro.
	 * @param dReg2 Valor del segundo registro.
	 * @return El resultado de la operación.
	 */
	private double Calculation(String sOp, double xReg1 ,double dReg2)
	{ 		
		// Plain double arithmetic applies, so dividing by zero yields Infinity or NaN. Double can
		// parse those strings back from the display. Any unrecognised operator, including "" and
		// "=", returns dReg2 unchanged.
		if ("+".equals(sOp)) 
			xReg1 += dReg2; 
		else if ("-".equals(sOp)) 
			xReg1 -= dReg2; 
		else if ("*".equals(sOp)) 
			xReg1 *= dReg2; 
		else if ("/".equals(sOp)) 
			xReg1 /= dReg2; 
		else 
			xReg1 = dReg2; 
		// Only the local copy changes, so the caller must assign the result back to dReg1.
		return xReg1; 
	} // Calculation

	/**
	 * Establece el orden de paso del foco entre los botones.
	 */
	private void establecerFocos()
	{
		// The chain follows the grid row by row, from C through + and ending at Copiar.
		AEATGestionFoco focusPolicy = new AEATGestionFoco();
		
		// Making the dialog a focus cycle root confines Tab traversal to its own components under
		// the installed policy.
		setFocusCycleRoot(true);
		setFocusTraversalPolicy(focusPolicy);

		focusPolicy.setComponentAfter(this.botonC, this.botonMR);
		focusPolicy.setComponentAfter(this.botonMR, this.botonMemoriaMenos);
		focusPolicy.setComponentAfter(this.botonMemoriaMenos, this.botonMemoriaMas);
		focusPolicy.setComponentAfter(this.botonMemoriaMas, this.boton7);
		focusPolicy.setComponentAfter(this.boton7, this.boton8);
		focusPolicy.setComponentAfter(this.boton8, this.boton9);
		focusPolicy.setComponentAfter(this.boton9, this.botonDividir);
		focusPolicy.setComponentAfter(this.botonDividir, this.boton4);
		focusPolicy.setComponentAfter(this.boton4, this.boton5);
		focusPolicy.setComponentAfter(this.boton5, this.boton6);
		focusPolicy.setComponentAfter(this.boton6, this.botonMultiplicar);
		focusPolicy.setComponentAfter(this.botonMultiplicar, this.boton1);
		focusPolicy.setComponentAfter(this.boton1, this.boton2);
		focusPolicy.setComponentAfter(this.boton2, this.boton3);
		focusPolicy.setComponentAfter(this.boton3, this.botonRestar);
		focusPolicy.setComponentAfter(this.botonRestar, this.boton0);
		focusPolicy.setComponentAfter(this.boton0, this.botonPunto);
		focusPolicy.setComponentAfter(this.botonPunto, this.botonIgual);
		focusPolicy.setComponentAfter(this.botonIgual, this.botonMas);
		
		focusPolicy.setComponentAfter(this.botonMas, this.copiar);

		focusPolicy.rellenaFocos(this);
	}
}
