/*
 * Operations of the mark-confirm screen: binding views, loading and validating reasons, showing
 * task details and reporting which attachments are required.
 */
package app.rto.markconfirm2;

import android.view.View;

import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;

public interface MarkConfirmContract {
    boolean validateReason();
    boolean isNoteRequired();
    boolean isImageRequired();
    void initViews(View view);
    void loadReasons(FMTaskModel taskModel);
    void showTaskDetails(FMTaskModel taskModel);
}
