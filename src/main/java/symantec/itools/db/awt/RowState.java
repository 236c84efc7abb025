/*
 * Holds one row's edit state as an int, which starts at CLEAN because the field defaults to zero.
 * markModified changes only a CLEAN or MODIFIED row; the other mark methods overwrite the state
 * unconditionally.
 */
package symantec.itools.db.awt;

/**
 * Field to hold the state of the current row
 */
public class RowState
{
	int state;								// Variable used to store the state of
											// the current row
	public static final int CLEAN = 0;		//	Static variable to mark the current row
											//	as clean.
	public static final int NEW = 1;		//	Static variable to mark the current row
											//	as new.
	public static final int MODIFIED = 2;	//	Static variable to mark the current row
											//	as modified.
	public static final int DELETED = 3;	//	Static variable to mark the current row
											//	as deleted.

	public RowState()
	{

	}

	/**
	 * Function gets the current state of the row
	 *
	 * @return	returns the current state
	 */
	public int getState()
	{
		return(state);
	}

	/**
	 * Function marks the current row as clean
	 */
	public void markClean()
	{
		state = CLEAN;
	}

	/**
	 * Function marks the current row as new
	 */
	public void markNew()
	{
		state = NEW;
	}

	/**
	 * Function marks the current row as modified, doesn't
	 * set the state if the row is new or deleted
	 */
	public void markModified()
	{
		// Example: markNew then markModified leaves state 1 (NEW), and markDeleted then
		// markModified leaves 3 (DELETED).
		if((state != NEW) && (state != DELETED))
			state = MODIFIED;
	}

	/**
	 * Function marks the current row as deleted
	 */
	public void markDeleted()
	{
		state = DELETED;
	}

}
