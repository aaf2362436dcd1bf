/*
 * Builds a jEdit option pane for the plugin's general settings and writes those settings back to
 * jEdit's properties. _init reads each "ralveno.settings." property, with a fallback default where
 * one is given, into a check box or a bounded spinner, grouped under four separators. _save copies
 * every control back to the same property. _save reads the fields that _init creates, so it must
 * run after _init. Label and tooltip text comes from "ralveno.strings." properties, with the raw
 * key as fallback.
 */
package ralveno.gui.jedit;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.gjt.sp.jedit.AbstractOptionPane;
import org.gjt.sp.jedit.jEdit;

public class RalveNoGeneralOptionPane extends AbstractOptionPane
{
    /**
     * Each check box mirrors one boolean setting. chNoBufferReload holds the inverse of its
     * setting.
     */
    protected JCheckBox
            chInsertQueueActivate,
            chIrcQueueActivate,
            chAskSaveLocation,
            chSaveOnJoin,
            chSaveOnRelease,
            chAutoCloseOnLeave,
            chAutoCloseOnRemoveDoc,
            chAutoScroll,
            chNoBufferReload;
    protected JSpinner
            spMaxChars,
            spMaxMilliSec,
            spIntervall,
            spMaxBytes,
            spMaxLines,
            spAutoRelease,
            spJoinTimeout;
    /**
     * _save reads values through these models rather than through the spinners. Each model bounds
     * its spinner, and a null maximum leaves it unbounded.
     */
    protected SpinnerNumberModel
            spnmMaxChars,
            spnmMaxMilliSec,
            spnmIntervall,
            spnmMaxBytes,
            spnmMaxLines,
            spnmAutoRelease,
            spnmJoinTimeout;


    public RalveNoGeneralOptionPane()
    {
        // The name given to AbstractOptionPane identifies this pane to jEdit.
        super("ralveno.general");
    }

    /**
     * Adds a label and a component that share one tooltip. Both texts are looked up under
     * "ralveno.strings." plus the given property.
     */
    protected void addLabeledComponent(String property, JComponent comp)
    {
        // If no text property exists, the label shows the bare key, for example
        // "options.join-timeout".
        JLabel label = new JLabel(jEdit.getProperty("ralveno.strings." + property, property));
        final String tooltip = jEdit.getProperty("ralveno.strings." + property + ".tooltip", property + ".tooltip");
        label.setToolTipText(tooltip);
        comp.setToolTipText(tooltip);
        addComponent(label, comp);
    }

    /**
     * The check box carries its own text, so it is added as a single component without a separate
     * label. It uses the same lookup and fallback as addLabeledComponent.
     */
    protected void addCheckBox(String property, JCheckBox chbox)
    {
        chbox.setText(jEdit.getProperty("ralveno.strings." + property, property));
        chbox.setToolTipText(jEdit.getProperty("ralveno.strings." + property + ".tooltip", property + ".tooltip"));
        addComponent(chbox);
    }

    /**
     * Components appear in the pane in the order they are added here. Each integer setting gets a
     * default for when its property is missing.
     */
    protected void _init()
    {
        addSeparator("ralveno.strings.options.insertqueue");

        chInsertQueueActivate = new JCheckBox();
        // getBooleanProperty without a default yields false when the property is unset, so every
        // check box starts unchecked on a fresh install.
        chInsertQueueActivate.setSelected(jEdit.getBooleanProperty("ralveno.settings.insertqueue.activate"));
        addCheckBox("options.insertqueue.activate", chInsertQueueActivate);

        // The stored value must lie within min..max. Otherwise the SpinnerNumberModel constructor
        // throws IllegalArgumentException; a stored 500 here, above the maximum of 450, would
        // abort _init.
        Integer value = new Integer(jEdit.getIntegerProperty("ralveno.settings.insertqueue.maxchars", 10));
        Integer min = new Integer(0);
        Integer max = new Integer(450);
        Integer step = new Integer(1);
        spnmMaxChars = new SpinnerNumberModel(value, min, max, step);
        spMaxChars = new JSpinner(spnmMaxChars);
        addLabeledComponent("options.insertqueue.maxchars", spMaxChars);

        value = new Integer(jEdit.getIntegerProperty("ralveno.settings.insertqueue.maxmilliseconds", 2500));
        min = new Integer(0);
        max = new Integer(10000);
        // The step of 10 applies only to the arrow buttons. A typed value such as 2505 is still
        // accepted within 0..10000.
        step = new Integer(10);
        spnmMaxMilliSec = new SpinnerNumberModel(value, min, max, step);
        spMaxMilliSec = new JSpinner(spnmMaxMilliSec);
        addLabeledComponent("options.insertqueue.maxmilliseconds", spMaxMilliSec);

        addSeparator("ralveno.strings.options.irc_queue");

        chIrcQueueActivate = new JCheckBox();
        chIrcQueueActivate.setSelected(jEdit.getBooleanProperty("ralveno.settings.irc_queue.activate"));
        addCheckBox("options.irc_queue.activate", chIrcQueueActivate);

        value = new Integer(jEdit.getIntegerProperty("ralveno.settings.irc_queue.intervallsec", 10));
        min = new Integer(0);
        // A null maximum leaves the interval without an upper bound, so only the lower bound of 0
        // is checked.
        max = null;
        step = new Integer(1);
        spnmIntervall = new SpinnerNumberModel(value, min, max, step);
        spIntervall = new JSpinner(spnmIntervall);
        addLabeledComponent("options.irc_queue.intervallsec", spIntervall);

        value = new Integer(jEdit.getIntegerProperty("ralveno.settings.irc_queue.maxbytesperintervall", 2000));
        // A stored byte limit below 100 would make the model constructor throw, just as an
        // out-of-range value would for the character limit.
        min = new Integer(100);
        max = null;
        step = new Integer(10);
        spnmMaxBytes = new SpinnerNumberModel(value, min, max, step);
        spMaxBytes = new JSpinner(spnmMaxBytes);
        addLabeledComponent("options.irc_queue.maxbytesperintervall", spMaxBytes);

        value = new Integer(jEdit.getIntegerProperty("ralveno.settings.irc_queue.maxlinesperintervall", 10));
        // The minimum of 1 keeps the line limit from being set to zero in the spinner.
        min = new Integer(1);
        max = null;
        step = new Integer(1);
        spnmMaxLines = new SpinnerNumberModel(value, min, max, step);
        spMaxLines = new JSpinner(spnmMaxLines);
        addLabeledComponent("options.irc_queue.maxlinesperintervall", spMaxLines);

        addSeparator("ralveno.strings.options.save-close");

        chAskSaveLocation = new JCheckBox();
        chAskSaveLocation.setSelected(jEdit.getBooleanProperty("ralveno.settings.ask-save-location"));
        addCheckBox("options.ask-save-location", chAskSaveLocation);
        chSaveOnJoin = new JCheckBox();
        chSaveOnJoin.setSelected(jEdit.getBooleanProperty("ralveno.settings.auto-save.onjoin"));
        addCheckBox("options.auto-save.onjoin", chSaveOnJoin);
        chSaveOnRelease = new JCheckBox();
        chSaveOnRelease.setSelected(jEdit.getBooleanProperty("ralveno.settings.auto-save.onrelease"));
        addCheckBox("options.auto-save.onrelease", chSaveOnRelease);

        chAutoCloseOnLeave = new JCheckBox();
        chAutoCloseOnLeave.setSelected(jEdit.getBooleanProperty("ralveno.settings.auto-close.onleave"));
        addCheckBox("options.auto-close.onleave", chAutoCloseOnLeave);
        chAutoCloseOnRemoveDoc = new JCheckBox();
        chAutoCloseOnRemoveDoc.setSelected(jEdit.getBooleanProperty("ralveno.settings.auto-close.onremovedoc"));
        addCheckBox("options.auto-close.onremovedoc", chAutoCloseOnRemoveDoc);

        addSeparator("ralveno.strings.options.other");

        chAutoScroll = new JCheckBox();
        chAutoScroll.setSelected(jEdit.getBooleanProperty("ralveno.settings.auto-scroll"));
        addCheckBox("options.auto-scroll", chAutoScroll);
        // the check box shows the inverse of the no-buffer-reload setting
        chNoBufferReload = new JCheckBox();
        // A stored no-buffer-reload of true shows as unchecked, and a missing property (false)
        // shows as checked.
        chNoBufferReload.setSelected(!jEdit.getBooleanProperty("ralveno.settings.no-buffer-reload"));
        addCheckBox("options.no-buffer-reload", chNoBufferReload);

        // The default of 0 is also the spinner's lower bound.
        value = new Integer(jEdit.getIntegerProperty("ralveno.settings.auto-release", 0));
        min = new Integer(0);
        max = null;
        step = new Integer(1);
        spnmAutoRelease = new SpinnerNumberModel(value, min, max, step);
        spAutoRelease = new JSpinner(spnmAutoRelease);
        addLabeledComponent("options.auto-release", spAutoRelease);

        value = new Integer(jEdit.getIntegerProperty("ralveno.settings.join-timeout", 120));
        // The join timeout cannot go below 10 and defaults to 120. A stored value under 10 fails
        // in the model constructor.
        min = new Integer(10);
        max = null;
        step = new Integer(1);
        spnmJoinTimeout = new SpinnerNumberModel(value, min, max, step);
        spJoinTimeout = new JSpinner(spnmJoinTimeout);
        addLabeledComponent("options.join-timeout", spJoinTimeout);
    }

    /**
     * Writes back all nine check boxes and seven spinners. Unchanged values are written too, so
     * every listed property exists afterwards.
     */
    protected void _save()
    {
        jEdit.setBooleanProperty("ralveno.settings.insertqueue.activate", chInsertQueueActivate.isSelected());
        // The models were built from Integer values, so intValue returns the number unchanged.
        jEdit.setIntegerProperty("ralveno.settings.insertqueue.maxchars", spnmMaxChars.getNumber().intValue());
        jEdit.setIntegerProperty("ralveno.settings.insertqueue.maxmilliseconds", spnmMaxMilliSec.getNumber().intValue());

        jEdit.setBooleanProperty("ralveno.settings.irc_queue.activate", chIrcQueueActivate.isSelected());
        jEdit.setIntegerProperty("ralveno.settings.irc_queue.intervallsec", spnmIntervall.getNumber().intValue());
        jEdit.setIntegerProperty("ralveno.settings.irc_queue.maxbytesperintervall", spnmMaxBytes.getNumber().intValue());
        jEdit.setIntegerProperty("ralveno.settings.irc_queue.maxlinesperintervall", spnmMaxLines.getNumber().intValue());

        jEdit.setBooleanProperty("ralveno.settings.ask-save-location", chAskSaveLocation.isSelected());
        jEdit.setBooleanProperty("ralveno.settings.auto-save.onjoin", chSaveOnJoin.isSelected());
        jEdit.setBooleanProperty("ralveno.settings.auto-save.onrelease", chSaveOnRelease.isSelected());
        jEdit.setBooleanProperty("ralveno.settings.auto-close.onleave", chAutoCloseOnLeave.isSelected());
        jEdit.setBooleanProperty("ralveno.settings.auto-close.onremovedoc", chAutoCloseOnRemoveDoc.isSelected());
        jEdit.setBooleanProperty("ralveno.settings.auto-scroll", chAutoScroll.isSelected());
        // Negating again restores the stored meaning. A checked box saves false, so a load
        // followed by a save leaves the property as it was.
        jEdit.setBooleanProperty("ralveno.settings.no-buffer-reload", !chNoBufferReload.isSelected());

        jEdit.setIntegerProperty("ralveno.settings.auto-release", spnmAutoRelease.getNumber().intValue());
        // Values entered through the spinners always satisfy the bounds set in _init, such as at
        // least 10 for the join timeout.
        jEdit.setIntegerProperty("ralveno.settings.join-timeout", spnmJoinTimeout.getNumber().intValue());
    }
}
