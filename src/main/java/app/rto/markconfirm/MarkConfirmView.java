/*
 * Contract for the mark-confirm presenter: bind views and a task, load reasons, validate the
 * selection, and expose two reason flags.
 */
package app.rto.markconfirm;

import android.view.View;

import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;

public interface MarkConfirmView {
    public void bindViews(View view);

    public void bindTask (FMTaskModel taskModel);

    public void loadReasons();

    public boolean validate();

    boolean isSubReasonRequired();

    boolean isAdditionalInputShown();
}
