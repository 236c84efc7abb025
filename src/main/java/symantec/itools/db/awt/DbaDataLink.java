/*
 * Receives record-set and current-record callbacks from a RelationView and passes them to its
 * DbaDataStore. A new record set resets the store's rows, and a non-null current record moves the
 * grid's focus.
 */
package symantec.itools.db.awt;

import java.sql.SQLException;

import symantec.itools.db.pro.Record;
import symantec.itools.db.pro.RecordLink;
import symantec.itools.db.pro.RecordSetLink;
import symantec.itools.db.pro.RelationView;

class DbaDataLink implements RecordSetLink, RecordLink
{
	DbaDataStore	store;

	int		recordNumber;
	RelationView 	rv;

	public DbaDataLink(DbaDataStore s)
	{
		store = s;
	}

	public void init()
	{
		recordNumber = -1;
	}

	public void notifyRecordSetChange(RelationView rv)
		throws SQLException
	{
		store.resetRows();
	}

	public void notifyRecordChange(Record currentRec)
		throws SQLException
	{
		if (currentRec != null)
			store.notifyRecordChange();
	}

}
