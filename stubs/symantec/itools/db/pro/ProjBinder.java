/*
 * Stand-in for the database server's client API: one column of a relation view as a component
 * bound to it sees it, always in the view's current record.
 */
package symantec.itools.db.pro;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

public class ProjBinder
{
	RelationView view;
	int column;
	ProjLink link;

	ProjBinder(RelationView view, int column, ProjLink link)
	{
		this.view = view;
		this.column = column;
		this.link = link;
	}

	public RelationView getRelationView()
	{
		return view;
	}

	public boolean isReadable() throws SQLException
	{
		return view.current() != null;
	}

	public boolean isWritable() throws SQLException
	{
		return view.isCurrentRecordWritable() && view.getMetaData().isWritable(column);
	}

	public boolean isNull() throws SQLException
	{
		return view.value(column) == null;
	}

	/**
	 * The value as text; a number gets scale decimals when scale is above 0.
	 */
	public String getStringValue(int scale) throws SQLException
	{
		Object v = view.value(column);
		if (scale > 0 && v instanceof Number)
			return new BigDecimal(v.toString()).setScale(scale, RoundingMode.HALF_UP).toString();
		return RelationView.text(v);
	}

	/**
	 * Blank text leaves the value as it was (treatBlankAs 0), stores NULL (1) or stores an empty
	 * string (2).
	 */
	public void setValueFromString(String text, int scale, int treatBlankAs) throws SQLException
	{
		if (text != null && text.trim().length() > 0)
			set(view.convert(column, text));
		else if (treatBlankAs == 1)
			set(null);
		else if (treatBlankAs == 2)
			set(view.convert(column, ""));
	}

	public InputStream getBinaryStream() throws SQLException
	{
		byte[] b = bytes();
		return b == null ? null : new ByteArrayInputStream(b);
	}

	public void setBinaryStream(InputStream in, int length) throws SQLException
	{
		try
		{
			set(in.readNBytes(length));
		}
		catch (IOException ex)
		{
			throw new SQLException(ex.getMessage());
		}
	}

	/**
	 * The first byte of the binary value.
	 */
	public byte getByte() throws SQLException
	{
		byte[] b = bytes();
		if (b == null || b.length == 0)
			throw new SQLException("Column " + column + " holds no binary value");
		return b[0];
	}

	public Date getDate() throws SQLException
	{
		java.util.Date d = when();
		return d == null || d instanceof Date ? (Date) d : new Date(d.getTime());
	}

	public void setDate(Date d) throws SQLException
	{
		set(d);
	}

	public Time getTime() throws SQLException
	{
		java.util.Date d = when();
		return d == null || d instanceof Time ? (Time) d : new Time(d.getTime());
	}

	public void setTime(Time t) throws SQLException
	{
		set(t);
	}

	public Timestamp getTimestamp() throws SQLException
	{
		java.util.Date d = when();
		return d == null || d instanceof Timestamp ? (Timestamp) d : new Timestamp(d.getTime());
	}

	public void setTimestamp(Timestamp ts) throws SQLException
	{
		set(ts);
	}

	public void setNull(int sqlType) throws SQLException
	{
		set(null);
	}

	private byte[] bytes() throws SQLException
	{
		Object v = view.value(column);
		return v == null || v instanceof byte[] ? (byte[]) v : RelationView.text(v).getBytes();
	}

	private java.util.Date when() throws SQLException
	{
		Object v = view.value(column);
		if (v != null && !(v instanceof java.util.Date))
			throw new SQLException("Column " + column + " holds no date or time");
		return (java.util.Date) v;
	}

	private void set(Object v) throws SQLException
	{
		view.setValue(column, v, this);
	}
}
