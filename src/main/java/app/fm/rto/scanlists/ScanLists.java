/*
 * Keeps the in-memory state of a scanning session: in-scan groups (all loaded, and those touched
 * this session), scanned and expected shipment ids, and the chosen process type, series and
 * client. A scan moves a shipment from a group's unpicked list to its picked list and records the
 * id in scannedShipments. The group is then written back into allInScans by index and added to or
 * replaced in currentInScans. Lookups throw Exception when nothing matches. processType drives
 * getProcessLabel and isProcessIncompatible, which split types into delivery (RTO, DTO) and pickup
 * (Regular, Excess, Heavies, QBP).
 */
package app.fm.rto.scanlists;

import android.content.Context;
import android.text.TextUtils;

import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import app.fm.utils.FmTextUtils;
import app.helpers.LogFileHelper;
import app.pickup.model.PickupRecord;

import java.util.ArrayList;

public class ScanLists {
    /**
     * Every loaded group. The write-back calls locate a group here with indexOf, so that group
     * must already be in this list or set(-1) throws IndexOutOfBoundsException.
     */
    public ArrayList<GlobalInScanModel> allInScans=new ArrayList<>();
    /**
     * Groups the scan methods have touched: rescanShipment, updateExcessScan and addExcessShipment
     * append to it when a group is not yet present.
     */
    public ArrayList<GlobalInScanModel> currentInScans=new ArrayList<>();
    /**
     * Ids are appended without a duplicate check; isScanned reads this list.
     */
    public ArrayList<String> scannedShipments=new ArrayList<>();
    /**
     * Expected ids; isUnlisted reports any id not found here.
     */
    public ArrayList<String> allShipments=new ArrayList<>();
    /**
     * Stays "" until a rescan, excess scan or excess creation sets it. While it is empty,
     * isProcessIncompatible accepts any type.
     */
    public String processType="";
    public ArrayList<String> epqClientIds=new ArrayList<>();
    public ArrayList<String> excessAllowedClients=new ArrayList<>();
    public ArrayList<String> allowedSeries=new ArrayList<>();
    /**
     * updateExcessScan fills seriesId from the group's client id and clientId from the group's
     * pickup id.
     */
    public String seriesId="";
    public String clientId="";


    /**
     * Returns true only when currentInScans is non-empty and holds no match. When the incoming
     * phone and vendor are both non-blank, a match needs both equal ignoring case, with vendor
     * names trimmed: phone "A1", vendor " Depot " matches a stored "a1", "depot", giving false.
     * Otherwise the pickup ids are compared ignoring case.
     */
    public boolean isUniqueEntry(GlobalInScanModel inModel) {

        if(currentInScans != null && !currentInScans.isEmpty()){

            // Match on phone and vendor when both are present, otherwise on pickup id
            if (!FmTextUtils.isBlank(inModel.getPhoneNo()) && !FmTextUtils.isBlank(inModel.getVendorName())){

                for(GlobalInScanModel global : currentInScans){
                    if(inModel.getPhoneNo().equalsIgnoreCase(global.getPhoneNo()) &&
                            (inModel.getVendorName().trim()).equalsIgnoreCase(global.getVendorName().trim()))
                        return false;
                }
                return true;


            }else{

                for(GlobalInScanModel global : currentInScans){
                    if(inModel.getPickupId().equalsIgnoreCase(global.getPickupId()))
                        return false;
                }
                return true;
            }

        }
        // A null or empty current list also yields false, the same answer as a duplicate.
        return false;
    }

    public void setAllInScans(ArrayList<GlobalInScanModel> allInScans) {
        this.allInScans = allInScans;
    }

    public void setAllShipments(ArrayList<String> allShipments) {
        this.allShipments = allShipments;
    }

    public void setAllowedSeries(ArrayList<String> allowedSeries) {
        this.allowedSeries = allowedSeries;
    }

    public void setCurrentInScans(ArrayList<GlobalInScanModel> currentInScans) {
        this.currentInScans = currentInScans;
    }

    public void setEpqClientIds(ArrayList<String> epqClientIds) {
        this.epqClientIds = epqClientIds;
    }

    public void setExcessAllowedClients(ArrayList<String> excessAllowedClients) {
        this.excessAllowedClients = excessAllowedClients;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public void setScannedShipments(ArrayList<String> scannedShipments) {
        this.scannedShipments = scannedShipments;
    }

    public void addEventListener(ScanEventListener scanEventListener) {
    }


    /**
     * Adds the shipment to the group's picked list but leaves its unpicked list alone. The group
     * must already be in both lists, because each write-back finds its slot with indexOf.
     */
    public void replaceInScan(GlobalInScanModel inScanToReplace, ShipmentModel shipment, Context context) {
        inScanToReplace.getPickedShipmentList().add(shipment);
        scannedShipments.add(shipment.getShippingId());
        currentInScans.set(indexOfInScan(currentInScans,inScanToReplace),inScanToReplace);
        allInScans.set(indexOfInScan(allInScans, inScanToReplace), inScanToReplace);
    }


    /**
     * Finds the group in allInScans whose unpicked list holds the shipment, and throws if none
     * does. It then takes that group's processType and moves the shipment from unpicked to picked.
     */
    public void rescanShipment(ShipmentModel scannedShipment, Context context) throws Exception {
        GlobalInScanModel oldInScan=findInScanContaining(scannedShipment, allInScans, context);
        processType=oldInScan.getProcessType();
        String pinCode = oldInScan.getPinCode();
        String vendorName = oldInScan.getVendorName();
        String vendorAddress = oldInScan.getVendorAddress();

        scannedShipments.add(scannedShipment.getShippingId());

        // If an equal group is already current, the move is done on the copy found in
        // currentInScans and written into both lists. Otherwise the move is done on the group from
        // allInScans, which is then appended to currentInScans.
        if (currentInScans.contains(oldInScan)) {
            GlobalInScanModel currentInScan=findInScanContaining(scannedShipment,currentInScans, context);
            // remove takes the int index here, deleting by position. The preceding lookup ensures
            // the shipment is in this list, so the index is not -1.
            currentInScan.getUnpickedShipmentList().remove(indexOfShipment(currentInScan.getUnpickedShipmentList(),scannedShipment));
            currentInScan.getPickedShipmentList().add(scannedShipment);
            currentInScans.set(indexOfInScan(currentInScans,currentInScan),currentInScan);
            allInScans.set(indexOfInScan(allInScans, currentInScan), currentInScan);
        } else {
            oldInScan.getUnpickedShipmentList().remove(indexOfShipment(oldInScan.getUnpickedShipmentList(), scannedShipment));
            oldInScan.getPickedShipmentList().add(scannedShipment);
            currentInScans.add(oldInScan);
            allInScans.set(indexOfInScan(allInScans, oldInScan), oldInScan);
        }


    }

    /**
     * Adds an excess-scanned shipment to the picked list of an existing group. The group's process
     * type, client id and pickup id become the session's processType, seriesId and clientId. The
     * group must already be in allInScans for the final write-back.
     */
    public void updateExcessScan(GlobalInScanModel inScan, ShipmentModel scannedShipment, Context context)  {
        processType=inScan.getProcessType();
        seriesId=inScan.getClientId();
        clientId=inScan.getPickupId();
        String pinCode = inScan.getPinCode();
        String vendorName = inScan.getVendorName();
        String vendorAddress = inScan.getVendorAddress();
        inScan.getPickedShipmentList().add(scannedShipment);
        scannedShipments.add(scannedShipment.getShippingId());
        if (currentInScans.contains(inScan)) {
            currentInScans.set(indexOfInScan(currentInScans,inScan),inScan);
        } else {
            currentInScans.add(inScan);
        }
        allInScans.set(indexOfInScan(allInScans, inScan), inScan);
    }




    /**
     * Builds a fresh Excess group whose only picked shipment is the scanned one, with an empty
     * unpicked list and the given remarks. It adds the group to both lists and records clientId in
     * epqClientIds.
     */
    public void addExcessShipment(PickupRecord record,String clientId, ShipmentModel scannedShipment,String remarks) {
        GlobalInScanModel inscan=createExcessInScan(record,clientId);
        inscan.getPickedShipmentList().add(scannedShipment);
        inscan.setUnpickedShipmentList(new ArrayList<ShipmentModel>());
        inscan.setRemarks(remarks);
        scannedShipments.add(scannedShipment.getShippingId());
        addToCurrentInScans(inscan);
        addToAllInScans(inscan);
        epqClientIds.add(clientId);
    }

    public void addToAllInScans(GlobalInScanModel inscan) {
        allInScans.add(inscan);
    }

    public void addToCurrentInScans(GlobalInScanModel inscan) {
        currentInScans.add(inscan);
    }

    /**
     * Also switches the session's processType to Excess. Record fields are copied across as
     * follows: contact number to pickup id, pickup id to vendor name, client name to vendor
     * address, address to pin code, pickup type to phone, contact name to email. toBePicked starts
     * at 0.
     */
    public final GlobalInScanModel createExcessInScan(PickupRecord record, String clientId) {
        processType="Excess";
        GlobalInScanModel inscan = new GlobalInScanModel();

        inscan.setPickupId(record.getContactNumber());
        inscan.setProcessType("Excess");
        inscan.setClientId(clientId);
        inscan.setToBePicked(0);
        inscan.setVendorName(record.getPickupId());
        inscan.setVendorAddress(record.getClientName());
        inscan.setPinCode(record.getAddress());
        inscan.setPhoneNo(record.getPickupType());
        inscan.setEmailId(record.getContactName());
        return inscan;
    }

    public ArrayList<GlobalInScanModel> getAllInScans() {
        return allInScans;
    }

    public ArrayList<GlobalInScanModel> getCurrentInScans() {
        return currentInScans;
    }

    /**
     * Returns the first current Excess group whose client id and remarks both equal the arguments
     * exactly; throws when none does.
     */
    public GlobalInScanModel findExcessShipment(String clientId, String remarks) throws Exception {

        for (GlobalInScanModel global : currentInScans) {
            if (global.getProcessType().equals("Excess") &&
                    global.getClientId().equals(clientId) &&
                    global.getRemarks().equals(remarks))
                return global;
        }
        throw new Exception("Excess shipment not found");
    }

    /**
     * Searches only unpicked lists, so a shipment already moved to a picked list is not found.
     * That is why the thrown message reports it as already scanned; the miss is written to the log
     * file first.
     */
    public GlobalInScanModel findInScanContaining(ShipmentModel scannedShipment, ArrayList<GlobalInScanModel> inScans,Context context) throws Exception {
        for (GlobalInScanModel global : inScans) {
            if (global.getUnpickedShipmentList().contains(scannedShipment))
                return global;
        }
        LogFileHelper.writeLog("SCAN-FM/RTO-DTO","Error in scanning","Shipment not present in Global inscan"+scannedShipment.getShippingId(),context);
        throw new Exception("Shipment already scanned");
    }

    /**
     * Matches on pickup id alone, without checking the process type.
     */
    public GlobalInScanModel findQbpPickup(String pickupId,ArrayList<GlobalInScanModel> inScans) throws Exception {
        for (GlobalInScanModel global : inScans) {
            if (global.getPickupId().equals(pickupId))
                return global;
        }
        throw new Exception("QBP pickup not found");
    }

    /**
     * Equality-based lookup that returns -1 when the group is absent, which makes the callers' set
     * throw.
     */
    public final int indexOfInScan(ArrayList<GlobalInScanModel> list, GlobalInScanModel inScan) {
        return list.indexOf(inScan);
    }

    /**
     * Returns -1 when the shipment is absent, which would make the callers' positional remove
     * throw.
     */
    public final int indexOfShipment(ArrayList<ShipmentModel> list, ShipmentModel shipment) {
        return list.indexOf(shipment);
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * Collects QBP groups from allInScans whose client id equals the argument; the result is
     * empty, never null, when none match.
     */
    public ArrayList<GlobalInScanModel> getQbpInScans(String pickupId) {
        ArrayList<GlobalInScanModel> qbpInscans=new ArrayList<>();
        for(GlobalInScanModel global:allInScans){
           if(global.getProcessType().equals("QBP") && global.getClientId().equals(pickupId))
               qbpInscans.add(global);
        }
        return qbpInscans;
    }

    public ArrayList<String> getScannedShipments() {
        return scannedShipments;
    }

    /**
     * Maps the session type to a label: "Heavies" gives "Pickup", "DTO" gives "Delivery", and ""
     * or any unknown type gives "".
     */
    public String getProcessLabel() {
        if(processType.equals("RTO") || processType.equals("DTO"))
            return "Delivery";
        else if(processType.equals("Regular") || processType.equals("Excess") || processType.equals("Heavies") || processType.equals("QBP")){
            return "Pickup";
        }
        return "";
    }

    public boolean hasExcessShipment(String pickupId) {
        for (int index=0; index<currentInScans.size();index++) {
            if (currentInScans.get(index).getProcessType().equals("Excess") && currentInScans.get(index).getClientId().equals(pickupId))
                return true;
        }
        return false;

    }

    /**
     * Same scan as hasExcessShipment, but the remarks must also be equal, checked through
     * matchesExcessAt.
     */
    public boolean hasExcessMatch(String pickupId,String remarks) {
        for (int index=0; index<currentInScans.size();index++) {
            if (matchesExcessAt(pickupId, index, remarks))
                return true;
        }
        return false;

    }

    /**
     * An empty stored seriesId never matches. Otherwise the comparison ignores case, and a null
     * argument gives false.
     */
    public boolean isSeriesIdMatch(String seriesId) {
        if(TextUtils.isEmpty(this.seriesId))
            return false;
        else
            return this.seriesId.equalsIgnoreCase(seriesId);
    }

    public final boolean matchesExcessAt(String pickupId,int position, String remarks) {
        return currentInScans.get(position).getProcessType().equals("Excess") && currentInScans.get(position).getClientId().equals(pickupId) && currentInScans.get(position).getRemarks().equals(remarks);
    }

    /**
     * Uses its own labels for the lists and leaves out seriesId and clientId.
     */
    @Override
    public String toString() {
        return "ListsModel{" +
                "allFMList=" + allInScans +
                ", currentFMList=" + currentInScans +
                ", scannedShipmentList=" + scannedShipments +
                ", allShipmentList=" + allShipments +
                ", processType='" + processType + '\'' +
                ", epqClientIds=" + epqClientIds +
                ", excessAllowedClientList=" + excessAllowedClients +
                ", allowedSeriesList=" + allowedSeries +
                '}';
    }

    /**
     * Exact, case-sensitive membership test.
     */
    public boolean isExcessAllowedClient(String pickupId) {
        return excessAllowedClients.contains(pickupId);

    }

    /**
     * Current "RTO" with incoming "QBP" gives true. Current "Regular" with incoming "Excess" gives
     * false. An empty current type gives false, and a current type in neither group gives true for
     * any input.
     */
    public boolean isProcessIncompatible(String processType) {
        if(TextUtils.isEmpty(this.processType))
            return false;
        if(this.processType.equals("RTO") || this.processType.equals("DTO")){
            if(processType.equals("RTO") || processType.equals("DTO"))
                return false;
            else
                return true;
        }else if(this.processType.equals("Regular") || this.processType.equals("Excess") || this.processType.equals("Heavies") || this.processType.equals("QBP")){
            if(processType.equals("Regular") || processType.equals("Excess") || processType.equals("Heavies") || processType.equals("QBP"))
                return false;
            else
                return true;
        }
        return true;

    }

    public boolean isUnlisted(String shipmentId) {
        return !allShipments.contains(shipmentId);
    }

    public boolean isScanned(String shipmentId) {
        return scannedShipments.contains(shipmentId);
    }

    /**
     * True only if the id is still in the group's unpicked list and that shipment is RTO-notified;
     * picked shipments are not checked.
     */
    public boolean hasScannedShipment(GlobalInScanModel inScan,String shipmentId) {
        if(inScan.getUnpickedShipmentList().size()>0){
            for(ShipmentModel shipment:inScan.getUnpickedShipmentList()){
                if(shipment.getShippingId().equals(shipmentId) && shipment.isRtoNotified())
                    return true;
            }
        }
        return false;
    }

    /**
     * With isDelivery set, only RTO and DTO qualify; otherwise only the four pickup types qualify.
     * This is the same split that getProcessLabel uses.
     */
    public boolean isProcessTypeFor(String userProcessType, boolean isDelivery) {
        if(isDelivery){
            if(userProcessType.equals("RTO") || userProcessType.equals("DTO"))
                return true;
        }else{
            if(userProcessType.equals("Regular") || userProcessType.equals("Excess") || userProcessType.equals("Heavies") || userProcessType.equals("QBP"))
                return true;
        }
        return false;
    }
}
