/*
 * Shows paper bag details, one row per GalraVoModel in the caller's list, with rows inflated from
 * paper_bag_details_list_item. Each bind writes five model values into the row's text views after
 * a leading space or a ": " prefix. getItemCount follows the size of the list.
 */
package app.veldafen.adapters;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.galraVo.models.GalraVoModel;

import java.util.ArrayList;

public class PaperBagDetailsAdapter extends RecyclerView.Adapter<PaperBagDetailsAdapter.PaperBagViewHolder> {

    public final ArrayList<GalraVoModel> bagList;

    /**
     * Overwritten on every bind, so it holds the bag of the most recently bound row, which need
     * not be on screen or chosen by the user.
     */
    public GalraVoModel currentBag;

    public PaperBagDetailsAdapter(Activity context, ArrayList<GalraVoModel> bagList, String listType, Handler handler) {

        this.bagList = bagList;
    }

    @Override
    public PaperBagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paper_bag_details_list_item,
                parent,
                false);
        return new PaperBagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PaperBagViewHolder holder, int position) {
        currentBag = bagList.get(position);
        // String concatenation renders a null getter result as the text null after the prefix.
        holder.paperBagNoView.setText(" " + currentBag.getPlsBagNo());
        holder.parentAwbView.setText(": " + currentBag.getBagNo());
        holder.mpsCountView.setText(": " + currentBag.getMpsCount());
        holder.weightView.setText(" " + currentBag.getWeight());
        holder.statusView.setText(" " + currentBag.getStatus());

    }

    @Override
    public int getItemCount() {
        return bagList.size();
    }

    /**
     * Finds the five text views once per holder, so binding only sets text.
     */
    public class PaperBagViewHolder extends RecyclerView.ViewHolder {
        public TextView paperBagNoView, mpsCountView, parentAwbView, weightView, statusView;

        public PaperBagViewHolder(View itemView) {
            super(itemView);

            paperBagNoView = itemView.findViewById(R.id.tv_paper_bag_no);
            mpsCountView = itemView.findViewById(R.id.tv_mps_count);
            parentAwbView = itemView.findViewById(R.id.tv_parent_awb);
            weightView = itemView.findViewById(R.id.tv_weight);
            statusView = itemView.findViewById(R.id.tv_status);
        }
    }
}
