/*
 * Connects the fragment to its layout. The constructor looks up each annotated view by id,
 * requiring it to exist with the given type, and stores it in the matching field of the target.
 * Four buttons get click listeners that call the fragment's handler methods. unbind reverses all
 * of this: it clears the target's view fields, detaches the four listeners, and drops the target.
 * A second call to unbind throws.
 */
package pda.fragments.CreateDRS;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pda.view.AutoScanEditText;

public class CreateDRSFragmentWithSearch_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  public CreateDRSFragmentWithSearch target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners. The allocate
   * button's own listener is set by the fragment, not here.
   */
  public View viewAssignedShipment;

  public View viewPendingShipment;

  public View viewClear;

  public View viewClose;

  public CreateDRSFragmentWithSearch_ViewBinding(final CreateDRSFragmentWithSearch target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing from the layout or has
    // a different view type. The view fields are only usable once this constructor has completed.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.llHubName = Utils.findRequiredViewAsType(source, R.id.ll_hub_name, "field 'llHubName'", LinearLayout.class);
    target.txtHubName = Utils.findRequiredViewAsType(source, R.id.txt_hub_name, "field 'txtHubName'", TextView.class);
    target.llDeliveryUser = Utils.findRequiredViewAsType(source, R.id.ll_delivery_user, "field 'llDeliveryUser'", LinearLayout.class);
    target.llSeqView = Utils.findRequiredViewAsType(source, R.id.llSeqView, "field 'llSeqView'", LinearLayout.class);
    target.txtDeliveryUser = Utils.findRequiredViewAsType(source, R.id.txt_delivery_user, "field 'txtDeliveryUser'", TextView.class);
    target.spnDeliveryUser = Utils.findRequiredViewAsType(source, R.id.spn_delivery_user, "field 'spnDeliveryUser'", TextView.class);
    target.llShipmentId = Utils.findRequiredViewAsType(source, R.id.ll_shipment_id, "field 'llShipmentId'", LinearLayout.class);
    target.txtShipmentId = Utils.findRequiredViewAsType(source, R.id.txt_shipment_id, "field 'txtShipmentId'", TextView.class);
    target.edtShipmentId = Utils.findRequiredViewAsType(source, R.id.edt_shipment_id, "field 'edtShipmentId'", AutoScanEditText.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    target.llBtnClrClose = Utils.findRequiredViewAsType(source, R.id.ll_btn_clr_close, "field 'llBtnClrClose'", LinearLayout.class);
    target.llPackingBarcode = Utils.findRequiredViewAsType(source, R.id.ll_packing_barcod, "field 'llPackingBarcode'", LinearLayout.class);
    target.edtPackingBarcode = Utils.findRequiredViewAsType(source, R.id.edt_packing_barcod, "field 'edtPackingBarcode'", AutoScanEditText.class);
    target.chkBoxShipWithoutSecurityPouch = Utils.findRequiredViewAsType(source, R.id.chk_box_high_val_ship, "field 'chkBoxShipWithoutSecurityPouch'", CheckBox.class);
    target.btnAllocateShipment = Utils.findRequiredViewAsType(source, R.id.btn_allocate_shipment, "field 'btnAllocateShipment'", Button.class);
    target.imgClear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'imgClear'", ImageView.class);
    target.imgClearBarcode = Utils.findRequiredViewAsType(source, R.id.img_clear_barcode, "field 'imgClearBarcode'", ImageView.class);
    // findRequiredView is used here because only the click handler is needed, not a typed field.
    // The description names the method to report if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_assigned_shipment, "method 'onBtnAssignedShipmentClick'");
    viewAssignedShipment = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one press calls
    // onBtnAssignedShipmentClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnAssignedShipmentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pending_shipment, "method 'onBtnPendingShipmentClick'");
    viewPendingShipment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnPendingShipmentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onBtnClearClick'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnClearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onBtnCloseClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreateDRSFragmentWithSearch target = this.target;
    // A second unbind throws an IllegalStateException instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMain = null;
    target.llHubName = null;
    target.txtHubName = null;
    target.llDeliveryUser = null;
    target.llSeqView = null;
    target.txtDeliveryUser = null;
    target.spnDeliveryUser = null;
    target.llShipmentId = null;
    target.txtShipmentId = null;
    target.edtShipmentId = null;
    target.llBtn = null;
    target.llBtnClrClose = null;
    target.llPackingBarcode = null;
    target.edtPackingBarcode = null;
    target.chkBoxShipWithoutSecurityPouch = null;
    target.btnAllocateShipment = null;
    target.imgClear = null;
    target.imgClearBarcode = null;

    // Removing the listeners stops the button views from holding a reference to the fragment after
    // the bindings are cleared.
    viewAssignedShipment.setOnClickListener(null);
    viewAssignedShipment = null;
    viewPendingShipment.setOnClickListener(null);
    viewPendingShipment = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
