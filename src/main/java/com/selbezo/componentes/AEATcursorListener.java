/*
 * Static helper that attaches one shared AEATcursorFocoListener to the text fields of a container
 * and records where those fields are. ponerMotor and ponerDoc pass values into that shared
 * listener. annadirListeners also sets the scroll pane the listener adjusts. Call borrarArray
 * before registering a container again: lookups take the first entry with a matching name, so
 * stale entries would win over new ones.
 */
package com.selbezo.componentes;

import com.selbezo.Motor.IMotor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.w3c.dom.Document;

public class AEATcursorListener{
	private static JScrollPane m_scroll = null;
	
	private AEATcursorListener(){
	}

	
	
static AEATcursorFocoListener mfl = new AEATcursorFocoListener();	
	
	public static void ponerMotor(IMotor motor){
		mfl.m_motor = motor;
	}
	
	public static void ponerDoc(Document doc){
		mfl.m_doc = doc;
	}
	
	public static Component m_ultimo = null;
	
	public static void borrarArray()
	{
		AEATcursorFocoListener.m_array = new ArrayList<ElementoPanel>();
	}

	/**
	 * Scans only the container's direct children; fields inside nested panels are not registered.
	 */
	public static void annadirListeners(Container cnt, JScrollPane scrollPanel)
	{
		try
		{
			
			m_scroll = scrollPanel;
			mfl.m_scrooll = m_scroll;
			
			int i;
			
			int cc = cnt.getComponentCount();
			for (i = 0; i < cc; i++) {
				try {
					if (cnt.getComponent(i).getName() != null) {
						
						// Only named, visible components whose class is JTextField or a supertype
						// of it are recorded and listened to.
						if (cnt.getComponent(i).getClass().isAssignableFrom(JTextField.class)) {
							JTextField jTexto = new JTextField();
							jTexto = (JTextField) cnt.getComponent(i);
							
							if(jTexto.isVisible())
							{
								Point p = jTexto.getLocationOnScreen();
								// Adding the current scroll values gives a position relative to
								// the scrolled content, not the current viewport, so it stays
								// valid after later scrolling.
								p.x = p.x + m_scroll.getHorizontalScrollBar().getValue();
								p.y = p.y + m_scroll.getVerticalScrollBar().getValue();
								
								ElementoPanel control = new ElementoPanel(p, jTexto.getName());
								AEATcursorFocoListener.m_array.add(control);
								
								cnt.getComponent(i).addFocusListener(mfl);
							}
						}
					}
				} catch (Exception exx) {
					// A failure on one component is printed and skipped, so the remaining
					// components are still registered.
					System.out.println(exx.toString());
				}
			}
		}catch(ArrayIndexOutOfBoundsException exx)
		{
			System.out.println(exx.toString());
		}
	}
}
