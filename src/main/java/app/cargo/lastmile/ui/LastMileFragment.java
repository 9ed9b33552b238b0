/*
 * Shows a last-mile trip's shipments in three collapsible sections (AWB rows, MPS rows and an FTC
 * list), accepts AWB and MPS scans, and opens the deps screen or the start-trip dialog. Data comes
 * in through the factory arguments and through network requests, and every request reports to the
 * single main-thread handler. The handler overwrites the shared list and count fields and then
 * rebuilds the matching recycler and labels. bindViews must run before any refresh method or
 * handler case touches a view, which is why onCreateView binds first. Row actions in the AWB
 * adapter come back through onTripUpdated, which saves the row's fields for the handler case that
 * later rewrites that row.
 */
package app.cargo.lastmile.ui;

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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbCountModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbLastMileModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbScanTripModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoMpsListModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoRequestModel;
import com.selterix.unified_new_arch.cargo.normerio.models.NormeRioDetailsModel;
import com.selterix.unified_new_arch.cargo.normerio.startTrip.depsStartTrip.DepsActivity;

import app.cargo.trip.ui.OnTripUpdateListener;
import app.normerio.request.AwbDocumentShortRequest;
import app.normerio.request.GetAwbByTripLastMileRequest;
import app.normerio.request.GetFtcForStartTripRequest;
import app.normerio.request.LoadDocScanRequest;
import app.normerio.request.MpsListByTripRequest;
import app.normerio.request.LastMileStartMpsScanRequest;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.helpers.AnalyticsHelper;
import app.network.ApiRequest;
import app.trip.prefs.TripPrefs;
import cargo.upload.FeedbackUtils;

import java.util.ArrayList;

import org.json.JSONException;

import pda.view.AutoScanEditText;

/**
 * Serves as the click listener for every button wired in setClickListeners, and as the trip-update
 * callback handed to AwbListAdapter.
 */
public class LastMileFragment extends VersionCheckFragment
        implements View.OnClickListener, OnTripUpdateListener {

    /**
     * The simple class name, used as the analytics screen name and passed to the scan and
     * last-mile detail requests.
     */
    public static final String TAG =
            LastMileFragment.class.getSimpleName();

    /** The requests compare their requestType with this; it is the TAG this screen sends. */

    public static final String LAST_MILE_FRAGMENT = TAG;

    /**
     * The inflated layout; every snackbar in this class anchors to it.
     */
    public View rootView;

    // ===== AWB =====
    public RecyclerView awbRecyclerView;
    public AwbListAdapter awbAdapter;

    // ===== MPS =====
    public RecyclerView mpsRecyclerView;
    public MpsListAdapter mpsAdapter;

    // ===== FTC =====
    public RecyclerView ftcRecyclerView;

    public RadioGroup shipmentTypeGroup;
    public RadioButton awbRadioButton, mpsRadioButton;
    public AutoScanEditText mpsSearchEditText, lmSearchEditText;
    public ImageButton scanMpsButton, scanLmButton;

    public Button depsButton;
    public Button startTripButton;

    public NestedScrollView nestedScrollView;

    public TextView awbTotalText, mpsTotalText, ftcTotalText;
    public TextView scannedText, remainingText;
    public TextView mpsScannedText, mpsRemainingText;

    public ImageButton expandAwbButton, collapseAwbButton;
    public ImageButton collapseMpsButton, expandMpsButton;
    public ImageButton expandFtcButton, collapseFtcButton;

    public LinearLayout awbExpandLayout, mpsExpandLayout, ftcExpandLayout;
    public AppBarLayout appBarLayout;

    /**
     * Starts empty, but onCreate and handler case 70 replace it with whatever the bundle holds,
     * possibly null, so the refresh methods test for null before use.
     */
    public ArrayList<CargoAwbLastMileModel> awbList = new ArrayList<>();
    /**
     * Stays null until handler case 140 fills it; it backs only the FTC recycler.
     */
    public ArrayList<CargoAwbLastMileModel> awbLastMileList;

    /**
     * Starts empty, so refreshMpsCounts in onCreateView shows zeros until the first MPS reply
     * replaces it.
     */
    public ArrayList<CargoMpsListModel> mpsList = new ArrayList<>();

    public RecyclerView.LayoutManager layoutManager;

    public LastMileAwbAdapter ftcAdapter;

    public NormeRioDetailsModel tripDetailsModel;
    /**
     * Source of the AWB total and scanned numbers; read only when awbList is non-empty.
     */
    public CargoAwbCountModel awbCountModel;
    /**
     * Set only by handler case 80 and read only when mpsList is non-empty.
     */
    public CargoMpsListModel mpsCountModel;
    public CargoAwbLastMileModel lastMileModel;

    public String pickupId;
    /**
     * Holds the checked radio button's label text, not its id; submitMpsScan sends this text as
     * the shipment type.
     */
    public String selectedShipmentType;
    public String message;

    /**
     * This field and the selected* fields below are written by onTripUpdated and read back in
     * handler case 50 to rebuild one AWB row.
     */
    public int selectedPosition;
    public int selectedCount;
    public int selectedTotal;
    /**
     * The "count" value from handler case 140, shown in the FTC header; it is not derived from the
     * list size.
     */
    public int awbTotalCount;

    public String selectedName;
    public String selectedAwbNumber;
    public String responseMessage;

    // ================= FACTORY =================
    public static LastMileFragment newInstance(
            ArrayList<CargoAwbLastMileModel> lmlist,
            NormeRioDetailsModel tripDetail,
            CargoAwbCountModel awbcount,
            String pickupId) {

        // The bundle keys here must match the keys read back in onCreate. A renamed key silently leaves
        // the field null.
        LastMileFragment fragment = new LastMileFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("tripDetail", tripDetail);
        bundle.putParcelable("awbcount", awbcount);
        bundle.putParcelableArrayList("lmlist", lmlist);
        bundle.putString("pickupid", pickupId);

        // Arguments are kept by the fragment framework across recreation, so onCreate can read
        // them back each time the fragment is rebuilt.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments no fields are loaded and no request is sent here; onResume still
        // requests trip counts.
        if (getArguments() != null) {
            tripDetailsModel = getArguments().getParcelable("tripDetail");
            // This list feeds the AWB recycler directly. If it is null, refreshAwbRecycler
            // installs no adapter.
            awbList = getArguments().getParcelableArrayList("lmlist");
            awbCountModel = getArguments().getParcelable("awbcount");
            pickupId = getArguments().getString("pickupid");

            // Both requests go out before the view exists. A reply that lands while getView() is
            // still null is dropped by the handler, and onResume sends refreshTripCounts again.
            refreshTripCounts();
            refreshFtcForStartTrip();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.last_mile_fragment, container, false);

        // Must come first: each refresh call below dereferences views that bindViews assigns.
        bindViews(rootView);
        refreshAwbRecycler();
        refreshAwbCounts();
        refreshMpsRecycler();
        refreshMpsCounts();
        setClickListeners();
        setupBarcodeListeners();

        AnalyticsHelper.trackScreen(getContext(), TAG);

        return rootView;
    }

    /**
     * Looks up every view field, then fixes the shipment type from the stored scan type and wires
     * the radio group's change listener.
     */
    public final void bindViews(View v) {

        scanLmButton = v.findViewById(R.id.imgScanLm);
        lmSearchEditText = v.findViewById(R.id.etxt_searchLm);

        remainingText = v.findViewById(R.id.txtTotalRemain);
        scannedText = v.findViewById(R.id.txtTotalScanned);
        startTripButton = v.findViewById(R.id.btn_start_trip);

        mpsRemainingText = v.findViewById(R.id.txtNotScanned);
        mpsScannedText = v.findViewById(R.id.txtScanned);

        collapseAwbButton = v.findViewById(R.id.btn_collps_awb);
        expandAwbButton = v.findViewById(R.id.btn_expand_awb);

        collapseMpsButton = v.findViewById(R.id.btn_collps_mps);
        expandMpsButton = v.findViewById(R.id.btn_expand_mps);

        mpsExpandLayout = v.findViewById(R.id.layout_expand_mps);
        nestedScrollView = v.findViewById(R.id.nestedScrollView);

        awbExpandLayout = v.findViewById(R.id.layout_awb_expand);

        awbTotalText = v.findViewById(R.id.txtTotalAwbLm);
        mpsTotalText = v.findViewById(R.id.txtTotalMpsLm);

        scanMpsButton = v.findViewById(R.id.imgScanMps);
        mpsSearchEditText = v.findViewById(R.id.etxtSearchMpsAwb);

        depsButton = v.findViewById(R.id.btnDeps);

        awbRecyclerView = v.findViewById(R.id.recyclerView_AWB);
        mpsRecyclerView = v.findViewById(R.id.recyclerView_Mps);

        shipmentTypeGroup = v.findViewById(R.id.radio_group);
        awbRadioButton = v.findViewById(R.id.rb_awb);
        mpsRadioButton = v.findViewById(R.id.rb_mps);

        appBarLayout = v.findViewById(R.id.appbar_ftc);

        expandFtcButton = v.findViewById(R.id.btn_expand_ftc);
        collapseFtcButton = v.findViewById(R.id.btn_collps_ftc);

        ftcExpandLayout = v.findViewById(R.id.layout_expand_ftc);

        ftcTotalText = v.findViewById(R.id.txtTotalFtcLm);

        TextView ftcRemaining = v.findViewById(R.id.txtNotScannedFtc);

        ftcRecyclerView = v.findViewById(R.id.recyclerView_ftc);

        shipmentTypeGroup.setOnClickListener(this);
        shipmentTypeGroup.setEnabled(false);

        // Ignoring case, "MPS" checks the MPS button and disables the AWB one; any other stored
        // value checks AWB and disables MPS, so the user cannot switch away from the stored type.
        String type = TripPrefs.getScanType(getContext());

        if (type.equalsIgnoreCase("MPS")) {
            mpsRadioButton.setChecked(true);
            // Set here by hand because the change listener is registered only after this
            // setChecked call, so this initial check does not reach it.
            selectedShipmentType = mpsRadioButton.getText().toString();
            awbRadioButton.setEnabled(false);
        } else {
            awbRadioButton.setChecked(true);
            selectedShipmentType = awbRadioButton.getText().toString();
            mpsRadioButton.setEnabled(false);
        }

        lmSearchEditText.requestFocus();

        // Checking a button re-enables it and stores its label as the shipment type used by later
        // MPS scans.
        shipmentTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {

                    case R.id.rb_awb:
                        awbRadioButton.setEnabled(true);
                        selectedShipmentType = awbRadioButton.getText().toString();
                        break;

                    case R.id.rb_mps:
                        mpsRadioButton.setEnabled(true);
                        selectedShipmentType = mpsRadioButton.getText().toString();
                        break;
                }
            }
        });
    }

    // ================= UI =================

    public int getAwbRemaining() {
        // Total is getLastMileTotalCount and scanned is getLastMileScannedCount, so remaining is
        // their difference. For example, a total of 10 and 4 scanned shows 6 remaining.
        return awbCountModel.getLastMileTotalCount() - awbCountModel.getLastMileScannedCount();
    }

    /**
     * Total minus scanned from the MPS count model, for example 8 total and 3 scanned gives 5
     * remaining.
     */
    public int getMpsRemaining() {
        return mpsCountModel.getTotalCount() - mpsCountModel.getScannedCount();
    }

    /**
     * Each call builds a new layout manager. The shared layoutManager field is also reassigned by
     * refreshFtcRecycler, so it holds whichever was set last.
     */
    public final void refreshAwbRecycler() {

        // With a null list, only the layout manager is set and no adapter is attached. An empty
        // list gets its own adapter too, so rows of an earlier list are not left showing.
        if (awbList == null) {
            layoutManager = new LinearLayoutManager(getContext());
            awbRecyclerView.setLayoutManager(layoutManager);

        } else {

            layoutManager = new LinearLayoutManager(getContext());

            awbRecyclerView.setLayoutManager(layoutManager);

            // Passing this lets the adapter's row actions call onTripUpdated.
            awbAdapter = new AwbListAdapter(awbList, getContext(), this);
            awbRecyclerView.setAdapter(awbAdapter);
        }
    }

    /**
     * Unlike the AWB and FTC versions, this always attaches a new adapter over mpsList, even when
     * the list is empty.
     */
    public final void refreshMpsRecycler() {

        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        mpsRecyclerView.setLayoutManager(manager);

        mpsAdapter = new MpsListAdapter(mpsList, getContext());

        mpsRecyclerView.setAdapter(mpsAdapter);
    }

    /**
     * Called only from handler case 140, after awbLastMileList has been replaced.
     */
    public final void refreshFtcRecycler() {

        // A null list gets only a layout manager, and an empty list leaves the previous adapter in
        // place.
        if (awbLastMileList == null) {
            layoutManager = new LinearLayoutManager(getContext());
            ftcRecyclerView.setLayoutManager(layoutManager);

        } else if (awbLastMileList.size() != 0 && awbLastMileList != null) {

            layoutManager = new LinearLayoutManager(getContext());

            ftcRecyclerView.setLayoutManager(layoutManager);

            ftcAdapter = new LastMileAwbAdapter(
                    awbLastMileList,
                    getContext()
            );

            ftcRecyclerView.setAdapter(ftcAdapter);
        }
    }

    // ================= CLICK =================

    public final void setClickListeners() {

        scanLmButton.setOnClickListener(this);
        scanMpsButton.setOnClickListener(this);

        depsButton.setOnClickListener(this);

        collapseAwbButton.setOnClickListener(this);
        expandAwbButton.setOnClickListener(this);

        collapseMpsButton.setOnClickListener(this);
        expandMpsButton.setOnClickListener(this);

        startTripButton.setOnClickListener(this);

        collapseFtcButton.setOnClickListener(this);
        expandFtcButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // No empty-field check here: createScanTripModel reads the LM field as it stands and
            // the request is sent regardless.
            case R.id.imgScanLm:
                postScanTrip(createScanTripModel());
                break;

            case R.id.btn_start_trip:
                openStartTripDialog();
                break;

            // Collapsing touches only its own section; the other sections keep their state.
            case R.id.btn_collps_awb:
                awbExpandLayout.setVisibility(View.GONE);
                expandAwbButton.setVisibility(View.VISIBLE);
                collapseAwbButton.setVisibility(View.GONE);
                break;

            // Opening one section closes the other two and resets their toggle buttons, so at most
            // one section is open after any expand click; fullScroll(FOCUS_UP) brings the view
            // back to the top.
            case R.id.btn_expand_mps:
                mpsSearchEditText.requestFocus();
                mpsExpandLayout.setVisibility(View.VISIBLE);

                nestedScrollView.fullScroll(View.FOCUS_UP);

                awbExpandLayout.setVisibility(View.GONE);
                ftcExpandLayout.setVisibility(View.GONE);

                expandMpsButton.setVisibility(View.GONE);
                collapseMpsButton.setVisibility(View.VISIBLE);

                expandAwbButton.setVisibility(View.VISIBLE);
                collapseAwbButton.setVisibility(View.GONE);

                expandFtcButton.setVisibility(View.VISIBLE);
                collapseFtcButton.setVisibility(View.GONE);

                break;

            case R.id.btn_collps_mps:
                mpsExpandLayout.setVisibility(View.GONE);
                expandMpsButton.setVisibility(View.VISIBLE);
                collapseMpsButton.setVisibility(View.GONE);
                break;

            case R.id.btn_expand_ftc:

                ftcExpandLayout.setVisibility(View.VISIBLE);
                nestedScrollView.fullScroll(View.FOCUS_UP);

                awbExpandLayout.setVisibility(View.GONE);
                mpsExpandLayout.setVisibility(View.GONE);

                expandFtcButton.setVisibility(View.GONE);
                collapseFtcButton.setVisibility(View.VISIBLE);

                expandAwbButton.setVisibility(View.VISIBLE);
                collapseAwbButton.setVisibility(View.GONE);

                expandMpsButton.setVisibility(View.VISIBLE);
                collapseMpsButton.setVisibility(View.GONE);

                break;

            case R.id.btn_collps_ftc:
                ftcExpandLayout.setVisibility(View.GONE);
                expandFtcButton.setVisibility(View.VISIBLE);
                collapseFtcButton.setVisibility(View.GONE);
                break;

            case R.id.btn_expand_awb:

                awbExpandLayout.setVisibility(View.VISIBLE);
                lmSearchEditText.requestFocus();

                expandAwbButton.setVisibility(View.GONE);
                collapseAwbButton.setVisibility(View.VISIBLE);

                mpsExpandLayout.setVisibility(View.GONE);
                ftcExpandLayout.setVisibility(View.GONE);

                expandMpsButton.setVisibility(View.VISIBLE);
                collapseMpsButton.setVisibility(View.GONE);

                expandFtcButton.setVisibility(View.VISIBLE);
                collapseFtcButton.setVisibility(View.GONE);

                break;

            // With no trip details the click does nothing.
            case R.id.btnDeps:

                if (tripDetailsModel != null) {
                    Intent intent = new Intent(getContext(), DepsActivity.class);
                    intent.putExtra("tripData", tripDetailsModel);
                    startActivity(intent);
                }

                break;

            case R.id.imgScanMps:

                // Returning here skips the scan; validateSelection has already shown the reason.
                if (!validateSelection())
                    return;

                submitMpsScan(
                        mpsSearchEditText.getText().toString()
                );

                break;
        }
    }

    /**
     * Passes only when a radio button is checked (RadioGroup reports -1 when none is) and the MPS
     * field is non-empty. An empty field shows the AWB prompt if the AWB button is checked,
     * otherwise the MPS prompt.
     */
    public final boolean validateSelection() {

        if (shipmentTypeGroup.getCheckedRadioButtonId() == -1) {

            FeedbackUtils.showSnackbar(
                    rootView,
                    getContext(),
                    getString(R.string.error),
                    getString(R.string.pls_select_shipment_type),
                    null,
                    null,
                    null,
                    false,
                    true
            );

            return false;
        }

        String searchText = mpsSearchEditText.getText().toString();

        if (TextUtils.isEmpty(searchText)) {

            if (awbRadioButton.isChecked()) {

                FeedbackUtils.showSnackbar(
                        rootView,
                        getContext(),
                        getString(R.string.error),
                        getString(R.string.pls_enter_awb),
                        null,
                        null,
                        null,
                        false,
                        true
                );

            } else {

                FeedbackUtils.showSnackbar(
                        rootView,
                        getContext(),
                        getString(R.string.error),
                        getString(R.string.pls_enter_mps),
                        null,
                        null,
                        null,
                        false,
                        true
                );
            }

            return false;
        }

        return true;
    }

    /**
     * A null or empty list shows zeros without touching awbCountModel. Otherwise the labels come
     * from the model, for example 12 total and 5 scanned shows "Total: 12", "Remaining: 7",
     * "Scanned: 5".
     */
    public final void refreshAwbCounts() {

        if (awbList == null) {

            awbTotalText.setText("Total: 0");
            remainingText.setText("Remaining: 0");
            scannedText.setText("Scanned: 0");

        } else if (awbList.size() == 0) {

            awbTotalText.setText("Total: 0");
            remainingText.setText("Remaining: 0");
            scannedText.setText("Scanned: 0");

        } else if (awbList.size() != 0 && awbList != null) {

            awbTotalText.setText(
                    "Total: " + awbCountModel.getLastMileTotalCount()
            );

            remainingText.setText(
                    "Remaining: " + getAwbRemaining()
            );

            scannedText.setText(
                    "Scanned: " + awbCountModel.getLastMileScannedCount()
            );
        }
    }

    /**
     * Same pattern as the AWB counts, driven by mpsList and mpsCountModel; for example 8 total and
     * 3 scanned shows 8, 5 and 3.
     */
    public final void refreshMpsCounts() {

        if (mpsList.size() != 0) {

            mpsTotalText.setText(
                    "Total: " + mpsCountModel.getTotalCount()
            );

            mpsRemainingText.setText(
                    "Remaining: " + getMpsRemaining()
            );

            mpsScannedText.setText(
                    "Scanned: " + mpsCountModel.getScannedCount()
            );

        } else {

            mpsTotalText.setText("Total: 0");
            mpsRemainingText.setText("Remaining: 0");
            mpsScannedText.setText("Scanned: 0");
        }
    }

    // ================= API =================

    public final void postScanTrip(CargoAwbScanTripModel model) {

        ApiRequest request =
                new LoadDocScanRequest(true, getActivity(), handler, TAG);

        try {
            request.execute(model);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the MPS-list-by-trip request with no body. It is called from onCreate, onResume and
     * handler case 110.
     */
    public final void refreshTripCounts() {

        ApiRequest request =
                new MpsListByTripRequest(true, getActivity(), handler);

        try {
            request.execute(null);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the last-mile AWB data; handler case 10 calls it after a scan reply.
     */
    public final void refreshLastMileDetails() {

        ApiRequest request =
                new GetAwbByTripLastMileRequest(true, getActivity(), handler, TAG);

        try {
            request.execute(null);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the MPS scan body: action "start", trip type "LM", status "picked", the scanned
     * number, and the selected radio label as shipment type.
     */
    public final void submitMpsScan(String mpsNumber) {

        CargoRequestModel requestModel = new CargoRequestModel();

        requestModel.setTripAction("start");
        requestModel.setShipmentType(selectedShipmentType);
        requestModel.setScanNumber(mpsNumber);
        requestModel.setTripType("LM");
        requestModel.setScanStatus("picked");

        ApiRequest request =
                new LastMileStartMpsScanRequest(true, getActivity(), handler, TAG);

        try {
            request.execute(requestModel);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the FTC list for starting the trip; it is sent once, from onCreate.
     */
    public final void refreshFtcForStartTrip() {

        ApiRequest request =
                new GetFtcForStartTripRequest(true, getActivity(), handler);

        try {
            request.execute(null);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // ================= HANDLER =================

    // Receives the results of the requests above, keyed by message code; a result that comes
    // after the screen is gone is dropped
    public android.os.Handler handler = new android.os.Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            if (getView() == null) {
                return;
            }

            Bundle data = msg.getData();

            switch (msg.what) {

                // Shows the reply text, reloads the last-mile details and clears the LM field for
                // the next scan.
                case 10:

                    responseMessage = data.getString("retnMSg");

                    FeedbackUtils.showSnackbar(
                            rootView,
                            getActivity(),
                            getString(R.string.alert),
                            responseMessage,
                            null,
                            null,
                            null,
                            true,
                            false
                    );

                    refreshLastMileDetails();

                    lmSearchEditText.setText("");
                    lmSearchEditText.requestFocus();

                    break;

                // Clears the LM field and shows the reply text with the other snackbar flag pair;
                // nothing is reloaded.
                case 20:

                    responseMessage = data.getString("retnMSg");

                    lmSearchEditText.setText("");
                    lmSearchEditText.requestFocus();

                    FeedbackUtils.showSnackbar(
                            rootView,
                            getActivity(),
                            getString(R.string.alert),
                            responseMessage,
                            null,
                            null,
                            null,
                            false,
                            true
                    );

                    break;

                // Rebuilds the row saved by onTripUpdated as delivered, keeping its AWB number,
                // destination, attempts and pieces, and replaces it in awbList at the saved
                // position.
                case 50:

                    responseMessage = data.getString("retnMSg");

                    lastMileModel = new CargoAwbLastMileModel();

                    lastMileModel.setDelivered(true);
                    lastMileModel.setAwbNo(selectedAwbNumber);
                    lastMileModel.setDestination(selectedName);
                    lastMileModel.setAttempts(selectedCount);
                    lastMileModel.setPieces(selectedTotal);

                    awbList.set(selectedPosition, lastMileModel);

                    // Passing the model as payload lets the adapter redraw just that row.
                    awbAdapter.notifyItemChanged(selectedPosition, lastMileModel);

                    FeedbackUtils.showSnackbar(
                            rootView,
                            getActivity(),
                            getString(R.string.alert),
                            responseMessage,
                            null,
                            null,
                            null,
                            true,
                            false
                    );

                    break;

                case 70:

                    awbList = new ArrayList<>();

                    // These keys must match the ones the sending request puts in the bundle,
                    // spelled as they stand.
                    awbList = data.getParcelableArrayList("awb_list_lastmie");
                    awbCountModel = data.getParcelable("awb_detail");

                    // List and count model are both replaced before the refresh calls, since
                    // refreshAwbCounts reads both.
                    refreshAwbRecycler();
                    refreshAwbCounts();

                    break;

                case 80:

                    mpsList = new ArrayList<>();

                    // As in case 70, the list and its count model are replaced together before the
                    // MPS views are rebuilt.
                    mpsList = data.getParcelableArrayList("mps_list");
                    mpsCountModel = data.getParcelable("mps_detail");

                    refreshMpsRecycler();
                    refreshMpsCounts();

                    break;

                // Shows the reply text, requests trip counts again, and clears the MPS field for
                // the next scan.
                case 110:

                    message = data.getString("retnMSg");

                    FeedbackUtils.showSnackbar(
                            rootView,
                            getActivity(),
                            getString(R.string.alert),
                            message,
                            null,
                            null,
                            null,
                            true,
                            false
                    );

                    refreshTripCounts();

                    mpsSearchEditText.setText("");
                    mpsSearchEditText.requestFocus();

                    break;

                // Clears the MPS field and shows the reply text; no data is reloaded.
                case 120:

                    message = data.getString("retnMSg");

                    mpsSearchEditText.setText("");
                    mpsSearchEditText.requestFocus();

                    FeedbackUtils.showSnackbar(
                            rootView,
                            getActivity(),
                            getString(R.string.alert),
                            message,
                            null,
                            null,
                            null,
                            false,
                            true
                    );

                    break;

                // Only shows the reply text; fields and lists stay as they are.
                case 130:

                    message = data.getString("retnMSg");

                    FeedbackUtils.showSnackbar(
                            rootView,
                            getActivity(),
                            getString(R.string.alert),
                            message,
                            null,
                            null,
                            null,
                            false,
                            true
                    );

                    break;

                // Makes the FTC app bar visible and sets its header from the "count" value before
                // rebuilding the FTC list.
                case 140:

                    awbLastMileList = new ArrayList<>();

                    awbTotalCount = data.getInt("count");
                    awbLastMileList = data.getParcelableArrayList("awbList");

                    appBarLayout.setVisibility(View.VISIBLE);

                    ftcTotalText.setText("Total : " + awbTotalCount);

                    refreshFtcRecycler();

                    break;

                // Hides the FTC section and its app bar.
                case 150:

                    message = data.getString("retnMSg");

                    ftcExpandLayout.setVisibility(View.GONE);
                    appBarLayout.setVisibility(View.GONE);

                    break;

                default:
                    break;
            }
        }
    };

    // ================= CALLBACK =================

    @Override
    public void onTripUpdated(
            int position,
            String awbNumber,
            String destination,
            int attempts,
            int pieces) {

        // Saved before sending because handler case 50 needs them to rebuild the row; the fields
        // hold only the most recent call's values.
        selectedPosition = position;
        selectedName = destination;
        selectedCount = attempts;
        selectedTotal = pieces;
        selectedAwbNumber = awbNumber;

        ApiRequest request =
                new AwbDocumentShortRequest(true, getActivity(), handler);

        try {
            // The request carries only the AWB number; the reply goes to the handler.
            request.execute(selectedAwbNumber);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Runs each time the screen returns to the foreground, for example back from DepsActivity,
        // so counts are reloaded.
        super.onResume();
        refreshTripCounts();
    }

    // ================= DIALOG =================

    public final void openStartTripDialog() {

        // Does nothing without trip details. The cast below requires the host to be an
        // AppCompatActivity; the dialog gets the trip data and pickup id under its own keys.
        if (tripDetailsModel != null) {

            StartTripFragment startTripFragment = new StartTripFragment();

            Bundle bundle = new Bundle();

            bundle.putParcelable("tripData", tripDetailsModel);
            bundle.putString("pickupid", pickupId);

            startTripFragment.setArguments(bundle);

            startTripFragment.show(
                    ((AppCompatActivity) getContext()).getSupportFragmentManager(),
                    "CallingFromStartTrip"
            );
        }
    }

    // ================= UTILS =================

    public final void setupBarcodeListeners() {

        // The LM listener ignores the decoded data and rebuilds the model from the field text,
        // while the MPS listener submits the decoded data directly after validateSelection passes.
        lmSearchEditText.setBarcodeReadListener(
                new AutoScanEditText.BarcodeReadListener() {

                    @Override
                    public void onBarcodeRead(String data, boolean valid) {

                        if (valid)
                            postScanTrip(createScanTripModel());
                    }
                });

        mpsSearchEditText.setBarcodeReadListener(
                new AutoScanEditText.BarcodeReadListener() {

                    @Override
                    public void onBarcodeRead(String data, boolean valid) {

                        if (valid && validateSelection())
                            submitMpsScan(data);
                    }
                });
    }

    /**
     * Builds the start-trip scan body from the LM field, passing its text through
     * normalizeBarcode; trip type "LM" and action "start" are fixed.
     */
    public final CargoAwbScanTripModel createScanTripModel() {

        CargoAwbScanTripModel scanTripModel =
                new CargoAwbScanTripModel();

        scanTripModel.setTripType("LM");

        scanTripModel.setAwbNumber(
                AutoScanEditText.normalizeBarcode(
                        lmSearchEditText.getText().toString()
                )
        );

        scanTripModel.setTripAction("start");

        return scanTripModel;
    }

    /**
     * Only calls super; all view setup happens in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
