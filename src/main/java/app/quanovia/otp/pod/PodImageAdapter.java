/*
 * Shows locally stored images from their file paths, loads each one with Picasso and lets the user
 * remove any of them. The adapter holds the caller's list by reference, so removals change that
 * list too. Removing an image deletes its file, drops its stored uri, clears and removes its
 * entry, calls the OnImageRemovedListener and then redraws all rows.
 */
package app.quanovia.otp.pod;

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

public class PodImageAdapter extends RecyclerView.Adapter<PodImageAdapter.PodImageViewHolder> {

    public List<String> imagePaths;
    public final Context context;
    public final OnImageRemovedListener onImageRemovedListener;

    public PodImageAdapter(Context context, List<String> imagePaths, boolean showCount, OnImageRemovedListener onImageRemovedListener) {
        this.imagePaths = imagePaths;
        this.context = context;

        this.onImageRemovedListener = onImageRemovedListener;
    }

    @NonNull
    @Override
    public PodImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fm_rto_pod, parent, false);
        return new PodImageViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull PodImageViewHolder holder, final int position) {

        Log.d("image paths", "onBindViewHolder: " + imagePaths.get(position));

        holder.rootView.setVisibility(View.VISIBLE);
        Picasso.with(context)
                .load("file:///" + imagePaths.get(position))

                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .placeholder(R.drawable.ic_insert_photo)
                .into(holder.docImage);
        // The tag holds the bound position, which the handler uses to null the entry.
        holder.cancelButton.setTag(position);
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Guards against an empty list; the adapter is redrawn either way.
                if (imagePaths.size() > 0) {
                    // drop the cached image, delete the file and forget its uri before removing the entry
                    Picasso.with(context).invalidate("file:///" + imagePaths.get(position));


                    NetworkUtils.deleteImageFile(context, imagePaths.get(position));
                    NetworkUtils.removeImageUri(context, "file:///" + imagePaths.get(position));


                    // The entry is nulled first and removed at the end, so onRemoved runs while
                    // the list still has its old size, with null at this position.
                    imagePaths.set((Integer) view.getTag(), null);
                    holder.rootView.setVisibility(View.GONE);
                    holder.imageLayout.setVisibility(View.GONE);
                    onImageRemovedListener.onRemoved();
                    imagePaths.remove(position);

                }
                // A full redraw rebinds every row, so the positions captured by the other rows'
                // handlers are refreshed.
                notifyDataSetChanged();

            }
        });
        // A null entry hides the whole row, including its cancel button.
        if (imagePaths.get(position) == null) {
            holder.cancelButton.setVisibility(View.GONE);
            holder.rootView.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.GONE);
        } else {
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.rootView.setVisibility(View.VISIBLE);
            holder.imageLayout.setVisibility(View.VISIBLE);
        }




    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    /**
     * Caches the row's views; rootView is the root_view child found inside the inflated item, not
     * the item view itself.
     */
    public class PodImageViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView cancelButton;
        public ImageView docImage;
        public LinearLayout imageLayout;


        public PodImageViewHolder(View rootView) {
            super(rootView);

            this.rootView = rootView.findViewById(R.id.root_view);
            this.cancelButton = rootView.findViewById(R.id.img_cancel_doc_img);
            docImage = rootView.findViewById(R.id.rp_doc_image);
            imageLayout = rootView.findViewById(R.id.llImg);


        }

    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
        notifyDataSetChanged();
    }

    /**
     * Called after an image file is deleted, before its entry leaves the list.
     */
    public interface OnImageRemovedListener {
        void onRemoved();
    }
}
