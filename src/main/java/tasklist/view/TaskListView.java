/*
 * Contract for the task list screen that the presenter and fragment drive. It covers one list per
 * tab (pending, partial, completed) with counts and tab indicators, a vendor search row with a
 * camera barcode scanner, a progress bar, start and end trip controls, and alert dialogs.
 * initViews binds the contract to an inflated layout and has to come before any other call.
 */
package tasklist.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;

import java.util.ArrayList;

public interface TaskListView {

    void initViews(View rootView);

    void showAlert(String message);

    void stopScanner();

    void startScanner(View view);

    void initScanner(String apiFlow);

    /**
     * Shows a two-button dialog whose positive click goes to the given listener.
     */
    void showDialog(Context mContext, String title, String message, String positiveBtnText, String negativeBtnText, DialogInterface.OnClickListener positiveBtnClickListener);

    void hideEndTripButton();

    void showProgress();

    void hideProgress();

    void hideTabIndicators();

    void hideSearchViews();

    void setNoTaskText(String text);

    /**
     * Returns whether the search text can be used. An implementation may also alert the user when
     * it returns false.
     */
    boolean isSearchValid();

    void setPendingCount(int count);

    void showPendingIndicator();

    void openSearch();

    void showPendingCard();

    void setCompletedCount(int count);

    void closeSearch();

    /**
     * Each show*Tasks call replaces the list on screen with the given one.
     */
    void showPendingTasks(ArrayList<FMTaskModel> taskList);

    String getSearchText();

    void clearSearchText();

    void showCompletedIndicator();

    void showNoTasks();

    void showOnlyPendingCard();

    void showPartialTasks(ArrayList<FMTaskModel> partialTaskList);

    void showEndTrip();

    void setPartialCount(int count);

    void showCompletedTasks(ArrayList<FMTaskModel> completedTaskList);

    void hideBottomLayout();

    void showPartialIndicator();
}
