/*
 * Turns events from a grid's cells, headings and toolbar into calls on that Grid. Row-heading
 * clicks build a row selection, using shift for a range, control for a toggle, and a plain click
 * for a single row. Toolbar text fields and labelled buttons run row navigation and editing
 * commands. setupView must be called before any handler runs, since each handler uses the stored
 * grid. Batch commands switch off auto-redraw, do their work, restore the earlier setting, then
 * clear selections.
 */
package symantec.itools.db.awt;

import java.awt.Button;
import java.awt.Event;

public class DefaultTvEventHandler implements TvEventHandler 
{
	Grid grid;
	int rowSelectionBase=-1;

	DefaultTvEventHandler()
	{
	}
	
	/**
		Set up or associate the grid to this EventHandler
	*/	
	public void setupView(Grid v)
	{
		grid=v;
	}
	
	/**
	 * Events with id 59 or 56 are accepted and leave the selection alone. Any other cell event
	 * clears every selection. Both paths report the event as handled.
	 */
	public boolean handleCellEvent(Event evt, TableCell tc)
	{
		if(evt.id==59 || evt.id==56) return true;
		grid.clearAllSelections();
		return true;			
	}
	
	public boolean handleColHeadingEvent(Event evt, TableCell tc)
	{
		return true;
	}
	
	public boolean handleRowHeadingEvent(Event evt, TableCell tc)
	{
		// Only event id 51 changes the selection. A press counts as left only when neither the
		// META nor the ALT modifier is set. Grid row numbers are one more than the cell's row().
		if (evt.id==51)
		{
			/* We ignore MACRIGHT for file list */
			
			boolean leftPressed=(evt.modifiers & (Event.META_MASK|Event.ALT_MASK))==0;
            if (evt.shiftDown()&&leftPressed)
            /*
                if shift key is pressed add the rows from the row base to the active cell to selection
                if selection base not set then set it.
            */
            {
				// Shift extends the selection from the existing base to this row. With no base
				// yet, the base is set first, so the range is just this row.
				if (grid.isSelectionBaseSet())
					grid.selectRange(tc.row()+1,0);
				else
				{
					grid.setSelectionBase(tc.row()+1,0);
					grid.selectRange(tc.row()+1,0);
				}
            } else 
                if (evt.controlDown()&&leftPressed)
                /*
                    If control key is down then set base if not set
                    and toggle the row selection.
                */
                {
					// Control keeps the current selection. It sets a base only when no range is
					// selected, then flips this row on or off.
					if (!grid.isRangeSelected())
						grid.setSelectionBase(tc.row()+1,0);
					grid.toggleRow(tc.row()+1);
                } else
                    if (leftPressed)
                        /*
                            no control is pressed: clear and set base, select row and draw
                            everything.
                        */
                    {
					    // The row's state is read before clearing, so a plain click on a row that
					    // is already selected deselects it, and a click on any other row selects
					    // only that row.
					    boolean set=grid.isRowSet(tc.row()+1);
						boolean current=grid.getAutoRedraw();
			            // Auto-redraw is off during the clear and the select, and the earlier
			            // setting comes back before one async redraw.
			            grid.setAutoRedraw(false);
						grid.clearAllSelections();
					    grid.setSelectionBase(tc.row()+1,0);
					    grid.setRow(tc.row()+1,!set);
			            grid.setAutoRedraw(current);
						grid.redrawAsync();
                    }
		}
		return true;
	}
	
	public boolean handleCornerCellEvent(Event evt, TableCell tc)
	{
		return true;
	}
	
	public boolean handleToolbarEvent(Event evt)
	{
		/* 
			check if its a textfield since it needs no standard response
		*/
		if ((evt.target instanceof java.awt.TextField)&&(evt.id==Event.ACTION_EVENT))
		{
			java.awt.TextField go=(java.awt.TextField)evt.target;
			try {
				String rowText = go.getText();
				// An empty field is consumed without moving. Text that isn't a number is reported
				// through handleException. After a successful goto the method still returns false,
				// because the target isn't a Button.
				if(rowText.equals(""))
					return true;
				int row=Integer.parseInt(rowText);	
				grid.gotoRow(row);
			} catch (NumberFormatException ex) {
				handleException(null,ex);
			}
		}
		
		/*
			Buttons are handled only on their ACTION event.
		*/
		   
		if ((evt.target instanceof Button)&&
			((!(evt.target instanceof Button))||(evt.id==Event.ACTION_EVENT)))
		{
			// The condition comes down to a Button whose event id is ACTION_EVENT. Only then is
			// the label compared with the Grid label constants.
			Button button=(Button)evt.target;   
			String label=button.getLabel();   
			if (label.equals(Grid.gotoRowLabel))
			{
				try {
					// For the goto button, the row text comes from evt.arg rather than from a text
					// field.
					String rowLabel=(String)evt.arg;
					if(rowLabel.equals(""))
						return true;
					int row=Integer.parseInt(rowLabel);	
					grid.gotoRow(row);
				} catch (NumberFormatException ex) {
					handleException(null,ex);
				}
			} else if (label.equals(Grid.appendRowLabel))
			{
				try {
					grid.appendRow(); // exception could really be annoying like cursor read only error
				} catch(TypeNotSupported ex) {
					handleException(null,ex);
				}
				return true;
			}
			else if (label.equals(Grid.deleteRowLabel))
				{
					// If there is no current cell, the NullPointerException leaves activecell
					// false, and focus later goes to row 0.
					boolean activecell=true;
					int actrow=1;
					try	{
						actrow=grid.currSelectedCell.row()+1;
					} catch (NullPointerException ex) {
						activecell=false;
					}
					int rows[]=grid.getSelectedRows();
					boolean current=grid.getAutoRedraw();
					grid.setAutoRedraw(false);
					try {
						// first check if they are selected
						if (rows.length!=0)
						{
							// The loop walks the selected rows from the end. With ascending row
							// numbers, each deletion leaves the rows still to be deleted at their
							// old positions.
							for (int x=rows.length-1;x>=0;x--) grid.deleteRow(rows[x]);
						}
						else
						{
							// With no selected rows, only the current cell's row is deleted.
							Coordinate co=grid.getCurrentCellCoordinates();
							if (co!=null)
							{
								grid.deleteRow(co.row());
								grid.setFocusToRow(0);
							}
						}
					}
					catch(TypeNotSupported ex) {
						handleException(null,ex);
					}			
					if(activecell==false)
					{	// reset current cell position
						if (grid.currSelectedCell!=null)
							grid.currSelectedCell.setRow(0);
						grid.setFocusToRow(0);
					}	
					if (activecell==true) grid.setFocusToRow(actrow);
					grid.setAutoRedraw(current);
					grid.clearAllSelections();
					grid.redraw();
				   	return true;
				}
				else if (label.equals(Grid.insertRowLabel))
			{
				// The new row is inserted at the first selected row.
				int row=grid.getFirstSelectedRow();
				try {
					grid.insertRow(row);		
				}
				catch(TypeNotSupported ex) {
					handleException(null,ex);
				}
				return true;
			}
				else if (label.equals(Grid.saveLabel))
			{
				try {
					grid.save();
				} catch (TypeNotSupported ex)
				{
					handleException(null,ex);
				}
				return true;
			}
			else if (label.equals(Grid.restartLabel))
			{
				grid.restart();			
				return true;
			}
			else if (label.equals(Grid.undoRowLabel))
			{	
				int rows[]=grid.getSelectedRows();
				boolean current=grid.getAutoRedraw();
				grid.setAutoRedraw(false);
				try {
					if (rows.length!=0)
					{
						for (int x=rows.length-1;x>=0;x--) grid.undoRow(rows[x]);
					}
					else
					{
						Coordinate co=grid.getCurrentCellCoordinates();
						if (co!=null)
							grid.undoRow(co.row());
					}
				}
				catch(TypeNotSupported ex) {
					handleException(null,ex);
				}		
				grid.setAutoRedraw(current);
				grid.clearAllSelections();
				return true;
			}
			else if (label.equals(Grid.undeleteRowLabel))
			{
				// need to save current cell position
				boolean activecell=true;
				int actrow=1;
				// Here a null current cell is tested directly instead of catching the exception.
				if(grid.currSelectedCell==null)
					activecell=false;
				else
					actrow=grid.currSelectedCell.row()+1; 
				int rows[]=grid.getSelectedRows();
				boolean current=grid.getAutoRedraw();
				grid.setAutoRedraw(false);
				try {
					if (rows.length!=0)
					{
						for (int x=rows.length-1;x>=0;x--) grid.undeleteRow(rows[x]);
					}
					else
					{
						Coordinate co=grid.getCurrentCellCoordinates();
						if (co!=null)
							grid.undeleteRow(co.row());
					}
				}
				catch(TypeNotSupported ex) {
					handleException(null,ex);
				}
				if (activecell==false)
				{
					actrow=0;
					grid.setFocusToRow(actrow);
					grid.requestFocus();
				}
				if (activecell==true) grid.setFocusToRow(actrow);	
				grid.setAutoRedraw(current);
				grid.clearAllSelections();
				grid.redraw();
				grid.requestFocus();
				return true;
			}
			return true;		
		}							   
		
		return false;
	}
	
    /**
     * Every call in this class passes a null position, so only the stack trace is printed.
     */
    public void handleException(Coordinate pos, Exception exc)
    {
      if(pos!=null)
        System.out.println("Error occurred in Grid at row="+pos.row()+" col="+pos.col());
      exc.printStackTrace();		
    }
}
