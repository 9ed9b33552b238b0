/*
 * Backs the task list screen with the widgets of a fragment's layout. initViews must run first: it
 * looks up every widget, builds one TaskListAdapter shared by all three recyclers and routes all
 * clicks and search edits to the fragment. showPendingTasks, showPartialTasks and
 * showCompletedTasks each store their list in tasks, feed it to the shared adapter and show only
 * their own recycler. Swipe handling through an ItemTouchHelper exists only while the
 * completed-task preference is unset. An embedded camera scanner fills the search field with each
 * normalized code and waits one second before reading again.
 */
package tasklist.view;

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

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fm.urls.PrefsHelper;
import app.helpers.DialogHelper;
import app.swipe.SwipeCallback;
import app.task.list.adapter.TaskListAdapter;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.taskList.TaskListFragment;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.ArrayList;
import java.util.List;

import pda.view.AutoScanEditText;

public class TaskListViewImpl  implements TaskListView {
    /**
     * Three recyclers, one per tab, all sharing the single adapter below.
     */
    public RecyclerView taskListRecycler,partialTaskRecycler,completedTaskRecycler;
    public ProgressBar progressBar;
    public Button scanShipmentButton, startTripButton;
    public Button endTripButton;
    public ImageView refreshImage, searchImage,vendorSearchImage, startScanShipmentImage, stopScanShipmentImage, resetImage;
    public TextView pendingCountText, noPickupText,partialCountText,completedCountText;
    public TaskListFragment fragment;
    public TaskListAdapter adapter;
    public ConstraintLayout bottomLayout;
    public View partialView, completedView, pendingView;
    public CardView partialCard, completedCard, pendingCard;
    public LinearLayout searchLayout;
    public ItemTouchHelper itemTouchHelper;
    public ItemTouchHelper.Callback swipeCallback;
    public AutoCompleteTextView searchEdit;
    public DecoratedBarcodeView barcodeScanner;
    /**
     * Last barcode read by the camera scanner, after normalization.
     */
    public String scannedCode;
    public Context context;
    /**
     * List passed to the most recent show*Tasks call; the same reference is handed to the adapter.
     */
    public ArrayList<FMTaskModel> tasks = new ArrayList<>();
    /**
     * Passed to every adapter.setTaskList call; nothing in this class changes it from 0.
     */
    public int filterMode = 0;

    /**
     * The context supplies preferences, strings, dialogs and layout managers; the fragment
     * receives all clicks and search text changes.
     */
    public TaskListViewImpl(TaskListFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void initViews(View rootView) {
        taskListRecycler = rootView.findViewById(R.id.rvTaskList);
        partialTaskRecycler = rootView.findViewById(R.id.rvPartialTaskList);
        completedTaskRecycler = rootView.findViewById(R.id.rvCompletedTaskList);
        progressBar = rootView.findViewById(R.id.progressBarTaskList);
        completedCountText = rootView.findViewById(R.id.txt_completed_task);
        pendingCountText = rootView.findViewById(R.id.txt_pending_task);
        partialCountText = rootView.findViewById(R.id.txt_partial_task);
        noPickupText = rootView.findViewById(R.id.tvNoPickupTask);
        refreshImage = rootView.findViewById(R.id.imgRefresh);
        scanShipmentButton = rootView.findViewById(R.id.btnScanShipment);
        startTripButton = rootView.findViewById(R.id.btnStartTrip);
        ConstraintLayout parentLayout = rootView.findViewById(R.id.parentLayoutTaskLists);

        endTripButton = rootView.findViewById(R.id.btnEndTrip);
        bottomLayout = rootView.findViewById(R.id.clBottom);
        LinearLayout completedTaskLayout = rootView.findViewById(R.id.llCompletetask);
        LinearLayout pendingTaskLayout = rootView.findViewById(R.id.llPending);
        LinearLayout partialTaskLayout = rootView.findViewById(R.id.llPartial);
        completedCard = rootView.findViewById(R.id.cvCompletedTask);
        pendingCard = rootView.findViewById(R.id.cvPendingTask);
        partialCard = rootView.findViewById(R.id.cvPartialTask);
        completedView = rootView.findViewById(R.id.viewCompleted);
        pendingView = rootView.findViewById(R.id.viewPending);
        partialView = rootView.findViewById(R.id.viewPartial);
        // The adapter must exist before setupItemTouchHelper, which wraps it in the SwipeCallback.
        // That helper also reads taskListRecycler's animator, which is why the recycler lookup
        // comes first.
        adapter = new TaskListAdapter(context);
        setupItemTouchHelper();
        // Each recycler gets a vertical list layout here; adapters are attached only when a list
        // is shown.
        taskListRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        partialTaskRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        completedTaskRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));


        searchEdit=rootView.findViewById(R.id.edtSearch);
        vendorSearchImage = rootView.findViewById(R.id.imgSearchVendorAddressShipment);
        resetImage = rootView.findViewById(R.id.imgReset);

        startScanShipmentImage = rootView.findViewById(R.id.imgStartScan);
        stopScanShipmentImage = rootView.findViewById(R.id.imgStopScan);

        LinearLayout searchScanLayout = rootView.findViewById(R.id.llSearchScan);
        searchLayout = rootView.findViewById(R.id.llSearch);
        barcodeScanner = rootView.findViewById(R.id.barcodeScannerSearch);
        searchImage = rootView.findViewById(R.id.ivSearch);

        // Listeners are set only after every widget is found, because setClickListeners uses views
        // from both the earlier and later lookups.
        setClickListeners((View.OnClickListener) fragment);
        // The screen starts with the search row hidden and the search icon and scan button
        // showing.
        closeSearch();

    }

    @Override
    public void showAlert(String message) {
         // A null message is shown as the text "null" because of String.valueOf. The dialog has
         // only an OK button, which dismisses it.
         DialogHelper.showTwoButtonDialog(context, context.getString(R.string.alert), String.valueOf(message), context.getString(R.string.ok), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void stopScanner() {
        // The camera is paused before the preview is hidden, and the start icon replaces the stop
        // icon.
        barcodeScanner.pause();
        barcodeScanner.setVisibility(View.GONE);
        startScanShipmentImage.setVisibility(View.VISIBLE);
        stopScanShipmentImage.setVisibility(View.GONE);
    }

    @Override
    public void startScanner(View v) {
        // The camera resumes and the icons swap. The soft keyboard for v's window is then hidden,
        // so v must be attached to a window, and the preview is shown.
        resumeBarcodeScanner();
        startScanShipmentImage.setVisibility(View.GONE);
        stopScanShipmentImage.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        barcodeScanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void initScanner(String apiFlow) {
        // Only "CameraScanner" sets up the scanner; any other value leaves it uninitialized. A
        // null apiFlow throws, as a switch on a null String does.
        switch (apiFlow) {
            case "CameraScanner":
                setupCameraScanner();
                break;
        }
    }

    @Override
    public void showDialog(Context mContext, String title, String message, String positiveBtnText, String negativeBtnText, DialogInterface.OnClickListener positiveBtnClickListener) {
        // Without a context, no dialog is shown and the call returns.
        if (mContext == null) {
            return;
        }

        // The dialog cannot be cancelled by back press or outside touch. It closes only through
        // its buttons; the negative one has no listener and simply dismisses.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mContext);

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(positiveBtnText, positiveBtnClickListener);
        builder.setNegativeButton(negativeBtnText, null);
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void hideEndTripButton() {
        endTripButton.setVisibility(View.GONE);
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
    public void hideTabIndicators() {
        completedView.setVisibility(View.GONE);
        pendingView.setVisibility(View.GONE);
        partialView.setVisibility(View.GONE);

        // The pending card also stops taking clicks; this method does not hide the cards
        // themselves.
        pendingCard.setClickable(false);
    }

    @Override
    public void hideSearchViews() {
        searchLayout.setVisibility(View.GONE);
        scanShipmentButton.setVisibility(View.VISIBLE);
        searchImage.setVisibility(View.GONE);
    }

    @Override
    public void setNoTaskText(String text) {
        noPickupText.setText(text);
    }

    @Override
    public boolean isSearchValid() {
        // Empty text shows an alert asking for a vendor name and returns false; whitespace-only
        // text counts as valid.
        if (TextUtils.isEmpty(searchEdit.getText().toString())) {
            showAlert(context.getString(R.string.please_enter_vendor_name));
            return false;
        }
        return true;
    }


    @Override
    public void setPendingCount(int count) {
        pendingCountText.setText(String.valueOf(count));
    }

    @Override
    public void showPendingIndicator() {
        completedView.setVisibility(View.GONE);
        pendingView.setVisibility(View.VISIBLE);
        partialView.setVisibility(View.GONE);
    }

    @Override
    public void openSearch() {
        searchImage.setVisibility(View.GONE);
        scanShipmentButton.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        searchEdit.requestFocus();
    }

    @Override
    public void showPendingCard() {
        completedCard.setVisibility(View.GONE);
        pendingCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCompletedCount(int count) {
        completedCountText.setText(String.valueOf(count));
    }

    @Override
    public void closeSearch() {
        searchLayout.setVisibility(View.GONE);
        scanShipmentButton.setVisibility(View.VISIBLE);
        searchImage.setVisibility(View.VISIBLE);
        searchEdit.clearFocus();
    }

    @Override
    public void showPendingTasks(ArrayList<FMTaskModel> taskList) {
        this.tasks = taskList;
        // For an empty list, only the partial and completed recyclers are hidden. taskListRecycler
        // and the no-task text keep their visibility, and showNoTasks is the method that switches
        // those.
        if (taskList.size() > 0) {
            noPickupText.setVisibility(View.GONE);
            taskListRecycler.setVisibility(View.VISIBLE);
            completedTaskRecycler.setVisibility(View.GONE);
            partialTaskRecycler.setVisibility(View.GONE);

            scanShipmentButton.setEnabled(true);

            // Start trip is enabled only while the completed-task preference is unset. It is never
            // disabled here, so it keeps any earlier enabled state.
            if (!PrefsHelper.isCompletedTask(context)) {
                startTripButton.setEnabled(true);
            }

            if (PrefsHelper.isCompletedTask(context) && PrefsHelper.isPartialTask(context)) {
                partialTaskRecycler.setVisibility(View.GONE);
                completedTaskRecycler.setVisibility(View.GONE);

            }
            // This attaches the adapter, and the swipe helper if there is one, to the pending
            // recycler before the new list is pushed into the adapter.
            attachItemTouchHelper();
            adapter.setTaskList(tasks, filterMode, false);
            adapter.notifyDataSetChanged();
        } else {
            partialTaskRecycler.setVisibility(View.GONE);
            completedTaskRecycler.setVisibility(View.GONE);
        }

    }

    public final void setupCameraScanner() {
        // The IntentIntegrator built for the fragment only supplies a scan intent, which
        // configures the embedded view; no separate scan activity is started.
        com.google.zxing.integration.android.IntentIntegrator mScanner = com.google.zxing.integration.android.IntentIntegrator.forSupportFragment(fragment);
        barcodeScanner.initializeFromIntent(mScanner.createScanIntent());
        barcodeScanner.decodeContinuous(new com.journeyapps.barcodescanner.BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // A null result shows the barcode error alert and leaves the camera running.
                if (result == null) {
                    showErrorDialog(R.string.barcode_error);
                    return;
                }
                // Decoding is paused so the same code is not read again. Setting the search text
                // triggers the fragment's text watcher registered in setClickListeners.
                barcodeScanner.pause();
                scannedCode = AutoScanEditText.normalizeBarcode(result.getText());
                searchEdit.setText(scannedCode);
                barcodeScanner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After 1000 ms the camera resumes only if the preview is still visible,
                        // so a stopScanner call during the wait is not undone.
                        if (barcodeScanner.getVisibility() == View.VISIBLE) {
                            resumeBarcodeScanner();
                        }
                    }
                }, 1000L);
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
                //do nothing here
            }
        });
    }


    /**
     * Called on every pending-list refresh. The setup is lazy, so the preference is checked again
     * each time no helper exists yet.
     */
    public final void attachItemTouchHelper() {
        if (itemTouchHelper == null) {
            setupItemTouchHelper();
        }
        // If the completed-task flag is set, itemTouchHelper stays null here and no helper is
        // attached.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(taskListRecycler);
        }
        // The adapter is attached even when no swipe helper exists.
        taskListRecycler.setAdapter(adapter);
    }

    public final void setupItemTouchHelper() {
        // With the completed-task preference set, no swipe callback or helper is created and
        // itemTouchHelper stays null.
        if (!PrefsHelper.isCompletedTask(context)) {
            swipeCallback = new SwipeCallback(adapter);
            // One helper is reused for every recycler. Attaching it to another recycler detaches
            // it from the previous one, so swipe works only on the list that last attached it.
            itemTouchHelper = new ItemTouchHelper(swipeCallback);
            ((SimpleItemAnimator) taskListRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }


    /**
     * The scanner resumes only when the view is not already activated.
     */
    public final void resumeBarcodeScanner() {
        if (!barcodeScanner.isActivated()) {
            barcodeScanner.resume();
        }
    }


    public void setClickListeners(View.OnClickListener listener) {
        // the fragment handles every click and the search text changes
        scanShipmentButton.setOnClickListener(fragment);
        startTripButton.setOnClickListener(fragment);
        refreshImage.setOnClickListener(fragment);
        endTripButton.setOnClickListener(fragment);
        completedCard.setOnClickListener(fragment);
        pendingCard.setOnClickListener(fragment);
        partialCard.setOnClickListener(fragment);
        vendorSearchImage.setOnClickListener(fragment);
        resetImage.setOnClickListener(fragment);
        startScanShipmentImage.setOnClickListener(fragment);
        stopScanShipmentImage.setOnClickListener(fragment);
        searchImage.setOnClickListener(fragment);
        // The fragment is notified of every text change, including those made by the scanner and
        // by clearSearchText.
        searchEdit.addTextChangedListener(fragment);
    }

    /**
     * Takes a string resource id instead of text; otherwise it shows the same OK-only alert as
     * showAlert.
     */
    public void showErrorDialog(final int errorMsgId) {
        DialogHelper.showTwoButtonDialog(context, context.getString(R.string.alert), context.getString(errorMsgId), context.getString(R.string.ok), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void setPartialCount(int count) {
        partialCountText.setText(String.valueOf(count));
    }


    @Override
    public void showPartialTasks(ArrayList<FMTaskModel> partialTaskList) {
        this.tasks = partialTaskList;
        // This works like showPendingTasks but on partialTaskRecycler. For an empty list, the
        // partial recycler and the no-task text keep their current visibility.
        if (partialTaskList.size() > 0) {
            noPickupText.setVisibility(View.GONE);
            taskListRecycler.setVisibility(View.GONE);
            completedTaskRecycler.setVisibility(View.GONE);
            partialTaskRecycler.setVisibility(View.VISIBLE);

            scanShipmentButton.setEnabled(true);

            if (!PrefsHelper.isCompletedTask(context)) {
                startTripButton.setEnabled(true);
            }

            if (PrefsHelper.isPendingTask(context) && PrefsHelper.isCompletedTask(context)) {
                taskListRecycler.setVisibility(View.GONE);
                completedTaskRecycler.setVisibility(View.GONE);
            }

            // The shared swipe helper moves from the pending recycler to this one when it exists.
            if (itemTouchHelper == null) {
                setupItemTouchHelper();
            }
            if (itemTouchHelper != null) {
                itemTouchHelper.attachToRecyclerView(partialTaskRecycler);
            }
            // The adapter is attached before it receives the list, and the same adapter instance
            // also backs the other two recyclers.
            partialTaskRecycler.setAdapter(adapter);
            adapter.setTaskList(tasks, filterMode, false);
            adapter.notifyDataSetChanged();
        } else {
            taskListRecycler.setVisibility(View.GONE);
            completedTaskRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCompletedTasks(ArrayList<FMTaskModel> completedTaskList) {
        this.tasks = completedTaskList;
        // The completed list attaches no swipe helper and never enables start trip. The helper
        // stays on whichever recycler last had it.
        if (completedTaskList.size() > 0) {
            noPickupText.setVisibility(View.GONE);
            taskListRecycler.setVisibility(View.GONE);
            completedTaskRecycler.setVisibility(View.VISIBLE);
            partialTaskRecycler.setVisibility(View.GONE);

            scanShipmentButton.setEnabled(true);
            // Both partial and completed recyclers are already hidden at this point, so this block
            // changes nothing visible.
            if (PrefsHelper.isPendingTask(context) && PrefsHelper.isPartialTask(context)) {
                taskListRecycler.setVisibility(View.GONE);
                partialTaskRecycler.setVisibility(View.GONE);
            }

            completedTaskRecycler.setAdapter(adapter);
            adapter.setTaskList(tasks, filterMode, false);
            adapter.notifyDataSetChanged();
        } else {
            taskListRecycler.setVisibility(View.GONE);
            partialTaskRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideBottomLayout() {
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void showPartialIndicator() {
        partialView.setVisibility(View.VISIBLE);
        pendingView.setVisibility(View.GONE);
        completedView.setVisibility(View.GONE);

    }

    @Override
    public void showCompletedIndicator() {
        completedView.setVisibility(View.VISIBLE);
        pendingView.setVisibility(View.GONE);
        partialView.setVisibility(View.GONE);
    }

    @Override
    public void showNoTasks() {
        // Only the pending recycler is hidden; partial and completed recyclers keep their state.
        // Refresh stays usable while scan and start trip are disabled.
        taskListRecycler.setVisibility(View.GONE);
        noPickupText.setVisibility(View.VISIBLE);

        refreshImage.setEnabled(true);
        scanShipmentButton.setEnabled(false);
        startTripButton.setEnabled(false);
    }

    @Override
    public void showOnlyPendingCard() {
        // Unlike showPendingCard, this also hides the partial card.
        completedCard.setVisibility(View.GONE);
        pendingCard.setVisibility(View.VISIBLE);
        partialCard.setVisibility(View.GONE);
    }

    @Override
    public void showEndTrip() {
    // Showing end trip makes the bottom layout visible and hides start trip, so only one of the
    // two trip buttons shows.
    bottomLayout.setVisibility(View.VISIBLE);
    endTripButton.setVisibility(View.VISIBLE);
    startTripButton.setVisibility(View.GONE);

    }

    @Override
    public String getSearchText() {
        // Returns the raw text without trimming.
        return searchEdit.getText().toString();
    }


    @Override
    public void clearSearchText() {
        // The field is cleared only when it has text, so an already empty field does not fire the
        // fragment's text watcher again.
        if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
            searchEdit.setText("");
        }
    }
}
