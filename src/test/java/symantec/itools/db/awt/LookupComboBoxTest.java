/*
 * Fills a combo box from a lookup query and binds its selection to a column of another view. A
 * bound value missing from the list gives no selection unless auto-expand is on, which then adds
 * it to the list once.
 */
package symantec.itools.db.awt;

import static org.junit.Assert.*;

import org.junit.Test;
import symantec.itools.db.pro.RelationView;

public class LookupComboBoxTest extends DbTestBase
{
	@Test
	public void filledFromLookupSelectsBoundValueAndAutoExpands() throws Exception
	{
		sql( "CREATE TABLE fruit(name VARCHAR(10))",
			"INSERT INTO fruit VALUES ('Cherry'), ('Apple'), ('Banana')",
			"CREATE TABLE bowl(id INT PRIMARY KEY, fruit VARCHAR(10))",
			"INSERT INTO bowl VALUES (1, 'Banana'), (2, 'Durian')" );
		RelationView rv = view( "SELECT id, fruit FROM bowl ORDER BY id" );
		// The box is built with a lookup view, but setSQL and bindList then fill it from the
		// sorted query: Apple, Banana, Cherry, not the insertion order.
		ComboBox box = new ComboBox( view( "SELECT name FROM fruit" ), info );
		box.setBinding( rv, "FRUIT" );
		box.setSQL( "SELECT name FROM fruit ORDER BY name" );
		box.bindList();
		assertArrayEquals( new String[] { "Apple", "Banana", "Cherry" }, box.getListItems() );
		assertEquals( "Banana", box.getSelectedItem() );

		rv.goTo( 2 );
		// Record 2 holds "Durian", which is not in the list, so nothing is selected.
		assertNull( box.getSelectedItem() );
		box.setAutoExpand( true );
		// Auto-expand adds the bound value: 3 items plus "Durian" make 4.
		assertEquals( 4, box.countItems() );
		assertEquals( "Durian", box.getSelectedItem() );

		// moving away and back adds it no more
		rv.goTo( 1 );
		rv.goTo( 2 );
		assertEquals( 4, box.countItems() );
	}

	@Test
	public void listItemsReplaceTheOldOnes() throws Exception
	{
		sql( "CREATE TABLE bowl(id INT PRIMARY KEY, fruit VARCHAR(10))",
			"INSERT INTO bowl VALUES (1, 'Apple')" );
		ComboBox box = new ComboBox();
		box.setListItems( new String[] { "Apple", "Banana" } );
		box.setListItems( new String[] { "Banana", "Cherry" } );
		assertArrayEquals( new String[] { "Banana", "Cherry" }, box.getListItems() );

		// the old items are gone, so auto-expand adds the bound value back
		box.setAutoExpand( true );
		box.setBinding( view( "SELECT id, fruit FROM bowl" ), "FRUIT" );
		assertEquals( "Apple", box.getSelectedItem() );
	}
}
