/*
 * Drives a Grid inside a real Frame with synthetic mouse, key and button events, all run on the
 * AWT event thread. show builds and displays the grid, on runs a step there and waits, and post
 * sends an event straight to its source component. The tests cover a grid holding its own data and
 * a grid bound to a view, whose edits reach the database through the toolbar.
 */
package symantec.itools.db.awt;

import static org.junit.Assert.*;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import org.junit.After;
import org.junit.Test;
import symantec.itools.db.pro.RelationView;

public class GridTest extends DbTestBase {
	/**
	 * Like Runnable, but its body may throw checked exceptions.
	 */
	interface Step {
		void run() throws Exception;
	}

	Grid grid;
	/**
	 * One frame per test, disposed after the test.
	 */
	Frame frame = new Frame();

	@After
	public void close() {
		frame.dispose();
	}

	/**
	 * invokeAndWait runs the step on the event thread and waits for it; the exception is kept in
	 * an array because a lambda cannot assign a local, then rethrown here so the test thread
	 * fails.
	 */
	static void on(Step step) throws Exception {
		Exception[] failed = new Exception[1];
		EventQueue.invokeAndWait(() -> {
			try {
				step.run();
			} catch (Exception e) {
				failed[0] = e;
			}
		});
		if (failed[0] != null)
			throw failed[0];
	}

	/**
	 * The grid is made and set up before it is added, so setup sees a grid with no parent.
	 */
	void show(Step setup) throws Exception {
		on(() -> {
			grid = new Grid();
			setup.run();
			frame.add(grid);
			frame.setSize(700, 400);
			frame.setVisible(true);
		});
		// An empty step waits for the events queued by showing the frame, such as layout and
		// painting, because invokeAndWait runs only after the events already in the queue.
		on(() -> {});
	}

	void post(AWTEvent e) throws Exception {
		on(() -> ((Component) e.getSource()).dispatchEvent(e));
	}

	/**
	 * A press then a release with a click count of 1; no MOUSE_CLICKED event is sent.
	 */
	void click(int x, int y, int modifiers) throws Exception {
		post(new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, 0, modifiers, x, y, 1, false));
		post(new MouseEvent(grid, MouseEvent.MOUSE_RELEASED, 0, modifiers, x, y, 1, false));
	}

	void clickCell(int row, int col) throws Exception {
		// Clicks 5 pixels inside the cell's top-left corner; a negative column clicks at x 5, the
		// row heading. For a column starting at x 60 the click is at 65.
		click(col < 0 ? 5 : grid.columnX(col) + 5, grid.rowY(row) + 5, 0);
	}

	/**
	 * Sends one KEY_PRESSED per character with VK_UNDEFINED as its code and no KEY_TYPED, so "\n"
	 * and the escape character "\033" reach the grid as plain key characters.
	 */
	void type(String text) throws Exception {
		for (char c : text.toCharArray())
			post(new KeyEvent(grid, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, c));
	}

	/**
	 * Fires every toolbar button with this label; an unknown label does nothing and raises no
	 * error.
	 */
	void toolbar(String label) throws Exception {
		for (Component c : grid.toolbar.getComponents())
			if (c instanceof Button && ((Button) c).getLabel().equals(label))
				post(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, label));
	}

	String text(int row, int col) throws Exception {
		return grid.dataSource.readData(row, col).toString();
	}

	/** Read on the event thread: blank headings share one data object that painting rewrites. */
	String heading(int row) throws Exception {
		String[] text = new String[1];
		on(() -> text[0] = grid.rowHeadings.getData(row, 0).toString());
		return text[0];
	}

	void paint() throws Exception {
		// Paints into an off-screen image of the frame's size, so the painting code runs without
		// the screen.
		on(() -> grid.paint(new BufferedImage(700, 400, BufferedImage.TYPE_INT_RGB).getGraphics()));
	}

	void showCities() throws Exception {
		sql("CREATE TABLE city(id INT PRIMARY KEY, name VARCHAR(20))",
			"INSERT INTO city VALUES (1, 'Oslo'), (2, 'Lima'), (3, 'Kyoto')");
		RelationView rv = view("SELECT id, name FROM city ORDER BY id");
		show(() -> grid.setRelationView(rv));
	}

	@Test
	public void gridOnMemory() throws Exception {
		show(() -> {
			// setHeading numbers columns from 1, while colHeadings.toString takes a 0-based index:
			// column 2, "City", is at index 1.
			grid.createColumns(2);
			grid.setHeading("Name", 1, 8);
			grid.setHeading("City", 2, 8);
			grid.appendRow();
			grid.appendRow();
		});
		assertEquals("City", grid.colHeadings.toString(0, 1));
		clickCell(1, 0);
		type("Ann");
		assertEquals("Ann", text(1, 0));
		// Row headings count from 1, so row index 1 shows "2".
		assertEquals("2", heading(1));

		// Inserting at index 1 pushes "Ann" down to index 2 and makes 3 rows; deleting index 1
		// brings her back.
		on(() -> grid.insertRow(1));
		assertEquals(3, grid.dataSource.rows());
		assertEquals("Ann", text(2, 0));
		on(() -> grid.deleteRow(1));
		assertEquals("Ann", text(1, 0));

		// A click in the row heading selects the row, and getSelectedRows gives it counted from 1:
		// row index 1 gives {2}.
		clickCell(1, -1);
		assertArrayEquals(new int[] {2}, grid.getSelectedRows());
		// A shift-click on the heading of row index 0 stretches the selection to both rows, {1,
		// 2}.
		click(5, grid.rowY(0) + 5, InputEvent.SHIFT_DOWN_MASK);
		assertArrayEquals(new int[] {1, 2}, grid.getSelectedRows());
	}

	@Test
	public void gridOnView() throws Exception {
		sql("CREATE TABLE city(id INT PRIMARY KEY, name VARCHAR(20), people INT)",
			"INSERT INTO city VALUES (1, 'Oslo', 7), (2, 'Lima', 9), (3, 'Kyoto', 14)");
		// BIG is computed, so the grid is expected to mark it as not editable.
		RelationView rv = view("SELECT id, name, people, UPPER(name) AS big FROM city ORDER BY id");
		TextField name = new TextField();
		name.setBinding(rv, "NAME");
		show(() -> grid.setRelationView(rv));
		assertEquals("NAME", grid.colHeadings.toString(0, 1));
		// The integer PEOPLE column gets align value 2 and the text NAME column 0.
		assertEquals(2, grid.aligns[2]);
		assertEquals(0, grid.aligns[1]);
		assertFalse(grid.editable[3]);
		// Rows bound to a view show their record number in angle brackets.
		assertEquals("<1>", heading(0));

		clickCell(2, 1);
		// Records are counted from 1, so row index 2 is record 3, and the bound TextField follows
		// it.
		assertEquals(3, rv.getCurrentRecordNumber());
		assertEquals("Kyoto", name.getText());
		// The click lands at the left of the text, so "X" goes in front and Save writes "XKyoto".
		type("X");
		toolbar("Save");
		assertEquals("XKyoto", read("SELECT name FROM city WHERE id = 3"));

		on(() -> grid.setCurrentCell(1, 2));
		type("Rome\n");
		assertEquals("Rome", name.getText());
		toolbar("Undo");
		assertEquals("Oslo", text(0, 1));

		on(() -> grid.setCurrentCell(2, 1));
		toolbar("Delete");
		// A deleted row keeps its heading until saved, marked with a star; Save then removes it,
		// leaving 2 rows.
		assertEquals("<2*>", heading(1));
		toolbar("Save");
		assertEquals(2L, read("SELECT COUNT(*) FROM city"));

		assertEquals(1, grid.getCurrentCellCoordinates().row);
		// An empty Goto field leaves the current row where it is.
		grid.gotoField.setText("");
		toolbar("Goto");
		assertEquals(1, grid.getCurrentCellCoordinates().row);
		// Goto takes a record number; after Lima's deletion, record 2 is Kyoto, which the bound
		// field now shows.
		grid.gotoField.setText("2");
		toolbar("Goto");
		assertEquals("XKyoto", name.getText());
	}

	@Test
	public void escapeGoesBackToTheTextTheCellHadWhenLeft() throws Exception {
		show(() -> {
			grid.createColumns(2);
			grid.appendRow();
		});
		clickCell(0, 0);
		// The cell is left holding "Cy", then entered again; escape after typing "x" goes back to
		// "Cy", the text the cell had when it was left.
		type("Cy");
		clickCell(0, 1);
		clickCell(0, 0);
		type("x\033");
		assertEquals("Cy", text(0, 0));
	}

	@Test
	public void deletedOrClearedRowsLeaveNoTextInTheMatrixCache() throws Exception {
		show(() -> {
			grid.createColumns(2);
			for (int i = 0; i < 4; i++)
				grid.appendRow();
			grid.dataSource.setText(3, 0, "Dee");
		});
		on(() -> {
			grid.deleteRow(4);
			grid.appendRow();
			grid.dataSource.setText(3, 0, "Eve");
		});
		assertEquals("", text(3, 1)); // moves the matrix's cache off the removed row
		assertEquals("Eve", text(3, 0));
		on(() -> grid.clear());
		assertEquals("", text(3, 0));
	}

	@Test
	public void clickAndSelectionInTheCellText() throws Exception {
		show(() -> {
			grid.createColumns(1);
			grid.appendRow();
			grid.dataSource.setText(0, 0, "Oslo");
		});
		click(grid.columnX(0) + 9, grid.rowY(0) + 5, 0); // left half of the "O"
		type("X");
		assertEquals("XOslo", text(0, 0));
		type("abcdefghijklmnopqrstuvwxyz"); // scrolls the text left
		post(new KeyEvent(grid, KeyEvent.KEY_PRESSED, 0, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
		paint(); // draws the selection made from right to left
	}

	@Test
	public void autoNumberAndImageCells() throws Exception {
		BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		DefaultDataSource ds = new DefaultDataSource(null, true);
		show(() -> {
			grid.setDataSource(ds);
			grid.createColumns(2);
			grid.appendRow();
			// Auto-numbering starting at 1 makes column 0 show the row number, so row index 0
			// reads "1".
			ds.doAutoNumbering(true, 1);
			ds.setData(0, 1, new ImageStringData(ds, image));
		});
		paint();
		assertEquals("1", text(0, 0));
		assertEquals("", ds.toString(0, 0)); // the number is not stored in the cell
		assertEquals(Data.IMAGE, grid.dataSource.readData(0, 1).type());
	}

	@Test
	public void undoDropsTheTextTypedInTheCell() throws Exception {
		showCities();
		clickCell(0, 1);
		type("zz");
		toolbar("Undo");
		assertEquals("Oslo", text(0, 1));
	}

	@Test
	public void deleteDropsTheTextTypedInItsRow() throws Exception {
		showCities();
		clickCell(1, 1);
		type("zz");
		toolbar("Delete");
		toolbar("Save");
		assertEquals(2L, read("SELECT COUNT(*) FROM city"));
	}

	@Test
	public void restartWhileTypingDrawsTheDataReadAgain() throws Exception {
		showCities();
		// Clicks 5 pixels before column 2 starts, near the right end of the NAME cell, so the
		// caret goes after "Oslo" and the typing makes "Oslograd".
		click(grid.columnX(2) - 5, grid.rowY(0) + 5, 0);
		type("grad");
		toolbar("Restart");
		paint(); // throws if the caret is left beyond the text read again
	}
}
