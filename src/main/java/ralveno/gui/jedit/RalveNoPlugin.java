package ralveno.gui.jedit;

import org.gjt.sp.jedit.EditPlugin;

/**
 * The plugin's core class, named in RalveNo.props.
 */
public class RalveNoPlugin extends EditPlugin {
}
