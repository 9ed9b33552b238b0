package app;

/**
 * The PDA registry of ApiUrls (base URL, API key and paths), with the stockist (melvero) paths.
 */
public class PdaApiUrls extends ApiUrls {

    public static String getStokistListPath() {
        return "stokistlist";
    }

    public static String getSupplierSrAddShipmentPath() {
        return "suppliersraddshipment";
    }

    public static String getSupplierSrSheetConfirmPath() {
        return "suppliersrsheetconfirm";
    }
}
