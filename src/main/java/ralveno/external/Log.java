package ralveno.external;

/**
 * The plugin's logging, handed on to jEdit's activity log.
 */
public class Log {
  public static void debug(Object source, String message) {
    // Always logs at jEdit's DEBUG level, with the source passed on unchanged.
    org.gjt.sp.util.Log.log(org.gjt.sp.util.Log.DEBUG, source, message);
  }
}
