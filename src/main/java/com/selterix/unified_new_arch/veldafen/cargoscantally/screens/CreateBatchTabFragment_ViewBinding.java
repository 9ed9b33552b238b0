/*
 * Looks up the six views of the batch tab screen inside a given root view by id and writes them
 * into the fragment's fields, then clears those fields again in unbind(). The constructor must run
 * only after the layout holding these ids has been inflated, and unbind() may run once per
 * binding.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.screens;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.selterix.unified_new_arch.R;

import butterknife.internal.Utils;

public class CreateBatchTabFragment_ViewBinding implements Unbinder {

    /**
     * The fragment whose fields are filled; unbind() sets it to null, which is how a second call
     * is detected.
     */
    public CreateBatchTabFragment target;

    public CreateBatchTabFragment_ViewBinding(CreateBatchTabFragment target, View source) {
        this.target = target;

        // Each lookup fails at once, with an error naming the quoted field, when the id is absent
        // from source or the view found is not of the given class.
        target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_scan_tally, "field 'mTab'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_scan_tally, "field 'mViewPager'", ViewPager.class);
        target.mVPdamager = Utils.findRequiredViewAsType(source, R.id.viewpager_damage, "field 'mVPdamager'", ViewPager.class);
        target.txtBatchId = Utils.findRequiredViewAsType(source, R.id.txt_batch_id, "field 'txtBatchId'", TextView.class);
        target.btnBatchSummary = Utils.findRequiredViewAsType(source, R.id.btn_batch_summary, "field 'btnBatchSummary'", Button.class);
        target.btnCloseBatch = Utils.findRequiredViewAsType(source, R.id.btn_close_batch, "field 'btnCloseBatch'", Button.class);
    }

    @Override
    public void unbind() {
        CreateBatchTabFragment target = this.target;
        // A repeated unbind() throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTab = null;
        target.mViewPager = null;
        target.mVPdamager = null;
        target.txtBatchId = null;
        target.btnBatchSummary = null;
        target.btnCloseBatch = null;
    }
}
