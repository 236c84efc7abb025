package symantec.itools.db.awt;

import java.awt.Event;
import java.awt.Image;

/**
	A DefaultDataSource is the simplest implementation of the DataSource
    interface. It provides a simple in-memory cache that implements a
    read/write database. No form of persistence or history is recorded.
*/

public class DefaultDataSource implements DataSource
{
    Matrix data = new Matrix();
    Grid view;
    boolean useDefault=false;
    boolean autoNumber=false;
    int first;
    Data defaultValue;

	/**
		DefaultDataSource constructor.  By default, blank data cells are
        not shown.
	*/
    public DefaultDataSource(Grid v)
    {
	this(v,false,null);
    }
	
	/**
		DefaultDataSource constructor.  useDefaults indicates whether to show
        blank data cells.
	*/
    public DefaultDataSource(Grid v, boolean useDefaults)
    {
	this(v,useDefaults,null);
    }
	
	/**
		DefaultDataSource constructor.  useDefaults indicates whether to show 
        blank data cells. defaultData specifies the data content to be shown 
        in the blank cells.
	*/
    public DefaultDataSource(Grid v, boolean useDefaults, Data defaultData)
    {
	setGrid(v);
	useDefault=useDefaults;
	if (useDefaults)
	    {
		defaultValue=defaultData!=null?defaultData:
		    new DefaultData(this);
	    }
    }
    
	/**
		Gets the number of rows in this data source
	*/
    public int rows()
    {
	return data.rows();
    }
    /* Fills/returns all row data 
       returns the number of rows
    */
	public int fetchAllRows() {
		return data.rows();
	}
	public void fetchMode(boolean fetchAll) {}

	/**
	    Gets the grid associated with this data source.
	*/
	public Grid getView() {
		return view;
	}
	
	/**
	    Validates that data specified by-and-if possible-including row top
	    thru row bottom exists
	    <br>
	    <br><b>WARNING</b> If its not possible to fully fullfill the 
	    requested range we will return any data we can that needs to be
	    fetched.
	*/
	public int validDataRowRange(int top, int bottom) throws DataNotAvailable {
		int rows = data.rows();
		if(rows <= top)
			throw new DataNotAvailable("Requested top=" + top + " but only " + rows + " available");
		return Math.min(rows - 1,bottom);
	}
	/**
	    Sets the data source position to the row specified.  If the data source
	    is a database, Grid will call this method whenever the row position
	    is changed.  In the DefaultDataSource, this method is a no-op.
	*/
	public void setCurrentRow(int cr) throws TypeNotSupported {}

	/**
	    Adds or removes autonumbering of the rows.
	*/
    public void doAutoNumbering(boolean an)
    {
	doAutoNumbering(an,first);
    }
    
	/**
	    Adds or removes autonumbering of the rows. n is the value of the
        first row number.
	*/
    public void doAutoNumbering(boolean an, int n)
    {
        autoNumber=an;
        first=n;
        if (an)
	    {
		useDefault=true;
		defaultValue=new ImageStringData(this);
	    }
    }

	public void commitData() throws TypeNotSupported {
	}
    /**
        Causes blank data cells to show the default content of data 
        cells for this data source.
    */
    public void setDefaultData()
    {
	if (defaultValue==null)
	    {
		setDefaultData(new DefaultData(this));
	    }
    }
    /**
        Causes blank data cells to show the data content d.
    */
    public void setDefaultData(Data d)
    {
        useDefault=true;
        autoNumber=false;
        defaultValue=d;
    }

	/**
		Gets a data object which contains the default data specified by the
        user for this data source.
	*/
    public Data getDefaultData()
    {
        if (defaultValue != null)
            return defaultValue;
        else
            throw new NullPointerException("Default data value not set");
    }
    
	/**
		Associates a grid to this data source.
	*/
    public void setGrid(Grid v)
    {
	view=v;
    }
	
    /**
        Returns whether this data source supports retrieving meta information
        about the underlying data, such as type or width.
    */
	public boolean supportsMeta() {
		return false;
	}

    /* Sets up the number of columns meta info of the grid.
       For a DefaultDataSource this cannot be supported
       @param v Grid to get the setup information 
       @throws TypeNotSupported Cannot support setting this meta info
    */
	public void setupGrid(Grid v) throws TypeNotSupported {
		throw new TypeNotSupported("DefaultDataSource does not support meta information");
	}
	/**
		Fetches a Data object from this data source at row, column row, col. 
	*/
	public Data readData(int row, int col) throws DataNotAvailable {
		return getData(row,col);
	}
		
	/**
		Fetches a Data object from this data source at coordinates coords.
	*/
    public Data getData(Coordinate coords) throws DataNotAvailable
    {
        return getData(coords.row,coords.col);
    }
    /**
		Fetches Data from this data source at row num as row and 
		col as column. Blank cells yield the auto number or the
		default data when either is enabled.
	*/
    public Data getData(int r, int c) throws DataNotAvailable
    {
        Data d;
            try
            {
                d=(Data)data.elementAt(r,c);
            }
            catch (NullPointerException e)
            {
                int state=0;
                
                if (autoNumber)
                {
		    state=view.rowState(r+1);
                    
		    defaultValue.setText(Integer.toString(r+first));
		    if (state==DELETED_ROW)
		    {
		        defaultValue.appendChar('*');
		    }
		    if (view.relation!=null)
		    {
                        DbDataSource source=(DbDataSource)view.dataSource;
                        DbaDataStore store=(DbaDataStore)source.store;
                        String text=defaultValue.toString();
                    
	                if (store.isCurrentRow(r+1))
		        {
		            defaultValue.setText("<"+text+'>');
                        }
	            }
		    return defaultValue;
                }
		else if (useDefault)
                {
            
		   if (defaultValue instanceof DefaultData)
		   {
			((DefaultData)defaultValue).setRowAndCol(r,c);
		   }
                   return defaultValue;
                }
		throw e;
            }
        return d;
    }
    
    /**
		Associates the Data object d with this data source at coordinates coords.
	*/
    public void setData(Coordinate coords,Data d) throws TypeNotSupported
    {
        setData(coords.row,coords.col,d);
    }
    
    /**
	Sets Data in this data source to d at row num as row and 
	col as column. 
    */
    public void setData(int r, int c,Data d) throws TypeNotSupported
    {
        data.updateElement(r,c,d);
    }
    
    /**
		Get the String associated at coordinate coords.
	*/
    public String getText(Coordinate coords) throws DataNotAvailable 
    {
		return getData(coords.row ,coords.col).toString();
    }

	public boolean supports(Coordinate coords, int type) {
		return type==Data.STRING||type==Data.IMAGE||type==Data.IMAGE_STRING;
	}

	/**
		Get the Image associated at coordinate coords.
	*/        
	public Image getImage(Coordinate coords) throws DataNotAvailable 
	{
		Data d=(Data)data.elementAt(coords.row,coords.col);
		return d.toImage();
	}

	/**
	    Handles postEvent calls made by Grid.
	*/
	public boolean handleEvent(Event evt)
	{
		if (evt.arg instanceof TableCell) 
		{
			TableCell tc=(TableCell) evt.arg;
			Data data;
			try {
				data=tc.getData();
			}
			catch(DataNotAvailable e)
			{
				// cannot restore so do nothing
				return false;
			}
			// 54 rolls the cell back, losing the focus commits it
			switch(evt.id)
			{
				case 54:
					data.rollback();
					break;
				case Event.LOST_FOCUS:
					try {
						data.commit();
					} catch(TypeNotSupported e)
					{
					}
					break;
			}
		}
		return false;
	}
	
	/**
		Handle given exception
	*/
	public void handleException(int row,int col,Exception ex)
	{
		view.handleException(row,col,ex);
	}

	public void undeleteRow(int rownum) throws TypeNotSupported
	{
		throw new TypeNotSupported("Undelete not supported in DefaultDataSource");
	}
    /**
        Deletes row num rownum. Note that when a row is deleted, rows 
        subsequent to it are moved up.
    */
    public void deleteRow(int rownum) throws TypeNotSupported
    {
		data.removeRow(rownum);
    }
    
    /**
        Insert row before row num rownum. Note that when a row is inserted, 
        rows subsequent to it are moved down.
    */
    public void insertRow(int rownum) throws TypeNotSupported
    {
		data.insertRow(rownum);
    }

    /**
        Append a row to the end and return its row number.
    */    
    public int appendRow() throws TypeNotSupported
    {
		data.insertRow(data.rows()); 
		return data.rows()-1;
    }

	public int rowState(int row)
	{
		return 0;
	}
	
	/**
        Clear data source. For DefaultDataSource this means discarding 
        cached contents.
    */	
    public void clear()
    {
        data.removeAllElements();
    }

	public void refresh()
	{
	}
    
    /**
        If the data source is a database that requires commit operations, 
        this tells Grid to save, or commit, the data. In the 
        DefaultDataSource, this method is a no-op.
    */
    public void save()
    {
	// Do nothing for a DefaultDataSource
    }

	/**
		Undo operation call for the row number by passing the rownum of the row 
	*/
	public void undoRow(int rownum) throws TypeNotSupported
	{
	}
    
    Data fetchData(int num,int col)
    {
	Data d;
	if (data.contains(num,col))
	    {
		d=(Data)data.elementAt(num,col);
	    }
	else
	    {
		d=new ImageStringData(this);
		data.updateElement(num,col,d);
	    }
	return d;
    }

	public boolean isDataEditable(int row,int col)
	{
		return true;
	}

    /**
    	Get the type of data to show in a cell
	*/
    public int type(int row, int col)
    {
	return Data.STRING;            
    }

	/**
		Rollsback current data
	*/
	public void rollbackCurrentData()
	{
	}

	/**
		Rolls back data at coordinates row, column
	*/
	public void rollback(int row,int col)
	{
	}

	/**	
		Commit current data
	*/
	public void commit(int row,int col) 
	{
	}

    /**
     	Does data at given coordinate support a set of possible values
    */	
    public boolean supportsChoice(int row, int col) 
    {
	return false;
    }

    /**
     	Get the set of choices for data at coordinates row, column
    */	
    public Data[] getChoices(int row, int col) throws TypeNotSupported
    {
        throw new TypeNotSupported();
    }
	
    public void setText(int row, int col, String t)
    {
	fetchData(row,col).setText(t);
    }
    	
    public void insertChar(int row, int col, int pos, char c)
    {
	fetchData(row,col).insertChar(pos,c);	
    }
	
    public void setText(int row, int col, char c)
    {	
	fetchData(row,col).setText(c);		
    }
	
    public void appendChar(int row, int col, char c)
    {	fetchData(row,col).appendChar(c);		
    }
	
    public void clearText(int row, int col)
    {
	if (data.contains(row,col))
	    {
		((Data)data.elementAt(row,col)).clearText();
	    }
    }
	
    public void deleteChar(int row, int col, int pos)
    {
	if (data.contains(row,col))
	    {
		((Data)data.elementAt(row,col)).deleteChar(pos);
	    }
    }
	
    public String subString(int row, int col, int spos, int epos)
    {
	if (data.contains(row,col))
	    {
		return ((Data)data.elementAt(row,col)).subString(spos,epos);
	    }
	else
	    throw new StringIndexOutOfBoundsException();
    }

    public void setImage(int row, int col, Image i)
    {
	fetchData(row,col).setImage(i);
    }

    public String toString(int row, int col)
    {	return data.contains(row,col)?((Data)data.elementAt(row,col)).toString():"";
    }

    public Image toImage(int row,int col)
    {	return data.contains(row,col)?((Data)data.elementAt(row,col)).toImage():null;
    }

	public Object getSynchronizationObject() {
		return data;
	}
}
