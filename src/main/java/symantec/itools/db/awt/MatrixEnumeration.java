package symantec.itools.db.awt;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class MatrixEnumeration implements Enumeration 
{

Matrix m;
boolean started;

MatrixEnumeration(Matrix mx)
{
	m = mx;
}

public boolean hasMoreElements()
{
	// Special case to return the head element of the matrix first. 
	// If it has an element.
	if ((! started) && (m.o!=null)) return true;
	
	// Next consider elements on a row
	if (m.nextElt != null) return true;

	// otherwise check for more rows with elements also
	return hasMoreRows();
}

public boolean hasMoreRows()
{
	if (m.nextRow == null) return false;
			
	Matrix n = m.nextRow;
	while (n.o == null && n.nextElt == null) {
		if((n = n.nextRow)==null) return false;
	}
	return true;
}

public Object nextElement()
{
	// Special case to return the first element on the first rows
	if (!started) { started = true; if (m.o != null) return m.o; }

	// Else and related to the case above, body processing for element on any row
	if (m.nextElt != null)
	{
		m = m.nextElt; // move to the next element on the row
		return m.o;
	}

	// Then begin looking for rows that contain elements

	return nextRow();
}

Matrix findNextRow()
{
	// Moved to this subroutine because it is called directly by nextRow()
	// and advanceTo().

	started = true;

	Matrix n = m.nextRow;
	if (n == null) return null;
	while (n.o == null && n.nextElt == null) {
		if((n = n.nextRow)==null) return null;
	}

	// allow the return of the head element or the first element of the row
	n = (n.o != null)? n : n.nextElt;

	return n;
}

public int currRow()
{
	return m.row;
}

public int currCol()
{
	return m.col;
}

/**
 * Return the next available element in a matrix in order by row.
 * The first row has a rows index of 0.
 *
 * The nextRow() call is similar to nextElement() except that it
 * will never return an element on the current row.   nextRow()
 * always moves onto the next available element in the next available
 * row.
 */
public Object nextRow()
{
	Matrix n = findNextRow();
	if (n == null) throw new NoSuchElementException();
	m = n;
	return m.o;
}

/**
 * Advance the index to the given row.  This method is the sometimes
 * way to sequentially walk through a matrix.
 *
 * Be careful to note that advanceTo will generate an exception if you
 * try to move to a row that is behind you.
 */

public Object advanceTo(int r) throws IllegalArgumentException
{
	started = true;

	if ((r < m.row) || (r == m.row))
		throw new IllegalArgumentException
		("r must be greater than current row: r=" + r + "current row="+m.row);

	Matrix n = m;
	do {
		if (m.row >= r) return m.o;
		m = findNextRow();
	} while (m!=null);

	m = n; // move back to where we started

	throw new IllegalArgumentException
		("requested row too large: r=" + r);
}
}
