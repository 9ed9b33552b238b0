/*
 * Connects the fragment's view fields to views in the inflated layout and later clears them. The
 * constructor looks up each id with findRequiredViewAsType, which fails when a view is missing or
 * has another type. It keeps the fragment so that unbind can null the same eleven fields, and
 * unbind succeeds only once.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.screens;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

public class CloseBatchDialogFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    public CloseBatchDialogFragment target;

    public CloseBatchDialogFragment_ViewBinding(CloseBatchDialogFragment target, View source) {
        this.target = target;

        // The quoted string names the field in the error raised when the lookup fails.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.txtCloseBatchTitle = Utils.findRequiredViewAsType(source, R.id.txt_close_batch_title, "field 'txtCloseBatchTitle'", TextView.class);
        target.llActionConfirmation = Utils.findRequiredViewAsType(source, R.id.ll_action_confirmation, "field 'llActionConfirmation'", LinearLayout.class);
        target.btnYes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'btnYes'", Button.class);
        target.btnNo = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btnNo'", Button.class);
        target.llActionWarning = Utils.findRequiredViewAsType(source, R.id.ll_action_warning, "field 'llActionWarning'", LinearLayout.class);
        target.txtAwbCount = Utils.findRequiredViewAsType(source, R.id.txt_awb_count, "field 'txtAwbCount'", TextView.class);
        target.txtMpsCount = Utils.findRequiredViewAsType(source, R.id.txt_mps_count, "field 'txtMpsCount'", TextView.class);
        target.txtPodCount = Utils.findRequiredViewAsType(source, R.id.txt_pod_count, "field 'txtPodCount'", TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the field be cleared first, so a second unbind hits the null check
        // and throws.
        CloseBatchDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any use of a view field through the fragment fails with NullPointerException
        // instead of touching a destroyed view.
        target.ivClose = null;
        target.txtCloseBatchTitle = null;
        target.llActionConfirmation = null;
        target.btnYes = null;
        target.btnNo = null;
        target.llActionWarning = null;
        target.txtAwbCount = null;
        target.txtMpsCount = null;
        target.txtPodCount = null;
        target.btnConfirm = null;
        target.btnCancel = null;
    }
}
