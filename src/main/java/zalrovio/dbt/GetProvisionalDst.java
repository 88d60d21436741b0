/*
 * Command-line tool that fetches provisional Dst data for one year and month. main checks for two
 * arguments, and the constructor passes the built URL to DstDownloader.getData.
 */
package zalrovio.dbt;

public class GetProvisionalDst {

    public GetProvisionalDst(String yr, String mo) {
        new DstDownloader().getData(DstDownloader.constructProvisionalURL(yr, mo));
    }
    
    public static void main (String[] args) {

        if (args.length != 2) {
            System.out.println("Usage: java zalrovio.dbt.GetProvisionalDst <YYYY> <MM>");
            System.exit(0);
        }

        new GetProvisionalDst(args[0], args[1]);
    }
}
