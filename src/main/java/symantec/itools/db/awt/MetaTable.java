/*
 * Declares how a table description sets up a Grid and its columns, decides editability and orders
 * data for display.
 */
package symantec.itools.db.awt;

public interface MetaTable {
	public void setupGrid(Grid grid);
 	public void setDbDataSource(DbDataSource dataSource);
	public boolean isDataEditable(int row, int col) throws DataNotAvailable;
	public Data[] arrangeForViewing(Data[] elements);
	public void setupColumn(Grid grid, int col);
}
