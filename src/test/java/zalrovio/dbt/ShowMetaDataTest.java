/*
 * Tests the listing and display of dataset metadata, read from an SQL database loaded from
 * stubs/odi.sql. The list must come back sorted by display name. A dataset whose name contains
 * double quotes must still yield its metadata text. A frame chosen by display name must find its
 * item whatever the case, and show a prompt when nothing matches.
 */
package zalrovio.dbt;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

/**
 * Needs the metadata database loaded from stubs/odi.sql (see README).
 */
public class ShowMetaDataTest
{
  @Test
  public void datasetsAreListedByDisplayName()
  {
    Vector v = DatabaseItems.list();
    assertEquals(3, v.size());
    // The query orders by the display name, so the X-ray entry comes first; its name contains
    // double quotes.
    assertEquals("GOES10_\"XRAY\"_5MIN", ((Vector)v.elementAt(0)).elementAt(0));
    assertEquals("GOES-10 X-ray", ((Vector)v.elementAt(0)).elementAt(1));
    assertEquals("Kp index", ((Vector)v.elementAt(1)).elementAt(1));
    assertEquals("OMNI hourly", ((Vector)v.elementAt(2)).elementAt(1));
  }

  @Test
  public void metaStringOfADatasetWithQuotesInItsName()
  {
    String s = ShowMetaData.getMetaString("GOES10_\"XRAY\"_5MIN", "GOES-10 X-ray");
    assertTrue(s, s.contains("Description  :      GOES-10 X-ray flux in two bands, 5 minute averages\n"));
    assertTrue(s, s.contains("Start time   :      1998-07-01 00:00 UT\n"));
    assertTrue(s, s.contains("End time     :      2003-10-29 06:05 UT\n"));
    assertTrue(s, s.contains("Last modified:      2003-10-30 08:00:00\n"));
    assertTrue(s, s.contains("Timestep     :      5 minutes\n"));
  }

  static String text(ShowMetaDataFrame f)
  {
    // Returns the text of the first TextArea among the frame's direct components, or null when
    // there is none.
    for (java.awt.Component c : f.getComponents())
      if (c instanceof java.awt.TextArea) return ((java.awt.TextArea)c).getText();
    return null;
  }

  @Test
  public void frameForANameShowsItsItemWhateverTheCase()
  {
    // "kp INDEX" differs in case from the listed "Kp index" and is still expected to match.
    ShowMetaDataFrame f = new ShowMetaDataFrame("kp INDEX");
    assertTrue(text(f), text(f).contains("ODI Name     :      KP_3HOUR\n"));
    f.dispose();
    f = new ShowMetaDataFrame("No such item");
    // A name that matches no item leaves only the prompt text.
    assertEquals("\n Select a Database item", text(f));
    f.dispose();
  }
}
