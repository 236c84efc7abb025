/*
 * Stand-in for the database server's client API: a list filled from the records of a view.
 */
package symantec.itools.db.pro;

public interface ListLink
{
	void init(ListBinder binder);

	void notifyListChange(ListBinder binder);
}
