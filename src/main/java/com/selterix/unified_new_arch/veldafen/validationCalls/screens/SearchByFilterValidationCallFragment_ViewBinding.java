/*
 * Connects a SearchByFilterValidationCallFragment to its inflated layout. The constructor looks up
 * each view by resource id, stores typed references in the fragment's fields, and attaches click
 * listeners that call the fragment's handler methods. The eight clickable views are also kept in
 * this object's own fields so that unbind can later remove their listeners. The constructor must
 * run against the root view before the fragment uses its view fields, and unbind may be called
 * only once, after which those fragment fields are null again.
 */
package com.selterix.unified_new_arch.veldafen.validationCalls.screens;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchByFilterValidationCallFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the binding as already cleared and is the
   * check unbind relies on.
   */
  public SearchByFilterValidationCallFragment target;

  /**
   * Refers to the same object as target.spSRName, kept here so unbind can detach its listener
   * after the fragment's field has been nulled.
   */
  public View srNameView;

  public View clearShipmentView;

  public View clearSrNameView;

  public View clearClientNameView;

  public View showShipmentsButton;

  public View resetButton;

  public View clearNdrReasonView;

  public View clearCallStatusView;

  /**
   * Each lookup throws if the id is absent from source or the view has the wrong class, so a
   * layout missing any of these views makes construction fail; the quoted description names the
   * field or method in that error message.
   */
  public SearchByFilterValidationCallFragment_ViewBinding(
      final SearchByFilterValidationCallFragment target, View source) {
    this.target = target;

    View view;
    target.spShipmentType = Utils.findRequiredViewAsType(source, R.id.spn_shipment_type, "field 'spShipmentType'", Spinner.class);
    target.spClientName = Utils.findRequiredViewAsType(source, R.id.spn_client_name, "field 'spClientName'", Spinner.class);
    target.spNdrReason = Utils.findRequiredViewAsType(source, R.id.spn_ndr_reason, "field 'spNdrReason'", Spinner.class);
    // Where a view needs both a typed field and a click handler, it is found once untyped, then
    // cast for the field, and the untyped reference is kept for the listener.
    view = Utils.findRequiredView(source, R.id.spn_sr_name, "field 'spSRName' and method 'onSrSpinnerClick'");
    target.spSRName = Utils.castView(view, R.id.spn_sr_name, "field 'spSRName'", TextView.class);
    srNameView = view;
    // The listener closes over the final target parameter rather than this.target, so it would
    // keep calling the fragment even after unbind; that is why unbind removes every listener. The
    // debouncing base class swallows a second click that arrives before the first one's handling
    // re-enables clicks, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSrSpinnerClick();
      }
    });
    target.spCallStatus = Utils.findRequiredViewAsType(source, R.id.spn_call_status, "field 'spCallStatus'", Spinner.class);
    target.tvClientName = Utils.findRequiredViewAsType(source, R.id.txt_client_name, "field 'tvClientName'", TextView.class);
    target.tvNdrReason = Utils.findRequiredViewAsType(source, R.id.txt_ndr_reason, "field 'tvNdrReason'", TextView.class);
    target.tvSRName = Utils.findRequiredViewAsType(source, R.id.txt_sr_name, "field 'tvSRName'", TextView.class);
    target.tvCallStatus = Utils.findRequiredViewAsType(source, R.id.txt_call_status, "field 'tvCallStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_clear_sp_shipment, "field 'imgClearSpShipment' and method 'onResetShipmentClick'");
    target.imgClearSpShipment = Utils.castView(view, R.id.img_clear_sp_shipment, "field 'imgClearSpShipment'", ImageView.class);
    clearShipmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetShipmentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear_sp_sr, "field 'imgClearSrName' and method 'onResetSRNameClick'");
    target.imgClearSrName = Utils.castView(view, R.id.img_clear_sp_sr, "field 'imgClearSrName'", ImageView.class);
    clearSrNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetSRNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear_sp_client, "field 'imgClearClientName' and method 'onResetClientNameClick'");
    target.imgClearClientName = Utils.castView(view, R.id.img_clear_sp_client, "field 'imgClearClientName'", ImageView.class);
    clearClientNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClientNameClick();
      }
    });
    target.llSrName = Utils.findRequiredViewAsType(source, R.id.ll_sr_name, "field 'llSrName'", LinearLayout.class);
    target.llClientName = Utils.findRequiredViewAsType(source, R.id.ll_client_name, "field 'llClientName'", LinearLayout.class);
    target.llNDRReason = Utils.findRequiredViewAsType(source, R.id.ll_ndr_reason, "field 'llNDRReason'", LinearLayout.class);
    target.llClallStatus = Utils.findRequiredViewAsType(source, R.id.ll_call_status, "field 'llClallStatus'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_show_shipments, "field 'btnShowShipments' and method 'OnShowShipmentClick'");
    target.btnShowShipments = Utils.castView(view, R.id.btn_show_shipments, "field 'btnShowShipments'", Button.class);
    showShipmentsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnShowShipmentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onResetSelectionClick'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", Button.class);
    resetButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetSelectionClick();
      }
    });
    // This view gets a handler but no fragment field, so clearNdrReasonView is the only reference
    // through which its listener can be removed.
    view = Utils.findRequiredView(source, R.id.img_clear_ndr_reason, "method 'onResetNDRClick'");
    clearNdrReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetNDRClick();
      }
    });
    // Like the NDR clear icon, this view is bound only to a method and has no field on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.img_clear_call_status, "method 'onResetCallStatus'");
    clearCallStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetCallStatus();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken because this.target is cleared first; a second unbind call then finds
    // null and throws instead of nulling the fields again.
    SearchByFilterValidationCallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point fragment code reading any of these view fields gets null, so it must not
    // touch them once unbind has run.
    target.spShipmentType = null;
    target.spClientName = null;
    target.spNdrReason = null;
    target.spSRName = null;
    target.spCallStatus = null;
    target.tvClientName = null;
    target.tvNdrReason = null;
    target.tvSRName = null;
    target.tvCallStatus = null;
    target.imgClearSpShipment = null;
    target.imgClearSrName = null;
    target.imgClearClientName = null;
    target.llSrName = null;
    target.llClientName = null;
    target.llNDRReason = null;
    target.llClallStatus = null;
    target.btnShowShipments = null;
    target.btnReset = null;

    // Removing each listener breaks the reference from the view back to the fragment that the
    // anonymous listener holds; these fields are non-null only when the constructor finished
    // without throwing.
    srNameView.setOnClickListener(null);
    srNameView = null;
    clearShipmentView.setOnClickListener(null);
    clearShipmentView = null;
    clearSrNameView.setOnClickListener(null);
    clearSrNameView = null;
    clearClientNameView.setOnClickListener(null);
    clearClientNameView = null;
    showShipmentsButton.setOnClickListener(null);
    showShipmentsButton = null;
    resetButton.setOnClickListener(null);
    resetButton = null;
    clearNdrReasonView.setOnClickListener(null);
    clearNdrReasonView = null;
    clearCallStatusView.setOnClickListener(null);
    clearCallStatusView = null;
  }
}
