/*
 * A Checkbox maps the Y and N column values to its state, and a RadioBox picks the button whose
 * label equals the column text. Both must follow the record the view moves to. Their edits must
 * reach the table once the component loses focus and the view is saved.
 */
package symantec.itools.db.awt;

import static org.junit.Assert.*;

import java.awt.Panel;
import org.junit.Test;
import symantec.itools.db.pro.RelationView;

public class BoundChoiceTest extends DbTestBase {
	@Test
	public void checkboxAndRadioBoxShowAndWriteTheirValues() throws Exception {
		sql("CREATE TABLE pet(id INT PRIMARY KEY, tame CHAR(1), kind VARCHAR(10))",
			"INSERT INTO pet VALUES (1, 'Y', 'cat'), (2, 'N', 'dog')");
		RelationView rv = view("SELECT id, tame, kind FROM pet ORDER BY id");
		Checkbox tame = new Checkbox("tame");
		tame.setTrueValue("Y");
		tame.setFalseValue("N");
		tame.setBinding(rv, "TAME");
		RadioBox kind = new RadioBox(new Panel());
		RadioButton cat = new RadioButton("cat", kind, false);
		RadioButton dog = new RadioButton("dog", kind, false);
		kind.setBinding(rv, "KIND");
		assertTrue(tame.getState());
		assertSame(cat, kind.getSelectedCheckbox());

		// Record 2 is id 2 under the ORDER BY, whose values are N and dog.
		rv.goTo(2);
		assertFalse(tame.getState());
		assertSame(dog, kind.getSelectedCheckbox());
		tame.setState(true);
		// The loss of focus writes the edit into the view.
		focusLost(tame);
		kind.setSelectedCheckbox(cat);
		focusLost(cat);
		rv.saveMultiView();
		assertEquals("Y", read("SELECT tame FROM pet WHERE id = 2"));
		assertEquals("cat", read("SELECT kind FROM pet WHERE id = 2"));
	}
}
