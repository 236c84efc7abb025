/*
 * Stand-in for the database server's client API: asked again for user and password after a
 * failed logon; returns false to give up.
 */
package symantec.itools.db.pro;

public interface Logon
{
	boolean logonFailed(ConnectionInfo info, int attemptsLeft);
}
