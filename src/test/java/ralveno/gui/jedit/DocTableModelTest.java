/*
 * Checks that a DocTableModel over a document list shows each document as a row and turns list
 * changes into table events. The expected columns are the path (empty without an editor document),
 * the name, and the mutex owner, where the no-owner mark "#" shows as the docstatus.none text. The
 * first test uses the plugin's shared static list, so its expected row numbers assume that list
 * starts empty.
 */
package ralveno.gui.jedit;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.TableModelEvent;

import org.gjt.sp.jedit.Buffer;
import org.gjt.sp.jedit.jEdit;
import org.junit.BeforeClass;
import org.junit.Test;

import ralveno.Document;
import ralveno.DocumentList;

public class DocTableModelTest {
  @BeforeClass
  public static void startJEdit() {
    JEditHost.start();
    // Fixes the no-owner text so column 2 of a "#" document can be compared with "none".
    jEdit.setProperty("ralveno.strings.docstatus.none", "none");
  }

  /** Records each table event as "type first last". */
  private static List<String> listen(DocTableModel model) {
    final List<String> events = new ArrayList<String>();
    // Type and rows as one string let a whole event sequence be compared with one list.
    model.addTableModelListener(e -> events.add(e.getType() + " " + e.getFirstRow() + " " + e.getLastRow()));
    return events;
  }

  @Test
  public void pluginBuffersBecomeRowsAndRowEvents() throws Exception {
    DocTableModel model = new DocTableModel(RalveNoPlugin.documents);
    List<String> events = listen(model);
    File file = File.createTempFile("ralveno", ".txt");
    // A real buffer over a temp file gives addBuffer a path and name known to the test.
    Buffer buffer = jEdit.openTemporary(null, null, file.getPath(), false);
    RalveNoPlugin.addBuffer(buffer);
    // No editor document here, so column 0 is expected to be empty and the owner "ann" to show as
    // it is.
    RalveNoPlugin.documents.add(new Document("loose", "ann", null));
    assertEquals(2, model.getRowCount());
    assertEquals(file.getPath(), model.getValueAt(0, 0));
    assertEquals(file.getName(), model.getValueAt(0, 1));
    assertEquals("none", model.getValueAt(0, 2));
    assertEquals("", model.getValueAt(1, 0));
    assertEquals("ann", model.getValueAt(1, 2));
    // Only the document over this buffer goes, so "loose" moves up to row 0 and one DELETE for row
    // 0 follows the two INSERTs.
    RalveNoPlugin.removeBuffer(buffer);
    assertEquals(1, model.getRowCount());
    assertEquals("loose", model.getValueAt(0, 1));
    assertEquals(Arrays.asList(TableModelEvent.INSERT + " 0 0", TableModelEvent.INSERT + " 1 1",
        TableModelEvent.DELETE + " 0 0"), events);
  }

  @Test
  public void updateMutexRefreshesAllRowsAndNothingOnAnEmptyList() {
    DocumentList documents = new DocumentList();
    DocTableModel model = new DocTableModel(documents);
    List<String> events = listen(model);
    // With no rows there is no range to refresh, so no event is expected.
    model.updateMutex();
    assertEquals(0, events.size());
    documents.add(new Document("a", "#", null));
    documents.add(new Document("b", "#", null));
    // Drops the two INSERT events so only the refresh is checked: one UPDATE over rows 0 to 1.
    events.clear();
    model.updateMutex();
    assertEquals(Arrays.asList(TableModelEvent.UPDATE + " 0 1"), events);
  }
}
