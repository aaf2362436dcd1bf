/*
 * Checks the highlight option pane's round trip of user and colour pairs, stored as a count plus
 * numbered "user." and "col." properties under the colors prefix, and of its four check boxes.
 * openPane writes the pairs before init, so each test starts from a known list in colorModel. The
 * tests cover loading pairs as rows of name and Color, saving an edited list compactly without
 * leftover keys, leaving an unchanged list's properties untouched, ignoring a double click with no
 * selected row, and storing unticked boxes.
 */
package ralveno.gui.jedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;

import org.gjt.sp.jedit.jEdit;
import org.junit.BeforeClass;
import org.junit.Test;

public class RalveNoHighlightOptionPaneTest {
  private static final String P = "ralveno.settings.highlight.";
  private static final String COLORS = P + "colors.";

  @BeforeClass
  public static void startJEdit() {
    JEditHost.start();
  }

  private static RalveNoHighlightOptionPane openPane(String... usersAndColors) {
    // Arguments alternate user and colour, so four arguments give a count of 2 with pairs 0 and 1;
    // no arguments give an empty list.
    jEdit.setIntegerProperty(COLORS + "count", usersAndColors.length / 2);
    for (int i = 0; i < usersAndColors.length / 2; i++) {
      jEdit.setProperty(COLORS + "user." + i, usersAndColors[2 * i]);
      jEdit.setProperty(COLORS + "col." + i, usersAndColors[2 * i + 1]);
    }
    RalveNoHighlightOptionPane pane = new RalveNoHighlightOptionPane();
    pane.init();
    return pane;
  }

  @Test
  public void storedPairsLoadIntoTheTable() {
    // The stored hex strings are expected as Color values: "#ff0000" is Color.RED, "#0000ff"
    // Color.BLUE.
    RalveNoHighlightOptionPane pane = openPane("ann", "#ff0000", "bob", "#0000ff");
    assertEquals(2, pane.colorModel.getRowCount());
    assertEquals("ann", pane.colorModel.getValueAt(0, 0));
    assertEquals(Color.RED, pane.colorModel.getValueAt(0, 1));
    assertEquals("bob", pane.colorModel.getValueAt(1, 0));
    assertEquals(Color.BLUE, pane.colorModel.getValueAt(1, 1));
  }

  @Test
  public void changedListIsWrittenBackWithoutStalePairs() {
    RalveNoHighlightOptionPane pane = openPane("ann", "#ff0000", "bob", "#00ff00", "cid", "#0000ff");
    // Traced: ann,bob,cid, then without row 0 bob,cid; replace(1) gives bob,dan; add gives
    // bob,dan,eve; remove(2) gives bob,dan.
    pane.colorModel.remove(0);
    pane.colorModel.replace(1, pane.new UserColor("dan", Color.BLACK));
    pane.colorModel.add(pane.new UserColor("eve", Color.WHITE));
    pane.colorModel.remove(2);
    pane.save();
    // Three pairs were stored before, so index 2 is left over and must be deleted, not kept.
    assertEquals(2, jEdit.getIntegerProperty(COLORS + "count", -1));
    assertEquals("bob", jEdit.getProperty(COLORS + "user.0"));
    assertEquals(Color.GREEN, jEdit.getColorProperty(COLORS + "col.0"));
    assertEquals("dan", jEdit.getProperty(COLORS + "user.1"));
    assertEquals(Color.BLACK, jEdit.getColorProperty(COLORS + "col.1"));
    assertNull(jEdit.getProperty(COLORS + "user.2"));
    assertNull(jEdit.getProperty(COLORS + "col.2"));
  }

  @Test
  public void unchangedListLeavesThePropertiesAsTheyWere() {
    RalveNoHighlightOptionPane pane = openPane("ann", "#ff0000");
    // Nothing was edited, so save is expected to leave the stored strings as written.
    pane.save();
    // a rewrite would store the colour in jEdit's own longer form
    assertEquals("#ff0000", jEdit.getProperty(COLORS + "col.0"));
    assertEquals("ann", jEdit.getProperty(COLORS + "user.0"));
  }

  @Test
  public void doubleClickWithNoRowSelectedEditsNothing() {
    RalveNoHighlightOptionPane pane = openPane("ann", "#ff0000");
    // A two-click event at (5, 5); init selects no row, so no entry may change.
    pane.colorTable.dispatchEvent(new MouseEvent(pane.colorTable, MouseEvent.MOUSE_CLICKED, 0, 0,
        5, 5, 2, false));
    assertEquals("ann", pane.colorModel.getValueAt(0, 0));
  }

  @Test
  public void checkBoxesRoundTrip() {
    // Order must match the boxes array below.
    String[] keys = {"activate", "activate-tooltip", "draw-full-line-ends", "invert-foreground-color"};
    for (String key : keys) {
      jEdit.setBooleanProperty(P + key, true);
    }
    // No pairs: count 0, only the check boxes matter here.
    RalveNoHighlightOptionPane pane = openPane();
    JCheckBox[] boxes = {pane.chActivate, pane.chActivateTooltips, pane.chFullLineEnds,
        pane.chInvertForeground};
    for (int i = 0; i < keys.length; i++) {
      assertTrue(keys[i], boxes[i].isSelected());
      boxes[i].setSelected(false);
    }
    pane.save();
    for (String key : keys) {
      // The fallback true means only a stored false passes.
      assertFalse(key, jEdit.getBooleanProperty(P + key, true));
    }
  }
}
