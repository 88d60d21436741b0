/*
 * Command-line importer: Database.getInstance picks a database from a class name, and importAscii
 * loads the named text file into it.
 */
package zalrovio.dbt;

public class ImportData {
    
    public static void main(String[] args) {
        try {
            if (args.length != 2) {
                System.out.println("Usage: java zalrovio.dbt.ImportData <Db class name> <dataFile>");
                System.exit(0);
            }
            Database db = Database.getInstance(args[0]);
            db.importAscii(args[1]);
            System.out.println("Finished "+args[0]);
        } catch (Exception e) {
            System.err.println(e);
        }
    }
}
