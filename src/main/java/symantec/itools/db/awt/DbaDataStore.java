/*
 * Serves one RelationView to the grid as store, updater and meta table at once, mapping grid rows
 * to record numbers as it walks forward through the view. Grid rows arrive 0-based and are shifted
 * to 1-based indexes into rowMapping. translateRow fetches records one by one until the requested
 * index is mapped, and each access then moves the view's position to that record before reading or
 * writing it. The DbaDataLink bound in setDbDataSource calls resetRows and notifyRecordChange, and
 * both return early while position reports ignored notifications.
 */
package symantec.itools.db.awt;

import java.sql.SQLException;
import java.sql.Types;
import java.util.BitSet;

import symantec.itools.db.pro.MultiView;
import symantec.itools.db.pro.RelationView;
import symantec.itools.db.pro.RelationViewMetaData;

public class DbaDataStore implements DbDataStore, MetaTable, DbDataUpdater
{
	Position	position;
	RelationView	master;
	RelationView	relView;
	MultiView	multiView;
	DbDataSource	source;
	DbaDataLink	link;
	int	coltoshow;

	RelationViewMetaData meta;

	public static final int	MAX_DISPLAY_SIZE	= 60;

	public DbaDataStore(RelationView rv, RelationView masterView) throws SQLException
	{
		// masterView is kept only when non-null; the multi view, the metadata and the position all
		// come from rv.
		if (masterView != null)
			master = masterView;
		relView = rv;
		multiView = relView.getMultiView();
		meta = relView.getMetaData();
		position = new Position(rv);
	}

	void resetRows() throws SQLException
	{
		if (position.getIgnoreCount() > 0) // nested in navigation
			return;

		// A changed record set invalidates every mapped row, so the map restarts and the grid is
		// cleared.
		initRowMapping();
		source.view.clear();
	}

	void notifyRecordChange() throws SQLException
	{
		if (position.getIgnoreCount() > 0) // nested in navigation
			return;

		int rn = position.get();
		if (relView.getCurrentRecordState() == RelationView.NEW)
		{
			source.view.scrollUpDownAbsolute(rn - 1);
		}

		source.view.setFocusToRow(rn);
	}

//------------------------------------ DbDataStore interface methods below ------------------

	public void fetchMode( boolean manual )
	{
		setManRowChangeFlag(manual);
	}

	public boolean manualRowChangeFlag()
	{
		return position.getNotificationMode();
	}

	private void setManRowChangeFlag(boolean val)
	{
		try{
			position.setNotificationMode(val);
		}catch(SQLException ex){}
	}

	public void setCurrentRow( int row )  throws TypeNotSupported
	{
		row++;

		try
		{
			int rn = translateRow(row);

			position.set( rn ) ;

		}catch(Exception ex){ throw new TypeNotSupported(ex.getMessage()); }
	}

	public boolean isCurrentRow( int row )
	{
		try
		{
			int rn = translateRow(row);
			return (rn == position.get());
		} catch(Exception ex) {}
		return false;
	}

	public void setDbDataSource(DbDataSource ds)
	{
		// Only the first source is accepted; later calls leave the existing map and bindings in
		// place.
		if( source != null ) return ;
		source = ds ;
		initRowMapping();
		link = new DbaDataLink(this);
		// Binding happens with notifications ignored, and a failed bind is dropped silently.
		position.ignoreNotification(true);
		try{
			relView.bindRecordSet(link);
			relView.bindCurrentRecord(link);
		}catch(SQLException ex){}
		position.ignoreNotification(false);
	}

	public boolean supportsCaching()
	{
		return true;
	}

	public int validDataRowRange(int pos, int range) throws DataNotAvailable
	{
		//normalize rows 0..n to 1..n
		pos++;

		// Probes rows from pos up to range+2 until one cannot be mapped. For example, pos 0 and
		// range 10 test rows 1 to 12; with only 5 records, translateRow(6) fails and 5 is
		// returned. A failure on the very first probe means no row is available at all.
		int maxPos = range+2;
		int row = Math.max(1, pos);
		try{
			setManRowChangeFlag(true);
			for (; row <= maxPos; row++ )
			{
				translateRow(row); //test if row is available
			}
		}catch(DataNotAvailable ex){}
		finally
		{
			setManRowChangeFlag(false);
		}

		if (row == pos) //could not even get 1 row
			throw new DataNotAvailable("top is greater than last row in database");

		return row-1;
	}

	public Data getData( int row, int col ) throws DataNotAvailable
	{
		row++;
		Data d = null;
		try
		{
			// The notification mode is switched on for the move and switched off again in finally,
			// even when the row cannot be mapped.
			setManRowChangeFlag(true);
			int rn = translateRow( row ) ;
			boolean ok = position.set( rn ) ;
			if (!ok)
			{
				throw new DataNotAvailable("Could not move to row " + row);
			}

			String str = relView.getStringValue( col ) ;
			// A null value is shown as an empty string, and any failure is rethrown as
			// DataNotAvailable with its message.
			if (str == null)
				str = "";
			d = new ImageStringData(source, str) ;
		}catch(Exception ex){ throw new DataNotAvailable(ex.getMessage()); }
		finally
		{
			setManRowChangeFlag(false);
		}

		return d;
	}

	public void update( int row, int col, Data data ) throws TypeNotSupported
	{
		row++;
		try
		{
			setManRowChangeFlag(true);
			int rn = translateRow(row);
			position.set(rn);
			relView.setValueFromString(col, data.toString());
		} catch(Exception ex) { throw new TypeNotSupported(ex.getMessage()); }
		finally { setManRowChangeFlag(false); }
	}

	public int rowState( int row )
	{
		row++;
		// Unknown states and failures, which are printed, leave the answer at 0.
		int rowState = 0;
		try
		{
			setManRowChangeFlag(true);
			int rn = translateRow(row);
			position.set( rn );
			byte rs = relView.getCurrentRecordState();
			// map the record state onto the grid's row state
			switch( rs )
			{
			case RelationView.RETRIEVED: rowState = DataSource.CLEAN_ROW; break;
			case RelationView.MODIFIED: rowState = DataSource.MODIFIED_ROW; break;
			case RelationView.NEW: rowState = DataSource.NEW_ROW; break;
			case RelationView.DELETED: rowState = DataSource.DELETED_ROW; break;
			}
		}catch(Exception ex) { ex.printStackTrace(); }
		finally { setManRowChangeFlag(false); }

		return rowState;
	}

	public void clear()
	{
		initRowMapping();
	}

	public void refresh()
	{
		try { relView.restartMultiView(); } catch(SQLException e) {}
	}

	public void undoRow( int row ) throws TypeNotSupported
	{
		row++;
		try{
			// Acts on the view's current record, so the row must be made current first, for
			// example through setCurrentRow. Notifications are ignored while the record changes.
			position.ignoreNotification(true);
			relView.undoRecord() ;
		}catch(SQLException ex)
			{ throw new TypeNotSupported(ex.getMessage()); }
		finally { position.ignoreNotification(false); }
	}

	public int rowsRetrieved()
	{
		// Counts the grid rows mapped so far, not the records in the view.
		return lastIndex;
	}

	public int fetchAllRows()
	{
		//fetch all the rows in the relation
		int pos = 1;
		try{
			// Maps rows from 1 until translateRow runs out. With 5 records, the attempt at row 6
			// throws and 5 is returned.
			for (setManRowChangeFlag(true); ; pos++)
				translateRow(pos);
		}catch(DataNotAvailable e){}
		finally { setManRowChangeFlag(false); }
		return pos - 1;
	}

	public void undeleteRow( int row ) throws TypeNotSupported
	{
		try{
			row++;
			position.ignoreNotification(true);
			relView.undoRecord();
		}catch(SQLException ex)
			{ throw new TypeNotSupported(ex.getMessage()); }
		finally { position.ignoreNotification(false); }
	}
	public void deleteRow( int row ) throws TypeNotSupported
	{
		try{
			row++;
			position.ignoreNotification(true);
			relView.deleteRecord() ;
		}catch(SQLException ex)
			{ throw new TypeNotSupported(ex.getMessage()); }
		finally { position.ignoreNotification(false); }
	}
	public void save() throws TypeNotSupported
	{
		try{
			relView.saveMultiView() ;
		}catch(SQLException ex)
			{ throw new TypeNotSupported(ex.getMessage()); }
	}
	public void getNewRecord() throws TypeNotSupported
	{
		try{
			relView.getNewRecord() ;
		}catch(SQLException ex)
			{ throw new TypeNotSupported(ex.getMessage()); }
	}
	public void insertRow( int row ) throws TypeNotSupported
	{
		appendRow();
	}
	public int appendRow() throws TypeNotSupported
	{
		getNewRecord() ;
		// The new record's row is not reported: 0 is always returned, and insertRow appends the
		// same way whatever row it is given.
		return 0;
	}

//------------------ dbabrowser stuff below ---------------------------
	public void setColtoShow(int val)
	{	coltoshow = val;
	}

	public void setupGrid(Grid view)
	{
		try
		{
			view.setAutoRedraw(false) ;

			// coltoshow limits the columns only when it is nonzero and less than the column count.
			// With 8 columns, 3 gives 3, while 0 or 10 gives 8.
			int cols = coltoshow ;
			if (coltoshow == 0 || meta.getColumnCount() <= coltoshow)
				cols = meta.getColumnCount();

			view.createColumns(cols);
			view.setRowLabelHeadingStyle(0);

			for(int i = 1; i <= cols; i++)
			{
				// Display size is clamped to 0..60, then the heading width is capped at 10, so 25
				// gives 10 and -1 gives 0.
				int size = meta.getColumnDisplaySize(i);
				size = Math.max(0, size);
				size = Math.min(size, MAX_DISPLAY_SIZE);

				view.setHeading(meta.getColumnLabel(i), i, Math.min(size, 10));
				setupColumn(view, i);
			}

			view.setAutoRedraw(true);

			try{ view.setCurrentCell(1,1); }catch(NullPointerException ex) {}
		}catch(SQLException ex){}
	}

	public void setDataSource(DataSource ds)
	{
	}

	public boolean isDataEditable(int row, int col)
		throws DataNotAvailable
	{
		try
		{
			// Row is shifted to 1-based, while col already arrives 1-based from DbDataSource. A
			// row the position cannot move to counts as editable.
			row++;
			setManRowChangeFlag(true);
			int rn = translateRow(row);

			boolean ok = position.set(rn);
			if (!ok) return true;

			return meta.isWritable(col) && relView.isCurrentRecordWritable();

		}catch(SQLException ex)
			{ throw new DataNotAvailable(ex.getMessage()); }
		finally
			{ setManRowChangeFlag(false); }
	}

	public Data[] arrangeForViewing(Data[] data)
	{	return data;
	}

	public void setupColumn(Grid view, int colNum)
	{
		try
		{
			// If the metadata cannot be read, the catch below falls back to left alignment (0).
			int type = meta.getColumnType(colNum) ;

			// numeric columns are right aligned (2), all others left aligned (0)
			switch(type)
			{
				case Types.TINYINT:
				case Types.SMALLINT:
				case Types.INTEGER:
				case Types.BIGINT:
				case Types.FLOAT:
				case Types.REAL:
				case Types.DOUBLE:
				case Types.NUMERIC: view.setColumnAlignment(colNum,
								2);  break;
				case Types.CHAR:
				case Types.VARCHAR:
				case Types.LONGVARCHAR:
				case Types.DATE:
				case Types.TIME:
				case Types.TIMESTAMP:
				default:            view.setColumnAlignment(colNum,
								0);   break;
			}

			if(meta.isCurrency( colNum )) //always right align currency
				view.setColumnAlignment(colNum, 2) ;

			if (meta.isWritable(colNum) == false) //if read-only
				view.setColEditable(colNum, false);
		}catch(SQLException ex) { view.setColumnAlignment(colNum, 0) ; }
	}

	/**
	 * createdRows holds the numbers of records added here, which translateRow steps over instead
	 * of mapping again. rowMapping[i] is the record number for 1-based grid row i.
	 */
	boolean obtainedAllRows = false;
	BitSet	createdRows;
	int[]	rowMapping;

	static final int START_SIZE = 100;
	static final int INC_SIZE = 100;

	int	lastValidIndex; //should always be > lastIndex
	int	lastIndex; //index within rowMapping
	int	lastRowRetrieved;

	private void initRowMapping()
	{
		rowMapping = new int[START_SIZE];

		// The array starts with 100 slots and lastValidIndex 99; translateRow leaves index 0
		// unused.
		lastValidIndex = START_SIZE-1;
		lastRowRetrieved = 0;
		lastIndex = 0;
		obtainedAllRows = false;
		createdRows = new BitSet();
	}

	void printMap()
	{
		System.out.println("Row mappings - size=" + lastValidIndex + "\n\tlastIndex=" +
			lastIndex + "  lastRow=" + lastRowRetrieved);
		for (int i = 0; i <= lastIndex; i++)
			System.out.println("\trow " + i + " -> " + rowMapping[i]);
	}

	private int translateRow(int rowIndex) throws DataNotAvailable
	{
		try
		{
			// Walks forward from the last record retrieved until rowIndex is mapped. For example,
			// on a fresh map translateRow(3) moves to records 1, 2 and 3 and stores each current
			// record number at indexes 1 to 3. A request that is already mapped returns at once.
			while(lastIndex < rowIndex)
			{
				// A record created here is already mapped, so its number is skipped without taking
				// a new index.
				if (createdRows.get(lastRowRetrieved + 1))
					lastRowRetrieved++;
				else
				{

					boolean ok = position.set(lastRowRetrieved + 1);
					if (!ok)
					{
						obtainedAllRows = true;
						throw new DataNotAvailable("Ran out of rows to fetch at row=" +
									(lastRowRetrieved + 1));
					}

					lastRowRetrieved = relView.getCurrentRecordNumber();

					lastIndex++;

					//grow the map if needed
					growMap();

					rowMapping[lastIndex] = lastRowRetrieved;
				}
			}

			return rowMapping[rowIndex];
		}catch(SQLException e) { throw new DataNotAvailable(e.getMessage()); }
	}

	private int insertRowIntoMap(int rowIndex) throws DataNotAvailable
	{
		try
		{
			// Makes sure the target row is mapped, creates a record, then shifts the entries from
			// rowIndex onward up one slot and puts the new record number at rowIndex.
			translateRow(rowIndex);

			//add a new record
			relView.getNewRecord() ;
			int actual = relView.getCurrentRecordNumber() ;

			createdRows.set(actual) ;

			//grow the map if needed
			growMap();
			int r_off = lastIndex + 1 - rowIndex ;
			System.arraycopy(rowMapping, rowIndex, rowMapping, rowIndex + 1, r_off) ;

			lastIndex++;
			rowMapping[rowIndex] = actual;

			return actual;
		}
		catch(Exception e) { throw new DataNotAvailable(e.getMessage()); }
	}

	private int appendRowIntoMap() throws DataNotAvailable
	{
		try
		{
			//fetch rows to get to the end - needed if manual row change flag set
			while (!obtainedAllRows)
			{
				// Fetches until the end of the view is reached. The end-of-data failure sets
				// obtainedAllRows and is absorbed; any failure before that is rethrown.
				translateRow(lastRowRetrieved + 1);
			}
		}catch(DataNotAvailable ex)
		{
			if (!obtainedAllRows)
				throw ex;
		}

		try
		{
			//add a new record
			relView.getNewRecord() ;
			//grow the map if needed
			growMap();
			lastRowRetrieved = relView.getCurrentRecordNumber() ;
			createdRows.set(lastRowRetrieved) ;
			rowMapping[++lastIndex] = lastRowRetrieved ;
		}catch(SQLException e)
			{ throw new DataNotAvailable("Could not create new record"); }

		return lastIndex;
	}

	final void growMap()
	{
		// Grows only when lastIndex reaches lastValidIndex-1. The first time is at index 98, going
		// from 100 to 199 slots, with lastValidIndex becoming 199.
		if( lastIndex != lastValidIndex-1 ) return ;

		int size = lastValidIndex + INC_SIZE;
		int[] temp = new int[size];
		System.arraycopy(rowMapping, 0, temp, 0, rowMapping.length);

		rowMapping = temp;
		lastValidIndex += INC_SIZE;
	}

	public Object getSynchronizationObject() 
	{
		return multiView;
	}

}
