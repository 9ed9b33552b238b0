/*
 * Shows a batch's tally counts in three collapsible sections (AWB, MPS, POD) and offers a list of
 * MPS pieces that were not scanned. After the view is bound, setupViews reads the
 * LanvaRelTallyModel from the arguments, wires the click listeners and sends BatchSummaryRequest
 * with the model's batch id. Replies arrive as messages on handler. A message with what 10 carries
 * a BatchSummaryModel that bindSummary writes into the text views. A message with what 20 carries
 * a parcelable list that is shown in a PendingListDialogFragment. The three expanded flags mirror
 * each section's visibility, so onClick can toggle a section with one tap.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.screens;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.AwbSummaryModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.BatchSummaryModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelTallyModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.MpsSummaryModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.PodSummaryModel;

import app.network.ApiRequest;
import app.helpers.AnalyticsHelper;
import app.lanvarel.batch.request.BatchSummaryRequest;
import app.lanvarel.batch.request.NotScannedMpsRequest;
import app.dashboard.hub.fragment.VersionCheckFragment;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Acts as its own click listener: setClickListeners registers this fragment on the three section
 * headers and the not-scanned button, and onClick dispatches on the view id.
 */
public class BatchSummaryFragment extends VersionCheckFragment implements View.OnClickListener {

    /**
     * Used as the screen name passed to AnalyticsHelper.trackScreen in onViewCreated.
     */
    public final static String TAG = BatchSummaryFragment.class.getSimpleName();

    /**
     * Each section pairs a header layout that takes clicks with a summary layout whose visibility
     * is toggled. All view fields are assigned by the generated binding in onViewCreated and set
     * back to null by unbind in onDestroyView.
     */
    @BindView(R.id.ll_awb)
    public LinearLayout llAwb;
    @BindView(R.id.ll_awb_summary)
    public LinearLayout llAwbSummary;
    @BindView(R.id.ll_mps)
    public LinearLayout llMps;
    @BindView(R.id.ll_mps_summary)
    public LinearLayout llMpsSummary;
    @BindView(R.id.ll_pod)
    public LinearLayout llPod;
    @BindView(R.id.ll_pod_summary)
    public LinearLayout llPodSummary;

    //awb summary
    @BindView(R.id.txt_total_count_awb)
    public TextView txtTotalCountAwb;
    @BindView(R.id.txt_scan_count_awb)
    public TextView txtScanCountAwb;
    /**
     * bindSummary fills this view with getPendingAwbCount; the MPS and POD match views are filled
     * with pending counts in the same way.
     */
    @BindView(R.id.txt_match_count_awb)
    public TextView txtMatchCountAwb;
    @BindView(R.id.txt_excess_overage_count_awb)
    public TextView txtExcessOverageCountAwb;
    @BindView(R.id.txt_short_count_awb)
    public TextView txtShortCountAwb;

    //mps summary
    @BindView(R.id.txt_total_count_mps)
    public TextView txtTotalCountMps;
    @BindView(R.id.txt_scan_count_mps)
    public TextView txtScanCountMps;
    @BindView(R.id.txt_match_count_mps)
    public TextView txtMatchCountMps;
    @BindView(R.id.txt_excess_overage_count_mps)
    public TextView txtExcessOverageCountMps;
    @BindView(R.id.txt_short_count_mps)
    public TextView txtShortCountMps;
    /**
     * Only the MPS section has a damaged count; the AWB and POD sections have five numbers each.
     */
    @BindView(R.id.txt_damaged_count_mps)
    public TextView txtDamagedCountMps;
    /**
     * A click on this button runs NotScannedMpsRequest, whose reply is handled by the same
     * handler.
     */
    @BindView(R.id.btn_mps_not_scan)
    public Button btnMPSnotScan;

    //pod summary
    @BindView(R.id.txt_total_count_pod)
    public TextView txtTotalCountPod;
    @BindView(R.id.txt_scan_count_pod)
    public TextView txtScanCountPod;
    @BindView(R.id.txt_match_count_pod)
    public TextView txtMatchCountPod;
    @BindView(R.id.txt_excess_overage_count_pod)
    public TextView txtExcessOverageCountPod;
    @BindView(R.id.txt_short_count_pod)
    public TextView txtShortCountPod;

    /**
     * Set in onViewCreated and used once in onDestroyView; a second unbind on the same binder
     * throws IllegalStateException.
     */
    public Unbinder unbinder;
    /**
     * Stays null when the arguments hold no model; both requestBatchSummary and the not-scanned
     * click then do nothing.
     */
    public LanvaRelTallyModel lanvaRelTally;

    /**
     * All three flags start false. Within this class only the show and hide methods change them,
     * which keeps each flag in step with its section's visibility for onClick's toggle.
     */
    public boolean awbExpanded;
    public boolean mpsExpanded;
    public boolean podExpanded;

    /**
     * The order matters: the model must be loaded before requestBatchSummary reads its batch id,
     * and the views must already be bound because the listeners are set on bound fields.
     */
    public final void setupViews() {
        loadLanvaRelTally();
        setClickListeners();
        requestBatchSummary();
    }

    /**
     * Each hide or show method sets the visibility and the matching flag together, so that the
     * next click on the header flips the section back.
     */
    public final void hideMpsSummary() {
        llMpsSummary.setVisibility(View.GONE);
        mpsExpanded = false;
    }

    public final void showMpsSummary() {
        llMpsSummary.setVisibility(View.VISIBLE);
        mpsExpanded = true;
    }

    public final void hidePodSummary() {
        llPodSummary.setVisibility(View.GONE);
        podExpanded = false;
    }

    public final void showPodSummary() {
        llPodSummary.setVisibility(View.VISIBLE);
        podExpanded = true;
    }

    public final void setClickListeners() {
        llAwb.setOnClickListener(this);
        llMps.setOnClickListener(this);
        llPod.setOnClickListener(this);
        btnMPSnotScan.setOnClickListener(this);
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that constructs the fragment. Both request classes receive it and post their results to it.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 10:
                    // summary loaded
                    BatchSummaryModel batchSummary = bundle.getParcelable("batch_summary");
                    // After onDestroyView the binding has nulled every view field, so a summary
                    // that arrives late is dropped here instead of reaching bindSummary.
                    if (txtTotalCountAwb == null) {
                        // views already unbound
                        break;
                    }
                    bindSummary(batchSummary);
                    break;
                case 20:
                    // list of pending scans to show
                    ArrayList<Parcelable> pendingScans = bundle.getParcelableArrayList("pendinglist");

                    PendingListDialogFragment pendingListDialogFragment = new PendingListDialogFragment();
                    Bundle pendingListBundle = new Bundle();
                    pendingListBundle.putParcelableArrayList("pendinglist", pendingScans);
                    pendingListDialogFragment.setArguments(bundle);
                    // The dialog is shown on the activity's support fragment manager, so it is
                    // attached to the activity rather than to this fragment.
                    pendingListDialogFragment.show(getActivity().getSupportFragmentManager(), "PendingListDialogFragment");
                    break;
            }
        }
    };

    public final void hideAwbSummary() {
        llAwbSummary.setVisibility(View.GONE);
        awbExpanded = false;
    }

    public final void showAwbSummary() {
        llAwbSummary.setVisibility(View.VISIBLE);
        awbExpanded = true;
    }

    /**
     * This is a no-op when there is no model. A JSONException from execute is only printed, so in
     * that case no summary is shown and nothing else reports the failure.
     */
    public final void requestBatchSummary() {
        if (lanvaRelTally != null) {
            ApiRequest request = new BatchSummaryRequest(true, getActivity(), handler);
            try {
                request.execute(lanvaRelTally.getBatchId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs a non-null batchSummary with non-null AWB, MPS and POD parts. Each count is turned
     * into text with String.valueOf; for example, a total MPS count of 12 becomes "12".
     */
    public final void bindSummary(BatchSummaryModel batchSummary) {

        AwbSummaryModel awbSummary = batchSummary.getAwbSummary();
        txtTotalCountAwb.setText(String.valueOf(awbSummary.getTotalAwbCount()));
        txtScanCountAwb.setText(String.valueOf(awbSummary.getScannedAwbCount()));
        txtMatchCountAwb.setText(String.valueOf(awbSummary.getPendingAwbCount()));
        txtExcessOverageCountAwb.setText(String.valueOf(awbSummary.getExcessAwbCount()));
        txtShortCountAwb.setText(String.valueOf(awbSummary.getShortAwbCount()));

        MpsSummaryModel mpsSummary = batchSummary.getMpsSummary();
        txtTotalCountMps.setText(String.valueOf(mpsSummary.getTotalMps()));
        txtScanCountMps.setText(String.valueOf(mpsSummary.getScannedMps()));
        txtMatchCountMps.setText(String.valueOf(mpsSummary.getPendingMps()));
        txtExcessOverageCountMps.setText(String.valueOf(mpsSummary.getExcessMps()));
        txtShortCountMps.setText(String.valueOf(mpsSummary.getShortMps()));
        txtDamagedCountMps.setText(String.valueOf(mpsSummary.getDamagedMps()));

        PodSummaryModel podSummary = batchSummary.getPodSummary();
        txtTotalCountPod.setText(String.valueOf(podSummary.getTotalPod()));
        txtScanCountPod.setText(String.valueOf(podSummary.getScannedPod()));
        txtMatchCountPod.setText(String.valueOf(podSummary.getPendingPod()));
        txtExcessOverageCountPod.setText(String.valueOf(podSummary.getExcessPod()));
        txtShortCountPod.setText(String.valueOf(podSummary.getShortPod()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates fragment_batch_summary, whose ids must match every field bound by the generated
        // binding.
        return inflater.inflate(R.layout.fragment_batch_summary, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending messages are dropped before unbind nulls the views, so a queued reply does not
        // run against a half-torn view.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Each header click flips its own section: for example, with mpsExpanded false, a tap on
        // ll_mps calls showMpsSummary and sets the flag to true.
        switch (v.getId()) {
            case R.id.ll_awb:
                if (awbExpanded) {
                    hideAwbSummary();
                } else {
                    showAwbSummary();
                }
                break;
            case R.id.ll_mps:
                if (mpsExpanded) {
                    hideMpsSummary();
                } else {
                    showMpsSummary();
                }
                break;
            case R.id.ll_pod:
                if (podExpanded) {
                    hidePodSummary();
                } else {
                    showPodSummary();
                }
                break;
            case R.id.btn_mps_not_scan:

                // Like requestBatchSummary this does nothing when the arguments supplied no model.
                if (lanvaRelTally == null) {
                    break;
                }
                // Sent with the same batch id as the summary request; its reply comes back to the
                // shared handler.
                ApiRequest request = new NotScannedMpsRequest(true, getActivity(), handler);
                try {
                    request.execute(lanvaRelTally.getBatchId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before setupViews, because setupViews sets listeners on the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        AnalyticsHelper.trackScreen(getContext(), TAG);
    }

    /**
     * Leaves lanvaRelTally null when there are no arguments or the key is absent.
     */
    public final void loadLanvaRelTally() {
        if (getArguments() != null) {
            lanvaRelTally = getArguments().getParcelable("lanvaRelTallyModel");
        }
    }
}
