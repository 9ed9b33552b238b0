/*
 * Turns the set of dashboard screen names stored in user preferences into numeric module ids,
 * builds one tile model per id, and opens the screen behind a tile. getEnabledModuleIds maps names
 * to ids in a fixed order. buildDashboardList, also reached through getDashboardList, wraps each
 * id in an OperationModel that carries the id as its type flag plus a label, icon and two colours.
 * openModule switches on those same numbers, so a new module needs one matching number in the name
 * check, the tile switch and the open switch. No state is kept between calls, and each list build
 * asks UserPrefs again.
 */
package app.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.NormeRioActivity;
import com.selterix.unified_new_arch.common.extras.view.activities.MarkMyHubLocationActivity;
import com.selterix.unified_new_arch.veldafen.allocation.screens.AllocationActivity;
import com.selterix.unified_new_arch.veldafen.cymerix.screens.NewCymerixActivity;
import com.selterix.unified_new_arch.veldafen.bagout.screens.BagOutActivity;
import com.selterix.unified_new_arch.veldafen.zalvivan.screens.ZalviVanActivity;
import com.selterix.unified_new_arch.veldafen.cargopickup.screens.CargoPickUpActivity;
import com.selterix.unified_new_arch.veldafen.cargoscantally.screens.LanvaRelTallyActivity;
import com.selterix.unified_new_arch.veldafen.galraVo.screens.GalraVoActivity;
import com.selterix.unified_new_arch.veldafen.handover.screens.ConsignorDropPickupActivity;
import com.selterix.unified_new_arch.veldafen.elsalin.screens.ElsaLinActivity;
import com.selterix.unified_new_arch.veldafen.lhco.screens.NewLHCOActivity;
import com.selterix.unified_new_arch.veldafen.belbeza.screens.BelbeZaActivity;
import com.selterix.unified_new_arch.veldafen.primarysort.screens.PrimarySortActivity;
import com.selterix.unified_new_arch.veldafen.norrivio.screens.NorriVioActivity;
import com.selterix.unified_new_arch.veldafen.secondarysort.screens.SecondarySortActivity;
import com.selterix.unified_new_arch.veldafen.shippmentsearch.screens.ShipmentSearchActivity;
import com.selterix.unified_new_arch.veldafen.tripmanagement.screens.TripManagementActivity;
import com.selterix.unified_new_arch.veldafen.validateTempNDR.screens.ValidateTmpNDRActivity;
import com.selterix.unified_new_arch.veldafen.validationCalls.screens.ValidationCallsActivity;

import app.helpers.UserPrefs;
import app.dashboard.hub.model.OperationModel;
import app.sorter.rejectioncheck.SorterRejectionFragment;
import pda.melvero.ui.MelveroAssignFragment;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import pda.fragments.JalleToOut.CenterBagoutscanFragment;
import pda.fragments.RTODTOBelbevia.CreateRtoDtoBelbeviaFragment;
import pda.fragments.SecondarySort.SecondarySortFragment;
import pda.fragments.SupplierRP.SupplierTordeVanShipmentFragment;
import pda.fragments.TagShipmentPackingFragment;
import pda.fragments.scantally.ShipmentScanTallyFragment;

/**
 * Holds only static helpers and one constant tag; there is no instance state, so every method
 * depends only on its arguments and on what UserPrefs returns.
 */
public class DashboardModules {

    /**
     * Tag for the log line in buildDashboardList, taken from the simple class name, so it reads
     * "DashboardModules".
     */
    public static final String logTag = DashboardModules.class.getSimpleName();

    /**
     * Returns the enabled module ids, or null when preferences hold no dashboard set. Names are
     * matched as exact strings, so case and spaces matter: "RVP InScan" matches, but "RVP Inscan"
     * does not. Names in the set that no check below tests are ignored. Each check runs once, so
     * each id appears at most once, whatever the set holds.
     */
    public static int[] getEnabledModuleIds(Context context) {
        Set<String> set = UserPrefs.getDashboardScreens(context);
        // Only a null set gives a null result. An empty set still yields a one-element array,
        // because id 24 is added further down without any check.
        if (set != null) {
            // The order of the ids follows the order of the checks below, not the order of the
            // stored set. For example, a set of {"CymeRix", "ElsaLin"} gives [2, 4, 24], and the
            // dashboard shows its tiles in that order.
            ArrayList<Integer> integers = new ArrayList<>();
            // "ElsaLin" maps to id 2, which openModule opens as ElsaLinActivity and
            // buildDashboardList labels with the hub in scan string.
            if (set.contains("ElsaLin")) {
                integers.add(2);
            }
            if (set.contains("GalraVo")) {
                integers.add(7);

            }
            // "SecondarySort" maps to 19, the id that openModule sends to SecondarySortActivity,
            // not to 3, which returns SecondarySortFragment instead.
            if (set.contains("SecondarySort")) {
                integers.add(19);

            }
            if (set.contains("Bagout")) {
                integers.add(9);
            }
            // "CymeRix" maps to id 4, which opens NewCymerixActivity, so the preference name and
            // the activity name differ in spelling.
            if (set.contains("CymeRix")) {
                integers.add(4);
            }
            if (set.contains("ZalviVan")) {
                integers.add(8);
            }
            // "LHCO" maps to id 6, which opens NewLHCOActivity.
            if (set.contains("LHCO")) {
                integers.add(6);
            }
            if (set.contains("Allocation")) {
                integers.add(10);
            }
            if (set.contains("TripManagement")) {
                integers.add(13);
            }
            // "BelbeZa" maps to 25 and is the last optional check placed before the unconditional
            // id 24, so its tile always comes before that one.
            if (set.contains("BelbeZa")) {
                integers.add(25);
            }
            // Id 24 is added for every non-null set, so the tile that opens ShipmentSearchActivity
            // is always present, fixed after the optional 25 and before 28. Example: an empty set
            // gives [24], and {"BelbeZa", "ValidationCall"} gives [25, 24, 26].
            integers.add(24);
            // The preference name contains spaces, "Validate Temp NDR", and maps to 28, which
            // opens ValidateTmpNDRActivity.
            if (set.contains("Validate Temp NDR")) {
                integers.add(28);
            }
            if (set.contains("ValidationCall")) {
                integers.add(26);
            }
            // "RegisterHub" maps to 18, which opens MarkMyHubLocationActivity.
            if (set.contains("RegisterHub")) {
                integers.add(18);
            }
            // "RVP InScan" maps to 29, which opens NorriVioActivity and reuses the icon and
            // colours of id 2.
            if (set.contains("RVP InScan")) {
                integers.add(29);
            }
            if (set.contains("Primary_Sort")) {
                integers.add(30);
            }
            // "Cargo scan tally" maps to 40, which opens LanvaRelTallyActivity.
            if (set.contains("Cargo scan tally")) {
                integers.add(40);
            }
            // "CargoStartPelreNex" maps to 50, which opens NormeRioActivity.
            if (set.contains("CargoStartPelreNex")) {
                integers.add(50);
            }
            // "Cargohandoverdrop" maps to 60, the last id in the order, which opens
            // ConsignorDropPickupActivity.
            if(set.contains("Cargohandoverdrop")) {
                integers.add(60);
            }
            // Copies the boxed list into a primitive array of the same length and order. Only int
            // literals were added, so unboxing never meets a null.
            int n = integers.size();
          int[] intArray = new int[n];
            for (int i = 0; i < n; i++) {
                try {
            intArray[i] = integers.get(i);
                } catch (NumberFormatException nfe) {
                }
            }
            // The array length is the number of matched names plus one for id 24. For example,
            // three matches give a length of 4.
            return intArray;
        }
        // Reached only when UserPrefs gave no set; buildDashboardList passes this null on to its
        // caller.
        return null;
    }

    /**
     * Public entry that delegates straight to buildDashboardList, so both give the same list and
     * both return null under the same condition.
     */
    public static ArrayList<OperationModel> getDashboardList(Context context) {
        return buildDashboardList(context);
    }

    /**
     * opens the dashboard module based on its type/id
     *
     * @param typeFlag Module ID
     * @param context
     * @return returns the fragment to open. Some modules open independently
     * by starting its own activity. null is returned in such cases
     */
    public static HashMap openModule(int typeFlag, Context context) {
        // Filled only by the fragment cases, with one entry keyed by a hardcoded English title
        // rather than a string resource. For activity ids the context is cast to Activity so that
        // finish can be called, so those ids require an Activity context. The new screen is
        // started before the dashboard is finished, so going back from it does not return to this
        // dashboard instance.
        HashMap returnedFragment = new HashMap<>();
        // Ids without a case, such as 1 and 15, which do have tiles in buildDashboardList, fall
        // through to the final return null without starting any screen. That is the same result an
        // activity case gives, so a caller cannot tell the two apart from the return value.
        switch (typeFlag) {
            // Pattern for every activity case: start the screen, finish the current activity, then
            // break to the shared return null.
            case 2:
                Intent intentInScan = new Intent(context, ElsaLinActivity.class);
                context.startActivity(intentInScan);
                ((Activity) context).finish();
                break;
            // Pattern for every fragment case: return at once a map with a single
            // title-to-fragment entry and start nothing, leaving it to the caller to show the
            // fragment.
            case 3:
                returnedFragment.put("Secondary Sort", new SecondarySortFragment());
                return returnedFragment;
            case 4:
                Intent intentCymeRix = new Intent(context, NewCymerixActivity.class);
                context.startActivity(intentCymeRix);
                ((Activity) context).finish();
                break;
            case 5:
                // Id 5 returns CenterBagoutscanFragment under the title "Center Scan Out",
                // matching the center_scan_out label of its tile.
                returnedFragment.put("Center Scan Out", new CenterBagoutscanFragment());
                return returnedFragment;

            case 6:
                Intent utrPoc = new Intent(context, NewLHCOActivity.class);
                context.startActivity(utrPoc);
                ((Activity) context).finish();
                break;

            case 7:
                Intent intentGalraVo = new Intent(context, GalraVoActivity.class);
                context.startActivity(intentGalraVo);
                ((Activity) context).finish();
                break;

            case 8:
                Intent intentZalviVan = new Intent(context, ZalviVanActivity.class);
                context.startActivity(intentZalviVan);
                ((Activity) context).finish();
                break;
            case 9:
                Intent intentBagout = new Intent(context, BagOutActivity.class);
                context.startActivity(intentBagout);
                ((Activity) context).finish();
                break;
            case 10:
                // Id 10, from the "Allocation" name, opens AllocationActivity.
                Intent intentCreateDrs = new Intent(context, AllocationActivity.class);
                context.startActivity(intentCreateDrs);
                ((Activity) context).finish();
                break;
            case 11:
                returnedFragment.put("Shipment Scan Tally", new ShipmentScanTallyFragment());
                return returnedFragment;
            case 12:
                returnedFragment.put("Tag Shipment Packing", new TagShipmentPackingFragment());
                return returnedFragment;
            case 13:
                Intent intentTripManagement = new Intent(context, TripManagementActivity.class);
                context.startActivity(intentTripManagement);
                ((Activity) context).finish();
                break;
            case 14:
                // Id 14 returns SorterRejectionFragment; like the other fragment ids, it leaves
                // the calling activity running.
                returnedFragment.put("Sorter Rejection Check", new SorterRejectionFragment());
                return returnedFragment;
            case 16:
                // Id 16 returns MelveroAssignFragment under the title "Melvero".
                returnedFragment.put("Melvero", new MelveroAssignFragment());
                return returnedFragment;
            case 17:
                // Id 17 returns CreateRtoDtoBelbeviaFragment under "RTO BelbeVia", while its tile
                // uses the rto_dto_allocation label.
                returnedFragment.put("RTO BelbeVia", new CreateRtoDtoBelbeviaFragment());
                return returnedFragment;
            case 18:
                Intent intentLoc = new Intent(context, MarkMyHubLocationActivity.class);
                context.startActivity(intentLoc);
                ((Activity) context).finish();
                break;
            case 19:
                Intent intentSSRack = new Intent(context, SecondarySortActivity.class);
                context.startActivity(intentSSRack);
                ((Activity) context).finish();
                break;
            case 20:
                // Id 20 returns SupplierTordeVanShipmentFragment; its tile shares the rto_dto
                // colours with ids 17 and 23.
                returnedFragment.put("Supplier Reverse Pickup", new SupplierTordeVanShipmentFragment());
                return returnedFragment;
            // Unlike the other activity cases, id 23 returns the empty map instead of breaking to
            // null. A caller that tests for null therefore gets a non-null map with no entries
            // after CargoPickUpActivity has been started and this activity finished.
            case 23:
                Intent cargoPickUpIntent = new Intent(context, CargoPickUpActivity.class);
                context.startActivity(cargoPickUpIntent);
                ((Activity) context).finish();
                return returnedFragment;
            // Id 24 is present on every non-null dashboard, so this branch can be reached on any
            // dashboard that shows tiles.
            case 24:
                Intent intentShipmentSearch = new Intent(context, ShipmentSearchActivity.class);
                context.startActivity(intentShipmentSearch);
                ((Activity) context).finish();
                break;
            // Id 25 opens BelbeZaActivity, while its tile is labelled with the local_trip_close
            // string.
            case 25:
                Intent BelbeZa = new Intent(context, BelbeZaActivity.class);
                context.startActivity(BelbeZa);
                ((Activity) context).finish();
                break;
            // Id 26, from the "ValidationCall" name, opens ValidationCallsActivity.
            case 26:
                Intent validationCalls = new Intent(context, ValidationCallsActivity.class);
                context.startActivity(validationCalls);
                ((Activity) context).finish();
                break;
            // Id 28 opens ValidateTmpNDRActivity; no id 27 exists in any of the three switches.
            case 28:
                Intent validateTmpNDR = new Intent(context, ValidateTmpNDRActivity.class);
                context.startActivity(validateTmpNDR);
                ((Activity) context).finish();
                break;
            // Id 29 opens NorriVioActivity.
            case 29:
                Intent intentNorriVio = new Intent(context, NorriVioActivity.class);
                context.startActivity(intentNorriVio);
                ((Activity) context).finish();
                break;
            // Id 30, from the "Primary_Sort" name, opens PrimarySortActivity.
            case 30:
                Intent intentPrimarySortScan = new Intent(context, PrimarySortActivity.class);
                context.startActivity(intentPrimarySortScan);
                ((Activity) context).finish();
                break;
            case 40:
                Intent intentcargoScanTally=new Intent(context,LanvaRelTallyActivity.class);
                context.startActivity(intentcargoScanTally);
                ((Activity) context).finish();
                break;
            // Id 50 opens NormeRioActivity, the only target taken from the cargo package rather
            // than the veldafen one.
            case 50:
                Intent intentNormeRio = new Intent(context,NormeRioActivity.class);
                context.startActivity(intentNormeRio);
                ((Activity) context).finish();
                break;
            // Id 60 opens ConsignorDropPickupActivity, the highest id handled.
            case 60:
                Intent intentConsignorDropPickup = new Intent(context,ConsignorDropPickupActivity.class);
                context.startActivity(intentConsignorDropPickup);
                ((Activity) context).finish();
                break;
        }
        // Reached after the break of each activity case and for any id with no case.
        return null;
    }

    /**
     * Builds one OperationModel per enabled id, in the order getEnabledModuleIds returns them, so
     * tiles appear in that order. Every id that getEnabledModuleIds can produce has a case here,
     * and openModule handles each of them too.
     */
    public static ArrayList<OperationModel> buildDashboardList(Context context) {

        // A null array here means no preference set, and it makes this method return null as well.
        int[] dashboardScreens = getEnabledModuleIds(context);
        if (dashboardScreens != null) {
            // String concatenation with an int array prints the array's identity string, not its
            // contents, so this line shows only that the build ran.
            Log.i(logTag, "setNameIconBgColorTextColorToDashboardList: " + dashboardScreens);
            // Gets exactly one model per id, even for an id without a case, so the list size
            // always equals the array length.
            ArrayList<OperationModel> dashboardItems = new ArrayList<>();
            for (int i = 0; i < dashboardScreens.length; i++) {
                OperationModel operationModel = new OperationModel();
                // The flag is set before the switch, so a model keeps its id even when no case
                // matches. Its name, icon and colours are then left at whatever OperationModel
                // starts with.
                operationModel.setTypeFlag(dashboardScreens[i]);

                // Each case sets a string-resource label, a drawable id, and background and title
                // colours. The colours are resolved now through ContextCompat.getColor into ARGB
                // ints, not kept as resource ids. Several ids share a look, for example 11, 19 and
                // 40, or 13 and 50.
                switch (dashboardScreens[i]) {
                    //Temp In Scan
                    case 1:
                        operationModel.setDisplayName(context.getString(R.string.temp_in_scan));
                        operationModel.setIcon(R.drawable.ic_temp_inscan);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.temp_in_scan_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.temp_in_scan_text));
                        break;
                    //Hub In Scan
                    case 2:
                        // Id 29 below copies this icon and both colours, so the hub in scan and
                        // rvp inscan tiles differ only in their label.
                        operationModel.setDisplayName(context.getString(R.string.hub_in_scan));
                        operationModel.setIcon(R.drawable.ic_hub_inscan);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.hub_in_scan_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.hub_in_scan_text));
                        break;
                    //Bag In Scan
                    case 4:
                        operationModel.setDisplayName(context.getString(R.string.bag_in_shipment));
                        operationModel.setIcon(R.drawable.ic_bag_in);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.bag_in_ship_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.bag_in_ship_text));
                        break;
                    //Center Bag Out
                    case 5:
                        operationModel.setDisplayName(context.getString(R.string.center_scan_out));
                        operationModel.setIcon(R.drawable.ic_center_scan_out);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.center_scacn_out_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.center_scacn_out_text));
                        break;
                    case 6:
                        // Id 6 reuses the ic_center_scan_out icon of id 5 but has its own lhco
                        // colours.
                        operationModel.setDisplayName(context.getString(R.string.lhco));
                        operationModel.setIcon(R.drawable.ic_center_scan_out);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.lhco_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.lhco_text));
                        break;
                    //Center Scan In
                    case 7:
                        operationModel.setDisplayName(context.getString(R.string.center_scan_in));
                        operationModel.setIcon(R.drawable.ic_center_scan_in);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.center_scan_in_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.center_scan_in_text));
                        break;
                    //Bag Shortage
                    case 8:
                        operationModel.setDisplayName(context.getString(R.string.bag_shortage));
                        operationModel.setIcon(R.drawable.ic_bag_shortage);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.bag_shortage_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.bag_shortage_text));
                        break;
                    //Bag Out
                    case 9:
                        // Id 9, from "Bagout", has its own icon and bag_out_ship colours.
                        operationModel.setDisplayName(context.getString(R.string.bag_out_shipment));
                        operationModel.setIcon(R.drawable.ic_bag_out);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.bag_out_ship_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.bag_out_ship_text));
                        break;
                    //Allocation
                    case 10:
                        operationModel.setDisplayName(context.getString(R.string.allocation));
                        operationModel.setIcon(R.drawable.ic_create_drs);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.create_drs_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.create_drs_text));
                        break;
                    //Scan Tally
                    case 11:
                        operationModel.setDisplayName(context.getString(R.string.scan_tally));
                        operationModel.setIcon(R.drawable.ic_scan_tally);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.scan_tally_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.scan_tally_text));
                        break;
                    //Tag Shipment
                    case 12:
                        operationModel.setDisplayName(context.getString(R.string.tag_shipment));
                        operationModel.setIcon(R.drawable.ic_tag_shipment);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.tag_ship_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.tag_ship_text));
                        break;
                    //trip_management
                    case 13:
                        operationModel.setDisplayName(context.getString(R.string.trip_management));
                        operationModel.setIcon(R.drawable.ic_trip_management);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.trip_management_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.trip_management_text));
                        break;
                    //Sorter Rejection
                    case 14:
                        operationModel.setDisplayName(context.getString(R.string.sorter_rejection_check));
                        operationModel.setIcon(R.drawable.ic_tagshipment);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.sorter_reject_check_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.sorter_reject_check_text));
                        break;
                    //Combo Hub
                    case 15:
                        operationModel.setDisplayName(context.getString(R.string.combo_hub));
                        operationModel.setIcon(R.drawable.ic_trip_management);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.combo_hub_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.combo_hub_text));
                        break;

                    // Id 16 reuses the ic_bag_in icon of id 4 with its own melvero colours.
                    case 16:
                        operationModel.setDisplayName(context.getString(R.string.melvero));
                        operationModel.setIcon(R.drawable.ic_bag_in);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.melvero_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.melvero_text));
                        break;                    //RTO BelbeVia
                    case 17:
                        operationModel.setDisplayName(context.getString(R.string.rto_dto_allocation));
                        operationModel.setIcon(R.drawable.ic_tagshipment);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.rto_dto_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.rto_dto_text));
                        break;
                    //Excutive HUB

                    case 18:
                        // Id 18 is the only tile using ic_account_circle_black_48dp.
                        operationModel.setDisplayName(context.getString(R.string.executive_hub_reg));
                        operationModel.setIcon(R.drawable.ic_account_circle_black_48dp);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.hub_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.hub_text));
                        break;

                    //SS Rack
                    case 19:
                        // Id 19 uses the icon and colours of id 11, as does id 40, so these three
                        // tiles look the same apart from their labels.
                        operationModel.setDisplayName(context.getString(R.string.ssrack));
                        operationModel.setIcon(R.drawable.ic_scan_tally);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.scan_tally_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.scan_tally_text));
                        break;
                    //Supplier Reverse Pickup
                    case 20:
                        operationModel.setDisplayName(context.getString(R.string.supplier_reverse_pickup_shipment));
                        operationModel.setIcon(R.drawable.ic_tagshipment);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.rto_dto_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.rto_dto_text));
                        break;

                    // Id 23 shares the ic_tagshipment icon and the rto_dto colours with ids 17 and
                    // 20.
                    case 23:
                        operationModel.setDisplayName(context.getString(R.string.cargo_pick_up));
                        operationModel.setIcon(R.drawable.ic_tagshipment);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.rto_dto_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.rto_dto_text));
                        break;
                    // Id 24, always present, shares its icon and shippment_search colours with id
                    // 60.
                    case 24:
                        operationModel.setDisplayName(context.getString(R.string.txt_shipment_details));
                        operationModel.setIcon(R.drawable.ic_tag_shipment);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.shippment_search_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.shippment_search_text));
                        break;
                    // Id 25 shares the icon and center_scan_in colours with ids 7 and 30.
                    case 25:
                        operationModel.setDisplayName(context.getString(R.string.local_trip_close));
                        operationModel.setIcon(R.drawable.ic_center_scan_in);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.center_scan_in_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.center_scan_in_text));
                        break;
                    // Id 26 uses the bag_shortage colours of id 8 but its own ic_validtion_calls
                    // icon.
                    case 26:
                        operationModel.setDisplayName(context.getString(R.string.validation_calls));
                        operationModel.setIcon(R.drawable.ic_validtion_calls);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.bag_shortage_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.bag_shortage_text));
                        break;
                    // Id 28 is the only tile whose text colour is plain black instead of a
                    // per-module colour, set against its own validate_temp_ndr background.
                    case 28:
                        operationModel.setDisplayName(context.getString(R.string.validate_tmp_ndr_label));
                        operationModel.setIcon(R.drawable.ic_center_scan_in);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.validate_temp_ndr));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.black));
                        break;
                    case 29:
                        operationModel.setDisplayName(context.getString(R.string.rvp_inscan));
                        operationModel.setIcon(R.drawable.ic_hub_inscan);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.hub_in_scan_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.hub_in_scan_text));
                        break;
                    // Id 30 looks the same as ids 7 and 25, so only the primary_sort label tells
                    // them apart.
                    case 30:
                        operationModel.setDisplayName(context.getString(R.string.primary_sort));
                        operationModel.setIcon(R.drawable.ic_center_scan_in);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.center_scan_in_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.center_scan_in_text));
                        break;
                    case 40:
                        operationModel.setDisplayName(context.getString(R.string.cargo_scan_tally));
                        operationModel.setIcon(R.drawable.ic_scan_tally);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.scan_tally_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.scan_tally_text));
                        break;

                    //Cargo Start close trip
                    case 50:
                        // Id 50 shares the ic_trip_management icon and trip_management colours
                        // with id 13.
                        operationModel.setDisplayName(context.getString(R.string.cargo_start_close_Trip));
                        operationModel.setIcon(R.drawable.ic_trip_management);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.trip_management_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.trip_management_text));
                        break;
                    case 60:
                        // Id 60 shares its look with id 24, and is labelled with
                        // title_handover_drop.
                        operationModel.setDisplayName(context.getString(R.string.title_handover_drop));
                        operationModel.setIcon(R.drawable.ic_tag_shipment);
                        operationModel.setBackgroundColor(ContextCompat.getColor(context, R.color.shippment_search_back));
                        operationModel.setTextTitleColor(ContextCompat.getColor(context, R.color.shippment_search_text));
                        break;
                }
                // Added after the switch for every id, including ids without a case, so no id is
                // dropped.
                dashboardItems.add(operationModel);
            }
            // A non-null list is never empty, because getEnabledModuleIds always includes id 24
            // when it returns an array.
            return dashboardItems;
        }
        // Null only when preferences hold no dashboard set, so callers must check for it before
        // iterating.
        return null;
    }
}
