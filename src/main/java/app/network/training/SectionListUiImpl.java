package app.network.training;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import app.helpers.AppUtils;

/**
 * The section list screen: the sections with their progress, an empty text when there are none,
 * and the button that finishes (new SR) or leaves the training.
 */
public class SectionListUiImpl implements SectionListUi {
    public RecyclerView recyclerView;
    public TextView emptyText;
    public Button actionButton;

    @Override
    public void bindViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_sections);
        emptyText = rootView.findViewById(R.id.txt_no_sections);
        actionButton = rootView.findViewById(R.id.btn_sections_action);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
    }

    @Override
    public void showSections(Context context, SectionData data) {
        boolean empty = data == null || data.sections == null || data.sections.isEmpty();
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            return;
        }
        // A new SR must finish every section; the finish button shows once all quizzes are done.
        boolean allCompleted = true;
        for (SectionModel section : data.sections) {
            allCompleted &= section.isQuizCompleted();
        }
        boolean newSr = AppUtils.isNewSr(context);
        actionButton.setText(newSr ? R.string.lms_finish_training : R.string.lms_exit_training);
        actionButton.setVisibility(!newSr || allCompleted ? View.VISIBLE : View.GONE);
        recyclerView.setAdapter(new SectionListAdapter(data.sections, false));
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        actionButton.setOnClickListener(clickListener);
    }
}
