package symantec.itools.db.awt;

import static org.junit.Assert.*;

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
		assertEquals("Bea", rv.getStringValue(2));
		assertEquals("Bea", label.getText());
		note.setText("");
		focusLost(note);
		rv.saveMultiView();
		assertEquals("Bea", read("SELECT name FROM person WHERE id = 2"));
		assertNull(read("SELECT note FROM person WHERE id = 2"));
		assertEquals("first", read("SELECT note FROM person WHERE id = 1"));
	}
}
