/*
 * Shows a horizontal list of document images stored on the device and lets the user remove one
 * unless the list is read-only. Removing deletes the file through NetworkUtils and notifies the
 * change listener. It then replaces the path with null, so the row stays but its cancel button is
 * hidden on the next bind. The path list is shared with the caller, who sees those null entries,
 * and setDocPaths swaps the whole list and redraws.
 */
package app.cargo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;

import app.cargo.trip.ui.OnDataChangedListener;
import app.helpers.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class DocumentImageAdapter extends RecyclerView.Adapter<DocumentImageAdapter.DocumentImageViewHolder> {

	List<String> docPaths;
	private final Context context;
	private final boolean readOnly;
	private final OnDataChangedListener changeListener;

	public DocumentImageAdapter(Context context, List<String> docPaths, boolean readOnly, OnDataChangedListener changeListener) {
		this.docPaths = docPaths;
		this.context = context;
		this.readOnly=readOnly;
		this.changeListener = changeListener;
	}

	public class DocumentImageViewHolder extends RecyclerView.ViewHolder {

		View rootView;
		View cancelView;
		ImageView docImage;
		public DocumentImageViewHolder(View v) {
			super(v);
			rootView = v.findViewById(R.id.root_view);
			cancelView = v.findViewById(R.id.img_cancel_doc_img);
			docImage = v.findViewById(R.id.rp_doc_image);
			TextView txtImageName = v.findViewById(R.id.txt_image_name);
		}

	}

	@Override
	public void onBindViewHolder(final DocumentImageViewHolder holder, final int position) {
		Log.d("image paths", "onBindViewHolder: "+docPaths.get(position));
		holder.rootView.setVisibility(View.VISIBLE);
		// Memory caching is off for both reading and storing, so each bind reads the file from
		// disk again and a file replaced at the same path shows its new content.
		Picasso.with(context)
				.load("file:///" + docPaths.get(position)).
				memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
				placeholder(R.drawable.ic_insert_photo).
				into(holder.docImage);

		holder.cancelView.setEnabled(!readOnly);
		// The row index is kept in the tag so the click code reads the position of the row that
		// was tapped.
		holder.cancelView.setTag(position);
		holder.cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if(docPaths.size()>0)
				{
					deleteDoc(docPaths.get((Integer) view.getTag()));
					// The entry is set to null rather than removed, so later positions and the
					// item count stay the same; null rows get no cancel button below.
					docPaths.set((Integer) view.getTag(), null);
				}
				DocumentImageAdapter.this.notifyDataSetChanged();
			}
		});
		if (docPaths.get(position) == null) {
			holder.cancelView.setVisibility(View.GONE);
		}
		else {
			holder.cancelView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public DocumentImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_horizontal_trip_lastmile_image, parent, false);
		return new DocumentImageViewHolder(v);
	}

	private void deleteDoc(String image_name) {
		NetworkUtils.deleteFile(context, image_name);
		changeListener.onDataChanged();
	}

	public void setDocPaths(ArrayList<String> docPaths) {
		this.docPaths = docPaths;
		notifyDataSetChanged();
	}



	@Override
	public int getItemCount() {
		return docPaths.size();
	}


}
