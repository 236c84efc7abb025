/*
 * Checks a date field and a timestamp field bound to DATE and TIMESTAMP columns. Each shows its
 * column in a long text form, takes short typed text on focus loss, and writes it to the database
 * when the view is saved.
 */
package symantec.itools.db.awt;

import static org.junit.Assert.*;

import org.junit.Test;
import symantec.itools.db.pro.RelationView;

public class DBTstampTest extends DbTestBase {
	@Test
	public void showsAndWritesDateAndTimestamp() throws Exception {
		sql("CREATE TABLE meeting(id INT PRIMARY KEY, d DATE, ts TIMESTAMP)",
			"INSERT INTO meeting VALUES (1, DATE '2020-01-02', TIMESTAMP '2020-01-02 03:04:05')");
		RelationView rv = view("SELECT id, d, ts FROM meeting");
		DBTstamp day = new DBTstamp();
		day.setType(DBTstamp.Date);
		day.setBinding(rv, "D");
		DBTstamp stamp = new DBTstamp();
		stamp.setType(DBTstamp.Timestamp);
		stamp.setBinding(rv, "TS");
		// The expected text holds the weekday, the full month name and the day with an ordinal
		// suffix.
		assertEquals("Thursday January 2nd, 2020", day.getText().trim());
		// Hour, minute and second are shown without zero padding, and the milliseconds follow a
		// comma, so 03:04:05 reads "3:4:5,000 AM".
		assertEquals("Thursday January 2nd, 2020 3:4:5,000 AM", stamp.getText().trim());
		day.setText("3/4/2021");
		// This runs the field's focus listeners, which the later assertions expect to copy the
		// typed text into the view.
		focusLost(day);
		stamp.setText("3/4/2021 5:06:07");
		focusLost(stamp);
		rv.saveMultiView();
		assertEquals("2021-03-04", read("SELECT d FROM meeting").toString());
		assertEquals("2021-03-04 05:06:07.0", read("SELECT ts FROM meeting").toString());
		assertEquals("Thursday March 4th, 2021", day.getText().trim());
	}
}
