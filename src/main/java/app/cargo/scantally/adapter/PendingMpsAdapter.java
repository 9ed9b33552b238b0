/*
 * Lists pending MPS entries, each row showing an AWB number and a pending MPS count, using a list
 * held by reference. It reuses the expired-EWB row layout and its view ids, so both adapters share
 * one row design.
 */
package app.cargo.scantally.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.PendingMPSlistModel;

import java.util.ArrayList;

public class PendingMpsAdapter  extends RecyclerView.Adapter<PendingMpsAdapter.PendingMpsViewHolder> {

    public ArrayList<PendingMPSlistModel> pendingList;

    public PendingMpsAdapter(Context context, ArrayList<PendingMPSlistModel> dataModel) {
        this.pendingList=dataModel;
    }

    @Override
    public PendingMpsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating adapter_expired_ewb_list means the pending count lands in the view whose id
        // names an expiry date.
        View view = inflater.inflate(R.layout.adapter_expired_ewb_list, parent, false);
        return new PendingMpsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PendingMpsViewHolder holder, int position) {
        PendingMPSlistModel model  = pendingList.get(position);
        holder.ewbNoText.setText(model.getAwbNo());
        // The count goes into expiryDateText, which in this adapter holds no date.
        holder.expiryDateText.setText(model.getPendingMPSCount());
    }

    @Override
    public int getItemCount() {
        return pendingList.size();
    }


    public class PendingMpsViewHolder extends RecyclerView.ViewHolder {
        public TextView  ewbNoText, expiryDateText;


        public PendingMpsViewHolder(View itemView) {
            super(itemView);
            ewbNoText = itemView.findViewById(R.id.txt_ewb_no);
            expiryDateText = itemView.findViewById(R.id.txt_ewb_expiry_date);



        }
    }




}
