/*
 * Binds views from an inflated layout onto a PrintStickerFragment's fields and routes three button
 * clicks to its handler methods, then undoes both in unbind. The constructor looks up each view by
 * id through ButterKnife's Utils, which throws with the given description when a required view is
 * missing or has the wrong type, so the layout must contain every id listed here. The three
 * clickable views are kept in fields so unbind can detach their listeners. A binding can be
 * unbound once; a second unbind throws IllegalStateException.
 */
package com.selterix.unified_new_arch.cargo.printSticker;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pda.view.AutoScanEditText;

/**
 * Holds the bound fragment and the three clickable views; target becomes null once unbind has run,
 * and that is how a repeated unbind is detected.
 */
public class PrintStickerFragment_ViewBinding implements Unbinder {
    public PrintStickerFragment target;
    /**
     * Kept only so unbind can remove the click listener from this view.
     */
    public View viewBtnPrint;
    public View viewBtnConnectBt;
    public View viewBtnInscanAwb;

    public PrintStickerFragment_ViewBinding(final PrintStickerFragment printStickerFragment, View view) {
        this.target = printStickerFragment;
        printStickerFragment.spnPrintType = Utils.findRequiredViewAsType(view, R.id.spn_print_type, "field 'spnPrintType'", Spinner.class);
        printStickerFragment.edtParentAwb = Utils.findRequiredViewAsType(view, R.id.edt_parent_awb, "field 'edtParentAwb'", AutoScanEditText.class);
        printStickerFragment.imgClear = Utils.findRequiredViewAsType(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
        printStickerFragment.rcyMPSlist = Utils.findRequiredViewAsType(view, R.id.rcy_pickup_list, "field 'rcyMPSlist'", RecyclerView.class);
        printStickerFragment.rcyAwbWiseMpsList = Utils.findRequiredViewAsType(view, R.id.rcy_pickup_list_with_awb, "field 'rcyAwbWiseMpsList'", RecyclerView.class);
        // Looked up untyped first because the same view is needed both as the btnPrint field and
        // as the host of the click listener; the description names both so a missing id reports
        // both uses.
        View printView = Utils.findRequiredView(view, R.id.btn_print, "field 'btnPrint' and method 'onBtnPrintClick'");
        printStickerFragment.btnPrint = Utils.castView(printView, R.id.btn_print, "field 'btnPrint'", Button.class);
        this.viewBtnPrint = printView;
        // ButterKnife's debouncing listener drops further clicks, on this or any other debouncing
        // listener, until a posted re-enable runs, so a quick double tap calls onBtnPrintClick
        // once.
        printView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                printStickerFragment.onBtnPrintClick();
            }
        });
        // Same pattern as the print button: one lookup serves both the btnConnectBT field and the
        // listener.
        View connectView = Utils.findRequiredView(view, R.id.btn_connect_bt, "field 'btnConnectBT' and method 'onBtnConnectBTClick'");
        printStickerFragment.btnConnectBT = Utils.castView(connectView, R.id.btn_connect_bt, "field 'btnConnectBT'", Button.class);
        this.viewBtnConnectBt = connectView;
        connectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                printStickerFragment.onBtnConnectBTClick();
            }
        });
        printStickerFragment.myLabel = Utils.findRequiredViewAsType(view, R.id.txt_mylable, "field 'myLabel'", TextView.class);
        printStickerFragment.llAwbWiseList = Utils.findRequiredViewAsType(view, R.id.ll_awbwise_list, "field 'llAwbWiseList'", LinearLayout.class);
        printStickerFragment.txtAwbNo = Utils.findRequiredViewAsType(view, R.id.text_awb_no, "field 'txtAwbNo'", TextView.class);
        printStickerFragment.txtOriginHub = Utils.findRequiredViewAsType(view, R.id.text_originhub_name, "field 'txtOriginHub'", TextView.class);
        printStickerFragment.txtDestHub = Utils.findRequiredViewAsType(view, R.id.text_desthub_name, "field 'txtDestHub'", TextView.class);
        printStickerFragment.edtSearchString = Utils.findRequiredViewAsType(view, R.id.edt_search_string, "field 'edtSearchString'", EditText.class);
        // btn_inscan_awb gets no fragment field, only a click handler, so it is looked up without
        // a cast and referenced only here.
        View inscanView = Utils.findRequiredView(view, R.id.btn_inscan_awb, "method 'onBtnInscanAwbClick'");
        this.viewBtnInscanAwb = inscanView;
        inscanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                printStickerFragment.onBtnInscanAwbClick();
            }
        });
    }

    @Override
    public void unbind() {
        PrintStickerFragment printStickerFragment = this.target;
        // A null target means this binding was already cleared.
        if (printStickerFragment != null) {
            // Cleared first so the binding no longer points at the fragment even before the field
            // resets below finish.
            this.target = null;
            printStickerFragment.spnPrintType = null;
            printStickerFragment.edtParentAwb = null;
            printStickerFragment.imgClear = null;
            printStickerFragment.rcyMPSlist = null;
            printStickerFragment.rcyAwbWiseMpsList = null;
            printStickerFragment.btnPrint = null;
            printStickerFragment.btnConnectBT = null;
            printStickerFragment.myLabel = null;
            printStickerFragment.llAwbWiseList = null;
            printStickerFragment.txtAwbNo = null;
            printStickerFragment.txtOriginHub = null;
            printStickerFragment.txtDestHub = null;
            printStickerFragment.edtSearchString = null;
            // Removing the listeners drops the anonymous classes that hold the fragment, so the
            // views no longer keep it reachable.
            this.viewBtnPrint.setOnClickListener(null);
            this.viewBtnPrint = null;
            this.viewBtnConnectBt.setOnClickListener(null);
            this.viewBtnConnectBt = null;
            this.viewBtnInscanAwb.setOnClickListener(null);
            this.viewBtnInscanAwb = null;
            return;
        }
        // Reached only on a second unbind of the same binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
