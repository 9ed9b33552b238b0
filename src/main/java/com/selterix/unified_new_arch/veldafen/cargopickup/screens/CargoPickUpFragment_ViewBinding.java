/*
 * Connects CargoPickUpFragment to its layout. The constructor assigns the switch, barcode view,
 * input field and list from the source view, and it wires the scan-in and clear buttons to their
 * handlers through debouncing listeners. unbind nulls those fields, detaches both listeners and
 * throws if it is called twice.
 */
package com.selterix.unified_new_arch.veldafen.cargopickup.screens;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;

import pda.view.AutoScanEditText;

public class CargoPickUpFragment_ViewBinding implements Unbinder {
  private CargoPickUpFragment target;

  /**
   * Held only so that unbind can detach the scan-in button's listener.
   */
  private View viewScanIn;

  private View viewClear;

  public CargoPickUpFragment_ViewBinding(final CargoPickUpFragment target, View source) {
    this.target = target;

    View view;
    target.swithButton = Utils.findRequiredViewAsType(source, R.id.switch_cam_scan, "field 'swithButton'", SwitchCompat.class);
    target.dbvScanner = Utils.findRequiredViewAsType(source, R.id.dbv_barcode, "field 'dbvScanner'", DecoratedBarcodeView.class);
    target.edtParentMPSNo = Utils.findRequiredViewAsType(source, R.id.edt_parent_mps_no, "field 'edtParentMPSNo'", AutoScanEditText.class);
    target.recyclerViewCargoPickUp = Utils.findRequiredViewAsType(source, R.id.recycler_view_cargo_pick_up, "field 'recyclerViewCargoPickUp'", RecyclerView.class);
    // btn_scan_in and img_clear1 must exist in the layout, or binding throws with the handler's
    // name in the message.
    view = Utils.findRequiredView(source, R.id.btn_scan_in, "method 'onBtnScanInClick'");
    viewScanIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnScanInClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear1, "method 'onEditTextClear'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditTextClear();
      }
    });
  }

  @Override
  public void unbind() {
    CargoPickUpFragment target = this.target;
    // A null target marks a finished unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swithButton = null;
    target.dbvScanner = null;
    target.edtParentMPSNo = null;
    target.recyclerViewCargoPickUp = null;

    // After this, the buttons no longer reach onBtnScanInClick or onEditTextClear.
    viewScanIn.setOnClickListener(null);
    viewScanIn = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
  }
}
