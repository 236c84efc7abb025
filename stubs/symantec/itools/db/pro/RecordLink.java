/*
 * Stand-in for the database server's client API: told about the current record of a view.
 */
package symantec.itools.db.pro;

import java.sql.SQLException;

public interface RecordLink
{
	void init();

	void notifyRecordChange(Record currentRecord) throws SQLException;
}
