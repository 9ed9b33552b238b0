/*
 * Binds ShipmentTaskModel items into rows whose type label, id line, delivery-time badge,
 * indicator colour and map/call icons depend on the shipment's type id and status. Pending rows
 * get an active map-directions button and a visible call button. Completed rows instead show the
 * completion time and put a sync or error marker where the map icon was. onItemMove swaps entries
 * in place in the shipments list it was given and reports the move, and copyShipments returns the
 * current order as a new list.
 */
package app.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;

import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.ui.BillTextBinders;
import app.ui.EddUtils;
import app.ui.LayoutVisibility;
import app.upload.touch.DragStartListener;
import app.upload.touch.ItemTouchListener;
import app.upload.touch.SwipeListener;
import app.upload.touch.TouchViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows shipments in a list that can be reordered by dragging. A touch-down anywhere on a row
 * starts a drag through dragHelper, and a click reports the row position to this adapter's
 * SwipeListener.
 */
public class ShipmentListAdapter extends RecyclerView.Adapter<ShipmentListAdapter.ShipmentViewHolder>
        implements ItemTouchListener {

    private Context context;
    /**
     * Held by reference from the constructor. onItemMove reorders this same list, so the caller's
     * list reflects drags, and getItemCount needs it to be non-null.
     */
    private List<ShipmentTaskModel> shipments;
    /**
     * The listener passed to this adapter. The click handlers of its holders report to it.
     */
    private SwipeListener itemListener;
    private final DragStartListener dragHelper;
    /**
     * Formats completion times as a 12-hour clock with an AM/PM marker in the default locale; for
     * example, 14:05 is shown as 02:05 PM.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");

    public ShipmentListAdapter(Context context, DragStartListener dragHelper, SwipeListener itemListener, List<ShipmentTaskModel> shipments) {
        this.dragHelper = dragHelper;
        this.context = context;
        this.itemListener = itemListener;
        this.shipments = shipments;
    }

    /**
     * Returns a new list holding the same model objects in their current, possibly dragged, order.
     * Only the list is new; the models are shared, so editing one also changes what the adapter
     * shows.
     */
    public List<ShipmentTaskModel> copyShipments() {
        List<ShipmentTaskModel> copy = new ArrayList<>();
        for (int i = 0; i < shipments.size(); i++) {
            copy.add(shipments.get(i));
        }
        return copy;
    }

    @Override
    public void onBindViewHolder(final ShipmentViewHolder holder, int position) {
        final ShipmentTaskModel shipment = shipments.get(position);
        holder.getTypeTextView().setText(shipment.getTypeText());
        // The id line depends on the type id: 400 shows the manifest-id label followed by the
        // manifest id, 700 shows the AWB label followed by the shipment id, and any other type
        // shows the id label, a colon, then the shipment id.
        if (shipment.getTypeId() == 400) {
            holder.getTypeIdView().setText(context.getString(R.string.txt_manifest_id) + shipment.getManifestId());
        } else if (shipment.getTypeId() == 700) {
            holder.getTypeIdView().setText(context.getString(R.string.awb) + shipment.getUniqueShipmentId());
        } else {
            holder.getTypeIdView().setText(context.getString(R.string.id) + ":" + shipment.getUniqueShipmentId());
        }
        holder.getNameView().setText(shipment.getCustomerName());
        holder.getAddressView().setText(shipment.getCustomerAddress());

        // Only pending rows get a map click handler. For other rows the icon is made
        // non-clickable, so a handler left from an earlier bind of this recycled holder does not
        // fire.
        if (shipment.getStatus() == ShipmentTaskModel.STATUS_PENDING) {


            //Map icon listener
            holder.getMapIconView().setClickable(true);
            holder.getMapIconView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the address is null or empty, an error dialog is shown instead of
                    // opening map directions.
                    if (!TextUtils.isEmpty(shipment.getCustomerAddress())) {

                        AppUtils.openMapDirections(shipment.getPincode(), context, shipment.getCustomerAddress());
                    } else {
                        DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error),
                                context.getString(R.string.txt_addr_is_empty), context.getString(R.string.ok), null, null);
                    }
                }
            });
        } else {
            holder.getMapIconView().setClickable(false);
        }



        // The call handler is attached on every bind, but the call icon is visible only for
        // pending rows, as set further down.
        holder.getCallIconView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtils.startBelnonorCall(context, shipment.getMobileNumber(), shipment.getVirtualPin(), shipment.isBelnonor(), shipment.getBelnonorVirtualNumber(), shipment.getUniqueShipmentId());
            }
        });
        if (shipment.getStatus() == ShipmentTaskModel.STATUS_SUCCESS || shipment.getStatus() == ShipmentTaskModel.STATUS_FAILED || shipment.getStatus() == ShipmentTaskModel.STATUS_CANCELLED) {
            holder.getIndicatorView().setBackgroundColor(ContextCompat.getColor(context, R.color.md_green_900));
        } else {
            holder.getIndicatorView().setBackgroundColor(ContextCompat.getColor(context, R.color.md_red_900));
        }

               // For type 700 while pending, the badge reads COD or prepaid in white on red.
               // Pending rows of any other type hide the badge. Non-pending rows are handled in
               // the block below, which makes the badge visible again.
               if (shipment.getTypeId() == 700) {
            holder.getDeliveryTimeView().setVisibility(View.VISIBLE);
            if (shipment.isCod()&&shipment.getStatus() == ShipmentTaskModel.STATUS_PENDING) {
                holder.getDeliveryTimeView().setText(context.getString(R.string.cod));
                holder.getDeliveryTimeView().setTextColor(ContextCompat.getColor(context, com.mikelau.croperino.R.color.white));
                holder.getDeliveryTimeView().setBackgroundColor(ContextCompat.getColor(context,R.color.md_red_400));
            }else if(!shipment.isCod()&&shipment.getStatus() == ShipmentTaskModel.STATUS_PENDING){
                holder.getDeliveryTimeView().setText(context.getString(R.string.prepaid));
                holder.getDeliveryTimeView().setTextColor(ContextCompat.getColor(context, com.mikelau.croperino.R.color.white));
                holder.getDeliveryTimeView().setBackgroundColor(ContextCompat.getColor(context,R.color.md_red_400));
            }
        } else {
            if (shipment.getStatus() == ShipmentTaskModel.STATUS_PENDING) {

                holder.getDeliveryTimeView().setVisibility(View.GONE);

            }
        }
        // This block runs after the earlier indicator and badge settings, so its choices are the
        // ones that stand. Pending rows end with a red indicator and visible map and call icons.
        // Every other status ends with a green indicator, a black-on-white badge, and the map icon
        // reused as a sync or error marker.
        if (shipment.getStatus() == ShipmentTaskModel.STATUS_PENDING) {
            holder.getIndicatorView().setBackgroundColor(ContextCompat.getColor(context, R.color.md_red_900));
            holder.getMapIconView().setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_map_teal_900_48dp));
            holder.getMapIconView().setVisibility(View.VISIBLE);
            holder.getCallIconView().setVisibility(View.VISIBLE);
        } else {
            holder.getIndicatorView().setBackgroundColor(ContextCompat.getColor(context, R.color.md_green_900));
            holder.getDeliveryTimeView().setVisibility(View.VISIBLE);
            // The time is shown only when a completion time exists. It is parsed by
            // AppUtils.parseServerDateTime and then formatted with timeFormat.
            if (shipment.getCompletedTime() != null) {
                holder.getDeliveryTimeView().setText(timeFormat.format(AppUtils.parseServerDateTime(shipment.getCompletedTime())));
            }
            holder.getDeliveryTimeView().setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.getDeliveryTimeView().setBackgroundColor(ContextCompat.getColor(context,com.mikelau.croperino.R.color.white));

            // Synced takes precedence over error. With neither, the map icon is hidden, so no
            // marker is shown.
            if (shipment.isSynced()) {
                holder.getMapIconView().setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_circle_teal_700_24dp));
                holder.getMapIconView().setVisibility(View.VISIBLE);
            } else if (shipment.hasError()) {
                holder.getMapIconView().setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cancel_red_700_24dp));
                holder.getMapIconView().setVisibility(View.VISIBLE);
            } else {
                holder.getMapIconView().setVisibility(View.GONE);
            }
            holder.getCallIconView().setVisibility(View.GONE);
        }
        // Type 800 replaces the type label set at the top with the fixed text EX.
        if (shipment.getTypeId() == 800) {
            holder.getTypeTextView().setText("EX");
        }
        // Rows marked for deletion get a red background and hide the badge, overriding the
        // visibility chosen above. Other rows are reset to white, because a recycled holder would
        // otherwise keep the red.
        if (shipment.isToBeDeleted()) {
            holder.rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.md_red_200));
            holder.getDeliveryTimeView().setVisibility(View.GONE);
        } else {
            holder.rootLayout.setBackgroundColor(ContextCompat.getColor(context, com.mikelau.croperino.R.color.white));

        }
        // The EDD, e-way bill, batch id and address type values are handed to helper classes along
        // with their views, and the address-type layout is passed too so it can be hidden.
        EddUtils.showEdd((shipment.getEddDateTime()), holder.getEddView());
        BillTextBinders.setEWayBillNo(shipment.getEBillNumber(), holder.getEWayBillView());
        BillTextBinders.setBatchId(shipment.getBatchId(), holder.getBatchIdView());
        LayoutVisibility.setTextOrHide(shipment.getAddressType(), holder.getAddressTypeView(), holder.getAddressTypeLayout());

        // Any touch-down on the row starts a drag through dragHelper. Returning false lets the
        // touch carry on to the click listener set in the holder, so one tap both starts a drag
        // and reports a click.
        holder.rootLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    dragHelper.startDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public ShipmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving it to the RecyclerView to add the view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shipment_list, parent, false);
        return new ShipmentViewHolder(v);
    }

    /**
     * Swaps the entries at the two positions in the shared list and reports a move; for example,
     * dragging from 2 to 3 exchanges those two shipments. Always returns true, accepting every
     * move.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(shipments, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public int getItemCount() {
        return shipments.size();
    }

    /**
     * Dismissing does nothing here; no shipment is removed from the list.
     */
    @Override
    public void onItemDismiss(int position) {
    }

    /**
     * Looks up the row's views once when it is created and exposes them through getters for
     * onBindViewHolder. It implements TouchViewHolder so that drag selection changes the row
     * background.
     */
    public class ShipmentViewHolder extends RecyclerView.ViewHolder implements TouchViewHolder {

        private View indicatorView;
        private TextView typeTextView;
        private TextView typeIdView;
        private TextView nameView;
        private TextView addressView;
        private TextView deliveryTimeView;
        private TextView eddView;
        private ImageView mapIconView;
        private ImageView callIconView;
        private TextView eWayBillView;
        private TextView batchIdView;
        private TextView addressTypeView;
        private LinearLayout addressTypeLayout;
        private LinearLayout rootLayout;

        public ShipmentViewHolder(View v) {
            super(v);
            indicatorView = v.findViewById(R.id.view_indicator);
            typeTextView = v.findViewById(R.id.txt_type_text);
            typeIdView = v.findViewById(R.id.tv_type_id);
            nameView = v.findViewById(R.id.txt_name);
            addressView = v.findViewById(R.id.txt_address);
            deliveryTimeView = v.findViewById(R.id.tv_delivery_time);
            eddView = v.findViewById(R.id.txt_shipment_edd);
            LinearLayout topLayout = v.findViewById(R.id.ll_icon_list);
            mapIconView = v.findViewById(R.id.img_map_icon);
            callIconView = v.findViewById(R.id.img_call_icon);
            eWayBillView = v.findViewById(R.id.txt_e_way_bill);
            addressTypeView = v.findViewById(R.id.txt_address_type);
            addressTypeLayout = v.findViewById(R.id.ll_address_type);
            batchIdView = v.findViewById(R.id.txt_batch_id);
            rootLayout = v.findViewById(R.id.list_item_root);
            // The click passes the holder's adapter position at tap time, which is NO_POSITION if
            // the row has no position, to itemListener's onSwiped.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onSwiped(getAdapterPosition());

                }
            });

        }

        public TextView getTypeTextView() {
            return typeTextView;
        }

        public TextView getTypeIdView() {
            return typeIdView;
        }

        public TextView getEWayBillView() {
            return eWayBillView;
        }

        public TextView getBatchIdView() {
            return batchIdView;
        }

        public TextView getAddressTypeView() {
            return addressTypeView;
        }

        public LinearLayout getAddressTypeLayout() {
            return addressTypeLayout;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getAddressView() {
            return addressView;
        }

        public ImageView getMapIconView() {
            return mapIconView;
        }

        public ImageView getCallIconView() {
            return callIconView;
        }

        public View getIndicatorView() {
            return indicatorView;
        }

        /**
         * Selection clears the background to transparent, and clear paints it light
         * grey. The background colour set in onBindViewHolder is replaced until the next bind.
         */
        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        public TextView getDeliveryTimeView() {
            return deliveryTimeView;
        }

        public TextView getEddView() {
            return eddView;
        }
    }
}
