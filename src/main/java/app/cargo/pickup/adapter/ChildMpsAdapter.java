/*
 * Lists the detail entries of one cargo parent as RecyclerView rows, each showing four text
 * fields. The list is held by reference and read by position on every bind, so callers must notify
 * the adapter after changing it. The entries are the PrintParentMPSDetailModel objects that
 * CargoParentMpsListRequest builds from each parent's detail array.
 */
package app.cargo.pickup.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.cargopickup.models.PrintParentMPSDetailModel;

import java.util.ArrayList;

public class ChildMpsAdapter extends RecyclerView.Adapter<ChildMpsAdapter.ChildMpsViewHolder> {



    public ArrayList<PrintParentMPSDetailModel> printDetails;

    public  ChildMpsAdapter( ArrayList<PrintParentMPSDetailModel> printDetails){
        this.printDetails = printDetails;
    }



    @Override
    public ChildMpsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.rv_cargo_pickup_child_mps_item, parent, false);
        return new ChildMpsAdapter.ChildMpsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChildMpsViewHolder holder, int position) {
        // All four setText calls read the same position, so a row always shows values from a
        // single detail entry.
        holder.mpsNo.setText(printDetails.get(position).getMpsNo());
        holder.originId.setText(printDetails.get(position).getOriginId());
        holder.destinationId.setText(printDetails.get(position).getDestinationId());
        holder.shippingId.setText(printDetails.get(position).getShippingId());
    }



    @Override
    public int getItemCount() {
        return printDetails.size();
    }



    public class  ChildMpsViewHolder extends RecyclerView.ViewHolder  {

        public TextView mpsNo,originId,destinationId,shippingId;

        public ChildMpsViewHolder(View itemView) {
            super(itemView);
            // In CargoParentMpsListRequest, mpsNo is filled from the detail item's "ParentMPS"
            // key, so this view shows that value.
            mpsNo= itemView.findViewById(R.id.list_item_parent_mps);
            originId = itemView.findViewById(R.id.list_item_origin_id);
            destinationId =itemView.findViewById(R.id.list_item_destination_id);
            shippingId=itemView.findViewById(R.id.list_item_shipping_id);

        }

    }


}
