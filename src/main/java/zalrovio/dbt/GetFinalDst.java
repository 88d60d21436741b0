/*
 * Command-line tool that fetches final Dst data for one year and month. main checks for two
 * arguments, and the constructor passes the built URL to DstDownloader.getData.
 */
package zalrovio.dbt;

public class GetFinalDst {

    public GetFinalDst(String yr, String mo) {
        new DstDownloader().getData(DstDownloader.constructFinalURL(yr, mo));
    }
    
    public static void main (String[] args) {

        // Wrong usage still exits with status 0.
        if (args.length != 2) {
            System.out.println("Usage: java zalrovio.dbt.GetFinalDst <YYYY> <MM>");
            System.exit(0);
        }

        new GetFinalDst(args[0], args[1]);
    }
}
