package zalrovio.dbt;

import java.io.IOException;
import java.util.Date;

/**
 * One time-tagged record of a database.
 */
public abstract class DatabaseObject
{
  public abstract Date getDate();
  public abstract long getDataSize() throws IOException;

  /**
   * The size in bytes of one stored record.
   */
  public long getObjectSize() throws IOException
  {
    return getDataSize();
  }
}
