/*
 * Wires the shipping-ID search fragment to its layout: the constructor looks up each required view
 * under the given root, stores it in the matching field of the target fragment, and attaches click
 * listeners that forward to the fragment's onViewClicked or callBookingAPI. The four views that
 * carry listeners are also kept in this object's own fields so that unbind can detach those
 * listeners later. Call unbind at most once after construction; it nulls every view field it set
 * on the fragment, removes the listeners and drops the reference to the fragment.
 */
package com.selterix.unified_new_arch.veldafen.validationCalls.screens;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;

import pda.view.AutoScanEditText;

/**
 * Implements Unbinder so its owner can hold it through that interface and release the bindings
 * without knowing the concrete fields.
 */
public class SearchByShippingIDValidationCallFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in; unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    public SearchByShippingIDValidationCallFragment target;
    /**
     * Views that hold a click listener, kept only so unbind can clear those listeners; the call
     * button has no field on the fragment, so this is its only reference here.
     */
    public View viewCall;
    public View viewStartScan;
    public View viewScanManual;
    public View viewStopScan;

    /**
     * Every lookup is made under source, so source must already contain the inflated layout; a
     * missing id or a view of another type makes the required-view lookup fail here at
     * construction rather than leaving a null field to be hit later.
     */
    public SearchByShippingIDValidationCallFragment_ViewBinding(final SearchByShippingIDValidationCallFragment target, View source) {
        this.target = target;
        // Utils.findRequiredViewAsType is called with a field description and the expected view type for every required
        // view looked up under source.
        target.edtShippingID = Utils.findRequiredViewAsType(source, R.id.edt_shipping_id, "field 'edtShippingID'", AutoScanEditText.class);
        target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", Button.class);
        target.cardViewShippingDetails = Utils.findRequiredViewAsType(source, R.id.card_view_shipping_details, "field 'cardViewShippingDetails'", CardView.class);
        target.tvShippingId = Utils.findRequiredViewAsType(source, R.id.txt_shipping_id, "field 'tvShippingId'", TextView.class);
        target.rlCutomerName = Utils.findRequiredViewAsType(source, R.id.rl_customer_name, "field 'rlCutomerName'", RelativeLayout.class);
        target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.txt_customer_name, "field 'tvCustomerName'", TextView.class);
        target.imgCall = Utils.findRequiredViewAsType(source, R.id.img_call_search_by_id, "field 'imgCall'", ImageView.class);
        target.rlSrName = Utils.findRequiredViewAsType(source, R.id.rl_sr_name, "field 'rlSrName'", RelativeLayout.class);
        target.tvSrName = Utils.findRequiredViewAsType(source, R.id.txt_sr_name, "field 'tvSrName'", TextView.class);
        target.rlCurrentNDR = Utils.findRequiredViewAsType(source, R.id.rl_current_ndr, "field 'rlCurrentNDR'", RelativeLayout.class);
        target.tvCurrentNDR = Utils.findRequiredViewAsType(source, R.id.txt_current_ndr, "field 'tvCurrentNDR'", TextView.class);
        target.rlNDR = Utils.findRequiredViewAsType(source, R.id.rl_ndr, "field 'rlNDR'", RelativeLayout.class);
        target.switchCompatNdr = Utils.findRequiredViewAsType(source, R.id.switch_is_ndr_switch, "field 'switchCompatNdr'", SwitchCompat.class);
        target.rlNDRReason = Utils.findRequiredViewAsType(source, R.id.rl_ndr_reason, "field 'rlNDRReason'", RelativeLayout.class);
        target.spCorrectNdrl = Utils.findRequiredViewAsType(source, R.id.spn_correct_ndr, "field 'spCorrectNdrl'", Spinner.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
        target.tvSwitchLabel = Utils.findRequiredViewAsType(source, R.id.txt_switch_label, "field 'tvSwitchLabel'", TextView.class);
        target.txtCreatedNdrDate = Utils.findRequiredViewAsType(source, R.id.txt_created_ndr_date, "field 'txtCreatedNdrDate'", TextView.class);
        target.tvClientName = Utils.findRequiredViewAsType(source, R.id.txt_client_name, "field 'tvClientName'", TextView.class);
        target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
        target.edtComment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'edtComment'", EditText.class);
        target.tvCurrentNDRLable = Utils.findRequiredViewAsType(source, R.id.txt_current_ndr_label, "field 'tvCurrentNDRLable'", TextView.class);
        target.txtcreatedndrdatelabel = Utils.findRequiredViewAsType(source, R.id.txt_created_ndr_date_label, "field 'txtcreatedndrdatelabel'", TextView.class);
        target.txt_correct_ndr_lable = Utils.findRequiredViewAsType(source, R.id.txt_correct_ndr_lable, "field 'txt_correct_ndr_lable'", TextView.class);
        target.rlChangeMob = Utils.findRequiredViewAsType(source, R.id.rl_change_mob, "field 'rlChangeMob'", RelativeLayout.class);
        target.tvRegisterMobLabel = Utils.findRequiredViewAsType(source, R.id.tv_register_mob_label, "field 'tvRegisterMobLabel'", TextView.class);
        target.tvMobNo = Utils.findRequiredViewAsType(source, R.id.tv_mob_no, "field 'tvMobNo'", TextView.class);
        target.btnChangeMob = Utils.findRequiredViewAsType(source, R.id.btn_change_mob, "field 'btnChangeMob'", Button.class);
        target.dbvBarcode = Utils.findRequiredViewAsType(source, R.id.dbv_barcode, "field 'dbvBarcode'", DecoratedBarcodeView.class);
        // Each scan icon is looked up once as a plain view and then cast, because the same view is
        // needed both for the fragment field and for the listener; the description names both, so
        // a lookup failure points at the field and the method alike.
        View view = Utils.findRequiredView(source, R.id.ivScanManual, "field 'ivScanManual' and method 'onViewClicked'");
        target.ivScanManual = Utils.castView(view, R.id.ivScanManual, "field 'ivScanManual'", ImageView.class);
        this.viewScanManual = view;
        // The listener captures the final target parameter, so it keeps the fragment reachable
        // until unbind removes it; the clicked view is passed on so that one onViewClicked can
        // serve all three scan icons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.iv_stop_scan, "field 'ivStopScan' and method 'onViewClicked'");
        target.ivStopScan = Utils.castView(view2, R.id.iv_stop_scan, "field 'ivStopScan'", ImageView.class);
        this.viewStopScan = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.iv_start_scan, "field 'ivStartScan' and method 'onViewClicked'");
        target.ivStartScan = Utils.castView(view3, R.id.iv_start_scan, "field 'ivStartScan'", ImageView.class);
        this.viewStartScan = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The call button is bound only to a method: nothing is stored on the fragment, and
        // callBookingAPI takes no view argument.
        View view4 = Utils.findRequiredView(source, R.id.btn_call, "method 'callBookingAPI'");
        this.viewCall = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.callBookingAPI();
            }
        });
    }

    /**
     * Undoes the constructor in two passes: first every view field on the fragment is nulled, then
     * each stored listener view has its listener removed and is dropped.
     */
    @Override
    public void unbind() {
        SearchByShippingIDValidationCallFragment target = this.target;
        // A second call finds target already null and throws, so the owner must call unbind
        // exactly once per binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first; the rest of the method works through the local copy.
        this.target = null;
        target.edtShippingID = null;
        target.btnSearch = null;
        target.cardViewShippingDetails = null;
        target.tvShippingId = null;
        target.rlCutomerName = null;
        target.tvCustomerName = null;
        target.imgCall = null;
        target.rlSrName = null;
        target.tvSrName = null;
        target.rlCurrentNDR = null;
        target.tvCurrentNDR = null;
        target.rlNDR = null;
        target.switchCompatNdr = null;
        target.rlNDRReason = null;
        target.spCorrectNdrl = null;
        target.btnSave = null;
        target.tvSwitchLabel = null;
        target.txtCreatedNdrDate = null;
        target.tvClientName = null;
        target.rlComment = null;
        target.edtComment = null;
        target.tvCurrentNDRLable = null;
        target.txtcreatedndrdatelabel = null;
        target.txt_correct_ndr_lable = null;
        target.rlChangeMob = null;
        target.tvRegisterMobLabel = null;
        target.tvMobNo = null;
        target.btnChangeMob = null;
        target.dbvBarcode = null;
        target.ivScanManual = null;
        target.ivStopScan = null;
        target.ivStartScan = null;
        // Removing the listeners matters as well as nulling the fields, because each anonymous
        // listener holds the fragment, so a view that outlives the binding would otherwise keep
        // the fragment reachable.
        this.viewScanManual.setOnClickListener(null);
        this.viewScanManual = null;
        this.viewStopScan.setOnClickListener(null);
        this.viewStopScan = null;
        this.viewStartScan.setOnClickListener(null);
        this.viewStartScan = null;
        this.viewCall.setOnClickListener(null);
        this.viewCall = null;
    }
}
