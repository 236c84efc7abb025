/*
 * Binds a three-state check box to a text column with a value for checked, unchecked and a third
 * state. It checks the state read for each record and that each click, with dynamic update on,
 * moves to the next state and writes its value to the column at once.
 */
package symantec.itools.db.awt;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import org.junit.Test;
import symantec.itools.db.pro.RelationView;

public class StateCheckBoxTest extends DbTestBase
{
	@Test
	public void showsAndWritesItsThreeValues() throws Exception
	{
		sql( "CREATE TABLE t(id INT PRIMARY KEY, flag VARCHAR(5))",
			"INSERT INTO t VALUES (1, 'Y'), (2, 'N'), (3, '?')" );
		RelationView rv = view( "SELECT id, flag FROM t ORDER BY id" );
		StateCheckBox box = new StateCheckBox();
		box.setTrueValue( "Y" );
		box.setFalseValue( "N" );
		box.setOtherValue( "?" );
		// Without dynamic update, the clicks below are not expected to reach the view at once.
		box.setDynamicUpdate( true );
		box.setBinding( rv, "FLAG" );
		assertEquals( StateCheckBox.STATE_CHECKED, box.getState() );
		rv.goTo( 2 );
		assertEquals( StateCheckBox.STATE_UNCHECKED, box.getState() );
		rv.goTo( 3 );
		assertEquals( StateCheckBox.STATE_DEFAULT, box.getState() );

		// clicks cycle default -> unchecked -> checked -> default, each written to the column
		String[] written = { "N", "Y", "?" };
		for ( String value : written )
		{
			box.dispatchEvent( new MouseEvent( box, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false ) );
			// FLAG is the view's second column, so getStringValue takes 2.
			assertEquals( value, rv.getStringValue( 2 ) );
		}
		rv.goTo( 1 );
		// Record 1 is checked, so one click moves it to the third state and saving stores "?".
		box.dispatchEvent( new MouseEvent( box, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false ) );
		rv.saveMultiView();
		assertEquals( "?", read( "SELECT flag FROM t WHERE id = 1" ) );
	}
}
