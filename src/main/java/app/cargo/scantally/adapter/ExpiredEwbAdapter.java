/*
 * Lists expired e-way bill entries as RecyclerView rows with a number and an expiry text, bound by
 * position from a list held by reference. The expiry text is not read from a date field. It is
 * produced by passing the model's status value through ScanTallyFormatter.formatExpiryDate.
 */
package app.cargo.scantally.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.ExpiredAWBList;

import app.cargo.scantally.listener.formatter.ScanTallyFormatter;

import java.util.ArrayList;

public class ExpiredEwbAdapter extends RecyclerView.Adapter<ExpiredEwbAdapter.ExpiredEwbViewHolder> {

    public ArrayList<ExpiredAWBList> expiredList;

    public ExpiredEwbAdapter(Context context, ArrayList<ExpiredAWBList> dataModel) {
        this.expiredList=dataModel;
    }

    @Override
    public ExpiredEwbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.adapter_expired_ewb_list, parent, false);
        return new ExpiredEwbViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExpiredEwbViewHolder holder, int position) {
        ExpiredAWBList model  = expiredList.get(position);
        holder.ewbNoText.setText(model.getAwbNo());
        // The value shown as the expiry date is whatever formatExpiryDate returns for getStatus().
        holder.expiryDateText.setText(ScanTallyFormatter.formatExpiryDate(model.getStatus()));
    }

    @Override
    public int getItemCount() {
        return expiredList.size();
    }


    /**
     * Both views are looked up once, when the holder is created, and reused across rebinds.
     */
    public class ExpiredEwbViewHolder extends RecyclerView.ViewHolder {
        public TextView  ewbNoText, expiryDateText;


        public ExpiredEwbViewHolder(View itemView) {
            super(itemView);
            ewbNoText = itemView.findViewById(R.id.txt_ewb_no);
            expiryDateText = itemView.findViewById(R.id.txt_ewb_expiry_date);



        }
    }




}
