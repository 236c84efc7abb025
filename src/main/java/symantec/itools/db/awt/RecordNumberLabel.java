/*
 * Label that shows the current record number of a relation view. setRelationView stores the view
 * and, outside design time, binds the label as the current-record link. notifyRecordChange then
 * writes the record number string from the record's view into the text. A binding failure only
 * prints its message.
 */
package symantec.itools.db.awt;

import java.beans.Beans;
import java.sql.SQLException;

import symantec.itools.db.pro.ProjBinder;
import symantec.itools.db.pro.Record;
import symantec.itools.db.pro.RecordLink;
import symantec.itools.db.pro.RelationView;

public class RecordNumberLabel extends java.awt.Label implements RecordLink
{
    ProjBinder m_ProjBinder;
    private RelationView m_RelationView;

    public RecordNumberLabel()
    {
		super("<Record Number Label>");
    }

    public void init()
    {
	    setText("Invalid");
    }

    public void notifyRecordChange(Record currentRecord) throws SQLException
    {
        // A null record, or one without a view, leaves the text unchanged.
        if (currentRecord != null)
            if (currentRecord.getRelationView() != null)
                setText(
                    currentRecord.getRelationView().getCurrentRecordNumberString());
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
