package symantec.itools.db.awt;

/**
 * A row and column pair. Cells keep 0-based coordinates; the Grid hands
 * out 1-based ones from getCurrentCellCoordinates.
 */
public class Coordinate
{
	public int row;
	public int col;

	public Coordinate(int row, int col)
	{
		this.row = row;
		this.col = col;
	}

	public Coordinate(Coordinate c)
	{
		this(c.row, c.col);
	}

	public int row()
	{
		return row;
	}

	public int col()
	{
		return col;
	}
}
