package zalrovio.dbt;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This is the class to perform operations as saving and
 * retrieving ACE magnetic field data in a database.
 */

public class ACEmagDB extends Database
{
  private static String cName = "ACEmag";
  /**
   * Value that marks missing data.
   */
  private static final double dataGapValueDefinition = -999.9;

  private static String name = cName+"DB";
  private static String description = "ACE magnetic field data";
  private static String longDescription = "The ACE magnetic field data set contain "+
      "the interplanetary magnetic field measured by the ACE spacecraft with a one minute "+
      "resolution: the Bx, By and Bz components in GSM coordinates and the total field Bt.";

  private static Calendar st = Calendar.getInstance(TimeZone.getTimeZone("UTC"), new Locale("sv", "SE"));
  private static Calendar et = Calendar.getInstance(TimeZone.getTimeZone("UTC"), new Locale("sv", "SE"));

  private static boolean ct = true;
  /**
   * One minute records: 60*1000 = 60000 ms.
   */
  private static long step = 60*1000;
  private static String[] fieldNames = {"Bx","By","Bz","Bt"};
  private static String[] fieldUnits = {"nT","nT","nT","nT"};
  private static String[] fieldTypes = {"Double","Double","Double","Double"};
  private static int numOfFields = ACEmagDB.fieldNames.length;

  private ACEmag data; // used in read and write

  /**
   * Constructor
   */

  public ACEmagDB()
  {
    super();
    dataGapValue = dataGapValueDefinition;
  }

  public Object read() throws IOException
  {
    // Fields are read in the order write stores them: date first, then four doubles.
    Date date = new Date(raf.readLong());
    double[] temp = new double[numOfFields];
    for(int i = 0; i < numOfFields; i++) {
      temp[i] = raf.readDouble();
    }
    data = new ACEmag(date,temp);

    return data;
  }
  public void write(Object o) throws IOException
  {
    data = (ACEmag)o;
    raf.writeLong(data.getDate().getTime());
    for(int i = 0; i < numOfFields; i++) {
      raf.writeDouble(data.getData(i));
    }
  }
  public Date getDate(Object o)
  {
    return ((ACEmag)o).getDate();
  }
  protected MetaData setDefaultMeta(Date start, Date stop) throws IOException
  {
    st.setTime(start);
    st.clear(Calendar.MILLISECOND);
    et.setTime(stop);
    et.clear(Calendar.MILLISECOND);
    return new MetaData(name,  description, longDescription, st, et ,ct, step, fieldNames, fieldUnits, fieldTypes);
  }
}
