/*
 * Draws a list of rows, each an optional image and a text, straight onto the panel, and tracks at
 * most one selected row by index, with -1 meaning none. Every change to the rows goes through
 * changed(), which lays out the two scroll bars again and repaints. The vertical bar's value is
 * the first row shown and the horizontal bar's value is a pixel offset, and both paint and rowAt
 * read them to map rows to pixels. A selection change is first offered to the vetoable listeners
 * and then fired as a property change; a mouse press also notifies the item listeners.
 */
package symantec.itools.awt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.Serializable;
import java.util.Vector;

import symantec.itools.beans.VetoableChangeSupport;

//**********************************************************************
//
// Class: symantec.itools.awt.ImageListBox.  A single-selection list whose
// rows show an optional image followed by a text.
//**********************************************************************
public class ImageListBox extends Panel implements ItemSelectable
{
	public ImageListBox( String name )
	{
		// A null layout leaves doLayout to place both scroll bars itself with setBounds.
		super( null );
		setName( name );
		vbar = new Scrollbar( Scrollbar.VERTICAL );
		hbar = new Scrollbar( Scrollbar.HORIZONTAL );
		// Both bars start hidden; doLayout shows each one only when the rows overflow in that
		// direction.
		vbar.setVisible( false );
		hbar.setVisible( false );
		// One listener serves both bars and only repaints, because paint reads the bar values
		// directly.
		Scroll scroll = new Scroll();
		vbar.addAdjustmentListener( scroll );
		hbar.addAdjustmentListener( scroll );
		add( vbar );
		add( hbar );
		enableEvents( AWTEvent.MOUSE_EVENT_MASK );
	}


	//**********************************************************************
	// Items.
	//**********************************************************************
	public synchronized void addItem( Image image, String text, boolean enabled )
	{
		Row row = new Row();
		row.image = image;
		row.text = text;
		row.enabled = enabled;
		rows.addElement( row );
		// A new row can widen the list or, through its image, raise every row's height, so the
		// layout is redone.
		changed();
	}

	public int countItems() { return rows.size(); }

	public String getText( int index ) { return row( index ).text; }

	public void setText( int index, String text )
	{
		row( index ).text = text;
		changed();
	}

	public void setImage( int index, Image image )
	{
		row( index ).image = image;
		changed();
	}

	public void setEnabled( int index, boolean enabled )
	{
		row( index ).enabled = enabled;
		// Enabling or disabling a row leaves the sizes unchanged, so only a repaint is needed.
		repaint();
	}

	public synchronized void clear()
	{
		rows.removeAllElements();
		// Resetting the selection keeps it from pointing past the end of the now empty list.
		selected = -1;
		changed();
	}

	public void delItem( int index ) { delItems( index, index ); }

	//**********************************************************************
	// METHOD: delItems.  Deletes the items from start to end, both included.
	//**********************************************************************
	public synchronized void delItems( int start, int end )
	{
		// Removing from the end toward the start means no index in the range shifts before it is
		// removed.
		for ( int i = end; i >= start; i-- )
			rows.removeElementAt( i );
		// The selection shifts or clears. With rows 2 to 4 deleted, a selection of 6 becomes 6 - 3
		// = 3, a selection of 3 becomes -1, and a selection of 1 is left alone.
		if ( selected > end )
			selected -= end - start + 1;
		else if ( selected >= start )
			selected = -1;
		changed();
	}

	public synchronized void delSelectedItems()
	{
		if ( selected >= 0 )
			delItem( selected );
	}


	//**********************************************************************
	// Selection.
	//**********************************************************************
	public int getSelectedIndex() { return selected; }

	public String getSelectedItem()
	{
		return selected >= 0 ? getText( selected ) : null;
	}

	public boolean isSelected( int index ) { return index >= 0 && index == selected; }

	public Object[] getSelectedObjects()
	{
		return selected >= 0 ? new Object[] { getSelectedItem() } : null;
	}

	//**********************************************************************
	// ATTRIBUTE: SelectedIndex.  An index outside the list changes nothing.
	//**********************************************************************
	public synchronized void setSelectedIndex( int index, boolean select ) throws PropertyVetoException
	{
		if ( index < 0 || index >= rows.size() )
			return;
		// Deselecting clears the selection only when that index is the one selected. For example,
		// with 2 selected, setSelectedIndex(5, false) keeps 2 and fires nothing.
		int newIndex = select ? index : ( selected == index ? -1 : selected );
		if ( newIndex != selected )
		{
			Integer oldValue = Integer.valueOf( selected );
			Integer newValue = Integer.valueOf( newIndex );
			// A veto throws before the field changes, so nothing is scrolled, repainted or
			// reported.
			vetos.fireVetoableChange( "SelectedIndex", oldValue, newValue );

			selected = newIndex;
			// This scrolls just far enough to show the selected row: with top 10, 5 visible rows
			// and row 17 selected, the value becomes 13, which shows rows 13 to 17.
			if ( selected >= 0 && vbar.isVisible() )
			{
				int top = vbar.getValue(), visible = vbar.getVisibleAmount();
				if ( selected < top )
					vbar.setValue( selected );
				else if ( selected >= top + visible )
					vbar.setValue( selected - visible + 1 );
			}
			repaint();

			firePropertyChange( "SelectedIndex", oldValue, newValue );
		}
	}

	public void setSelectedItem( String text, boolean select ) throws PropertyVetoException
	{
		for ( int i = 0; i < rows.size(); i++ )
			if ( getText( i ).equals( text ) )
			{
				setSelectedIndex( i, select );
				return;
			}
	}


	//**********************************************************************
	// ATTRIBUTES: ComboMode, ShowHorizontalScroll, ShowVerticalScroll.
	// In combo mode the list has a plain border.
	//**********************************************************************
	public void setComboMode( boolean comboMode ) throws PropertyVetoException
	{
		if ( this.comboMode != comboMode )
		{
			vetos.fireVetoableChange( "ComboMode", Boolean.valueOf( this.comboMode ), Boolean.valueOf( comboMode ) );
			this.comboMode = comboMode;
			repaint();
			// The old value is the inverse of the new one because this code runs only when the
			// value actually changed.
			firePropertyChange( "ComboMode", !comboMode, comboMode );
		}
	}

	public void setShowHorizontalScroll( boolean show ) throws PropertyVetoException
	{
		if ( showHScroll != show )
		{
			vetos.fireVetoableChange( "ShowHorizontalScroll", Boolean.valueOf( showHScroll ), Boolean.valueOf( show ) );
			showHScroll = show;
			// Showing or hiding a bar changes the space left for rows, so the layout is redone.
			changed();
			firePropertyChange( "ShowHorizontalScroll", !show, show );
		}
	}

	public void setShowVerticalScroll( boolean show ) throws PropertyVetoException
	{
		if ( showVScroll != show )
		{
			vetos.fireVetoableChange( "ShowVerticalScroll", Boolean.valueOf( showVScroll ), Boolean.valueOf( show ) );
			showVScroll = show;
			changed();
			firePropertyChange( "ShowVerticalScroll", !show, show );
		}
	}


	//**********************************************************************
	// Listeners.
	//**********************************************************************
	public void addItemListener( ItemListener l )
	{
		itemListener = AWTEventMulticaster.add( itemListener, l );
	}

	public void removeItemListener( ItemListener l )
	{
		itemListener = AWTEventMulticaster.remove( itemListener, l );
	}

	public void addVetoableChangeListener( VetoableChangeListener listener )
	{
		vetos.addVetoableChangeListener( listener );
	}

	public void removeVetoableChangeListener( VetoableChangeListener listener )
	{
		vetos.removeVetoableChangeListener( listener );
	}


	//**********************************************************************
	// Size and layout.
	//**********************************************************************
	public Dimension getMinimumSize()
	{
		int w = 0;
		// The minimum width is the widest row; the minimum height is every row at the shared row
		// height, plus the border on both sides.
		for ( int i = 0; i < rows.size(); i++ )
			w = Math.max( w, rowWidth( row( i ) ) );
		// For example, 4 rows of height 17 need 4 * 17 + 2 * 2 = 72 pixels.
		return new Dimension( w + 2 * BORDER, rows.size() * rowHeight() + 2 * BORDER );
	}

	public void reshape( int x, int y, int width, int height )
	{
		super.reshape( x, y, width, height );
		// Laying out on every reshape keeps the bars in step with the panel's size.
		doLayout();
	}

	//**********************************************************************
	// METHOD: doLayout.  Shows a scroll bar, where it is allowed, when the
	// rows do not fit.
	//**********************************************************************
	public void doLayout()
	{
		Dimension s = getSize();
		Dimension need = getMinimumSize();
		int bw = vbar.getPreferredSize().width, bh = hbar.getPreferredSize().height;
		// The bars are decided in two passes. A vertical bar narrows the space and may force a
		// horizontal bar, and that bar's height may then force the vertical bar after all.
		boolean v = showVScroll && need.height > s.height;
		boolean h = showHScroll && need.width > s.width - ( v ? bw : 0 );
		v = showVScroll && need.height > s.height - ( h ? bh : 0 );
		int w = s.width - ( v ? bw : 0 ), ht = s.height - ( h ? bh : 0 );
		// At least one row counts as visible, even when the panel is shorter than a row.
		int visibleRows = Math.max( 1, ( ht - 2 * BORDER ) / rowHeight() );
		// The maximum is never below the visible amount, so the bar's range stays valid. A hidden
		// bar is reset to 0 so that paint starts at the first row.
		vbar.setValues( v ? vbar.getValue() : 0, visibleRows, 0, Math.max( visibleRows, rows.size() ) );
		// The horizontal bar works in pixels: the visible amount is the width of the list area and
		// the maximum is the widest row.
		hbar.setValues( h ? hbar.getValue() : 0, w, 0, Math.max( w, need.width ) );
		vbar.setBounds( w, 0, bw, ht );
		hbar.setBounds( 0, ht, w, bh );
		vbar.setVisible( v );
		hbar.setVisible( h );
	}


	//**********************************************************************
	// Drawing.
	//**********************************************************************
	public void update( Graphics g )
	{
		// Skipping the default clear avoids flicker; paint fills its own background.
		paint( g );
	}

	public void paint( Graphics g )
	{
		int w = getSize().width - ( vbar.isVisible() ? vbar.getSize().width : 0 );
		int h = getSize().height - ( hbar.isVisible() ? hbar.getSize().height : 0 );
		g.setColor( Color.white );
		g.fillRect( 0, 0, w, h );
		if ( comboMode )
		{
			g.setColor( Color.black );
			g.drawRect( 0, 0, w - 1, h - 1 );
		}
		else
			g.draw3DRect( 0, 0, w - 1, h - 1, false );

		// Drawing rows through a clip inset by the border keeps long text and scrolled rows off
		// the frame.
		Graphics c = g.create( BORDER, BORDER, w - 2 * BORDER, h - 2 * BORDER );
		c.setFont( font() );
		FontMetrics fm = c.getFontMetrics();
		int rh = rowHeight();
		int y = 0;
		for ( int i = vbar.getValue(); i < rows.size() && y < h; i++, y += rh )
		{
			Row row = row( i );
			// The horizontal scroll value shifts each row left by that many pixels.
			int x = 1 - hbar.getValue();
			if ( i == selected )
			{
				c.setColor( SystemColor.textHighlight );
				c.fillRect( 0, y, w, rh );
			}
			if ( row.image != null )
			{
				// The image is centred vertically in the row, and the text starts 2 pixels after
				// it.
				c.drawImage( row.image, x, y + ( rh - row.image.getHeight( this ) ) / 2, this );
				x += row.image.getWidth( this ) + 2;
			}
			// A disabled row is drawn grey even when it is the selected one.
			c.setColor( !row.enabled ? Color.gray : i == selected ? SystemColor.textHighlightText : Color.black );
			c.drawString( row.text, x, y + ( rh - fm.getHeight() ) / 2 + fm.getAscent() );
		}
		c.dispose();
		super.paint( g );
	}


	//**********************************************************************
	// Mouse: a press on an enabled row selects it and tells the item
	// listeners.
	//**********************************************************************
	protected void processMouseEvent( MouseEvent e )
	{
		if ( e.getID() == MouseEvent.MOUSE_PRESSED && isEnabled() )
		{
			requestFocus();
			int i = rowAt( e.getY() );
			// A press on an empty area or on a disabled row leaves the selection alone.
			if ( i >= 0 && row( i ).enabled )
			{
				try
				{
					setSelectedIndex( i, true );
					if ( itemListener != null )
						itemListener.itemStateChanged( new ItemEvent( this, ItemEvent.ITEM_STATE_CHANGED, Integer.valueOf( i ), ItemEvent.SELECTED ) );
				}
				catch ( PropertyVetoException ex ) { }
			}
		}
		super.processMouseEvent( e );
	}


	//**********************************************************************
	// Helpers.
	//**********************************************************************
	private int rowAt( int y )
	{
		// For example, with BORDER 2, row height 17, top row 3 and y = 40, the row is 3 + 38 / 17
		// = 5.
		int i = vbar.getValue() + ( y - BORDER ) / rowHeight();
		// Rejecting y below the border matters because integer division rounds toward zero, which
		// would otherwise map the top border to the first visible row.
		return y >= BORDER && i < rows.size() ? i : -1;
	}

	private Row row( int index )
	{
		return (Row)rows.elementAt( index );
	}

	private void changed()
	{
		doLayout();
		repaint();
	}

	private Font font()
	{
		Font f = getFont();
		// Before the panel has a font of its own, a 12-point Dialog font is used for both
		// measuring and drawing.
		return f != null ? f : new Font( "Dialog", Font.PLAIN, 12 );
	}

	private int rowHeight()
	{
		// The tallest image sets the height of every row, so all rows stay equal and the
		// row-to-pixel mapping stays a simple division.
		int h = getFontMetrics( font() ).getHeight();
		for ( int i = 0; i < rows.size(); i++ )
			if ( row( i ).image != null )
				h = Math.max( h, row( i ).image.getHeight( this ) );
		return h + 2;
	}

	private int rowWidth( Row row )
	{
		int w = getFontMetrics( font() ).stringWidth( row.text ) + 2;
		return row.image != null ? w + row.image.getWidth( this ) + 2 : w;
	}

	static class Row implements Serializable
	{
		/**
		 * Images are transient, so a serialized list keeps its texts and enabled flags but not its
		 * images.
		 */
		transient Image image;
		String text;
		boolean enabled;
	}

	class Scroll implements AdjustmentListener, Serializable
	{
		public void adjustmentValueChanged( AdjustmentEvent e )
		{
			repaint();
		}
	}

	private static final int BORDER = 2;

	protected Vector rows = new Vector();
	protected int selected = -1;
	protected boolean comboMode;
	protected boolean showHScroll = true;
	protected boolean showVScroll = true;
	protected Scrollbar vbar, hbar;
	protected ItemListener itemListener;
	private VetoableChangeSupport vetos = new VetoableChangeSupport( this );
}
