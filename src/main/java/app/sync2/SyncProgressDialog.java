/*
 * Shows the progress of a sync run as counts of total, completed, pending and failed items, split
 * into first-mile pickups, last-mile shipments and files. The caller injects a SyncManager and a
 * MutableLiveData<ImageQueue> through setData before the view is created. Each queue emission
 * recomputes the counts from the manager and the queue's items, resets a red header with a
 * spinner, and switches to a green header with the Done button once nothing is unsynced. Done and
 * Retry both dismiss the dialog, Retry also restarting the sync, while showDoneState and
 * showRetryState let outside code switch the buttons directly.
 */
package app.sync2;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.helpers.CommonUtils;

import com.selterix.unified_new_arch.R;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

public class SyncProgressDialog extends DialogFragment {

    public ProgressBar progressBar;
    public LinearLayout topLayout;
    public TextView syncingLabel;
    public TextView doneButton;
    public TextView retryButton;
    public TextView failedCountView;

    public TextView totalCountView;
    public TextView completedCountView;
    public TextView pendingCountView;
    public TextView pickupPendingView, pickupCompletedView, shipmentCompletedView, shipmentPendingView;
    public TextView imagesCompletedView, imagesPendingView;
    public DisplayMetrics displayMetrics;
    /**
     * Captured in onCreate so onResume can size the window; a 1080 px wide screen gives 1080 * 6 /
     * 7 = 925 px with integer division.
     */
    public int screenWidth;

    public SyncManager syncManager;
    public MutableLiveData<ImageQueue> syncListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // Without arguments or without the "fullScreen" flag the dialog keeps its default style.
        boolean isFullscreen = getArguments() != null && getArguments().getBoolean("fullScreen", false);
        if (isFullscreen) {
            // The style is set in onCreate because it has to be in place before the dialog is
            // built; 0 is DialogFragment.STYLE_NORMAL.
            setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_sync_dialog, container, false);
    }

    // Inject the sync manager and the LiveData to observe
    public void setData(SyncManager manager, MutableLiveData<ImageQueue> lifecycle) {
        // Both values must be set before onViewCreated runs, since its observer and click listeners
        // dereference them.
        this.syncManager = manager;
        this.syncListener = lifecycle;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The width is applied again on every resume, and the height wraps the content.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(screenWidth * 6 / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Recreated by the framework (rotation, restore), the dialog has lost what setData gave
        // it, so it closes instead of failing.
        if (syncListener == null) {
            dismiss();
            return;
        }

        bindViews(view);
        setupClickListeners();

        // Observe queue changes
        syncListener.observe(this, imageQueue -> {
            // The synced and error counts come from the manager, while the total and pending
            // figures use the list carried by this emission.
            float synced = syncManager.getSyncedItems().size();
            float errors = syncManager.getErrorItems().size();
            ArrayList<SyncItem> list = imageQueue.getItems();
            refreshCounts(synced, errors, list);
            updatePickupCounts();

            // Each emission first puts the header back to red with a fresh spinner, and
            // showSyncComplete then overrides it with green only when nothing is unsynced.
            topLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.md_red_300));
            Drawable wave = new com.github.ybq.android.spinkit.style.Wave();
            progressBar.setIndeterminateDrawable(wave);
            progressBar.setVisibility(View.VISIBLE);
            showSyncComplete();
        });
    }

    /**
     * Has to run before setupClickListeners and any count update, since those use the fields
     * assigned here; Done and Retry start hidden.
     */
    public final void bindViews(View view) {
        progressBar = view.findViewById(R.id.spin_kit);
        TextView tvTitle = view.findViewById(R.id.tvUploading);
        Button btnDismiss = view.findViewById(R.id.button);
        TextView tvShipOrPickId = view.findViewById(R.id.tvShipOrPickId);

        TextView labelTotal = view.findViewById(R.id.tvLabelTotalEntities);
        totalCountView = view.findViewById(R.id.tvTotalEntitiesCount);

        TextView labelCompleted = view.findViewById(R.id.tvLabelCompleted);
        completedCountView = view.findViewById(R.id.tvCompletedCount);

        TextView labelPending = view.findViewById(R.id.tvLabelPending);
        pendingCountView = view.findViewById(R.id.tvPendingCount);


        pickupPendingView = view.findViewById(R.id.tvPickupPendingCount);
        pickupCompletedView = view.findViewById(R.id.tvPickupCompletedCount);
        shipmentCompletedView = view.findViewById(R.id.tvShipmentCompletedCount);
        shipmentPendingView = view.findViewById(R.id.tvShipmentPendingCount);

        imagesCompletedView = view.findViewById(R.id.tvImagesCompletedCount);
        imagesPendingView = view.findViewById(R.id.tvImagesPendingCount);

        syncingLabel = view.findViewById(R.id.tvLabelSyncing);

        TextView tvBufferCount = view.findViewById(R.id.tvProgressPercent);
        ImageView ivCurrentImage = view.findViewById(R.id.ivCurrentUploadingImage);

        doneButton = view.findViewById(R.id.btnDone);
        doneButton.setVisibility(View.GONE);
        retryButton = view.findViewById(R.id.btnRetry);
        retryButton.setVisibility(View.GONE);

        failedCountView = view.findViewById(R.id.tvFailCount);
        topLayout = view.findViewById(R.id.llTop);
    }

    public final void setupClickListeners(
    ) {
        doneButton.setOnClickListener(v -> {
            // When the manager has no pending items, confirmClearAll runs with the activity before
            // the dialog closes; otherwise Done only closes it.
            if(syncManager.getPendingItems().size() == 0){
                CommonUtils.confirmClearAll(getActivity());
            }
            dismiss();
        });

        retryButton.setOnClickListener(v -> {
            // The dialog closes first, then the manager is asked to start syncing again with the
            // activity.
            dismiss();
            syncManager.startSync(getActivity(),true);
        });
    }

    public final void showSyncComplete() {
        // While any item is unsynced the red progress state is left as it is; otherwise the toast
        // shows on every emission that reaches this check.
        if(syncManager.getUnsyncedItems().size()!=0){
            return;
        }
        else{
            showAllSyncedToast();
        }
        progressBar.setVisibility(View.GONE);
        topLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.md_green_300));
        syncingLabel.setText("All Data Synced");
        doneButton.setVisibility(View.VISIBLE);
    }

    // Refresh counts based on sync status
    public final void refreshCounts(float synced, float errors, ArrayList<SyncItem> items) {
        // Counts below ten get a leading zero, so 7 shows as "07" and 12 as "12".
        totalCountView.setText(items.size()<10 ? "0"+items.size():items.size()+"" );
        completedCountView.setText((int)synced<10 ? "0"+(int)synced:(int)synced+"" );
        // Pending is total minus synced minus errors; for 15 items, 9 synced and 2 errors that
        // gives 4, shown as "04".
        int pending =(int)( items.size() - synced-errors);
        pendingCountView.setText(  pending<10 ? "0"+pending : pending+"");

        pickupCompletedView.setText(syncManager.getSyncedFirstMile().size()<10 ? "0"+syncManager.getSyncedFirstMile().size():syncManager.getSyncedFirstMile().size()+"");
        shipmentCompletedView.setText(syncManager.getSyncedLastMile().size()<10 ? "0"+syncManager.getSyncedLastMile().size():syncManager.getSyncedLastMile().size()+"");

        imagesCompletedView.setText(syncManager.getSyncedFiles().size()<10 ? "0"+syncManager.getSyncedFiles().size():syncManager.getSyncedFiles().size()+"");

        // The failed count comes from countErrors(), not from the errors value passed in.
        failedCountView.setText(syncManager.countErrors() < 10 ?"0" + syncManager.countErrors() : syncManager.countErrors() + "");

    }

    public final void updatePickupCounts() {
        // The pending pickup and shipment views show the sizes of the manager's completed
        // first-mile and last-mile lists, and the images view shows its unsynced files.
        pickupPendingView.setText(syncManager.getCompletedFirstMile().size() < 10 ? "0" + syncManager.getCompletedFirstMile().size() : syncManager.getCompletedFirstMile().size() + "");
        shipmentPendingView.setText(syncManager.getCompletedLastMile().size() < 10 ? "0" + syncManager.getCompletedLastMile().size() : syncManager.getCompletedLastMile().size() + "");
        imagesPendingView.setText(syncManager.getUnsyncedFiles().size() < 10 ? "0" + syncManager.getUnsyncedFiles().size() : syncManager.getUnsyncedFiles().size() + "");
    }

    // State control
    public void showDoneState() {
        // Before bindViews has run, progressBar is null and this does nothing; the other views are
        // bound in the same pass.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
        }
    }

    public void showRetryState() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            Drawable wave = new com.github.ybq.android.spinkit.style.Wave();
            progressBar.setIndeterminateDrawable(wave);
            doneButton.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
            // Only the header colour needs a context, so the button changes above still apply
            // without one.
            if(getContext() != null && getContext().getResources() != null)
            topLayout.setBackgroundColor(getContext().getResources().getColor(R.color.md_red_300));
        }
    }

    public final void showAllSyncedToast() {
        Toast.makeText(getActivity(), getResources().getString(R.string.all_shipments_synced_message), Toast.LENGTH_SHORT).show();
    }






}
