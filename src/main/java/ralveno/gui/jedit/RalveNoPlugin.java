package ralveno.gui.jedit;

import ralveno.Document;
import ralveno.DocumentList;
import ralveno.external.EditorDocument;

import org.gjt.sp.jedit.Buffer;
import org.gjt.sp.jedit.EditPlugin;

/**
 * The plugin's core class, named in RalveNo.props. It holds the plugin's document list, which
 * the documents window shows and the actions of actions.xml change.
 */
public class RalveNoPlugin extends EditPlugin {
  /**
   * Static, so one list is shared by every caller and every test in the JVM.
   */
  public static final DocumentList documents = new DocumentList();

  /** Adds the buffer to the list as a document with no mutex owner. */
  public static void addBuffer(Buffer buffer) {
    // The document takes the buffer's name, and "#" marks that nobody owns it.
    documents.add(new Document(buffer.getName(), "#", new JEditEditorDocument(buffer)));
  }

  /** Removes the documents over the buffer from the list. */
  public static void removeBuffer(Buffer buffer) {
    // Walks backwards so that removing row i leaves the rows still to visit in place; every match
    // is removed, each with its own delete event.
    for (int i = documents.size() - 1; i >= 0; i--) {
      EditorDocument editorDoc = documents.get(i).getEditorDocument();
      // Documents with a null editor document fail instanceof and are kept.
      if (editorDoc instanceof JEditEditorDocument
          && ((JEditEditorDocument) editorDoc).getBuffer() == buffer) {
        documents.remove(i);
      }
    }
  }
}
