/*
 * Shows one row per child MPS of a single parent AWB in a RecyclerView. Each row repeats the
 * parent's AWB number, origin hub and destination hub from the shared awbModel. Only the shipping
 * ID comes from the child at that position, and the row count follows the items list.
 */
package app.cargo.printsticker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.printSticker.ChildMPSModel;
import com.selterix.unified_new_arch.cargo.printSticker.ParentAWBModel;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public class AwbDetailAdapter extends RecyclerView.Adapter<AwbDetailAdapter.AwbDetailHolder> {

    /**
     * Public and stored by reference, so a caller that changes this list must call a notify method
     * itself for the rows to update.
     */
    public ArrayList<ChildMPSModel> items;
    public final ParentAWBModel awbModel;

    public AwbDetailAdapter(FragmentActivity context, ParentAWBModel parentAWBModel, ArrayList<ChildMPSModel> items) {
        this.awbModel = parentAWBModel;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(AwbDetailHolder holder, int position) {
        // These three values are the same on every row because they come from the parent model,
        // not the child.
        holder.awbNumberText.setText(awbModel.getParentAWB());
        holder.hubText.setText(awbModel.getOriginName());
        holder.destHubText.setText(awbModel.getDestinationHub());
        holder.shippingIdText.setText(items.get(position).getChildMps());
    }

    @Override
    public AwbDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.inscan_awb_detail_list_item, parent, false);
        return new AwbDetailHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AwbDetailHolder extends RecyclerView.ViewHolder {
        public TextView awbNumberText, shippingIdText, hubText, destHubText;

        public AwbDetailHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder here, so binding only has to set text.
            awbNumberText = (TextView) itemView.findViewById(R.id.txt_parent_awb);
            shippingIdText = (TextView) itemView.findViewById(R.id.txt_shipping_id);
            hubText = (TextView) itemView.findViewById(R.id.txt_hub);
            destHubText = (TextView) itemView.findViewById(R.id.txt_dest_hub);
        }
    }
}
