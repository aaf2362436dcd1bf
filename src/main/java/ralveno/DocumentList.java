/*
 * Keeps an ordered list of documents and tells every registered listener about each change as an
 * inclusive row range, so a view such as a table model can mirror it. add appends and reports the
 * new last index; remove drops one index and reports that same index once the list has shrunk.
 */
package ralveno;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugin's list of documents. Every listener is told which rows were inserted or deleted.
 */
public class DocumentList {
  public interface DocumentListListener {
    void inserted(int from, int to);

    void deleted(int from, int to);

    void updated(int from, int to);
  }

  private final List<Document> documents = new ArrayList<Document>();
  private final List<DocumentListListener> listeners = new ArrayList<DocumentListListener>();

  public void addListener(DocumentListListener listener) {
    listeners.add(listener);
  }

  public int size() {
    return documents.size();
  }

  public Document get(int index) {
    return documents.get(index);
  }

  public void add(Document document) {
    documents.add(document);
    // The document was appended at the end, so its row is the last index: a list of two becomes
    // three and reports inserted(2, 2).
    int index = documents.size() - 1;
    for (DocumentListListener listener : listeners) {
      listener.inserted(index, index);
    }
  }

  public void remove(int index) {
    // An index out of range throws here, before any listener is told.
    documents.remove(index);
    for (DocumentListListener listener : listeners) {
      listener.deleted(index, index);
    }
  }
}
