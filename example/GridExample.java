/*
 * Builds an in-memory H2 table of four cities, then opens a window whose grid, name field and two
 * record labels all share one RelationView over a SELECT of that table. The plain JDBC connection
 * only creates and fills the table. The view reaches the same database through its own
 * ConnectionInfo and Session, built from the same URL and user, so these must match the ones used
 * here.
 */
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import symantec.itools.db.awt.Grid;
import symantec.itools.db.awt.RecordNumberLabel;
import symantec.itools.db.awt.RecordStateLabel;
import symantec.itools.db.awt.TextField;
import symantec.itools.db.pro.ConnectionInfo;
import symantec.itools.db.pro.RelationView;
import symantec.itools.db.pro.Request;
import symantec.itools.db.pro.Session;

/**
 * Shows a Grid, a bound TextField and the record labels over a small
 * in-memory H2 database that it makes.
 */
public class GridExample
{
	public static void main(String[] args) throws Exception
	{
		// In H2, DB_CLOSE_DELAY=-1 keeps the in-memory database alive for as long as the JVM runs,
		// even after its last connection closes, so a second connection opened later still sees
		// the table.
		String url = "jdbc:h2:mem:example;DB_CLOSE_DELAY=-1";
		Connection c = DriverManager.getConnection(url, "sa", "");
		c.createStatement().execute("CREATE TABLE city(id INT PRIMARY KEY, name VARCHAR(40), population INT)");
		PreparedStatement insert = c.prepareStatement("INSERT INTO city VALUES(?, ?, ?)");
		String[] names = {"Oslo", "Lima", "Kyoto", "Perth"};
		int[] people = {709000, 9750000, 1464000, 2141000};
		for (int i = 0; i < names.length; i++)
		{
			// Ids come from the loop index plus one, so the four rows get keys 1 to 4 in the order
			// of the two arrays.
			insert.setInt(1, i + 1);
			insert.setString(2, names[i]);
			insert.setInt(3, people[i]);
			insert.executeUpdate();
		}

		ConnectionInfo info = new ConnectionInfo(url);
		info.setUser("sa");
		info.setPassword("");
		Request request = new Request(new Session("example"), info);
		request.setSQL("SELECT id, name, population FROM city");
		RelationView view = new RelationView(request);

		Grid grid = new Grid();
		grid.setRelationView(view);
		TextField name = new TextField(20);
		// The column is given in upper case because H2 stores unquoted identifiers such as name in
		// upper case.
		name.setBinding(view, "NAME");
		RecordNumberLabel number = new RecordNumberLabel();
		number.setRelationView(view);
		RecordStateLabel state = new RecordStateLabel();
		state.setRelationView(view);

		Panel fields = new Panel();
		fields.add(new java.awt.Label("Name:"));
		fields.add(name);
		fields.add(number);
		fields.add(state);
		Frame frame = new Frame("Cities");
		frame.add("Center", grid);
		frame.add("South", fields);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Exiting the JVM also discards the in-memory database.
				System.exit(0);
			}
		});
		frame.pack();
		frame.setVisible(true);
	}
}
