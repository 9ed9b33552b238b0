/*
 * Displays schedule connection records in a RecyclerView, one row per ScheduleConnectionModel.
 * onCreateViewHolder inflates the row layout, and the holder looks up its five text views once.
 * onBindViewHolder fills them from the model at that position. The adapter keeps the caller's list
 * by reference, so later changes show only after the caller notifies it.
 */
package app.quarofen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;
import java.util.List;

import pda.models.ScheduleConnectionModel;

public class ScheduleConnectionAdapter extends RecyclerView.Adapter<ScheduleConnectionAdapter.ScheduleConnectionViewHolder> {

    public List<ScheduleConnectionModel> connections;

    /**
     * The field is typed as List, but this constructor only accepts an ArrayList.
     */
    public ScheduleConnectionAdapter(ArrayList<ScheduleConnectionModel> connections) {
        this.connections = connections;
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleConnectionViewHolder holder, int position) {
        ScheduleConnectionModel model = connections.get(position);
        // Four fields get a leading space by string concatenation, which also turns a null value
        // into " null"; the connection name is set as it is.
        holder.connectionScheduleIdText.setText(" " + model.getConnectionScheduleId());
        holder.invoiceNoText.setText(" " + model.getInvoiceNo());
        holder.connectionNameText.setText(model.getConnectionName());
        holder.routeModeText.setText(" " + model.getRoutMode());
        holder.dateText.setText(" " + model.getDate());
    }

    @NonNull
    @Override
    public ScheduleConnectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_conn_list_item, parent, false);
        return new ScheduleConnectionViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return connections.size();
    }

    public class ScheduleConnectionViewHolder extends RecyclerView.ViewHolder {

        public TextView connectionScheduleIdText, invoiceNoText, connectionNameText, routeModeText, dateText;

        public ScheduleConnectionViewHolder(@NonNull View itemView) {
            super(itemView);

            connectionScheduleIdText = itemView.findViewById(R.id.txt_connection_schedule_id);
            invoiceNoText = itemView.findViewById(R.id.txt_invoice_no);
            connectionNameText = itemView.findViewById(R.id.txt_connection_name);
            routeModeText = itemView.findViewById(R.id.txt_routMode);
            dateText = itemView.findViewById(R.id.txt_date);
        }
    }
}
