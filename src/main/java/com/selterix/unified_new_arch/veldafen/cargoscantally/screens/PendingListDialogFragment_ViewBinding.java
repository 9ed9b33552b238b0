/*
 * Fills the pending dialog's recycler view, close icon and label fields from the inflated root and
 * clears them again in unbind(), which the dialog calls from onDestroyView; it uses the same view
 * ids as the EWB list dialog's binding.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

public class PendingListDialogFragment_ViewBinding implements Unbinder {

    /**
     * Null once unbind() has run.
     */
    public PendingListDialogFragment target;

    public PendingListDialogFragment_ViewBinding(PendingListDialogFragment target, View source) {
        this.target = target;

        // Fails with the quoted field name if the id is missing or the view has another class.
        target.recyclerViewEwbList = Utils.findRequiredViewAsType(source, R.id.recycler_view_ewb_list, "field 'recyclerViewEwbList'", RecyclerView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.txtDialogLable = Utils.findRequiredViewAsType(source, R.id.txt_dialog_lable, "field 'txtDialogLable'", TextView.class);
    }

    @Override
    public void unbind() {
        PendingListDialogFragment target = this.target;
        // A repeated unbind() throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewEwbList = null;
        target.ivClose = null;
        target.txtDialogLable = null;
    }
}
