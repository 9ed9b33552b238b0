/*
 * Shows a list of local image file paths in a RecyclerView and lets the user delete any of them
 * from its row. Each bind loads the path through Picasso as a file URI and sets the row's
 * visibility from whether the entry is null. Tapping the cancel icon evicts the Picasso entry,
 * deletes the file, refreshes the media scanner, hides the row, calls the ImageRemoveListener,
 * removes the path and rebinds every row. The adapter holds the caller's list by reference, so
 * removals change that list too, and updateImagePaths swaps in another.
 */
package app.rto.dropscan.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;

import app.helpers.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    /**
     * The caller's list, not a copy; null entries are bound as hidden rows.
     */
    public List<String> imagePaths;
    public final ImageRemoveListener listener;
    public final Context context;

    public ImageAdapter(Context context, List<String> imagePaths, boolean removable, ImageRemoveListener listener) {
        this.imagePaths = imagePaths;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.img_item_drop_scan_layout, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {

        Log.d("image paths", "onBindViewHolder: " + imagePaths.get(position));
        holder.rootView.setVisibility(View.VISIBLE);
        // NO_CACHE and NO_STORE make Picasso read the file from disk on every bind instead of from
        // its memory cache, so a file rewritten at the same path shows its new contents.
        Picasso.with(context).load("file:///" + imagePaths.get(position))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .placeholder(R.drawable.ic_insert_photo)
                .into(holder.docImage);


        // The tag holds the bind-time position; the click handler reads it for the set call, while
        // its other calls use the captured position.
        holder.cancelButton.setTag(position);
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imagePaths.size() > 0) {
                    Picasso.with(context).invalidate("file:///" + imagePaths.get(position));
                    NetworkUtils.deleteImageFile(context, imagePaths.get(position));
                    NetworkUtils.refreshMediaScanner(context, "file:///" + imagePaths.get(position));
                    // The slot is nulled and the views hidden before the listener runs, and the
                    // entry is only removed afterwards.
                    imagePaths.set((Integer) view.getTag(), null);
                    holder.rootView.setVisibility(View.GONE);
                    holder.imageContainer.setVisibility(View.GONE);
                    listener.onImageRemoved();
                    imagePaths.remove(position);

                }
                // Runs even when the list was already empty, rebinding all rows so positions and
                // tags match the shortened list.
                notifyDataSetChanged();
            }
        });


        // Both branches set all three views because holders are recycled and keep the visibility
        // of whatever row they showed before.
        if (imagePaths.get(position) == null) {
            holder.cancelButton.setVisibility(View.GONE);
            holder.rootView.setVisibility(View.GONE);
            holder.imageContainer.setVisibility(View.GONE);
        } else {
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.rootView.setVisibility(View.VISIBLE);
            holder.imageContainer.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }


    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView docImage;
        public ImageView cancelButton;
        public LinearLayout imageContainer;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            cancelButton = itemView.findViewById(R.id.img_cancel_doc_img);
            docImage = itemView.findViewById(R.id.rp_doc_image);
            imageContainer = itemView.findViewById(R.id.llImg);
        }
    }

    public void updateImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
        notifyDataSetChanged();
    }

    public interface ImageRemoveListener {
        void onImageRemoved();
    }
}
