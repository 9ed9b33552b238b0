/*
 * Shows a list of bag records in a RecyclerView, one row per NewLHCOModel in the caller's list.
 * onCreateViewHolder inflates each row and wraps it in a BagViewHolder, whose constructor looks up
 * the row's views once. onBindViewHolder then fills them with the trip type, vehicle type name and
 * bag number for that position. The list is held by reference, so the caller must notify the
 * adapter after changing it.
 */
package app.quarofen.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.lhco.models.NewLHCOModel;

import java.util.ArrayList;

public class BagListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<NewLHCOModel> items;

    public BagListAdapter(Activity mActivity, ArrayList<NewLHCOModel> bagData) {
        this.items = bagData;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder only ever returns a BagViewHolder, so this check passes for every row
        // built by this adapter.
        if (holder instanceof BagViewHolder) {

            NewLHCOModel model = items.get(position);


            // bagLayout is one shared field, written by whichever holder was created last. This
            // line shows the layout found in the row being bound instead.
            holder.itemView.findViewById(R.id.ll_bag).setVisibility(View.VISIBLE);

            BagViewHolder bagHolder = (BagViewHolder) holder;
            bagHolder.statusText.setText(model.getTripType());
            bagHolder.typeText.setText(model.getVehicleTypeName());
            // String.valueOf turns a null bag number into the text "null" rather than failing.
            bagHolder.parentBagNoText.setText(String.valueOf(model.getBagNo()));

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bag_list_item, parent, false);

        return new BagViewHolder(view);
    }

    public LinearLayout bagLayout;

    public class BagViewHolder extends RecyclerView.ViewHolder {

        public TextView parentBagNoText, typeText, statusText;

        public BagViewHolder(View itemView) {
            super(itemView);

            bindViews(itemView);
        }

        public final void bindViews(View itemView) {

            bagLayout = itemView.findViewById(R.id.ll_bag);
            parentBagNoText = itemView.findViewById(R.id.tv_parentBagNo);
            typeText = itemView.findViewById(R.id.tv_type);
            statusText = itemView.findViewById(R.id.tv_status);

        }
    }
}
