/*
 * Scrolls a shared JScrollPane so that a text field or area that gains focus comes into view.
 * Field positions come from the static m_array list, which AEATcursorListener fills with each
 * field's scroll-independent screen location. Lookups match the component's name and take the
 * first entry that fits. Scrolling happens only when Tab or Enter is pressed, or when focus
 * arrived from outside the pane's on-screen rectangle, so focus moves inside a visible pane do not
 * make it jump. AEATcursorListener assigns m_scrooll before it attaches this listener.
 */
package com.selbezo.componentes;

import com.selbezo.Motor.IMotor;

import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.w3c.dom.Document;

class AEATcursorFocoListener implements FocusListener  {
	
	IMotor m_motor;
	Document m_doc;
	JScrollPane m_scrooll;
	/**
	 * Static, so every instance shares one position list; AEATcursorListener.borrarArray replaces
	 * it with a new empty list.
	 */
	static ArrayList<ElementoPanel> m_array = new ArrayList<ElementoPanel>();

	
	
	
	public void focusLost( FocusEvent e )
	{
	}
	
	public void focusGained( FocusEvent e )
	{
		
		
		JComponent comp1 = null;
		
		// An origin named "CopiarCalculadora", an origin that is not a JComponent (its
		// ClassCastException is caught), or a missing origin gives a null comp1; bMismoContenedor
		// then stays false, and scrolling happens.
		if(e.getOppositeComponent()!=null)
			{
				try{
					if(e.getOppositeComponent().getName()!=null)
						{
							if(!e.getOppositeComponent().getName().equals("CopiarCalculadora"))
								comp1 = (JComponent) e.getOppositeComponent();
							else
								comp1 = null;
							
						}
					else
						comp1 = (JComponent) e.getOppositeComponent();
					
				}catch( Exception exx)
				{
					comp1 = null;
				}
			}
		
		boolean bMismoContenedor = false;
			
		// The inside-the-pane test runs only when both scroll bars can scroll, that is, when
		// maximum exceeds visible amount; otherwise the focus counts as coming from outside.
		if(comp1!=null && comp1.isShowing() && 
				m_scrooll!=null && m_scrooll.getVerticalScrollBar()!=null && m_scrooll.getHorizontalScrollBar()!=null 
				&& m_scrooll.getVerticalScrollBar().getMaximum() > m_scrooll.getVerticalScrollBar().getVisibleAmount()
				&& m_scrooll.getHorizontalScrollBar().getMaximum() > m_scrooll.getHorizontalScrollBar().getVisibleAmount() 
				)
			{	
				Point p1, p2;
				p1 = comp1.getLocationOnScreen();
				p2 = m_scrooll.getLocationOnScreen();
				int alto = m_scrooll.getHeight();
				int ancho = m_scrooll.getWidth();
				
					
				// Compares screen coordinates with the pane's bounds, p2 plus its width and height.
				if(p1.x>=p2.x && p1.x<=p2.x+ancho && p1.y >= p2.y && p1.y <= p2.y+alto)
					{
						bMismoContenedor = true;
					}
				else
					bMismoContenedor = false;
			}

		
		// Teclado reports whether a key is held at this moment.
		if ( Teclado.isPressed( KeyEvent.VK_TAB ) || Teclado.isPressed( KeyEvent.VK_ENTER ) || !bMismoContenedor )
		{

			Object obj;
			Point posicion = new Point();

			obj = e.getSource();

			// Vertical adjustment is needed only when the content is taller than the viewport.
			if( m_scrooll.getVerticalScrollBar().getMaximum() >  m_scrooll.getVerticalScrollBar().getVisibleAmount())
			{
				// isAssignableFrom is true only when the source class is JTextField itself or a
				// supertype of it, so JTextField subclasses skip this branch.
				if ( obj.getClass( ).isAssignableFrom( JTextField.class ) )
				{
					JTextField jText = new JTextField( );
					jText = ( JTextField ) e.getSource( );
					// If no stored name matches, posicion stays at (0,0) and the else branch
					// scrolls to the top.
					for ( int i = 0; i < m_array.size( ); i++ )
					{
						String s = m_array.get( i ).nombre( );
						if ( jText.getName( ).equals( s ) )
						{
							posicion = m_array.get( i ).posicion( );
							break;
						}
					}

					int posicionscrolly;
					int tamanoscroll;
					posicionscrolly = m_scrooll.getVerticalScrollBar( )
					.getLocationOnScreen( ).y;
					tamanoscroll = posicionscrolly
					+ m_scrooll.getVerticalScrollBar( )
					.getVisibleAmount( );

					if ( posicion.y > m_scrooll.getVerticalScrollBar( )
							.getVisibleAmount( ) )
					{
						int value;

						// Example: stored y 900, scroll bar on screen at y 200 with visible amount
						// 400, field height 20: tamanoscroll is 600 and value is 900 - 600 + 40 =
						// 340; the scroll bar's model keeps the value within its range.
						value = posicion.y - tamanoscroll + 2 * jText.getHeight( );
						m_scrooll.getVerticalScrollBar( ).setValue( value );
					}
					else
					{
						// Fields whose stored y lies within the first visible amount scroll the
						// pane back to the top.
						m_scrooll.getVerticalScrollBar( ).setValue( 0 );
					}

				}
				else if ( obj.getClass( ).isAssignableFrom( JTextArea.class ) )
				{
					JTextArea jText = new JTextArea( );
					jText = ( JTextArea ) e.getSource( );
					for ( int i = 0; i < m_array.size( ); i++ )
					{
						String s = m_array.get( i ).nombre( );
						if ( jText.getName( ).equals( s ) )
						{
							posicion = m_array.get( i ).posicion( );
							break;
						}
					}
					if ( m_scrooll.getVerticalScrollBar( ) != null )
					{
						int posicionscrolly;
						int tamanoscroll;
						posicionscrolly = m_scrooll.getVerticalScrollBar( )
						.getLocationOnScreen( ).y;
						tamanoscroll = posicionscrolly
						+ m_scrooll.getVerticalScrollBar( )
						.getVisibleAmount( );

						if ( posicion.y > m_scrooll.getVerticalScrollBar( )
								.getVisibleAmount( ) )
						{
							int value;

							value = posicion.y - tamanoscroll + 2
							* jText.getHeight( );
							m_scrooll.getVerticalScrollBar( ).setValue( value );
						}
						else
						{
							m_scrooll.getVerticalScrollBar( ).setValue( 0 );
						}
					}
				}
			}

			// Horizontal adjustment applies only to JTextField sources, and only when the content
			// is wider than the viewport.
			if( m_scrooll.getHorizontalScrollBar( ).getMaximum( ) > 
					m_scrooll.getHorizontalScrollBar( ).getVisibleAmount( )
					&& obj.getClass( ).isAssignableFrom( JTextField.class ) )
			{
				JTextField jText = new JTextField( );
				jText = ( JTextField ) e.getSource( );
				for ( int i = 0; i < m_array.size( ); i++ )
				{
					String s = m_array.get( i ).nombre( );
					if ( jText.getName( ).equals( s ) )
					{
						posicion = m_array.get( i ).posicion( );
						break;
					}
				}

				if ( m_scrooll.getHorizontalScrollBar( ) != null )
				{
					int posicionscrollx;
					int tamanoscroll;
					posicionscrollx = m_scrooll.getHorizontalScrollBar( )
					.getLocationOnScreen( ).x;
					tamanoscroll = posicionscrollx
					+ m_scrooll.getHorizontalScrollBar( )
					.getVisibleAmount( );

					if ( posicion.x > m_scrooll.getHorizontalScrollBar( )
							.getVisibleAmount( ) )
					{
						int value;

						// Same formula as the vertical case, using x and the field width.
						value = posicion.x - tamanoscroll + 2
						* jText.getWidth( );
						m_scrooll.getHorizontalScrollBar( ).setValue( value );
					}
					else
					{
						m_scrooll.getHorizontalScrollBar( ).setValue( 0 );
					}
					// Returns after the horizontal adjustment, so a handled JTextField ends the
					// method here.
					return;
				}

				if ( obj.getClass( ).isAssignableFrom( JTextArea.class ) )
				{
					JTextArea jText2 = new JTextArea( );
					jText2 = ( JTextArea ) e.getSource( );
					for ( int i = 0; i < m_array.size( ); i++ )
					{
						String s = m_array.get( i ).nombre( );
						if ( jText2.getName( ).equals( s ) )
						{
							posicion = m_array.get( i ).posicion( );
							break;
						}
					}

					if ( m_scrooll.getHorizontalScrollBar( ) != null )
					{
						int posicionscrollx;
						int tamanoscroll;
						posicionscrollx = m_scrooll.getHorizontalScrollBar( )
						.getLocationOnScreen( ).x;
						tamanoscroll = posicionscrollx
						+ m_scrooll.getHorizontalScrollBar( )
						.getVisibleAmount( );

						if ( posicion.x > m_scrooll.getHorizontalScrollBar( )
								.getVisibleAmount( ) )
						{
							int value;

							value = posicion.x - tamanoscroll + 2
							* jText.getWidth( );
							m_scrooll.getHorizontalScrollBar( ).setValue( value );
						}
						else
						{
							m_scrooll.getHorizontalScrollBar( ).setValue( 0 );
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * Fields are assigned later through AEATcursorListener's static setters.
	 */
	public AEATcursorFocoListener(){
	}
	
}
