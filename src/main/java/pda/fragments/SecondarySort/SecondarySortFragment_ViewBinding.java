/*
 * Connects SecondarySortFragment's five view fields and its two button handlers to the views of
 * its layout, and undoes both on unbind. The constructor looks up each view by id and fails at
 * once if one is missing or has the wrong type. It keeps the two button views so that unbind can
 * remove their listeners.
 */
package pda.fragments.SecondarySort;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pda.view.AutoScanEditText;

public class SecondarySortFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public SecondarySortFragment target;

  /**
   * Held only so unbind can remove this button's listener.
   */
  public View viewScanIn;

  public View viewClose;

  public SecondarySortFragment_ViewBinding(final SecondarySortFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception thrown when the id is absent from the
    // layout or the view is not of the given class.
    target.edtShipmentId = Utils.findRequiredViewAsType(source, R.id.edt_shipping_id, "field 'edtShipmentId'", AutoScanEditText.class);
    target.imgClear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'imgClear'", ImageView.class);
    target.llDestination = Utils.findRequiredViewAsType(source, R.id.ll_destination, "field 'llDestination'", LinearLayout.class);
    target.txtDestinationName = Utils.findRequiredViewAsType(source, R.id.txt_destination_name, "field 'txtDestinationName'", TextView.class);
    target.txtDestinationGroupName = Utils.findRequiredViewAsType(source, R.id.txt_des_group_name, "field 'txtDestinationGroupName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_scan_in, "method 'onBtnScanInClick'");
    viewScanIn = view;
    // DebouncingOnClickListener ignores a click that follows too closely after one it has already
    // passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnScanInClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onBtnCloseClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    SecondarySortFragment target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtShipmentId = null;
    target.imgClear = null;
    target.llDestination = null;
    target.txtDestinationName = null;
    target.txtDestinationGroupName = null;

    // The listeners hold the fragment, so they are removed to stop clicks from reaching it after
    // its view is gone.
    viewScanIn.setOnClickListener(null);
    viewScanIn = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
