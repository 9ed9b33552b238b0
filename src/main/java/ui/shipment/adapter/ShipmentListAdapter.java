/*
 * RecyclerView adapter that shows each string of a caller-supplied list in one rv_shipment_items
 * row.
 */
package ui.shipment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;

public class ShipmentListAdapter extends RecyclerView.Adapter<ShipmentListAdapter.ShipmentViewHolder> {
	
	public class ShipmentViewHolder extends RecyclerView.ViewHolder {

		public TextView shipmentText;
		
		public ShipmentViewHolder(View v) {
			super(v);
			
			shipmentText = v.findViewById(R.id.txt_shipment);
		}
	}
	
	/**
	 * Holds the list passed in, not a copy, so callers that change it must notify the adapter. A
	 * null list makes getItemCount throw.
	 */
	public ArrayList<String> shipments;
	
	public ShipmentListAdapter(Context mContext, ArrayList<String> mShipments) {
		shipments = mShipments;
	}

	@Override
	public void onBindViewHolder(ShipmentViewHolder viewHolder, int arg1) {
		// arg1 is the adapter position, which indexes shipments directly.
		viewHolder.shipmentText.setText(shipments.get(arg1));
	}

	@Override
	public ShipmentViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
		
		// arg1 is the view type, which is ignored because every row uses the same layout.
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.rv_shipment_items, parent, false);
		ShipmentViewHolder holder = new ShipmentViewHolder(view);
		
		return holder;
	}
	
	@Override
	public int getItemCount() {
		return shipments.size();
	}

}
