/*
 * Lists documents for AWBs, one row per CargoPelreNexDocListModel, showing the AWB number, the
 * client name and the total and physical invoice counts. The adapter keeps the list it is given
 * and reads it on each bind, so changes to that list appear once the caller notifies the adapter.
 * The Context argument is accepted but not kept.
 */
package app.pelrenex.docs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoPelreNexDocListModel;

import java.util.ArrayList;

public class PelreNexDocAdapter extends RecyclerView.Adapter<PelreNexDocAdapter.PelreNexDocViewHolder> {

    public ArrayList<CargoPelreNexDocListModel> docList;

    public PelreNexDocAdapter(ArrayList<CargoPelreNexDocListModel> cargoList, Context context) {
        this.docList = cargoList;
    }

    @Override
    public PelreNexDocViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.awb_close_trip_cell, parent, false);


        return new PelreNexDocViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PelreNexDocViewHolder holder, int position) {
        CargoPelreNexDocListModel model = docList.get(position);
        holder.awbName.setText(model.getAwbNumber());
        holder.clientName.setText(model.getClientName());
        // Each count is appended as text after a fixed label, so a value of 4 shows as "Total
        // Invoices: 4".
        holder.totalInvoices.setText("Total Invoices:" + " " + model.getTotalInvoices());
        holder.physicalInvoices.setText("Physical Invoices:" + " " + model.getPhysicalInvoices());
    }

    @Override
    public int getItemCount() {
        return docList.size();
    }

    public class PelreNexDocViewHolder extends RecyclerView.ViewHolder {

        public TextView awbName, clientName, totalInvoices, physicalInvoices;


        /**
         * The views are looked up once per holder and reused for every row the holder is recycled
         * into.
         */
        public PelreNexDocViewHolder(View itemView) {
            super(itemView);
            awbName = (TextView) itemView.findViewById(R.id.txt_awb_name);
            clientName = (TextView) itemView.findViewById(R.id.txt_client_name);
            totalInvoices = (TextView) itemView.findViewById(R.id.txtTotalInvoices);
            physicalInvoices = (TextView) itemView.findViewById(R.id.txtTotalPhyInvoices);
            // looked up, result not kept
            itemView.findViewById(R.id.view_awb_pelreNex);


        }
    }
}
