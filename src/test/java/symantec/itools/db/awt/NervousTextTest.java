/*
 * Checks that the animated text shows the bound column of the current record and follows the view
 * when it moves.
 */
package symantec.itools.db.awt;

import static org.junit.Assert.*;

import org.junit.Test;
import symantec.itools.db.pro.RelationView;

public class NervousTextTest extends DbTestBase
{
	@Test
	public void showsTheBoundColumn() throws Exception
	{
		sql( "CREATE TABLE t(id INT PRIMARY KEY, motto VARCHAR(20))",
			"INSERT INTO t VALUES (1, 'Keep calm'), (2, 'Panic')" );
		RelationView rv = view( "SELECT id, motto FROM t ORDER BY id" );
		NervousText text = new NervousText();
		text.setBinding( rv, "MOTTO" );
		assertEquals( "Keep calm", text.getText() );
		rv.goTo( 2 );
		assertEquals( "Panic", text.getText() );
	}
}
