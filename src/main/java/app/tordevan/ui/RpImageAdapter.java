/*
 * Lists locally stored photos by file path and labels each slot by position: front, back, side,
 * then "more". Picasso loads each file from disk without memory caching. The cancel button deletes
 * the PhotoIdTable row whose local_uri equals the path, deletes the file through NetworkUtils and
 * notifies the ImageRemovedListener. It then sets that slot to null in the caller's list, which
 * keeps the row count and every slot's position unchanged. A full redraw follows, and rows with a
 * null path hide their cancel button.
 */
package app.tordevan.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.talberen.ui.KycFragment;
import app.db.tables.PhotoIdTable;
import app.helpers.NetworkUtils;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;

import java.util.ArrayList;
import java.util.List;

public class RpImageAdapter extends RecyclerView.Adapter<RpImageAdapter.RpImageViewHolder> {

    public final Context context;
    public List<String> paths;
    public final boolean removable;
    public final KycFragment.ImageRemovedListener listener;

    public RpImageAdapter(Context context, List<String> paths, boolean removable, KycFragment.ImageRemovedListener listener) {
        this.paths = paths;
        this.context = context;
        this.removable = removable;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RpImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rp_document, parent, false);

        return new RpImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RpImageViewHolder holder, final int position) {

        Log.d("image paths", "onBindViewHolder: " + paths.get(position));
        holder.rootView.setVisibility(View.VISIBLE);
        Picasso.with(context)
                .load("file:///" + paths.get(position))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .placeholder(R.drawable.ic_insert_photo)
                .into(holder.image);

        holder.cancelButton.setEnabled(!removable);
        // The bound position is kept in the tag and read back on click to choose the slot to
        // delete.
        holder.cancelButton.setTag(position);
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (paths.size() > 0) {
                    removeImage(paths.get((Integer) view.getTag()));
                    // Setting the slot to null instead of removing it keeps later slots at their
                    // index, so the position-based labels do not shift to other photos.
                    paths.set((Integer) view.getTag(), null);
                }
                // Rebinds every row so the nulled slot hides its cancel button.
                notifyDataSetChanged();

            }
        });
        if (paths.get(position) == null) {
            holder.cancelButton.setVisibility(View.GONE);
        } else {
            holder.cancelButton.setVisibility(View.VISIBLE);
        }

        // Labels follow slot order: 0 is front, 1 is back, 2 is side, and every later slot gets
        // the same "more" string. For example, with 5 paths, slots 3 and 4 share one label.
        if (position == 0) {
            holder.nameText.setText(R.string.rp_image_front_name);
        } else if (position == 1) {
            holder.nameText.setText(R.string.rp_image_back_name);
        } else if (position == 2) {
            holder.nameText.setText(R.string.rp_image_side_name);
        } else if (position > 2) {
            holder.nameText.setText(R.string.rp_image_more_name);
        }

    }

    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    private void removeImage(String path) {
        deleteImage(path);
    }

    /**
     * Runs in order: database row, then file, then listener. The listener is called
     * unconditionally, so it must be non-null.
     */
    public final void deleteImage(String path) {
        context.getContentResolver().delete(PhotoIdTable.CONTENT_URI, "local_uri = ? ",
                new String[]{path});
        NetworkUtils.deleteFile(context, path);
        listener.onImageRemoved();
    }

    public class RpImageViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public View cancelButton;
        public ImageView image;
        public TextView nameText;

        public RpImageViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            cancelButton = itemView.findViewById(R.id.img_cancel_doc_img);
            image = itemView.findViewById(R.id.rp_doc_image);
            nameText = itemView.findViewById(R.id.txt_image_name);
        }
    }
}
