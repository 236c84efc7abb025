/*
 * Stand-in for the database server's client API: the columns of a view, copied from the JDBC
 * metadata of its query. A column is writable when JDBC says so and it comes from the view's
 * table, the table of its first column that has one; an expression column has no table.
 */
package symantec.itools.db.pro;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

public class RelationViewMetaData
{
	private String[] labels, names;
	private int[] types, sizes;
	private boolean[] currency, writable;
	private String catalog, schema, table;

	RelationViewMetaData(ResultSetMetaData md) throws SQLException
	{
		int n = md.getColumnCount();
		labels = new String[n];
		names = new String[n];
		types = new int[n];
		sizes = new int[n];
		currency = new boolean[n];
		writable = new boolean[n];
		for (int i = 0; i < n; i++)
		{
			labels[i] = md.getColumnLabel(i + 1);
			names[i] = md.getColumnName(i + 1);
			types[i] = md.getColumnType(i + 1);
			sizes[i] = md.getColumnDisplaySize(i + 1);
			currency[i] = md.isCurrency(i + 1);
			String t = md.getTableName(i + 1);
			if (table == null && t != null && t.length() > 0)
			{
				table = t;
				schema = md.getSchemaName(i + 1);
				catalog = md.getCatalogName(i + 1);
			}
			writable[i] = table != null && table.equals(t) && md.isWritable(i + 1)
				&& java.util.Objects.equals(schema, md.getSchemaName(i + 1));
		}
	}

	public int getColumnCount()
	{
		return labels.length;
	}

	public String getColumnLabel(int col) throws SQLException
	{
		return labels[check(col)];
	}

	public int getColumnType(int col) throws SQLException
	{
		return types[check(col)];
	}

	public int getColumnDisplaySize(int col) throws SQLException
	{
		return sizes[check(col)];
	}

	public boolean isCurrency(int col) throws SQLException
	{
		return currency[check(col)];
	}

	public boolean isWritable(int col) throws SQLException
	{
		return writable[check(col)];
	}

	int check(int col) throws SQLException
	{
		if (col < 1 || col > labels.length)
			throw new SQLException("No column " + col);
		return col - 1;
	}

	/**
	 * The column with this label or, failing that, this column name; 0 when there is none.
	 */
	int find(String name)
	{
		for (int i = 0; i < labels.length; i++)
			if (labels[i].equalsIgnoreCase(name))
				return i + 1;
		for (int i = 0; i < names.length; i++)
			if (names[i].equalsIgnoreCase(name))
				return i + 1;
		return 0;
	}

	String quotedName(int col)
	{
		return quote(names[col - 1]);
	}

	String quotedLabel(int col) throws SQLException
	{
		return quote(labels[check(col)]);
	}

	String quotedTable() throws SQLException
	{
		if (table == null)
			throw new SQLException("The view has no table to write to");
		return (schema == null || schema.length() == 0 ? "" : quote(schema) + ".") + quote(table);
	}

	/**
	 * The columns that find a record in the table: the primary key when all its columns are in
	 * the view, else every writable column.
	 */
	int[] keys(Connection c) throws SQLException
	{
		Vector keys = new Vector();
		ResultSet rs = c.getMetaData().getPrimaryKeys(catalog, schema, table);
		try
		{
			while (rs.next())
			{
				int col = 0;
				for (int i = 0; i < names.length && col == 0; i++)
					if (writable[i] && names[i].equals(rs.getString("COLUMN_NAME")))
						col = i + 1;
				if (col == 0)
				{
					keys.removeAllElements();
					break;
				}
				keys.addElement(Integer.valueOf(col));
			}
		}
		finally
		{
			rs.close();
		}
		if (keys.isEmpty())
			for (int i = 0; i < names.length; i++)
				if (writable[i])
					keys.addElement(Integer.valueOf(i + 1));
		int[] k = new int[keys.size()];
		for (int i = 0; i < k.length; i++)
			k[i] = ((Integer) keys.elementAt(i)).intValue();
		return k;
	}

	private static String quote(String id)
	{
		return '"' + id.replace("\"", "\"\"") + '"';
	}
}
