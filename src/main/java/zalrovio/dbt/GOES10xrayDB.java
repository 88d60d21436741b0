/*
 * Stores GOES10xray records as fixed 32-byte binary rows: a long time followed by shortXR, longXR
 * and longitude. The Vector constructor opens the data file, loads metadata or builds it from the
 * first and last record dates, and then calls the inherited store. read and write must use the
 * same field order. Metadata calls overwrite the static calendars st and et, which are shared
 * across instances.
 */
package zalrovio.dbt;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

public class GOES10xrayDB extends Database {

  private static String cName = "GOES10xray";
  private static final double dataGapValueDefinition = -100000.0;
  private static String name = cName + "DB";
  private static String description = "GOES-10 X-ray data";
  private static String longDescription =  "The GOES-10 X-ray data contain the flux, with 5 minute resolution, in two energy bands: 0.05-0.4nm and 0.1-0.8nm. The longitude of the satellite is also given. ";
  private static Calendar st = Calendar.getInstance(TimeZone.getTimeZone("UTC"), new Locale("sv","SE"));
  private static Calendar et = Calendar.getInstance(TimeZone.getTimeZone("UTC"), new Locale("sv","SE"));
  private static boolean ct = true;
  /**
   * 300000 milliseconds is the 5-minute resolution.
   */
  private static long step = 300000;
  /**
   * The arrays are parallel to GOES10xray indexes 0 to 2.
   */
  private static String[] fieldNames = {"0.05-0.4 nm", "0.1-0.8 nm", "Longitude"}; 
  private static String[] fieldUnits = {"W/cm^2", "W/cm^2", "Deg"}; 
  private static String[] fieldTypes = {"Double", "Double", "Double"}; 

  private GOES10xray goes;
  private Vector goesv;
  
  public GOES10xrayDB () {
    dataGapValue = dataGapValueDefinition;
  }
  
  public GOES10xrayDB (int a) {
    dataGapValue = dataGapValueDefinition;
  }
  
  /**
   * The fallback metadata needs a non-empty g, because it uses the dates of the first and last
   * elements.
   */
  public GOES10xrayDB (Vector g) throws IOException {
    dataGapValue = dataGapValueDefinition;
    this.goesv = g;
    
    // The file is created if missing.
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
    
    
    // Runs whether or not metadata setup succeeded.
    store(goesv);
    return;
  }
  
  
  /**
   * Reads one record at the file pointer. Past the end, this throws EOFException.
   */
  public Object read() throws IOException {
      goes = new GOES10xray(raf.readLong(), raf.readDouble(), raf.readDouble(),raf.readDouble());      
      return goes;
  }

  public void myHello() {
    System.out.println("My"+cName+"DB Hello");
  }

  
  /**
   * Throws ClassCastException for any other type. The field order must match read.
   */
  public void write(Object o) throws IOException {
    goes = (GOES10xray) o;
    raf.writeLong(goes.getDate().getTime());
    raf.writeDouble(goes.getShortXR());
    raf.writeDouble(goes.getLongXR());
    raf.writeDouble(goes.getLongitude());
    return;
  }
  
  public Date getDate(Object o) {
      return ((GOES10xray)o).getDate();
  }
  
   /**
    * Builds 240 entries, each a new GOES10xray dated 10 days after the one before.
    */
   public Vector getLatestDatabaseObjects() {
      // The first element holds 1, 2 and 3 at the current time. Element k (k at least 1) is 10k
      // days later with all values k-1, so the last element holds 238.
      Vector v = new Vector(240);
      int i;
      Date d=new Date();
      GOES10xray g = new GOES10xray(d,1.,2.,3.);
      for (i=0; i < 240; i++) {
          v.addElement(g);
          // Cloning keeps each record's Date separate, since GOES10xray stores the reference it is
          // given.
          d = (Date)d.clone();
          d.setDate(d.getDate()+10);
          g = new GOES10xray(d,1.,2.,3.);
          g.setDate(d);
          g.setShortXR(i);
          g.setLongXR(i);
          g.setLongitude(i);
      }
      v.trimToSize();
      return v;
  }
  
  /**
   * Overwrites the shared calendars, with milliseconds cleared, before building the metadata.
   */
  protected MetaData setDefaultMeta(Date sd, Date ed) throws IOException {
    st.setTime(sd); st.clear(Calendar.MILLISECOND);
    et.setTime(ed); et.clear(Calendar.MILLISECOND);
      
    return new MetaData(name, description, longDescription, 
			st, et, ct, step, fieldNames, fieldUnits, fieldTypes);
  }
 
  /**
   * Builds the same metadata as setDefaultMeta without declaring IOException.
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
