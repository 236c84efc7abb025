/*
 * The list takes its items from the NAME column in the order of its own SQL. It then selects the
 * item equal to the bound column's value, and writes the chosen item's text back after focus loss
 * and a save.
 */
package symantec.itools.db.awt;

import static org.junit.Assert.*;

import org.junit.Test;
import symantec.itools.db.pro.RelationView;

public class BoundListTest extends DbTestBase {
	@Test
	public void listFilledFromLookupSelectsAndWritesTheValue() throws Exception {
		sql("CREATE TABLE color(code CHAR(1), name VARCHAR(10))",
			"INSERT INTO color VALUES ('r', 'red'), ('g', 'green'), ('b', 'blue')",
			"CREATE TABLE car(id INT PRIMARY KEY, color VARCHAR(10))",
			"INSERT INTO car VALUES (1, 'green')");
		List list = new List(view("SELECT code, name FROM color"), info);
		list.setSQL("SELECT code, name FROM color ORDER BY name");
		list.join("NAME");
		list.bindList();
		assertArrayEquals(new String[] {"blue", "green", "red"}, list.getItems());

		RelationView rv = view("SELECT id, color FROM car");
		list.setBinding(rv, "COLOR");
		assertEquals("green", list.getSelectedItem());
		// Index 2 of the sorted items is red.
		list.select(2);
		focusLost(list);
		rv.saveMultiView();
		assertEquals("red", read("SELECT color FROM car"));
	}
}
