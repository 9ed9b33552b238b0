/*
 * Looks up the dialog's close button, paper number text and empty-state text by id in the given
 * view and stores them in the fragment's fields, then clears them again on unbind.
 */
package com.selterix.unified_new_arch.veldafen.tripmanagement.screens;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterix.unified_new_arch.R;

public class InScanListFragment_ViewBinding implements Unbinder {
    public InScanListFragment target;

    public InScanListFragment_ViewBinding(InScanListFragment target, View source) {
        this.target = target;

        // A view that is absent or of another type fails here with a message naming the field.
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", Button.class);
        target.txtPaperNo = Utils.findRequiredViewAsType(source, R.id.txt_paper_no, "field 'txtPaperNo'", TextView.class);
        target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tv_no_record_found, "field 'tvNoRecordFound'", TextView.class);
    }

    @Override
    public void unbind() {
        InScanListFragment target = this.target;
        // Unbinding twice fails here, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnClose = null;
        target.txtPaperNo = null;
        target.tvNoRecordFound = null;
    }
}
