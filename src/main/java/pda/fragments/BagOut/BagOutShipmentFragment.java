/*
 * Runs a bag-out screen in which a bag number is first searched, and only a bag whose status is
 * InScan or BagClosed unlocks the shipment form and shows its details. Shipment ids typed or
 * scanned one per line are then sent one request at a time. Each reply arrives at responseHandler
 * as message 4, which records the returned status for that id and starts the request for the next
 * id. The two reload buttons request the bag's shipment list, which comes back as message 2 and is
 * shown with a count under the label chosen by the button pressed. Later shipment and
 * pending-summary requests read the bag number and status back from the detail text views, so they
 * carry whatever the last successful search displayed.
 */
package pda.fragments.BagOut;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;

import org.json.JSONException;

import com.selterix.unified_new_arch.R;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.request.ApiRequest;
import app.request.BagOutListRequest;
import app.request.BagOutSearchRequest;
import app.request.BagOutHighValueRequest;
import app.ui.adapters.InvalidScanShipmentAdapter;
import app.ui.adapters.ShipmentAdapter;
import app.bagout.HighValueBagOutFragment;
import app.ui2.AnalyticsLogger;
import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;

import pda.models.BagoutSearchModel;
import pda.models.ChkBoxHighValueBagOutShipmentsModel;
import pda.models.ShipmentModel;
import pda.view.AutoScanEditText;

public class BagOutShipmentFragment extends VersionCheckFragment {

    /**
     * The fields marked BindView are filled by ButterKnife in onViewCreated and set back to null
     * by unbind in onDestroyView; the views assigned with findViewById keep their references.
     */
    @BindView(R.id.txt_total_Count)
    public TextView txtTotalCount;
    @BindView(R.id.ll_total_Count)
    public LinearLayout llTotalcount;
    @BindView(R.id.edt_scan_shipp_id)
    public EditText edtScanShipId;
    @BindView(R.id.chk_box_high_val_ship_bag_out)
    public CheckBox chkBoxHighValueShipmentBagOut;
    @BindView(R.id.img_clear)
    public ImageView imgClear;
    @BindView(R.id.img_clear_shipid)
    public ImageView imgClearShipId;
    @BindView(R.id.btn_bulk_bag_out)
    public Button btnBulkBagOut;
    @BindView(R.id.btn_reload_inscan_summary1)
    public Button btnReloadInscanSumry;
    @BindView(R.id.btn_reload_pending_summary1)
    public Button btnReloadPendingSumry;
    @BindView(R.id.llSeqView)
    public LinearLayout llSeqView;
    public RecyclerView scanShipmentRecycler, invalidScanRecycler;
    public ShipmentAdapter scanAdapter;
    public InvalidScanShipmentAdapter invalidAdapter;

    public AutoScanEditText bagNoEditText;
    public Unbinder unbinder;
    public TextView bagNoText;
    public TextView originHubText;
    public TextView bagStatusText;
    public TextView destinHubText;

    // Declare global Variable.
    public String[] shipIdLines;
    /**
     * Raised once per non-high-value bag-out reply and never reset in this class, so it counts
     * across all bulk runs for the fragment's lifetime.
     */
    public int scanCount = 0;
    /**
     * The last bag search reply; it outlives the view, is redisplayed by onResume and is handed to
     * the high-value screen.
     */
    public BagoutSearchModel searchModel;
    public ChkBoxHighValueBagOutShipmentsModel highValueModel;
    public boolean highValueBagOut;
    /**
     * Prefix chosen by whichever reload button was pressed last; message 2 puts it in front of the
     * shipment count.
     */
    public String summaryLabel;

    /**
     * One entry per bag-out reply of the current bulk run, in the order the ids were sent; cleared
     * when a new run starts.
     */
    public ArrayList<ShipmentModel> scannedShipments = new ArrayList<>();
    public ArrayList<ShipmentModel> fetchedShipments = new ArrayList<>();
    public String totalCount;
    /**
     * Index into shipIdLines of the id whose reply is awaited; because only one request is
     * outstanding at a time, a message 4 reply belongs to shipIdLines[shipIndex].
     */
    public int shipIndex = 0;
    /**
     * Run number, raised for each bulk bag-out so that replies to requests from an earlier run can
     * be told apart and dropped.
     */
    private int bagOutBatch = 0;

    /**
     * Dispatches on msg.what, reading each payload from the message Bundle: 1 is a bag search
     * reply, 2 a shipment list reply and 4 a reply for one shipment's bag-out.
     */
    public Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the view is gone only a bag-out reply (4) is still taken, while the fragment
            // is attached, so the chain of ids goes on.
            if (getView() == null && (msg.what != 4 || getActivity() == null))
                return;
            switch (msg.what) {
                case 1:
                    Bundle searchBundle = msg.getData();
                    searchModel = searchBundle.getParcelable("serch_value");
                    if (searchModel != null) {
                        // Any other status clears the bag field so the operator can scan again,
                        // and the form stays as it was.
                        if (searchModel.getBagStatus().equals("InScan") || searchModel.getBagStatus().equals("BagClosed")) {
                            llSeqView.setVisibility(View.VISIBLE);   // Enable following form after success-responce.
                            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Success", null, getString(R.string.ok), null, true, false);

                            // Display all Details of the searched Bag No.
                            displayBagDetails(searchModel);
                            btnBulkBagOut.setEnabled(true);

                            Log.d("fragbagoutSearchModel", searchModel.toString());
                        } else {
                            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Invalid! Bag status is not Inscan", null, getString(R.string.ok), null, false, true);
                            bagNoEditText.setText("");
                        }
                    }else
                        if (searchBundle.getBoolean("bagnotfound")) {
                        // A null model only produces a message when the request flagged the bag as
                        // not found; otherwise nothing is shown.
                        DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.bag_not_found), null, getString(R.string.ok), null, false, true);
                        bagNoEditText.setText("");
                    }
                    break;
                case 2:
                    Bundle fetchShipmentBundle = msg.getData();
                    fetchedShipments = fetchShipmentBundle.getParcelableArrayList("Set_value");

                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                    Log.d("fragshipmentModel", fetchedShipments.toString());
                    // An empty list shows a bare "0" with no label, and the adapter and list view
                    // are left unchanged.
                    if (!(fetchedShipments.size() <= 0)) {
                        // A first id equal to the text "null" in any case is read as no shipments:
                        // the label with 0 is shown and an empty adapter replaces the previous
                        // list.
                        if (!(fetchedShipments.get(0).getShipmentId().equalsIgnoreCase("null"))) {
                            llTotalcount.setVisibility(View.VISIBLE);
                            scanAdapter = new ShipmentAdapter(fetchedShipments);
                            scanShipmentRecycler.setLayoutManager(manager);
                            scanShipmentRecycler.setAdapter(scanAdapter);
                            // The count is the list size, so five shipments after the pending
                            // reload show "Total Pending Shipment : 5".
                            totalCount = String.valueOf(fetchedShipments.size());
                            Log.d("totalCount", totalCount);
                            txtTotalCount.setText(summaryLabel+ totalCount);
                            txtTotalCount.setTextColor(Color.parseColor("#ff1c14"));
                        } else {
                            // Total Count TextView.
                            llTotalcount.setVisibility(View.VISIBLE);
                            txtTotalCount.setText(summaryLabel + "0");
                            txtTotalCount.setTextColor(Color.parseColor("#ff1c14"));
                            scanAdapter = new ShipmentAdapter(new ArrayList<ShipmentModel>(0));
                            scanShipmentRecycler.setLayoutManager(manager);
                            scanShipmentRecycler.setAdapter(scanAdapter);
                            scanAdapter.notifyDataSetChanged();
                        }
                    } else{
                        // This branch sets no label and does not make the count row visible.
                        txtTotalCount.setText("0");
                    }
                    break;
                case 4:
                    Bundle msgBundle = msg.getData();
                    LinearLayoutManager invalidManager = new LinearLayoutManager(getActivity());

                    // If HighValue BagOut Selected...
                    if (msgBundle.getBoolean("KEY_BAGOUT_HIGH_VALUE")) {
                        // A high-value reply only sets the flag; the shipment field keeps its text
                        // and scanCount is not raised.
                        highValueBagOut = true;


                    } else {
                        // Reset EditText
                        if (edtScanShipId != null)
                            edtScanShipId.setText("");
                        scanCount++;
                    }

                    // Updating the Model
                    ShipmentModel shipmentModel = new ShipmentModel();
                    // The id is read before shipIndex advances below, so the status is paired with
                    // the id it was sent for.
                    shipmentModel.setShipmentId(shipIdLines[shipIndex]);
                    String shipmentStatus = msgBundle.getString("STATUS");
                    // A missing status leaves the model's status unset; otherwise embedded double
                    // quotes are removed, so "\"X\"" becomes X.
                    if (shipmentStatus != null)
                        shipmentModel.setStatus(shipmentStatus.replaceAll("\"", ""));

                    scannedShipments.add(shipmentModel);
                    int totalShipments = shipIdLines.length;

                    // With three ids, the replies at index 0 and 1 start the requests for 1 and 2,
                    // and the reply at index 2 (length minus 1) ends the chain; a single id never
                    // sends a second request.
                    if (totalShipments > 1) {
                        if ((totalShipments - 1) != shipIndex) {
                            fetchBagShipments(shipIdLines[++shipIndex]);
                        }
                    }
                    // The adapter is rebuilt after every reply so the result list grows as the
                    // chain proceeds.
                    invalidAdapter = new InvalidScanShipmentAdapter(scannedShipments);
                    invalidScanRecycler.setLayoutManager(invalidManager);
                    invalidScanRecycler.setAdapter(invalidAdapter);
                    invalidAdapter.notifyDataSetChanged();

                    break;
            }
        }
    };

    /**
     * Fills the four detail views from a search reply, enables the high-value checkbox and moves
     * input from the bag field to the shipment field; called on a successful search and again from
     * onResume.
     */
    public final void displayBagDetails(BagoutSearchModel bgShpModel) {
        bagNoText.setText(bgShpModel.getBagNo());
        originHubText.setText(bgShpModel.getOriginHub());
        bagStatusText.setText(bgShpModel.getBagStatus());
        destinHubText.setText(bgShpModel.getDestinHub());
        chkBoxHighValueShipmentBagOut.setEnabled(true);
        bagNoEditText.clearFocus();
        edtScanShipId.setFocusable(true);
    }

    /**
     * Bag Out...
     * FOR BAG SHIPMENT...
     */
    public void fetchBagShipments(String shipId) {
        // Bag number and status come from the detail text views, not the edit field, so they match
        // the bag shown by the last successful search.
        ChkBoxHighValueBagOutShipmentsModel model = new ChkBoxHighValueBagOutShipmentsModel();
        model.setBagNo(bagNoText.getText().toString());
        model.setShipmentId(shipId);
        model.setStatus(bagStatusText.getText().toString());

        // The run number is captured when the request is made and compared when its reply arrives.
        final int batch = bagOutBatch;
        ApiRequest apiRequest = new BagOutHighValueRequest(false, getActivity(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // If a new bulk run has started since this request was sent, bagOutBatch has moved
                // on and the reply is discarded, so it cannot advance the new run's shipIndex or
                // add to its list.
                if (batch == bagOutBatch)
                    responseHandler.handleMessage(msg);
            }
        });

        // A JSONException while building the request is only printed, so the chain stops at this
        // id with no message to the user.
        try {
            apiRequest.execute(model);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the screen view and inflates the layout; all view wiring is done later in
     * onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppCompatActivity currentActivity = (AppCompatActivity) getActivity();
        AnalyticsLogger.logScreenView(BagOutShipmentFragment.class.getName(), getActivity());
        View root = inflater.inflate(R.layout.fragment_bag_out_shipment, container, false);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife views are unbound here; the handler and the delayed runnable check for that.
        unbinder.unbind();
    }

    /**
     * Requires shipment text and a valid bag seal, then restarts the sequential bag-out chain for
     * every line of the shipment field.
     */
    @OnClick(R.id.btn_bulk_bag_out)
    public void onBtnBulkBagOutClick() {
        if (TextUtils.isEmpty(edtScanShipId.getText().toString())) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), "Please enter the shipment Id", null, getString(R.string.ok), null, false, true);
        } else {

            // Validate the Bag Seal number.
            if (!isValidBagSeal()) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_valid_bag_seal_no), null, getString(R.string.ok), null, false, true);
                return;
            }

            shipIdLines = null;
            // Java's split drops trailing empty strings, so "A1\nB2\n" gives ["A1","B2"], while an
            // empty middle line such as "A1\n\nB2" stays as an empty id and is sent like any
            // other.
            shipIdLines = edtScanShipId.getText().toString().split("\n");
            if (scannedShipments.size() > 0)
                scannedShipments.clear();
            // The run number must change before the first request so replies from any unfinished
            // earlier run fail the batch check in fetchBagShipments.
            bagOutBatch++;
            shipIndex = 0;
            // Only the first id is requested here; every later id is requested from message 4 once
            // the previous reply arrives.
            fetchBagShipments(shipIdLines[0]);
        }

        // Logged after both the empty-field and the started-run paths, but not when the seal check
        // fails, because that branch returns early.
        AnalyticsLogger.logEvent("Button Click", "Bag Out Bulk Bag Out Button",
                AnalyticsLogger.getUserDetails(getContext()), getContext());

    }

    @OnClick(R.id.btn_bulk_bag_out_close)
    public void onBtnBulkBagOutCloseClick() {
        AnalyticsLogger.logEvent("Button Click", "Bag Out Close Button",
                AnalyticsLogger.getUserDetails(getContext()), getContext());
        // Leaves the screen through the activity's back handling, after logging the click.
        getActivity().onBackPressed();
    }

    /**
     * Sends the bag number, with cleanBarcode applied, as a search whose reply arrives as message
     * 1; an invalid seal clears the field instead.
     */
    @OnClick(R.id.btn_bulk_bag_out_search)
    public void onBtnBulkSearchClick() {
        // Check Edit-Text is empty or not
        if (TextUtils.isEmpty(bagNoEditText.getText().toString())) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.enter_bag_no), null, getString(R.string.ok), null, false, true);
        } else {
            // Validate the Bag Seal number.
            if (!isValidBagSeal()) {
                DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.pls_enter_valid_bag_seal_no), null, getString(R.string.ok), null, false, true);
                bagNoEditText.setText("");
                return;
            }

            // The checkbox is enabled as soon as the search is sent, before its reply confirms the
            // bag status.
            chkBoxHighValueShipmentBagOut.setEnabled(true);
            ApiRequest apiRequest = new BagOutSearchRequest(true, getContext(), responseHandler);
            try {
                apiRequest.execute(AutoScanEditText.cleanBarcode(bagNoEditText.getText().toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The in-scan summary sends the cleaned bag number from the edit field with the fixed status
     * "BagOut", and the reply arrives as message 2.
     */
    @OnClick(R.id.btn_reload_inscan_summry)
    public void onBtnReloadInscanSummary1() {
        // Check Edit-Text is empty or not
        if (TextUtils.isEmpty(bagNoEditText.getText().toString())) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.enter_bag_no), null, getString(R.string.ok), null, false, true);
        } else {
            ChkBoxHighValueBagOutShipmentsModel model = new ChkBoxHighValueBagOutShipmentsModel();
            model.setBagNo(AutoScanEditText.cleanBarcode(bagNoEditText.getText().toString()));
            model.setStatus("BagOut");
            summaryLabel = "Total InScan Shipment : ";
            ApiRequest apiRequest = new BagOutListRequest(true, getActivity(), responseHandler);

            try {
                apiRequest.execute(model);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        AnalyticsLogger.logEvent("Button Click", "Bag Out Reload Inscan Summary Button",
                AnalyticsLogger.getUserDetails(getContext()), getContext());
    }

    /**
     * Unlike the in-scan summary, this sends the bag number and status shown by the last search,
     * although only the edit field is checked for emptiness.
     */
    @OnClick(R.id.btn_reload_pending_sumry)
    public void onBtnReloadPendingSummary1Click() {
        // Check Edit-Text is empty or not
        if (TextUtils.isEmpty(bagNoEditText.getText().toString())) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.enter_bag_no), null, getString(R.string.ok), null, false, true);
        } else {
            ChkBoxHighValueBagOutShipmentsModel model = new ChkBoxHighValueBagOutShipmentsModel();
            model.setBagNo(bagNoText.getText().toString());
            model.setStatus(bagStatusText.getText().toString());
            summaryLabel = "Total Pending Shipment : ";
            ApiRequest apiRequest = new BagOutListRequest(true, getActivity(), responseHandler);

            try {
                apiRequest.execute(model);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AnalyticsLogger.logEvent("Button Click", "Bag Out Reload Pending Summary Button",
                AnalyticsLogger.getUserDetails(getContext()), getContext());
    }

    /**
     * Called when a scan is read; the parameter carries the scanned bag number with newlines and
     * NUL characters removed, and it is sent as a search whose reply arrives as message 1.
     */
    public final void submitBagOut(String mobileNo) {
        if (TextUtils.isEmpty(bagNoEditText.getText().toString())) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.enter_bag_no), null, getString(R.string.ok), null, false, true);
        } else if (!(bagNoEditText.getText().toString().length() > 8 && bagNoEditText.getText().toString().length() < 31)) {
            DialogHelper.showSnackbar(getActivity(), getString(R.string.error), getString(R.string.bag_no_length), null, getString(R.string.ok), null, false, true);
        } else {

            chkBoxHighValueShipmentBagOut.setEnabled(true);
            ApiRequest apiRequest = new BagOutSearchRequest(true, getContext(), responseHandler);

            try {
                apiRequest.execute(mobileNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Case-insensitive prefix check on the bag field: "XB-1" and "xb-1" pass, while an empty field
     * or "xb1" fail.
     */
    public boolean isValidBagSeal() {
        // Will check bag-Seal Number...
        String temVal = bagNoEditText.getText().toString();
        return temVal.toLowerCase().startsWith("xb-");
    }

    @Override
    public void onResume() {
        super.onResume();
        // After returning to this screen the detail views are filled again from the kept search
        // reply, which also re-enables the checkbox.
        if (searchModel != null)
            displayBagDetails(searchModel);
    }

    /**
     * Binds the views, disables the high-value checkbox until a bag is searched, and wires the
     * clear icons, the checkbox and the barcode listener.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bind View
        unbinder = ButterKnife.bind(this, view);
        chkBoxHighValueShipmentBagOut.setEnabled(false);

        // Get reference for Recycler List.
        bagNoEditText = view.findViewById(R.id.edt_Bagout_bagNo);

        scanShipmentRecycler = view.findViewById(R.id.rcy_scan_shipping_id_bag_out);
        invalidScanRecycler = view.findViewById(R.id.rcy_invalid_scan_shipping_id_bag_out);

        bagNoEditText.requestFocus();
        bagNoEditText.setCursorVisible(true);
        chkBoxHighValueShipmentBagOut.setChecked(false);
        // Runs 200 ms after view creation to clear the shipment field and uncheck the box again;
        // the null checks cover the case where unbind has already cleared the bound fields.
        chkBoxHighValueShipmentBagOut.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (edtScanShipId!=null) {
                    edtScanShipId.setText("");
                }
                if (chkBoxHighValueShipmentBagOut!=null) {
                    chkBoxHighValueShipmentBagOut.setChecked(false);
                }
            }
        }, 200);

        // Capture event on Image View for Clear BagNo.
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(bagNoEditText.getText().toString())) {
                    bagNoEditText.setText("");
                }
            }
        });

        // Capture event on Image View for Clear ShipmentId.
        imgClearShipId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(edtScanShipId.getText().toString())) {
                    edtScanShipId.setText("");
                }
            }
        });

        // OnClick Methods for Checkbox.
        chkBoxHighValueShipmentBagOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the high-value bag-out screen with the current search reply under
                // "Set_value", then records the displayed bag number and status in highValueModel.
                Fragment fragment = new HighValueBagOutFragment();
                Bundle arg = new Bundle();
                arg.putParcelable("Set_value", searchModel);
                Log.d("fragbagoutSearchModel", "bundle = " + arg.toString());
                fragment.setArguments(arg);
                FragmentHelper.replaceFragment(getFragmentManager(), com.karumi.dexter.R.id.container, fragment, true);
                highValueModel = new ChkBoxHighValueBagOutShipmentsModel();
                highValueModel.setBagNo(bagNoText.getText().toString());
                highValueModel.setStatus(bagStatusText.getText().toString());
            }
        });
        // Textview objects for display Bag Details...
        bagNoText = view.findViewById(R.id.txt_bagNo);
        originHubText = view.findViewById(R.id.txt_originHub);
        bagStatusText = view.findViewById(R.id.txt_bagStatus);
        destinHubText = view.findViewById(R.id.txt_destinHub);

        // Only reads flagged as scans are acted on; typed input goes through the search button
        // instead.
        bagNoEditText.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String barcode, boolean isscan) {
                if(isscan) {
                    String barCode = barcode.toString();
                    // Newline and NUL characters from the scanner are removed before the value is
                    // sent.
                    String barcode1 = barCode.replace("\n", "");
                    barcode1 = barcode1.replace("\0", "");
                    submitBagOut(barcode1);
                    // The raw barcode, still including any removed characters, is put back in the
                    // field after the search is sent.
                    bagNoEditText.setText(barcode);
                }
            }
        });
    }

}
