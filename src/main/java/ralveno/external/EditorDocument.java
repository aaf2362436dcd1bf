package ralveno.external;

/**
 * The editor's side of a document: the text the editor holds for it.
 */
public interface EditorDocument {
  /**
   * JEditEditorDocument gives the path of its jEdit buffer.
   */
  String getPath();
}
