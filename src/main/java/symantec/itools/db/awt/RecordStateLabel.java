/*
 * Label that shows the state string of a relation view's current record. Outside design time,
 * setRelationView binds it as the current-record link so that notifyRecordChange can update the
 * text. A binding failure only prints its message.
 */
package symantec.itools.db.awt;

import java.beans.Beans;
import java.sql.SQLException;

import symantec.itools.db.pro.ProjBinder;
import symantec.itools.db.pro.Record;
import symantec.itools.db.pro.RecordLink;
import symantec.itools.db.pro.RelationView;

public class RecordStateLabel extends java.awt.Label implements RecordLink
{
	ProjBinder m_ProjBinder;
	private RelationView m_RelationView;

	public RecordStateLabel()
	{
		super("<Record State Label>");
	}

	public void init()
	{
        setText("Unknown");
	}

	public void notifyRecordChange(Record currentRecord) throws SQLException
	{
		// A null record leaves the previous text.
		if (currentRecord != null)
            setText(currentRecord.getStateString());
	}

	public void setRelationView(RelationView rv)
	{
		m_RelationView = rv;
		if (!Beans.isDesignTime())
			try
		{
			rv.bindCurrentRecord(this);
		}
		catch (SQLException ex)
		{
			System.out.println(ex.getMessage());
		}

	}
	public RelationView getRelationView()
	{
		return m_RelationView;
	}
}
