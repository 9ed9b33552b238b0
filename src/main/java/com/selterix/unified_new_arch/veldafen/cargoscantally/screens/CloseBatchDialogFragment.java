/*
 * Runs a two-step dialog for closing a batch. Pressing yes sends a pending-count request for the
 * batch id read from the fragment arguments. Its reply reaches the shared handler, which replaces
 * the confirmation panel with a warning panel showing three counts. Pressing confirm then sends
 * the close request through the same handler, and its reply shows a one-button dialog whose button
 * pops the back stack and dismisses this dialog. Views are bound in onViewCreated before click
 * listeners are attached, and unbound in onDestroyView.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.screens;

import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelTallyModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.CloseBatchModel;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.ScanRequestModel;

import androidx.fragment.app.DialogFragment;

import app.helpers.DialogHelper;
import app.helpers.AnalyticsHelper;
import app.network.ApiRequest;
import app.lanvarel.batch.request.CloseBatchRequest;
import app.lanvarel.batch.request.PendingCountRequest;

import org.json.JSONException;

/**
 * Both requests post their replies to one handler, so replies are told apart only by msg.what.
 */
public class CloseBatchDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Used as the log tag and as the screen name sent to analytics.
     */
    public static final String TAG = CloseBatchDialogFragment.class.getSimpleName();

    @BindView(R.id.iv_close)
    public ImageView ivClose;

    // Close Batch
    @BindView(R.id.txt_close_batch_title)
    public TextView txtCloseBatchTitle;

    /**
     * Panel shown first; showCloseWarning hides it once the pending counts arrive.
     */
    @BindView(R.id.ll_action_confirmation)
    public LinearLayout llActionConfirmation;

    @BindView(R.id.btn_yes)
    public Button btnYes;

    @BindView(R.id.btn_no)
    public Button btnNo;

    /**
     * Panel made visible in place of llActionConfirmation when the counts are shown.
     */
    @BindView(R.id.ll_action_warning)
    public LinearLayout llActionWarning;

    /**
     * The three count fields are filled from CloseBatchModel in showBatchCounts.
     */
    @BindView(R.id.txt_awb_count)
    public TextView txtAwbCount;

    @BindView(R.id.txt_mps_count)
    public TextView txtMpsCount;

    @BindView(R.id.txt_pod_count)
    public TextView txtPodCount;

    @BindView(R.id.btn_confirm)
    public Button btnConfirm;

    @BindView(R.id.btn_cancel)
    public Button btnCancel;

    /**
     * Holds what ButterKnife.bind returned; it stays null until onViewCreated has run.
     */
    public Unbinder unbinder;
    /**
     * Supplies the batch id for both requests; while it is null, neither request is sent.
     */
    public LanvaRelTallyModel lanvaRelTallyModel;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dialog_close_batch, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a pending-count reply that arrives after this is dropped.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // The close icon, no and cancel only dismiss; yes starts step one by fetching counts;
        // confirm sends the close request.
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.btn_no:
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_yes:
                fetchPendingCount();
                break;
            case R.id.btn_confirm:
                closeBatch();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            Point size = new Point();
            Display display = window.getWindowManager().getDefaultDisplay();
            display.getSize(size);
            // The dialog takes 90% of the display width; for example, a 1080 px display gives
            // (int)(1080 * 0.9) = 972 px.
            int width = (int) (size.x * 0.9);
            window.setLayout(
                    width,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            window.setGravity(Gravity.CENTER);
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because initialize attaches listeners to the bound views and
        // would dereference null fields otherwise.
        unbinder = ButterKnife.bind(this, view);
        initialize();
        AnalyticsHelper.trackScreen(getContext(), TAG);
    }

    public final void closeBatch() {
        // Without a model nothing is sent, and the dialog stays open with no message.
        if (lanvaRelTallyModel != null) {
            ScanRequestModel scanRequestModel = new ScanRequestModel();
            scanRequestModel.setBatchId(lanvaRelTallyModel.getBatchId());
            // The request reports back through handler; a JSONException is only printed, so the
            // user sees nothing.
            ApiRequest request = new CloseBatchRequest(true, getActivity(), handler);
            try {
                request.execute(scanRequestModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void fetchPendingCount() {
        if (lanvaRelTallyModel != null) {
            ScanRequestModel scanRequestModel = new ScanRequestModel();
            scanRequestModel.setBatchId(lanvaRelTallyModel.getBatchId());
            ApiRequest request = new PendingCountRequest(true, getActivity(), handler);
            try {
                request.execute(scanRequestModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The no-argument Handler uses the Looper of the thread that constructs the fragment, so
     * handleMessage runs on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the pending-count case reads the bundle.
            Bundle bundle = msg.getData();
            switch (msg.what) {
                // batch closed
                case 10:
                    // The reply case only shows the dialog; leaving the screen is left to the
                    // button listener.
                    DialogHelper.showSingleButtonDialog(
                            getContext(), getContext().getString(R.string.error),
                            getContext().getString(R.string.batch_closed_successfully),
                            getContext().getString(R.string.ok), null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Calls getFragmentManager().popBackStack() before dismissing, so it runs while the
                                    // dialog is still attached.
                                    getFragmentManager().popBackStack();
                                    dismiss();
                                }
                            });
                    break;
                // pending counts received
                case 20:
                    // showBatchCounts writes to bound views, which unbind has nulled once the view
                    // is gone, so a late reply is skipped here.
                    if (getView() == null || getContext() == null) {
                        break;
                    }
                    // The "pending_count" key must match the key under which the request stores
                    // its parcelable.
                    CloseBatchModel closeBatchModel = (CloseBatchModel) bundle.getParcelable("pending_count");
                    showBatchCounts(closeBatchModel);
                    break;
            }
        }
    };

    public final void showBatchCounts(CloseBatchModel closeBatchModel) {
        // Switches panels first and then writes each count as text, for example an AWB count of 12
        // shown as "12".
        showCloseWarning();
        txtAwbCount.setText(String.valueOf(closeBatchModel.getAwbCount()));
        txtMpsCount.setText(String.valueOf(closeBatchModel.getMpsCount()));
        txtPodCount.setText(String.valueOf(closeBatchModel.getPodCount()));
    }

    public final void showCloseWarning() {
        txtCloseBatchTitle.setText(getContext().getString(R.string.close_batch_warning));
        // Exactly one panel is visible after this, so the yes/no step cannot be repeated.
        llActionConfirmation.setVisibility(View.GONE);
        llActionWarning.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the model from the "lanvaRelTallyModel" argument. If there are no arguments, the
     * model stays null, and both request methods then do nothing.
     */
    public final void loadLanvaRelTally() {
        if (getArguments() != null) {
            lanvaRelTallyModel = (LanvaRelTallyModel) getArguments().getParcelable("lanvaRelTallyModel");
            Log.d(TAG, "lanvaRelTallyModel: " + lanvaRelTallyModel);
        }
    }

    public final void initialize() {
        // The model is loaded before listeners are attached, so any click already sees it.
        loadLanvaRelTally();
        setClickListeners();
    }

    /**
     * All five controls route to onClick, which tells them apart by view id.
     */
    public final void setClickListeners() {
        ivClose.setOnClickListener(this);
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }
}
