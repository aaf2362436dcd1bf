package ralveno.gui.jedit;

import org.gjt.sp.jedit.jEdit;

/** Starts the real jEdit once in the test JVM, so its property store is live. Needs a display. */
class JEditHost {
  /**
   * Read and set only inside the synchronized start, so jEdit.main runs once per JVM.
   */
  private static boolean started;

  static synchronized void start() {
    if (!started) {
      // Starts jEdit without GUI, user settings, server, plugins, startup scripts or splash.
      jEdit.main(new String[] {"-nogui", "-nosettings", "-noserver", "-noplugins",
          "-nostartupscripts", "-nosplash"});
      started = true;
    }
  }
}
