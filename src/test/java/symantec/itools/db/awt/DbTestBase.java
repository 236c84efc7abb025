/*
 * Gives each test its own H2 in-memory database, reached both by a plain JDBC connection and by
 * views built from the same URL. Tests create tables through sql, bind components to a view, then
 * check stored values through read.
 */
package symantec.itools.db.awt;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import org.junit.After;
import org.junit.Before;
import symantec.itools.db.pro.ConnectionInfo;
import symantec.itools.db.pro.RelationView;
import symantec.itools.db.pro.Request;
import symantec.itools.db.pro.Session;

/**
 * Makes an H2 in-memory database for each test, views on it, and reads it back with plain JDBC.
 */
public abstract class DbTestBase {
	/**
	 * Counts databases made in this JVM, so each test gets a new database name.
	 */
	static int count;
	protected Connection db;
	protected ConnectionInfo info;

	@Before
	public void makeDb() throws SQLException {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive with no connection open, so the
		// views, which connect through info on their own, see the tables made here. The name is
		// the class name plus the count, for example GridTest3.
		String url = "jdbc:h2:mem:" + getClass().getSimpleName() + (++count) + ";DB_CLOSE_DELAY=-1";
		db = DriverManager.getConnection(url);
		info = new ConnectionInfo(url);
	}

	@After
	public void dropDb() throws SQLException {
		// SHUTDOWN closes the database; otherwise the close delay would keep every test's data in
		// memory until the JVM ends.
		sql("SHUTDOWN");
	}

	protected void sql(String... statements) throws SQLException {
		Statement st = db.createStatement();
		for (String s : statements)
			st.execute(s);
		st.close();
	}

	protected RelationView view(String sql) {
		Request r = new Request(new Session("test"), info);
		r.setSQL(sql);
		return new RelationView(r);
	}

	/**
	 * Returns the first column of the first row, so the query must give at least one row.
	 */
	protected Object read(String sql) throws SQLException {
		ResultSet rs = db.createStatement().executeQuery(sql);
		rs.next();
		return rs.getObject(1);
	}

	/**
	 * Calls the listeners directly, so the component needs no real focus and does not have to be
	 * shown.
	 */
	protected static void focusLost(Component c) {
		for (FocusListener l : c.getFocusListeners())
			l.focusLost(new FocusEvent(c, FocusEvent.FOCUS_LOST));
	}
}
