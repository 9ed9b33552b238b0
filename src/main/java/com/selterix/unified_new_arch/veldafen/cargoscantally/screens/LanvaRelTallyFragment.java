/*
 * Starts the tally flow from two entry points, creating a batch and searching for one. A create
 * click runs PreviousBatchRequest, and a search click swaps SearchBatchFragment into
 * R.id.container. Request replies reach handler. Messages with what 10 or 20 open
 * CreateBatchTabFragment with the returned model. A message with what 30 shows an alert naming an
 * open batch, and its OK button opens CloseBatchDialogFragment for that batch. A message with what
 * 40 runs CreateBatchRequest through retryBatchCheck, and that request reports back to the same
 * handler.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.screens;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelTallyModel;

import app.helpers.DialogHelper;
import app.helpers.AnalyticsHelper;
import app.network.ApiRequest;
import app.lanvarel.batch.request.CreateBatchRequest;
import app.lanvarel.batch.request.PreviousBatchRequest;
import app.lanvarel.fragments.SearchBatchFragment;
import app.ui2.FragmentHelper;
import app.dashboard.hub.fragment.VersionCheckFragment;

import org.json.JSONException;

public class LanvaRelTallyFragment extends VersionCheckFragment implements View.OnClickListener {

    public final static String TAG = LanvaRelTallyFragment.class.getSimpleName();

    @BindView(R.id.ll_create_batch)
    public LinearLayout llCreateBatch;
    @BindView(R.id.ll_search_batch)
    public LinearLayout llSearchBatch;

    /**
     * Assigned in onViewCreated and used in onDestroyView to null the two layout fields.
     */
    public Unbinder unbinder;

    public final void setClickListeners() {
        llCreateBatch.setOnClickListener(this);
        llSearchBatch.setOnClickListener(this);
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that builds the fragment. Both request types post their results here.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 10:
                case 20:
                    // The model is handed on under the same "lanvaRelTallyModel" key that
                    // BatchSummaryFragment reads.
                    LanvaRelTallyModel lanvaRelTally = bundle.getParcelable("lanvaRelTallyModel");
                    CreateBatchTabFragment createBatchTabFragment = new CreateBatchTabFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putParcelable("lanvaRelTallyModel", lanvaRelTally);
                    createBatchTabFragment.setArguments(bundle2);
                    FragmentHelper.replaceFragment(getFragmentManager(),
                            R.id.container, createBatchTabFragment, true);
                    break;
                case 40:
                    retryBatchCheck(LanvaRelTallyFragment.this);
                    break;
                case 30:
                    // a batch has to be closed before going on
                    final LanvaRelTallyModel openBatch = bundle.getParcelable("batchid");
                    // openBatch is final so that the OK listener can capture it and pass the same
                    // model on to the close dialog.
                    DialogHelper.showSingleButtonDialog(getActivity(), "Alert", "Please close BatchID " + openBatch.getBatchId() + " first",
                            "OK", null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CloseBatchDialogFragment closeBatchFragment = new CloseBatchDialogFragment();
                                    // This is a fresh bundle, separate from the message's bundle,
                                    // and it holds only the open batch model.
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("lanvaRelTallyModel", openBatch);
                                    closeBatchFragment.setArguments(bundle);
                                    closeBatchFragment.show(getActivity().getSupportFragmentManager(), "CloseBatchDialogFragment");
                                }
                            });
                    break;
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cargo_scan_tally, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls both layout fields; a second call would throw IllegalStateException from the
        // binding.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_create_batch:
                createBatch();
                break;
            case R.id.ll_search_batch:
                FragmentHelper.replaceFragment(getFragmentManager(),
                        R.id.container, new SearchBatchFragment(), true);
                break;
        }
    }

    /**
     * Static entry point used by handler case 40 with LanvaRelTallyFragment.this; it only forwards
     * to requestBatchStatus.
     */
    public static void retryBatchCheck(LanvaRelTallyFragment fragment) {
        fragment.requestBatchStatus();
    }


    /**
     * Runs CreateBatchRequest with a null argument. A JSONException is only printed, so no message
     * reaches handler in that case.
     */
    public final void requestBatchStatus() {
        ApiRequest request = new CreateBatchRequest(true, getActivity(), handler);
        try {
            request.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs PreviousBatchRequest, not CreateBatchRequest, with a null argument. Its replies go
     * through the same handler cases, and a JSONException is only printed.
     */
    public final void createBatch() {
        ApiRequest request = new PreviousBatchRequest(true, getActivity(), handler);
        try {
            request.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setClickListeners, because that method sets listeners on the
        // bound fields.
        unbinder = ButterKnife.bind(this, view);
        setClickListeners();
        AnalyticsHelper.trackScreen(getContext(), TAG);
    }
}
