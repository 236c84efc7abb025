/*
 * Shows a ComboBox in a real frame and drives it with java.awt.Robot, so the tests need a screen.
 * show adds four items in a fixed order that the tests' indexes and matches depend on. Two tests
 * click the arrow and type keys; the search test instead sets the edit box's text and caret
 * directly.
 */
package symantec.itools.awt;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Test;

public class ComboBoxTest
{
	/**
	 * JUnit makes a new test instance per test, so each test gets its own frame, which tearDown
	 * disposes.
	 */
	Frame frame = new Frame();

	@After
	public void tearDown()
	{
		frame.dispose();
	}

	ComboBox show( ComboBox box ) throws Exception
	{
		// A null layout keeps the bounds set below.
		frame.setLayout( null );
		frame.setBounds( 0, 0, 300, 300 );
		frame.add( box );
		box.setBounds( 30, 50, 150, 25 );
		for ( String s : new String[] { "Apple", "Banana", "Cherry", "Chestnut" } )
			box.addItem( s );
		frame.setVisible( true );
		// Waits until the frame is up before any click.
		new Robot().waitForIdle();
		return box;
	}

	static void click( Component c, int x, int y ) throws Exception
	{
		Robot robot = new Robot();
		Point p = c.getLocationOnScreen();
		robot.mouseMove( p.x + x, p.y + y );
		robot.waitForIdle();
		robot.mousePress( InputEvent.BUTTON1_DOWN_MASK );
		robot.mouseRelease( InputEvent.BUTTON1_DOWN_MASK );
		robot.waitForIdle();
		// The pause and second wait let work started by the click finish before the test reads the
		// box.
		Thread.sleep( 200 );
		robot.waitForIdle();
	}

	@Test
	public void arrowDropsListAndRowClickSelects() throws Exception
	{
		ComboBox box = show( new ComboBox() );
		int[] actions = new int[1];
		box.addActionListener( e -> actions[0]++ );
		box.setShowVerticalScroll( true );
		assertTrue( box.list.showVScroll );

		click( box.arrow, 5, 5 );
		assertTrue( box.isListDown() );
		assertTrue( box.list.isShowing() );

		// One list row is the minimum height less 4 over the four items. The click lands mid-way
		// down the second row: with rows 20 high, y is 32.
		int row = ( box.list.getMinimumSize().height - 4 ) / 4;
		click( box.list, 10, 2 + row + row / 2 );
		assertEquals( 1, box.getSelectedIndex() );
		assertEquals( "Banana", box.getText() );
		assertEquals( 1, actions[0] );
		assertFalse( box.isListDown() );
	}

	@Test
	public void searchPicksFirstMatchAndMissingTextSelectsNothing() throws Exception
	{
		ComboBox box = show( new ComboBox( false, true ) );
		// Selecting an absent item leaves no selection.
		box.select( "Durian" );
		assertEquals( -1, box.getSelectedIndex() );

		// the text up to the cursor picks the first match, which fills the box
		box.editBox.setText( "Chx" );
		// With the caret at 2 only "Ch" is searched, and Cherry comes before Chestnut.
		box.editBox.setCaretPosition( 2 );
		assertEquals( "Cherry", box.getText() );
		assertEquals( "Cherry", box.getSelectedItem() );

		// no match in a box that is not editable: the last text comes back
		box.editBox.setText( "Chz" );
		// "Chz" matches nothing.
		box.editBox.setCaretPosition( 3 );
		assertEquals( "Cherry", box.getText() );
	}

	@Test
	public void searchRunsAsTheUserTypes() throws Exception
	{
		ComboBox box = show( new ComboBox( false, true ) );
		click( box.editBox, 5, 5 );
		Robot robot = new Robot();
		// Shift is down only for the first key, so the typed letters are C, h, z, z; the later
		// releases of Shift change nothing.
		robot.keyPress( KeyEvent.VK_SHIFT );
		for ( int key : new int[] { KeyEvent.VK_C, KeyEvent.VK_H, KeyEvent.VK_Z, KeyEvent.VK_Z } )
		{
			robot.keyPress( key );
			robot.keyRelease( key );
			robot.keyRelease( KeyEvent.VK_SHIFT );
		}
		robot.waitForIdle();
		assertEquals( "Cherry", box.getSelectedItem() );
		assertEquals( "Cherry", box.editBox.getText() );
	}
}
