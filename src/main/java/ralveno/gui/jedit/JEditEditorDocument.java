/*
 * Wraps a jEdit buffer as an editor document and exposes the buffer, so plugin code can match
 * documents to a buffer by identity.
 */
package ralveno.gui.jedit;

import ralveno.external.EditorDocument;

import org.gjt.sp.jedit.Buffer;

/**
 * The editor document of a jEdit buffer.
 */
public class JEditEditorDocument implements EditorDocument {
  private final Buffer buffer;

  public JEditEditorDocument(Buffer buffer) {
    this.buffer = buffer;
  }

  public Buffer getBuffer() {
    return buffer;
  }

  public String getPath() {
    return buffer.getPath();
  }
}
