/*
 * Runs the first-mile start-stage scan screen: the user scans or types an AWB number, the screen
 * submits it, and the AWB list and counts are then refreshed. Arguments from newInstance seed the
 * list, counts, trip details and pickup id in onCreate. Requests are given the shared handler,
 * whose replies drive the follow-up steps: a scan success calls fetchAwbList, and that reply
 * rebuilds the adapter and the count labels. The start-trip button opens StartTripFragment with
 * the trip details and pickup id.
 */
package app.cargo.trip.start2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbCountModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbScanTripModel;
import com.selterix.unified_new_arch.cargo.normerio.models.NormeRioDetailsModel;

import app.normerio.request.GetAwbByTripRequest;
import app.normerio.request.LoadDocScanRequest;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.helpers.AnalyticsHelper;
import app.network.ApiRequest;
import cargo.upload.FeedbackUtils;

import java.util.ArrayList;

import org.json.JSONException;

import pda.view.AutoScanEditText;

public class FirstMileFragment extends VersionCheckFragment implements View.OnClickListener {

    /* Constants */
    public static final String TAG = FirstMileFragment.class.getSimpleName();
    /** The requests compare their requestType with this; it is the TAG this screen sends. */
    public static final String START_FIRST_MILE_FRAGMENT = TAG;

    /* Views */
    public View rootView;
    public ImageButton scanButton;
    public AutoScanEditText scanEditText;
    public TextView totalText;
    public TextView scannedText;
    public TextView remainingText;
    public Button startTripButton;

    /* Extras */
    public ArrayList<CargoAwbModel> awbList = new ArrayList<>();

    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;
    public AwbAdapter adapter;
    /**
     * tripDetail and pickupId are read only when the start-trip dialog opens, and awbCount feeds
     * the count labels.
     */
    public NormeRioDetailsModel tripDetail;
    public CargoAwbCountModel awbCount;
    public String pickupId;

    /**
     * The bundle keys written here must match the ones onCreate reads; a different key would leave
     * that field null.
     */
    public static FirstMileFragment newInstance(ArrayList<CargoAwbModel> fmlist,
                                                NormeRioDetailsModel tripData,
                                                CargoAwbCountModel awbCountModel,
                                                String pickupId) {
        FirstMileFragment firstMileFragment = new FirstMileFragment();
        Bundle args = new Bundle();
        args.putParcelable("tripDetail", tripData);
        args.putParcelable("awbcount", awbCountModel);
        args.putParcelableArrayList("fmlist", fmlist);
        args.putString("pickupid", pickupId);
        firstMileFragment.setArguments(args);
        return firstMileFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the list stays the empty list set at its declaration and the other
        // fields stay null.
        if (getArguments() != null) {
            tripDetail = getArguments().getParcelable("tripDetail");
            awbList = getArguments().getParcelableArrayList("fmlist");
            awbCount = getArguments().getParcelable("awbcount");
            pickupId = getArguments().getString("pickupid");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.first_mile_frgament, container, false);

        // Order matters: bindViews must run first, because setupRecycler, updateCounts and both
        // listener setups use the views it looks up.
        bindViews(rootView);
        setupRecycler();
        updateCounts();
        setupClickListeners();
        setupBarcodeListener();
        AnalyticsHelper.trackScreen(requireContext(), TAG);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The scan button sends whatever text is in the field, the same path a completed
            // barcode read takes.
            case R.id.imgScan:
                submitScan(buildScanModel());
                break;
            case R.id.btn_start_trip:
                openStartTripDialog();
                break;
        }
    }

    /**
     * Codes 10 and 20 come from scan submission and 30 from the AWB list fetch. All are handled on
     * the main thread; one that comes after the screen is gone is dropped.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {

            Bundle bundle = msg.getData();
            String message;
            super.handleMessage(msg);
            if (getView() == null) {
                return;
            }
            switch (msg.what) {
                // After a success, the list is fetched again so the counts include the new scan,
                // and the field is cleared and refocused for the next one.
                case 10: //successful callback
                    message = bundle.getString("retnMSg");
                    FeedbackUtils.showSnackbar(rootView, getActivity(),
                            getString(R.string.alert), message, null, null, null, true, false);
                    fetchAwbList();
                    scanEditText.setText("");
                    scanEditText.requestFocus();
                    break;

                case 20: //failure callback
                    message = bundle.getString("retnMSg");
                    scanEditText.setText("");
                    scanEditText.requestFocus();
                    FeedbackUtils.showSnackbar(rootView, getActivity(),
                            getString(R.string.alert), message, null, null, null, false, true);

                    break;
                case 30: //get awb list
                    awbList = new ArrayList<>();
                    // The bundle's list replaces the fresh empty list at once. If the bundle holds
                    // no list, awbList becomes null, and both setupRecycler and updateCounts take
                    // their null branches.
                    awbList = bundle.getParcelableArrayList("awb_list");
                    awbCount = bundle.getParcelable("awb_detail");

                    setupRecycler();
                    updateCounts();
                    break;
            }

        }
    };

    public final void setupBarcodeListener() {
        scanEditText.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String barcode, boolean complete) {
                // Only a read flagged as complete is submitted, so partial input does not send a
                // request.
                if (complete) {
                    submitScan(buildScanModel());
                }
            }
        });
    }

    public final void fetchAwbList() {
        // The reply comes back through the shared handler. A JSONException from execute is only
        // printed by the catch.
        ApiRequest request = new GetAwbByTripRequest(true, getActivity(), handler, TAG);
        try {
            request.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void submitScan(CargoAwbScanTripModel model) {
        // This follows the same flow as fetchAwbList; the reply reaches the handler as code 10 or
        // 20.
        ApiRequest apiRequest = new LoadDocScanRequest(true, getActivity(), handler, TAG);
        try {
            apiRequest.execute(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final CargoAwbScanTripModel buildScanModel() {
        CargoAwbScanTripModel model = new CargoAwbScanTripModel();
        model.setMileType("FM");
        // Mile type "FM" and stage "start" are fixed. Only the AWB number comes from the user,
        // taken as the field's text at call time.
        model.setAwbNo(scanEditText.getText().toString());
        model.setTripStage("start");
        return model;
    }

    public final void bindViews(View view) {
        scanEditText = view.findViewById(R.id.etxt_searchFm);
        scanButton = view.findViewById(R.id.imgScan);
        totalText = view.findViewById(R.id.txtCnt);
        scannedText = view.findViewById(R.id.txtScannedCnt);
        remainingText = view.findViewById(R.id.txtRemain);
        recyclerView = view.findViewById(R.id.recyclerView_AWB_Fm);
        startTripButton = view.findViewById(R.id.btn_start_trip);
        // Focus starts in the scan field, so scanner input lands there without a tap.
        scanEditText.requestFocus();
    }

    /**
     * "Total" is taken from getTotalCount and "done" from getScannedCount. For example 10 and 4 gives 6,
     * which updateCounts shows as Remaining.
     */
    public int getRemaining() {
        int total = awbCount.getTotalCount();
        int done = awbCount.getScannedCount();
        // The difference is not clamped, so a scanned count above the total gives a negative
        // figure; for example, 5 and 7 give -2.
        return total - done;
    }

    public final void setupRecycler() {
        // A null list gets only a layout manager and no adapter. A non-empty list gets a new
        // adapter on each call, wrapping the list object itself. An empty non-null list changes
        // nothing, so an adapter set earlier stays in place.
        if (awbList == null) {
            layoutManager = new LinearLayoutManager(requireContext());
            recyclerView.setLayoutManager(layoutManager);
        } else if (awbList.size() != 0 && awbList != null) {
            layoutManager = new LinearLayoutManager(requireContext());
            recyclerView.setLayoutManager(layoutManager);
            adapter = new AwbAdapter(awbList, requireContext());
            recyclerView.setAdapter(adapter);
        }
    }

    public final void setupClickListeners() {
        scanButton.setOnClickListener(this);
        startTripButton.setOnClickListener(this);
    }

    /**
     * Null and empty lists both show zeros. Otherwise awbCount must be non-null, or getTotalCount
     * throws a NullPointerException.
     */
    public final void updateCounts() {
        if (awbList == null) {
            totalText.setText("Total: 0");
            scannedText.setText("Scanned: 0");
            remainingText.setText("Remaining:0");
        } else if (awbList.size() == 0) {
            totalText.setText("Total: 0");
            scannedText.setText("Scanned: 0");
            remainingText.setText("Remaining:0");
        } else if (awbList != null && awbList.size() != 0) {
            // For a non-empty list, the figures come from awbCount and not from the list size, so
            // the labels can differ from the number of rows shown.
            totalText.setText("Total: " + awbCount.getTotalCount());
            scannedText.setText("Scanned: " + awbCount.getScannedCount());
            remainingText.setText("Remaining:" + getRemaining());
        }
    }

    public final void openStartTripDialog() {
        // With no trip details, the start-trip button does nothing.
        if (tripDetail != null) {
            StartTripFragment dialog = new StartTripFragment();
            Bundle args = new Bundle();
            args.putParcelable("tripData", tripDetail);
            args.putString("pickupid", pickupId);
            dialog.setArguments(args);
            Log.d(TAG, "StartTripDialog: " + tripDetail.getStopCount());
            // The cast needs the host context to be an AppCompatActivity; otherwise it throws a
            // ClassCastException.
            dialog.show(((AppCompatActivity) requireContext()).getSupportFragmentManager(), "CallingFromStartTrip");
        }
    }
}
