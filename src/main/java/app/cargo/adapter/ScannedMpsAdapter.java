/*
 * Lists scanned MPS numbers read-only, one ScannedMpsListModel per row, using the scan_mps_custom
 * layout and the same binding as the print list. No clicks are handled, and the list is kept as
 * passed, so the caller changes it and then notifies the adapter.
 */
package app.cargo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.ScannedMpsListModel;

import java.util.ArrayList;

public class ScannedMpsAdapter extends RecyclerView.Adapter<ScannedMpsAdapter.ScannedMpsViewHolder> {

    private ArrayList<ScannedMpsListModel> mpsList;
    private Context context;
    /**
     * Reassigned in each bind, so after scrolling it refers to whichever row was bound most
     * recently, not to a selected row.
     */
    ScannedMpsListModel currentMps;

    public ScannedMpsAdapter(ArrayList<ScannedMpsListModel> mpsList, Context context) {
        this.context = context;
        this.mpsList = mpsList;
    }

    @Override
    public ScannedMpsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater v = LayoutInflater.from(context);
        // With a null parent, the inflater drops the row's root layout parameters from the XML.
        View view = v.inflate(R.layout.scan_mps_custom, null);
        return new ScannedMpsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScannedMpsViewHolder holder, int position) {

        currentMps = mpsList.get(position);

        holder.txtMpNo.setText(currentMps.getMpsNo());

    }

    @Override
    public int getItemCount() {
        return mpsList.size();
    }

    public class ScannedMpsViewHolder extends RecyclerView.ViewHolder {

        TextView txtMpNo;
        View viewBar;

        public ScannedMpsViewHolder(View itemView) {
            super(itemView);
            txtMpNo = itemView.findViewById(R.id.txt_mp_no);
            viewBar = itemView.findViewById(R.id.view_bar);
        }
    }
}
