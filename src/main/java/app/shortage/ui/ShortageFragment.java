/*
 * Shows the MPS list from a shortage request and lets the user mark a single MPS, or all of them,
 * as short. Every request reports back through one main-thread Handler keyed on msg.what.
 * onCreateView fetches the list, handler code 3 stores it and rebuilds the adapter, and the
 * adapter's mark button calls onMpsScanned. onMpsScanned saves the row's position and texts in the
 * selected fields before sending, because handler code 1 reads them to rewrite that row. The trip
 * type read in onCreate picks mode FM or LM for each request and must be non-null before
 * onCreateView runs.
 */
package app.shortage.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.pelreNex.depsPelreNex.shortage.ShortageMpsePelreNexModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoMpsMarkShortModel;

import app.cargo.awb.inbound.PelreNexFragment;
import app.cargo.trip.ui.OnMpsScanListener;
import app.normerio.request.MarkAllMpsShortRequest;
import app.normerio.request.MarkMpsShortRequest;
import app.normerio.request.ShortMpsPelreNexRequest;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.helpers.AnalyticsHelper;
import app.network.ApiRequest;
import cargo.upload.FeedbackUtils;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Implements OnMpsScanListener so ShortageMpsAdapter's cast of this fragment to its listener
 * succeeds.
 */
public class ShortageFragment extends VersionCheckFragment implements OnMpsScanListener, View.OnClickListener {
    public static final String TAG = ShortageFragment.class.getSimpleName();

    public TextView notScannedText;
    public RecyclerView.LayoutManager layoutManager;
    public ArrayList<ShortageMpsePelreNexModel> mpsList = new ArrayList<>();
    public RecyclerView recyclerView;
    public ShortageMpsAdapter adapter;
    public Button markAllButton;
    /**
     * Copied from the "type" argument and compared with PelreNexFragment.TAG to choose the request
     * mode.
     */
    public String tripType;
    public String errorMessage;
    public String selectedMpNo;
    /**
     * The selected fields are written by onMpsScanned and read only by handler code 1, so they
     * describe the most recent single-MPS request.
     */
    public int selectedPosition;
    public String selectedAwb;
    public ShortageMpsePelreNexModel selectedMps;

    // Handles the results of the shortage requests by message code
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                // Rebuilds the row at selectedPosition with quantity 1, which makes
                // ShortageMpsAdapter hide its mark button. The adapter sent the remarks text as
                // mpNo and the mpseCode text as awb, so remarks and mpseCode get back the values
                // the row showed.
                case 1:
                    errorMessage = bundle.getString("retnMSg");
                    setSelectedMps(ShortageFragment.this, new ShortageMpsePelreNexModel());
                    getSelectedMps(ShortageFragment.this).setRemarks(selectedMpNo);
                    getSelectedMps(ShortageFragment.this).setMpseCode(selectedAwb);
                    getSelectedMps(ShortageFragment.this).setQuantity(1);
                    getMpsList(ShortageFragment.this).set(selectedPosition, getSelectedMps(ShortageFragment.this));
                    // The new model is passed as the change payload; the adapter overrides only
                    // the two-argument onBindViewHolder, so the row is rebound in full.
                    adapter.notifyItemChanged(selectedPosition, getSelectedMps(ShortageFragment.this));
                    FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), errorMessage, null, null, null, true, false);
                    break;

                case 2:
                    errorMessage = bundle.getString("retnMSg");
                    FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), errorMessage, null, null, null, false, true);
                    break;

                // Swaps in the list from the bundle and builds a new adapter on it, so rows
                // changed by code 1 are replaced. Mark-all is enabled only when the list is
                // non-empty.
                case 3:
                    setMpsList(ShortageFragment.this, bundle.getParcelableArrayList("short_mps_list"));
                    setSelectedMps(ShortageFragment.this, (ShortageMpsePelreNexModel) bundle.getParcelable("short_mps_details"));
                    refreshRecyclerView(ShortageFragment.this);
                    if (getMpsList(ShortageFragment.this).size() == 0) {
                        markAllButton.setEnabled(false);
                    } else {
                        markAllButton.setEnabled(true);
                    }
                    break;

                case 4:
                    // Overwrites the "Mps Not Scanned" count that setupRecyclerView writes.
                    notScannedText.setText("No Record Found");
                    errorMessage = bundle.getString("retnMSg");
                    FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), errorMessage, null, null, null, false, true);
                    break;

                case 5:
                    errorMessage = bundle.getString("retnMSg");
                    // Starts a fresh list fetch whose reply comes back through this same handler,
                    // then shows the message without waiting for it.
                    reloadShortageList(ShortageFragment.this);
                    FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), errorMessage, null, null, null, true, false);
                    break;

                case 6:
                    errorMessage = bundle.getString("retnMSg");
                    FeedbackUtils.showSnackbar(getView(), getContext(), getString(R.string.error), errorMessage, null, null, null, false, true);
                    break;
            }
        }
    };

    public static ShortageFragment newInstance(String type, String tripId) {
        ShortageFragment shortageFragment = new ShortageFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("tripId", tripId);
        shortageFragment.setArguments(args);
        return shortageFragment;
    }

    /**
     * These static wrappers give the anonymous Handler access to the fragment's fields and
     * methods; getMpsList and setMpsList use the raw ArrayList type, so any list from the bundle
     * is accepted unchecked.
     */
    public static void reloadShortageList(ShortageFragment fragment) {
        fragment.fetchShortageMps();
    }

    public static ShortageMpsePelreNexModel getSelectedMps(ShortageFragment fragment) {
        return fragment.selectedMps;
    }

    public static ShortageMpsePelreNexModel setSelectedMps(ShortageFragment fragment, ShortageMpsePelreNexModel selectedMps) {
        fragment.selectedMps = selectedMps;
        return selectedMps;
    }

    public static ArrayList getMpsList(ShortageFragment fragment) {
        return fragment.mpsList;
    }

    public static ArrayList setMpsList(ShortageFragment fragment, ArrayList mpsList) {
        fragment.mpsList = mpsList;
        return mpsList;
    }

    public static void refreshRecyclerView(ShortageFragment fragment) {
        fragment.setupRecyclerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments tripType stays null, and the first fetch in onCreateView then throws
        // NullPointerException.
        if (getArguments() != null) {
            tripType = getArguments().getString("type");
            String tripId = getArguments().getString("tripId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shortage, container, false);
        recyclerView = view.findViewById(R.id.recyclerView_Shortage);
        markAllButton = view.findViewById(R.id.btn_mark_all_short);
        notScannedText = view.findViewById(R.id.txt_mps_not_scanned);
        markAllButton.setOnClickListener(this);
        // This runs each time the view is created, so recreating the view reloads the list.
        fetchShortageMps();
        AnalyticsHelper.trackScreen(getContext(), TAG);
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mark_all_short:
                // setMpsList stores whatever list the bundle holds, so mpsList is checked before
                // the mark-all request is sent.
                if (mpsList != null) {
                    markAllShortMps();
                }
                break;
        }

    }

    public final void markAllShortMps() {
        CargoMpsMarkShortModel model = new CargoMpsMarkShortModel();
        model.setAction("close");
        // A trip type equal to PelreNexFragment's tag maps to mode "FM"; any other value maps to
        // "LM". The same rule is used by all three requests.
        if (tripType.equalsIgnoreCase(PelreNexFragment.TAG)) {
            model.setMode("FM");
        } else {
            model.setMode("LM");
        }

        // Like the list fetch, mark-all sends no AWB; unlike both other requests, it also passes
        // TAG.
        ApiRequest request = new MarkAllMpsShortRequest(true, getAppContext(), handler, TAG);
        try {
            request.send(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the list request with only action and mode set; called from onCreateView and, through
     * reloadShortageList, from handler code 5.
     */
    public final void fetchShortageMps() {
        CargoMpsMarkShortModel model = new CargoMpsMarkShortModel();
        model.setAction("close");
        if (tripType.equalsIgnoreCase(PelreNexFragment.TAG)) {
            model.setMode("FM");
        } else {
            model.setMode("LM");
        }

        ApiRequest request = new ShortMpsPelreNexRequest(true, getAppContext(), handler);
        try {
            request.send(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new layout manager and adapter on each call, so every list replacement rebinds all
     * rows; with three items the label reads "Mps Not Scanned: 3".
     */
    public final void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ShortageMpsAdapter(mpsList, this);
        recyclerView.setAdapter(adapter);
        String text = "Mps Not Scanned:" + " " + String.valueOf(mpsList.size());
        notScannedText.setText(text);
    }

    @Override
    public void onMpsScanned(int position, String mpNo, String awb) {

        // Saved before sending because the reply is handled later on the Handler, which reads
        // these fields to rebuild the row.
        selectedPosition = position;
        selectedMpNo = mpNo;
        selectedAwb = awb;

        CargoMpsMarkShortModel model = new CargoMpsMarkShortModel();
        // The adapter passes the mpNoText text as awb, so this is the row's mpseCode value.
        model.setAwb(awb);
        model.setAction("close");
        if (tripType.equalsIgnoreCase(PelreNexFragment.TAG)) {
            model.setMode("FM");
        } else {
            model.setMode("LM");
        }
        ApiRequest request = new MarkMpsShortRequest(true, getAppContext(), handler);
        try {
            request.send(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The context the shortage requests run with (the host activity, which shows their progress).
     */
    public final android.content.Context getAppContext() {
        // getActivity returns null when the fragment is not attached, so requests started then get
        // a null context.
        return getActivity();
    }
}
