/*
 * Lists the MPS still pending for the LM start stage and lets the user mark one of them or all of
 * them short. Fetching the list, marking one and marking all each send a request with the shared
 * handler. The reply codes then update a row in place, rebuild the adapter, or fetch again.
 * Marking one stores the row position and texts in fields first, because the code 1 handling reads
 * only a message from the bundle and rebuilds the row from those fields. While the screen is
 * resumed, a local "TAG_REFRESH" broadcast also starts a new fetch.
 */
package shortage.mps;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoMpsMarkShortModel;
import com.selterix.unified_new_arch.cargo.normerio.startTrip.depsStartTrip.shortage.ShortageMpsModel;

import app.cargo.trip.ui.OnMpsScanListener;
import app.normerio.request.MarkAllMpsShortRequest;
import app.normerio.request.MarkMpsShortLegacyRequest;
import app.normerio.request.ShortMpsListRequest;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.helpers.AnalyticsHelper;
import app.network.ApiRequest;
import cargo.upload.FeedbackUtils;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Shows MPS pending shortage for the start stage of an LM trip. Network replies arrive on the
 * handler as message codes 1 to 6; a reply that comes after the screen is gone is dropped.
 */
public class ShortageMpsFragment extends VersionCheckFragment implements OnMpsScanListener, View.OnClickListener {

    /* Constants */
    public static final String TAG = ShortageMpsFragment.class.getSimpleName();

    /* Views */
    public RecyclerView recyclerView;
    public TextView notScannedText;
    public Button markAllButton;

    /* Extras */
    public ArrayList<ShortageMpsModel> mpsList = new ArrayList<>();

    public RecyclerView.LayoutManager layoutManager;
    public ShortageMpsAdapter adapter;
    public String message;
    public ShortageMpsModel details;
    public String awbNo;
    public String mpNo;
    public int position;
    public RefreshReceiver refreshReceiver;

    public static ShortageMpsFragment newInstance(String tripId) {
        ShortageMpsFragment fragment = new ShortageMpsFragment();
        Bundle args = new Bundle();
        args.putString("tripId", tripId);
        fragment.setArguments(args);
        return fragment;
    }

    /* Messages */

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (getView() == null) {
                return;
            }
            Bundle bundle = msg.getData();
            switch (msg.what) {

                // Rebuilds the row at the stored position with quantity 1, so the next bind hides
                // its mark button. This relies on position, awbNo and mpNo as set by the latest
                // onMpsScanned.
                case 1:
                    message = bundle.getString("retnMSg");
                    details = new ShortageMpsModel();
                    details.setMpsName(awbNo);
                    details.setMpsCode(mpNo);
                    details.setQuantity(1);
                    mpsList.set(position, details);
                    // The payload is passed along, but the adapter overrides only the two-argument
                    // bind, so the row is fully rebound.
                    adapter.notifyItemChanged(position, details);
                    FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), message, null, null, null, true, false);
                    break;

                case 2:
                    message = bundle.getString("retnMSg");
                    FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), message, null, null, null, false, true);
                    break;

                case 3:
                    // The list reference is replaced by the one in the bundle, and a new adapter
                    // wraps it. The mark-all button is enabled only when the list holds at least
                    // one MPS.
                    mpsList = bundle.getParcelableArrayList("short_mps_list");
                    details = bundle.getParcelable("short_mps_details");
                    buildRecyclerView();
                    if (mpsList.size() == 0) {
                        markAllButton.setEnabled(false);
                    } else {
                        markAllButton.setEnabled(true);
                    }
                    break;

                case 4:
                    message = bundle.getString("retnMSg");
                    // Code 4 replaces the not-scanned count with "No Record Found" but leaves the
                    // current rows as they are.
                    notScannedText.setText(new StringBuilder().append("No Record Found"));
                    FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), message, null, null, null, false, true);
                    break;

                case 5:
                    message = bundle.getString("retnMSg");
                    // A new fetch follows, and its code 3 reply rebuilds the rows and the count.
                    fetchShortageList();
                    FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), message, null, null, null, true, false);
                    break;

                case 6:
                    message = bundle.getString("retnMSg");
                    FeedbackUtils.showSnackbar(getView(), getActivity(), getString(R.string.alert), message, null, null, null, false, true);
                    break;

            }
        }
    };


    public final void readTripId() {
        String tripId = getArguments().getString("tripId");
    }

    public final void fetchShortageList() {
        // The request carries only the stage and mile type, and its reply reaches the shared
        // handler. The adapter is built only when a list arrives there, not here.
        CargoMpsMarkShortModel model = new CargoMpsMarkShortModel();
        model.setTripStage("start");
        model.setMileType("LM");
        ApiRequest request = new ShortMpsListRequest(true, getActivity(), handler);
        try {
            request.execute(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void markAllShort() {
        CargoMpsMarkShortModel model = new CargoMpsMarkShortModel();
        model.setTripStage("start");
        model.setMileType("LM");
        // Unlike the single mark, no MPS number is set on the model, and TAG is passed to the
        // request.
        ApiRequest request = new MarkAllMpsShortRequest(true, getActivity(), handler, TAG);
        try {
            request.execute(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_shortage, container, false);

        recyclerView = view.findViewById(R.id.recyclerView_Shortage);
        markAllButton = view.findViewById(R.id.btn_mark_all_short);
        notScannedText = view.findViewById(R.id.txt_mps_not_scanned);

        markAllButton.setOnClickListener(this);

        // The first fetch starts as soon as the views are found; rows appear only when its reply
        // is handled.
        fetchShortageList();

        AnalyticsHelper.trackScreen(requireContext(), TAG);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null)
            readTripId();
    }

    public final void buildRecyclerView() {
        layoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ShortageMpsAdapter(mpsList, this);
        recyclerView.setAdapter(adapter);
        // For example, three pending MPS give "Mps Not Scanned: 3".
        notScannedText.setText(new StringBuilder().append("Mps Not Scanned:").append(" ").append(String.valueOf(mpsList.size())));
    }

    @Override
    public void onMpsScanned(int position, String awbNo, String mpNo) {
        // These fields are kept for the code 1 handling. A second tap before that reply overwrites
        // them, so the success applies to the latest row.
        this.position = position;
        this.awbNo = awbNo;
        this.mpNo = mpNo;

        CargoMpsMarkShortModel model = new CargoMpsMarkShortModel();
        // Only the MPS number is sent; awbNo is kept just for rebuilding the row.
        model.setMpsNo(mpNo);
        model.setTripStage("start");
        model.setMileType("LM");
        ApiRequest apiRequest = new MarkMpsShortLegacyRequest(true, getActivity(), handler);
        try {
            apiRequest.execute(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void onRefreshBroadcast() {
        fetchShortageList();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_mark_all_short:
                // Only a null check guards this request, so an empty list still sends it, although
                // code 3 disables this button when the list is empty.
                if (mpsList != null) {
                    markAllShort();
                }
                break;
        }
    }

    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            onRefreshBroadcast();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with registering in onResume, so refresh broadcasts trigger a
        // fetch only while the screen is resumed.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is created on each resume, and onPause unregisters the one stored in the
        // field, so the two calls must stay paired.
        refreshReceiver = new RefreshReceiver();
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refreshReceiver, new IntentFilter("TAG_REFRESH"));
    }

}
