/*
 * Stand-in for the database server's client API: a named session.
 */
package symantec.itools.db.pro;

public class Session
{
	private String m_Name;

	public Session(String name)
	{
		m_Name = name;
	}

	public String getName()
	{
		return m_Name;
	}

	public void setName(String name)
	{
		m_Name = name;
	}
}
