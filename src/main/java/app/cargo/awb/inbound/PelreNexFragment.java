/*
 * Runs the first-mile close-trip screen, where a user scans AWBs against a document list, saves
 * invoice counts, closes AWB or MPS shipments and assigns them to pallets. Each action builds a
 * request model with mode "FM" and hands it to an ApiRequest subclass together with the shared
 * handler. Replies come back as messages whose what code picks a case, and that case refreshes
 * lists, counters, input fields and snackbars. The document list and its counts are fetched when
 * the view is built and again after a case 1 message. The scanned shipment list is fetched in
 * onCreate, on every resume and after a case 5 message, while the shipment type set from stored
 * preferences is shared by the close and pallet requests.
 */
package app.cargo.awb.inbound;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.AnalyticsHelper;
import app.network.ApiRequest;
import app.trip.prefs.TripPrefs;
import app.cargo.common.ValidationUtils;
import cargo.upload.FeedbackUtils;
import cargo.trip.ui.PelreNexConfirmationFragment;
import app.pelrenex.docs.PelreNexDocAdapter;
import app.normerio.request.PelreNexScannedMpsRequest;
import app.normerio.request.DocScanRequest;
import app.normerio.request.GetPelreNexDocListRequest;
import app.normerio.request.PalletScanRequest;
import app.normerio.request.SaveInvoiceCountRequest;
import app.normerio.request.FirstMileCloseMpsScanRequest;
import app.dashboard.hub.fragment.VersionCheckFragment;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.pelreNex.depsPelreNex.DepsCloseActivity;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbCountModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbScanTripModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoPelreNexDocListModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoPelreNexDocListRequestModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoInvoiceCountModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoRequestModel;
import com.selterix.unified_new_arch.cargo.normerio.models.NormeRioDetailsModel;
import com.selterix.unified_new_arch.cargo.normerio.models.PelreNexAwbModel;
import com.selterix.unified_new_arch.cargo.normerio.models.PelreNexScannedMpsModel;

import java.util.ArrayList;

import org.json.JSONException;

import pda.view.AutoScanEditText;

/**
 * Handles its own clicks through onClick, which onCreateView registers on the buttons and on the
 * radio group.
 */
public class PelreNexFragment extends VersionCheckFragment implements
		View.OnClickListener {
	/**
	 * Simple class name, used as the analytics screen name, as the tag given to most requests and
	 * as the "allocation" extra passed to DepsCloseActivity.
	 */
	public static final String TAG = PelreNexFragment.class.getSimpleName();
	/** The requests compare their requestType with this; it is the TAG this screen sends. */
	public static final String CLOSE_TRIP_FRAGMENT = TAG;
	/**
	 * Scanned shipments from the latest case 7 message; null until one arrives.
	 */
	public ArrayList<PelreNexAwbModel> mpsList;
	/**
	 * Starts empty so setupAwbList can attach an adapter before the first reply; case 3 replaces
	 * the whole list rather than adding to it.
	 */
	public ArrayList<CargoPelreNexDocListModel> docList = new ArrayList<CargoPelreNexDocListModel>();
	public PelreNexDocAdapter awbAdapter;
	public RecyclerView.LayoutManager mpsLayoutManager;
	public RecyclerView.LayoutManager awbLayoutManager;
	/**
	 * Trip data read from the "tripDetail" argument; it stays null when the fragment has no
	 * arguments, and then the despatch-close button does nothing.
	 */
	public NormeRioDetailsModel tripDetail = null;
	public AwbInboundAdapter mAdapter;
	public RecyclerView recyclerView,recyclerView_mps;
	public AutoScanEditText etxtAwb,etxtMps;
	public EditText awb_invoice;
	public ImageButton btn_saveInvoice, btn_scanMPS, btn_scan_Awb;
	public ImageButton img_collps_awb, img_expand_awb, img_expand_DocList, img_collps_DocList,img_scan_pallet;
	public TextView txtTotalAwb, txtTotalScan, txtTotalRemain;
	public Button btn_close_trip, btn_DespClose;
	public NestedScrollView nested;
	public LinearLayout mps_layout, awb_layout_expand_ClsTrp,ll_pallet;
	public android.widget.RadioGroup shipmentTypeGroup;
	public RadioButton rb_awb,rb_mps;
	public EditText etxtScanPallet;
	public TextView txtTotal,pallet;
	/**
	 * Server message from the most recent handler message that carried "retnMSg".
	 */
	public String retnMessage;
	/**
	 * shipmentType holds the text of the checked radio button and is sent as the shipment type by
	 * the MPS close and pallet requests; shipmentId keeps the id returned by the last successful
	 * MPS close.
	 */
	public String shipmentType,shipmentId;
	/**
	 * Totals for the document list, set only by handler case 3; getRemainingCount and
	 * updateCountTexts read it, so they need that message to have arrived first.
	 */
	public CargoAwbCountModel awbCountModel;

	/**
	 * Stores only the trip detail and the pickup id, under the "tripDetail" and "pickupid" keys
	 * that onCreate reads back.
	 */
	public static PelreNexFragment newInstance(
			Object listener, NormeRioDetailsModel data,
			Object type, String pickupId) {
		PelreNexFragment fragment = new PelreNexFragment();
		Bundle args = new Bundle();
		args.putParcelable("tripDetail", data);
		args.putString("pickupid", pickupId);
		fragment.setArguments(args);
		return fragment;
	}

	public PelreNexFragment() {
		new ArrayList<String>();
		new ArrayList<String>();
		new ArrayList<String>();
		new ArrayList<String>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Arguments exist when the fragment was built through newInstance; the scanned-shipment
		// request then starts here, before any view exists, and its reply reaches the handler on
		// the main thread.
		if (getArguments() != null) {
			tripDetail = getArguments().getParcelable("tripDetail");
			getArguments().getString("pickupid");
			requestPickedAwbs();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout using the inflator
		View view = inflater.inflate(R.layout.first_mile_close_trip_fragment,
				container, false);

		// Every view field is looked up from the inflated first_mile_close_trip_fragment layout;
		// the handler and click code rely on these being set, so they are valid only after this
		// method has run.
		this.etxtAwb = (AutoScanEditText) view.findViewById(R.id.etxt_searchLm);
		this.awb_invoice = (EditText) view.findViewById(R.id.etxt_invoice);
		this.btn_DespClose = (Button) view.findViewById(R.id.btn_Desp_PelreNex);
		this.txtTotalAwb = (TextView) view.findViewById(R.id.txtTotalAwb);
		this.txtTotalScan = (TextView) view.findViewById(R.id.txtTotalScan);
		this.txtTotalRemain = (TextView) view.findViewById(R.id.txtTotalRamain);
		this.btn_scan_Awb = (ImageButton) view.findViewById(R.id.imgScanLm);
		this.btn_scanMPS = (ImageButton) view.findViewById(R.id.imgScanMps);
		this.btn_saveInvoice = (ImageButton) view.findViewById(R.id.imgSave);
		this.ll_pallet = (LinearLayout) view.findViewById(R.id.ll_pallet);
		this.pallet = (TextView) view.findViewById(R.id.pallet);
		this.etxtMps = (AutoScanEditText) view.findViewById(R.id.etxtSearchMpsAwb);
		this.img_collps_awb = (ImageButton) view.findViewById(R.id.btn_collps_awb_Cls);
		this.img_expand_awb = (ImageButton) view.findViewById(R.id.btn_expand_awb_Cls);
		this.awb_layout_expand_ClsTrp = (LinearLayout) view.findViewById(R.id.layout_awb_expand_ClsTrp);
		this.txtTotal = (TextView) view.findViewById(R.id.txtTotalInbound);
		this.img_collps_DocList = (ImageButton) view.findViewById(R.id.btn_collps_mps_clsTrip);
		this.img_expand_DocList = (ImageButton) view.findViewById(R.id.btn_expand_mps_clsTrip);
		this.btn_close_trip = (Button) view.findViewById(R.id.btn_close_trip);
		this.mps_layout = (LinearLayout) view.findViewById(R.id.layout_expand_mps_clsTrip);
		this.rb_awb = (RadioButton) view.findViewById(R.id.rb_awb);
		this.rb_mps = (RadioButton) view.findViewById(R.id.rb_mps);
		this.shipmentTypeGroup = (RadioGroup) view.findViewById(R.id.radio_group);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_AWB_PelreNex);
		nested = (NestedScrollView) view.findViewById(R.id.nestedScrollView);
		etxtAwb.requestFocus();

		shipmentTypeGroup.setOnClickListener(this);
		shipmentTypeGroup.setEnabled(false);

		// Locks the screen to the stored scan type by checking the matching radio and disabling
		// the other. shipmentType is set directly because the change listener is attached only
		// afterwards and so does not fire for this first check.
		if(TripPrefs.getScanType(getContext()).equalsIgnoreCase("MPS")){
			rb_mps.setChecked(true);
			rb_awb.setEnabled(false);
			shipmentType = rb_mps.getText().toString();
		}else{
			rb_awb.setChecked(true);
			rb_mps.setEnabled(false);
			shipmentType = rb_awb.getText().toString();
		}

		// The pallet row is shown only when the pallet preference parses to 1; the preference has
		// to be a decimal integer string for parseInt, and for any other number the visibility
		// stays as the layout defines it.
		if(Integer.parseInt(TripPrefs.getPallet(getContext()))==1){
			ll_pallet.setVisibility(View.VISIBLE);
			pallet.setVisibility(View.VISIBLE);
		}

		// Keeps shipmentType in step with later selections and re-enables the button just chosen.
		shipmentTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId is the RadioButton selected
				switch(checkedId) {
					case R.id.rb_awb:
						rb_awb.setEnabled(true);
						shipmentType = rb_awb.getText().toString();

						break;
					case R.id.rb_mps:
						rb_mps.setEnabled(true);
						shipmentType = rb_mps.getText().toString();

						break;
				}
			}});


		recyclerView_mps = (RecyclerView) view.findViewById(R.id.recyclerView_Mps_inbound);

		mpsLayoutManager = new LinearLayoutManager(getContext());
		recyclerView_mps.setLayoutManager(mpsLayoutManager);

		// Fetches the document list and counts that handler case 3 later shows.
		requestPelreNexDocs();
		setBarcodeListeners();

		img_collps_awb.setOnClickListener(this);
		img_expand_awb.setOnClickListener(this);
		img_collps_DocList.setOnClickListener(this);
		img_expand_DocList.setOnClickListener(this);
		btn_close_trip.setOnClickListener(this);
		btn_scan_Awb.setOnClickListener(this);
		btn_scanMPS.setOnClickListener(this);
		btn_saveInvoice.setOnClickListener(this);
		btn_DespClose.setOnClickListener(this);
		img_scan_pallet = (ImageButton)view.findViewById(R.id.img_scan_pallet);
		img_scan_pallet.setOnClickListener(this);

		etxtScanPallet = (EditText)view.findViewById(R.id.etxtScanPallet);

		// Attaches an adapter over the current, possibly empty, docList so the list exists before
		// a case 3 message rebuilds it.
		setupAwbList();
		AnalyticsHelper.trackScreen(getContext(), TAG);
		return view;
	}

	/**
	 * Both scanner fields act only on the final read. The AWB path builds its request from the
	 * field text, while the MPS path passes the read value to requestMpsClose once
	 * validateMpsInput has checked the field.
	 */
	public final void setBarcodeListeners() {

		etxtAwb.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
			@Override
			public void onBarcodeRead(String value, boolean isFinalValue) {
				if (isFinalValue) {
					CargoAwbScanTripModel awbScanModel = buildAwbScanTripModel();
					sendAwbScanRequest(awbScanModel);
				}
			}

		});

		etxtMps.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
			@Override
			public void onBarcodeRead(String value, boolean isFinalValue) {
				if (isFinalValue && validateMpsInput()) {
					requestMpsClose(value);
				}
			}
		});
	}

	/**
	 * Sends mode "FM" and request type "picked" with this screen's handler and TAG; a
	 * JSONException from execute is only printed, and nothing on screen changes here.
	 */
	public final void requestPelreNexDocs() {
		CargoPelreNexDocListRequestModel mCargoPelreNexDocListRequestModel = new CargoPelreNexDocListRequestModel();
		mCargoPelreNexDocListRequestModel.setModeType("FM");
		mCargoPelreNexDocListRequestModel.setReqType("picked");
		ApiRequest mGetPelreNexDocList = new GetPelreNexDocListRequest(true,
				getActivity(), handler, TAG);
		try {
			mGetPelreNexDocList.execute(mCargoPelreNexDocListRequestModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * FM: requests the shipments of the close trip with req type "picked".
	 */
	public final void requestPickedAwbs() {
		CargoRequestModel mCargoRequestModel = new CargoRequestModel();
		mCargoRequestModel.setModeType("FM");
		mCargoRequestModel.setReqType("picked");
		// Uses the same handler and tag as the other requests, but with a CargoRequestModel rather
		// than the document-list request model.
		ApiRequest mPelreNexScannedMps = new PelreNexScannedMpsRequest(true, getActivity(),
				handler, TAG);
		try {
			mPelreNexScannedMps.execute(mCargoRequestModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes one shipment with action "close", request type "picked" and the current shipmentType;
	 * the id comes from the caller, either a final scanner read or the MPS field text, and this
	 * request is built without the TAG argument.
	 */
	public final void requestMpsClose(String shipmentId) {
		CargoRequestModel mCargoModel = new CargoRequestModel();
		mCargoModel.setAction("close");
		mCargoModel.setShipmentType(shipmentType);
		mCargoModel.setShipmentId(shipmentId);
		mCargoModel.setModeType("FM");
		mCargoModel.setReqType("picked");
		ApiRequest mLanvaRelMps = new FirstMileCloseMpsScanRequest(
				true, getActivity(), handler);
		try {
			mLanvaRelMps.execute(mCargoModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * This sends the shipment entered in the MPS field together with the pallet id.
	 */
	public final void requestPalletClose(String palletId) {
		// Carries no action or request type, only shipment type, shipment id, mode and pallet id;
		// validatePalletInput is the caller's guard for all three inputs.
		CargoRequestModel mCargoModel = new CargoRequestModel();
		mCargoModel.setShipmentType(shipmentType);
		mCargoModel.setShipmentId(etxtMps.getText().toString());
		mCargoModel.setModeType("FM");
		mCargoModel.setPalletId(palletId);

		ApiRequest mPalletScanRequest = new PalletScanRequest(
				true, getActivity(), handler);
		try {
			mPalletScanRequest.execute(mCargoModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Call only after validateAwbInput succeeds: the invoice field is parsed as a decimal integer
	 * and paired with the AWB number taken from the AWB field.
	 */
	public final void saveInvoiceCount() {
		CargoInvoiceCountModel mCargoa = new CargoInvoiceCountModel();
		mCargoa.setModeType("FM");
		mCargoa.setInvoiceCount(Integer.parseInt(awb_invoice.getText().toString()));
		mCargoa.setAwbNo(etxtAwb.getText().toString());
		ApiRequest mSaveInvoiceCount = new SaveInvoiceCountRequest(
				true, getActivity(), handler, TAG);
		try {
			mSaveInvoiceCount.execute(mCargoa);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the AWB straight from the field, so a scanner read and the scan button both build the
	 * same model from whatever text is there.
	 */
	public final CargoAwbScanTripModel buildAwbScanTripModel() {
		CargoAwbScanTripModel requestModel = new CargoAwbScanTripModel();
		requestModel.setModeType("FM");
		requestModel.setAwbNo(etxtAwb.getText().toString());
		requestModel.setReqType("picked");
		requestModel.setAction("close");

		return requestModel;
	}


	/**
	 * Total minus scanned, for example 12 total and 5 scanned gives 7; no lower bound is applied,
	 * so a scanned count above the total gives a negative number.
	 */
	public int getRemainingCount() {
		int remainingCount = awbCountModel.getTotalCount()
				- awbCountModel.getScannedCount();

		return remainingCount;
	}

	/**
	 * Dispatches on the clicked view's id; the radio group is also registered as a click target
	 * but has no case here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_collps_awb_Cls:
				img_expand_awb.setVisibility(View.VISIBLE);
				awb_layout_expand_ClsTrp.setVisibility(View.GONE);
				img_collps_awb.setVisibility(View.GONE);
				break;
			case R.id.btn_collps_mps_clsTrip:
				img_expand_DocList.setVisibility(View.VISIBLE);
				img_collps_DocList.setVisibility(View.GONE);
				mps_layout.setVisibility(View.GONE);
				break;
			// Opening the AWB panel also closes the MPS panel and resets its toggle icons, so
			// these expand buttons open at most one panel at a time.
			case R.id.btn_expand_awb_Cls:
				etxtAwb.requestFocus();
				img_expand_awb.setVisibility(View.GONE);
				awb_layout_expand_ClsTrp.setVisibility(View.VISIBLE);
				img_collps_awb.setVisibility(View.VISIBLE);
				mps_layout.setVisibility(View.GONE);
				img_expand_DocList.setVisibility(View.VISIBLE);
				img_collps_DocList.setVisibility(View.GONE);
				break;
			// Mirror of the AWB expand: opens the MPS panel, closes the AWB one and scrolls the
			// NestedScrollView back to the top.
			case R.id.btn_expand_mps_clsTrip:
				etxtMps.requestFocus();
				img_expand_DocList.setVisibility(View.GONE);
				nested.fullScroll(View.FOCUS_UP);
				img_collps_DocList.setVisibility(View.VISIBLE);
				mps_layout.setVisibility(View.VISIBLE);
				awb_layout_expand_ClsTrp.setVisibility(View.GONE);
				img_expand_awb.setVisibility(View.VISIBLE);
				img_collps_awb.setVisibility(View.GONE);
				break;
			case R.id.btn_close_trip:
				showPelreNexConfirmation();
				break;
			// Sends the AWB field as it stands, the same model the scanner listener builds.
			case R.id.imgScanLm:
				String awb = etxtAwb.getText().toString();
				CargoAwbScanTripModel awbScanTripModel = buildAwbScanTripModel();
				sendAwbScanRequest(awbScanTripModel);
				break;

			case R.id.imgScanMps:
				if (validateMpsInput()) {
					requestMpsClose(etxtMps.getText().toString());
				}
				break;

			// Assigning a pallet needs a shipment type, a value in the MPS field and a pallet id.
			case R.id.img_scan_pallet:
				if (validatePalletInput()) {
					requestPalletClose(etxtScanPallet.getText().toString());
				}
				break;
			// Saving needs both the AWB and invoice fields filled.
			case R.id.imgSave:
				if (validateAwbInput()) {

					saveInvoiceCount();

				}

				break;

			// Opens DepsCloseActivity with the trip data and TAG as "allocation"; nothing happens
			// while tripDetail is null.
			case R.id.btn_Desp_PelreNex:
				if(tripDetail!=null)
				{
				Intent intent = new Intent(getContext(), DepsCloseActivity.class);
				intent.putExtra("tripData",tripDetail);
				intent.putExtra("allocation",TAG);
				startActivity(intent);
				}

				break;


		}

	}


	/**
	 * Checks the AWB field first, then the invoice field, and shows one error snackbar for the
	 * first empty one before returning false.
	 */
	public final boolean validateAwbInput() {

		if (ValidationUtils.isEmpty(etxtAwb.getText().toString())) {
			FeedbackUtils.showSnackbar(getView(), getContext(),getString(R.string.error),
					getString(R.string.pls_enter_awb), null,null, null,false, true);

			return false;
		} else 	if (ValidationUtils.isEmpty(awb_invoice.getText().toString())) {

			FeedbackUtils.showSnackbar(getView(), getContext(),getString(R.string.error),
					getString(R.string.pls_enter_invoice_no), null,null, null,false, true);

			return false;
		}

		return true;
	}

	/**
	 * getCheckedRadioButtonId returns -1 when no radio is checked. For an empty field, the message
	 * asks for an AWB or an MPS to match the checked radio button.
	 */
	public final boolean validateMpsInput() {

		if (shipmentTypeGroup.getCheckedRadioButtonId() == -1) {
			FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error),
					getString(R.string.pls_select_shipment_type), null, null, null, false, true);

			return false;
		}

		if (TextUtils.isEmpty(etxtMps.getText().toString())) {
			if(rb_awb.isChecked()){
				FeedbackUtils.showSnackbar(getView(), getContext(),getString(R.string.error),
						getString(R.string.pls_enter_awb), null,null, null,false, true);
			}else{
				FeedbackUtils.showSnackbar(getView(), getContext(),getString(R.string.error),
						getString(R.string.pls_enter_mps), null,null, null,false, true);
			}
			return false;
		}
		return true;
	}

	public final boolean validatePalletInput() {

		if (shipmentTypeGroup.getCheckedRadioButtonId() == -1) {
			FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error),
					getString(R.string.pls_select_shipment_type), null, null, null, false, true);

			return false;
		}

		if (TextUtils.isEmpty(etxtMps.getText().toString())) {
			if(rb_awb.isChecked()){
				FeedbackUtils.showSnackbar(getView(), getContext(),getString(R.string.error),
						getString(R.string.pls_enter_awb), null,null, null,false, true);
			}else{
				FeedbackUtils.showSnackbar(getView(), getContext(),getString(R.string.error),
						getString(R.string.pls_enter_mps), null,null, null,false, true);
			}
			return false;
		}

		// Checked last, so an empty MPS field is reported before an empty pallet field.
		if (ValidationUtils.isEmpty(etxtScanPallet.getText().toString())) {
			FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error),
					getString(R.string.pls_enter_pallet), null, null, null, false, true);

			return false;
		}
		return true;
	}

	/**
	 * Refreshes the scanned list each time the screen comes back to the foreground, for example
	 * after DepsCloseActivity finishes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		requestPickedAwbs();
	}

	/**
	 * Casts the context to AppCompatActivity to reach its fragment manager, so the host must be
	 * one; the dialog is shown with the tag "CallingFromPelreNexConfirmation".
	 */
	public final void showPelreNexConfirmation() {
		PelreNexConfirmationFragment pelreNexFragment = new PelreNexConfirmationFragment();
		pelreNexFragment.show(((AppCompatActivity) getContext()).getSupportFragmentManager(),
				"CallingFromPelreNexConfirmation");
	}

	/**
	 * Shared by the AWB scanner read and the scan button.
	 */
	public final void sendAwbScanRequest(CargoAwbScanTripModel model) {
		ApiRequest mDocScan = new DocScanRequest(
				true, getActivity(), handler, TAG);

		try {

			mDocScan.execute(model);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Bound to the main looper so every case may touch views directly. Because it is a field
	 * initializer, it exists before onCreate, so the request started there already has it.
	 */
	public Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();

			switch (msg.what) {

				// Refreshes the document list, clears both AWB-side fields and focuses the AWB
				// field for the next scan.
				case 1:
					retnMessage = b.getString("retnMSg");
					requestPelreNexDocs();
					etxtAwb.setText("");
					awb_invoice.setText("");
					etxtAwb.requestFocus();
					FeedbackUtils.showSnackbar(getView(), getActivity(),getString(R.string.alert),
							retnMessage, null, null, null,  true,false);
					break;
				// Clears only the invoice field and keeps the AWB, using the same false,true
				// snackbar flag pair as cases 4, 6, 8, 10 and 12.
				case 2:
					retnMessage = b.getString("retnMSg");
					awb_invoice.setText("");
					FeedbackUtils.showSnackbar(getView(), getActivity(),getString(R.string.alert),
							retnMessage, null, null, null,  false,true);
					break;
				// The MPS close went through. The shipment id sent back is kept in shipmentId.
				// The scanned list is then requested again.
				case 5:
					retnMessage = b.getString("retnMSg");
					shipmentId = b.getString("shipment_id");
					requestPickedAwbs();
					etxtMps.setText("");
					etxtMps.requestFocus();
					FeedbackUtils.showSnackbar(getView(), getActivity(),getString(R.string.alert),
							retnMessage, null, null, null, true, false);

					break;
				case 3:
					// The reply's "awb_list" replaces docList, and then a new adapter and fresh
					// counter texts are built from it and from "awb_detail".
					docList = new ArrayList<CargoPelreNexDocListModel>();
					docList = b.getParcelableArrayList("awb_list");
					awbCountModel = (CargoAwbCountModel) b.getParcelable("awb_detail");
					setupAwbList();
					updateCountTexts();
					break;

				// Shows the message and leaves every field as it is.
				case 4:
					retnMessage = b.getString("retnMSg");

					FeedbackUtils.showSnackbar(getView(), getActivity(),getString(R.string.alert),
							retnMessage, null, null, null,  false,true);

					break;
				// Clears the MPS field and shows the message with the false,true flag pair.
				case 6:
					retnMessage = b.getString("retnMSg");
					etxtMps.setText("");
					FeedbackUtils.showSnackbar(getView(), getActivity(),getString(R.string.alert),
							retnMessage, null, null, null,  false,true);
					break;

				// The "scanned_mps" model must be present; when its list is null, the total and
				// the adapter are left as they were.
				case 7:
					PelreNexScannedMpsModel mPelreNexScannedMpsModel = b.getParcelable("scanned_mps");
					mpsList = mPelreNexScannedMpsModel.getScannedMpsList();
					if (mpsList != null) {
						txtTotal.setText(String
								.valueOf(mPelreNexScannedMpsModel.getTotalCount()));
						mAdapter = new AwbInboundAdapter(mpsList);
						recyclerView_mps.setAdapter(mAdapter);
					}
					break;
				case 8:
					retnMessage = b.getString("retnMSg");
					FeedbackUtils.showSnackbar(getView(), getActivity(),getString(R.string.alert),
							retnMessage, null, null, null,  false,true);

					break;
				// Clears both the MPS and pallet fields, with the true,false flag pair that cases
				// 1, 5 and 11 also pass.
				case 9:
					retnMessage = b.getString("retnMSg");
					etxtMps.setText("");
					etxtScanPallet.setText("");
					FeedbackUtils.showSnackbar(getView(), getActivity(),getString(R.string.alert),
							retnMessage, null, null, null,  true,false);
					break;

				// Clears only the pallet field, so the shipment left in the MPS field can be
				// assigned again.
				case 10:
					retnMessage = b.getString("retnMSg");
					etxtScanPallet.setText("");
					FeedbackUtils.showSnackbar(getView(), getActivity(),getString(R.string.alert),
							retnMessage, null, null, null,  false,true);
					break;

				// Builds the snackbar with getContext rather than getActivity and changes no
				// field.
				case 11:
					retnMessage = b.getString("retnMSg");
					FeedbackUtils.showSnackbar(getView(), getContext(),getString(R.string.alert),
							retnMessage, null, null, null,  true,false);
					break;

				// Clears the AWB field but keeps the invoice text.
				case 12:
					retnMessage = b.getString("retnMSg");
					etxtAwb.setText("");
					FeedbackUtils.showSnackbar(getView(), getActivity(),getString(R.string.alert),
							retnMessage, null, null, null,  false,true);
					break;


			}
		}
	};

	/**
	 * Builds a fresh layout manager and adapter on each call, so the list always shows the current
	 * docList object.
	 */
	public final void setupAwbList() {

		awbLayoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(awbLayoutManager);

		awbAdapter = new PelreNexDocAdapter(docList, getContext());
		recyclerView.setAdapter(awbAdapter);
	}

	/**
	 * Labels are built from awbCountModel; for example, total 12 and scanned 5 show "Total: 12",
	 * "Scanned: 5" and "Remaining: 7".
	 */
	public final void updateCountTexts() {
		txtTotalAwb.setText("Total: " + awbCountModel.getTotalCount());
		txtTotalScan.setText("Scanned: " + awbCountModel.getScannedCount());
		txtTotalRemain.setText("Remaining: " + getRemainingCount());
	}
}
