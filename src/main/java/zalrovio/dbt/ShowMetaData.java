/*
 * Builds a text report for one dataset. It reads the time span and modification date from the
 * dataset table, then the description and time resolution from dataset_metadata by dataset id.
 * formatDate turns both calendars into UT strings at minute precision.
 */
package zalrovio.dbt;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class ShowMetaData {
	/**
	 * Subtracting this offset turns a stored epoch into Java milliseconds, so an epoch_start of
	 * 62167219200000 becomes 0, which is 1970-01-01 00:00 UT.
	 */
	private static long cdfEpoch1970 = 62167219200000l;

	public static String getMetaString(String odiName, String displayName) {
		ResultSet rs = null;
		String modification_date = null,
			   id = null, description = null, resolution = null;
		ODIDatabase myDatabase = new ODIDatabase();
		Calendar startCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), new Locale("sv", "SE"));
		Calendar endCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), new Locale("sv", "SE"));
		java.util.Date startDate = null, endDate = null;
		// escape backslashes and quotes so the name stays inside the quoted literal
		String safeName = odiName == null ? null : odiName.replace("\\", "\\\\").replace("\"", "\"\"");

		// Only the first row of each query is used. If a query or read fails, the trace is printed
		// and the report still shows null for unread text. Unread dates show the current time,
		// since both calendars start at now.
		try {
			/*
			 * Read data from the database
			 * */

			// ------ first query dataset id
			rs = myDatabase.query("SELECT id,epoch_start,epoch_end,modification_date FROM dataset"
					+ " WHERE name=\"" + safeName + "\"");
			// move to the first row
			rs.next();
			startDate = new Date(rs.getLong("epoch_start") - cdfEpoch1970);
			startCal.setTime(startDate);
			endDate = new Date(rs.getLong("epoch_end") - cdfEpoch1970);
			endCal.setTime(endDate);
			id = rs.getString("id");
			modification_date = rs.getString("modification_date");

			// The id read by the first query is joined in unquoted, so these two lookups depend on
			// that read having succeeded.
			rs = myDatabase.query("SELECT value FROM dataset_metadata WHERE attribute"
					+ "=\"Logical_source_description\" AND dataset_id="
					+ id);
			rs.next();
			description = rs.getString("value");
			rs = myDatabase.query("SELECT value FROM dataset_metadata WHERE attribute"
					+ "=\"Time_resolution\" AND dataset_id="
					+ id);
			rs.next();
			resolution = rs.getString("value");
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}

		StringBuffer info = new StringBuffer();
		info.append("***********  " + displayName + " MetaData  ***********\n");
		info.append("SEDAT Name   :      " + displayName + "\n");
		info.append("ODI Name     :      " + odiName + "\n");
		info.append("Description  :      " + description + "\n");
		info.append("Start time   :      " + formatDate(startCal) + "\n");
		info.append("End time     :      " + formatDate(endCal) + "\n");
		info.append("Last modified:      " + modification_date + "\n");
		info.append("Timestep     :      " + resolution + "\n");
		
		return info.toString();
	}

	/**
	 * Switches the caller's calendar to GMT and zero-pads each part. MONTH is zero-based, hence
	 * the +1, so 7 March 2005 at 4:05 gives 2005-03-07 04:05 UT. Seconds are dropped.
	 */
	private static String formatDate(Calendar cal) {
		cal.setTimeZone(TimeZone.getTimeZone("GMT"));
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH)+1;
		int day = cal.get(Calendar.DATE);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		
		StringBuffer t = new StringBuffer();
		t.append(year);
		t.append("-");
		if (month < 10) t.append("0");
		t.append(month);
		t.append("-");
		if (day < 10) t.append("0");
		t.append(day);
		t.append(" ");
		if (hour < 10) t.append("0");
		t.append(hour);
		t.append(":");
		if (minute < 10) t.append("0");
		t.append(minute);
		t.append(" UT");
		
		return t.toString();
	}
}
