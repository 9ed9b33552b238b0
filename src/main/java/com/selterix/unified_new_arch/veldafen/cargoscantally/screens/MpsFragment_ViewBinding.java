/*
 * Connects the seven views of the MPS screen to MpsFragment's fields when ButterKnife.bind runs in
 * onViewCreated, and nulls them when the fragment calls unbind() in onDestroyView. Every view
 * field the fragment reads, from the scan field to the details panel, is set here, so a layout
 * lacking one of these ids fails at bind time rather than at first use.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.screens;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

import pda.view.AutoScanEditText;

/**
 * Binds the MPS screen views by id, checking each view's type, and clears them in unbind().
 */
public class MpsFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind() sets it to null.
     */
    public MpsFragment target;

    public MpsFragment_ViewBinding(MpsFragment target, View source) {
        this.target = target;

        // The class is checked as well, so a plain EditText with this id would fail the lookup.
        target.edtScanMps = Utils.findRequiredViewAsType(source, R.id.edt_scan_mps, "field 'edtScanMps'", AutoScanEditText.class);
        target.txtMpsNo = Utils.findRequiredViewAsType(source, R.id.txt_mps_no, "field 'txtMpsNo'", TextView.class);
        target.cardViewMpsCondition = Utils.findRequiredViewAsType(source, R.id.card_view_mps_condition, "field 'cardViewMpsCondition'", CardView.class);
        target.txtMpsCondition = Utils.findRequiredViewAsType(source, R.id.txt_mps_condition, "field 'txtMpsCondition'", TextView.class);
        target.buttonMarkDamage = Utils.findRequiredViewAsType(source, R.id.btn_mark_damage, "field 'buttonMarkDamage'", Button.class);
        target.ivScanManual = Utils.findRequiredViewAsType(source, R.id.ivScanManual, "field 'ivScanManual'", ImageView.class);
        target.llMpsDetails = Utils.findRequiredViewAsType(source, R.id.ll_mps_details, "field 'llMpsDetails'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied into a local so the fields can still be cleared after this.target is set to null.
        MpsFragment target = this.target;
        // Calling unbind() again after clearing throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtScanMps = null;
        target.txtMpsNo = null;
        target.cardViewMpsCondition = null;
        target.txtMpsCondition = null;
        target.buttonMarkDamage = null;
        target.ivScanManual = null;
        target.llMpsDetails = null;
    }
}
