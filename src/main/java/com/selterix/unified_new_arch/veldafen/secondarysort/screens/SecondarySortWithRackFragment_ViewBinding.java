/*
 * Each of the thirteen fields the fragment marks with @BindView gets its view from the root passed
 * in, cast to the declared type. unbind then drops the fragment reference and nulls the same
 * thirteen fields, so destroyed views are no longer reachable through the fragment.
 */
package com.selterix.unified_new_arch.veldafen.secondarysort.screens;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

import pda.view.AutoScanEditText;

/**
 * Binds the fragment's view fields by id. The fragment keeps this unbinder and releases it in onDestroyView.
 */
public class SecondarySortWithRackFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind; unbind uses it to tell a first call
     * from a repeat.
     */
    public SecondarySortWithRackFragment target;

    public SecondarySortWithRackFragment_ViewBinding(SecondarySortWithRackFragment target,
                                                     View source) {
        this.target = target;

        // A missing id or a view of another class makes findRequiredViewAsType throw. A layout
        // change that drops one of these ids therefore fails here when onViewCreated binds, not
        // later when the field is used.
        target.spnZone = Utils.findRequiredViewAsType(source, R.id.spn_zone, "field 'spnZone'", Spinner.class);
        target.edtShippingId = Utils.findRequiredViewAsType(source, R.id.edt_shipping_id, "field 'edtShippingId'", AutoScanEditText.class);
        target.imgClear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'imgClear'", ImageView.class);
        target.txtZone = Utils.findRequiredViewAsType(source, R.id.txt_zone, "field 'txtZone'", TextView.class);
        target.llRackNo = Utils.findRequiredViewAsType(source, R.id.ll_rack_no, "field 'llRackNo'", LinearLayout.class);
        // The field named llZone is the view with id ll_wrong_zone; the fragment shows it, with
        // the destination zone, in its zone error result.
        target.llZone = Utils.findRequiredViewAsType(source, R.id.ll_wrong_zone, "field 'llZone'", LinearLayout.class);
        target.txtRackId = Utils.findRequiredViewAsType(source, R.id.txt_rack_id, "field 'txtRackId'", TextView.class);
        target.txtErrorMessage = Utils.findRequiredViewAsType(source, R.id.txt_error_message, "field 'txtErrorMessage'", TextView.class);
        target.txtWrongTypeMessage = Utils.findRequiredViewAsType(source, R.id.txt_wrong_ship_type, "field 'txtWrongTypeMessage'", TextView.class);
        target.btnScanIn = Utils.findRequiredViewAsType(source, R.id.btn_scan_in, "field 'btnScanIn'", Button.class);
        target.rgShipmentType = Utils.findRequiredViewAsType(source, R.id.rg_shipment_type, "field 'rgShipmentType'", RadioGroup.class);
        target.rbForwardShipment = Utils.findRequiredViewAsType(source, R.id.rb_forward_shipment, "field 'rbForwardShipment'", RadioButton.class);
        target.rbRtoShipment = Utils.findRequiredViewAsType(source, R.id.rb_rto_shipment, "field 'rbRtoShipment'", RadioButton.class);
    }

    @Override
    public void unbind() {
        SecondarySortWithRackFragment target = this.target;
        // A second call throws, so the fragment must unbind exactly once per bind, and
        // onDestroyView does that.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spnZone = null;
        target.edtShippingId = null;
        target.imgClear = null;
        target.txtZone = null;
        target.llRackNo = null;
        target.llZone = null;
        target.txtRackId = null;
        target.txtErrorMessage = null;
        target.txtWrongTypeMessage = null;
        target.btnScanIn = null;
        target.rgShipmentType = null;
        target.rbForwardShipment = null;
        target.rbRtoShipment = null;
    }
}
