/*
 * Reads Kp records from standard input and stores them as one time series in the database returned
 * by Database.getInstance("KpDB"). main skips lines until one begins with "1" or "2". For that
 * line and each later one, it rebuilds a date-time from fixed columns, parses it as UTC and reads
 * the value that starts at column 20. It turns "NaN" and the gap value -1.0 into NaN and collects
 * Kp objects in a Vector. The Vector is wrapped in an ObjectTimeSeries and passed to store.
 */
package zalrovio.dbt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import zalrovio.util.IllegalTimeSeriesException;
import zalrovio.util.ObjectTimeSeries;

/**
 * Application that reads Kp data from standard input and stores it in the KpDB database.
 */

public class ImportKp
{
  /**
   * Each parsed value is compared with this for exact equality, so only exactly -1.0 becomes NaN.
   */
  private static double dataGapValue = -1.0;

  public static void main(String[] args)
  {
    // Any argument prints the usage and exits with status 0, because input is taken only from
    // standard input.
    if(args.length > 0) {
      System.out.println("Usage: java zalrovio.dbt.ImportKp <stdinput>");
      System.exit(0);
    }

    // Every failure is printed to standard error and main returns normally; an exception thrown
    // before store means nothing is stored.
    try {

    BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
    String s = "";

    // Skip header lines until the first line starting with a year
    while(!(((s = br.readLine()).startsWith("1")) || (s.startsWith("2"))));

    String tdate, temp;
    double val;
    Vector vec = new Vector(240);


    do {
      // Example: the line "2003-05-17 06:00:00 3.3" becomes "2003.05.17 06:00:00 3.3". The
      // separator characters at indexes 4, 7, 10, 13 and 16 are never checked.
      tdate = s.substring(0,4)+"."+s.substring(5,7)+"."+s.substring(8,10)+" "+
          s.substring(11,13)+":"+s.substring(14,16)+":"+s.substring(17);

      SimpleDateFormat tdf = (SimpleDateFormat)
          SimpleDateFormat.getDateTimeInstance(DateFormat.FULL,DateFormat.FULL,new Locale("sv", "SE"));
      tdf.setTimeZone(TimeZone.getTimeZone("UTC"));
      tdf.applyPattern("yyyy.MM.dd HH:mm:ss");
      // Parsing with a ParsePosition stops after the seconds field, so the value text carried
      // along by substring(17) is ignored.
      Date date = tdf.parse(tdate, new ParsePosition(0));
      Calendar cal = Calendar.getInstance();
      cal.setTimeZone(tdf.getTimeZone());
      cal.setTime(date);

      // With the example line, index 19 is the space and substring(20) gives "3.3".
      temp = s.substring(20).trim();

      if(temp.equals("NaN"))
        val = Double.NaN;
      else
        val = (Double.valueOf(temp)).doubleValue();

      if(val == dataGapValue) val = Double.NaN;

      // This constructor sets the status to 1.0 for every imported value.
      vec.addElement(new Kp(cal.getTime().getTime(),val));

    }while((s = br.readLine()) != null);

    vec.trimToSize();

    br.close();

    ObjectTimeSeries t = new ObjectTimeSeries(vec);

    Database d= Database.getInstance("KpDB");

    // A false isSet only prints a notice; store is still called with the series.
    if(!d.isSet()) {
      System.out.println("MetaData for Kp is unavailable \nWill try to create it.");
    }
    d.store(t);


    }
    catch(IOException e)
    {
      System.err.println("IO error: "+e);
    }
    catch(NumberFormatException e)
    {
      System.err.println("Number format error: "+e);
    }
    catch(IllegalTimeSeriesException e)
    {
      System.err.println(e);
    }
    catch(Exception e)
    {
      System.err.println("IO error: "+e);
    }
  }

}
