package zalrovio.dbt;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * The datasets of the metadata database.
 */
public class DatabaseItems {
	/**
	 * For every dataset a Vector of its ODI name and its display name, the Logical_source
	 * attribute, sorted by display name. If the query fails, the stack trace is printed and the
	 * items read so far are returned.
	 */
	public static Vector list() {
		Vector items = new Vector();
		try {
			ResultSet rs = new ODIDatabase().query("SELECT d.name, m.value FROM dataset d"
					+ " JOIN dataset_metadata m ON m.dataset_id=d.id WHERE m.attribute=? ORDER BY m.value",
					"Logical_source");
			while (rs.next()) {
				Vector item = new Vector(2);
				item.addElement(rs.getString(1));
				item.addElement(rs.getString(2));
				items.addElement(item);
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
		return items;
	}
}
