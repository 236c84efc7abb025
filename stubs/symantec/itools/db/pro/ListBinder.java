/*
 * Stand-in for the database server's client API: joins a list link to the view it is filled from.
 */
package symantec.itools.db.pro;

public class ListBinder
{
	RelationView view;
	ListLink link;

	ListBinder(RelationView view, ListLink link)
	{
		this.view = view;
		this.link = link;
	}

	public RelationView getRelationView()
	{
		return view;
	}
}
