/*
 * Shows a list of local image file paths in a RecyclerView. Each row loads its file through
 * Picasso with memory caching off and a placeholder until the bitmap arrives. A row's cancel
 * button invalidates the Picasso entry, deletes the file through NetworkUtils, notifies the
 * ImageRemoveListener, drops the path from the list and redraws every row. The list is held by
 * reference, so removals also change the caller's list, and updateImagePaths swaps in a new one. A
 * null entry hides its row rather than removing it.
 */
package app.fm.starttrip.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;

import app.helpers.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class PodImageAdapter extends RecyclerView.Adapter<PodImageAdapter.ImageViewHolder> {
    /**
     * Assigned by reference in the constructor and in updateImagePaths, so the cancel click edits
     * the same list object the caller holds.
     */
    public List<String> imagePaths;
    public final ImageRemoveListener callback;
    public final Context context;

    public PodImageAdapter(Context context, List<String> imagePaths, boolean isDelete, ImageRemoveListener callback) {
        this.imagePaths = imagePaths;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        Log.d("image paths", "onBindViewHolder: "+ imagePaths.get(position));
        holder.rootView.setVisibility(View.VISIBLE);
        Picasso.with(context).load("file:///" + imagePaths.get(position)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.ic_insert_photo).into(holder.image);

        // The tag and the captured position are both set in this bind, so they hold the same index
        // until the list is rebound.
        holder.cancelButton.setTag(position);
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On an empty list the click skips removal and only refreshes the adapter.
                if (imagePaths.size() > 0) {
                    Picasso.with(context).invalidate("file:///" + imagePaths.get(position));
                    NetworkUtils.deleteFile(context, imagePaths.get(position));
                    // The entry is set to null, the row is hidden and the listener is told before
                    // the entry is removed. The listener therefore runs while the list still has
                    // its old size.
                    imagePaths.set((int) view.getTag(), null);
                    holder.rootView.setVisibility(View.GONE);
                    holder.container.setVisibility(View.GONE);
                    callback.onImageRemoved();
                    imagePaths.remove(position);
                }
                // Rebinds every row, so the rows after a removed entry get new positions and new
                // tags.
                notifyDataSetChanged();
            }
        });

        // A null path hides the cancel button, the root view and the container, so the row still
        // counts toward getItemCount but shows nothing.
        if (imagePaths.get(position) == null) {
            holder.cancelButton.setVisibility(View.GONE);
            holder.rootView.setVisibility(View.GONE);
            holder.container.setVisibility(View.GONE);
        } else {
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.rootView.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fm_rto_pod, parent, false);
        return new ImageViewHolder(view);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView cancelButton;
        public  ImageView image;
        public LinearLayout container;
        public View rootView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.root_view);
            this.cancelButton = (ImageView) itemView.findViewById(R.id.img_cancel_doc_img);
            this.image = (ImageView) itemView.findViewById(R.id.rp_doc_image);
            this.container = (LinearLayout) itemView.findViewById(R.id.llImg);
        }
    }

    /**
     * Replaces the list reference; later cancel clicks edit this new list, not the one passed to
     * the constructor.
     */
    public void updateImagePaths(ArrayList<String> data) {
        this.imagePaths = data;
        notifyDataSetChanged();
    }

    /**
     * Called from the cancel click after the file is deleted and the row hidden, but before its
     * path is removed from the list.
     */
    public interface ImageRemoveListener {
        void onImageRemoved();
    }
}
