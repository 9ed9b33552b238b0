/*
 * ButterKnife binding for the fragment: the constructor looks up each annotated view by id in the
 * source view and assigns it to the matching field, and unbind clears those same fields and
 * forgets the target.
 */
package com.selterix.unified_new_arch.veldafen.belbeza.screens;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterix.unified_new_arch.R;

public class BelbeZaFragment_ViewBinding implements Unbinder {
    private BelbeZaFragment target;

    /**
     * findRequiredViewAsType fails with a message naming the field when a view is missing or has
     * the wrong type, so the layout must contain all ten ids.
     */
    public BelbeZaFragment_ViewBinding(BelbeZaFragment target, View source) {
        this.target = target;

        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
        target.llDetails = Utils.findRequiredViewAsType(source, R.id.ll_details, "field 'llDetails'", LinearLayout.class);
        target.llSelectVehicle = Utils.findRequiredViewAsType(source, R.id.ll_select_vehicle, "field 'llSelectVehicle'", LinearLayout.class);
        target.spnVehicle = Utils.findRequiredViewAsType(source, R.id.spn_vehicle, "field 'spnVehicle'", TextView.class);
        target.llOpenKm = Utils.findRequiredViewAsType(source, R.id.ll_open_km, "field 'llOpenKm'", LinearLayout.class);
        target.edtOpenKm = Utils.findRequiredViewAsType(source, R.id.edt_open_km, "field 'edtOpenKm'", EditText.class);
        target.imgClear2 = Utils.findRequiredViewAsType(source, R.id.img_clear_2, "field 'imgClear2'", ImageView.class);
        target.btnPelreNex = Utils.findRequiredViewAsType(source, R.id.btn_close_trip, "field 'btnPelreNex'", Button.class);
        target.txtVendorName = Utils.findRequiredViewAsType(source, R.id.txt_vendor_name, "field 'txtVendorName'", TextView.class);
        target.txtConnName = Utils.findRequiredViewAsType(source, R.id.txt_conn_name, "field 'txtConnName'", TextView.class);
    }

    @Override
    public void unbind() {
        BelbeZaFragment target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the ten bound fields are cleared; other fields of the fragment, such as the
        // odometer views looked up by hand, are left as they are.
        target.llMain = null;
        target.llDetails = null;
        target.llSelectVehicle = null;
        target.spnVehicle = null;
        target.llOpenKm = null;
        target.edtOpenKm = null;
        target.imgClear2 = null;
        target.btnPelreNex = null;
        target.txtVendorName = null;
        target.txtConnName = null;
    }
}
