/*
 * Stand-in for the database server's client API: one record of a view, with the values as read,
 * the values now and its state (RelationView.RETRIEVED .. RelationView.NEW_DELETED).
 */
package symantec.itools.db.pro;

public class Record
{
	RelationView view;
	Object[] values;
	Object[] original;
	byte state;
	/**
	 * The state before a deletion, given back by undo.
	 */
	byte before;

	Record(RelationView view, Object[] values, byte state)
	{
		this.view = view;
		this.values = values;
		this.original = (Object[]) values.clone();
		this.state = state;
	}

	public RelationView getRelationView()
	{
		return view;
	}

	public String getStateString()
	{
		switch (state)
		{
		case RelationView.RETRIEVED: return "Unchanged";
		case RelationView.MODIFIED: return "Modified";
		case RelationView.NEW: return "New";
		case RelationView.DELETED: return "Deleted";
		default: return "Discarded";
		}
	}
}
