/*
 * Wires HubParentTordeVanFragment to its layout by finding five required views in source and
 * storing them in the fragment's fields. It also attaches debounced click listeners to the scan
 * and close buttons, which call onBtnElsaLinClick and onBtnElsaLinCloseClick. The button views are
 * kept here so unbind can detach their listeners. unbind nulls every field it set, and a second
 * call throws.
 */
package pda.fragments.ElsaLin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pda.view.AutoScanEditText;

/**
 * Binds the fields and the two click handlers of HubParentTordeVanFragment to views in
 * source.
 */
public class HubParentTordeVanFragment_ViewBinding implements Unbinder {
  public HubParentTordeVanFragment target;

  public View btnElsaLinView;
  public View btnElsaLinCloseView;

  public HubParentTordeVanFragment_ViewBinding(final HubParentTordeVanFragment target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.edtElsaLinShipment = Utils.findRequiredViewAsType(source, R.id.edt_hub_in_scan_shipment, "field 'edtElsaLinShipment'", AutoScanEditText.class);
    target.imgClear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'imgClear'", ImageView.class);
    target.txtShipmentCount = Utils.findRequiredViewAsType(source, R.id.txt_shipment_count, "field 'txtShipmentCount'", TextView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.llHeaderss = Utils.findRequiredViewAsType(source, R.id.ll_header_iii, "field 'llHeaderss'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_hub_in_scan, "method 'onBtnElsaLinClick'");
    btnElsaLinView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap submits at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnElsaLinClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hub_in_scan_close, "method 'onBtnElsaLinCloseClick'");
    btnElsaLinCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnElsaLinCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    HubParentTordeVanFragment target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtElsaLinShipment = null;
    target.imgClear = null;
    target.txtShipmentCount = null;
    target.llHeader = null;
    target.llHeaderss = null;

    // Removing the listeners stops the buttons from calling the fragment after unbind.
    btnElsaLinView.setOnClickListener(null);
    btnElsaLinView = null;
    btnElsaLinCloseView.setOnClickListener(null);
    btnElsaLinCloseView = null;
  }
}
