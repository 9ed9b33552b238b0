/*
 * Shows the shipments or child bags inside a bag as RecyclerView rows, each with an id, volumetric
 * and physical weight, status and a delete button. The adapter keeps the list, handler, context
 * and count listener it was built with, and exposes them through static getters that take the
 * adapter. ItemRemoveClickListener and RemoveConfirmListener use those getters to confirm a
 * removal, edit the list in place and send the removal request. isShipmentMode picks the
 * confirmation text that those dialogs show.
 */
package veldafen.cymerix.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import app.callbacks2.IndexListener;

import java.util.ArrayList;
import java.util.List;

import pda.models.ShipmentInscanListModel;

public class ShipmentInscanAdapter extends RecyclerView.Adapter<ShipmentInscanAdapter.ShipmentViewHolder> {
    private Context context;
    /**
     * This is the same list object the caller passed in; RemoveConfirmListener removes from it
     * directly, so the caller's list shrinks too.
     */
    private List<ShipmentInscanListModel> shipments;
    private final Handler handler;
    /**
     * Set on every bind from isShipmentMode, so it is filled only once at least one row has been
     * bound; all rows share this one value.
     */
    private String removeMessage;
    /**
     * A boxed Boolean; the if in onBindViewHolder unboxes it, so null would throw
     * NullPointerException.
     */
    private final Boolean isShipmentMode;
    private IndexListener countListener;

    public ShipmentInscanAdapter(Context context, ArrayList<ShipmentInscanListModel> shipments, Handler handler,Boolean isShipmentMode,IndexListener countListener) {
        this.shipments = shipments;
        this.handler = handler;
        this.context = context;
        this.isShipmentMode = isShipmentMode;
        this.countListener = countListener;
    }

    @Override
    public void onBindViewHolder(ShipmentViewHolder holder, final int position) {
        final ShipmentInscanListModel shipment = shipments.get(position);
        Log.d("Adapter", "onBindViewHolder: "+shipment);
        // If neither field is "null", the shipping id is shown, so a recycled view never keeps
        // the id text from whatever row it showed before.
        if (shipment.getShipingId().equals("null"))
            holder.textShipmentId.setText(shipment.getChildBag());
        else
            holder.textShipmentId.setText(shipment.getShipingId());
        // The floats are shown through string concatenation, so 2.5f appears as "2.5" and NaN as
        // "NaN".
        holder.textVolumeWeight.setText(shipment.getVolumetricWeight() + "");
        holder.textPhysicalWeight.setText(shipment.getPhysicalWeight() + "");
        holder.textStatus.setText(shipment.getStatus());
        if(isShipmentMode){
            removeMessage=context.getString(R.string.remove_shipment_msg);
        }else{
            removeMessage=context.getString(R.string.remove_bag_msg);
        }
        // A new listener is made on every bind so that it carries this bind's position and
        // shipment; setOnClickListener replaces whatever a recycled holder had before.
        holder.deleteButton.setOnClickListener(new ItemRemoveClickListener(this, position, shipment, holder));


    }

    /**
     * These static accessors take the adapter and give the listener classes read access to private
     * state; getShipments hands out the live list, not a copy.
     */
    public static Handler getHandler(ShipmentInscanAdapter adapter){
        return adapter.handler;
    }

    public static List getShipments(ShipmentInscanAdapter adapter){
        return adapter.shipments;
    }
    public static Context getContext(ShipmentInscanAdapter adapter) {
        return adapter.context;
    }

    public static String getRemoveMessage(ShipmentInscanAdapter adapter) {
        return adapter.removeMessage;
    }

    public static IndexListener getCountListener(ShipmentInscanAdapter adapter) {
        return adapter.countListener;
    }

    @Override
    public ShipmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.new_cymerix_shipment_inscan_list_item, parent, false);
        return new ShipmentViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Reads the live list, so removals made through getShipments show up once the notify calls
        // have run.
        return this.shipments.size();
    }

    public class ShipmentViewHolder extends RecyclerView.ViewHolder {
        public TextView textShipmentId;
        public TextView textVolumeWeight;
        public TextView textPhysicalWeight;
        public TextView textStatus;
        public View deleteButton;


        /**
         * Looks up the row's views once per holder, so binds reuse them instead of searching the
         * layout again; only the five public fields are kept.
         */
        public ShipmentViewHolder(View view) {
            super(view);
            textShipmentId =  view.findViewById(R.id.list_item_shipingid);
            textVolumeWeight =  view.findViewById(R.id.list_item_volumweight);
            textPhysicalWeight =  view.findViewById(R.id.list_item_phyweight);
            textStatus =  view.findViewById(R.id.list_item_status);
            TextView textChargedWeight=  view.findViewById(R.id.list_item_shipingid_label);
            TextView listTotalcountShipmentLabel=  view.findViewById(R.id.list_totalcountshipment_label);
            TextView listVolumeweightLabel = view.findViewById(R.id.list_item_volumweight_label);
            TextView listPhyWeightLabel=  view.findViewById(R.id.list_item_phyweight_label);
            TextView listChargWeightLabel=  view.findViewById(R.id.list_item_chargweight_label);
            TextView listStatusLabel=  view.findViewById(R.id.list_item_status_label);
            deleteButton= view.findViewById(R.id.img_delett);


        }
    }
}
