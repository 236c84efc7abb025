/*
 * Stand-in for the database server's client API: told when a view has read its records again.
 */
package symantec.itools.db.pro;

import java.sql.SQLException;

public interface RecordSetLink
{
	void notifyRecordSetChange(RelationView rv) throws SQLException;
}
