/*
 * AWT window that lists database items by display name and shows the metadata report of the
 * selected item. While a wait dialog is showing, the constructor builds the widgets, then fills
 * the list and the display-to-ODI name map from DatabaseItems.list(). Selecting an item, or naming
 * one in the String constructor, looks up its ODI name and puts the report from ShowMetaData into
 * the text area. Help creates a help frame once and shows it again on later clicks. Quit disposes
 * both windows, while closing the window ends the JVM.
 */
package zalrovio.dbt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import zalrovio.util.AppHelp;

public class ShowMetaDataFrame extends Frame {
	/**
	 * Maps each display name (element 1 of an item) to its ODI name (element 0). A repeated
	 * display name keeps the last ODI name but still appears twice in the list.
	 */
	private Map sedat2odi = new HashMap();

	private Dialog dialog = null;
	private AppHelp help = null;

	public ShowMetaDataFrame() {
		// The dialog is non-modal, so construction carries on while the wait message shows. It is
		// disposed once the frame is packed.
		dialog = new Dialog(this,"Reading db ...",false); 
		dialog.add(new Label("Please wait ...                                        "));
		dialog.pack();
		dialog.show();
		
		// initComponents must run first, because it creates the listDatabaseItems that
		// initListDatabaseItems fills.
		initComponents();
		initListDatabaseItems();
		pack();
		
		dialog.dispose();
	}

	/**
	 * Preselects and shows the item matching name, ignoring case. If nothing matches, nothing is
	 * selected.
	 */
	public ShowMetaDataFrame(String name) {
		this();
		String s[] = listDatabaseItems.getItems();
		// Starting at -1 makes the do-while test index 0 first. i ends equal to s.length when
		// nothing matches, which includes an empty list and a null name, since
		// equalsIgnoreCase(null) is false.
		int i = -1;
		do {
			i++;
		} while (i < s.length && !s[i].equalsIgnoreCase(name));
		if (i == s.length) return;
		// Selecting a row from code does not fire the item listener, so the report is requested
		// directly below, after makeVisible scrolls the row into view.
		listDatabaseItems.select(i);
		listDatabaseItems.makeVisible(i);
		showMetaData(s[i]);
	}

	private void initListDatabaseItems() {
		Vector v = DatabaseItems.list();
		for (int i=0; i<v.size(); i++) {
			sedat2odi.put((String)((Vector) v.elementAt(i)).elementAt(1),(String)((Vector) v.elementAt(i)).elementAt(0));
			listDatabaseItems.add((String)((Vector) v.elementAt(i)).elementAt(1));
		}
	}

	private void initComponents() {//GEN-BEGIN:initComponents
		panelDatabase = new Panel();
		labelDatabaseItems = new Label();
		listDatabaseItems = new List();
		textArea = new TextArea();
		panelQuit = new Panel();
		buttonHelp = new Button();
		buttonQuit = new Button();

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exitForm(e);
			}
		});

		panelDatabase.setLayout(new BorderLayout());

		panelDatabase.setFont(new Font("Dialog", Font.PLAIN, 11));
		panelDatabase.setName("panel2");
		panelDatabase.setBackground(new Color(204, 204, 204));
		panelDatabase.setForeground(Color.black);
		labelDatabaseItems.setFont(new Font("Dialog", Font.PLAIN, 11));
		labelDatabaseItems.setBackground(new Color(204, 204, 204));
		labelDatabaseItems.setForeground(Color.black);
		labelDatabaseItems.setText("Database items");
		panelDatabase.add(labelDatabaseItems, BorderLayout.NORTH);

		listDatabaseItems.setFont(new Font("Dialog", Font.PLAIN, 11));
		listDatabaseItems.setBackground(new Color(255, 247, 233));
		listDatabaseItems.setForeground(Color.black);
		listDatabaseItems.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				listDatabaseItemsItemStateChanged(e);
			}
		});

		panelDatabase.add(listDatabaseItems, BorderLayout.CENTER);

		add(panelDatabase, BorderLayout.WEST);

		textArea.setBackground(new Color(223, 223, 223));
		textArea.setEditable(false);
		textArea.setFont(new Font("Courier", Font.PLAIN, 11));
		textArea.setForeground(Color.black);
		textArea.setText("\n Select a Database item");
		add(textArea, BorderLayout.CENTER);

		panelQuit.setFont(new Font("Dialog", Font.PLAIN, 11));
		panelQuit.setName("panel3");
		panelQuit.setBackground(new Color(204, 204, 204));
		panelQuit.setForeground(Color.black);
		buttonHelp.setFont(new Font("Dialog", Font.PLAIN, 11));
		buttonHelp.setLabel("Help");
		buttonHelp.setName("button21");
		buttonHelp.setBackground(new Color(204, 204, 204));
		buttonHelp.setForeground(Color.black);
		buttonHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonHelpActionPerformed(e);
			}
		});

		panelQuit.add(buttonHelp);

		buttonQuit.setFont(new Font("Dialog", Font.PLAIN, 11));
		buttonQuit.setLabel("Quit");
		buttonQuit.setName("button12");
		buttonQuit.setBackground(new Color(204, 204, 204));
		buttonQuit.setForeground(Color.black);
		buttonQuit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonQuitActionPerformed(e);
			}
		});

		panelQuit.add(buttonQuit);

		add(panelQuit, BorderLayout.SOUTH);

	}//GEN-END:initComponents
	
	/**
	 * The first click creates the help frame for this class name, and later clicks only make it
	 * visible again.
	 */
	private void buttonHelpActionPerformed(ActionEvent e) {//GEN-FIRST:event_buttonHelpActionPerformed
		System.out.println("Launching help frame ...");
		if (help!=null) {
			help.setVisible(true);
		} else {
			help = AppHelp.getAppHelp(getClass().getName());
		}
	}//GEN-LAST:event_buttonHelpActionPerformed

	private void listDatabaseItemsItemStateChanged(ItemEvent e) {//GEN-FIRST:event_listDatabaseItemsItemStateChanged
		showMetaData(listDatabaseItems.getSelectedItem());
		}//GEN-LAST:event_listDatabaseItemsItemStateChanged

	/**
	 * A name missing from sedat2odi maps to null, and that null is passed to getMetaString as the
	 * ODI name.
	 */
	private void showMetaData(String name) {
		textArea.setText(ShowMetaData.getMetaString((String)sedat2odi.get(name), name));
	}

	/**
	 * Closes the help frame and this window without calling System.exit, unlike closing the
	 * window, which goes through exitForm.
	 */
	private void buttonQuitActionPerformed(ActionEvent e) {//GEN-FIRST:event_buttonQuitActionPerformed
		if (help!=null) help.dispose();
		dispose();
	}//GEN-LAST:event_buttonQuitActionPerformed

	/** Exit the Application */
	private void exitForm(WindowEvent e) {//GEN-FIRST:event_exitForm
		// Ends the whole JVM, including any other open windows.
		System.exit(0);
	}//GEN-LAST:event_exitForm

	/**
	  * Main entry point
	  */
	static public void main(String args[]) {
		new ShowMetaDataFrame().show();
	}
	
	private Panel panelDatabase;
	private Label labelDatabaseItems;
	private List listDatabaseItems;
	private TextArea textArea;
	private Panel panelQuit;
	private Button buttonHelp;
	private Button buttonQuit;

}
