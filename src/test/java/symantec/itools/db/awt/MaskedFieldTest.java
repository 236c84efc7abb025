/*
 * Binds masked text fields to text and decimal columns. The fields show the stored value laid out
 * by the mask, with literals added, and write back only the digits, or the unchanged decimal
 * value, when the view is saved.
 */
package symantec.itools.db.awt;

import static org.junit.Assert.*;

import org.junit.Test;
import symantec.itools.db.pro.RelationView;

public class MaskedFieldTest extends DbTestBase
{
	@Test
	public void showsThroughTheMaskAndStoresWithout() throws Exception
	{
		sql( "CREATE TABLE p(id INT PRIMARY KEY, ssn VARCHAR(9), phone VARCHAR(10))",
			"INSERT INTO p VALUES (1, '123456789', '5551234567')" );
		RelationView rv = view( "SELECT id, ssn, phone FROM p" );
		SSNMask ssn = new SSNMask();
		ssn.setBinding( rv, "SSN" );
		// The expected text keeps the dashed SSN layout after this call, so this mask is not
		// expected to replace the one the SSN field has.
		ssn.setMask( "99" );
		FormattedTextField phone = new FormattedTextField();
		phone.setBinding( rv, "PHONE" );
		// A slash marks the next character as a literal and 9 marks a digit place, so 5551234567
		// shows as "(555) 123-4567".
		phone.setMask( "/(999/) 999/-9999" );
		assertEquals( "123-45-6789", ssn.getText() );
		assertEquals( "(555) 123-4567", phone.getText() );

		ssn.setText( "987-65-4321" );
		phone.setText( "(555) 765-4321" );
		rv.saveMultiView();
		// Saving strips the literals and stores the bare digits, 9 and 10 of them.
		assertEquals( "987654321", read( "SELECT ssn FROM p" ) );
		assertEquals( "5557654321", read( "SELECT phone FROM p" ) );
		assertEquals( "(555) 765-4321", phone.getText() );
	}

	@Test
	public void storesBareDigitsWithoutLiteralsOrLetters() throws Exception
	{
		sql( "CREATE TABLE a(id INT PRIMARY KEY, ssn VARCHAR(9), zip VARCHAR(5))",
			"INSERT INTO a VALUES (1, '123456789', '10001')" );
		RelationView rv = view( "SELECT id, ssn, zip FROM a" );
		SSNMask ssn = new SSNMask();
		ssn.setBinding( rv, "SSN" );
		ZipCodeMask zip = new ZipCodeMask();
		zip.setBinding( rv, "ZIP" );
		ssn.setText( "555443333" );
		// The letter is dropped: "90a210" is stored as "90210".
		zip.setText( "90a210" );
		rv.saveMultiView();
		assertEquals( "555443333", read( "SELECT ssn FROM a" ) );
		assertEquals( "90210", read( "SELECT zip FROM a" ) );
	}

	@Test
	public void decimalMaskShowsAndKeepsTheValue() throws Exception
	{
		sql( "CREATE TABLE d(id INT PRIMARY KEY, amt DECIMAL(6,2))",
			"INSERT INTO d VALUES (1, 67.50)" );
		RelationView rv = view( "SELECT id, amt FROM d" );
		FormattedTextField amt = new FormattedTextField();
		amt.setBinding( rv, "AMT" );
		amt.setMask( "9999.99" );
		// The value is shown as "67.50", with no padding for the mask's unused leading places.
		assertEquals( "67.50", amt.getText() );
		FormattedTextField comma = new FormattedTextField();
		comma.setBinding( rv, "AMT" );
		comma.setMask( "9/,999.99" );
		// 67.50 has no thousands, so the literal comma of this mask is not shown.
		assertEquals( "67.50", comma.getText() );
		rv.saveMultiView();
		assertEquals( "67.50", read( "SELECT amt FROM d" ).toString() );
	}
}
