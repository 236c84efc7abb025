/*
 * Row edits and saving that DbDataSource forwards: insert, append, delete, undelete and save.
 */
package symantec.itools.db.awt;

public interface DbDataUpdater
{
	public void setDbDataSource(DbDataSource source);

	public void deleteRow( int row ) throws TypeNotSupported ;
	public void undeleteRow( int row ) throws TypeNotSupported ;
	public void save() throws TypeNotSupported ;
	public void insertRow( int row ) throws TypeNotSupported;
	public int appendRow( ) throws TypeNotSupported ;

}
