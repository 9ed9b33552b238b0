/*
 * Lists scanned MPS numbers, each with a cancel icon that passes the row's position to an
 * OnMpsClickListener. The adapter never removes anything itself; the listener must change the list
 * and refresh the adapter.
 */
package app.cargo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;
import java.util.Collections;

public class RemovableScannedMpsAdapter extends RecyclerView.Adapter<RemovableScannedMpsAdapter.MpsViewHolder> {

	public interface OnMpsClickListener {
		void onMpsRemove(int position);
	}

	private ArrayList<String> mpsNumbers;
	private OnMpsClickListener listener;
	private Context context;

	public RemovableScannedMpsAdapter(ArrayList<String> mpsNumbers, Context context, OnMpsClickListener listener) {
		this.context = context;
		this.mpsNumbers = mpsNumbers;
		this.listener = listener;
	}

	public class MpsViewHolder extends RecyclerView.ViewHolder {
		private TextView mpNoText;
		private ImageView cancelIcon;

		public MpsViewHolder(View view) {
			super(view);
			mpNoText = view.findViewById(R.id.txt_mp_no);
			cancelIcon = view.findViewById(R.id.ivCancel);
			View view_bar = view.findViewById(R.id.view_bar);
		}
	}

	@Override
	public MpsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_scan_mps_ndr, parent, false);
		return new MpsViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MpsViewHolder holder, int position) {
		// The position is read once at bind time and captured by the click listener, so a tap
		// reports the index from this row's last bind.
		final int pos = holder.getAdapterPosition();
		holder.mpNoText.setText(mpsNumbers.get(pos));

		holder.cancelIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onMpsRemove(pos);
			}
		});
	}

	@Override
	public int getItemCount() {
		// The shared list is sorted in place every time RecyclerView asks for the count. Positions
		// sent to onMpsRemove therefore refer to sorted order, and the caller's own list is
		// reordered too.
		Collections.sort(mpsNumbers);
		return mpsNumbers.size();
	}
}
