package ralveno;

import ralveno.external.EditorDocument;

/**
 * A document of the plugin's list. The mutex owner "#" means that nobody owns it; the editor
 * document is null while the document has no buffer in the editor.
 */
public class Document {
  private final String name;
  private final String mutexOwner;
  private final EditorDocument editorDocument;

  /**
   * Stores the arguments as given with no checks; a null owner stays null and is not read as "#".
   */
  public Document(String name, String mutexOwner, EditorDocument editorDocument) {
    this.name = name;
    this.mutexOwner = mutexOwner;
    this.editorDocument = editorDocument;
  }

  public String getName() {
    return name;
  }

  public String getMutexOwner() {
    return mutexOwner;
  }

  public EditorDocument getEditorDocument() {
    return editorDocument;
  }
}
