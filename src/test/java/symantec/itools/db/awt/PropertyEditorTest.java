/*
 * Checks that the editors for sessions, connection infos and relation views turn a name into an
 * object and back. The text "null" gives a null value, and setting the object again restores the
 * name for both getAsText and the Java initialization string.
 */
package symantec.itools.db.awt;

import static org.junit.Assert.*;

import java.beans.PropertyEditor;
import org.junit.Test;
import symantec.itools.db.pro.ConnectionInfo;
import symantec.itools.db.pro.RelationView;
import symantec.itools.db.pro.Session;

public class PropertyEditorTest {
	@Test
	public void editorsTurnNamesIntoObjectsAndBack() throws Exception {
		PropertyEditor[] editors = {new SessionEditor(), new ConnectionInfoEditor(), new RelationViewEditor()};
		for (PropertyEditor e : editors) {
			e.setAsText("main");
			Object value = e.getValue();
			// The value made from "main" is kept first, so it can be set back after "null" clears
			// the editor.
			e.setAsText("null");
			assertNull(e.getValue());
			e.setValue(value);
			assertEquals("main", e.getAsText());
			assertEquals("main", e.getJavaInitializationString());
		}
		assertEquals("main", ((Session) editors[0].getValue()).getName());
		assertEquals("main", ((ConnectionInfo) editors[1].getValue()).getName());
		assertEquals("main", ((RelationView) editors[2].getValue()).getName());
	}
}
