/*
 * Finds the three annotated views of ConsignorDropFragment in the given root and stores them in
 * its fields, and clears them again on unbind. findRequiredViewAsType fails, naming the field,
 * when a view is missing or of another type.
 */
package com.selterix.unified_new_arch.veldafen.handover.screens;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

public class ConsignorDropFragment_ViewBinding implements Unbinder {
    public ConsignorDropFragment target;

    public ConsignorDropFragment_ViewBinding(ConsignorDropFragment target, View source) {
        this.target = target;

        target.btnPOH = Utils.findRequiredViewAsType(source, R.id.btn_poh, "field 'btnPOH'", Button.class);
        target.llClientMPS = Utils.findRequiredViewAsType(source, R.id.ll_client_MPS, "field 'llClientMPS'", LinearLayout.class);
        target.txtClientName = Utils.findRequiredViewAsType(source, R.id.tv_client_name, "field 'txtClientName'", TextView.class);
    }

    @Override
    public void unbind() {
        ConsignorDropFragment target = this.target;
        // target is nulled below, so a second unbind call throws this exception instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnPOH = null;
        target.llClientMPS = null;
        target.txtClientName = null;
    }
}
