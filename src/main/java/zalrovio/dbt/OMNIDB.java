/*
 * Stores hourly OMNI records in a random-access file as fixed-size binary records and describes
 * them with metadata. Each record is one long time stamp followed by one double per field. write
 * and read use the same order, so the two must change together. The Vector constructor opens the
 * file, loads existing metadata or builds default metadata from the first and last objects' dates,
 * and then hands the objects to store. setDefaultMeta and getEmptyMetaData fill the same static
 * calendars and field tables.
 */
package zalrovio.dbt;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

public class OMNIDB extends Database {
	private static String cName = "OMNI";
	private OMNI data;
	/**
	 * Assigned to the inherited dataGapValue by every constructor.
	 */
	private static final double dataGapValueDefinition = 999.9;
	private static double[] dataGapValues = {999.9,999.9,999.9,999.9,999.9,999.9,999.9,999.9,999.9,999.9,999.9,999.9,9999990.0,999.9,9999.0,9999990.0,999.9,9999.0,99999.0,99999.9,99999.9,9999.99,9999.99,9999.99,9999.99};
	private static String name = cName + "DB";
	private static String description = "OMNI data";
	private static String longDescription = "The OMNI data set contain several different parameters with a one hour resolution. This data set is only a subset of the full OMNI set. This data set contain the solar wind magnetic field data (F, B, Bx, ByGSE, BzGSE, ByGSM, BzGSM, sigmaF, sigmaB, sigmaBx, sigmaBy, sigmaBz), solar wind plasma data (T, N, V, sigmaT, sigmaN, sigmaV), the geomagnetic ring current index Dst, and solar wind protons at 6 levels: >1MeV, >2MeV, >4MeV, >10MeV, >30MeV, >60MeV. ";
	private static java.util.Calendar st = Calendar.getInstance(TimeZone.getTimeZone("UTC"), new Locale("sv", "SE"));
	private static java.util.Calendar et = Calendar.getInstance(TimeZone.getTimeZone("UTC"), new Locale("sv", "SE"));
	private static boolean ct = true;
	private static long step = 3600000; // 1 hour in milliseconds
	private static String[] fieldNames = {"F", "B", "Bx", "ByGSE", "BzGSE", "ByGSM", "BzGSM", "sigmaF", "sigmaB", "sigmaBx", "sigmaBy", "sigmaBz", "T", "N", "V", "sigmaT", "sigmaN", "sigmaV", "Dst", "P>1 MeV", "P>2 MeV", "P>4 MeV", "P>10 MeV", "P>30 MeV", "P>60 MeV"};
	private static String[] fieldUnits = {"nT", "nT", "nT","nT", "nT","nT", "nT","nT", "nT","nT", "nT","nT", "K", "1/cm^3", "km/s", "K", "1/cm^3", "km/s", "nT", "1/(cm^2 s sr)", "1/(cm^2 s sr)", "1/(cm^2 s sr)", "1/(cm^2 s sr)", "1/(cm^2 s sr)", "1/(cm^2 s sr)"};
	private static String[] fieldTypes = {"Double", "Double", "Double","Double", "Double","Double", "Double","Double", "Double","Double", "Double","Double", "Double", "Double", "Double", "Double", "Double", "Double", "Double", "Double", "Double", "Double", "Double", "Double", "Double"};
	/**
	 * 25 with the current tables. fieldNames, fieldUnits and fieldTypes are parallel arrays, and
	 * one record takes 8 + 25 × 8 = 208 bytes.
	 */
	private static int numOfFields = fieldNames.length;
	private Vector vec;

	public OMNIDB() {
		dataGapValue = dataGapValueDefinition;
	}

	/**
	 * startIndex is ignored, and as in the no-argument constructor no file is opened here.
	 */
	public OMNIDB(int startIndex) {
		dataGapValue = dataGapValueDefinition;
	}

	public OMNIDB(Vector v) throws IOException {
		dataGapValue = dataGapValueDefinition;
		vec = v;
		// Mode "rw" creates the file if it does not exist yet.
		raf = new RandomAccessFile(baseDir + cName + "DB.data", "rw");
		try {
			meta = new MetaData(cName + "DB");
			isSet = true;
		} catch (IOException e) {
			System.err.println(e);
			System.out.println("Here we should handle the situation when no DB exists");
			// The first element's date becomes the start and the last element's date the end, so
			// vec is expected in time order. An empty vec throws from elementAt.
			try {
				meta = setDefaultMeta(((DatabaseObject)vec.elementAt(0)).getDate(), ((DatabaseObject)vec.elementAt(vec.size()-1)).getDate());
				isSet = true;
			} catch (IOException ee) {
				System.err.println(ee);
				ee.printStackTrace();
			}
		} catch (ClassNotFoundException e) {
			System.err.println(e);
			e.printStackTrace();
		}

		store(vec);
	}

	/**
	 * Reads the record at the current file position: the long becomes the OMNI time and the next
	 * numOfFields doubles become its values, which leaves the file pointer at the start of the
	 * next record.
	 */
	public Object read() throws IOException {
		double[] d;
		long tl;
		tl = raf.readLong();
		d = new double[numOfFields];
		for (int i = 0; i < numOfFields; i++) d[i] = raf.readDouble();
		data = new OMNI(tl, d);
		return data;
	}

	public void myHello() {
		System.out.println("My" + cName + "DB Hello");
	}

	/**
	 * The cast throws ClassCastException for anything that is not an OMNI, and nothing is written
	 * in that case.
	 */
	public void write(Object o) throws IOException {
		data = (OMNI)o;
		raf.writeLong(data.getDate().getTime());
		for (int i = 0; i < numOfFields; i++)
			raf.writeDouble(data.getData(i));
	}

	public Date getDate(Object o) {
		return ((OMNI)o).getDate();
	}


	/**
	 * Builds 240 test objects dated from now onward, 10 days apart, and each holds the values 1.0,
	 * 2.0 … 25.0. For example, the third object is dated 20 days from now. The Vector grows past
	 * its initial capacity of 24, and trimToSize then drops the spare slots.
	 */
	public Vector getLatestDatabaseObjects() {
		Vector v = new Vector(24);
		Date d = new Date();
		double[] dV = new double[numOfFields];
		for (int i = 0; i < numOfFields; i++) dV[i] = i+1;
		OMNI tmp = new OMNI(d, dV);
		for (int i = 0; i < 240; i++) {
			v.addElement(tmp);
			// Cloning keeps each stored object's Date apart, so advancing d does not move a date
			// that was already added.
			d = (Date)d.clone();
			d.setDate(d.getDate()+10);
			tmp = new OMNI(d, dV);
			tmp.setDate(d);
			tmp.setData(dV);
		}
		v.trimToSize();
		return v;
	}

	/**
	 * Clearing milliseconds puts times on whole seconds, so 12:00:00.750 becomes 12:00:00.000. st
	 * and et are static, so each call overwrites them for every instance.
	 */
	protected MetaData setDefaultMeta(Date startD, Date endD) throws IOException {
		st.setTime(startD); st.clear(Calendar.MILLISECOND);
		et.setTime(endD); et.clear(Calendar.MILLISECOND);
		
		return new MetaData(name, description, longDescription, st, et, ct, step, fieldNames, fieldUnits, fieldTypes);
	}

	/**
	 * Takes the same values as setDefaultMeta, but sets them on a fresh MetaData through
	 * setMetaData instead of the constructor, and declares no IOException.
	 */
	protected MetaData getEmptyMetaData(Date startD, Date endD) {
		MetaData emptyMetaData = new MetaData();

		st.setTime(startD);
		st.clear(Calendar.MILLISECOND);
		et.setTime(endD);
		et.clear(Calendar.MILLISECOND);
		emptyMetaData.setMetaData(name, description, longDescription, st, et, ct, step, fieldNames, fieldUnits, fieldTypes);

	return emptyMetaData;
	}
}
