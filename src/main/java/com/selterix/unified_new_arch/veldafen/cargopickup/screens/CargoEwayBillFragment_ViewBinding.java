/*
 * Wires CargoEwayBillFragment to its inflated layout. The constructor looks up each annotated view
 * by id, casts it to the field's type and stores it on the fragment, then attaches click listeners
 * that call the fragment's three handler methods. unbind reverses this by nulling the fragment's
 * view fields and detaching the listeners, and it can succeed only once per instance.
 */
package com.selterix.unified_new_arch.veldafen.cargopickup.screens;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterix.unified_new_arch.R;

import pda.view.AutoScanEditText;

public class CargoEwayBillFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private CargoEwayBillFragment target;

  /**
   * The clicked views are kept here so that unbind can remove their listeners, because the
   * fragment has no fields for them.
   */
  private View viewClearEwayBill;

  private View viewVerifyBill;

  private View viewPrint;

  public CargoEwayBillFragment_ViewBinding(final CargoEwayBillFragment target, View source) {
    this.target = target;

    View view;
    // A lookup throws an exception naming the field when the id is missing from the layout or its
    // view has another type, so a layout change breaks binding at once.
    target.edtEwayBill = Utils.findRequiredViewAsType(source, R.id.edt_eway_bill, "field 'edtEwayBill'", AutoScanEditText.class);
    target.edtChildQty = Utils.findRequiredViewAsType(source, R.id.edt_child_qty, "field 'edtChildQty'", EditText.class);
    target.llQty = Utils.findRequiredViewAsType(source, R.id.ll_qty, "field 'llQty'", LinearLayout.class);
    target.llEwayBill = Utils.findRequiredViewAsType(source, R.id.ll_eway_bill, "field 'llEwayBill'", LinearLayout.class);
    target.tvFianlDestinationID = Utils.findRequiredViewAsType(source, R.id.tv_final_destination_id, "field 'tvFianlDestinationID'", TextView.class);
    target.tvNpsCount = Utils.findRequiredViewAsType(source, R.id.tv_nps_count, "field 'tvNpsCount'", TextView.class);
    target.tvOriginHubID = Utils.findRequiredViewAsType(source, R.id.tv_origin_hub_id, "field 'tvOriginHubID'", TextView.class);
    target.tvParentMps = Utils.findRequiredViewAsType(source, R.id.tv_parent_mps, "field 'tvParentMps'", TextView.class);
    target.tvSellerAddress = Utils.findRequiredViewAsType(source, R.id.tv_seller_address, "field 'tvSellerAddress'", TextView.class);
    target.tvSellerName = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'tvSellerName'", TextView.class);
    target.tvRouteMode = Utils.findRequiredViewAsType(source, R.id.tv_route_mode, "field 'tvRouteMode'", TextView.class);
    target.recyclerViewChildMps = Utils.findRequiredViewAsType(source, R.id.recycler_view_child_mps, "field 'recyclerViewChildMps'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_clear_eway_bill, "method 'clearEditTextEwayBill'");
    viewClearEwayBill = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a fast double tap calls clearEditTextEwayBill once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearEditTextEwayBill();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verify_bill, "method 'onVerifyButtonClicked'");
    viewVerifyBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyButtonClicked();
      }
    });
    // Like the other two buttons, btn_print must exist in the layout even though no fragment field
    // holds it.
    view = Utils.findRequiredView(source, R.id.btn_print, "method 'print'");
    viewPrint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.print();
      }
    });
  }

  @Override
  public void unbind() {
    CargoEwayBillFragment target = this.target;
    // A second unbind call fails here instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's handlers must not touch its views.
    target.edtEwayBill = null;
    target.edtChildQty = null;
    target.llQty = null;
    target.llEwayBill = null;
    target.tvFianlDestinationID = null;
    target.tvNpsCount = null;
    target.tvOriginHubID = null;
    target.tvParentMps = null;
    target.tvSellerAddress = null;
    target.tvSellerName = null;
    target.tvRouteMode = null;
    target.recyclerViewChildMps = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // fragment.
    viewClearEwayBill.setOnClickListener(null);
    viewClearEwayBill = null;
    viewVerifyBill.setOnClickListener(null);
    viewVerifyBill = null;
    viewPrint.setOnClickListener(null);
    viewPrint = null;
  }
}
