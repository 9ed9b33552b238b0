/*
 * Connects each view field of GalraVoFragment to a view in the fragment's layout and drops all of
 * those references on unbind. The constructor runs one lookup per field against the source view,
 * and unbind sets the same 72 fields back to null in the same order. The lookups are independent
 * of each other, so their order does not matter. However, a single missing id or mismatched class
 * aborts the whole bind with an IllegalStateException from ButterKnife.
 */
package com.selterix.unified_new_arch.veldafen.galraVo.screens;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

import pda.view.AutoScanEditText;

/**
 * Binds each view field of GalraVoFragment to its id in the fragment layout; the field list
 * here and in the method below must match the fields declared in the fragment.
 */
public class GalraVoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between bind and unbind; null means the bindings have already been cleared.
   */
  public GalraVoFragment target;

  /**
   * source is the root whose subtree is searched. The Class argument fixes the type each view is
   * cast to, and the quoted string only feeds the error message. For example, if the layout had no
   * R.id.edt_km, the edtKm call would throw with a message naming field 'edtKm', and no later
   * field would be assigned.
   */
  public GalraVoFragment_ViewBinding(GalraVoFragment target, View source) {
    this.target = target;

    target.nestedTemp = Utils.findRequiredViewAsType(source, R.id.nestedTemp, "field 'nestedTemp'", NestedScrollView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.txtSelectConnType = Utils.findRequiredViewAsType(source, R.id.txt_select_conn_type, "field 'txtSelectConnType'", TextView.class);
    target.llPendingInScanList = Utils.findRequiredViewAsType(source, R.id.ll_pending_in_scan_list, "field 'llPendingInScanList'", LinearLayout.class);
    target.llVehicleType = Utils.findRequiredViewAsType(source, R.id.ll_vehicle_type, "field 'llVehicleType'", LinearLayout.class);
    target.cardViewVehicleDetails = Utils.findRequiredViewAsType(source, R.id.card_view_vehicle_details, "field 'cardViewVehicleDetails'", CardView.class);
    target.txtVehicleType = Utils.findRequiredViewAsType(source, R.id.txt_vehicle_type, "field 'txtVehicleType'", TextView.class);
    // spnVehicleType is looked up as a TextView, not a Spinner, so the fragment's field must be a
    // TextView or a supertype. Turning it into a Spinner would need the layout view, the field and
    // this argument changed together.
    target.spnVehicleType = Utils.findRequiredViewAsType(source, R.id.spn_vehicle_type, "field 'spnVehicleType'", TextView.class);
    target.llVehicleSealNo = Utils.findRequiredViewAsType(source, R.id.ll_vehicle_seal_no, "field 'llVehicleSealNo'", LinearLayout.class);
    target.txtVehicleSealNo = Utils.findRequiredViewAsType(source, R.id.txt_vehicle_seal_no, "field 'txtVehicleSealNo'", TextView.class);
    // Ids in this class mix camelCase (edtVehicleSealNo, imgVehicleSealNoClear, nestedTemp) and
    // snake_case, and each must be spelled exactly as in the layout. The vehicle seal and bag seal
    // inputs are AutoScanEditText, while the departure seal and km inputs are plain EditText; each
    // Class argument must match the view in the layout.
    target.edtVehicleSealNo = Utils.findRequiredViewAsType(source, R.id.edtVehicleSealNo, "field 'edtVehicleSealNo'", AutoScanEditText.class);
    target.imgVehicleSealNoClear = Utils.findRequiredViewAsType(source, R.id.imgVehicleSealNoClear, "field 'imgVehicleSealNoClear'", ImageView.class);
    target.imgScanIn = Utils.findRequiredViewAsType(source, R.id.img_scan_in, "field 'imgScanIn'", ImageView.class);
    target.edtDepartureVehicleSealNo = Utils.findRequiredViewAsType(source, R.id.edt_departure_vehicle_seal_no, "field 'edtDepartureVehicleSealNo'", EditText.class);
    // The id spells the name out differently (img_clear_depa_veh_seal_no), so search the layout by
    // the id rather than the field name.
    target.imgClearDepVehSealNo = Utils.findRequiredViewAsType(source, R.id.img_clear_depa_veh_seal_no, "field 'imgClearDepVehSealNo'", ImageView.class);
    target.llRcy = Utils.findRequiredViewAsType(source, R.id.ll_rcy, "field 'llRcy'", LinearLayout.class);
    // The field name and its id differ (rcy_center_scan_in_bag_details); trace this view to the
    // layout through the id.
    target.rcyGalraVoBagDetails = Utils.findRequiredViewAsType(source, R.id.rcy_center_scan_in_bag_details, "field 'rcyGalraVoBagDetails'", RecyclerView.class);
    target.txtSelectSealCondition = Utils.findRequiredViewAsType(source, R.id.txt_select_seal_condition, "field 'txtSelectSealCondition'", TextView.class);
    target.txtSelectBagCondition = Utils.findRequiredViewAsType(source, R.id.txt_select_bag_condition, "field 'txtSelectBagCondition'", TextView.class);
    target.llBagSealNo = Utils.findRequiredViewAsType(source, R.id.ll_bag_seal_no, "field 'llBagSealNo'", LinearLayout.class);
    target.txtBagSealNo = Utils.findRequiredViewAsType(source, R.id.txt_bag_seal_no, "field 'txtBagSealNo'", TextView.class);
    target.edtBagSealNo = Utils.findRequiredViewAsType(source, R.id.edt_bag_seal_no, "field 'edtBagSealNo'", AutoScanEditText.class);
    target.edtKm = Utils.findRequiredViewAsType(source, R.id.edt_km, "field 'edtKm'", EditText.class);
    target.imgClear1 = Utils.findRequiredViewAsType(source, R.id.img_clear1, "field 'imgClear1'", ImageView.class);
    target.imgResetAll = Utils.findRequiredViewAsType(source, R.id.img_reset_all, "field 'imgResetAll'", ImageView.class);
    target.llOffloadReason = Utils.findRequiredViewAsType(source, R.id.ll_offload_reason, "field 'llOffloadReason'", LinearLayout.class);
    target.txtOffloadReason = Utils.findRequiredViewAsType(source, R.id.txt_offload_reason, "field 'txtOffloadReason'", TextView.class);
    // The three Spinner fields (offload reason, connection type and, further down, invalid seal
    // reason) are only located here; this class sets no adapters or selection listeners on them.
    target.spnOffloadReason = Utils.findRequiredViewAsType(source, R.id.spn_offload_reason, "field 'spnOffloadReason'", Spinner.class);
    target.spnConnType = Utils.findRequiredViewAsType(source, R.id.spn_Connection_Type, "field 'spnConnType'", Spinner.class);
    // The three radio groups and the six radio buttons below are bound as separate fields, and
    // this class does not tie any button to a group; each is its own required lookup.
    target.radioGroupSealStatus = Utils.findRequiredViewAsType(source, R.id.radioGroupSealStatus, "field 'radioGroupSealStatus'", RadioGroup.class);
    target.radioGroupSealCondition = Utils.findRequiredViewAsType(source, R.id.radioGroupSealCondition, "field 'radioGroupSealCondition'", RadioGroup.class);
    target.radioGroupBagCondition = Utils.findRequiredViewAsType(source, R.id.radioGroupBagCondition, "field 'radioGroupBagCondition'", RadioGroup.class);
    target.rbInTact = Utils.findRequiredViewAsType(source, R.id.rb_intact, "field 'rbInTact'", RadioButton.class);
    target.rbTorn = Utils.findRequiredViewAsType(source, R.id.rb_torn, "field 'rbTorn'", RadioButton.class);
    target.rbInTactSeal = Utils.findRequiredViewAsType(source, R.id.rb_intact_seal, "field 'rbInTactSeal'", RadioButton.class);
    target.rbTornSeal = Utils.findRequiredViewAsType(source, R.id.rb_torn_seal, "field 'rbTornSeal'", RadioButton.class);
    target.rbWithSeal = Utils.findRequiredViewAsType(source, R.id.rb_withseal, "field 'rbWithSeal'", RadioButton.class);
    target.rbWithoutSeal = Utils.findRequiredViewAsType(source, R.id.rb_withoutseal, "field 'rbWithoutSeal'", RadioButton.class);
    // Buttons are only located here and this binding attaches no click listeners, so any wiring
    // must happen in the fragment after bind.
    target.btnUpdateDepartureVehicleSealNo = Utils.findRequiredViewAsType(source, R.id.btn_update_departure_vehicle_seal_no, "field 'btnUpdateDepartureVehicleSealNo'", Button.class);
    target.btnMarkShortage = Utils.findRequiredViewAsType(source, R.id.btn_mark_shortage, "field 'btnMarkShortage'", Button.class);
    target.btnReset1 = Utils.findRequiredViewAsType(source, R.id.btn_reset1, "field 'btnReset1'", Button.class);
    target.btnInScanVehicleSealNo = Utils.findRequiredViewAsType(source, R.id.btn_in_scan_vehicle_seal_no, "field 'btnInScanVehicleSealNo'", Button.class);
    target.btnSaveDepVehSeal = Utils.findRequiredViewAsType(source, R.id.btn_save_dep_veh_seal, "field 'btnSaveDepVehSeal'", Button.class);
    target.cbNdd = Utils.findRequiredViewAsType(source, R.id.cb_ndd, "field 'cbNdd'", CheckBox.class);
    // txtReason is bound to txt_invalid_seal_reason, so its short name does not match its id.
    target.llInValidSealReason = Utils.findRequiredViewAsType(source, R.id.ll_invalid_seal_reason, "field 'llInValidSealReason'", LinearLayout.class);
    target.txtReason = Utils.findRequiredViewAsType(source, R.id.txt_invalid_seal_reason, "field 'txtReason'", TextView.class);
    target.spnInValidSealReason = Utils.findRequiredViewAsType(source, R.id.spn_invalid_seal_reason, "field 'spnInValidSealReason'", Spinner.class);
    target.btnPendingList = Utils.findRequiredViewAsType(source, R.id.btn_pending_list, "field 'btnPendingList'", Button.class);
    target.btnInScannedList = Utils.findRequiredViewAsType(source, R.id.btn_in_scanned_list, "field 'btnInScannedList'", Button.class);
    // These five cv fields and cardViewVehicleDetails above are all CardView, and every one of
    // their ids starts with card_view_.
    target.cvVehArrivalSealDetails = Utils.findRequiredViewAsType(source, R.id.card_view_vehicle_arrival_seal_details, "field 'cvVehArrivalSealDetails'", CardView.class);
    target.cvVehDepartureSealDetails = Utils.findRequiredViewAsType(source, R.id.card_view_vehicle_departure_seal_details, "field 'cvVehDepartureSealDetails'", CardView.class);
    target.cvBagDetails = Utils.findRequiredViewAsType(source, R.id.card_view_bag_details, "field 'cvBagDetails'", CardView.class);
    target.cvConnType = Utils.findRequiredViewAsType(source, R.id.card_view_conn_type, "field 'cvConnType'", CardView.class);
    target.cvAfterBagUnload = Utils.findRequiredViewAsType(source, R.id.card_view_after_bag_unload, "field 'cvAfterBagUnload'", CardView.class);
    // llTableView is bound to ll_table; the three count TextViews that follow each have an id
    // matching the field name in snake_case.
    target.llTableView = Utils.findRequiredViewAsType(source, R.id.ll_table, "field 'llTableView'", LinearLayout.class);
    target.tvBagsToBeUnloaded = Utils.findRequiredViewAsType(source, R.id.tv_bags_to_be_unloaded, "field 'tvBagsToBeUnloaded'", TextView.class);
    target.tvShortBags = Utils.findRequiredViewAsType(source, R.id.tv_short_bags, "field 'tvShortBags'", TextView.class);
    target.tvBagsAreUnloaded = Utils.findRequiredViewAsType(source, R.id.tv_bags_are_unloaded, "field 'tvBagsAreUnloaded'", TextView.class);
    // The container id is ll_btn_load_bags_close_vehicle_main, and llBtnMarkShortage below uses
    // ll_shortage. Both are LinearLayouts whose ids do not follow their field names.
    target.llLoadBagsOrCloseVehicle = Utils.findRequiredViewAsType(source, R.id.ll_btn_load_bags_close_vehicle_main, "field 'llLoadBagsOrCloseVehicle'", LinearLayout.class);
    target.btnLoadBags = Utils.findRequiredViewAsType(source, R.id.btn_load_bags, "field 'btnLoadBags'", Button.class);
    target.btnCloseVehicle = Utils.findRequiredViewAsType(source, R.id.btn_close_vehicle, "field 'btnCloseVehicle'", Button.class);
    target.llBtnMarkShortage = Utils.findRequiredViewAsType(source, R.id.ll_shortage, "field 'llBtnMarkShortage'", LinearLayout.class);
    target.llDestination = Utils.findRequiredViewAsType(source, R.id.ll_destination, "field 'llDestination'", LinearLayout.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
    // The sector lines interleave primary and secondary, but each pair is matched by id:
    // llPrimarySector with ll_sector_primary_sector, tvPrimarySector with tv_primary_sector, and
    // likewise for secondary. Keep each id with its own field when editing.
    target.llCustomZone = Utils.findRequiredViewAsType(source, R.id.ll_sector_custom_zone, "field 'llCustomZone'", LinearLayout.class);
    target.tvCustomZone = Utils.findRequiredViewAsType(source, R.id.tv_custom_zone, "field 'tvCustomZone'", TextView.class);
    target.llPrimarySector = Utils.findRequiredViewAsType(source, R.id.ll_sector_primary_sector, "field 'llPrimarySector'", LinearLayout.class);
    target.tvSecondarySector = Utils.findRequiredViewAsType(source, R.id.tv_secondary_sector, "field 'tvSecondarySector'", TextView.class);
    target.llSecondarySector = Utils.findRequiredViewAsType(source, R.id.ll_sector_secondary_sector, "field 'llSecondarySector'", LinearLayout.class);
    target.tvPrimarySector = Utils.findRequiredViewAsType(source, R.id.tv_primary_sector, "field 'tvPrimarySector'", TextView.class);
    // Bound by the id ll_cymerix_success, which does not follow the field name; search the layout
    // for that id.
    target.llScanInSuccess = Utils.findRequiredViewAsType(source, R.id.ll_cymerix_success, "field 'llScanInSuccess'", LinearLayout.class);
    // Last of the 72 lookups; once it returns, every field listed in unbind has been assigned.
    target.txtHeavyBag = Utils.findRequiredViewAsType(source, R.id.txt_heavy_bag, "field 'txtHeavyBag'", TextView.class);
  }

  /**
   * Runs at most once per binding; a second call throws IllegalStateException because target is
   * already null.
   */
  @Override
  public void unbind() {
    GalraVoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before touching the fields is what makes a repeated call hit the check
    // above.
    this.target = null;

    // After this block the fragment object no longer references any of these views. Fragment code
    // that runs after unbind sees null in every one of these fields.
    target.nestedTemp = null;
    target.linearLayout = null;
    target.txtSelectConnType = null;
    target.llPendingInScanList = null;
    target.llVehicleType = null;
    target.cardViewVehicleDetails = null;
    target.txtVehicleType = null;
    target.spnVehicleType = null;
    target.llVehicleSealNo = null;
    target.txtVehicleSealNo = null;
    target.edtVehicleSealNo = null;
    target.imgVehicleSealNoClear = null;
    target.imgScanIn = null;
    target.edtDepartureVehicleSealNo = null;
    target.imgClearDepVehSealNo = null;
    target.llRcy = null;
    target.rcyGalraVoBagDetails = null;
    target.txtSelectSealCondition = null;
    target.txtSelectBagCondition = null;
    target.llBagSealNo = null;
    target.txtBagSealNo = null;
    target.edtBagSealNo = null;
    target.edtKm = null;
    target.imgClear1 = null;
    target.imgResetAll = null;
    target.llOffloadReason = null;
    target.txtOffloadReason = null;
    target.spnOffloadReason = null;
    target.spnConnType = null;
    target.radioGroupSealStatus = null;
    target.radioGroupSealCondition = null;
    target.radioGroupBagCondition = null;
    target.rbInTact = null;
    target.rbTorn = null;
    target.rbInTactSeal = null;
    target.rbTornSeal = null;
    target.rbWithSeal = null;
    target.rbWithoutSeal = null;
    target.btnUpdateDepartureVehicleSealNo = null;
    target.btnMarkShortage = null;
    target.btnReset1 = null;
    target.btnInScanVehicleSealNo = null;
    target.btnSaveDepVehSeal = null;
    target.cbNdd = null;
    target.llInValidSealReason = null;
    target.txtReason = null;
    target.spnInValidSealReason = null;
    target.btnPendingList = null;
    target.btnInScannedList = null;
    target.cvVehArrivalSealDetails = null;
    target.cvVehDepartureSealDetails = null;
    target.cvBagDetails = null;
    target.cvConnType = null;
    target.cvAfterBagUnload = null;
    target.llTableView = null;
    target.tvBagsToBeUnloaded = null;
    target.tvShortBags = null;
    target.tvBagsAreUnloaded = null;
    target.llLoadBagsOrCloseVehicle = null;
    target.btnLoadBags = null;
    target.btnCloseVehicle = null;
    target.llBtnMarkShortage = null;
    target.llDestination = null;
    target.tvDestination = null;
    target.llCustomZone = null;
    target.tvCustomZone = null;
    target.llPrimarySector = null;
    target.tvSecondarySector = null;
    target.llSecondarySector = null;
    target.tvPrimarySector = null;
    target.llScanInSuccess = null;
    // Both lists end with txtHeavyBag and hold 72 entries each; a field assigned in the
    // constructor but missing here would keep its view reference after unbind.
    target.txtHeavyBag = null;
  }
}
