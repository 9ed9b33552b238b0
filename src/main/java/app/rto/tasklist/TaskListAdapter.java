package app.rto.tasklist;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;

import java.util.ArrayList;

import app.helpers.DialogHelper;

/**
 * RTO/DTO tasks of the first-mile user (vendor, address, type and shipment count). Tapping an open
 * task selects it in the host activity and opens its undelivered-marking screen; a closed task
 * only says so.
 */
public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.RtoTaskViewHolder> {
    public final Context context;
    public ArrayList<FMTaskModel> tasks;

    public TaskListAdapter(Context context, ArrayList<FMTaskModel> tasks) {
        this.context = context;
        this.tasks = tasks == null ? new ArrayList<>() : tasks;
    }

    /** The list reference is kept; the caller refreshes with notifyDataSetChanged. */
    public void setTasks(ArrayList<FMTaskModel> tasks) {
        this.tasks = tasks == null ? new ArrayList<>() : tasks;
    }

    @NonNull
    @Override
    public RtoTaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rto_task, parent, false);
        return new RtoTaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RtoTaskViewHolder holder, int position) {
        final FMTaskModel task = tasks.get(position);
        holder.vendorView.setText(task.getVendorNameValue());
        holder.addressView.setText(task.getVendorAddress());
        holder.typeView.setText(task.getPickupType());
        holder.countView.setText(String.valueOf(task.getShipmentCount()));
        holder.statusView.setText(task.isCompleted() ? R.string.completed : R.string.pending);
        holder.itemView.setOnClickListener(v -> openTask(task));
    }

    public final void openTask(FMTaskModel task) {
        if (task.isCompleted()) {
            DialogHelper.showSingleButtonDialog(context, context.getString(R.string.error),
                    context.getString(R.string.task_already_processed), context.getString(R.string.ok), null, null);
            return;
        }
        ((FMTransformationActivity) context).setSelectedTask(task);
        NavController navController = Navigation.findNavController((Activity) context, R.id.nav_host_fragment);
        if (navController.getCurrentDestination() != null
                && navController.getCurrentDestination().getId() == R.id.rtoTaskListFragment) {
            navController.navigate(R.id.action_rtoTaskListFragment_to_rtoDtoMarkConfirm);
        }
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public static class RtoTaskViewHolder extends RecyclerView.ViewHolder {
        public final TextView vendorView;
        public final TextView addressView;
        public final TextView typeView;
        public final TextView countView;
        public final TextView statusView;

        public RtoTaskViewHolder(@NonNull View itemView) {
            super(itemView);
            vendorView = itemView.findViewById(R.id.tvVendorName);
            addressView = itemView.findViewById(R.id.tvVendorAddress);
            typeView = itemView.findViewById(R.id.tvShipmentType);
            countView = itemView.findViewById(R.id.tvShipmentCount);
            statusView = itemView.findViewById(R.id.tvTaskStatus);
        }
    }
}
