/*
 * Stores GOES10part records as fixed-length binary rows in a RandomAccessFile under
 * Database.baseDir, and describes them with MetaData. The Vector constructor opens the file, then
 * loads existing metadata or builds default metadata from the first and last record dates, and
 * then hands the records to the inherited store. read and write must stay symmetric: a long time
 * followed by ten doubles in getter order, 88 bytes per record. The static calendars st and et are
 * shared by all instances and are overwritten on each metadata call.
 */
package zalrovio.dbt;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

public class GOES10partDB extends Database {

  private static String cName = "GOES10part";
  /**
   * Every constructor copies this value into the inherited dataGapValue.
   */
  private static final double dataGapValueDefinition = -100000.0;
  private static String name = cName + "DB";
  private static String description = "GOES-10 particle data";
  private static String longDescription =  "The GOES-10 particle data contain geosynchronous electron and proton flux data with 5 minute resolution. "+
     "The electron flux cover three energy levels: >0.6MeV, >2MeV, and >4MeV. The >4MeV range is mostly empty. "+
     "The proton flux cover 6 energy levels: >1MeV, >5MeV, >10MeV, >30MeV, >50MeV, and >100MeV. The longitude of the satellite is also given. ";
  /**
   * st and et are static, so setDefaultMeta and getEmptyMetaData overwrite the same two calendars
   * on every call, across all instances.
   */
  private static Calendar st = Calendar.getInstance(TimeZone.getTimeZone("UTC"), new Locale("sv","SE"));
  private static Calendar et = Calendar.getInstance(TimeZone.getTimeZone("UTC"), new Locale("sv","SE"));
  private static boolean ct = true;
  /**
   * The step is in milliseconds: 300000 ms is 5 minutes.
   */
  private static long step = 300000;
  /**
   * The three arrays are parallel, with one entry per GOES10part index 0 to 9 in getData(int)
   * order.
   */
  private static String[] fieldNames = {"P>1 MeV", "P>5 MeV", "P>10 MeV", "P>30 MeV", "P>50 MeV", "P>100 MeV", "E>0.6 MeV", "E>2.0 MeV", "E>4.0 MeV", "Longitude"}; 
  private static String[] fieldUnits = {"1/(cm^2 s sr)", "1/(cm^2 s sr)", "1/(cm^2 s sr)", "1/(cm^2 s sr)", "1/(cm^2 s sr)", "1/(cm^2 s sr)", "1/(cm^2 s sr)", "1/(cm^2 s sr)", "1/(cm^2 s sr)", "Deg"}; 
  private static String[] fieldTypes = {"Double", "Double", "Double", "Double", "Double", "Double", "Double", "Double", "Double", "Double"}; 

  private GOES10part goes;
  private Vector goesv;
  
  public GOES10partDB () {
    dataGapValue = dataGapValueDefinition;
  }
  
  public GOES10partDB (int a) {
    dataGapValue = dataGapValueDefinition;
  }
  
  /**
   * If no metadata can be loaded, g must be non-empty and hold DatabaseObjects, because its first
   * and last dates become the time range. An empty vector then throws
   * ArrayIndexOutOfBoundsException.
   */
  public GOES10partDB (Vector g) throws IOException {
    dataGapValue = dataGapValueDefinition;
    this.goesv = g;
    
    // Mode "rw" creates the file if it does not exist.
    raf = new RandomAccessFile(Database.baseDir + cName + "DB.data", "rw");
    try {
	meta = new MetaData(cName + "DB"); 
        isSet = true;
    } catch (IOException e) { 
	System.err.println(e);
	System.out.println("Here we should handle the situation when no DB exists");
      try {meta = setDefaultMeta(((DatabaseObject)goesv.elementAt(0)).getDate(), 
                                 ((DatabaseObject)goesv.elementAt(goesv.size()-1)).getDate());
           isSet = true;
      } catch (IOException e2) {  
        System.err.println(e2); e2.printStackTrace();
      }
      
    } catch (ClassNotFoundException f) { 
	System.err.println(f); f.printStackTrace();
    } 
    
    
    // store is called whichever catch branch ran.
    store(goesv);
    return;
  }
  
  
  /**
   * Reads one record at the current file pointer, in the order used by write. Reading past the end
   * throws EOFException.
   */
  public Object read() throws IOException {
      goes = new GOES10part(raf.readLong(), raf.readDouble(), raf.readDouble(),raf.readDouble(),
      raf.readDouble(), raf.readDouble(), raf.readDouble(), raf.readDouble(), raf.readDouble(), 
      raf.readDouble(), raf.readDouble());
      
      return goes;
  }

  public void myHello() {
    System.out.println("My"+cName+"DB Hello");
  }

  
  /**
   * Any object that is not a GOES10part throws ClassCastException.
   */
  public void write(Object o) throws IOException {
    goes = (GOES10part) o;
    raf.writeLong(goes.getDate().getTime());
    raf.writeDouble(goes.getP1());
    raf.writeDouble(goes.getP5());
    raf.writeDouble(goes.getP10());
    raf.writeDouble(goes.getP30());
    raf.writeDouble(goes.getP50());
    raf.writeDouble(goes.getP100());
    raf.writeDouble(goes.getE06());
    raf.writeDouble(goes.getE2());
    raf.writeDouble(goes.getE4());
    raf.writeDouble(goes.getLongitude());
    
    return;
  }
  
  public Date getDate(Object o) {
      return ((GOES10part)o).getDate();
  }
  
  /**
   * Builds 240 entries, each a new GOES10part dated 10 days after the one before.
   */
  public Vector getLatestDatabaseObjects() {
      // The capacity of 24 grows as needed. The first element has the current time and values 1 to
      // 10. Element k (k at least 1) is dated 10k days later and has all values equal to k-1, so
      // the last of the 240 elements holds 238.
      Vector v = new Vector(24);
      int i;
      Date d=new Date();
      GOES10part g = new GOES10part(d,1.,2.,3.,4.,5.,6.,7.,8.,9.,10.);
      for (i=0; i < 240; i++) {
          v.addElement(g);
          // Cloning gives each record its own Date. GOES10part keeps the reference it is given, so
          // changing the shared Date would move every earlier record.
          d = (Date)d.clone();
          // Date.setDate rolls over month ends in the default time zone, so this adds ten calendar
          // days.
          d.setDate(d.getDate()+10);
          g = new GOES10part(d,1.,2.,3.,4.,5.,6.,7.,8.,9.,10.);
          g.setDate(d);
          g.setP1(i);
          g.setP5(i);
          g.setP10(i);
          g.setP30(i);
          g.setP50(i);
          g.setP100(i);
          g.setE06(i);
          g.setE2(i);
          g.setE4(i);
          g.setLongitude(i);

      }
      v.trimToSize();
      return v;
  }

  /**
   * Milliseconds are cleared so the range starts and ends on whole seconds.
   */
  protected MetaData setDefaultMeta(Date sd, Date ed) throws IOException {
    st.setTime(sd); st.clear(Calendar.MILLISECOND);
    et.setTime(ed); et.clear(Calendar.MILLISECOND);
      
    return new MetaData(name, description, longDescription, 
			st, et, ct, step, fieldNames, fieldUnits, fieldTypes);
  }
 
  /**
   * Sets the same fields as setDefaultMeta, but through the no-argument MetaData and setMetaData,
   * and declares no IOException.
   */
  protected MetaData getEmptyMetaData(Date sd, Date ed) {
    MetaData emptyMetaData = new MetaData();
    st.setTime(sd);
    st.clear(Calendar.MILLISECOND);
    et.setTime(ed);
    et.clear(Calendar.MILLISECOND);
    emptyMetaData.setMetaData(name, description, longDescription, 
			st, et, ct, step, fieldNames, fieldUnits, fieldTypes);
    return emptyMetaData;
  }
  
}
