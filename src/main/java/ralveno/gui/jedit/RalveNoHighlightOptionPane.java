/*
 * Edits highlight settings inside jEdit's options dialog. _init builds four check boxes from
 * boolean properties, a table of user/color pairs backed by UserColorModel, and add, remove and
 * edit buttons; _save writes the same four keys back and lets the model persist its list. Adding
 * or editing opens a modal EditUserColorDialog, and the model changes only when that dialog was
 * closed with OK and a non-empty user name. The edit and delete buttons follow the table selection
 * through updateEnabled, so they act only while a row is selected.
 */
package ralveno.gui.jedit;

import ralveno.external.Log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import org.gjt.sp.jedit.AbstractOptionPane;
import org.gjt.sp.jedit.GUIUtilities;
import org.gjt.sp.jedit.gui.ColorWellButton;
import org.gjt.sp.jedit.gui.RolloverButton;
import org.gjt.sp.jedit.jEdit;

/**
 * jEdit option pane for highlighting: four boolean settings plus a list of user/color pairs, all
 * stored as jEdit properties under "ralveno.settings.highlight".
 */
public class RalveNoHighlightOptionPane extends AbstractOptionPane {
	protected JCheckBox chActivate;
	protected JCheckBox chActivateTooltips;
	protected JCheckBox chFullLineEnds;
	protected JCheckBox chInvertForeground;
	protected JTable colorTable;
	protected UserColorModel colorModel;
	protected JButton add;
	protected JButton delete;
	protected JButton edit;
	
	private int y; // current y position in grid bag for laying out components
	private GridBagLayout gridBag; // layout for anything option specific

	public RalveNoHighlightOptionPane() {
		super("ralveno.highlight");
	}

	/**
	 * Each call puts the box on its own grid row y and then advances y, so boxes stack in call
	 * order; gridBag and y must already be set, which _init does. The label and tooltip come from
	 * ralveno.strings.<property>, and the key text itself is shown if the property is missing.
	 */
	protected void addCheckBox(JPanel panel, String property, JCheckBox chbox) {
		chbox.setText(jEdit.getProperty("ralveno.strings." + property, property));
		chbox.setToolTipText(jEdit.getProperty("ralveno.strings." + property + ".tooltip", property + ".tooltip"));
		
		GridBagConstraints cons = new GridBagConstraints();
		cons.gridy = y++;
		cons.gridheight = 1;
		cons.gridwidth = GridBagConstraints.REMAINDER;
		cons.fill = GridBagConstraints.NONE;
		cons.anchor = GridBagConstraints.WEST;
		cons.weightx = 1.0f;
		cons.insets = new Insets(1, 0, 1, 0);
		gridBag.setConstraints(chbox, cons);
		panel.add(chbox);
	}
	
	protected void _init() {
		setLayout(new BorderLayout());
		
		// CHECK BOXES
		JPanel checkboxes = new JPanel();
		gridBag = new GridBagLayout();
		checkboxes.setLayout(gridBag);
		// Rows start at 0; the addCheckBox calls below depend on gridBag and y being set here.
		y = 0;
		
		chActivate = new JCheckBox();
		chActivate.setSelected(jEdit.getBooleanProperty("ralveno.settings.highlight.activate"));
		addCheckBox(checkboxes, "options.activate-highlighting", chActivate);
		
		chActivateTooltips = new JCheckBox();
		chActivateTooltips.setSelected(jEdit.getBooleanProperty("ralveno.settings.highlight.activate-tooltip"));
		addCheckBox(checkboxes, "options.activate-tooltips", chActivateTooltips);
		
		chFullLineEnds = new JCheckBox();
		chFullLineEnds.setSelected(jEdit.getBooleanProperty("ralveno.settings.highlight.draw-full-line-ends"));
		addCheckBox(checkboxes, "options.draw-full-line-ends", chFullLineEnds);
		
		chInvertForeground = new JCheckBox();
		chInvertForeground.setSelected(jEdit.getBooleanProperty("ralveno.settings.highlight.invert-foreground-color"));
		addCheckBox(checkboxes, "options.invert-foreground", chInvertForeground);
		
		add(BorderLayout.NORTH, checkboxes);
		
		
		// COLOR LIST
		colorModel = new UserColorModel(this);
		colorTable = new JTable(colorModel);
		// Column 1 holds Color values, which ColorCellRenderer draws as a filled swatch.
		colorTable.getColumnModel().getColumn(1).setCellRenderer(new ColorCellRenderer());
		colorTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		colorTable.getTableHeader().setReorderingAllowed(false);
		colorTable.getSelectionModel().addListSelectionListener(new SelectionHandler());
		// Single selection keeps edit and delete unambiguous, since both act on getSelectedRow
		// alone.
		colorTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		colorTable.addMouseListener(new TableMouseHandler(this));
		JScrollPane scroller = new JScrollPane(colorTable);
		add(BorderLayout.CENTER, scroller);
		
		
		// BUTTONS
		JPanel buttons = new JPanel();
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
		buttons.setBorder(new EmptyBorder(6, 0, 0, 0));
		
		ActionHandler actionHandler = new ActionHandler();
		
		add = new RolloverButton(GUIUtilities.loadIcon("Plus.png"));
		add.setToolTipText(jEdit.getProperty("ralveno.strings.options.add-button.tooltip"));
		add.addActionListener(actionHandler);
		buttons.add(add);
		
		delete = new RolloverButton(GUIUtilities.loadIcon("Minus.png"));
		delete.setToolTipText(jEdit.getProperty("ralveno.strings.options.remove-button.tooltip"));
		delete.addActionListener(actionHandler);
		buttons.add(delete);
	
		edit = new RolloverButton(GUIUtilities.loadIcon("ButtonProperties.png"));
		edit.setToolTipText(jEdit.getProperty("ralveno.strings.options.edit-button.tooltip"));
		edit.addActionListener(actionHandler);
		buttons.add(edit);
		
		buttons.add(Box.createGlue());
		
		add(BorderLayout.SOUTH, buttons);
		
		// Nothing is selected yet, so edit and delete start disabled.
		updateEnabled();
	}

	protected void _save() {
		jEdit.setBooleanProperty("ralveno.settings.highlight.activate", chActivate.isSelected());
		jEdit.setBooleanProperty("ralveno.settings.highlight.activate-tooltip", chActivateTooltips.isSelected());
		jEdit.setBooleanProperty("ralveno.settings.highlight.draw-full-line-ends", chFullLineEnds.isSelected());
		jEdit.setBooleanProperty("ralveno.settings.highlight.invert-foreground-color", chInvertForeground.isSelected());
		
		// The color list is rewritten only if it changed since loading.
		colorModel.save();
	}
	
	private void updateEnabled() {
		// -1 means no row is selected; add stays enabled at all times.
		int selectedRow = colorTable.getSelectedRow();
		edit.setEnabled(selectedRow != -1);
		delete.setEnabled(selectedRow != -1);
	}
	
	private void add() {
		// A new entry starts with an empty user and white. The model receives a copy of the
		// dialog's entry, and only after OK was accepted.
		EditUserColorDialog editDialog = new EditUserColorDialog(GUIUtilities.getParentDialog(this), "ralveno.strings.options.add-color-dialog.title", new UserColor("", Color.WHITE));
		if(editDialog.showModal()) {
			Log.debug(this, "added");
			colorModel.add(editDialog.getUserColor());
		}
	}
	
	/**
	 * index must be a valid row; callers pass the selected row only while one is selected.
	 */
	private void edit(int index) {
		// The dialog receives the stored entry itself and writes the new user and color into it on
		// OK. replace then stores a copy and sets the modified flag, which is what makes save()
		// persist the change; on cancel nothing is written.
		EditUserColorDialog editDialog = new EditUserColorDialog(GUIUtilities.getParentDialog(this), "ralveno.strings.options.edit-color-dialog.title", colorModel.get(index));
		if(editDialog.showModal()) {
			colorModel.replace(index, editDialog.getUserColor());
		}
	}
	
	private void delete(int index) {
		colorModel.remove(index);
		// Removing a row can leave nothing selected, so the button states are checked again.
		updateEnabled();
	}
	
	static class TableMouseHandler extends MouseAdapter {
		private final RalveNoHighlightOptionPane pane;

		TableMouseHandler(RalveNoHighlightOptionPane pane) {
			this.pane = pane;
		}

		public void mouseClicked(MouseEvent evt) {
			// A double-click edits the selected row; with no selection it is ignored.
			if(evt.getClickCount() == 2 && pane.colorTable.getSelectedRow() != -1) {
				pane.edit(pane.colorTable.getSelectedRow());
			}
		}
	}
	
	
	class SelectionHandler implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent evt) {
			updateEnabled();
		}
	}
	
	class ActionHandler implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			Object source = evt.getSource();
			// The source is matched by identity against the three button fields.
			if(source == add) {
				add();
			} else if(source == edit) {
				// Edit and delete are enabled only while a row is selected, so getSelectedRow is
				// not -1 in these branches.
				edit(colorTable.getSelectedRow());
			} else if(source == delete) {
				delete(colorTable.getSelectedRow());
			}
		}
	}
	
	static class ColorCellRenderer extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if(value instanceof Color) {
				// Background and foreground are both set to the color, so the cell reads as a
				// solid swatch and the renderer's text for the Color is hidden.
				cell.setBackground((Color)value);
				cell.setForeground((Color)value);
			}
			return cell;
		}
	}
	
	static class UserColorModel extends AbstractTableModel {
		/**
		 * Holds UserColor entries in display and save order. modified is set by add, remove and
		 * replace and is checked in save().
		 */
		private Vector colors;
		private boolean modified;
		private final RalveNoHighlightOptionPane pane;

		UserColorModel(RalveNoHighlightOptionPane pane) {
			this.pane = pane;
			colors = new Vector();
			// Entries are stored as user.i and col.i for i from 0 to count - 1; a missing count
			// loads an empty list.
			int count = jEdit.getIntegerProperty("ralveno.settings.highlight.colors.count", 0);
			for(int i = 0;i < count;i++) {
				// pane.new is needed because UserColor is an inner class of the pane.
				colors.add(pane.new UserColor(jEdit.getProperty("ralveno.settings.highlight.colors.user." + i), jEdit.getColorProperty("ralveno.settings.highlight.colors.col." + i)));
			}
			modified = false;
		}
		
		/**
		 * Old indexed keys are unset before writing so a shorter list leaves no stale entries. For
		 * example, with 3 saved entries and 1 left, keys 0 to 2 are removed, count becomes 1 and
		 * only key 0 is written again.
		 */
		void save() {
			if(modified) {
				// delete old entries
				int count = jEdit.getIntegerProperty("ralveno.settings.highlight.colors.count", 0);
				for(int i = 0;i < count;i++) {
					jEdit.unsetProperty("ralveno.settings.highlight.colors.user." + i);
					jEdit.unsetProperty("ralveno.settings.highlight.colors.col." + i);
				}
				
				jEdit.setIntegerProperty("ralveno.settings.highlight.colors.count", colors.size());
				for(int i = 0;i < colors.size();i++) {
					UserColor uc = (UserColor)colors.get(i);
					jEdit.setProperty("ralveno.settings.highlight.colors.user." + i, uc.user);
					jEdit.setColorProperty("ralveno.settings.highlight.colors.col." + i, uc.color);
				}
			}
		}
		
		void add(UserColor uc) {
			modified = true;
			colors.add(uc);
			// The appended entry is always the last row, so the inserted range is that single
			// index.
			fireTableRowsInserted(colors.size() - 1, colors.size() - 1);
		}
		
		void remove(int index) {
			modified = true;
			colors.removeElementAt(index);
			fireTableRowsDeleted(index, index);
		}
		
		void replace(int index, UserColor uc) {
			modified = true;
			colors.setElementAt(uc, index);
			fireTableRowsUpdated(index, index);
		}
		
		UserColor get(int index) {
			return (UserColor)colors.get(index);
		}
		
		// model
		
		public int getColumnCount() {
			return 2;
		}
		
		public int getRowCount() {
			return colors.size();
		}
		
		public Object getValueAt(int row, int col) {
			UserColor uc = (UserColor)colors.elementAt(row);
			switch(col) {
				case 0:
					return uc.user;
				case 1:
					return uc.color;
				default:
					return null;
			}
		}
		
		/**
		 * Cells cannot be edited in place; all changes go through EditUserColorDialog.
		 */
		public boolean isCellEditable(int row, int col) {
			return false;
		}
		
		public String getColumnName(int index) {
			switch(index) {
				case 0:
					return jEdit.getProperty("ralveno.strings.options.tableheader.user");
				case 1:
					return jEdit.getProperty("ralveno.strings.options.tableheader.color");
				default:
					return null;
			}
		}
	}
	
	
	/**
	 * A mutable user/color pair. The dialog updates its fields directly, and copy() gives an
	 * independent instance to store in the model.
	 */
	class UserColor {
		public String user;
		public Color color;
		
		public UserColor(String user, Color color) {
			this.user = user;
			this.color = color;
		}
		
		public UserColor copy() {
			// getRGB includes alpha and hasalpha is true, so the copy keeps the original
			// transparency.
			return new UserColor(new String(user), new Color(color.getRGB(), true));
		}
	}
	
	static class EditUserColorDialog extends JDialog {
		private UserColor uc;
		private JTextField userTextField;
		private ColorWellButton colorButton;
		private JButton ok;
		private JButton cancel;
		private boolean okPressed;

		public EditUserColorDialog(Dialog dialog, String titleprop, UserColor uc) {
			// Modal to the parent dialog; titleprop is a property key that resolves to the window
			// title.
			super(dialog, jEdit.getProperty(titleprop), true);
			
			this.uc = uc;
			okPressed = false;
	
			init();
		}
		
		public UserColor getUserColor() {
			// Returns a copy, so later changes to the dialog's entry do not reach the stored model
			// row.
			return uc.copy();
		}
		
		public boolean showModal() {
			// Because the dialog is modal, show blocks until it is disposed. The result is true
			// only if OK was accepted.
			show();
			return okPressed;
		}
		
		public void init() {
			JPanel content = new JPanel(new BorderLayout());
			content.setBorder(new EmptyBorder(12, 12, 12, 12));
			setContentPane(content);
			
			JPanel panel1 = new JPanel();
			panel1.setBorder(new EmptyBorder(0, 0, 10, 0));
			panel1.setLayout(new BorderLayout());
			JLabel labelUser = new JLabel(jEdit.getProperty("ralveno.strings.options.tableheader.user") + ":  ");
			panel1.add(BorderLayout.WEST, labelUser);
			userTextField = new JTextField(uc.user, 15);
			panel1.add(BorderLayout.EAST, userTextField);
			content.add(BorderLayout.NORTH, panel1);
			
			JPanel panel2 = new JPanel();
			panel2.setBorder(new EmptyBorder(0, 0, 20, 0));
			panel2.setLayout(new BorderLayout());
			JLabel labelColor = new JLabel(jEdit.getProperty("ralveno.strings.options.tableheader.color") + ":  ");
			panel2.add(BorderLayout.WEST, labelColor);
			colorButton = new ColorWellButton(uc.color);
			panel2.add(BorderLayout.CENTER, colorButton);
			content.add(BorderLayout.CENTER, panel2);
			
			EditDialogActionHandler actionHandler = new EditDialogActionHandler();
			
			Box box = new Box(BoxLayout.X_AXIS);
			box.add(Box.createGlue());
			ok = new JButton(jEdit.getProperty("common.ok"));
			ok.addActionListener(actionHandler);
			// Enter in the dialog triggers OK.
			getRootPane().setDefaultButton(ok);
			box.add(ok);
			box.add(Box.createHorizontalStrut(6));
			cancel = new JButton(jEdit.getProperty("common.cancel"));
			cancel.addActionListener(actionHandler);
			box.add(cancel);
			box.add(Box.createGlue());
			content.add(BorderLayout.SOUTH, box);
			
			KeyListener listener = new EditDialogKeyHandler(this);
			addKeyListener(listener);
			// The key listener is also attached to the text field, since that field normally holds
			// focus and would otherwise receive Escape itself.
			userTextField.addKeyListener(listener);
			
			// Closing the window frame also leaves okPressed false, which counts as a cancel.
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			pack();
			setLocationRelativeTo(getParent());
		}
		
		
		class EditDialogActionHandler implements ActionListener {
			public void actionPerformed(ActionEvent evt) {
				if(evt.getSource() == ok) {
					// An empty user name beeps and keeps the dialog open, leaving uc unchanged.
					if(userTextField.getText() == null || userTextField.getText().equals("")) {
						getToolkit().beep();
						return;
					}
					// The values are written into the entry passed to the constructor; for an
					// edit, that is the model's own stored object.
					uc.user = userTextField.getText();
					uc.color = colorButton.getSelectedColor();
					okPressed = true;
				}
				// Cancel and an accepted OK both close the dialog, which returns control to
				// showModal.
				dispose();
			}
		}
		
		static class EditDialogKeyHandler extends KeyAdapter {
			private final EditUserColorDialog dialog;

			EditDialogKeyHandler(EditUserColorDialog dialog) {
				this.dialog = dialog;
			}

			public void keyPressed(KeyEvent evt) {
				// Escape closes the dialog without setting okPressed, the same as cancel.
				if(evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
					dialog.dispose();
				}
			}
		}
	}
}
