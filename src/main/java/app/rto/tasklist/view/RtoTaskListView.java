/*
 * View contract for the RTO task list screen. It covers binding widgets, switching between the
 * pending and completed tabs, search and scan-shipment modes, barcode scanning, progress, counts
 * and the empty state. Callers drive the screen only through these methods.
 */
package app.rto.tasklist.view;

import android.view.View;

import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;

import java.util.ArrayList;

public interface RtoTaskListView {

    void bindViews(View view);
    void showMessage(String message);
    void stopScanning();

    void startScanning(View v);

    void onScanModeChanged(String mode);

    void showProgress();

    void hideProgress();

    void resetTabs();

    void showScanShipmentView();

    void showEmptyMessage(String emptyState);

    boolean isSearchInputValid();

    void setPendingCount(int x);

    void showPendingTab();

    void showSearchView();

    void hideCompletedCard();

    void setCompletedCount(int x);

    void showScanShipmentButton();

    void showTasks(ArrayList<FMTaskModel> list);

    String getSearchText();

    void clearSearch();

    void showCompletedTab();

    void showEmptyState();
}
