/*
 * Command-line tool that loads the database class named by the first argument and rebuilds its
 * default metadata from the dates of its first and last objects.
 */
package zalrovio.dbt;

import java.io.IOException;

public class RecreateMeta {
	String useThis;

	public static void main(String[] args) {
		// Without an argument it prints the usage line and exits with status 0.
		if (args.length == 0) {
			System.out.println("Usage: java zalrovio.dbt.RecreateMeta <Db class name>");
			System.exit(0);
		}

		Database database = Database.getInstance(args[0]);

		try {
		    DatabaseObject first = database.getFirst();
		    DatabaseObject last = database.getLast();
		    database.setDefaultMeta(first.getDate(), last.getDate());
		    System.out.println("MetaData set to, start at:" + first.getDate() + " end at:" + last.getDate());

			database.close();
		} catch (IOException e) {
			System.err.println(e);
			e.printStackTrace();
		}
	}
}
