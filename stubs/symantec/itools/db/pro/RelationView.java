/*
 * Stand-in for the database server's client API: the records of one query, read through JDBC
 * when they are first needed, with a current record, changes kept until saveMultiView writes
 * them back in one transaction, and the links of the components bound to it. Record and column
 * numbers start at 1; record number 0 means there is no current record.
 */
package symantec.itools.db.pro;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.HexFormat;
import java.util.Objects;
import java.util.Vector;

public class RelationView
{
	public static final byte RETRIEVED = 100;
	public static final byte MODIFIED = 101;
	public static final byte NEW = 102;
	public static final byte DELETED = 103;
	public static final byte NEW_DELETED = 104;
	public static final byte NO_RECORD = 105;

	private Request m_Request;
	private String m_Name = "";
	private Connection m_Connection;
	private RelationViewMetaData m_Meta;
	private MultiView m_MultiView = new MultiView();
	private int m_Current;
	private boolean m_Notify = true;
	private boolean m_DetailSQL = true;
	private Vector m_ProjBinders = new Vector();
	private Vector m_RecordLinks = new Vector();
	private Vector m_RecordSetLinks = new Vector();
	private Vector m_ListBinders = new Vector();

	public RelationView(Request request)
	{
		m_Request = request;
	}

	public String getName() throws SQLException
	{
		return m_Name;
	}

	public void setName(String name)
	{
		m_Name = name;
	}

	public MultiView getMultiView()
	{
		return m_MultiView;
	}

	public RelationViewMetaData getMetaData() throws SQLException
	{
		if (m_Meta == null)
			read();
		return m_Meta;
	}

	public int findProjByName(String name) throws SQLException
	{
		int col = getMetaData().find(name);
		if (col == 0)
			throw new SQLException("No column named " + name);
		return col;
	}

	/**
	 * There are no detail views here; the flag is only kept.
	 */
	public void enableDetailSQL(boolean enable)
	{
		m_DetailSQL = enable;
	}

	public void enableBindingNotify(boolean enable, boolean announce) throws SQLException
	{
		m_Notify = enable;
		if (enable && announce)
			announce();
	}

	public int getCurrentRecordNumber() throws SQLException
	{
		getMetaData();
		return m_Current;
	}

	public String getCurrentRecordNumberString() throws SQLException
	{
		return Integer.toString(getCurrentRecordNumber());
	}

	public boolean goTo(int recordNumber) throws SQLException
	{
		getMetaData();
		if (recordNumber < 1 || recordNumber > records().size())
			return false;
		m_Current = recordNumber;
		announce();
		return true;
	}

	public boolean next() throws SQLException
	{
		return goTo(getCurrentRecordNumber() + 1);
	}

	public byte getCurrentRecordState() throws SQLException
	{
		Record r = current();
		return r == null ? NO_RECORD : r.state;
	}

	public boolean isCurrentRecordWritable() throws SQLException
	{
		Record r = current();
		return r != null && r.state != DELETED && r.state != NEW_DELETED;
	}

	public String getStringValue(int col) throws SQLException
	{
		return text(value(col));
	}

	public String getString(int col) throws SQLException
	{
		return getStringValue(col);
	}

	public boolean isNull(int col) throws SQLException
	{
		return value(col) == null;
	}

	public void setValueFromString(int col, String text) throws SQLException
	{
		setValue(col, convert(col, text), null);
	}

	public void getNewRecord() throws SQLException
	{
		Object[] values = new Object[getMetaData().getColumnCount()];
		records().addElement(new Record(this, values, NEW));
		m_Current = records().size();
		announce();
	}

	public void deleteRecord() throws SQLException
	{
		Record r = needCurrent();
		if (r.state == NEW)
			r.state = NEW_DELETED;
		else if (r.state != DELETED && r.state != NEW_DELETED)
		{
			r.before = r.state;
			r.state = DELETED;
		}
		announce();
	}

	public void undoRecord() throws SQLException
	{
		Record r = needCurrent();
		switch (r.state)
		{
		case NEW:
			records().removeElement(r);
			m_Current = Math.min(m_Current, records().size());
			break;
		case NEW_DELETED:
			r.state = NEW;
			break;
		case DELETED:
			r.state = r.before;
			break;
		default:
			r.values = (Object[]) r.original.clone();
			r.state = RETRIEVED;
		}
		announce();
	}

	public void saveMultiView() throws SQLException
	{
		getMetaData();
		for (int i = 0; i < m_ProjBinders.size(); i++)
		{
			ProjBinder b = (ProjBinder) m_ProjBinders.elementAt(i);
			if (!b.link.notifySetData(b))
				throw new SQLException("Column " + b.column + " did not take its input");
		}
		Connection c = connect();
		c.setAutoCommit(false);
		try
		{
			int[] keys = null;
			for (int i = 0; i < records().size(); i++)
			{
				Record r = (Record) records().elementAt(i);
				if (keys == null && (r.state == MODIFIED || r.state == DELETED))
					keys = m_Meta.keys(c);
				write(c, r, keys);
			}
			c.commit();
		}
		catch (SQLException ex)
		{
			c.rollback();
			throw ex;
		}
		finally
		{
			c.setAutoCommit(true);
		}
		read();
	}

	public void restartMultiView() throws SQLException
	{
		read();
	}

	public ProjBinder bindProj(int col, ProjLink link) throws SQLException
	{
		getMetaData().check(col);
		ProjBinder b = new ProjBinder(this, col, link);
		m_ProjBinders.addElement(b);
		link.init(b);
		link.notifyDataChange(b);
		return b;
	}

	public void bindCurrentRecord(RecordLink link) throws SQLException
	{
		Record r = current();
		m_RecordLinks.addElement(link);
		link.init();
		link.notifyRecordChange(r);
	}

	public void bindRecordSet(RecordSetLink link)
	{
		m_RecordSetLinks.addElement(link);
	}

	/**
	 * Reads the view again with sql through info when sql is given, then leaves the view before
	 * its first record for the list link to read with next(). Join columns, numbered as in the
	 * view before this call, become the view's columns in their order.
	 */
	public void bindList(ConnectionInfo info, String sql, ListLink link, Vector joinColumns)
		throws SQLException
	{
		if (joinColumns != null && !joinColumns.isEmpty())
		{
			StringBuffer cols = new StringBuffer();
			for (int i = 0; i < joinColumns.size(); i++)
				cols.append(i == 0 ? "" : ", ").append(
					getMetaData().quotedLabel(((Integer) joinColumns.elementAt(i)).intValue()));
			sql = "SELECT " + cols + " FROM (" + (sql != null && sql.length() > 0 ? sql
				: m_Request.sql) + ") AS lookup";
		}
		if (sql != null && sql.length() > 0)
		{
			m_Request = new Request(m_Request.session, info != null ? info : m_Request.info);
			m_Request.setSQL(sql);
			if (m_Connection != null)
				m_Connection.close();
			m_Connection = null;
			read();
		}
		else
			getMetaData();
		ListBinder b = new ListBinder(this, link);
		m_ListBinders.addElement(b);
		link.init(b);
		m_Current = 0;
		link.notifyListChange(b);
	}

	Record current() throws SQLException
	{
		getMetaData();
		return m_Current == 0 ? null : (Record) records().elementAt(m_Current - 1);
	}

	Object value(int col) throws SQLException
	{
		return needCurrent().values[m_Meta.check(col)];
	}

	/**
	 * Stores a value in the current record and tells the other binders of the column and the
	 * record links.
	 */
	void setValue(int col, Object v, ProjBinder from) throws SQLException
	{
		Record r = needCurrent();
		if (!isCurrentRecordWritable() || !m_Meta.isWritable(col))
			throw new SQLException("Column " + col + " of record " + m_Current + " is read-only");
		if (Objects.deepEquals(r.values[col - 1], v))
			return;
		r.values[col - 1] = v;
		if (r.state == RETRIEVED)
			r.state = MODIFIED;
		if (!m_Notify)
			return;
		for (int i = 0; i < m_ProjBinders.size(); i++)
		{
			ProjBinder b = (ProjBinder) m_ProjBinders.elementAt(i);
			if (b != from && b.column == col)
				b.link.notifyDataChange(b);
		}
		for (int i = 0; i < m_RecordLinks.size(); i++)
			((RecordLink) m_RecordLinks.elementAt(i)).notifyRecordChange(r);
	}

	/**
	 * The value for a column from its text; blank text is NULL except in a character column.
	 */
	Object convert(int col, String text) throws SQLException
	{
		int type = getMetaData().getColumnType(col);
		String s = text == null ? "" : text.trim();
		switch (type)
		{
		case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR: case Types.CLOB:
		case Types.NCHAR: case Types.NVARCHAR: case Types.LONGNVARCHAR: case Types.NCLOB:
			return text;
		}
		if (s.length() == 0)
			return null;
		try
		{
			switch (type)
			{
			case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
			case Types.FLOAT: case Types.REAL: case Types.DOUBLE: case Types.NUMERIC:
			case Types.DECIMAL:
				return new BigDecimal(s);
			case Types.BIT: case Types.BOOLEAN:
				return Boolean.valueOf(s);
			case Types.DATE:
				return Date.valueOf(s);
			case Types.TIME:
				return Time.valueOf(s);
			case Types.TIMESTAMP:
				return Timestamp.valueOf(s);
			default:
				return text;
			}
		}
		catch (IllegalArgumentException ex)
		{
			throw new SQLException("Column " + col + " cannot hold \"" + text + "\"");
		}
	}

	static String text(Object v)
	{
		if (v instanceof byte[])
			return HexFormat.of().formatHex((byte[]) v);
		return v == null ? null : v.toString();
	}

	/**
	 * Tells the bound columns and the record links about the current record.
	 */
	private void announce() throws SQLException
	{
		if (!m_Notify)
			return;
		for (int i = 0; i < m_ProjBinders.size(); i++)
		{
			ProjBinder b = (ProjBinder) m_ProjBinders.elementAt(i);
			b.link.notifyDataChange(b);
		}
		Record r = current();
		for (int i = 0; i < m_RecordLinks.size(); i++)
			((RecordLink) m_RecordLinks.elementAt(i)).notifyRecordChange(r);
	}

	private Record needCurrent() throws SQLException
	{
		Record r = current();
		if (r == null)
			throw new SQLException("No current record");
		return r;
	}

	private Vector records()
	{
		return m_MultiView.records;
	}

	private Connection connect() throws SQLException
	{
		if (m_Connection == null || m_Connection.isClosed())
		{
			ConnectionInfo info = m_Request.info;
			m_Connection = DriverManager.getConnection(info.getDBString(), info.getUser(),
				info.getPassword());
		}
		return m_Connection;
	}

	/**
	 * Runs the query, keeps its records with the first one current and announces them.
	 */
	private void read() throws SQLException
	{
		if (m_Request.sql == null)
			throw new SQLException("The view has no SQL");
		Statement st = connect().createStatement();
		RelationViewMetaData meta;
		Vector rows = new Vector();
		try
		{
			ResultSet rs = st.executeQuery(m_Request.sql);
			meta = new RelationViewMetaData(rs.getMetaData());
			while (rs.next())
			{
				Object[] v = new Object[meta.getColumnCount()];
				for (int i = 1; i <= v.length; i++)
					v[i - 1] = get(rs, i, meta.getColumnType(i));
				rows.addElement(new Record(this, v, RETRIEVED));
			}
		}
		finally
		{
			st.close();
		}
		synchronized (m_MultiView)
		{
			m_Meta = meta;
			m_MultiView.records = rows;
			m_Current = rows.isEmpty() ? 0 : 1;
		}
		if (!m_Notify)
			return;
		for (int i = 0; i < m_RecordSetLinks.size(); i++)
			((RecordSetLink) m_RecordSetLinks.elementAt(i)).notifyRecordSetChange(this);
		announce();
		for (int i = 0; i < m_ListBinders.size(); i++)
		{
			ListBinder b = (ListBinder) m_ListBinders.elementAt(i);
			m_Current = 0;
			b.link.notifyListChange(b);
		}
	}

	private static Object get(ResultSet rs, int col, int type) throws SQLException
	{
		switch (type)
		{
		case Types.DATE: return rs.getDate(col);
		case Types.TIME: return rs.getTime(col);
		case Types.TIMESTAMP: return rs.getTimestamp(col);
		case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB:
			return rs.getBytes(col);
		case Types.CLOB: case Types.NCLOB: return rs.getString(col);
		default: return rs.getObject(col);
		}
	}

	/**
	 * Inserts a new record, updates the changed columns of a modified one or deletes a deleted
	 * one, finding the row by the key columns' values as read.
	 */
	private void write(Connection c, Record r, int[] keys) throws SQLException
	{
		StringBuffer sql = new StringBuffer();
		Vector args = new Vector();
		int n = m_Meta.getColumnCount();
		if (r.state == NEW)
		{
			StringBuffer marks = new StringBuffer();
			for (int i = 1; i <= n; i++)
				if (m_Meta.isWritable(i) && r.values[i - 1] != null)
				{
					sql.append(args.isEmpty() ? "" : ", ").append(m_Meta.quotedName(i));
					marks.append(args.isEmpty() ? "?" : ", ?");
					args.addElement(r.values[i - 1]);
				}
			sql.insert(0, "INSERT INTO " + m_Meta.quotedTable() + " (");
			sql.append(") VALUES (").append(marks).append(')');
		}
		else if (r.state == MODIFIED || r.state == DELETED)
		{
			if (r.state == DELETED)
				sql.append("DELETE FROM ").append(m_Meta.quotedTable());
			else
			{
				for (int i = 1; i <= n; i++)
					if (m_Meta.isWritable(i) && !Objects.deepEquals(r.values[i - 1], r.original[i - 1]))
					{
						sql.append(args.isEmpty() ? " SET " : ", ");
						sql.append(m_Meta.quotedName(i)).append(" = ?");
						args.addElement(r.values[i - 1]);
					}
				if (args.isEmpty())
					return;
				sql.insert(0, "UPDATE " + m_Meta.quotedTable());
			}
			for (int k = 0; k < keys.length; k++)
			{
				Object v = r.original[keys[k] - 1];
				sql.append(k == 0 ? " WHERE " : " AND ").append(m_Meta.quotedName(keys[k]));
				sql.append(v == null ? " IS NULL" : " = ?");
				if (v != null)
					args.addElement(v);
			}
		}
		else
			return;
		PreparedStatement ps = c.prepareStatement(sql.toString());
		try
		{
			for (int i = 0; i < args.size(); i++)
				ps.setObject(i + 1, args.elementAt(i));
			ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
	}
}
