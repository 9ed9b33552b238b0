/*
 * Shows the MPS numbers of unscanned items as a plain read-only list, with one text row per
 * UnScannedMpsListModel and no click handling.
 */
package app.cargo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.UnScannedMpsListModel;

import java.util.ArrayList;

public class UnScannedMpsAdapter extends RecyclerView.Adapter<UnScannedMpsAdapter.UnScannedMpsViewHolder> {


	private ArrayList<UnScannedMpsListModel> items;
	private Context context;
	/**
	 * Holds only the item from the most recent bind; every onBindViewHolder call overwrites it, so
	 * it is not tied to any row.
	 */
	private UnScannedMpsListModel currentItem;


	public UnScannedMpsAdapter(ArrayList<UnScannedMpsListModel> items, Context context) {
		this.context = context;
		this.items = items;
	}

	public class UnScannedMpsViewHolder extends RecyclerView.ViewHolder {
		private TextView mpNoText;

		public UnScannedMpsViewHolder(View view) {
			super(view);
			mpNoText = view.findViewById(R.id.txt_mp_no);
			View view_bar = view.findViewById(R.id.view_bar);
		}
	}

	@Override
	public void onBindViewHolder(UnScannedMpsViewHolder holder, int position) {
		currentItem = items.get(position);
		holder.mpNoText.setText(currentItem.getMpsNo());
	}

	@Override
	public UnScannedMpsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.scan_mps_custom, null);
		return new UnScannedMpsViewHolder(itemView);
	}

	@Override
	public int getItemCount() {
		// The size is read straight from the list passed to the constructor, so a null list throws
		// here.
		return items.size();
	}


}
