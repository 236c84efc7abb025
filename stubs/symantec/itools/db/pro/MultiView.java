/*
 * Stand-in for the database server's client API: holds the records a relation view has read.
 */
package symantec.itools.db.pro;

import java.util.Vector;

public class MultiView
{
	/**
	 * Record objects; record number n is at index n - 1.
	 */
	Vector records = new Vector();
}
