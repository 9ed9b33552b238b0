/*
 * Implements the task list view over widgets found in the fragment's layout. bindViews must run
 * first: it fills the widget fields, attaches the adapter and routes clicks and text changes to
 * the fragment, and every other method relies on those fields. Task data arrives through showTasks
 * and goes into the adapter. Camera scanning decodes continuously into the search box, pausing for
 * one second after each result. The tab, search and empty-state methods only toggle visibility and
 * enabled flags.
 */
package app.rto.tasklist.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.rtoTaskList.RtoTaskListFragment;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;

import app.helpers.DialogHelper;
import app.rto.tasklist.TaskListAdapter;

import com.google.zxing.ResultPoint;
import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.ArrayList;
import java.util.List;

import pda.view.AutoScanEditText;

public class RtoTaskListViewImpl implements RtoTaskListView {
    public Context context;
    public RecyclerView taskRecycler;
    public ProgressBar progressBar;
    public TextView completedCountText, pendingCountText, noTaskText;

    public ImageView imgRefresh, imgVendorSearch, imgReset, imgStartScan, imgStopScan;
    public Button btnScanShipment,btnStartTrip,btnEndTrip;
    public CardView completedCard, pendingCard;
    public View pendingView, completedView;

    public DecoratedBarcodeView barcodeView;
    /**
     * Holds the last barcode after normalization; the same value is written into the search input.
     */
    public String scannedCode;
    public AutoCompleteTextView searchInput;
    public TaskListAdapter taskAdapter;
    /**
     * The adapter is created with this initially empty list. showTasks later replaces the
     * reference and passes the new list to the adapter through setTasks.
     */
    public ArrayList<FMTaskModel> taskList = new ArrayList<>();
    public RtoTaskListFragment fragment ;
    public LinearLayout searchLayout;
    public ImageView ivSearch;

    public RtoTaskListViewImpl(RtoTaskListFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void bindViews(View view) {

        taskRecycler = view.findViewById(R.id.rvTaskList);
        progressBar = view.findViewById(R.id.progressBarTaskList);
        completedCountText = view.findViewById(R.id.txt_completed_task);
        pendingCountText = view.findViewById(R.id.txt_pending_task);
        noTaskText = view.findViewById(R.id.tvNoPickupTask);
        imgRefresh = view.findViewById(R.id.imgRefresh);
        btnScanShipment = view.findViewById(R.id.btnScanShipment);
        btnStartTrip = view.findViewById(R.id.btnStartTrip);

        ConstraintLayout parentLayout =view.findViewById(R.id.parentLayoutTaskLists);
        btnEndTrip = view.findViewById(R.id.btnEndTrip);
        ConstraintLayout cl_bottom = view.findViewById(R.id.clBottom);
        LinearLayout llCompleted = view.findViewById(R.id.llCompletetask);
        LinearLayout llPending = view.findViewById(R.id.llPending);
        completedCard = view.findViewById(R.id.cvCompletedTask);
        pendingCard = view.findViewById(R.id.cvPendingTask);
        completedView = view.findViewById(R.id.viewCompleted);
        pendingView = view.findViewById(R.id.viewPending);
        searchInput = view.findViewById(R.id.edtSearch);
        imgVendorSearch = view.findViewById(R.id.imgSearchVendorAddressShipment);
        imgReset = view.findViewById(R.id.imgReset);
        imgStartScan = view.findViewById(R.id.imgStartScan);
        imgStopScan = view.findViewById(R.id.imgStopScan);
        LinearLayout llSearchScan = view.findViewById(R.id.llSearchScan);
        searchLayout = view.findViewById(R.id.llSearch);
        barcodeView = view.findViewById(R.id.barcodeScannerSearch);
        ivSearch = view.findViewById(R.id.ivSearch);

        // The adapter wraps the current empty taskList until showTasks supplies real tasks.
        taskAdapter = new TaskListAdapter(context, taskList);
        taskRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        setupTaskAdapter();

        // Clicks and text changes are sent to the fragment, so it must implement both
        // OnClickListener and TextWatcher.
        bindClickListeners(fragment);

        // Start trip starts out hidden. showTasks and showEmptyState change only its enabled
        // state, not its visibility.
        btnStartTrip.setVisibility(View.GONE);

    }

    @Override
    public void showMessage(String s) {
        // Shows a single-OK alert. String.valueOf turns a null message into the text "null"
        // instead of throwing.
        DialogHelper.showTwoButtonDialog(context, context.getString(R.string.alert), String.valueOf(s), context.getString(R.string.ok), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    dialogInterface.dismiss();
                }
            }
        });
    }

    @Override
    public void stopScanning() {
        // Pauses the camera before hiding the preview, then swaps the stop icon back to the start
        // icon.
        barcodeView.pause();
        barcodeView.setVisibility(View.GONE);
        imgStartScan.setVisibility(View.VISIBLE);
        imgStopScan.setVisibility(View.GONE);
    }

    @Override
    public void startScanning(View v) {
        ensureScannerActive();
        imgStartScan.setVisibility(View.GONE);
        imgStopScan.setVisibility(View.VISIBLE);
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the tapped view's window token so it does not cover the
        // camera preview.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        barcodeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScanModeChanged(String scanMode) {
        // Only the "CameraScanner" mode does anything; any other mode string is ignored, and a
        // null string throws in the switch.
        switch (scanMode) {
            case "CameraScanner": {
                startCameraScanner();
                break;
            }
        }
    }

    public final void startCameraScanner() {
        // The scan intent is built from the fragment's IntentIntegrator so the embedded barcode
        // view uses the same decode settings. decodeContinuous keeps delivering results until the
        // view is paused.
        IntentIntegrator intentIntegrator = IntentIntegrator.forSupportFragment(fragment);
        barcodeView.initializeFromIntent(intentIntegrator.createScanIntent());
        barcodeView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }

            @Override
            public void barcodeResult(BarcodeResult result) {
                if (result == null) {
                    showAlert(R.string.barcode_error);
                } else {
                    // Pausing right after a read stops the same barcode from being decoded again
                    // and again. After 1000 ms the view resumes only if it is still visible. For
                    // example, scan at 0 s and stop at 0.5 s: at 1 s the view is GONE, so it stays
                    // paused.
                    barcodeView.pause();
                    scannedCode = AutoScanEditText.normalizeBarcode(result.getText());
                    searchInput.setText(scannedCode);
                    barcodeView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (barcodeView.getVisibility() == View.VISIBLE) {
                                ensureScannerActive();
                            }
                        }
                    }, 1000);
                }
            }
        });
    }

    public final void setupTaskAdapter() {
        taskRecycler.setAdapter(taskAdapter);
        // Forces a full redraw after the adapter is attached.
        taskAdapter.notifyDataSetChanged();
    }







    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void resetTabs() {
        completedView.setVisibility(View.GONE);
        pendingView.setVisibility(View.GONE);
        // Hides both tab indicators and makes the pending card unclickable. Neither showPendingTab
        // nor showCompletedTab makes it clickable again.
        pendingCard.setClickable(false);
    }

    @Override
    public void showScanShipmentView() {
        // Differs from showScanShipmentButton only in keeping the search icon hidden instead of
        // showing it.
        searchLayout.setVisibility(View.GONE);
        btnScanShipment.setVisibility(View.VISIBLE);
        ivSearch.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyMessage(@NonNull String message) {
        noTaskText.setText(message);
    }

    @Override
    public boolean isSearchInputValid() {
        // An empty box shows the enter-vendor-name dialog and returns false. Whitespace-only text
        // passes, because TextUtils.isEmpty checks only length.
        if (TextUtils.isEmpty(searchInput.getText().toString())) {
            showMessage(context.getString(R.string.please_enter_vendor_name));
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void setPendingCount(int size) {
        pendingCountText.setText(String.valueOf(size));

    }

    @Override
    public void showPendingTab() {
        completedView.setVisibility(View.GONE);
        pendingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSearchView() {
        ivSearch.setVisibility(View.GONE);
        btnScanShipment.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        searchInput.requestFocus();
    }

    @Override
    public void hideCompletedCard() {
        completedCard.setVisibility(View.GONE);
        pendingCard.setVisibility(View.VISIBLE);

    }

    @Override
    public void setCompletedCount(int size) {
        completedCountText.setText(String.valueOf(size));
    }

    @Override
    public void showScanShipmentButton() {
        searchLayout.setVisibility(View.GONE);
        btnScanShipment.setVisibility(View.VISIBLE);
        ivSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTasks(ArrayList<FMTaskModel> list) {
        this.taskList = list;
        // An empty list changes only the stored reference: the rows and visibility from the
        // previous call stay. Showing zero tasks is left to showEmptyState.
        if (list.size() > 0) {
            noTaskText.setVisibility(View.GONE);
            taskRecycler.setVisibility(View.VISIBLE);
            btnScanShipment.setEnabled(true);
            btnStartTrip.setEnabled(true);
            taskAdapter.setTasks(taskList);
            taskAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public String getSearchText() {
        return searchInput.getText().toString();
    }

    @Override
    public void clearSearch() {
        // setText is skipped when the box is already empty, so the fragment's TextWatcher is not
        // triggered for a change that changes nothing.
        if (!TextUtils.isEmpty(searchInput.getText().toString())) searchInput.setText("");
    }

    @Override
    public void showCompletedTab() {
        completedView.setVisibility(View.VISIBLE);
        pendingView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
        taskRecycler.setVisibility(View.GONE);
        noTaskText.setVisibility(View.VISIBLE);
        // Refresh stays enabled while scan and start trip are disabled, so the only action left is
        // fetching again.
        imgRefresh.setEnabled(true);
        btnScanShipment.setEnabled(false);
        btnStartTrip.setEnabled(false);
    }


    public final void ensureScannerActive() {
        // Calls resume only when the view does not report itself activated; otherwise it leaves
        // the scanner as it is. Both startScanning and the post-scan delay go through this check.
        if (!barcodeView.isActivated()) {
            barcodeView.resume();
        }
    }


    /**
     * The parameter is not read: every widget is wired to the fragment field.
     */
    public void bindClickListeners(View.OnClickListener listener) {
        btnScanShipment.setOnClickListener(fragment);
        btnStartTrip.setOnClickListener(fragment);
        imgRefresh.setOnClickListener(fragment);
        btnEndTrip.setOnClickListener(fragment);
        completedCard.setOnClickListener(fragment);
        pendingCard.setOnClickListener(fragment);
        imgVendorSearch.setOnClickListener(fragment);
        imgReset.setOnClickListener(fragment);
        imgStartScan.setOnClickListener(fragment);
        imgStopScan.setOnClickListener(fragment);
        ivSearch.setOnClickListener(fragment);
        searchInput.addTextChangedListener(fragment);
    }

    /**
     * Shows the same single-OK dialog as showMessage, but for a string resource; the scan callback
     * uses it when a result comes back null.
     */
    public void showAlert(@StringRes int errorMessage) {
        DialogHelper.showTwoButtonDialog(context, context.getString(R.string.alert), context.getString(errorMessage), context.getString(R.string.ok), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    dialogInterface.dismiss();
                }
            }
        });
    }



}
