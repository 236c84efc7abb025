/*
 * Contract that DbDataSource uses to reach a backing store: reading and updating cells by row and
 * 1-based column, probing and fetching rows, refreshing or clearing, per-row state, and the
 * current row.
 */
package symantec.itools.db.awt;

public interface DbDataStore
{
	public void setDbDataSource(DbDataSource source);

	public boolean supportsCaching();
	public void fetchMode( boolean manual );

	public int validDataRowRange( int pos, int range ) throws DataNotAvailable;
	public Data getData( int row, int col ) throws DataNotAvailable;
	public void update( int row, int col, Data val ) throws TypeNotSupported;

	public void refresh();
	public void undoRow( int row ) throws TypeNotSupported;

	public void clear() ;
	public int rowsRetrieved();
	public int fetchAllRows() ;

	public int rowState( int row ) ;

	public void setCurrentRow( int row )  throws TypeNotSupported;

	public Object getSynchronizationObject();
}
