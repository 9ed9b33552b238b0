package app.veldafen.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.galraVo.models.InScanModel;

import java.util.ArrayList;

/**
 * The pending or in-scanned bags of a vehicle being scanned in, one row each: bag number and
 * status.
 */
public class InScanBagAdapter extends RecyclerView.Adapter<InScanBagAdapter.BagHolder> {

    private final ArrayList<InScanModel> bags;

    public InScanBagAdapter(ArrayList<InScanModel> bags) {
        this.bags = bags;
    }

    @Override
    public BagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BagHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_center_scan_in_bag, parent, false));
    }

    @Override
    public void onBindViewHolder(BagHolder holder, int position) {
        holder.bagNoText.setText(bags.get(position).getBagNo());
        holder.statusText.setText(bags.get(position).getStatus());
    }

    @Override
    public int getItemCount() {
        return bags.size();
    }

    public static class BagHolder extends RecyclerView.ViewHolder {
        public final TextView bagNoText, statusText;

        public BagHolder(View itemView) {
            super(itemView);
            bagNoText = itemView.findViewById(R.id.tv_center_bag_no);
            statusText = itemView.findViewById(R.id.tv_center_bag_status);
        }
    }
}
