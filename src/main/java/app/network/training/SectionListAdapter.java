/*
 * Shows each cached section as a card with its position number, banner, completion tick and course
 * progress. Tapping a card opens its course list unless a lock applies. With lockExpiredSections,
 * every section whose quiz is not completed is blocked. In sequential mode, a section opens only
 * after the one above it is completed.
 */
package app.network.training;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;

import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.lms.course.CourseListFragment;
import app.ui2.FragmentHelper;

import java.util.ArrayList;
import java.util.Locale;

public class SectionListAdapter extends RecyclerView.Adapter<SectionListAdapter.SectionViewHolder> {
    public final ArrayList<SectionModel> sections;
    public final boolean lockExpiredSections;

    public SectionListAdapter(ArrayList<SectionModel> sections, boolean lockExpiredSections) {
        this.sections = sections;
        this.lockExpiredSections = lockExpiredSections;
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public final ImageView bannerImage;
        public final ImageView completedIcon;
        public final TextView nameText, indexText;
        public final ProgressBar progressBar;

        public SectionViewHolder(View view) {
            super(view);
            bannerImage = view.findViewById(R.id.imgSectionBanner);
            completedIcon = view.findViewById(R.id.imgCompleted);
            nameText = view.findViewById(R.id.txtSectionName);
            indexText = view.findViewById(R.id.txtIndex);
            progressBar = view.findViewById(R.id.progressSection);
        }
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tutorial_training_courses, parent, false));
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        SectionModel section = sections.get(position);
        holder.nameText.setText(section.sectionName);
        // The shown index is 1-based and formatted with Locale.US so the digits never follow the
        // device locale.
        holder.indexText.setText(String.format(Locale.US, "%d", position + 1));
        holder.completedIcon.setVisibility(section.isQuizCompleted() ? View.VISIBLE : View.GONE);

        Context context = holder.itemView.getContext();
        // Picasso loads the thumbnail asynchronously into the banner view.
        Picasso.with(context).load(section.thumbnailUrl).into(holder.bannerImage);
        // Integer percentage of completed courses, e.g. 3 of 4 gives 300 / 4 = 75; courseCount is
        // positive for lists built by SectionDao.getSections.
        holder.progressBar.setProgress((section.progress * 100 )/ section.courseCount);
        holder.itemView.setOnClickListener(v -> {
            // This lock is checked before the sequence rule, so an expired list shows the expired
            // message even for the first section.
            if(lockExpiredSections && !section.isQuizCompleted()) {
                DialogHelper.showSingleButtonDialog(context, context.getString(R.string.Error), context.getString(R.string.section_duration_expired),
                        context.getString(R.string.ok), null, null);
                return;
            }
            // Sequential mode depends on list order matching sec_sequence_no, as getSections
            // returns it; the first row has no predecessor to check.
            if(AppUtils.isNewSr(context) && position > 0 && !sections.get(position - 1).isQuizCompleted()) {
                DialogHelper.showSingleButtonDialog(context, context.getString(R.string.Error), context.getString(R.string.lms_prev_section_pending),
                        context.getString(R.string.ok), null, null);
                return;
            }

            // The item view's context must be an AppCompatActivity for this cast to work.
            FragmentHelper.replaceFragment(((AppCompatActivity)context).getSupportFragmentManager(), R.id.frame_training_content,
                    CourseListFragment.newInstance(section.sectionId, section.scheduleId, section.sectionName, section.isQuizCompleted()), true);
        });
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

}
