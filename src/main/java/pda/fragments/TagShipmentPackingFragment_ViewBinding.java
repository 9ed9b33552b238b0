/*
 * Generated-style ButterKnife binding for TagShipmentPackingFragment. It assigns nine layout views
 * to the fragment's fields and sends the In Scan and Close buttons to its click methods. unbind
 * nulls those fields and detaches both listeners, and it may be called only once.
 */
package pda.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterix.unified_new_arch.R;

import pda.view.AutoScanEditText;

public class TagShipmentPackingFragment_ViewBinding implements Unbinder {
    public TagShipmentPackingFragment target;

    public View viewInScan;

    public View viewClose;

    /**
     * Each findRequired call throws if the id is absent or the view has the wrong type, naming the
     * field or method from the quoted text.
     */
    public TagShipmentPackingFragment_ViewBinding(final TagShipmentPackingFragment target, View source) {
        this.target = target;

        View view;
        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
        target.llShippingId = Utils.findRequiredViewAsType(source, R.id.ll_shipping_id, "field 'llShippingId'", LinearLayout.class);
        target.txtShippingId = Utils.findRequiredViewAsType(source, R.id.txt_shipping_id, "field 'txtShippingId'", TextView.class);
        target.edtShippingId = Utils.findRequiredViewAsType(source, R.id.edt_shipping_id, "field 'edtShippingId'", EditText.class);
        target.llPackingBarcode = Utils.findRequiredViewAsType(source, R.id.ll_packing_barcode, "field 'llPackingBarcode'", LinearLayout.class);
        target.txtPackingBarcode = Utils.findRequiredViewAsType(source, R.id.txt_packing_barcode, "field 'txtPackingBarcode'", TextView.class);
        target.edtPackingBarcode = Utils.findRequiredViewAsType(source, R.id.edt_packing_barcode, "field 'edtPackingBarcode'", AutoScanEditText.class);
        target.imgClear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'imgClear'", ImageView.class);
        target.imgClearPackingbarCode = Utils.findRequiredViewAsType(source, R.id.img_clear_2, "field 'imgClearPackingbarCode'", ImageView.class);
        // The two buttons are not fragment fields, so viewInScan and viewClose are the only
        // references kept for unbind.
        view = Utils.findRequiredView(source, R.id.btn_in_scan, "method 'onBtnInScanClick'");
        viewInScan = view;
        // DebouncingOnClickListener collapses rapid repeated taps, so a double tap on In Scan
        // results in one validation and submit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnInScanClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onBtnCloseClick'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        TagShipmentPackingFragment target = this.target;
        // Because target is cleared on the first call, unbinding twice throws instead of being
        // ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, the fragment's handler relies on its getView check to avoid
        // touching them.
        target.llMain = null;
        target.llShippingId = null;
        target.txtShippingId = null;
        target.edtShippingId = null;
        target.llPackingBarcode = null;
        target.txtPackingBarcode = null;
        target.edtPackingBarcode = null;
        target.imgClear = null;
        target.imgClearPackingbarCode = null;

        // Detaching the listeners drops the anonymous classes that still reference the fragment.
        viewInScan.setOnClickListener(null);
        viewInScan = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
