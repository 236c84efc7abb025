/*
 * Adapts a database store to the grid's DataSource interface, shifting the grid's 0-based columns
 * to the store's 1-based ones. Reads check a one-cell holder first, then the row cache when
 * caching is on, then the store. Writes go to the cache and mark the row modified, or go straight
 * to store.update. Row insert, delete, undelete and save go to the updater, while grid setup and
 * editability go to the optional MetaTable.
 */
package symantec.itools.db.awt;

import java.awt.Event;
import java.awt.Image;

public class DbDataSource implements DataSource
{
	/**
	 * Row-keyed cache: column 0 holds the row's RowState, and columns 1..n hold Data, matching the
	 * store's 1-based columns.
	 */
	Matrix		rowCache = new Matrix();
	Grid		view;
	DbDataStore	store;
	DbDataUpdater	updater;
	MetaTable 	meta;
	boolean		caching = false;

	public DbDataSource(Grid v, DbDataStore s, DbDataUpdater u, MetaTable m)
	{
		view = v;
		setupSource(s,u,m);
	}

	public Grid getView()
	{
		return view;
	}

	public void setupSource(DbDataStore s, DbDataUpdater u, MetaTable m)
	{
		store = s;
		store.setDbDataSource(this);
		updater = u;
		meta = m;
		if (meta != null)
			meta.setDbDataSource(this);
		// The local cache is used only when the store reports that it does not cache itself. A
		// DbaDataStore returns true, so with it caching stays off and every read goes to the
		// store.
		caching = !store.supportsCaching();
	}

	public void setGrid(Grid g)
	{
		view = g;
	}

	public void fetchMode( boolean manual )
	{
		store.fetchMode(manual);
	}

	public void setDefaultData()
	{
	}

	public void setDefaultData(Data defaultValue)
	{
	}

	public boolean supportsMeta()
	{
		return meta != null;
	}

	public Matrix getCache()
	{
		return rowCache;
	}

	public int lastCachedRow()
	{
		return rowCache.rows()-1;
	}

	public MetaTable getMetaTable()
	{
		return meta;
	}

	public void setupGrid(Grid g) throws TypeNotSupported
	{
		if (meta == null) throw new TypeNotSupported("MetaTable not set");
		meta.setupGrid(g);
	}

	/**
	 * One-cell holder for the last Data handed out by getData. currDataCol is kept 1-based, and
	 * currDataRow -1 marks the holder as empty.
	 */
	Data	currData;
	int	currDataRow, currDataCol;

	public void commitData() throws TypeNotSupported
	{
		// Only a changed value is written back. setData adds 1 to the column again, hence
		// currDataCol-1, and the holder is then emptied so the next getData reads afresh.
		if(currData != null && currData.changed())
		{
			setData(currDataRow, currDataCol-1, currData);
			currData.commit();
			currData = null;
			currDataRow = -1;
		}
	}

	public void setCurrentRow(int row) throws TypeNotSupported
	{
		store.setCurrentRow(row);
	}

//--------- public interface ----------------------
//-------- DataSource Interface--------------
	public Data readData(int row, int col) throws DataNotAvailable
	{
		// Shift to the store's 1-based column before comparing with currDataCol, so grid column 0
		// matches a stored 1.
		col++;
		if (currDataRow == row && currDataCol == col)
			return currData;

		else
			if (caching && rowCache.contains(row,col))
				return (Data) rowCache.elementAt(row,col);
			else
			{
				// On a miss the value comes from the store; with caching on it is also cached and
				// the row is marked clean.
				Data d = store.getData(row,col);
				if (caching)
				{
					rowCache.addElement(row,col,d);
					markClean(row);
				}
				return d;
			}
	}

	public Data getData(Coordinate cd) throws DataNotAvailable
	{	return this.getData(cd.row,cd.col);
	}

	public Data getData(int row, int col) throws DataNotAvailable
	{
		col++;
		if (currDataRow == row && currDataCol == col)
			return currData;
		else
		{	currData = readData(row,col-1);
			// The read value becomes the current cell, replacing whatever the holder had,
			// uncommitted edits included. readData adds 1 itself, which is why it is given col-1.
			currDataRow = row;
			currDataCol = col;
			return currData;
		}
	}

	public void addResultSetRow(int rownum, Data data[])
	{
		// data[0] goes to cache column 1, so a 3-element row fills columns 1 to 3.
		for (int i = 1; i <= data.length; i++)
			rowCache.updateElement(rownum, i, data[i-1]);
		markClean(rownum);
	}

	public void setData(int row, int col, Data data) throws TypeNotSupported
	{
		col++;
		if (caching)
		{
			// With caching on, the write stays in the cache and only marks the row modified;
			// nothing reaches the store here.
			rowCache.updateElement(row,col,data);
			markModified(row);
			return;
		}
		else
			store.update(row,col,data);
	}

	public void setData(Coordinate c, Data data) throws TypeNotSupported
	{
		setData(c.row,c.col,data);
	}

	public String getText(Coordinate cd) throws DataNotAvailable
	{	return getData(cd).toString();
	}

	public void undeleteRow( int row ) throws TypeNotSupported
	{
		// The cached RowState is changed before the updater acts. deleteRow expects a state
		// already stored in column 0 for that row.
		if (caching) markModified(row);
		updater.undeleteRow(row) ;
	}
	public void deleteRow( int row ) throws TypeNotSupported
	{
		if (caching) markDeleted(row);
		updater.deleteRow(row) ;
	}
	public void insertRow( int row ) throws TypeNotSupported
	{	updater.insertRow(row) ;
	}
	public int appendRow() throws TypeNotSupported
	{	return updater.appendRow() ;
	}

	public boolean supports(Coordinate c, int prop)
	{
		if (prop == Data.STRING) return true;
		return false;
	}
	public Image getImage( Coordinate coord ) throws DataNotAvailable
	{	return getData(coord).toImage();
	}

	public boolean handleEvent( Event evt )
	{
		switch (evt.id)
		{
		case 54: // rollback of the current data
			rollback();
			break;

		}
		return false;
	}
	public void handleException(int rpos, int cpos, Exception ex)
	{	view.handleException(rpos,cpos,ex) ;
	}
	public int rowState (int row )
	{	return store.rowState(row) ;
	}

	public void clear()
	{
		// Both clear and refresh drop the whole cache and the current cell before delegating, so
		// later reads go back to the store.
		rowCache.removeAllElements();
		currData = null;
		currDataRow = -1;
		store.clear();
	}
	public void refresh()
	{
		rowCache.removeAllElements();
		currData = null;
		currDataRow = -1;
		store.refresh();
	}

	public void undoRow( int row ) throws TypeNotSupported
	{
		store.undoRow(row);
	}

	public void save() throws TypeNotSupported
	{
		updater.save() ;
	}

	public boolean isDataEditable(int row, int col)
	{
		if(meta != null)
		{
			try{
				// The meta table takes 1-based columns. A cell whose data cannot be read counts as
				// not editable, and without meta every cell is editable.
				return meta.isDataEditable(row,col+1);
			}catch(DataNotAvailable ex){ return false; }
		}
		else
			return true;
	}

	protected void markModified(int row)
	{
		// An existing state becomes modified, but a row with no state yet is recorded as new.
		if (rowCache.contains(row, 0))
		{
			RowState rs = (RowState) rowCache.elementAt(row,0);
			rs.markModified();
		}
		else
		{
			RowState rs = new RowState();
			rowCache.addElement(row,0, rs);
			rs.markNew();
		}
	}

	protected void markNew(int row)
	{
		RowState rs;
		if (rowCache.contains(row, 0))
			rs = (RowState) rowCache.elementAt(row,0);
		else
		{
			rs = new RowState();
			rowCache.addElement(row,0, rs);
		}
		rs.markNew();
	}

	protected void markDeleted(int row)
	{
		RowState rs = (RowState) rowCache.elementAt(row,0);
		rs.markDeleted();
	}

	protected void markClean(int row)
	{
		RowState rs;
		if (rowCache.contains(row, 0))
			rs = (RowState) rowCache.elementAt(row,0);
		else
		{
			rs = new RowState();
			rowCache.addElement(row,0, rs);
		}
		rs.markClean();
	}

	public int validDataRowRange( int top, int bottom ) throws DataNotAvailable
	{
		// The store answers with a 1-based last row; subtracting 1 gives the grid's 0-based index,
		// so 5 becomes 4.
		return store.validDataRowRange(top, bottom)-1;
	}

	public int rows()
	{
		return store.rowsRetrieved();
	}

	public int fetchAllRows()
	{
		return store.fetchAllRows();
	}

	public int type( int row, int col )
	{
		return Data.STRING;
	}

	public void rollback( int row, int col )
	{ rollback();
	}

	public void rollbackCurrentData()
	{ rollback();
	}

	public void rollback()
	{
		currData = null;
		currDataRow = -1;
	}

	public void commit( int row, int col )
	{
	}

	public boolean isMasked( int row, int col )
	{	return false;
	}
	public String getMask( int row, int col ) throws TypeNotSupported
	{	throw new TypeNotSupported("stubbed");
	}
	public boolean supportsChoice( int row, int col )
	{	return false;
	}
	public Data[] getChoices( int row, int col ) throws TypeNotSupported
	{	throw new TypeNotSupported("stubbed");
	}
	public void setText( int row, int col, String text )
	{
	}
	public void insertChar( int row, int col, int pos, char ch )
	{
	}
	public void setText( int row, int col, char ch )
	{
	}
	public void appendChar( int row, int col, char ch )
	{
	}
	public void clearText( int row, int col )
	{
	}
	public void deleteChar( int row, int col, int pos )
	{
	}
	public String subString( int row, int col, int spos, int epos )
	{ return "stubbed";
	}
	public void setImage( int row, int col, Image image )
	{
	}
	public String toString( int row, int col )
	{ return "stubbed";
	}
	public Image toImage( int row, int col )
	{	return null;
	}

	public Object getSynchronizationObject()
	{
		return store.getSynchronizationObject();
	}
}
