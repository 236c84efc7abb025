/*
 * Stand-in for the database server's client API: where to connect. The database string is a
 * JDBC URL, opened with the user and password held here.
 */
package symantec.itools.db.pro;

public class ConnectionInfo
{
	private String m_DBString;
	private String m_User = "";
	private String m_Password = "";
	private String m_Name = "";

	public ConnectionInfo(String dbString)
	{
		m_DBString = dbString;
	}

	public String getDBString()
	{
		return m_DBString;
	}

	public String getUser()
	{
		return m_User;
	}

	public void setUser(String user)
	{
		m_User = user;
	}

	public String getPassword()
	{
		return m_Password;
	}

	public void setPassword(String password)
	{
		m_Password = password;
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
