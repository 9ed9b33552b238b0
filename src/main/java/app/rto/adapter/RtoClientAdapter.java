/*
 * Shows one card per client summary, with the client name, its shipment count and a Completed or
 * Pending status. The status comes from RtoClientListFragment.isClientCompleted, which is given
 * the id currently held by the list. Every card shares one click listener, which can tell rows
 * apart by the client id and name tags set on each root view.
 */
package app.rto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import app.rto.model.ClientSummary;
import app.rto.shipment.ui.RtoClientListFragment;

import java.util.List;

public class RtoClientAdapter extends RecyclerView.Adapter<RtoClientAdapter.ClientViewHolder> {


    /**
     * Passed through to isClientCompleted on every bind, which uses it to decide the status shown.
     */
    private String currentClientId;
    private List<ClientSummary> clients;
    /**
     * A single listener shared by every row; the row identity comes only from the tags set in
     * onBindViewHolder.
     */
    private View.OnClickListener clickListener;
    private Context context;

    public RtoClientAdapter(Context context, List<ClientSummary> clients, View.OnClickListener clickListener, String currentClientId) {
        this.context = context;
        this.clients = clients;
        this.clickListener = clickListener;
        this.currentClientId = currentClientId;
    }

    @Override
    public ClientViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // Inflated with no parent, so the item layout's root layout parameters are not resolved
        // against the RecyclerView.
        return new ClientViewHolder(View.inflate(context, R.layout.item_rto_clientwise_list, null));
    }

    @Override
    public void onBindViewHolder(final ClientViewHolder holder, int position) {


        holder.clientIdView.setText(context.getString(R.string.client) + " : " + clients.get(position).getClientName());
        holder.clientNameView.setText(context.getString(R.string.total_shipment) + " : " + clients.get(position).getShipmentCount());
        // A completed client gets green "completed" text, and any other client gets red "pending"
        // text; both branches set the colour, so a recycled holder never keeps the previous row's
        // colour.
        if (RtoClientListFragment.isClientCompleted(clients.get(position).getClientId(), context, currentClientId)) {
            holder.statusView.setText(context.getString(R.string.completed));
            holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.md_green_700));
        } else {
            holder.statusView.setText(context.getString(R.string.pending));
            holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.md_red_700));
        }
        // Both tags are rewritten on every bind, so a recycled card reports its current client to
        // the shared click listener.
        holder.rootView.setTag(R.string.client_id, clients.get(position).getClientId());
        holder.rootView.setTag(R.string.client_name, clients.get(position).getClientName());
        holder.rootView.setOnClickListener(clickListener);
    }


    @Override
    public int getItemCount() {
        return clients.size();
    }

    /**
     * Looks up the four views once per card; the field named clientNameView holds the
     * shipment-count text, as set in onBindViewHolder.
     */
    public static class ClientViewHolder extends RecyclerView.ViewHolder {

        private TextView clientIdView, clientNameView, statusView;
        private View rootView;

        public ClientViewHolder(View itemView) {
            super(itemView);

            clientIdView = itemView.findViewById(R.id.text1);
            clientNameView = itemView.findViewById(R.id.text2);
            statusView = itemView.findViewById(R.id.txt_shipment_status);
            rootView = itemView.findViewById(R.id.root_view);
        }
    }

}
