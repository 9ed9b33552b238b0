/*
 * Fills the fragment's list and no-data fields from the inflated view and nulls them on unbind.
 * findRequiredViewAsType throws if either id is missing or has the wrong view type, so binding
 * fails early.
 */
package com.selterix.unified_new_arch.veldafen.validationCalls.screens;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

public class ValidationCallsShipmentListFragment_ViewBinding implements Unbinder {
    public ValidationCallsShipmentListFragment target;

    public ValidationCallsShipmentListFragment_ViewBinding(ValidationCallsShipmentListFragment target, View source) {
        this.target = target;

        target.rvShipmentList = Utils.findRequiredViewAsType(source, R.id.rv_validation_call_shipment_list, "field 'rvShipmentList'", RecyclerView.class);
        target.txtNoDataFound = Utils.findRequiredViewAsType(source, R.id.txt_no_data_found, "field 'txtNoDataFound'", TextView.class);
    }

    @Override
    public void unbind() {
        ValidationCallsShipmentListFragment target = this.target;
        // target is nulled below, so a second unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvShipmentList = null;
        target.txtNoDataFound = null;
    }
}
