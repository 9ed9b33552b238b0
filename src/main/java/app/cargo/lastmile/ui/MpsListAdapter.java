/*
 * Shows a list of CargoMpsListModel entries as RecyclerView cells, each with its MPS number, AWB
 * number and a background chosen by the entry's status. onCreateViewHolder inflates the mps_cell
 * layout, and MpsViewHolder looks up the cell's views once. onBindViewHolder then fills those
 * views from the list entry at the bound position. The adapter keeps the caller's list reference
 * and reads its size for the item count.
 */
package app.cargo.lastmile.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoMpsListModel;

import java.util.ArrayList;

/**
 * {@link RecyclerView.Adapter} class to create MPS cells for RecyclerView.
 */
public class MpsListAdapter extends RecyclerView.Adapter<MpsListAdapter.MpsViewHolder> {

    /**
     * Assigned by reference in the constructor, so changes the caller makes to this list are the
     * ones the adapter reads.
     */
    public ArrayList<CargoMpsListModel> mpsList;


    public MpsListAdapter(ArrayList<CargoMpsListModel> mpsList, Context context) {
        this.mpsList = mpsList;
    }



    @Override
    public void onBindViewHolder(MpsViewHolder mpsHolder, int position) {

        CargoMpsListModel mpsDetailModel = mpsList.get(position);
        mpsHolder.mpsNumberText.setText(mpsDetailModel.getMpsNumber());
        mpsHolder.awbNoText.setText(mpsDetailModel.getAwbNumber());

        // Status 1 gets the green background, and any other value gets the arrow background. Both
        // branches set a background because recycled holders keep the one from their last binding.
        if (mpsDetailModel.getStatus() == 1) {
            setGreenBackground(mpsHolder);
        } else {
            setArrowBackground(mpsHolder);
        }
    }

    @Override
    public MpsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the cell itself. The parent is still
        // passed so the cell's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mps_cell, parent, false);
        return new MpsViewHolder(view);
    }

    /**
     * To set background to green.
     *
     * @param mpsHolder View Holder of RecyclerView.
     */
    public final void setGreenBackground(MpsViewHolder mpsHolder) {
        mpsHolder.mpsView.setBackgroundResource(R.drawable.green_bg);
    }

    /**
     * To set background to arrow.
     *
     * @param mpsHolder View Holder of RecyclerView.
     */
    public final void setArrowBackground(MpsViewHolder mpsHolder) {
        mpsHolder.mpsView.setBackgroundResource(R.drawable.arrow_bg);
    }

    @Override
    public int getItemCount() {
        return mpsList.size();
    }

    /**
     * View holder with views for cell.
     */
    public static class MpsViewHolder extends RecyclerView.ViewHolder {

        public TextView mpsNumberText, awbNoText;
        public View mpsView;


        public MpsViewHolder(View view) {
            super(view);
            this.mpsNumberText = (TextView) view.findViewById(R.id.txt_mps_number);
            this.awbNoText = (TextView) view.findViewById(R.id.txt_awb_no);
            this.mpsView = (View) view.findViewById(R.id.view_mps);
        }
    }
}
