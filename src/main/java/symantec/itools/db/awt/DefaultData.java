/*
 * A Data value that holds only a row and column and forwards every read and edit to its DataSource
 * at that cell. setRowAndCol must run first, or calls address cell 0,0. It never reports a change,
 * and its commit and rollback do nothing.
 */
package symantec.itools.db.awt;

import java.awt.Image;

public class DefaultData implements Data
{
	int 		row, col;
	DataSource 	dataSource;

	public DefaultData(DataSource ds)
	{
		dataSource = ds;
	}

	public void setRowAndCol(int r, int c)
	{
		row = r;
		col = c;
	}

	public int type()
	{ return dataSource.type(row,col);
	}

	public boolean isEditable(int row, int col)
	{
		// Uses the row and column passed in, not the stored cell.
		return dataSource.isDataEditable(row, col);
	}

	public boolean changed()
	{ return false;
	}

	public void rollback()
	{
	}

	public void commit()
	{
	}

	public boolean supportsChoice()
	{ return dataSource.supportsChoice(row,col);
	}

	public Data[] getChoices() throws TypeNotSupported
	{ return dataSource.getChoices(row,col);
	}

	public void setText(String text)
	{ dataSource.setText(row,col,text);
	}

	public void insertChar( int pos, char ch )
	{ dataSource.insertChar(row,col,pos,ch);
	}

	public void setText( char ch )
	{
		// A single character is sent as a one-character string through setText(String).
		setText(String.valueOf(ch));
	}

	public void appendChar( char ch )
	{ dataSource.appendChar(row,col,ch);
	}

	public void clearText()
	{ dataSource.clearText(row,col);
	}

	public void deleteChar( int pos )
	{ dataSource.deleteChar(row,col,pos);
	}

	public String subString( int spos, int epos )
	{ return dataSource.subString(row,col,spos,epos);
	}

	public void setImage( Image image )
	{ dataSource.setImage(row,col,image);
	}

	public String toString()
	{ return dataSource.toString(row,col);
	}

	public Image toImage()
	{ return dataSource.toImage(row,col);
	}
}
