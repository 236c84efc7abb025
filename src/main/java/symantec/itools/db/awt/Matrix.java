package symantec.itools.db.awt;

public class Matrix {

// Instance Variables.

	Matrix rowHead, nextRow, nextElt;
	int row, col;
	Object o;

	// Contains a reference to the last element accessed.
	Matrix lastAccessed;

	static final boolean debug = false;
	

// Methods
public Matrix()
	{
		rowHead = this;
	}
	
private Matrix(int r, int c, Object obj)
	{
		this(r,c,obj,null);
	}
	
private Matrix(int r, int c, Object obj, Matrix rh, Matrix nr, Matrix ne)
	{
		if (debug) checkPrecondition(r,c);
		if (rh == null)
	{
		if (c != 0)
		rowHead = new Matrix(r,0,null, null, nr, this);
		else
		rowHead = this;
	}
	else
		rowHead = rh;

	row = r;
	col = c;
	o = obj;
	nextRow = nr;
	nextElt = ne;
	}

private Matrix(int r, int c, Object obj, Matrix nr, Matrix ne)
	{
		this(r,c,obj,null,nr,ne);
	}

private Matrix(int r, int c, Object obj, Matrix nr)
	{
		this(r,c,obj,null,nr,null);
	}



// Delete everything in the matrix
	public void removeAllElements()
	{
    		nextRow = null;
    		nextElt = null;
    		o = null;
    		lastAccessed = null;
	}
	

// Insert a row/col value into the matrix

	public void addElement( int r, int c, Object o) throws IllegalArgumentException
	{
		if (debug) checkPrecondition(r,c);

		Matrix m = nearest( r, c );

		// Is the element in a new row that doesn't start right off
		// the bat the m is pointing to?
		if (m.row != r)
		{
			// Add the element as a rowHead
			m.setNextRow( new Matrix(r,c,o,m.nextRow).rowHead);
		} else if ((c == m.col) && (c == 0))

		{
			// update the head element if allowed
			if (m.o == null) {
				m.o = o; 
			}
			else throw new IllegalArgumentException("Element already in Matrix"); 
		}
		else
			// Insert the value in the correct place within the row
			m.nextElt = new Matrix(r,c,o,m.rowHead,m.nextRow,m.nextElt);
	}
	
// Point every element of this row at the given next row

	void setNextRow(Matrix nr)
	{ 
		for (Matrix m = rowHead; m != null; m = m.nextElt) m.nextRow = nr;
	}
	
	
/**
 * Add the element to the matrix, overwriting any element that is already
 * present at that position.
 */


public void updateElement( int r, int c, Object o)
	{
		Matrix m = nearest( r, c );

		try {
		if (m == null) addElement(r,c,o);
		else if ((m.row == r) && (m.col == c)) m.o = o;
		else m.addElement(r,c,o);
		}
		catch (IllegalArgumentException iae) {
			iae.printStackTrace();
		}

	}
	
// Return the closest previous element in the same row, or
// the head element of the previous row or
// the head element if neither of the above are true.

Matrix nearest(int r, int c)
{
	Matrix m = this;

	// Speed up sequential access
	if ((lastAccessed != null) && (lastAccessed.row == row)) 
	{
		if (lastAccessed.col <= col) 
			m = lastAccessed;
		else 
			m = lastAccessed.rowHead; 
	} else if ((lastAccessed != null) && (lastAccessed.row < row)) 
		m = lastAccessed.rowHead;

	// first move by row
	while (r > m.row)
	{
		if ((m.nextRow != null) && (m.nextRow.row <= r))
			m = m.nextRow;
		else
			return m;
	} 

	// Then scan by column till the last one with an equal or smaller col number

	while (
			(m.nextElt != null) 
			&& 
			(c >= m.nextElt.col)
		)
		m = m.nextElt;
		
	return m;
}

/**
 * Does the matrix contain an element at the given position?
 */

public boolean contains( int r, int c )
{
	Matrix m;

 	if (debug) checkPrecondition(r,c);


   	// Speed up sequential access
	if ((lastAccessed != null) && (lastAccessed.row == r) && (lastAccessed.col == c)) {
     	m = lastAccessed;
   	 } else {
		m = nearest(r, c);
		lastAccessed = m; }
	return (m != null) && (m.row == r) && (m.col == c) && (m.o != null); 
}

/**
 * Does the matrix contain the given element at the given position?
 */

public boolean contains( int r, int c, Object o )
{
	Matrix m;

 	if (debug) checkPrecondition(r,c);

	// Speed up sequential access
	if ((lastAccessed != null) && (lastAccessed.row == r) && (lastAccessed.col == c)) {
     	m = lastAccessed;
   	 } else {
		m = nearest(r, c);
		lastAccessed = m; }
	return (m != null) && (m.row == r) && (m.col == c) && (m.o == o);
}

/**
 * Returns the element at the specified position.
 *
 * @param r the row of the element.
 * @param c the column of the element.
 * @exception NullPointerException - if an invalid position was 
 *									requested.
 */
public Object elementAt(int r, int c) throws NullPointerException
{
	if (debug) checkPrecondition(r,c);

	Matrix m;

	// Speed up sequential access
	if ((lastAccessed != null) && (lastAccessed.row == r) && (lastAccessed.col == c)) {
     	m = lastAccessed;
   	 } else {
		m = nearest(r, c);
		lastAccessed = m; }

	if ((m != null) && (m.row == r) && (m.col == c) && (m.o != null))
		return m.o;

	throw new NullPointerException
		("Element row: "+ r + " col=" + c + " is not in matrix");
}

/**
 * Deletes the element at the specified position from the matrix.  A head
 * element (column 0) is only cleared, not unlinked.
 *
 * @param r the row of the element to delete.
 * @param c the column of the element to delete.
 */
public void removeElementAt(int r, int c) 
{
	Matrix m = nearest( r, c );

	if ((m == null) || (m.row != r) || (m.col != c)) return;

	if (c == 0) {
		m.o = null;

		// Disable the fast access reference
		lastAccessed = null;
	} else {
		Matrix last = m = m.rowHead;
		while (m.col != c) {
			last = m; m = m.nextElt;
		}

		// Disable the fast access reference
		lastAccessed = null;

		last.nextElt = m.nextElt;
	}
}

// Delete an entire row
public void removeRow(int r)
{
	// a lot of work for a singly-linked list

	Matrix m;
	Matrix n;

	lastAccessed = null; // the element it points at may be removed
	if (r == 0) {
		n = nextRow;

		// Back up condition -- Get rid of the head element
		if (n == null) {
			// We can remove the first element, but that leaves little to play with.
			nextRow = null;
			o = null;
			nextElt = null;
			return;
		}

		nextRow = n.nextRow;
		o = n.o;
		nextElt = n.nextElt;
		setRowHead();
		updateRowNum(n.row);
		n = this;
	} else {

		// Backup a row, moving row-1 next row forward
		m = nearest(r-1,0);

		// now jump over the next row
		if ((m.nextRow != null) && (m.nextRow.row == r)) {
			m.setNextRow(m.nextRow.nextRow);
		}
		n = m.nextRow;
	} 

	// Update all of the following rows
	while (n != null) {
		n.updateRowNum(n.row - 1);
		n = n.nextRow;
	}
}

// Insert an empty row before row r

// Separate case for 0
public void insertRow(int r)
{
	Matrix m;

	if (r == 0) {
		if ((nextElt == null) && (o == null) && (nextRow == null)) {
			// Special case when we are inserting a row into an empty object
			nextElt = new Matrix(0,1,null,this,null, null);
			return;
		}

		m = new Matrix();
		m.nextElt = this.nextElt;
		m.o = this.o;
		m.nextRow = this.nextRow;
		m.setRowHead();
		m.row = row;

		// Promote this guy to a row head

		o = null;
		nextRow = m;
		row = 0;
		nextElt = null;
		m = this;
	}

	else 
	{
		m = nearest(r-1, 0);
		Matrix n = new Matrix(r,0,null,m.nextRow);
		m.setNextRow(n);

		m = n;
	}


	// Update all of the following rows
	if (m.nextRow == null) return;
	m = m.nextRow;
	while (m != null) {
		m.updateRowNum(m.row + 1);

		m = m.nextRow;
	}
}


protected void swapRows(Matrix m1, Matrix m2)
{
	Matrix n, nn2, tn1, tn2; int tRow;
	tn1 = m1.nextRow;
	n = tn1.nextRow;
	tn2 = m2.nextRow;
	nn2 = tn2.nextRow;
	
	m1.setNextRow(tn2);
	m2.setNextRow(tn1);

	if (m2==tn1) tn2.setNextRow(tn1);
	else tn2.setNextRow(n);
	tn1.setNextRow(nn2);

	tRow = tn1.row;
	tn1.updateRowNum(tn2.row);
	tn2.updateRowNum(tRow);
}

protected void swapRows( Matrix m2)
{
	Matrix tn2 = m2.nextRow;

	// Allocate a new row
	Matrix tn1 = new Matrix(-1, tn2.col, o, null, nextElt);

	m2.rowHead.setNextRow(tn1);

	// point the new row to m2's old row
	tn1.setNextRow(tn2.nextRow);

	// remove the definition for the old row
	tn1.updateRowNum(tn2.row);
	tn1.setRowHead();

	// copy the head element into tn2
	nextElt = tn2.nextElt;
	o = tn2.o;

	// Copy tn2's links backwards into this
	setNextRow(nextRow); 
	updateRowNum(0);

	this.setRowHead();
}


void setRowHead()
{
	Matrix m, h;
	for (m = nextElt, h = this ; m != null; m = m.nextElt) m.rowHead = h;
}

public void printRow(int r)
{
	if (debug) checkPrecondition(r,0);

	Matrix m = nearest(r,0);
	if (m.row != r) {
		m = m.nextRow;
		if ((m == null) || (m.row != r)) {
			System.out.println("Row " + r + " is not in the matrix");
			return;
		}
	}
	System.out.println("-------- Printing row " + r + " ----------");

	while (m != null) {
		System.out.println("Row=" + m.row + "  Col=" + m.col + "  value=" + m.o);
		m = m.nextElt;
	}
}

// Return the number of rows in the matrix

public int rows()
{
	Matrix m;

	m = this;


	// Speed up determining whether a matrix is empty or not.
	if ((m.nextRow == null) && (m.nextElt == null) && (m.o == null)) return 0;

	while (m.nextRow != null) m = m.nextRow;
	return m.row+1;
}

private void updateRowNum(int rNum)
{
	Matrix m = this;
	while (m != null) {
		m.row = rNum;
		m = m.nextElt;
	}
}

/**
 * Returns an enumeration of the elements.
 */
MatrixEnumeration elements()
{
		return new MatrixEnumeration(this);
}

	public String toString()
{
		return "Matrix: row=" + row + " col=" + col + " o=" + o;
}
	
private void checkPrecondition(int r, int c) throws IllegalArgumentException
{
   	if ((r < 0) || (c < 0)) 
       		throw new IllegalArgumentException ("Failed precondition check: r=" + r + " c=" +c);

	if ((r < row) || (c < col))
       		throw new IllegalArgumentException ("Failed precondition check: r=" + r + " c=" +c);

}

///////////////////////////////////////////////////////////////
} // end of Matrix
