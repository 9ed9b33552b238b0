/*
 * Connects ShowtripDetailsFragment to its layout for ButterKnife. The constructor assigns each
 * required view by id to a fragment field, casting it to the field's type, and attaches debounced
 * listeners that forward button clicks to the fragment's methods. The button views are stored so
 * unbind can detach those listeners, and unbind nulls every bound field of the fragment. A missing
 * id, or a view of the wrong type, makes the constructor throw, so the fragment's layout must
 * contain all of them.
 */
package pda.fragments.RTODTOBelbevia;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShowtripDetailsFragment_ViewBinding implements Unbinder
{
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  public ShowtripDetailsFragment target;

  /**
   * Each button view field here is kept only for unbind, which clears its listener and then the
   * field.
   */
  public View viewBtnShowTripDetails;

  public View viewBtnVehicleReplacement;

  public View viewBtnClose;

  public View viewBtnClear;

  public View viewBtnUpdateTrip;

  public View viewBtnVendorStartAllocation;

  public View viewBtnCloseVehicle;

  public View viewBtnClearVehicle;

  /**
   * source is the root of the fragment's inflated layout; every field lookup below must succeed
   * before any listener is attached.
   */
  public ShowtripDetailsFragment_ViewBinding(final ShowtripDetailsFragment target, View source)
  {
    this.target = target;

    // Reused for each button lookup below; each button is copied into its own field before the
    // next lookup overwrites this variable.
    View view;
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    // Same id name as the create screen's SR text view, but it is looked up within this fragment's
    // own layout, so it is a different view instance.
    target.txtDeliveryUser = Utils.findRequiredViewAsType(source, R.id.spn_delivery_user, "field 'txtDeliveryUser'", TextView.class);
    // Spinners are cast to Spinner here; the fragment supplies their adapters and listeners.
    target.spnTripType = Utils.findRequiredViewAsType(source, R.id.spn_trip_type, "field 'spnTripType'", Spinner.class);
    target.llAllBtn = Utils.findRequiredViewAsType(source, R.id.ll_all_btn, "field 'llAllBtn'", LinearLayout.class);
    target.llBtnCloseReset = Utils.findRequiredViewAsType(source, R.id.ll_btn_close_reset, "field 'llBtnCloseReset'", LinearLayout.class);
    target.llShowTripDetails = Utils.findRequiredViewAsType(source, R.id.ll_show_trip_details, "field 'llShowTripDetails'", LinearLayout.class);
    target.cardViewShowTripDetails = Utils.findRequiredViewAsType(source, R.id.card_view_show_trip_details, "field 'cardViewShowTripDetails'", CardView.class);
    // No lookup depends on another, so their order only decides which missing id is reported
    // first.
    target.llOpenKm = Utils.findRequiredViewAsType(source, R.id.ll_open_km, "field 'llOpenKm'", LinearLayout.class);
    target.txtSrId = Utils.findRequiredViewAsType(source, R.id.txt_sr_id, "field 'txtSrId'", TextView.class);
    target.txtLastTripDate = Utils.findRequiredViewAsType(source, R.id.txt_last_trip_date, "field 'txtLastTripDate'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.edtOpenKm = Utils.findRequiredViewAsType(source, R.id.edt_open_km, "field 'edtOpenKm'", EditText.class);
    target.edtCloseKm = Utils.findRequiredViewAsType(source, R.id.edt_close_km, "field 'edtCloseKm'", EditText.class);
    target.edtVehicleNo = Utils.findRequiredViewAsType(source, R.id.edt_vehicle_no, "field 'edtVehicleNo'", EditText.class);
    target.edtAmount = Utils.findRequiredViewAsType(source, R.id.edt_amount, "field 'edtAmount'", EditText.class);
    target.edtVehicleNumber = Utils.findRequiredViewAsType(source, R.id.edt_vehicle_number, "field 'edtVehicleNumber'", EditText.class);
    target.llNewTrip = Utils.findRequiredViewAsType(source, R.id.ll_new_trip, "field 'llNewTrip'", LinearLayout.class);
    target.llMarketHired = Utils.findRequiredViewAsType(source, R.id.ll_market_hired, "field 'llMarketHired'", LinearLayout.class);
    target.llVendorVehicle = Utils.findRequiredViewAsType(source, R.id.ll_vendor_vehicle, "field 'llVendorVehicle'", LinearLayout.class);
    target.edtNewOpenKm = Utils.findRequiredViewAsType(source, R.id.edt_new_open_km, "field 'edtNewOpenKm'", EditText.class);
    target.llVendorList = Utils.findRequiredViewAsType(source, R.id.ll_vendor_list, "field 'llVendorList'", LinearLayout.class);
    target.llVendorDebitDetails = Utils.findRequiredViewAsType(source, R.id.ll_vendor_debit_details, "field 'llVendorDebitDetails'", LinearLayout.class);
    // The field name and id differ here: ll_btns is bound to llstartAlloctionbtn, so the field
    // name alone does not reveal the layout id.
    target.llstartAlloctionbtn = Utils.findRequiredViewAsType(source, R.id.ll_btns, "field 'llstartAlloctionbtn'", LinearLayout.class);
    target.spnVender = Utils.findRequiredViewAsType(source, R.id.spn_vender, "field 'spnVender'", Spinner.class);
    target.spnTripTypeVendor = Utils.findRequiredViewAsType(source, R.id.spn_trip_type_vendor, "field 'spnTripTypeVendor'", Spinner.class);
    target.spnVehicle = Utils.findRequiredViewAsType(source, R.id.spn_vehicle, "field 'spnVehicle'", Spinner.class);
    target.spnReason = Utils.findRequiredViewAsType(source, R.id.spn_reason, "field 'spnReason'", Spinner.class);
    // These three spinner ids end in for_vendor_debit_details, while the fields use the shorter
    // VendDebitDetails form.
    target.spnVehicleForVendDebitDetails = Utils.findRequiredViewAsType(source, R.id.spn_vehicle_for_vendor_debit_details, "field 'spnVehicleForVendDebitDetails'", Spinner.class);
    target.spnVendorForVendDebitDetails = Utils.findRequiredViewAsType(source, R.id.spn_vendor_for_vendor_debit_details, "field 'spnVendorForVendDebitDetails'", Spinner.class);
    target.spnVehicleNoForVendDebitDetails = Utils.findRequiredViewAsType(source, R.id.spn_vehicle_no_for_vendor_debit_details, "field 'spnVehicleNoForVendDebitDetails'", Spinner.class);
    target.edtVehicleOpenKm = Utils.findRequiredViewAsType(source, R.id.edt_vehicle_open_km, "field 'edtVehicleOpenKm'", EditText.class);
    // Each button gets its own listener instance, which calls one fragment method with no
    // arguments; the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.btn_show_trip_details, "method 'onBtnShowTripDetailsClick'");
    viewBtnShowTripDetails = view;
    // Debounced like the create screen's buttons: a second tap before the main thread catches up
    // is dropped, so onBtnShowTripDetailsClick runs once per double tap.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onBtnShowTripDetailsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_vehicle_replacement, "method 'onBtnVehicleReplacementClick'");
    viewBtnVehicleReplacement = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onBtnVehicleReplacementClick();
      }
    });
    // btn_close resolves within this fragment's layout, so it is a different view from the create
    // screen's close button despite the shared id name.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onBtnCloseClick'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onBtnCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onBtnClearClick'");
    viewBtnClear = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onBtnClearClick();
      }
    });
    // The update, vendor allocation and two vehicle buttons below follow the same lookup, store
    // and listener pattern.
    view = Utils.findRequiredView(source, R.id.btn_update_trip, "method 'onBtnUpdateTripClick'");
    viewBtnUpdateTrip = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onBtnUpdateTripClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_vendor_start_allocation, "method 'onBtnVendorStartAllocationClick'");
    viewBtnVendorStartAllocation = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onBtnVendorStartAllocationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_vehicle, "method 'onBtnCloseVehicleClick'");
    viewBtnCloseVehicle = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onBtnCloseVehicleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_vehicle, "method 'onBtnClearVehicleClick'");
    viewBtnClearVehicle = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onBtnClearVehicleClick();
      }
    });
  }

  @Override
  public void unbind()
  {
    ShowtripDetailsFragment target = this.target;
    // Fails on a second call because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call stops at the check above instead of
    // clearing again.
    this.target = null;

    // The field clearing mirrors the constructor's assignments one for one, so a view added to the
    // constructor needs a matching line here.
    target.llMain = null;
    target.txtDeliveryUser = null;
    target.spnTripType = null;
    target.llAllBtn = null;
    target.llBtnCloseReset = null;
    target.llShowTripDetails = null;
    target.cardViewShowTripDetails = null;
    target.llOpenKm = null;
    target.txtSrId = null;
    target.txtLastTripDate = null;
    target.txtStatus = null;
    target.edtOpenKm = null;
    target.edtCloseKm = null;
    target.edtVehicleNo = null;
    target.edtAmount = null;
    target.edtVehicleNumber = null;
    target.llNewTrip = null;
    target.llMarketHired = null;
    target.llVendorVehicle = null;
    target.edtNewOpenKm = null;
    target.llVendorList = null;
    target.llVendorDebitDetails = null;
    target.llstartAlloctionbtn = null;
    target.spnVender = null;
    target.spnTripTypeVendor = null;
    target.spnVehicle = null;
    target.spnReason = null;
    target.spnVehicleForVendDebitDetails = null;
    target.spnVendorForVendDebitDetails = null;
    target.spnVehicleNoForVendDebitDetails = null;
    target.edtVehicleOpenKm = null;

    // Listeners are removed before the button fields are nulled, because these fields are this
    // class's only handles to those views.
    viewBtnShowTripDetails.setOnClickListener(null);
    viewBtnShowTripDetails = null;
    viewBtnVehicleReplacement.setOnClickListener(null);
    viewBtnVehicleReplacement = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnClear.setOnClickListener(null);
    viewBtnClear = null;
    viewBtnUpdateTrip.setOnClickListener(null);
    viewBtnUpdateTrip = null;
    viewBtnVendorStartAllocation.setOnClickListener(null);
    viewBtnVendorStartAllocation = null;
    viewBtnCloseVehicle.setOnClickListener(null);
    viewBtnCloseVehicle = null;
    viewBtnClearVehicle.setOnClickListener(null);
    viewBtnClearVehicle = null;
  }
}
