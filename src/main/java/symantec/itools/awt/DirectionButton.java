/*
 * Draws a raised button with a filled triangle, and turns a mouse press followed by a release
 * inside its bounds into an ActionEvent for its listeners. The pressed flag links the mouse
 * handler to paint: a press sinks the bevel and moves the triangle one pixel, and a release or a
 * call to setEnabled clears it. A ShowFocus change is first offered to the vetoable listeners,
 * then stored and repainted, then reported as a property change.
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
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import symantec.itools.beans.VetoableChangeSupport;

//**********************************************************************
//
// Class: symantec.itools.awt.DirectionButton.  A raised button showing a
// filled triangle that points left, right, up or down.
//**********************************************************************
public class DirectionButton extends Canvas
{
	public DirectionButton( int direction )
	{
		this.direction = direction;
		// Enabling these masks makes AWT call processMouseEvent and processFocusEvent even when no
		// mouse or focus listener is registered.
		enableEvents( AWTEvent.MOUSE_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK );
	}


	//**********************************************************************
	// METHOD: shrinkTriangle.  Margins between the border and the triangle.
	//**********************************************************************
	public void shrinkTriangle( int left, int right, int top, int bottom )
	{
		// The margins move the triangle's corners inward from the 2-pixel inset; for example, left
		// 3 gives x0 = 5.
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
		repaint();
	}


	//**********************************************************************
	// ATTRIBUTE: ShowFocus.
	//**********************************************************************
	public void setShowFocus( boolean showFocus ) throws PropertyVetoException
	{
		if ( this.showFocus != showFocus )
		{
			Boolean oldValue = Boolean.valueOf( this.showFocus );
			Boolean newValue = Boolean.valueOf( showFocus );
			// A veto throws PropertyVetoException here, before the field changes, so the old value
			// and the painting stay as they were.
			vetos.fireVetoableChange( "ShowFocus", oldValue, newValue );

			this.showFocus = showFocus;
			repaint();

			firePropertyChange( "ShowFocus", oldValue, newValue );
		}
	}


	public void addVetoableChangeListener( VetoableChangeListener listener )
	{
		vetos.addVetoableChangeListener( listener );
	}


	public void removeVetoableChangeListener( VetoableChangeListener listener )
	{
		vetos.removeVetoableChangeListener( listener );
	}


	public void addActionListener( ActionListener l )
	{
		actionListener = AWTEventMulticaster.add( actionListener, l );
	}


	public void removeActionListener( ActionListener l )
	{
		actionListener = AWTEventMulticaster.remove( actionListener, l );
	}


	public Dimension getPreferredSize()
	{
		return new Dimension( 16, 16 );
	}


	public void paint( Graphics g )
	{
		Dimension s = getSize();
		g.setColor( Color.lightGray );
		// The bevel is drawn raised while not pressed and sunken while pressed.
		g.fill3DRect( 0, 0, s.width, s.height, !pressed );

		// For a 16-by-16 button with no margins, x0 = 2, x1 = 13 and cx = 7, and the same values
		// hold vertically.
		int x0 = 2 + left, x1 = s.width - 3 - right;
		int y0 = 2 + top, y1 = s.height - 3 - bottom;
		if ( pressed )
		{
			x0++; x1++; y0++; y1++;
		}
		int cx = ( x0 + x1 ) / 2, cy = ( y0 + y1 ) / 2;
		int[] xs, ys;
		switch ( direction )
		{
			case LEFT:  xs = new int[] { x1, x1, x0 }; ys = new int[] { y0, y1, cy }; break;
			case RIGHT: xs = new int[] { x0, x0, x1 }; ys = new int[] { y0, y1, cy }; break;
			case UP:    xs = new int[] { x0, x1, cx }; ys = new int[] { y1, y1, y0 }; break;
			// Down is the default case, so 3 and any value outside 0 to 2 draw a downward
			// triangle.
			default:    xs = new int[] { x0, x1, cx }; ys = new int[] { y0, y0, y1 }; break;
		}
		g.setColor( isEnabled() ? Color.black : Color.gray );
		g.fillPolygon( xs, ys, 3 );
		g.drawPolygon( xs, ys, 3 );

		// The focus rectangle is drawn only when it is enabled and the button owns the focus.
		if ( showFocus && hasFocus() )
		{
			g.setColor( Color.black );
			g.drawRect( 2, 2, s.width - 5, s.height - 5 );
		}
	}


	public void setEnabled( boolean enabled )
	{
		super.setEnabled( enabled );
		// Clearing pressed stops a button disabled in the middle of a click from staying sunken.
		pressed = false;
		repaint();
	}


	protected void processMouseEvent( MouseEvent e )
	{
		if ( isEnabled() )
		{
			switch ( e.getID() )
			{
				case MouseEvent.MOUSE_PRESSED:
					requestFocus();
					pressed = true;
					repaint();
					break;

				case MouseEvent.MOUSE_RELEASED:
					// The action fires only if the release lands inside the button, so dragging
					// off before releasing cancels the click.
					if ( pressed && contains( e.getX(), e.getY() ) && actionListener != null )
						actionListener.actionPerformed( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, "" ) );
					pressed = false;
					repaint();
					break;
			}
		}
		// The event is passed on so registered MouseListeners still receive it.
		super.processMouseEvent( e );
	}


	protected void processFocusEvent( FocusEvent e )
	{
		// Repainting on focus gain and loss draws or erases the focus rectangle.
		repaint();
		super.processFocusEvent( e );
	}


	/**
	 * Down has no constant here; any value that is not one of these three draws a downward
	 * triangle.
	 */
	private static final int LEFT = 0, RIGHT = 1, UP = 2;

	// 0 left, 1 right, 2 up, 3 down
	protected int direction;
	protected int left, right, top, bottom;
	protected boolean showFocus = true;
	protected transient boolean pressed;
	protected ActionListener actionListener;
	private VetoableChangeSupport vetos = new VetoableChangeSupport( this );
}
