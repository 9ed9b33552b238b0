/*
 * RecyclerView adapter that lists ImageAttachment entries as client rows, each showing a name, a
 * total count and a completed or pending status. onCreateViewHolder inflates the item layout into
 * a ClientViewHolder, and onBindViewHolder fills it. For the status it asks
 * ClientWiseFragment.isClientCompleted about the entry's path, passing the context and
 * statusFilter. It then tags the row's root view with the path and name and attaches the single
 * shared clickListener, which can read those tags from the view it receives.
 */
package shipment.dto.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import app.dto.clientwise.ClientWiseFragment;
import app.dto.shipment.model.ImageAttachment;

import java.util.List;

public class ClientListAdapter extends
        RecyclerView.Adapter<ClientListAdapter.ClientViewHolder> {

    /**
     * Held by reference, not copied, so changes made elsewhere to this list show up only after the
     * adapter is notified.
     */
    public final List<ImageAttachment> clients;

    public final Context               context;
    public final View.OnClickListener  clickListener;
    /**
     * Passed unchanged to every completion check in onBindViewHolder.
     */
    public String statusFilter;

    public ClientListAdapter(Context context, List<ImageAttachment> clients,
            View.OnClickListener clickListener,String statusFilter) {

        this.context = context;
        this.clients = clients;
        this.clickListener = clickListener;
        this.statusFilter = statusFilter;
    }

    @Override
    public void onBindViewHolder(ClientViewHolder list, int position) {

        list.clientText.setText(context.getString(R.string.client)
                + " : "
                + clients.get(position).getName());
        list.totalText.setText(context.getString(R.string.total_shipment) + " : "
                + clients.get(position).getCount());
        // The completion check runs on every bind. A completed client shows in green and any other
        // client shows as pending in red.
        if (ClientWiseFragment.isClientCompleted(
                clients.get(position).getPath(), context,statusFilter)) {
            list.statusText.setText(context.getString(R.string.completed));
            list.statusText.setTextColor(ContextCompat.getColor(context,
                    R.color.md_green_700));
        } else {
            list.statusText.setText(context.getString(R.string.pending));
            list.statusText
                    .setTextColor(ContextCompat.getColor(context, R.color.md_red_700));
        }
        // The tags are keyed by string resource ids, so the click listener must read them back
        // with the same keys.
        list.rootView.setTag(R.string.client_id,
                clients.get(position).getPath());
        list.rootView.setTag(R.string.client_name,
                clients.get(position).getName());
        list.rootView.setOnClickListener(clickListener);
    }

    @Override
    public ClientViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Inflating with a null parent means the item layout's root layout_* attributes are not
        // applied by a parent.
        final View itemView = View.inflate(context,
                R.layout.item_dto_clientwise_list, null);
        return new ClientViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size exactly, one row per entry.
        return clients.size();
    }

    public static class ClientViewHolder extends RecyclerView.ViewHolder {
        public TextView clientText;
        public TextView totalText;
        public TextView statusText;
        public View     rootView;

        public ClientViewHolder(View view) {
            super(view);
            this.clientText = (android.widget.TextView) view
                    .findViewById(R.id.text1);
            this.totalText = (android.widget.TextView) view
                    .findViewById(butterknife.R.id.text2);
            this.statusText = (TextView) view
                    .findViewById(R.id.txt_shipment_status);
            this.rootView = view.findViewById(R.id.root_view);
        }
    }
}
