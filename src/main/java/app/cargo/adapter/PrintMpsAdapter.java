/*
 * Shows a read-only list of MPS numbers, one TextView per PrintMpsDetailModel, using the
 * scan_mps_custom row layout. Rows have no listeners, so the adapter only mirrors the list it was
 * given, and callers must notify it after changing that list.
 */
package app.cargo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.PrintMpsDetailModel;

import java.util.ArrayList;

public class PrintMpsAdapter extends RecyclerView.Adapter<PrintMpsAdapter.PrintMpsViewHolder> {

    private ArrayList<PrintMpsDetailModel> mpsList;
    private Context context;
    /**
     * Overwritten on every bind, so it holds the last row bound, which need not be the last row on
     * screen.
     */
    PrintMpsDetailModel currentMps;

    public PrintMpsAdapter(ArrayList<PrintMpsDetailModel> mpsList, Context context) {
        this.context = context;
        this.mpsList = mpsList;
    }

    @Override
    public PrintMpsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater v = LayoutInflater.from(context);
        // Inflated without a parent, so the inflater does not apply the XML root's layout
        // parameters.
        View view = v.inflate(R.layout.scan_mps_custom, null);
        return new PrintMpsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PrintMpsViewHolder holder, int position) {

        currentMps = mpsList.get(position);

        holder.txtMpNo.setText(currentMps.getMpsNo());

    }

    @Override
    public int getItemCount() {
        return mpsList.size();
    }

    public class PrintMpsViewHolder extends RecyclerView.ViewHolder {

        TextView txtMpNo;
        View viewBar;

        public PrintMpsViewHolder(View itemView) {
            super(itemView);
            txtMpNo = itemView.findViewById(R.id.txt_mp_no);
            viewBar = itemView.findViewById(R.id.view_bar);
        }
    }
}
