package zalrovio.dbt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLConnection;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads the hourly Dst month pages of the World Data Center for Geomagnetism, Kyoto, and prints
 * them as lines "yyyy MM dd HH 00 00 value".
 */
public class DstDownloader
{
  /**
   * Address of the data centre; the system property dbt.dstURL points elsewhere.
   */
  private static final String dataProvider = "https://wdc.kugi.kyoto-u.ac.jp/";

  public static String constructFinalURL(String yr, String mo)
  {
    return System.getProperty("dbt.dstURL", dataProvider)+"dst_final/"+yr+mo+"/index.html";
  }
  public static String constructProvisionalURL(String yr, String mo)
  {
    return System.getProperty("dbt.dstURL", dataProvider)+"dst_provisional/"+yr+mo+"/index.html";
  }

  /**
   * Prints one line per hour of the day rows of the page at url; yyyymm is taken from the url.
   */
  public void getData(String url)
  {
    String ym = url.substring(url.lastIndexOf('/') - 6, url.lastIndexOf('/'));
    try {
      URLConnection con = (new java.net.URL(url)).openConnection();
      BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
      String s;
      while((s = br.readLine()) != null) {
        int[] row = parseRow(s);
        if(row == null) continue;
        for(int h = 0; h < 24; h++) {
          System.out.println(ym.substring(0,4)+" "+ym.substring(4)+String.format(" %02d %02d 00 00 ", row[0], h)+row[h+1]);
        }
      }
      br.close();
    }
    catch (IOException e)
    {
      System.err.println("URL Connection error: "+e);
    }
  }

  /**
   * The day number and its 24 hourly values, or null when the line is not a day row. Values are
   * four characters wide, so where they run together, as in "-100-101", the text is cut in fours
   * from its end.
   */
  static int[] parseRow(String s)
  {
    Vector v = new Vector(25);
    StringTokenizer st = new StringTokenizer(s);
    try {
      while(st.hasMoreTokens()) {
        String t = st.nextToken();
        int at = v.size();
        for(int e = t.length(); e > 0; e -= 4) {
          v.insertElementAt(Integer.valueOf(t.substring(Math.max(0, e - 4), e)), at);
        }
      }
    }
    catch (NumberFormatException e)
    {
      return null;
    }
    if(v.size() != 25) return null;
    int[] row = new int[25];
    for(int i = 0; i < 25; i++) row[i] = ((Integer)v.elementAt(i)).intValue();
    return row;
  }
}
