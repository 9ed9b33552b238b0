/*
 * Connects the annotated fields of WeighingScaleFragment to views in a given root and later undoes
 * that. The constructor looks up each view by id with Utils.findRequiredViewAsType, which fails,
 * naming the field, when an id is missing or of the wrong type. It also routes clicks on the
 * refresh icon to onViewClicked through a DebouncingOnClickListener. unbind nulls those fields and
 * removes the click listener, and may run only once.
 */
package com.selterix.unified_new_arch.veldafen.elsalin.screens;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterix.unified_new_arch.R;

import pda.view.AutoScanEditText;

public class WeighingScaleFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target means the binding has already been released.
     */
    public WeighingScaleFragment target;

    /**
     * Kept only so unbind can remove its click listener.
     */
    public View refreshView;

    /**
     * Reached through ButterKnife.bind in onCreateView, with source as the inflated layout;
     * shipmentEditText is not set here but in bindViews.
     */
    public WeighingScaleFragment_ViewBinding(final WeighingScaleFragment target, View source) {
        this.target = target;

        View view;
        target.dmsPortTv = Utils.findRequiredViewAsType(source, R.id.dms_port_tv, "field 'dmsPortTv'", TextView.class);
        target.dmsBaideTv = Utils.findRequiredViewAsType(source, R.id.dms_baide_tv, "field 'dmsBaideTv'", TextView.class);
        target.dmsWeightTv = Utils.findRequiredViewAsType(source, R.id.dms_weight_tv, "field 'dmsWeightTv'", TextView.class);
        target.dmsLengthEt = Utils.findRequiredViewAsType(source, R.id.dms_length_et, "field 'dmsLengthEt'", EditText.class);
        target.dmsBreadthEt = Utils.findRequiredViewAsType(source, R.id.dms_breadth_et, "field 'dmsBreadthEt'", EditText.class);
        target.dmsHeightEt = Utils.findRequiredViewAsType(source, R.id.dms_height_et, "field 'dmsHeightEt'", EditText.class);
        target.dmsWeightEt = Utils.findRequiredViewAsType(source, R.id.dms_weight_et, "field 'dmsWeightEt'", EditText.class);
        target.etScanShipment = Utils.findRequiredViewAsType(source, R.id.etScanShipment, "field 'etScanShipment'", AutoScanEditText.class);
        target.ivScanManual = Utils.findRequiredViewAsType(source, R.id.ivScanManual, "field 'ivScanManual'", ImageView.class);
        target.ivStartScanCamera = Utils.findRequiredViewAsType(source, R.id.iv_scan_camera, "field 'ivStartScanCamera'", ImageView.class);
        target.ivStopScanCamera = Utils.findRequiredViewAsType(source, R.id.ivScanCamera, "field 'ivStopScanCamera'", ImageView.class);
        target.cbConfirmPhyWt = Utils.findRequiredViewAsType(source, R.id.cb_confirm_Phy_wt, "field 'cbConfirmPhyWt'", CheckBox.class);
        target.cbConfirmVloWt = Utils.findRequiredViewAsType(source, R.id.cb_confirm_Volwt, "field 'cbConfirmVloWt'", CheckBox.class);
        target.tvShippingId = Utils.findRequiredViewAsType(source, R.id.tv_shipping_id, "field 'tvShippingId'", TextView.class);
        target.tvDestinationName = Utils.findRequiredViewAsType(source, R.id.tv_destination_name, "field 'tvDestinationName'", TextView.class);
        target.tvProcessCode = Utils.findRequiredViewAsType(source, R.id.tv_process_code, "field 'tvProcessCode'", TextView.class);
        target.llDestinationParent = Utils.findRequiredViewAsType(source, R.id.ll_destination_parent, "field 'llDestinationParent'", LinearLayout.class);
        target.portlayout = Utils.findRequiredViewAsType(source, R.id.portlayout, "field 'portlayout'", LinearLayout.class);
        // The refresh icon has no field of its own; only its click is bound, and
        // DebouncingOnClickListener ignores rapid repeat clicks before calling onViewClicked.
        view = Utils.findRequiredView(source, R.id.dms_refresh_iv, "method 'onViewClicked'");
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied and this.target cleared first, so a second call finds null and
        // throws.
        WeighingScaleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dmsPortTv = null;
        target.dmsBaideTv = null;
        target.dmsWeightTv = null;
        target.dmsLengthEt = null;
        target.dmsBreadthEt = null;
        target.dmsHeightEt = null;
        target.dmsWeightEt = null;
        target.etScanShipment = null;
        target.ivScanManual = null;
        target.ivStartScanCamera = null;
        target.ivStopScanCamera = null;
        target.cbConfirmPhyWt = null;
        target.cbConfirmVloWt = null;
        target.tvShippingId = null;
        target.tvDestinationName = null;
        target.tvProcessCode = null;
        target.llDestinationParent = null;
        target.portlayout = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
