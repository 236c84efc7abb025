/*
 * Stand-in for the database server's client API: the query a relation view reads, and the
 * connection it reads it through.
 */
package symantec.itools.db.pro;

public class Request
{
	Session session;
	ConnectionInfo info;
	String sql;

	public Request(Session session, ConnectionInfo info)
	{
		this.session = session;
		this.info = info;
	}

	public void setSQL(String sql)
	{
		this.sql = sql;
	}
}
