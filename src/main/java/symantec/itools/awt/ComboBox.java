/*
 * Builds a drop-down chooser from three child components: a text field showing the current choice,
 * a square arrow button on the right, and an image list below that is shown only while the list is
 * dropped down. The panel does its own layout in reshapeInternals, which sizes and places the
 * three children from the stored bounds and the bDown flag; setListDown changes the panel's height
 * to fit. Listeners are attached in addNotify and removed in removeNotify, and they route list
 * picks, arrow clicks, key presses and focus changes back into the shared fields. Bean-style
 * setters fire a vetoable change before assigning and a property change after, so a veto leaves
 * the state untouched.
 */
package symantec.itools.awt;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.Serializable;

import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;
import symantec.itools.lang.OS;
import symantec.itools.util.GeneralUtils;
import symantec.itools.util.ZOrderUtils;

//**********************************************************************
//
// Class: symantec.itools.awt.ComboBox.  A combo box implementation.
//**********************************************************************
public class ComboBox extends Panel
{
	/**
	 * Shared mouse listener for the list and edit box; created lazily in addNotify and set back to
	 * null in removeNotify.
	 */
	private Mouse mouse;
	
	public ComboBox()
	{
		// Builds a box that can be neither typed into nor searched, so clicks on the edit box
		// toggle the list instead.
		this( false, false );
	}


	public ComboBox( boolean editable, boolean searchable )
	{
		vPad = 0;
		hPad = 1;
		// Calls the superclass directly because this class's own setLayout ignores every call; all
		// child placement is done by reshapeInternals.
		super.setLayout( null );

		editBox = new TextField( "" );
		// Read-only until setEditable or setSearchable below turns typing on.
		editBox.setEditable( false );
		editBox.setBackground( Color.white );

		arrow = new DirectionButton( 3 );
		// no focus indicator on the arrow button
		try { arrow.setShowFocus( false ); }
		catch( PropertyVetoException ex ) { }
		// Starts disabled because the list is empty; addItem enables it and delItem or delItems
		// disable it again once the list is emptied.
		arrow.setEnabled( false );

		list = new ImageListBox( "ILB" );
		// Hidden until setListDown(true) shows it.
		list.hide();
		try
		{
			list.setComboMode( true );
			list.setShowHorizontalScroll( false );
			list.setShowVerticalScroll( false );
		}
		catch( PropertyVetoException ex ) { }
		// The list is added to the panel before the edit box and arrow.
		add( list );
		add( editBox );
		add( arrow );
		// No list height while collapsed; reshapeInternals recomputes it whenever the list is
		// down.
		lheight = 0;

		// The change-support fields are initialized at their declarations, which run before this
		// body, so these setters can fire events here. Because bEditable and bSearchable start
		// false, passing false makes either call do nothing.
		try
		{
			setEditable( editable );
			setSearchable( searchable );
		}
		catch ( PropertyVetoException ex ) { }
		// Set after the setters; the field would otherwise default to false, making searches
		// case-insensitive.
		bCaseSensitive = true;
	}
	
	
	//**********************************************************************
	// ATTRIBUTE: Editable.
	//**********************************************************************
	public void setEditable( boolean editable ) throws PropertyVetoException
	{
		// Returns without firing anything when the value is unchanged.
		if ( bEditable != editable )
		{
			Boolean oldValue = new Boolean( bEditable );
			Boolean newValue = new Boolean( editable );
			// A veto throws here, before the field or the edit box is touched.
			vetos.fireVetoableChange( "Editable", oldValue, newValue );

			bEditable = editable;
			// The field accepts typing if the box is either editable or searchable, so turning one
			// off leaves typing on while the other is still set.
			editBox.setEditable( bEditable || bSearchable );

			changes.firePropertyChange( "Editable", oldValue, newValue );
		}
	}

	public boolean isEditable() { return bEditable; }

	
	public boolean getEditable()
	{
		return isEditable();
	}

	
	//**********************************************************************
	// ATTRIBUTE: Searchable.
	//**********************************************************************
	public void setSearchable( boolean searchable ) throws PropertyVetoException
	{
		if ( bSearchable != searchable )
		{
			Boolean oldValue = new Boolean( bSearchable );
			Boolean newValue = new Boolean( searchable );
			vetos.fireVetoableChange( "Searchable", oldValue, newValue );

			bSearchable = searchable;
			// Same combined rule as setEditable: typing stays allowed while either flag is true.
			editBox.setEditable( bEditable || bSearchable );

			changes.firePropertyChange( "Searchable", oldValue, newValue );
		}
	}

	public boolean isSearchable() { return bSearchable; }

	
	public boolean getSearchable()
	{
		return isSearchable();
	}

	
	//**********************************************************************
	// ATTRIBUTE: CaseSensitive.
	//**********************************************************************
	public void setCaseSensitive( boolean bCaseSensitive ) throws PropertyVetoException
	{
		// Only affects the prefix match in verify; nothing already in the edit box is re-checked
		// when it changes.
		if ( this.bCaseSensitive != bCaseSensitive )
		{
			Boolean oldValue = new Boolean( this.bCaseSensitive );
			Boolean newValue = new Boolean( bCaseSensitive );
			vetos.fireVetoableChange( "CaseSensitive", oldValue, newValue );

			this.bCaseSensitive = bCaseSensitive;

			changes.firePropertyChange( "CaseSensitive", oldValue, newValue );
		}
	}

	public boolean isCaseSensitive() { return bCaseSensitive; }

	
	public boolean getCaseSensitive()
	{
		return isCaseSensitive();
	}

	
	//**********************************************************************
	// ATTRIBUTE: ShowHorizontalScroll
	//**********************************************************************
	public void setShowHorizontalScroll( boolean cond ) throws PropertyVetoException
	{
		if ( showHScroll != cond )
		{
			Boolean oldValue = new Boolean( showHScroll );
			Boolean newValue = new Boolean( cond );
			vetos.fireVetoableChange( "ShowHorizontalScroll", oldValue, newValue );

			showHScroll = cond;
			// Stored locally and forwarded so the list's scroll bar follows the property.
			list.setShowHorizontalScroll( cond );

			changes.firePropertyChange( "ShowHorizontalScroll", oldValue, newValue );
		}
	}

	public boolean isShowHorizontalScroll()
	{
		return showHScroll;
	}

	public boolean getShowHorizontalScroll()
	{
		return isShowHorizontalScroll();
	}

	//**********************************************************************
	// ATTRIBUTE: ShowVerticalScroll
	//**********************************************************************
	public void setShowVerticalScroll( boolean cond ) throws PropertyVetoException
	{
		if ( showVScroll != cond )
		{
			Boolean oldValue = new Boolean( showVScroll );
			Boolean newValue = new Boolean( cond );
			vetos.fireVetoableChange( "ShowVerticalScroll", oldValue, newValue );

			showVScroll = cond;
			list.setShowVerticalScroll( cond );

			changes.firePropertyChange( "ShowVerticalScroll", oldValue, newValue );
		}
	}

	public boolean isShowVerticalScroll() 
	{
		return showVScroll;
	}

	
	public boolean getShowVerticalScroll()
	{
		return isShowVerticalScroll();
	}

	
	//**********************************************************************
	// ATTRIBUTE: ListItems.
	//**********************************************************************
	public void setListItems( String[] items ) throws PropertyVetoException
	{
		// Builds a fresh snapshot of the current list, so the comparison and the event's old value
		// do not change when the list is rebuilt.
		String[] oldValue = getListItems();
		if ( !GeneralUtils.objectsEqual( oldValue, items ) )
		{
			vetos.fireVetoableChange( "ListItems", oldValue, items );

			// Empties both the list and the edit box before the new items are added; each added
			// item re-enables the arrow.
			clear();
			
			for ( int i = 0; i < items.length; i++ )
				addItem( items[i] );
			
			changes.firePropertyChange( "ListItems", oldValue, items );
		}
	}
	
	
	public String[] getListItems()
	{
		// Returns a new array on each call; an empty list gives a zero-length array.
		int len = countItems();
		String[] items = new String[len];
		
		for ( int i = 0; i < len; i++ )
			items[i] = getItem( i );
		
		return items;
	}
	
	
	//**********************************************************************
	// ATTRIBUTE: Font.
	//**********************************************************************
	public synchronized void setFont( Font newFont )
	{
		// Pushes the font to the edit box and list too, since they draw the text the user sees.
		super.setFont( newFont );
		editBox.setFont( newFont );
		list.setFont( newFont );
		repaint();
	}
	
	
	//**********************************************************************
	// METHOD: getItem.
	// In: 
	//    index.
	// Out:
	//    item.
	//**********************************************************************
	public String getItem( int index )
	{
		return getListText( index );
	}
	
	
	//**********************************************************************
	// METHOD: getListText.
	// In: 
	//    index.
	// Out:
	//    item.
	//**********************************************************************
	public String getListText( int index )
	{
		return list.getText( index );
	}
	

	//**********************************************************************
	// ATTRIBUTE: Text.
	//**********************************************************************
	public void setText( String newText ) throws PropertyVetoException
	{
		// Goes through getText, which runs verify first, so in searchable mode the old value may
		// already be the auto-completed text.
		String oldValue = getText();
		if ( !GeneralUtils.objectsEqual( oldValue, newText ) )
		{
			vetos.fireVetoableChange( "Text", oldValue, newText );

			editBox.setText( newText );

			changes.firePropertyChange( "Text", oldValue, newText );
		}
	}
	
	
	/**
	 * Runs verify before reading, so in searchable mode reading the text can replace it with a
	 * matching list item and move the caret.
	 */
	public String getText()
	{
		verify();
		return editBox.getText();
	}


	//**********************************************************************
	// METHOD: getSelectedItem.
	//**********************************************************************
	public String getSelectedItem()
	{
		return list.getSelectedItem();
	}

	
	//**********************************************************************
	// METHOD: getSelectedIndex.
	//**********************************************************************
	public int getSelectedIndex()
	{
		return list.getSelectedIndex();
	}

	
	//**********************************************************************
	// METHOD: isSelected.
	//**********************************************************************
	public synchronized boolean isSelected( int index )
	{
		return list.isSelected( index );
	}

	
	//**********************************************************************
	// METHOD: addFirstTopDown.
	//**********************************************************************
	public static boolean addFirstTopDown() { return !addLastBottomUp(); }
	
	
	//**********************************************************************
	// METHOD: addLastBottomUp.
	//**********************************************************************
	public static boolean addLastBottomUp()
	{ return ZOrderUtils.isFirstDrawnOverSecond(); }

	
	//**********************************************************************
	// METHOD: needsPlatformHelp().
	//**********************************************************************
	public static boolean needsPlatformHelp() { return bOsFlag; }

	
	//**********************************************************************
	// METHOD: clear().
	//**********************************************************************
	public void clear()
	{
		// Does not disable the arrow.
		list.clear();
		editBox.setText( "" );
	}
	
	
	//**********************************************************************
	// METHOD: addItem.
	//**********************************************************************
	public synchronized void addItem( String item ) throws PropertyVetoException
	{
		// The one- and two-argument addItem overloads pass a null image, and all overloads except
		// the last pass enabled=true; all of them end in the four-argument version.
		addItem( null, item, true );
	}
	
	
	//**********************************************************************
	// METHOD: addItem.
	//**********************************************************************
	public synchronized void addItem( String item, boolean bEnabled ) throws PropertyVetoException
	{
		addItem( null, item, bEnabled );
	}
	
	
	//**********************************************************************
	// METHOD: addItem.
	//**********************************************************************
	public synchronized void addItem( Image image, String item ) throws PropertyVetoException
	{
		addItem( image, item, true );
	}
	
	
	//**********************************************************************
	// METHOD: addItem.
	//**********************************************************************
	public synchronized void addItem( Image image, String item, boolean bEnabled ) throws PropertyVetoException
	{
		list.addItem( image, item, bEnabled );
		// Any added item makes the drop-down usable.
		arrow.setEnabled( true );
	}
	

	//**********************************************************************
	// METHOD: countItems.
	//**********************************************************************
	public int countItems()
	{
		return list.countItems();
	}
	
	
	//**********************************************************************
	// METHOD: setImage.
	//**********************************************************************
	public void setImage( int index, Image image ) throws PropertyVetoException
	{
		list.setImage( index, image );
	}
	
	
	//**********************************************************************
	// METHOD: changeImage.
	//**********************************************************************
	public void changeImage( int index, Image image ) throws PropertyVetoException
	{
		setImage( index, image );
	}
	
	
	//**********************************************************************
	// METHOD: setListText.
	//**********************************************************************
	public void setListText( int index, String text ) throws PropertyVetoException
	{
		list.setText( index, text );
	}
	
	
	//**********************************************************************
	// METHOD: changeText.
	//**********************************************************************
	public void changeText( int index, String text ) throws PropertyVetoException
	{
		setListText( index, text );
	}
	
	
	//**********************************************************************
	// METHOD: setEnabled.
	//**********************************************************************
	public void setEnabled( int index ) throws PropertyVetoException
	{
		setEnabled( index, true );
	}
	
	
	//**********************************************************************
	// METHOD: enable.
	//**********************************************************************
	public void enable( int index ) throws PropertyVetoException
	{
		setEnabled( index );
	}


	//**********************************************************************
	// METHOD: disable.
	//**********************************************************************
	public void disable( int index ) throws PropertyVetoException
	{
		setEnabled( index, false );
	}


	//**********************************************************************
	// METHOD: setEnabled.
	//**********************************************************************
	public void setEnabled( int index, boolean cond ) throws PropertyVetoException
	{
		list.setEnabled( index, cond );
	}
	
	
	//**********************************************************************
	// METHOD: enable.
	//**********************************************************************
	public void enable( int index, boolean cond ) throws PropertyVetoException
	{
		setEnabled( index, cond );
	}
	
	
	//**********************************************************************
	// METHOD: delItem.
	//**********************************************************************
	public synchronized void delItem( int position ) throws PropertyVetoException
	{
		list.delItem( position );
		// Once the last item is gone, the arrow is disabled and an open list is closed, so an
		// empty list is never left showing.
		if ( list.countItems() == 0 )
		{
			arrow.setEnabled( false );
			dropList( false );
		}
	}
	
	
	//**********************************************************************
	// METHOD: delItems.
	//**********************************************************************
	public synchronized void delItems( int start, int end ) throws PropertyVetoException
	{
		list.delItems( start, end );
		if ( list.countItems() == 0 )
		{
			arrow.setEnabled( false );
			dropList( false );
		}
	}
	
	
	//**********************************************************************
	// METHOD: delSelectedItem.
	//**********************************************************************
	public synchronized void delSelectedItem() throws PropertyVetoException
	{
		list.delSelectedItems();
	}
	
	
	//**********************************************************************
	// METHOD: select.
	//**********************************************************************
	public synchronized void select( int index ) throws PropertyVetoException
	{
		// An index outside 0..countItems()-1 is ignored silently, leaving selection and text
		// unchanged.
		if ( index >= 0 && index < list.countItems() )
		{
			list.setSelectedIndex( index, true );
			// Copies the newly selected item's text into the edit box so the two stay in step.
			editBox.setText( list.getSelectedItem() );
			// Only on platforms other than Windows and Mac is a repaint forced after the text
			// change.
			if ( bOsFlag )
				repaint();
		}
	}


	//**********************************************************************
	// METHOD: select.
	//**********************************************************************
	public void select( String str ) throws PropertyVetoException
	{
		// No range check here; the edit box shows whatever getSelectedItem reports after the call.
		list.setSelectedItem( str, true );
		editBox.setText( list.getSelectedItem() );
		if ( bOsFlag )
			repaint();
	}

	
	//**********************************************************************
	// METHOD: deselect.
	//**********************************************************************
	public synchronized void deselect( int index ) throws PropertyVetoException
	{
		list.setSelectedIndex( index, false );
		// Clears the edit box whatever the index was.
		editBox.setText( "" );
	}


	//**********************************************************************
	// ATTRIBUTE: listDown.
	//**********************************************************************
	public void setListDown( boolean isDown ) throws PropertyVetoException
	{
		if ( bDown != isDown )
		{
			Boolean oldValue = new Boolean( bDown );
			Boolean newValue = new Boolean( isDown );
			vetos.fireVetoableChange( "listDown", oldValue, newValue );

			bDown = isDown;
			// vPad adds a one-pixel gap between the edit row and the open list; it is zero while
			// collapsed.
			if ( bDown )
	        {
	        	list.show();
	        	vPad = 1;
	        }
	        else
	        {
	        	list.hide();
	        	vPad = 0;
	        }
	        	
	        // Recomputes lheight first so the height below includes the list. Example: arrowDim
	        // 20, lheight 80, vPad 1 gives a panel 101 pixels tall; collapsing gives lheight 0,
	        // vPad 0 and a height of 20.
	        reshapeInternals();
	        // Calls the superclass reshape so the stored ix, iy and iwidth are reused as they are;
	        // ix, iy and iwidth are 0 until reshape has been called.
	        super.reshape( ix, iy, iwidth, lheight + arrowDim + vPad );
			invalidate();

			changes.firePropertyChange( "listDown", oldValue, newValue );
		}
	}


	public boolean isListDown()
	{
		return bDown;
	}
	
	
	/**
	 * Same as setListDown, including the veto and property events.
	 */
	public void dropList( boolean bDown ) throws PropertyVetoException
	{
		setListDown( bDown );
	}
	

	//**********************************************************************
	// OVERRIDE: reshape(int x, int y, int w, int h).
	//**********************************************************************
	public synchronized void reshape( int x, int y, int width, int height )
	{
		// The height is not stored: the open height is always rebuilt from arrowDim, vPad and
		// lheight.
		super.reshape( x, y, width, height );
	
		ix = x;
		iy = y;
		iwidth = width;

		reshapeInternals();
	}

	
	//**********************************************************************
	// OVERRIDE: paint( Graphics g )
	//**********************************************************************
	public void paint( Graphics g )
	{
		super.paint( g );
		// Re-lays out the children on every paint, so size changes made without reshape still get
		// picked up.
		reshapeInternals();
	}
	
	
	//**********************************************************************
	// OVERRIDE: preferredSize.
	//**********************************************************************
	public Dimension getPreferredSize()
	{
		// Refreshes arrowDim and lheight before they are read. Example: edit box preferred width
		// 100, arrowDim 20, hPad 1 gives width 121; height is 20 when collapsed, or 20 + 1 +
		// lheight when open.
		reshapeInternals();
		int w = editBox.getPreferredSize().width;
		return bDown ? new Dimension( w + arrowDim + hPad, arrowDim + vPad + lheight )
                     : new Dimension( w + arrowDim + hPad, arrowDim );
	}


	//**********************************************************************
	// OVERRIDE: minimumSize.
	//**********************************************************************
	public Dimension getMinimumSize()
	{
		// Same as the preferred size, so layouts never shrink the box below it.
		return getPreferredSize();
	}


	//**********************************************************************
	// ATTRIBUTE: ActionCommand.
	//**********************************************************************
	public void setActionCommand( String command ) throws PropertyVetoException
	{
		// Unlike the other setters there is no equality check, so the events fire even when the
		// command is unchanged.
		String oldValue = actionCommand;
		vetos.fireVetoableChange( "ActionCommand", oldValue, command );

		actionCommand = command;

		changes.firePropertyChange( "ActionCommand", oldValue, command );
	}

	
	public String getActionCommand()
	{
		return actionCommand;
	}

	
	//**********************************************************************
	// OVERRIDE: addNotify.
	//**********************************************************************
	public synchronized void addNotify()
	{
		super.addNotify();
		// Each listener is created only if it is null, so repeated addNotify calls never attach
		// the same listener twice.
		if ( mouse == null )
		{
			mouse = new Mouse( this );
			// The mouse listener watches both the list, to track bOverList, and the edit box, to
			// toggle the list on a click.
			list.addMouseListener( mouse );
			editBox.addMouseListener( mouse );
		}
		if ( keyList == null )
		{
			keyList = new KeyList( this );
			list.addKeyListener( keyList );
		}
		if ( keyBox == null )
		{
			keyBox = new KeyBox( this );
			editBox.addKeyListener( keyBox );
		}
		if ( item == null )
		{
			item = new Item();
			list.addItemListener( item );
		}
		if ( action == null )
		{
			action = new Action();
			arrow.addActionListener( action );
		}
		if ( focus == null )
		{
			// One focus listener serves the panel itself, the arrow and the edit box, and tells
			// them apart by event source.
			focus = new Focus();
			addFocusListener( focus );
			arrow.addFocusListener( focus );
			editBox.addFocusListener( focus );
		}
	}
	
	
	//**********************************************************************
	// OVERRIDE: removeNotify.
	//**********************************************************************
	public synchronized void removeNotify()
	{
		// Each listener is detached and nulled so that the next addNotify creates and attaches a
		// fresh one.
		if ( mouse != null )
		{
			list.removeMouseListener( mouse );
			editBox.removeMouseListener( mouse );
			mouse = null;
		}
		if ( keyList != null )
		{
			list.removeKeyListener( keyList );
			keyList = null;
		}
		if ( keyBox != null )
		{
			editBox.removeKeyListener( keyBox );
			keyBox = null;
		}
		if ( item != null )
		{
			list.removeItemListener( item );
			item = null;
		}
		if ( action != null )
		{
			arrow.removeActionListener( action );
			action = null;
		}
		if ( focus != null )
		{
			removeFocusListener( focus );
			arrow.removeFocusListener( focus );
			editBox.removeFocusListener( focus );
			focus = null;
		}
		// Called last, after all listeners are detached.
		super.removeNotify();
	}

	
	//**********************************************************************
	// OVERRIDE: setLayout.
	//**********************************************************************
	public void setLayout( LayoutManager lm )
	{
		// ignore
	}

	
	//**********************************************************************
	// OVERRIDE: validate.
	//**********************************************************************
	public void validate()
	{
		super.validate();
		// Lays the children out again after each validation, because no layout manager does it.
		reshapeInternals();
	}

	
	//**********************************************************************
	// METHOD: addActionListener.
	//**********************************************************************
	public void addActionListener( ActionListener l )
	{
		// The multicaster chains listeners; it stays null until the first add and becomes null
		// again when the last one is removed.
		actionListener = AWTEventMulticaster.add( actionListener, l );
	}
	
	
	//**********************************************************************
	// METHOD: removeActionListener.
	//**********************************************************************
	public void removeActionListener( ActionListener l )
	{
		actionListener = AWTEventMulticaster.remove( actionListener, l );
	}
	
	
	//**********************************************************************
	// METHOD: addPropertyChangeListener.
	//**********************************************************************
	public void addPropertyChangeListener( PropertyChangeListener listener )
	{
		changes.addPropertyChangeListener( listener );
	}
	
	
	//**********************************************************************
	// METHOD: removePropertyChangeListener.
	//**********************************************************************
	public void removePropertyChangeListener( PropertyChangeListener listener )
	{
		changes.removePropertyChangeListener( listener );
	}
	
	
	//**********************************************************************
	// METHOD: addVetoableChangeListener.
	//**********************************************************************
	public void addVetoableChangeListener( VetoableChangeListener listener )
	{
		vetos.addVetoableChangeListener( listener );
	}
	
	
	//**********************************************************************
	// METHOD: removeVetoableChangeListener.
	//**********************************************************************
	public void removeVetoableChangeListener( VetoableChangeListener listener )
	{
		vetos.removeVetoableChangeListener( listener );
	}
	
	
	//**********************************************************************
	// METHOD: sourceActionEvent.
	//**********************************************************************
	protected void sourceActionEvent( String command )
	{
		// A null field means no listeners are registered, so no event is built.
		if ( actionListener != null )
			actionListener.actionPerformed( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, command ) );
	}
	
	
	//**********************************************************************
	// METHOD: sourceActionEvent.
	//**********************************************************************
	protected void sourceActionEvent() { sourceActionEvent( actionCommand ); }

	
	//**********************************************************************
	// METHOD: reshapeInternals()
	//**********************************************************************
	protected void reshapeInternals()
	{
		// Lays out the three children inside the panel's current size and recomputes arrowDim and
		// lheight, which other methods read afterwards.
		Dimension s = size();
   	
		Dimension arrowSize = arrow.getPreferredSize();
		Dimension editBoxPreferredSize = editBox.getPreferredSize();
		
		// The arrow is a square whose side is the arrow's larger preferred dimension, raised to
		// the edit box's preferred height if that is taller.
		arrowDim = Math.max(arrowSize.width, arrowSize.height);
		if(editBoxPreferredSize.height > arrowDim) arrowDim = editBoxPreferredSize.height;
   	
		if ( OS.isMacintosh() )
		{
			// On Mac the square is one pixel bigger and the edit box is moved down by one pixel.
			arrowDim++; //one more pixel for consistency in Windows and Mac
			//1 pixel offset for arrow down for consistency in Windows and Mac
			editBox.reshape( 0, 1, s.width - 1 - arrowDim - hPad, editBoxPreferredSize.height );
		}
		else
			editBox.reshape( 0, 0, s.width - 1 - arrowDim - hPad, editBoxPreferredSize.height );

		arrow.setBounds( s.width - arrowDim, 0, arrowDim, arrowDim );
		arrow.shrinkTriangle( 1, 1, 4, 3 );
        
		if ( bDown )
		{
			// With a parent, the list height is capped at the room left below the box. Example:
			// parent height 200, iy 150, arrowDim 20, vPad 1 leaves 29, so a list wanting 80 gets
			// 29.
			if ( getParent() != null )
				lheight = Math.min( getParent().bounds().height - iy - arrowDim - vPad, list.getMinimumSize().height );
			else
				lheight = list.getMinimumSize().height;
			// The list spans the full panel width, just below the edit row and the vPad gap.
			list.reshape( 0, arrowDim + vPad, s.width, lheight );
		}
		else
			lheight = 0;
	}
	

	//**********************************************************************
	// METHOD: verify.
	//**********************************************************************
	protected void verify()
	{
		if ( bSearchable )
		{
			// The prefix is the text before the selection start, so the auto-completed tail
			// selected or typed after the caret is ignored.
			searchIndex = editBox.getSelectionStart();
			sSearchOrig = editBox.getText().substring( 0, searchIndex );
			if ( bCaseSensitive )
				sSearchText = sSearchOrig;
			else
				sSearchText = sSearchOrig.toUpperCase();
			// searchI, searchLen and the search strings are instance fields, so each verify call
			// overwrites the previous call's values.
			searchLen = list.countItems();
			
			// An empty prefix, such as when the caret is at 0 or all the text is selected, skips
			// the search.
			if ( sSearchText.length() > 0 )
			{
				for ( searchI = 0; searchI < searchLen; searchI++ )
				{
					if ( bCaseSensitive )
						sSearchItem = list.getText( searchI );
					else
						sSearchItem = list.getText( searchI ).toUpperCase();
					// The first item whose text starts with the prefix wins. Example: items
					// "Apple", "Apricot" and typed "Apr" with the caret at 3 fill in "Apricot" and
					// put the caret back at 3.
					if ( sSearchItem.startsWith( sSearchText ) )
					{
						editBox.setText( list.getText( searchI ) );
						try { list.setSelectedIndex( searchI, true ); }
						catch( PropertyVetoException ex ) { }
						// An empty selection at searchIndex leaves the caret where the user was
						// typing.
						editBox.select( searchIndex, searchIndex );
						break;
					}
				}

				// no match in a non-editable box: restore the previous text
				if ( !bEditable )
				{
					// The loop only reaches searchLen when no item matched and it never broke out.
					if ( searchI == searchLen )
					{
						// sLastText holds the text KeyBox recorded before the key went down.
						// Example: "Apricot" with "x" typed at position 3 gives prefix "Apx", no
						// match, so the text goes back to "Apricot" with the caret at 2.
						editBox.setText( sLastText );
						editBox.select( searchIndex - 1, searchIndex - 1 );
					}
				}
			}
		}
		// Recorded on every call, searchable or not, so the next revert has a text to fall back
		// on.
		sLastText = editBox.getText();
	}

	//**********************************************************************
	// INNER CLASSES
	//**********************************************************************
	static class Mouse extends MouseAdapter implements Serializable
	{
		public void mouseEntered( MouseEvent e )
		{
			Object source = e.getSource();
			// Only entering the list sets the flag, while leaving either the list or the edit box
			// clears it; Focus reads it to keep the list open while the pointer is over it.
			if ( source == owner.list )
			{
				owner.bOverList = true;
			}
		}

		public void mouseExited( MouseEvent e )
		{
			owner.bOverList = false;
		}

		public void mousePressed( MouseEvent e )
		{
			Object source = e.getSource();
			// Notes whether the press began on the edit box, so that a release counts only when
			// press and release both happen there.
			if ( source == owner.editBox )
				wasPressed = true;
			else
				wasPressed = false;
		}
		   
		public void mouseReleased( MouseEvent e )
		{
			Object source = e.getSource();
			if ( source == owner.editBox )
			{
				if ( wasPressed )
				{
					// Only a box that is neither editable nor searchable lets a click on the text
					// field toggle the list like the arrow does; otherwise the click just places
					// the caret.
					if ( !owner.bEditable && !owner.bSearchable )
					{
						try { owner.setListDown( !owner.bDown ); } 
						catch( PropertyVetoException ex ) { }
					}
				}
			}
			// Reset after every release so an old press cannot pair with a later release.
			wasPressed = false;
		}

		// the combo box this listener belongs to
		private ComboBox owner;
		boolean wasPressed;

		//**********************************************************************
		// CONSTRUCT: Mouse ().
		//**********************************************************************
		Mouse( ComboBox owner )
		{
			this.owner = owner;
			wasPressed = false;
		}
	}

	class Item implements ItemListener, Serializable
	{
		public void itemStateChanged( ItemEvent e )
		{
			// A change in the list's selection copies the text up, fires the box's own action
			// event and closes the list, in that order.
			editBox.setText( list.getSelectedItem() );
			sourceActionEvent();
			try { setListDown( false ); }
			catch( PropertyVetoException ex ) { }
		}
	}


	class Action implements ActionListener, Serializable
	{
		public void actionPerformed( ActionEvent e )
		{
			Object source = e.getSource();
			// This listener is attached only to the arrow, so a DirectionButton source toggles the
			// list.
			if ( source instanceof DirectionButton )
			{
				try { setListDown( !bDown ); }
				catch( PropertyVetoException ex ) { }
			}
			else if( e.getActionCommand().equals( "ImageSelected" ) )
				sourceActionEvent( "ImageSelected" );
	
		}
	}


	class Focus implements FocusListener, Serializable
	{
		public void focusGained( FocusEvent e )
		{
			Object source = e.getSource();
			// When the panel itself gets focus with the list closed, focus is passed to the edit
			// box with all its text selected, so the next keystroke replaces it.
			if ( source instanceof ComboBox && !bDown )
			{
				editBox.selectAll();
				editBox.requestFocus();
			}
			// Only on platforms other than Windows and Mac does the edit box getting focus close
			// the list.
			if ( bOsFlag && source == editBox )
			{
				try { setListDown( false ); }
				catch( PropertyVetoException ex ) { }
			}
		}

		public void focusLost( FocusEvent e )
		{
			Object source = e.getSource();
			if ( source == arrow )
			{
				// Focus leaves the arrow when the user clicks into the list; if the pointer is
				// over the list it stays open so the click can land on an item.
				if ( !bOverList )
				{
					try { setListDown( false ); }
					catch( PropertyVetoException ex ) { }
				}
			}
		}
	}
    
   
	static class KeyList extends KeyAdapter implements Serializable
	{
		public void keyReleased( KeyEvent e )
		{
               
			// The page keys move by one item, like the arrow keys; other keys change no selection
			// but still fall through to the sync below.
			switch ( e.getKeyCode() )
			{
				case KeyEvent.VK_UP:
				case KeyEvent.VK_PAGE_UP:
					try { owner.list.setSelectedIndex( owner.list.getSelectedIndex() - 1, true ); }
					catch ( PropertyVetoException ex ) { }
					break;

				case KeyEvent.VK_DOWN:
				case KeyEvent.VK_PAGE_DOWN:
					try { owner.list.setSelectedIndex( owner.list.getSelectedIndex() + 1, true ); }
					catch ( PropertyVetoException ex ) { }
					break;

				case KeyEvent.VK_HOME:
					try { owner.list.setSelectedIndex( 0, true ); }
					catch ( PropertyVetoException ex ) { }
					break;

				case KeyEvent.VK_END:
					try { owner.list.setSelectedIndex( owner.list.countItems() - 1, true ); }
					catch ( PropertyVetoException ex ) { }
					break;
			}
			// After any key released in the list, the edit box shows the selected item with all of
			// it selected.
			owner.editBox.setText( owner.list.getSelectedItem() );
			owner.editBox.selectAll();
			// With all text selected the selection start is 0, so verify finds an empty prefix,
			// does no search and only updates sLastText.
			owner.verify();
		}

		// the combo box this listener belongs to
		private ComboBox owner;

		//**********************************************************************
		// CONSTRUCT: KeyList ().
		//**********************************************************************
		KeyList( ComboBox owner )
		{
			this.owner = owner;
		}
	}

	
	static class KeyBox extends KeyAdapter implements Serializable
	{
		public void keyPressed( KeyEvent e )
		{
			// Snapshots the text before the key changes it; verify falls back to this snapshot
			// when a non-editable searchable box finds no match.
			owner.sLastText = owner.editBox.getText();
		}

		public void keyReleased( KeyEvent e )
		{
			// Runs the search once the key's change is already in the text.
			owner.verify();
		}

		// the combo box this listener belongs to
		private ComboBox owner;

		//**********************************************************************
		// CONSTRUCT: KeyBox ().
		//**********************************************************************
		KeyBox( ComboBox owner )
		{
			this.owner = owner;
		}
	}

    
	protected TextField         editBox;
	protected DirectionButton   arrow;
    
	protected ImageListBox      list;
	/**
	 * Set by Mouse when the pointer enters the list and cleared when it leaves the list or edit
	 * box; read by Focus.focusLost.
	 */
	protected transient boolean bOverList = false;
	/**
	 * Whether the list is showing; changed only through setListDown.
	 */
	protected transient boolean bDown = false;
    
	protected transient String  sLastText;
    
	protected boolean           bEditable;
	protected boolean			bSearchable;
	protected boolean			bCaseSensitive;

	/**
	 * ix, iy and iwidth are the last bounds passed to reshape; lheight is the list height,
	 * arrowDim the arrow's side, hPad the gap before the arrow and vPad the gap above the list.
	 */
	protected int ix, iy, iwidth, lheight, arrowDim, hPad, vPad;
	protected boolean showHScroll = false;
	protected boolean showVScroll = false;

	// true on platforms other than Windows and Mac
	protected static transient boolean bOsFlag = !OS.isWindows() && !OS.isMacintosh();

	/**
	 * Working state of verify, kept in fields rather than locals.
	 */
	protected String  sSearchText, sSearchItem, sSearchOrig;
	protected int     searchIndex, searchLen, searchI;

	private KeyList   keyList;
	private KeyBox    keyBox;
	private Action    action;
	private Focus     focus;
	private Item      item;
	protected String  actionCommand;

	/**
	 * Every bean setter fires through vetos first and through changes after the assignment.
	 */
	private VetoableChangeSupport vetos = new VetoableChangeSupport( this );
	private PropertyChangeSupport changes = new PropertyChangeSupport( this );
	protected ActionListener actionListener;
}
