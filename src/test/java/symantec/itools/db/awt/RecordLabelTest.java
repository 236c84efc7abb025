/*
 * Checks that a record number label and a record state label follow the view's current record
 * through moving, editing, adding and deleting.
 */
package symantec.itools.db.awt;

import static org.junit.Assert.*;

import org.junit.Test;
import symantec.itools.db.pro.RelationView;

public class RecordLabelTest extends DbTestBase {
	@Test
	public void numberAndStateFollowTheCurrentRecord() throws Exception {
		sql("CREATE TABLE item(id INT PRIMARY KEY, name VARCHAR(10))",
			"INSERT INTO item VALUES (1, 'a'), (2, 'b')");
		RelationView rv = view("SELECT id, name FROM item ORDER BY id");
		RecordNumberLabel number = new RecordNumberLabel();
		number.setRelationView(rv);
		RecordStateLabel state = new RecordStateLabel();
		state.setRelationView(rv);
		assertEquals("1", number.getText());
		assertEquals("Unchanged", state.getText());
		rv.goTo(2);
		assertEquals("2", number.getText());
		// Columns are counted from 1 here, so column 2 is NAME.
		rv.setValueFromString(2, "c");
		assertEquals("Modified", state.getText());
		rv.getNewRecord();
		// The new record follows the two read records, so it is numbered 3.
		assertEquals("3", number.getText());
		assertEquals("New", state.getText());
		rv.goTo(1);
		// The deleted record is still shown as record 1, with the state "Deleted".
		rv.deleteRecord();
		assertEquals("1", number.getText());
		assertEquals("Deleted", state.getText());
	}
}
