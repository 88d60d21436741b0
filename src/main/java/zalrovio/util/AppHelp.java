package zalrovio.util;

import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;

/**
 * A window with the help text of an application, read from the resource named after its class,
 * e.g. /zalrovio/dbt/ShowMetaDataFrame.txt. Closing the window hides it.
 */
public class AppHelp extends Frame {

	private AppHelp(String className) {
		super("Help");
		TextArea text = new TextArea();
		text.setEditable(false);
		try {
			InputStream in = AppHelp.class.getResourceAsStream("/" + className.replace('.', '/') + ".txt");
			text.setText(new String(in.readAllBytes(), "UTF-8"));
			in.close();
		} catch (IOException e) {
			System.err.println(e);
		}
		add(text);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
			}
		});
		pack();
	}

	/**
	 * Makes and shows the help window of the class className.
	 */
	public static AppHelp getAppHelp(String className) {
		AppHelp help = new AppHelp(className);
		help.setVisible(true);
		return help;
	}
}
