package com.selterix.unified_new_arch.veldafen.bagout.screens;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;

import pda.view.AutoScanEditText;

/**
 * Binds BagoutFragment's views and routes the taps of its scan, summary, tally, proceed and reset
 * controls to onViewClicked.
 */
public class BagoutFragment_ViewBinding implements Unbinder {
  public BagoutFragment target;

  public View viewIvStartScan;
  public View viewIvStopScan;
  public View viewBtnTallyBag;
  public View viewIvStartScanShippment;
  public View viewIvStopScanShippment;
  public View viewBtnPendingSummary;
  public View viewBtnProceed;
  public View viewIvScanManual;
  public View viewIvScanManualShippmentid;
  public View viewBtnReset;
  public View viewBtnInscanSummary;

  public BagoutFragment_ViewBinding(final BagoutFragment target, View source) {
    this.target = target;

    View view;
    target.edtBagno = Utils.findRequiredViewAsType(source, R.id.et_bag_no, "field 'edtBagno'", AutoScanEditText.class);
    target.edtShipmentId = Utils.findRequiredViewAsType(source, R.id.et_bag_shipment_id, "field 'edtShipmentId'", AutoScanEditText.class);
    target.tvBagNumber = Utils.findRequiredViewAsType(source, R.id.tv_bag_no, "field 'tvBagNumber'", TextView.class);
    target.tvBagstatus = Utils.findRequiredViewAsType(source, R.id.tv_bag_status, "field 'tvBagstatus'", TextView.class);
    target.tvBagorigin = Utils.findRequiredViewAsType(source, R.id.tv_bag_origin, "field 'tvBagorigin'", TextView.class);
    target.tvBagdestination = Utils.findRequiredViewAsType(source, R.id.tv_bag_destination, "field 'tvBagdestination'", TextView.class);
    target.tvBagtotalShippment = Utils.findRequiredViewAsType(source, R.id.tv_total_shipment, "field 'tvBagtotalShippment'", TextView.class);
    target.tvBagtype = Utils.findRequiredViewAsType(source, R.id.tv_bag_type, "field 'tvBagtype'", TextView.class);
    target.tvShipmentZone = Utils.findRequiredViewAsType(source, R.id.tv_shipment_zone, "field 'tvShipmentZone'", TextView.class);
    target.tvGardeTo = Utils.findRequiredViewAsType(source, R.id.tv_shipping_destination, "field 'tvGardeTo'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvListName = Utils.findRequiredViewAsType(source, R.id.tvListName, "field 'tvListName'", TextView.class);
    target.llCardview = Utils.findRequiredViewAsType(source, R.id.ll_cardview, "field 'llCardview'", LinearLayout.class);
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btnReset'", Button.class);
    target.llAutoBagOut = Utils.findRequiredViewAsType(source, R.id.llAutoBagOut, "field 'llAutoBagOut'", LinearLayout.class);
    target.llScanshippment = Utils.findRequiredViewAsType(source, R.id.llScanshippment, "field 'llScanshippment'", LinearLayout.class);
    target.llShipmentDest = Utils.findRequiredViewAsType(source, R.id.llShipmentDest, "field 'llShipmentDest'", LinearLayout.class);
    target.llShipmentZone = Utils.findRequiredViewAsType(source, R.id.llShipmentZone, "field 'llShipmentZone'", LinearLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.dbvBarcode = Utils.findRequiredViewAsType(source, R.id.dbv_barcode, "field 'dbvBarcode'", DecoratedBarcodeView.class);
    target.dbvBarcodeShippment = Utils.findRequiredViewAsType(source, R.id.dbv_barcode_shippment, "field 'dbvBarcodeShippment'", DecoratedBarcodeView.class);
    target.ivStartScan = Utils.findRequiredViewAsType(source, R.id.iv_start_scan, "field 'ivStartScan'", ImageView.class);
    target.ivStopScan = Utils.findRequiredViewAsType(source, R.id.iv_stop_scan, "field 'ivStopScan'", ImageView.class);
    target.ivStartScanShippment = Utils.findRequiredViewAsType(source, R.id.iv_start_Scan_Shippment, "field 'ivStartScanShippment'", ImageView.class);
    target.ivStopScanShippment = Utils.findRequiredViewAsType(source, R.id.iv_stop_scan_shippment, "field 'ivStopScanShippment'", ImageView.class);
    target.chkBoxAutoBagOut = Utils.findRequiredViewAsType(source, R.id.chkBoxAutoBagOut, "field 'chkBoxAutoBagOut'", CheckBox.class);
    target.btnTallyBag = Utils.findRequiredViewAsType(source, R.id.btn_tally_bag, "field 'btnTallyBag'", Button.class);
    target.ivScanManual = Utils.findRequiredViewAsType(source, R.id.ivScanManual, "field 'ivScanManual'", ImageView.class);
    target.ivScanManualShippmentid = Utils.findRequiredViewAsType(source, R.id.ivScanManualShippmentid, "field 'ivScanManualShippmentid'", ImageView.class);
    target.bagLayout = Utils.findRequiredViewAsType(source, R.id.llBag, "field 'bagLayout'", LinearLayout.class);
    target.llScan = Utils.findRequiredViewAsType(source, R.id.llScan, "field 'llScan'", LinearLayout.class);
    target.llShippment = Utils.findRequiredViewAsType(source, R.id.llShippment, "field 'llShippment'", LinearLayout.class);
    target.llShipmentStatus = Utils.findRequiredViewAsType(source, R.id.llShipmentStatus, "field 'llShipmentStatus'", LinearLayout.class);
    target.llScanLayout = Utils.findRequiredViewAsType(source, R.id.llScanLayout, "field 'llScanLayout'", LinearLayout.class);
    target.llPendingInScanButton = Utils.findRequiredViewAsType(source, R.id.llPendingInScanButton, "field 'llPendingInScanButton'", LinearLayout.class);
    target.llRcyPendingInscanSummary = Utils.findRequiredViewAsType(source, R.id.llRcyPendingInscanSummary, "field 'llRcyPendingInscanSummary'", LinearLayout.class);
    target.llPendingShipCount = Utils.findRequiredViewAsType(source, R.id.llPendingShipCount, "field 'llPendingShipCount'", LinearLayout.class);
    target.txtShipmentStatus = Utils.findRequiredViewAsType(source, R.id.txt_shipment_status, "field 'txtShipmentStatus'", TextView.class);
    target.txtPendingBagCount = Utils.findRequiredViewAsType(source, R.id.txtPendingBagCount, "field 'txtPendingBagCount'", TextView.class);
    target.rcyPendingInScanSummary = Utils.findRequiredViewAsType(source, R.id.rcyPendingInScanSummary, "field 'rcyPendingInScanSummary'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_start_scan, "method 'onViewClicked'");
    viewIvStartScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stop_scan, "method 'onViewClicked'");
    viewIvStopScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tally_bag, "method 'onViewClicked'");
    viewBtnTallyBag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start_Scan_Shippment, "method 'onViewClicked'");
    viewIvStartScanShippment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stop_scan_shippment, "method 'onViewClicked'");
    viewIvStopScanShippment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pending_summary, "method 'onViewClicked'");
    viewBtnPendingSummary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_proceed, "method 'onViewClicked'");
    viewBtnProceed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivScanManual, "method 'onViewClicked'");
    viewIvScanManual = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivScanManualShippmentid, "method 'onViewClicked'");
    viewIvScanManualShippmentid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onViewClicked'");
    viewBtnReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_inscan_summary, "method 'onViewClicked'");
    viewBtnInscanSummary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BagoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtBagno = null;
    target.edtShipmentId = null;
    target.tvBagNumber = null;
    target.tvBagstatus = null;
    target.tvBagorigin = null;
    target.tvBagdestination = null;
    target.tvBagtotalShippment = null;
    target.tvBagtype = null;
    target.tvShipmentZone = null;
    target.tvGardeTo = null;
    target.tvCount = null;
    target.tvListName = null;
    target.llCardview = null;
    target.btnReset = null;
    target.llAutoBagOut = null;
    target.llScanshippment = null;
    target.llShipmentDest = null;
    target.llShipmentZone = null;
    target.cardView = null;
    target.dbvBarcode = null;
    target.dbvBarcodeShippment = null;
    target.ivStartScan = null;
    target.ivStopScan = null;
    target.ivStartScanShippment = null;
    target.ivStopScanShippment = null;
    target.chkBoxAutoBagOut = null;
    target.btnTallyBag = null;
    target.ivScanManual = null;
    target.ivScanManualShippmentid = null;
    target.bagLayout = null;
    target.llScan = null;
    target.llShippment = null;
    target.llShipmentStatus = null;
    target.llScanLayout = null;
    target.llPendingInScanButton = null;
    target.llRcyPendingInscanSummary = null;
    target.llPendingShipCount = null;
    target.txtShipmentStatus = null;
    target.txtPendingBagCount = null;
    target.rcyPendingInScanSummary = null;

    viewIvStartScan.setOnClickListener(null);
    viewIvStartScan = null;
    viewIvStopScan.setOnClickListener(null);
    viewIvStopScan = null;
    viewBtnTallyBag.setOnClickListener(null);
    viewBtnTallyBag = null;
    viewIvStartScanShippment.setOnClickListener(null);
    viewIvStartScanShippment = null;
    viewIvStopScanShippment.setOnClickListener(null);
    viewIvStopScanShippment = null;
    viewBtnPendingSummary.setOnClickListener(null);
    viewBtnPendingSummary = null;
    viewBtnProceed.setOnClickListener(null);
    viewBtnProceed = null;
    viewIvScanManual.setOnClickListener(null);
    viewIvScanManual = null;
    viewIvScanManualShippmentid.setOnClickListener(null);
    viewIvScanManualShippmentid = null;
    viewBtnReset.setOnClickListener(null);
    viewBtnReset = null;
    viewBtnInscanSummary.setOnClickListener(null);
    viewBtnInscanSummary = null;
  }
}
