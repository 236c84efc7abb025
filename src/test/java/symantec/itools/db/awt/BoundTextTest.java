/*
 * Binds a TextField, a TextArea and a Label to columns of one view. The tests check that they show
 * the current record and follow goTo, and that an edit reaches the view only when the component
 * loses focus. A typed key does not write it, even with dynamic update on. Saving then writes the
 * edit; a value the column rejects fails the save and leaves the row unchanged.
 */
package symantec.itools.db.awt;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import org.junit.Test;
import symantec.itools.db.pro.RelationView;

public class BoundTextTest extends DbTestBase {
	@Test
	public void textComponentsShowAndWriteTheCurrentRecord() throws Exception {
		sql("CREATE TABLE person(id INT PRIMARY KEY, name VARCHAR(20), note VARCHAR(40))",
			"INSERT INTO person VALUES (1, 'Ann', 'first'), (2, 'Bob', 'second')");
		RelationView rv = view("SELECT id, name, note FROM person ORDER BY id");
		TextField name = new TextField();
		name.setBinding(rv, "NAME");
		TextArea note = new TextArea();
		note.setBinding(rv, "NOTE");
		// Blank text is stored as SQL NULL, as the check on note below shows.
		note.setTreatBlankAs("NULL");
		Label label = new Label();
		label.setBinding(rv, "NAME");
		assertEquals("Ann", name.getText());
		assertEquals("first", note.getText());
		assertEquals("Ann", label.getText());

		rv.goTo(2);
		assertEquals("Bob", name.getText());
		assertEquals("second", note.getText());
		assertEquals("Bob", label.getText());

		name.setText("Bea");
		focusLost(name);
		// Index 2 reads the NAME column; the label on the same column shows the new text at once.
		assertEquals("Bea", rv.getStringValue(2));
		assertEquals("Bea", label.getText());
		note.setText("");
		focusLost(note);
		rv.saveMultiView();
		assertEquals("Bea", read("SELECT name FROM person WHERE id = 2"));
		assertNull(read("SELECT note FROM person WHERE id = 2"));
		// Only the current record is changed.
		assertEquals("first", read("SELECT note FROM person WHERE id = 1"));
	}

	@Test
	public void rejectedInputFailsTheSave() throws Exception {
		sql("CREATE TABLE item(id INT PRIMARY KEY, qty INT)", "INSERT INTO item VALUES (1, 5)");
		RelationView rv = view("SELECT id, qty FROM item");
		TextField qty = new TextField();
		qty.setBinding(rv, "QTY");
		// The column takes no "6x"; the focus loss accepts it, and the failure comes at the save.
		qty.setText("6x");
		focusLost(qty);
		try {
			rv.saveMultiView();
			fail("the column did not take 6x");
		} catch (java.sql.SQLException ex) {
		}
		assertEquals(5, read("SELECT qty FROM item"));
	}

	@Test
	public void labelMadeWithTextShowsIt() throws Exception {
		sql("CREATE TABLE person(id INT PRIMARY KEY, name VARCHAR(20))", "INSERT INTO person VALUES (1, 'Ann')");
		Label label = new Label("Ann");
		label.setBinding(view("SELECT id, name FROM person"), "NAME");
		assertEquals("Ann", label.getText());
	}

	@Test
	public void dynamicUpdateWritesADateWhenTheFieldIsLeft() throws Exception {
		sql("CREATE TABLE visit(id INT PRIMARY KEY, seen DATE)", "INSERT INTO visit VALUES (1, DATE '2023-02-28')");
		RelationView rv = view("SELECT id, seen FROM visit");
		TextField seen = new TextField();
		seen.setBinding(rv, "SEEN");
		seen.setDynamicUpdate(true);
		seen.setText("2024-01-02");
		// With dynamic update on, a key release still does not write the date; only the focus loss
		// does.
		for (KeyListener l : seen.getKeyListeners())
			l.keyReleased(new KeyEvent(seen, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_2, '2'));
		assertEquals("2023-02-28", rv.getStringValue(2));
		focusLost(seen);
		assertEquals("2024-01-02", rv.getStringValue(2));
	}
}
