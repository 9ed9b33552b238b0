/*
 * RecyclerView adapter binding each string of a caller-supplied list to the txt_shipment view of
 * an rv_shipment_items row, with the same layout and binding as ShipmentListAdapter.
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

public class ShipmentSimpleAdapter extends RecyclerView.Adapter<ShipmentSimpleAdapter.ShipmentSimpleViewHolder>{

        /**
         * Shares the caller's list object, so edits show only after the caller notifies the
         * adapter. It must not be null.
         */
        public ArrayList<String> shipments;

        public ShipmentSimpleAdapter(Context mContext, ArrayList<String> mShipments) {
            shipments = mShipments;
        }

        @Override
        public void onBindViewHolder(ShipmentSimpleViewHolder viewHolder, int arg1) {
            // arg1 is the adapter position and indexes the list directly.
            viewHolder.shipmentText.setText(shipments.get(arg1));
        }

        /**
         * Declared final, so subclasses cannot change how rows are created. The view type in arg1
         * is ignored.
         */
        @Override
        public final ShipmentSimpleViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.rv_shipment_items, parent, false);
            ShipmentSimpleViewHolder holder = new ShipmentSimpleViewHolder(view);

            return holder;
        }

        @Override
        public int getItemCount() {
            return shipments.size();
        }

        /**
         * Inner holder that caches the row's text view so binding skips findViewById.
         */
        public class ShipmentSimpleViewHolder extends RecyclerView.ViewHolder {

            public TextView shipmentText;

            public ShipmentSimpleViewHolder(View v) {
                super(v);

                shipmentText = v.findViewById(R.id.txt_shipment);
            }
        }


}
