/*
 * Spinner adapter for CargoSrModel rows that draws both the closed view and the dropdown with one
 * shared row builder and blocks SRs that are already handled. Position 0 always shows the bare SR
 * number in black and can always be selected. Later rows show the number and description and are
 * greyed out when flagged. filterMode picks the flag that counts: the completed flag when true,
 * the assigned flag when false. isEnabled applies the same rule, so greyed rows also cannot be
 * chosen.
 */
package app.cargo.trip.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoSrModel;

import java.util.ArrayList;

public class SrSpinnerAdapter extends ArrayAdapter<CargoSrModel> {

	private boolean filterMode;
	private CargoSrModel selectedItem;
	private ArrayList<CargoSrModel> items;

	public SrSpinnerAdapter(Context context, ArrayList<CargoSrModel> items, boolean filterMode) {
		super(context, android.R.layout.simple_list_item_1, items);

		this.items = items;
		this.filterMode = filterMode;
	}

	private View getRowView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			LayoutInflater layoutInflater = LayoutInflater.from(getContext());
			convertView = layoutInflater.inflate(R.layout.adapter_sr_highlight, parent, false);
		}

		TextView txtSr = convertView.findViewById(R.id.tv_sr);

		// selectedItem is a scratch field shared by every row and by isEnabled, so it only holds
		// the last item looked at.
		selectedItem = items.get(position);
		if (selectedItem != null) {
			if (position == 0) {
				txtSr.setText(new StringBuilder()
						.append(selectedItem.getSrNo()));
			} else {
				// For an item with number N and description D this gives "N  (D)", with two spaces
				// before the bracket because both " " and " (" are appended.
				txtSr.setText(new StringBuilder()
						.append(selectedItem.getSrNo()).append(" ").append(" (").append(
								selectedItem.getSrDescription()).append(")"));
			}
			if (position == 0) {
				txtSr.setTextColor(Color.BLACK);
			} else {
				if (filterMode) {
					// grey out and disable SR flagged as completed
					if (selectedItem.getCompletedFlag() == 1) {
						txtSr.setTextColor(Color.GRAY);
						txtSr.setEnabled(false);
					} else {
						txtSr.setTextColor(Color.BLACK);
					}
				} else {
					// grey out and disable SR flagged as assigned
					if (selectedItem.getAssignedFlag() == 1) {
						txtSr.setTextColor(Color.GRAY);
						txtSr.setEnabled(false);
					} else {
						txtSr.setTextColor(Color.BLACK);
					}
				}
			}
		}

		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView,
	                            ViewGroup parent) {

		return getRowView(position, convertView, parent);
	}

	@NonNull
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		return getRowView(position, convertView, parent);
	}

	@Override
	public boolean isEnabled(int position) {
		selectedItem = items.get(position);
		if (position == 0) {
			return true;
		} else {
			if (filterMode) {
				// Only a flag value of exactly 1 blocks the row; any other value, such as 0 or 2,
				// leaves it selectable.
				if (selectedItem.getCompletedFlag() == 1) {
					return false;

				} else {
					return true;
				}
			} else {
				if (selectedItem.getAssignedFlag() == 1) {
					return false;
				} else {
					return true;
				}
			}
		}
	}
}
