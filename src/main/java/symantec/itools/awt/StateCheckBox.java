/*
 * Draws a 13-pixel box with a check mark, changes its state on each mouse click, and then notifies
 * the action listeners. State and style are both vetoable bound properties: a listener can refuse
 * a change before the field moves, and a property change is fired afterwards. In the two-state
 * style a click moves between unchecked and checked; the three-state style adds the grey default
 * state after checked.
 */
package symantec.itools.awt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import symantec.itools.beans.VetoableChangeSupport;

//**********************************************************************
//
// Class: symantec.itools.awt.StateCheckBox.  A check box that is unchecked,
// checked or, in the three-state style, grey (the default state).
//**********************************************************************
public class StateCheckBox extends Canvas
{
	public static final int TWO_STATE = 0;
	public static final int THREE_STATE = 1;

	public static final int STATE_UNCHECKED = 0;
	public static final int STATE_CHECKED = 1;
	public static final int STATE_DEFAULT = 2;

	public StateCheckBox()
	{
		// Enabling the mask makes AWT call processMouseEvent even when no mouse listener is
		// registered.
		enableEvents( AWTEvent.MOUSE_EVENT_MASK );
	}


	//**********************************************************************
	// ATTRIBUTE: Style.
	//**********************************************************************
	public void setStyle( int style ) throws PropertyVetoException
	{
		if ( this.style != style )
		{
			Integer oldValue = Integer.valueOf( this.style );
			Integer newValue = Integer.valueOf( style );
			vetos.fireVetoableChange( "style", oldValue, newValue );

			// No repaint follows a style change, because paint depends only on the state.
			this.style = style;

			firePropertyChange( "style", oldValue, newValue );
		}
	}

	public int getStyle() { return style; }


	//**********************************************************************
	// ATTRIBUTE: State.
	//**********************************************************************
	public void setState( int state ) throws PropertyVetoException
	{
		if ( this.state != state )
		{
			Integer oldValue = Integer.valueOf( this.state );
			Integer newValue = Integer.valueOf( state );
			vetos.fireVetoableChange( "state", oldValue, newValue );

			this.state = state;
			repaint();

			// Listeners get the property change only after the state is stored and a repaint is
			// requested.
			firePropertyChange( "state", oldValue, newValue );
		}
	}

	public int getState() { return state; }


	//**********************************************************************
	// Listeners.
	//**********************************************************************
	public void addActionListener( ActionListener l )
	{
		actionListener = AWTEventMulticaster.add( actionListener, l );
	}

	public void removeActionListener( ActionListener l )
	{
		actionListener = AWTEventMulticaster.remove( actionListener, l );
	}

	public void addVetoableChangeListener( VetoableChangeListener listener )
	{
		vetos.addVetoableChangeListener( listener );
	}

	public void removeVetoableChangeListener( VetoableChangeListener listener )
	{
		vetos.removeVetoableChangeListener( listener );
	}


	public Dimension getPreferredSize()
	{
		// The 13-pixel box plus one pixel on each side gives 15 by 15.
		return new Dimension( SIZE + 2, SIZE + 2 );
	}


	public void paint( Graphics g )
	{
		// The box is centred vertically in whatever height the component is given.
		int y = ( getSize().height - SIZE ) / 2;
		// The default state is shown by a light grey box with a grey check mark.
		g.setColor( state == STATE_DEFAULT ? Color.lightGray : Color.white );
		g.fillRect( 1, y, SIZE, SIZE );
		g.setColor( Color.black );
		g.drawRect( 1, y, SIZE - 1, SIZE - 1 );
		if ( state != STATE_UNCHECKED )
		{
			g.setColor( state == STATE_DEFAULT ? Color.gray : Color.black );
			// Three copies of the check mark, each one pixel lower, thicken its stroke.
			for ( int i = 0; i < 3; i++ )
			{
				g.drawLine( 4, y + 5 + i, 6, y + 7 + i );
				g.drawLine( 6, y + 7 + i, 10, y + 3 + i );
			}
		}
	}


	//**********************************************************************
	// Mouse: a click moves unchecked -> checked -> default (three-state
	// style only) -> unchecked and tells the action listeners.
	//**********************************************************************
	protected void processMouseEvent( MouseEvent e )
	{
		if ( e.getID() == MouseEvent.MOUSE_CLICKED && isEnabled() )
		{
			requestFocus();
			// For example, in the three-state style a checked box goes to default. In the
			// two-state style it goes to unchecked, and a default state that was set directly also
			// goes to unchecked.
			int next = state == STATE_UNCHECKED ? STATE_CHECKED
				: state == STATE_CHECKED && style == THREE_STATE ? STATE_DEFAULT : STATE_UNCHECKED;
			try
			{
				setState( next );
				if ( actionListener != null )
					actionListener.actionPerformed( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, "" ) );
			}
			catch ( PropertyVetoException ex ) { }
		}
		// The event is passed on so registered MouseListeners still receive it.
		super.processMouseEvent( e );
	}


	private static final int SIZE = 13;

	protected int style = TWO_STATE;
	protected int state = STATE_UNCHECKED;
	protected ActionListener actionListener;
	private VetoableChangeSupport vetos = new VetoableChangeSupport( this );
}
