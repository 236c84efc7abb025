/*
 * Stand-in for the database server's client API: a component bound to one column of a view.
 */
package symantec.itools.db.pro;

import java.sql.SQLException;

public interface ProjLink
{
	void init(ProjBinder binder);

	void notifyDataChange(ProjBinder binder);

	/**
	 * Asked before a save to hand its pending input to the binder.
	 */
	boolean notifySetData(ProjBinder binder) throws SQLException;
}
