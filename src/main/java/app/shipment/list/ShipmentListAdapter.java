/*
 * Binds a list of shipment task models to RecyclerView rows and routes taps on the row and on its
 * map, call and reassign controls. Each row shows identifiers, customer details, status colours,
 * payment labels, times and priority backgrounds. The adapter owns the items list, and the view
 * holders, the bind step, the click handlers and the swipe and drag callbacks all read and change
 * it by adapter position. Data enters through the constructor, addItem or loadFromCursor. A row
 * tap passes the RH/DH and start-trip checks before handleItemClick opens the detail screen.
 * Swipes remove entries, and drags swap them and then set every item's priority to its new index.
 */
package app.shipment.list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.lastmile.common.screens.DetailActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.LastmileShipmentListActivity;

import app.callbacks.ShipmentTasksListener;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.helpers.UserPrefs;
import app.lastmile.request.AllocateConfirmRequest;
import app.network.ApiRequest;
import app.shipment.util.ShipmentListUtil;
import app.swipe.DragStateListener;
import app.swipe.EmptyMarker;
import app.swipe.SwipeMoveListener;
import app.ui.BillTextBinders;
import app.ui.EddUtils;
import app.ui.LayoutVisibility;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShipmentListAdapter extends RecyclerView.Adapter<ShipmentListAdapter.ShipmentViewHolder> implements SwipeMoveListener {

    public static final String TAG = ShipmentTaskAdapter.class.getSimpleName();
    /**
     * Used for inflating rows, reading resources, showing dialogs and starting activities.
     */
    public final Context context;

    /**
     * Backing list for every position-based lookup. When the constructor gets a list it uses that
     * list itself, so changes the caller makes to it show here once the adapter is notified.
     */
    public ArrayList<ShipmentTaskModel> items = new ArrayList<>();
    /**
     * Twelve-hour clock with an AM/PM marker, so a completion time of 15:45 is shown as 03:45 PM.
     * The pattern uses the default locale.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
    /**
     * Passed to each AllocateConfirmRequest that the reassign button starts.
     */
    public Handler handler;
    /**
     * Replaced on every bind of a multipart type 700 row with that row's group, so it holds only
     * the group bound last, not one group per row.
     */
    public ArrayList<ShipmentTaskModel> cargoList = new ArrayList<>();

    /**
     * Receives call-icon taps with the tapped position and the full item list.
     */
    public ShipmentTasksListener listener;

    /**
     * A null tasks argument keeps the empty list created at the field, so items starts out
     * non-null.
     */
    public ShipmentListAdapter(ArrayList<ShipmentTaskModel> tasks, Context context, EmptyMarker emptyMarker, ShipmentTasksListener listener, Handler handler) {
        this.handler = handler;
        if (tasks != null) {
            this.items = tasks;
        }
        this.context = context;
        this.listener = listener;
    }

    /**
     * Appends without notifying the adapter, so callers must notify afterwards, as loadFromCursor
     * does.
     */
    public final void addItem(ShipmentTaskModel taskModel) {
        if (items != null) {
            items.add(taskModel);
        }
    }

    /**
     * Empties the list in place without a notify call, so the list object shared with the caller
     * stays the same.
     */
    public final void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * Returns the live list rather than a copy, so changes made through it skip the adapter's
     * notify calls. Its contents are logged on each call.
     */
    public List<ShipmentTaskModel> getItems() {
        Log.i(TAG, "getItems: " + items);
        return items;
    }

    @Override
    public ShipmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows get their data later in onBindViewHolder. Each holder's constructor attaches its
        // click listeners only once.
        LayoutInflater inflater = LayoutInflater.from(context);
        View item = inflater.inflate(R.layout.item_shipment_list, null);
        return new ShipmentViewHolder(item);
    }

    /**
     * Non-static, so its listeners can read the adapter's items, context and handler.
     */
    public class ShipmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DragStateListener {
        public View indicatorView;
        public TextView typeIdView;
        public TextView nameView;
        public TextView addressView;
        public TextView typeTextView;
        public ImageView mapIcon;
        public ImageView callIcon;
        public Button reassignButton;
        public TextView deliveryTimeView;
        public TextView eddView;
        public TextView ewayBillView;
        public TextView addressTypeView;
        public LinearLayout addressTypeLayout;
        public LinearLayout rootLayout;
        public TextView pddDateTimeView;
        public TextView mpsCountView;
        public TextView partialMpsStatusView;

        /**
         * Looks up all row views once per holder. The casts expect the view types used in
         * item_shipment_list.
         */
        public ShipmentViewHolder(View itemView) {
            super(itemView);
            indicatorView = itemView.findViewById(R.id.view_indicator);
            typeIdView = (TextView) itemView.findViewById(R.id.tv_type_id);
            nameView = (TextView) itemView.findViewById(R.id.txt_name);
            addressView = (TextView) itemView.findViewById(R.id.txt_address);
            typeTextView = (TextView) itemView.findViewById(R.id.txt_type_text);
            mapIcon = (ImageView) itemView.findViewById(R.id.img_map_icon);
            callIcon = (ImageView) itemView.findViewById(R.id.img_call_icon);
            reassignButton = (Button) itemView.findViewById(R.id.button_reassign);
            deliveryTimeView = (TextView) itemView.findViewById(R.id.tv_delivery_time);
            eddView = (TextView) itemView.findViewById(R.id.txt_shipment_edd);
            ewayBillView = (TextView) itemView.findViewById(R.id.txt_e_way_bill);
            addressTypeView = (TextView) itemView.findViewById(R.id.txt_address_type);
            addressTypeLayout = (LinearLayout) itemView.findViewById(R.id.ll_address_type);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.list_item_root);
            pddDateTimeView = (TextView) itemView.findViewById(R.id.pddDateTimeTextView);
            mpsCountView = (TextView) itemView.findViewById(R.id.tv_MPS_count_id);
            partialMpsStatusView = (TextView) itemView.findViewById(R.id.tv_partial_mps_status);
            // The row itself is the click target for opening the shipment. The reassign button
            // gets its own listener below.
            itemView.setOnClickListener(this);
            reassignButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network connection the tap does nothing and no message is shown.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        ApiRequest request = new AllocateConfirmRequest(true, context, handler);
                        try {
                            // The request runs for the item at the holder's current position. Any
                            // exception is printed and the tap ends there.
                            request.execute(items.get(getAdapterPosition()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        /**
         * Checks run in this order: dropped clicks, then the RH/DH alert, then the start-trip
         * gate, then opening the shipment. Moving the RH/DH check later would let those rows reach
         * the detail screen.
         */
        @Override
        public void onClick(View v) {

            // NO_POSITION is returned while the holder has no current
            // adapter position, for example just after its row was removed. Indexing items with it
            // would throw, so the click is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            // RH and DH jobs only show an alert
            if (items.get(getAdapterPosition()).getTypeText().equalsIgnoreCase("RH")
                    || items.get(getAdapterPosition()).getTypeText().equalsIgnoreCase("DH")) {

                notifyRtoDtoClick();
                return;

            }

            // To show alert msg for Start Trip
            if (!UserPrefs.isActiveUser(context) &&
                    LastmileShipmentListActivity.shouldPromptTripStart(context, items.get(getAdapterPosition()).getStatus())) {

                // The start-trip alert appears only when trips are allowed for this user.
                // Otherwise the row opens as if no prompt were needed.
                if (AppUtils.isTripAllowedForSr(context)) {
                    LastmileShipmentListActivity.showStartTripAlert(context.getResources().getString(R.string.alert_starttrip_msg_lastmile), context);
                } else {
                    handleItemClick(getAdapterPosition());
                }

            } else {

                handleItemClick(getAdapterPosition());
            }

        }

        /**
         * Both drag-state callbacks are empty, so a row looks the same while it is dragged.
         */
        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }

    /**
     * Returns true when at least two of the four flags (escalation, super escalation, pickup
     * priority, high value) are set. For example, escalation with high value is caught by the
     * first branch, super escalation with pickup priority by the second, and pickup priority with
     * high value by the third. Any single flag on its own falls through to false.
     */
    public final boolean isCombinable(ShipmentTaskModel orig) {
        if (orig.isEscalation()) {
            if (orig.isSuperEscalation()) {
                return true;
            } else if (orig.isPickupPriority()) {
                return true;
            } else if (orig.isHighValue()) {
                return true;
            }
        } else if (orig.isSuperEscalation()) {
            if (orig.isPickupPriority()) {
                return true;
            } else if (orig.isHighValue()) {
                return true;
            }
        } else if (orig.isPickupPriority() && orig.isHighValue()) {
            return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(ShipmentViewHolder holder, int position) {
        // Holders are recycled from other rows, so view states are set on every bind. Several
        // later steps set the same views again, so the last matching step decides how a view ends
        // up.
        ShipmentTaskModel taskModel = items.get(position);

        // Multipart rows of type 700 show how many shipments share their group.
        if (taskModel.isMultipartShipment() && (taskModel.getTypeId() == 700)) {

            cargoList = ShipmentListUtil.loadShipmentsByGroup(context, taskModel.getMultipartGroupId());

            holder.mpsCountView.setVisibility(View.VISIBLE);
            // Passing the count as a String keeps MessageFormat from adding grouping separators. A
            // group of 3 shows as " (3)".
            holder.mpsCountView.setText(MessageFormat.format(" ({0})", String.valueOf(cargoList.size())));

        } else {
            holder.mpsCountView.setVisibility(View.GONE);
            holder.partialMpsStatusView.setVisibility(View.GONE);
        }

        // Partial MPS status needs all three conditions. This block sets the view after the one
        // above, so it alone decides that view's visibility.
        if ((taskModel.isMultipartShipment()) && (taskModel.isCommonMpsPayment()) && (taskModel.getTypeId() == 700)) {

            holder.partialMpsStatusView.setVisibility(View.VISIBLE);
        } else {
            holder.partialMpsStatusView.setVisibility(View.GONE);
        }

        // Type ids 1100 and 900 get the DRS label and every other type gets the shipment-id label,
        // both followed by the same unique id.
        if (items.get(position).getTypeId() == 1100 || taskModel.getTypeId() == 900) {
            holder.typeIdView.setText(context.getString(R.string.label_DRS_ID) + items.get(position).getUniqueShipmentId());
        } else {
            holder.typeIdView.setText(context.getString(R.string.label_shipment_id) + items.get(position).getUniqueShipmentId());
        }
        holder.typeTextView.setText(items.get(position).getTypeText());

        holder.nameView.setText(items.get(position).getCustomerName());
        holder.addressView.setText(items.get(position).getCustomerAddress());

        // The map icon is only clickable while the task is pending.
        if (items.get(position).getStatus() == ShipmentTaskModel.STATUS_PENDING) {
            holder.mapIcon.setClickable(true);
            holder.mapIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reads the item at the holder's current adapter position, not the position
                    // captured when this row was bound.
                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // RH and DH rows ignore map taps, the same rule the row click applies.
                    if (items.get(current).getTypeText().equalsIgnoreCase("RH")
                            || items.get(current).getTypeText().equalsIgnoreCase("DH")) {
                        return;
                    }

                    // An empty address shows an error dialog instead of opening directions.
                    if (!TextUtils.isEmpty(items.get(current).getCustomerAddress())) {

                        AppUtils.openMapDirections(items.get(current).getPincode(), context, items.get(current).getCustomerAddress());

                    } else {
                        DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error), context.getString(R.string.txt_addr_is_empty), context.getString(R.string.ok), null, null);
                    }


                }
            });
        } else {
            holder.mapIcon.setClickable(false);
        }

        // Attached on every bind whatever the status. Whether the icon is visible is decided
        // further down.
        holder.callIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole list and the current adapter position are handed to the activity,
                // which handles the call action.
                int current = holder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.onTasksLoaded(current, items);
            }
        });

        // Status indicator colour: red while pending, green otherwise.
        if (items.get(position).getStatus() == ShipmentTaskModel.STATUS_PENDING) {
            holder.indicatorView.setBackgroundColor(ContextCompat.getColor(context, R.color.md_red_900));

        } else {
            holder.indicatorView.setBackgroundColor(ContextCompat.getColor(context, R.color.md_green_900));

        }


        // Only type 700 rows use the delivery-time view for a payment label or a completion time.
        // Other types hide it while pending.
        if (items.get(position).getTypeId() == 700) {
            holder.deliveryTimeView.setVisibility(View.VISIBLE);

            // COD or prepaid label for pending tasks
            if (items.get(position).isCod() && items.get(position).getStatus() == ShipmentTaskModel.STATUS_PENDING) {

                holder.deliveryTimeView.setText(context.getString(R.string.cod));
                holder.deliveryTimeView.setTextColor(ContextCompat.getColor(context, com.mikelau.croperino.R.color.white));
                holder.deliveryTimeView.setBackgroundColor(ContextCompat.getColor(context, R.color.md_red_400));

            } else if (!items.get(position).isCod() && items.get(position).getStatus() == ShipmentTaskModel.STATUS_PENDING) {

                holder.deliveryTimeView.setText(context.getString(R.string.prepaid));
                holder.deliveryTimeView.setTextColor(ContextCompat.getColor(context, com.mikelau.croperino.R.color.white));
                holder.deliveryTimeView.setBackgroundColor(ContextCompat.getColor(context, R.color.md_red_400));

            }

            // Completed type 700 rows with a recorded completion time show it through timeFormat.
            if (items.get(position).getStatus() == ShipmentTaskModel.STATUS_COMPLETED && items.get(position).getCompletedTime() != null) {
                (holder).deliveryTimeView.setText(timeFormat.format(AppUtils.parseServerDateTime(items.get(position).getCompletedTime())));

            }
        } else {

            if (items.get(position).getStatus() == ShipmentTaskModel.STATUS_PENDING) {
                holder.deliveryTimeView.setVisibility(View.GONE);

            }
        }

        // Synced rows show a teal check in place of the map icon and hide the call icon. The
        // reassign button appears only when the task is flagged for reassignment.
        if (items.get(position).isSynced()) {
            holder.mapIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_circle_teal_700_24dp));
            holder.mapIcon.setVisibility(View.VISIBLE);
            holder.callIcon.setVisibility(View.GONE);

            if (items.get(position).isReassign()) {
                holder.reassignButton.setVisibility(View.VISIBLE);
            } else {
                holder.reassignButton.setVisibility(View.GONE);
            }
        } else {

            // Unsynced rows that failed show a red cancel icon, plus the completion time if there
            // is one, in black on white.
            if (items.get(position).isErrored()) {
                holder.mapIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cancel_red_700_24dp));
                holder.mapIcon.setVisibility(View.VISIBLE);
                holder.callIcon.setVisibility(View.GONE);
                holder.reassignButton.setVisibility(View.GONE);

                if (items.get(position).getCompletedTime() != null) {

                    holder.deliveryTimeView.setText(timeFormat.format(AppUtils.parseServerDateTime(items.get(position).getCompletedTime())));

                }
                holder.deliveryTimeView.setTextColor(ContextCompat.getColor(context, R.color.black));
                holder.deliveryTimeView.setBackgroundColor(ContextCompat.getColor(context, com.mikelau.croperino.R.color.white));

            } else {

                // Rows that are neither synced nor failed follow the status. Pending shows the map
                // and call icons, completed shows only the time, and any other status hides the
                // map, call and reassign controls.
                if (items.get(position).getStatus() == ShipmentTaskModel.STATUS_PENDING) {
                    holder.reassignButton.setVisibility(View.GONE);
                    holder.indicatorView.setBackgroundColor(ContextCompat.getColor(context, R.color.md_red_900));
                    holder.mapIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_map_teal_900_48dp));
                    holder.mapIcon.setVisibility(View.VISIBLE);
                    holder.callIcon.setVisibility(View.VISIBLE);
                } else if (items.get(position).getStatus() == ShipmentTaskModel.STATUS_COMPLETED) {
                    holder.mapIcon.setVisibility(View.GONE);
                    holder.reassignButton.setVisibility(View.GONE);
                    holder.indicatorView.setBackgroundColor(ContextCompat.getColor(context, R.color.md_green_900));

                    if (items.get(position).getCompletedTime() != null) {

                        holder.deliveryTimeView.setText(timeFormat.format(AppUtils.parseServerDateTime(items.get(position).getCompletedTime())));
                    }

                    holder.deliveryTimeView.setTextColor(ContextCompat.getColor(context, R.color.black));
                    holder.deliveryTimeView.setBackgroundColor(ContextCompat.getColor(context, com.mikelau.croperino.R.color.white));

                    holder.callIcon.setVisibility(View.GONE);

                } else {
                    holder.mapIcon.setVisibility(View.GONE);
                    holder.callIcon.setVisibility(View.GONE);
                    holder.reassignButton.setVisibility(View.GONE);

                }
            }

        }
        // The PDD line shows only when a non-empty date string is present.
        String pickupDate = items.get(position).getPddDateTime();
        if (pickupDate != null && !TextUtils.isEmpty(pickupDate)) {
            holder.pddDateTimeView.setVisibility(View.VISIBLE);

            holder.pddDateTimeView.setText("PDD : " + pickupDate);

            // Red when the PDD date check fails, black otherwise
            if (!NetworkUtils.isDateValid(pickupDate)) {
                holder.pddDateTimeView.setTextColor(Color.RED);
                holder.pddDateTimeView.setTextColor(Color.RED);
            } else {
                holder.pddDateTimeView.setTextColor(Color.BLACK);
                holder.pddDateTimeView.setTextColor(Color.BLACK);
            }
        } else {
            holder.pddDateTimeView.setVisibility(View.GONE);
        }

        // The EDD, e-way bill and address type are handed to shared helpers along with the views
        // they fill.
        EddUtils.showEdd(items.get(position).getEddDateTime(), holder.eddView);
        BillTextBinders.setEWayBillNo(items.get(position).getEBillNumber(), holder.ewayBillView);

        LayoutVisibility.setTextOrHide(items.get(position).getAddressType(), holder.addressTypeView, holder.addressTypeLayout);
        Log.i(TAG, "onBindViewHolder: " + taskModel);

        // Runs after all the status branches, so every completed row ends with black time text on
        // white whatever the earlier steps set.
        if (items.get(position).getStatus() == ShipmentTaskModel.STATUS_COMPLETED) {
            if (items.get(position).getCompletedTime() != null) {
                (holder).deliveryTimeView.setText(timeFormat.format(AppUtils.parseServerDateTime(items.get(position).getCompletedTime())));
            }
            holder.deliveryTimeView.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.deliveryTimeView.setBackgroundColor(ContextCompat.getColor(context, com.mikelau.croperino.R.color.white));
        }

        // A row with two or more flags uses the combined colour. Otherwise the first matching
        // single flag wins in this order, then common MPS payment on type 700, then white. For
        // example, escalation alone gives the escalation colour, while escalation with high value
        // gives the combined colour.
        if (isCombinable(taskModel)) {
            holder.rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.shipment_is_combile));
        } else if (taskModel.isEscalation()) {
            holder.rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.shipment_escalation));
        } else if (taskModel.isSuperEscalation()) {
            holder.rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.shipment_super_escalation));
        } else if (taskModel.isPickupPriority()) {
            holder.rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.shipment_high_priority));
        } else if (taskModel.isHighValue()) {
            holder.rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.shipment_high_value));
        } else if ((taskModel.isCommonMpsPayment()) && (taskModel.getTypeId() == 700)) {

            holder.rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.lightblueNormeRio));
        } else {
            holder.rootLayout.setBackgroundColor(ContextCompat.getColor(context, com.mikelau.croperino.R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 instead of throwing when the list is null.
        if (items == null) return 0;
        return items.size();
    }

    /**
     * Writes each entry's index into its priority, so the list order becomes the stored priority.
     * Swapping A, B, C at 0 and 2 gives C, B, A with priorities 0, 1, 2. Null or empty input does
     * nothing.
     */
    public final void updateItemPositions(ArrayList<ShipmentTaskModel> shipmentTaskModels) {
        if (shipmentTaskModels == null || shipmentTaskModels.isEmpty()) return;

        for (int i = 0; i < shipmentTaskModels.size(); i++) {
            shipmentTaskModels.get(i).setPriority(i);
        }
    }

    /**
     * Replaces the list with one model for each cursor row after the cursor's current position. A
     * null cursor leaves the items as they were. The full refresh runs in both cases.
     */
    public void loadFromCursor(Cursor cursor) {
        if (cursor != null) {
            clearItems();

            while (cursor.moveToNext()) {
                addItem(ShipmentTaskModel.fromCursor(cursor));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A single-button dialog whose OK only dismisses it.
     */
    public final void notifyRtoDtoClick() {
        DialogHelper.showDialogWithListeners(context, "Alert", context.getString(R.string.pls_click_on_rto_dto_jobs), "OK", null
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                }, null
        );
    }

    /**
     * Passes the whole model as the SHIPMENT_TASK extra and starts DetailActivity from the
     * adapter's context.
     */
    public final void openDetailActivity(int position) {
        Intent shipmentActivity = new Intent(context, DetailActivity.class);
        shipmentActivity.putExtra("SHIPMENT_TASK", items.get(position));
        context.startActivity(shipmentActivity);
    }

    /**
     * Both payment cases open the same detail screen.
     */
    public final void openShipment(int position) {
        if (items.get(position).isCommonMpsPayment()) {
            openDetailActivity(position);
        } else {
            openDetailActivity(position);
        }

    }

    /**
     * Multipart type 700 rows go through openShipment. Every other row opens the detail screen
     * directly.
     */
    public final void handleItemClick(int position) {
        if (items.get(position).isMultipartShipment() && (items.get(position).getTypeId() == 700)) {
            openShipment(position);
        } else {
            openDetailActivity(position);
        }
    }

    @Override
    public void onSwiped(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onMove(int fromPosition, int toPosition) {
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        updateItemPositions(items);

        Log.i(TAG, "onItemMove: " + items);
        return true;
    }

}
