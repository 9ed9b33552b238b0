/*
 * Fills the dialog's recycler view, close icon and label fields from the inflated root view and
 * clears them again; the dialog obtains this binding from ButterKnife.bind in onViewCreated and
 * calls unbind() from onDestroyView.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

/**
 * Binds the three views of the EWB list dialog by id, and releases them in unbind().
 */
public class EwbListDialogFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind(), which sets it to null so a repeat call can be
     * caught.
     */
    public EwbListDialogFragment target;

    public EwbListDialogFragment_ViewBinding(EwbListDialogFragment target, View source) {
        this.target = target;

        // Throws with the quoted field name in its message if the id is missing or the view has
        // another class.
        target.recyclerViewEwbList = Utils.findRequiredViewAsType(source, R.id.recycler_view_ewb_list, "field 'recyclerViewEwbList'", RecyclerView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.txtDialogLable = Utils.findRequiredViewAsType(source, R.id.txt_dialog_lable, "field 'txtDialogLable'", TextView.class);
    }

    @Override
    public void unbind() {
        EwbListDialogFragment target = this.target;
        // A second unbind() fails here rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewEwbList = null;
        target.ivClose = null;
        target.txtDialogLable = null;
    }
}
