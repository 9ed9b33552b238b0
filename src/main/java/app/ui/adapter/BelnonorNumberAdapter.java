/*
 * Binds a list of BelnonorDIDNumberModel entries to rows that each show a primary and a backup
 * number, and reports taps back to BelnonorCallingDialog. A tap on the primary area calls onSelect
 * and a tap on the backup area calls onEvent, each with the row index. The dialog fills both
 * listener roles, so it receives both kinds of tap. The list is held by reference rather than
 * copied.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.lastmile.delivery.models.BelnonorDIDNumberModel;

import app.callbacks.IntEventListener;
import app.callbacks.IntSelectionListener;
import app.delivery.details.BelnonorCallingDialog;

import java.util.ArrayList;

public class BelnonorNumberAdapter extends RecyclerView.Adapter<BelnonorNumberAdapter.BelnonorNumberHolder> {

    private ArrayList<BelnonorDIDNumberModel> didNumbers;
    IntSelectionListener primaryListener;
    IntEventListener backupListener;



    /**
     * The two dialog parameters fill separate roles: the first receives primary taps and the
     * second receives backup taps. BelnonorCallingDialog passes itself for both.
     */
    public BelnonorNumberAdapter(Context context, ArrayList<BelnonorDIDNumberModel> numbers, BelnonorCallingDialog callingDialog, BelnonorCallingDialog belnonorCallingDialog) {
        if (numbers != null) {
            this.didNumbers = numbers;
        }

        this.primaryListener = callingDialog;
        this.backupListener = belnonorCallingDialog;
    }

    @Override
    public BelnonorNumberHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_belnonor_did_number, viewGroup, false);

        return  new BelnonorNumberHolder(view);
    }

    @Override
    public void onBindViewHolder(BelnonorNumberHolder holder, final int position1) {
        // The DID number is shown as the primary number and the caller id as the backup, matching
        // how the dialog packs them into the model.
        holder.primaryNumberText.setText(didNumbers.get(position1).getDidNumber());
        holder.backupNumberText.setText(didNumbers.get(position1).getCallerId());
        // Listeners are attached again on every bind, so a recycled holder reports its current row
        // index. position1 is final so the anonymous listeners can capture it.
        holder.primaryContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                primaryListener.onSelect(position1);
            }
        });

        holder.backupContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backupListener.onEvent(position1);
            }
        });


    }



    @Override
    public int getItemCount() {
        return didNumbers.size();
    }

    /**
     * Caches one row's view lookups: the two containers are the tap targets and the two text views
     * show the numbers.
     */
    class BelnonorNumberHolder extends RecyclerView.ViewHolder {

        TextView primaryNumberText, backupNumberText;
        ConstraintLayout primaryContainer, backupContainer;


        BelnonorNumberHolder(View itemView) {
            super(itemView);

            primaryContainer = itemView.findViewById(R.id.cc_primary_number);
            backupContainer = itemView.findViewById(R.id.cc_backup_number);

            LinearLayout primaryLayout = itemView.findViewById(R.id.ll_belnonor_primary_no);
            LinearLayout backupLayout = itemView.findViewById(R.id.ll_belnonor_backup_no);

            primaryNumberText = itemView.findViewById(R.id.tv_belnonor_primary_no);
            backupNumberText = itemView.findViewById(R.id.tv_belnonor_backup_no);



        }
    }
}
