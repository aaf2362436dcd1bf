/*
 * Checks that the general option pane loads the "ralveno.settings." properties into its check
 * boxes and spinner models and writes changes back under the same keys. BOOLEANS and INTEGERS
 * follow the order in which boxes() and models() return the controls, so index i pairs a key with
 * its control. The last box, for no-buffer-reload, shows the inverse of its property. Both tests
 * run against the live jEdit property store started by JEditHost, and the first unsets every key
 * so it does not depend on what another test stored.
 */
package ralveno.gui.jedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JCheckBox;
import javax.swing.SpinnerNumberModel;

import org.gjt.sp.jedit.jEdit;
import org.junit.BeforeClass;
import org.junit.Test;

public class RalveNoGeneralOptionPaneTest {
  private static final String P = "ralveno.settings.";
  /**
   * Order must match boxes(); the last entry is the inverted one.
   */
  private static final String[] BOOLEANS = {"insertqueue.activate", "irc_queue.activate",
      "ask-save-location", "auto-save.onjoin", "auto-save.onrelease", "auto-close.onleave",
      "auto-close.onremovedoc", "auto-scroll", "no-buffer-reload"};
  /**
   * Order must match models().
   */
  private static final String[] INTEGERS = {"insertqueue.maxchars",
      "insertqueue.maxmilliseconds", "irc_queue.intervallsec", "irc_queue.maxbytesperintervall",
      "irc_queue.maxlinesperintervall", "auto-release", "join-timeout"};

  @BeforeClass
  public static void startJEdit() {
    JEditHost.start();
  }

  private static RalveNoGeneralOptionPane openPane() {
    RalveNoGeneralOptionPane pane = new RalveNoGeneralOptionPane();
    pane.init();
    return pane;
  }

  private static JCheckBox[] boxes(RalveNoGeneralOptionPane p) {
    return new JCheckBox[] {p.chInsertQueueActivate, p.chIrcQueueActivate, p.chAskSaveLocation,
        p.chSaveOnJoin, p.chSaveOnRelease, p.chAutoCloseOnLeave, p.chAutoCloseOnRemoveDoc,
        p.chAutoScroll, p.chNoBufferReload};
  }

  private static SpinnerNumberModel[] models(RalveNoGeneralOptionPane p) {
    return new SpinnerNumberModel[] {p.spnmMaxChars, p.spnmMaxMilliSec, p.spnmIntervall,
        p.spnmMaxBytes, p.spnmMaxLines, p.spnmAutoRelease, p.spnmJoinTimeout};
  }

  @Test
  public void unsetSettingsGiveTheDefaults() {
    for (String key : BOOLEANS) {
      // With the key gone the pane must fall back on its own default.
      jEdit.unsetProperty(P + key);
    }
    for (String key : INTEGERS) {
      jEdit.unsetProperty(P + key);
    }
    RalveNoGeneralOptionPane pane = openPane();
    // Defaults in INTEGERS order, e.g. insertqueue.maxchars 10 and join-timeout 120; auto-release
    // defaults to 0.
    int[] defaults = {10, 2500, 10, 2000, 10, 0, 120};
    SpinnerNumberModel[] models = models(pane);
    for (int i = 0; i < defaults.length; i++) {
      assertEquals(INTEGERS[i], defaults[i], models[i].getNumber().intValue());
    }
    JCheckBox[] boxes = boxes(pane);
    // Stops one short because an unset no-buffer-reload shows as a ticked box.
    for (int i = 0; i < boxes.length - 1; i++) {
      assertFalse(BOOLEANS[i], boxes[i].isSelected());
    }
    assertTrue("buffers are reloaded by default", pane.chNoBufferReload.isSelected());
  }

  @Test
  public void storedValuesAreShownAndChangesWrittenBackUnderTheSameKeys() {
    // Every stored value differs from its default, so a matching spinner proves the property was
    // read.
    int[] stored = {20, 3000, 15, 2500, 12, 5, 60};
    for (int i = 0; i < INTEGERS.length; i++) {
      jEdit.setIntegerProperty(P + INTEGERS[i], stored[i]);
    }
    for (String key : BOOLEANS) {
      jEdit.setBooleanProperty(P + key, true);
    }
    RalveNoGeneralOptionPane pane = openPane();
    SpinnerNumberModel[] models = models(pane);
    JCheckBox[] boxes = boxes(pane);
    for (int i = 0; i < INTEGERS.length; i++) {
      assertEquals(INTEGERS[i], stored[i], models[i].getNumber().intValue());
      // Each spinner is raised by one, e.g. 20 to 21, so save must write the new value, not the
      // loaded one.
      models[i].setValue(stored[i] + 1);
    }
    for (int i = 0; i < boxes.length; i++) {
      // the last box shows the inverse of no-buffer-reload
      assertEquals(BOOLEANS[i], i < boxes.length - 1, boxes[i].isSelected());
      // Flipping unticks the first eight boxes and ticks the last, which stored true showed
      // unticked.
      boxes[i].setSelected(!boxes[i].isSelected());
    }
    pane.save();
    for (int i = 0; i < INTEGERS.length; i++) {
      // The -1 fallback makes a key that save did not write fail the check.
      assertEquals(INTEGERS[i], stored[i] + 1, jEdit.getIntegerProperty(P + INTEGERS[i], -1));
    }
    // every flipped box stores false: the ticked reload box stores the inverse
    for (String key : BOOLEANS) {
      assertFalse(key, jEdit.getBooleanProperty(P + key, true));
    }
  }
}
