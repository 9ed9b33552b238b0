/*
 * Shows a list of POD id strings, one per row, in a RecyclerView. The list is kept by reference
 * and read on every bind and count. The inflater is created once from the activity and reused for
 * every row.
 */
package app.cargo.scantally.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;

public class PodAdapter extends RecyclerView.Adapter<PodAdapter.PodViewHolder> {

    public final ArrayList<String> pods;
    public final LayoutInflater inflater;

    public PodAdapter(FragmentActivity mcontext, ArrayList<String> pods) {
        this.pods = pods;
        // The inflater is built from the activity, not from the parent's context, and is created
        // only once.
        inflater = LayoutInflater.from(mcontext);
    }


    @Override
    public void onBindViewHolder(PodViewHolder holder, int position) {
        holder.podIdText.setText(pods.get(position));
        // The whole list is logged on every bind, so the log output grows with both list size and
        // scrolling.
        Log.d("Adapterdd", "onBindViewHolder: "+pods);
    }

    @Override
    public PodAdapter.PodViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = inflater.inflate(R.layout.list_item_pod_list, viewGroup,false);
        return new PodViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return pods.size();
    }

    public class PodViewHolder extends RecyclerView.ViewHolder{

       public TextView podIdText;

        public PodViewHolder(View itemView) {
            super(itemView);
            podIdText = itemView.findViewById(R.id.txt_pod_id);
        }
    }
}
