package app;

import android.content.Context;

/**
 * Registry of the PDA (hub operations) service: its base URL, the API key sent as "XBkey" and the
 * endpoint paths that the requests append to the base URL.
 */
public class ApiUrls {

    /**
     * PDA base URL; the same MobileAPIServices base as app.ui.ApiUrls (live, or the "_pda" stage
     * base).
     */
    public static String getPdaBaseUrlNew(Context context) {
        return app.ui.ApiUrls.getBaseUrl(context);
    }

    /** PDA base URL of the trip requests; the same service as getPdaBaseUrlNew. */
    public static String getPdaBaseUrl(Context context) {
        return getPdaBaseUrlNew(context);
    }

    /** Key sent as "XBkey" with every PDA request; the client code of the running build. */
    public static String getApiKey() {
        return app.ui.ApiUrls.getClientCode();
    }

    /** Sorter service base URL (rejection lookups). */
    public static String getLiveSorterBaseUrl(Context context) {
        return "http://sorter-live.example/api/";
    }

    // Hub in-scan and reload

    public static String getInScanPath() {
        return "inscan";
    }

    public static String getInScanSummaryPath() {
        return "inscansummary";
    }

    public static String getPendingSummaryPath() {
        return "pendingsummary";
    }

    public static String getReversePendingListPath() {
        return "reversependinglist";
    }

    public static String getShipmentHubColorPath() {
        return "shipmenthubcolor";
    }

    public static String getShipmentHubDestinationPath() {
        return "shipmenthubdestination";
    }

    public static String getElvaVioShipmentsPath() {
        return "elvavioshipments";
    }

    public static String getShipmentPendingListPath() {
        return "shipmentpendinglist";
    }

    // Scan tally batches

    public static String getGenerateScanBatchPath() {
        return "generatescanbatch";
    }

    public static String getCloseBatchPath() {
        return "closebatch";
    }

    public static String getShipmentScanTallyGetPath() {
        return "shipmentscantallyget";
    }

    public static String getShipmentScanTallyInScanPath() {
        return "shipmentscantallyinscan";
    }

    public static String getShipmentScanTallySummaryPath() {
        return "shipmentscantallysummary";
    }

    // Allocation to delivery users

    public static String getDeliveryUserListPath() {
        return "deliveryuserlist";
    }

    public static String getPendingShipmentsForScannerPath() {
        return "pendingshipmentsforscanner";
    }

    public static String getShipmentsToAssignDeliveryBoyPath() {
        return "shipmentstoassigndeliveryboy";
    }

    public static String getDeliveryBoyBelbeViaAddPath() {
        return "deliveryboybelbeviaadd";
    }

    public static String getConfirmDeliveryUserShipmentPath() {
        return "confirmdeliveryusershipment";
    }

    // Vehicles, vendors and trips

    public static String getVehicleMasterPath() {
        return "vehiclemaster";
    }

    public static String getVehicleNoListPath() {
        return "vehiclenolist";
    }

    public static String getVehicleVendorMasterPath() {
        return "vehiclevendormaster";
    }

    public static String getVehicleVendorDetailsPath() {
        return "vehiclevendordetails";
    }

    public static String getAMobVehicleVendorMasterPath() {
        return "amobvehiclevendormaster";
    }

    public static String getAMobVendorVehicleDetailsPath() {
        return "amobvendorvehicledetails";
    }

    public static String getVendorVehicleTripDetailsAddPath() {
        return "vendorvehicletripdetailsadd";
    }

    public static String getVendorVehicleTripDetailsListPath() {
        return "vendorvehicletripdetailslist";
    }

    public static String getReplaceVehicleAddPath() {
        return "replacevehicleadd";
    }

    public static String getCloseReplaceVehicleAddPath() {
        return "closereplacevehicleadd";
    }

    public static String getBikeTripOpenPath() {
        return "biketripopen";
    }

    public static String getDeliveryUserTripDetailsPath() {
        return "deliveryusertripdetails";
    }

    public static String getDeliveryUserTripUpdatePath() {
        return "deliveryusertripupdate";
    }

    // RTO / DTO

    public static String getClientListPath() {
        return "clientlist";
    }

    public static String getRtoShipmentAddPath() {
        return "rtoshipmentadd";
    }

    public static String getDtoShipmentAddPath() {
        return "dtoshipmentadd";
    }

    public static String getDtoConfirmPath() {
        return "dtoconfirm";
    }
}
