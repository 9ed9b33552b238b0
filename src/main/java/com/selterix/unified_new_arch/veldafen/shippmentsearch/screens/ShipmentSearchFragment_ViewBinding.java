/*
 * Connects a ShipmentSearchFragment to the views of an already inflated layout and later
 * disconnects it. The constructor looks up every required id inside the given source view, casts
 * each view to the field's declared type and stores it directly in the fragment's fields. Three
 * image views also get click listeners that all forward to the fragment's single onViewClicked
 * method. The binder keeps the fragment and those three clickable views in its own fields so that
 * unbind can null every fragment field and detach the listeners. The binder binds once, in its
 * constructor, and unbind can succeed only once after that.
 */
package com.selterix.unified_new_arch.veldafen.shippmentsearch.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pda.view.AutoScanEditText;

public class ShipmentSearchFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in. It stays non-null from construction until unbind, which uses
   * null as its already-cleared marker.
   */
  public ShipmentSearchFragment target;

  /**
   * Holds the iv_stop_scan view as a plain View so unbind can detach its click listener without
   * going through the fragment field, which it clears separately.
   */
  public View viewStopScan;

  /**
   * Same role for the ivScanManual view, which is the first of the three assigned in the
   * constructor.
   */
  public View viewScanManual;

  /**
   * Same role for the iv_start_scan view, which is the last of the three assigned.
   */
  public View viewStartScan;

  /**
   * Binds fields one lookup at a time, searching under source as the root. The target parameter is
   * final so the anonymous listeners below can capture it. Every lookup is required: ButterKnife's
   * Utils throws IllegalStateException, naming the field from the quoted description, when an id
   * is absent or the view has the wrong class. Fields assigned before that failure stay set on the
   * fragment.
   */
  public ShipmentSearchFragment_ViewBinding(final ShipmentSearchFragment target, View source) {
    this.target = target;

    // Reused scratch variable holding the untyped result of findRequiredView for each of the three
    // clickable views in turn.
    View view;
    target.dbvBarcode = Utils.findRequiredViewAsType(source, R.id.dbv_barcode, "field 'dbvBarcode'", DecoratedBarcodeView.class);
    target.llScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    target.edtShipmentId = Utils.findRequiredViewAsType(source, R.id.edt_shipment_Id, "field 'edtShipmentId'", AutoScanEditText.class);
    // Looked up untyped first, unlike the plain fields, because the same View object is used three
    // ways: cast into the fragment field, kept in viewScanManual, and given the listener. The
    // description also mentions onViewClicked, so a missing-view error points at the click binding
    // too.
    view = Utils.findRequiredView(source, R.id.ivScanManual, "field 'ivScanManual' and method 'onViewClicked'");
    target.ivScanManual = Utils.castView(view, R.id.ivScanManual, "field 'ivScanManual'", ImageView.class);
    viewScanManual = view;
    // DebouncingOnClickListener routes onClick to doClick and drops a repeat click that arrives
    // before clicks are re-enabled on the main thread. That gate is shared by all such listeners,
    // so a quick tap on another scan icon right after this one can also be ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three icons call the same fragment method. The only thing that tells the calls apart
        // is the View passed in, whose id here is R.id.ivScanManual.
        target.onViewClicked(v);
      }
    });
    // Same three-step pattern for the stop icon. Note that the id is iv_stop_scan while the field
    // is ivStopScan.
    view = Utils.findRequiredView(source, R.id.iv_stop_scan, "field 'ivStopScan' and method 'onViewClicked'");
    target.ivStopScan = Utils.castView(view, R.id.iv_stop_scan, "field 'ivStopScan'", ImageView.class);
    viewStopScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Start icon, bound like the other two and forwarding to the same method.
    view = Utils.findRequiredView(source, R.id.iv_start_scan, "field 'ivStartScan' and method 'onViewClicked'");
    target.ivStartScan = Utils.castView(view, R.id.iv_start_scan, "field 'ivStartScan'", ImageView.class);
    viewStartScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, each field is found and cast in one call with no listener. This first group
    // has no suffix: TextViews through tvServiceTypeRto, followed by their container views.
    target.tvShipmentId = Utils.findRequiredViewAsType(source, R.id.tv_shipment_id, "field 'tvShipmentId'", TextView.class);
    target.tvClientName = Utils.findRequiredViewAsType(source, R.id.tv_client_name, "field 'tvClientName'", TextView.class);
    target.tvRtoAddress = Utils.findRequiredViewAsType(source, R.id.tv_rto_address, "field 'tvRtoAddress'", TextView.class);
    target.tvRtoName = Utils.findRequiredViewAsType(source, R.id.tv_rto_name, "field 'tvRtoName'", TextView.class);
    target.tvRtoPincode = Utils.findRequiredViewAsType(source, R.id.tv_rto_pincode, "field 'tvRtoPincode'", TextView.class);
    target.tvShippmentStatus = Utils.findRequiredViewAsType(source, R.id.tv_shippment_status, "field 'tvShippmentStatus'", TextView.class);
    target.tvOriginHub = Utils.findRequiredViewAsType(source, R.id.tv_origin_hub, "field 'tvOriginHub'", TextView.class);
    target.tvDestinationHub = Utils.findRequiredViewAsType(source, R.id.tv_destination_hub, "field 'tvDestinationHub'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerAddress = Utils.findRequiredViewAsType(source, R.id.tv_customer_address, "field 'tvCustomerAddress'", TextView.class);
    target.tvZoneName = Utils.findRequiredViewAsType(source, R.id.tv_zone_name, "field 'tvZoneName'", TextView.class);
    target.tvDestinationName = Utils.findRequiredViewAsType(source, R.id.tv_destination_name, "field 'tvDestinationName'", TextView.class);
    target.tvServiceTypeRto = Utils.findRequiredViewAsType(source, R.id.tvServiceTypeRto, "field 'tvServiceTypeRto'", TextView.class);
    target.shipmentLayout = Utils.findRequiredViewAsType(source, R.id.shipment_layout, "field 'shipmentLayout'", LinearLayout.class);
    // cardView is the only CardView field. Its id card_view is separate from ll_cardview, which is
    // bound next as a LinearLayout.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.llCardview = Utils.findRequiredViewAsType(source, R.id.ll_cardview, "field 'llCardview'", LinearLayout.class);
    target.llScanLayout = Utils.findRequiredViewAsType(source, R.id.llScanLayout, "field 'llScanLayout'", LinearLayout.class);
    target.llShippingId = Utils.findRequiredViewAsType(source, R.id.ll_shipping_id, "field 'llShippingId'", LinearLayout.class);
    target.llClientName = Utils.findRequiredViewAsType(source, R.id.ll_client_name, "field 'llClientName'", LinearLayout.class);
    target.llRtoAddress = Utils.findRequiredViewAsType(source, R.id.ll_rto_address, "field 'llRtoAddress'", LinearLayout.class);
    target.llRtoName = Utils.findRequiredViewAsType(source, R.id.ll_rto_name, "field 'llRtoName'", LinearLayout.class);
    target.llRtoPincode = Utils.findRequiredViewAsType(source, R.id.ll_rto_pincode, "field 'llRtoPincode'", LinearLayout.class);
    target.llShipmentStatus = Utils.findRequiredViewAsType(source, R.id.ll_shipment_status, "field 'llShipmentStatus'", LinearLayout.class);
    target.llOriginHub = Utils.findRequiredViewAsType(source, R.id.ll_origin_hub, "field 'llOriginHub'", LinearLayout.class);
    target.llDestinationHub = Utils.findRequiredViewAsType(source, R.id.ll_destination_hub, "field 'llDestinationHub'", LinearLayout.class);
    target.llCustomerName = Utils.findRequiredViewAsType(source, R.id.ll_customer_name, "field 'llCustomerName'", LinearLayout.class);
    target.llCustomerAddress = Utils.findRequiredViewAsType(source, R.id.ll_customer_address, "field 'llCustomerAddress'", LinearLayout.class);
    // The three RadioButtons are bound individually. Their enclosing RadioGroup is bound
    // separately below as llRadioGroup.
    target.rbShipDetails = Utils.findRequiredViewAsType(source, R.id.rb_ship_details, "field 'rbShipDetails'", RadioButton.class);
    target.rbRtoSearch = Utils.findRequiredViewAsType(source, R.id.rb_rto_search, "field 'rbRtoSearch'", RadioButton.class);
    target.rbDtoSearch = Utils.findRequiredViewAsType(source, R.id.rb_dto_search, "field 'rbDtoSearch'", RadioButton.class);
    // The RecyclerView is only found and stored here. This binder sets no adapter or layout
    // manager on it.
    target.recyclerViewShipmentDetails = Utils.findRequiredViewAsType(source, R.id.rv_shipment_details, "field 'recyclerViewShipmentDetails'", RecyclerView.class);
    target.llShipmentDetails = Utils.findRequiredViewAsType(source, R.id.ll_shipment_details_list, "field 'llShipmentDetails'", LinearLayout.class);
    // Bound as RadioGroup, not LinearLayout, despite sharing the ll prefix with the layout fields.
    // A layout whose ll_radio_group is not a RadioGroup would fail the cast.
    target.llRadioGroup = Utils.findRequiredViewAsType(source, R.id.ll_radio_group, "field 'llRadioGroup'", RadioGroup.class);
    // Id and field names differ here: ll_shipment_zone feeds llZoneName and
    // ll_shipment_destination feeds llDestinationName.
    target.llZoneName = Utils.findRequiredViewAsType(source, R.id.ll_shipment_zone, "field 'llZoneName'", LinearLayout.class);
    target.llDestinationName = Utils.findRequiredViewAsType(source, R.id.ll_shipment_destination, "field 'llDestinationName'", LinearLayout.class);
    target.llServiceTypeRto = Utils.findRequiredViewAsType(source, R.id.llServiceTypeRto, "field 'llServiceTypeRto'", LinearLayout.class);
    // The Dto group mirrors the text rows of the unsuffixed group, with ids ending in _dto. It
    // adds a flyer barcode row that the other group lacks. As with tvServiceTypeRto, the service
    // type ids are camel case.
    target.tvShipmentIdDto = Utils.findRequiredViewAsType(source, R.id.tv_shipment_id_dto, "field 'tvShipmentIdDto'", TextView.class);
    target.tvClientNameDto = Utils.findRequiredViewAsType(source, R.id.tv_client_name_dto, "field 'tvClientNameDto'", TextView.class);
    target.tvDtoAddress = Utils.findRequiredViewAsType(source, R.id.tv_dto_address, "field 'tvDtoAddress'", TextView.class);
    target.tvDtoName = Utils.findRequiredViewAsType(source, R.id.tv_dto_name, "field 'tvDtoName'", TextView.class);
    target.tvDtoPincode = Utils.findRequiredViewAsType(source, R.id.tv_dto_pincode, "field 'tvDtoPincode'", TextView.class);
    target.tvShippmentStatusDto = Utils.findRequiredViewAsType(source, R.id.tv_shippment_status_dto, "field 'tvShippmentStatusDto'", TextView.class);
    target.tvOriginHubDto = Utils.findRequiredViewAsType(source, R.id.tv_origin_hub_dto, "field 'tvOriginHubDto'", TextView.class);
    target.tvDestinationHubDto = Utils.findRequiredViewAsType(source, R.id.tv_destination_hub_dto, "field 'tvDestinationHubDto'", TextView.class);
    target.tvCustomerNameDto = Utils.findRequiredViewAsType(source, R.id.tv_customer_name_dto, "field 'tvCustomerNameDto'", TextView.class);
    target.tvCustomerAddressDto = Utils.findRequiredViewAsType(source, R.id.tv_customer_address_dto, "field 'tvCustomerAddressDto'", TextView.class);
    target.tvZoneNameDto = Utils.findRequiredViewAsType(source, R.id.tv_zone_name_dto, "field 'tvZoneNameDto'", TextView.class);
    target.tvDestinationNameDto = Utils.findRequiredViewAsType(source, R.id.tv_destination_name_dto, "field 'tvDestinationNameDto'", TextView.class);
    target.tvFlyerBarcodeDto = Utils.findRequiredViewAsType(source, R.id.tv_flyer_barcode_dto, "field 'tvFlyerBarcodeDto'", TextView.class);
    target.tvServiceTypeDto = Utils.findRequiredViewAsType(source, R.id.tvServiceTypeDto, "field 'tvServiceTypeDto'", TextView.class);
    target.llCardviewDto = Utils.findRequiredViewAsType(source, R.id.ll_cardview_dto, "field 'llCardviewDto'", LinearLayout.class);
    target.llShippingIdDto = Utils.findRequiredViewAsType(source, R.id.ll_shipping_id_dto, "field 'llShippingIdDto'", LinearLayout.class);
    target.llClientNameDto = Utils.findRequiredViewAsType(source, R.id.ll_client_name_dto, "field 'llClientNameDto'", LinearLayout.class);
    target.llDtoAddress = Utils.findRequiredViewAsType(source, R.id.ll_dto_address, "field 'llDtoAddress'", LinearLayout.class);
    target.llDtoName = Utils.findRequiredViewAsType(source, R.id.ll_dto_name, "field 'llDtoName'", LinearLayout.class);
    target.llDtoPincode = Utils.findRequiredViewAsType(source, R.id.ll_dto_pincode, "field 'llDtoPincode'", LinearLayout.class);
    target.llShipmentStatusDto = Utils.findRequiredViewAsType(source, R.id.ll_shipment_status_dto, "field 'llShipmentStatusDto'", LinearLayout.class);
    target.llOriginHubDto = Utils.findRequiredViewAsType(source, R.id.ll_origin_hub_dto, "field 'llOriginHubDto'", LinearLayout.class);
    target.llDestinationHubDto = Utils.findRequiredViewAsType(source, R.id.ll_destination_hub_dto, "field 'llDestinationHubDto'", LinearLayout.class);
    target.llCustomerNameDto = Utils.findRequiredViewAsType(source, R.id.ll_customer_name_dto, "field 'llCustomerNameDto'", LinearLayout.class);
    target.llCustomerAddressDto = Utils.findRequiredViewAsType(source, R.id.ll_customer_address_dto, "field 'llCustomerAddressDto'", LinearLayout.class);
    // The zone and destination containers again use ll_shipment_*_dto ids rather than ids matching
    // their field names.
    target.llZoneNameDto = Utils.findRequiredViewAsType(source, R.id.ll_shipment_zone_dto, "field 'llZoneNameDto'", LinearLayout.class);
    target.llDestinationNameDto = Utils.findRequiredViewAsType(source, R.id.ll_shipment_destination_dto, "field 'llDestinationNameDto'", LinearLayout.class);
    target.llFlyerBarcodeDto = Utils.findRequiredViewAsType(source, R.id.ll_flyer_barcode_dto, "field 'llFlyerBarcodeDto'", LinearLayout.class);
    target.llServiceTypeDto = Utils.findRequiredViewAsType(source, R.id.llServiceTypeDto, "field 'llServiceTypeDto'", LinearLayout.class);
  }

  /**
   * Undoes both directions of the links made by the constructor. The fragment stops holding the
   * views, and the views stop reaching the fragment through their listeners.
   */
  @Override
  public void unbind() {
    // Read into a local first because the field is nulled before the clearing below.
    ShipmentSearchFragment target = this.target;
    // A second unbind call fails here, before it touches any field or listener. Otherwise it would
    // reach viewScanManual, which is already null, and throw a NullPointerException instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling before the clearing marks the binder as cleared even if a later step throws.
    this.target = null;

    // Every fragment field set in the constructor is cleared in the same order. Fragment code that
    // reads these fields after unbind gets null.
    target.dbvBarcode = null;
    target.llScan = null;
    target.edtShipmentId = null;
    target.ivScanManual = null;
    target.ivStopScan = null;
    target.ivStartScan = null;
    target.tvShipmentId = null;
    target.tvClientName = null;
    target.tvRtoAddress = null;
    target.tvRtoName = null;
    target.tvRtoPincode = null;
    target.tvShippmentStatus = null;
    target.tvOriginHub = null;
    target.tvDestinationHub = null;
    target.tvCustomerName = null;
    target.tvCustomerAddress = null;
    target.tvZoneName = null;
    target.tvDestinationName = null;
    target.tvServiceTypeRto = null;
    target.shipmentLayout = null;
    target.cardView = null;
    target.llCardview = null;
    target.llScanLayout = null;
    target.llShippingId = null;
    target.llClientName = null;
    target.llRtoAddress = null;
    target.llRtoName = null;
    target.llRtoPincode = null;
    target.llShipmentStatus = null;
    target.llOriginHub = null;
    target.llDestinationHub = null;
    target.llCustomerName = null;
    target.llCustomerAddress = null;
    target.rbShipDetails = null;
    target.rbRtoSearch = null;
    target.rbDtoSearch = null;
    target.recyclerViewShipmentDetails = null;
    target.llShipmentDetails = null;
    target.llRadioGroup = null;
    target.llZoneName = null;
    target.llDestinationName = null;
    target.llServiceTypeRto = null;
    target.tvShipmentIdDto = null;
    target.tvClientNameDto = null;
    target.tvDtoAddress = null;
    target.tvDtoName = null;
    target.tvDtoPincode = null;
    target.tvShippmentStatusDto = null;
    target.tvOriginHubDto = null;
    target.tvDestinationHubDto = null;
    target.tvCustomerNameDto = null;
    target.tvCustomerAddressDto = null;
    target.tvZoneNameDto = null;
    target.tvDestinationNameDto = null;
    target.tvFlyerBarcodeDto = null;
    target.tvServiceTypeDto = null;
    target.llCardviewDto = null;
    target.llShippingIdDto = null;
    target.llClientNameDto = null;
    target.llDtoAddress = null;
    target.llDtoName = null;
    target.llDtoPincode = null;
    target.llShipmentStatusDto = null;
    target.llOriginHubDto = null;
    target.llDestinationHubDto = null;
    target.llCustomerNameDto = null;
    target.llCustomerAddressDto = null;
    target.llZoneNameDto = null;
    target.llDestinationNameDto = null;
    target.llFlyerBarcodeDto = null;
    target.llServiceTypeDto = null;

    // Removing the listeners matters separately from clearing the fields. Each anonymous listener
    // captured the constructor's target parameter, so nulling this.target does not release the
    // fragment while a view still holds its listener. Each view is detached before its field is
    // nulled, in the order manual, stop, start.
    viewScanManual.setOnClickListener(null);
    viewScanManual = null;
    viewStopScan.setOnClickListener(null);
    viewStopScan = null;
    viewStartScan.setOnClickListener(null);
    viewStartScan = null;
  }
}
