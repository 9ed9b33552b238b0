/*
 * Binds a list of first-mile pickup tasks to RecyclerView cards and routes taps on a card to the
 * next navigation step. onBindViewHolder fills each card through the bind helpers and then wires
 * the click handlers. A card tap checks the trip preferences and either offers to start a trip or
 * passes the task to processTaskSelection. That method stores the task on the hosting
 * FMTransformationActivity and navigates according to pickup type. Drag and swipe callbacks
 * reorder or drop rows, but only while the completed-task preference is off. The context must be
 * that activity, and setTaskList must run before the adapter is bound.
 */
package app.task.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;

import app.helpers.CommonUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.swipe.SwipeMoveListener;
import app.trip.prefs.TripPrefs;
import app.fm.urls.PrefsHelper;

import androidx.navigation.Navigation;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Adapter to map data to task list
 */
public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.TaskViewHolder> implements SwipeMoveListener {

    /**
     * The list is held by reference and is not copied. onMove swaps entries in it and onSwiped
     * removes them, so the caller's list changes too.
     */
    public ArrayList<FMTaskModel> taskList;
    public Context context;
    /**
     * Resolved once in the constructor from the activity's nav_host_fragment. The adapter
     * therefore has to be created after that host view exists, or the lookup throws.
     */
    public NavController navController;

    public TaskListAdapter(Context context) {
        this.context = context;
        this.navController = findNavController(context);
    }

    /**
     * Casts the context to Activity, so any other kind of context throws ClassCastException here.
     */
    public final NavController findNavController(Context context) {
        return Navigation.findNavController(((Activity) context), R.id.nav_host_fragment);
    }

    //region :: Adapter methods
    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_task_list, parent, false);

        return new TaskViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        final FMTaskModel task = taskList.get(position);

        // Highlighting happens only when neither pending nor completed mode is on, and a recycled
        // holder is first reset to its original card colour.
        holder.cardView.setCardBackgroundColor(holder.defaultCardColor);
        if (isActionAllowed()) {
            highlightProcessedCard(task, holder);
        }
        bindVendor(holder, task);
        bindShipmentCount(holder, task);
        bindAddress(holder, task);
        bindClientName(holder, task);
        bindPickupTypeLabel(holder, task);


        // If a trip is started, the task is processed directly. If no trip is started, location
        // sync is disabled and new trips are allowed, a completed task shows an error and any
        // other task asks to start a trip. In every other state the task is processed anyway.
        holder.taskItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // if trip is started
                if (TripPrefs.isStartTrip(context)){
                    processTaskSelection(task, navController);

                  // if trip is not started, location sync is disabled and a new trip is allowed
                }else if ((!TripPrefs.isStartTrip(context) && TripPrefs.isLocationSyncDisabled(context))
                && TripPrefs.isAllowNewTrip(context)) {

                    // This branch is reached only when no trip is started, so isCompleted alone
                    // decides between the error dialog and the start-trip prompt.
                    if (task.isCompleted() && !TripPrefs.isStartTrip(context)){
                        DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error), context.getString(R.string.task_already_processed), context.getString(R.string.ok), null, null);
                    }else {
                        //start trip
                        DialogHelper.showTwoButtonDialog(context, context.getString(R.string.alert), context.getString(R.string.alert_start_trip), context.getString(R.string.txt_yes), context.getString(R.string.no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    // Navigates only while the list fragment is still the current
                                    // destination. A late or repeated tap on another screen would
                                    // otherwise fire an action that does not exist there, and
                                    // navigate would throw.
                                    if (navController.getCurrentDestination().getId() == R.id.taskListFragment) {
                                        dialog.dismiss();
                                        navController.navigate(R.id.action_taskListFragment_to_startTripFragment);
                                    }
                                }
                            }
                        });
                    }

                // otherwise proceed with the task
                } else {
                    processTaskSelection(task, navController);
                }

            }
        });

        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtils.makeCall(context,task.getPocContactNo(),task.getPickupId(),false,task.getPocContactNo(),task.getPickupId());
            }
        });

        holder.navigationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty address shows an error dialog instead of launching map
                // navigation.
                if (!TextUtils.isEmpty(task.getVendorAddress())) {
                    CommonUtils.launchMapNavigation(task.getVendorAddress(),context,task.getVendorAddress());
                } else {
                    DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error), context.getString(R.string.txt_addr_is_empty), context.getString(R.string.ok), null, null);
                }
            }
        });

        // Bound last, after the listeners. Hiding the number does not disable the call button,
        // whose listener is set regardless.
        bindMobileNumber(holder, task.getPocContactNo());
    }

    @Override
    public int getItemCount() {
        // taskList starts null, so this throws NullPointerException until setTaskList has been
        // called.
        return taskList.size();
    }
    //endregion

    //region :: Public accessors
    public void setTaskList(ArrayList<FMTaskModel> taskList, int autoScrollValue, boolean forceScrollToTop) {
            // Only the reference is stored. Nothing here calls a notify method, so the caller must
            // refresh the adapter for the new list to appear.
            this.taskList = taskList;
    }
    //endregion


   // region :: Event handlers


    /**
     * Navigate sub-activity based on pickup-type
     */
    public final void processTaskSelection(FMTaskModel task, NavController navController) {

        // RTO and DTO types, matched case-insensitively, go to the RTO/DTO confirmation screen.
        // Every other type goes to bulk mark confirmation. A null pickup type throws here.
        if (task.getPickupType().equalsIgnoreCase("RTO") || task.getPickupType().equalsIgnoreCase("DTO")) {
            // Show RTO/DTO mark confirmation
            if (!task.isCompleted()) {
                // Update pickup data
                String pickupId = task.getPickupId();
                String vendorName = task.getVendorNameValue();
                String vendorAddress = task.getVendorAddress();
                String pocContactNo = task.getPocContactNo();
                String clientName = task.getClientName();
                int shipmentCount = task.getShipmentCount();
                String pickupType = task.getPickupType();
                String clientId = task.getClientId();
                String awbPrefix = task.getAwbPrefix();
                Log.e("FM_model","adapter getPickuptype"+task.getPickupType());
                // Set selected task in to activity
                ((FMTransformationActivity) context).setSelectedTask(task);
                if (navController.getCurrentDestination().getId() == R.id.taskListFragment) {
                    navController.navigate(R.id.action_taskListFrag_to_rtoDtoMarkConfirm);
                }
            } else {
                DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error), context.getString(R.string.task_already_processed), context.getString(R.string.ok), null, null);
            }
        } else {
            // check shipmentcount
            if (task.getShipmentCount() >= 0 & !task.isCompleted()) {
                // Update pickup data
                String pickupId = task.getPickupId();
                String vendorName = task.getVendorNameValue();
                String vendorAddress = task.getVendorAddress();
                String pocContactNo = task.getPocContactNo();
                String clientName = task.getClientName();
                int shipmentCount = task.getShipmentCount();
                String pickupType = task.getPickupType();
                String clientId = task.getClientId();
                String awbPrefix = task.getAwbPrefix();
                Log.e("FM_model","adapter getPickuptype"+task.getPickupType());
                // Set selected task in to activity
                ((FMTransformationActivity) context).setSelectedTask(task);
                if (navController.getCurrentDestination().getId() == R.id.taskListFragment) {
                    navController.navigate(R.id.action_taskListFragment_to_markBulkConfirmFragment);
                }
            } else {
                DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error), context.getString(R.string.pickup_already_processed), context.getString(R.string.ok), null, null);
            }
        }
    }

    @Override
    public boolean onMove(int fromPosition, int toPosition) {
        // In completed mode the move is refused, and false is returned so the caller knows it was
        // not applied. Otherwise the two positions are swapped rather than shifted: moving row 2
        // to row 0 exchanges just those entries. Priorities are then renumbered by list index.
        if (!PrefsHelper.isCompletedTask(context)) {
            Collections.swap(taskList, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            updateTaskPositions(taskList);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onSwiped(int position) {
        // In completed mode the swipe is ignored and the entry stays in the list. Otherwise the
        // entry is removed, and the remaining priorities are not renumbered.
        if (!PrefsHelper.isCompletedTask(context)) {
            taskList.remove(position);
            notifyItemRemoved(position);
        }
    }
    //endregion

    //region :: Sub-binding methods
    public final String formatTaskLabel(FMTaskModel task) {
        // Partial count 3 and total 10 give "3 / 10".
        String partialShipmentCount = String.valueOf(task.getPartialShipmentCount());
        String totalShipmentCount = Integer.toString(task.getShipmentCount());
        return (partialShipmentCount + " / " + totalShipmentCount);
    }

    public final void bindPickupTypeLabel(TaskViewHolder holder, FMTaskModel task) {
        // The switch is case-sensitive and a null type throws. Types that match no case clear
        // typeView.
        switch (task.getPickupType()) {
            case "Regular":
                bindTypeLabel(holder, "P");
                break;
            case "Heavies":
                bindTypeLabel(holder, "HP");
                break;
            case "QBP":
                bindTypeLabel(holder, "QBP");
                break;
            case "Excess":
                bindEpqLabel(task, holder);
                break;
            default:
                bindTypeLabel(holder, "");
                break;
        }
    }

    public final void bindEpqLabel(final FMTaskModel task, TaskViewHolder holder) {
        // The contains check is case-sensitive, so only an id holding exactly "EPQNM" gets that
        // label; every other id gets "EPQ". A null pickup id throws.
        if (task.getPickupId().contains("EPQNM")) {
            holder.typeView.setText("EPQNM");
        } else {
            holder.typeView.setText("EPQ");
        }

    }

    public final void bindTypeLabel(TaskViewHolder holder, String type) {
        holder.typeView.setText(type);
    }

    public final void bindVendor(TaskViewHolder holder, FMTaskModel task) {
        // When the vendor name is empty, Excess tasks (matched in any case) show the "extra
        // pickup" text and all other tasks show "not available".
        if (TextUtils.isEmpty(task.getVendorNameValue())) {
            if (task.getPickupType().equalsIgnoreCase("Excess")) {
                holder.vendorView.setText(context.getString(R.string.extra_pickup));
            } else {
                holder.vendorView.setText(context.getString(R.string.not_available));
            }
        } else {
            holder.vendorView.setText(task.getVendorNameValue());
        }
    }

    public final void bindAddress(TaskViewHolder holder, FMTaskModel task) {
        if (TextUtils.isEmpty(task.getVendorAddress())) {
            holder.addressView.setText(context.getString(R.string.not_available));
        } else {
            holder.addressView.setText(task.getVendorAddress());
        }
    }

    public final void bindShipmentCount(TaskViewHolder holder, FMTaskModel task) {
        // Partially completed tasks show "partial / total" through formatTaskLabel. All other
        // tasks show the plain total.
        if (PrefsHelper.isBlank(Integer.toString(task.getShipmentCount()))) {
            holder.countView.setText(context.getString(R.string.not_available));
        } else if (task.isPartialCompleted()) {
            holder.countView.setText(formatTaskLabel(task));
        } else {
            holder.countView.setText(Integer.toString(task.getShipmentCount()));
        }
    }

    public final void bindClientName(TaskViewHolder holder, FMTaskModel task) {
        if (TextUtils.isEmpty(task.getClientName())) {
            holder.clientNameView.setText(context.getString(R.string.not_available));
        } else {
            holder.clientNameView.setText(task.getClientName());
        }
    }

    public final void bindMobileNumber(TaskViewHolder holder, String mobileNumber) {
        // The literal text "null", in any case, counts as no number, so the view is hidden.
        // VISIBLE is set explicitly because a recycled holder may still be GONE from an earlier
        // row.
        if (mobileNumber == null || mobileNumber.isEmpty() || mobileNumber.equalsIgnoreCase("null")) {
            holder.mobileView.setVisibility(View.GONE);
        } else {
            holder.mobileView.setVisibility(View.VISIBLE);
            holder.mobileView.setText(mobileNumber);
        }
    }

    public final void highlightProcessedCard(FMTaskModel task, TaskViewHolder holder) {
        // The purple tint is applied only when a task is both completed and partially completed.
        // onBindViewHolder restores the default colour first, so every other row keeps
        // defaultCardColor.
        if (task.isCompleted() && task.isPartialCompleted()) {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.md_purple_100));
        }
    }

    /**
     * Determines if user can action on task
     */
    public final boolean isActionAllowed() {
        // True only when neither the pending mode nor the completed mode is set in preferences.
        return (!PrefsHelper.isPendingTask(context) && !PrefsHelper.isCompletedTask(context));
    }

    public final void updateTaskPositions(ArrayList<FMTaskModel> list) {
        // A null or empty list is left alone. Otherwise each task's priority becomes its index;
        // for example, [A, B, C] after swapping 0 and 2 gives C=0, B=1, A=2.
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                FMTaskModel task = list.get(i);
                task.setPriority(i);
            }
        }
    }
    //endregion

    //region :: ViewHolder
    public class TaskViewHolder extends RecyclerView.ViewHolder {

        public TextView typeView;
        public TextView vendorView;
        public TextView countView;
        public TextView addressView;
        public ImageView callButton;
        public ImageView navigationButton;
        public ConstraintLayout taskItemLayout;
        public CardView cardView;
        public TextView clientNameView;
        public TextView mobileView;
        /**
         * Captured once from the freshly inflated card, so a bind can restore the original colour
         * after a highlighted row is recycled.
         */
        public ColorStateList defaultCardColor;

        public TaskViewHolder(View itemView) {
            super(itemView);

            typeView = itemView.findViewById(R.id.tvShipmentType);
            vendorView = itemView.findViewById(R.id.tvVendor);
            countView = itemView.findViewById(R.id.tvShipmentCount);
            addressView = itemView.findViewById(R.id.tvAddress);
            callButton = itemView.findViewById(R.id.imgCall);
            navigationButton = itemView.findViewById(R.id.imgNavigation);
            taskItemLayout = itemView.findViewById(R.id.clTaskItem);
            LinearLayout partialDividerLayout = itemView.findViewById(R.id.partialDivider);
            TextView partialCompletedCountView = itemView.findViewById(R.id.tvPartialCompletedCount);
            cardView = itemView.findViewById(R.id.cvItem);
            defaultCardColor = cardView.getCardBackgroundColor();
            ConstraintLayout itemLayout = itemView.findViewById(R.id.clItem);
            clientNameView = itemView.findViewById(R.id.tvClientName);
            mobileView = itemView.findViewById(R.id.tvMobileNumber);
            // Forced visible once when the holder is created; binding only changes the text.
            clientNameView.setVisibility(View.VISIBLE);
        }
    }
    //endregion
}
