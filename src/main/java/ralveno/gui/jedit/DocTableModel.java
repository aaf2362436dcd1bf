/*
 * Presents a DocumentList as a three-column Swing table of editor path, document name and mutex
 * owner. The model registers itself as the list's listener in the constructor, so each inserted,
 * deleted or updated range is forwarded unchanged as the matching table event.
 */
package ralveno.gui.jedit;

import ralveno.DocumentList;
import ralveno.external.EditorDocument;

import javax.swing.table.AbstractTableModel;

import org.gjt.sp.jedit.jEdit;

public class DocTableModel extends AbstractTableModel implements DocumentList.DocumentListListener {
  private DocumentList documents;
  private String[] columnNames;

  public DocTableModel(DocumentList documents) {
    super();
    this.documents = documents;
    documents.addListener(this);
    // Captions come from the properties ralveno.strings.doctable.caption0 to caption2, and a
    // missing one shows as _0_, _1_ or _2_.
    columnNames = new String[3];
    for (int i = 0; i < columnNames.length; i++) {
      columnNames[i] = jEdit.getProperty("ralveno.strings.doctable.caption"
          + i, "_" + i + "_");
    }
  }

  /**
   * Marks every row as changed so the owner column is redrawn. On an empty list it does nothing,
   * because size() - 1 would be -1 and give an invalid range.
   */
  public void updateMutex() {
    if (documents.size() > 0) {
      updated(0, documents.size() - 1);
    }
  }

  public int getColumnCount() {
    return columnNames.length;
  }

  public String getColumnName(int col) {
    return columnNames[col];
  }

  /**
   * Every column is reported as String.
   */
  public Class getColumnClass(int c) {
    return String.class;
  }

  public int getRowCount() {
    return documents.size();
  }

  public Object getValueAt(int row, int col) {
    Object result = null;
    if (col == 0) {
      EditorDocument editorDoc = documents.get(row).getEditorDocument();
      // A document without an editor document shows an empty path instead of null.
      result = (editorDoc != null ? editorDoc.getPath() : "");
    } else if (col == 1) {
      result = documents.get(row).getName();
    } else if (col == 2) {
      // The owner "#" is treated as no owner and shown as the localized "none" string.
      if (documents.get(row).getMutexOwner().equals("#")) {
        result = jEdit.getProperty("ralveno.strings.docstatus.none",
            "_none_");
      } else {
        result = documents.get(row).getMutexOwner();
      }
    } else {
      result = "";
    }
    return result;
  }

  public void inserted(int from, int to) {
    fireTableRowsInserted(from, to);
  }

  public void deleted(int from, int to) {
    fireTableRowsDeleted(from, to);
  }

  public void updated(int from, int to) {
    fireTableRowsUpdated(from, to);
  }
}
