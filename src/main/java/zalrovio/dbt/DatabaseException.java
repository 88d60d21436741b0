package zalrovio.dbt;

import java.io.IOException;

/**
 * An error in opening, reading or storing a database.
 */
public class DatabaseException extends IOException
{
  public DatabaseException(String message)
  {
    super(message);
  }
}
