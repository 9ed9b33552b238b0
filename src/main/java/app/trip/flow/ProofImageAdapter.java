/*
 * Shows captured proof photos from local file paths and lets the user delete each one. A delete
 * removes the file, the list entry and the row, and informs the ProofImageListener. The list is
 * held by reference, so when EndTripPresenter passes its static capturedPaths, deletions change
 * that list too. Rows whose path is null are hidden.
 */
package app.trip.flow;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;

import app.helpers.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class ProofImageAdapter extends RecyclerView.Adapter<ProofImageAdapter.ProofViewHolder> {
    public List<String> imagePaths;
    public Context context;

    public final ProofImageListener listener;

    public ProofImageAdapter(Context context, List<String> imagePaths, boolean dialog, ProofImageListener listener) {
        this.imagePaths = imagePaths;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ProofViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_end_trip, parent, false);
        return new ProofViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProofViewHolder holder, int position) {
        Log.d("image paths", "onBindViewHolder: " + imagePaths.get(position));
        holder.itemView.setVisibility(View.VISIBLE);
        ProofViewHolder.getParentLayout(holder).setVisibility(View.VISIBLE);
        // Paths are loaded as file URIs with Picasso's memory cache neither read nor filled, so a
        // path always shows the current file; the placeholder shows while loading.
        Picasso.with(context)
                .load("file://" + "/" + imagePaths.get(position))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .placeholder(R.drawable.ic_insert_photo)
                .into(ProofViewHolder.getCapturedImage(holder));
        // The tag keeps the bound position for the step in the click handler that sets the slot to
        // null.
        ProofViewHolder.getCloseImage(holder).setTag(position);
       ProofViewHolder.getCloseImage(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears Picasso's cache for the path, deletes the file, sets the slot to null,
                // hides the row and notifies the listener, then removes the entry at the bound
                // position. notifyDataSetChanged afterwards rebinds every row against the shorter
                // list.
                if (imagePaths.size() > 0) {
                    Picasso.with(context).invalidate("file://" + "/" + imagePaths.get(position));
                    NetworkUtils.deleteImageFile(context, imagePaths.get(position));
                    imagePaths.set((Integer) v.getTag(), null);
                    ProofViewHolder.getParentLayout(holder).setVisibility(View.GONE);
                    listener.onImageDeleted();
                    imagePaths.remove(position);
                }
                notifyDataSetChanged();
            }
        });
        // A null path marks a cleared slot, so the close icon and the row both stay hidden.
        if (imagePaths.get(position) == null) {
            ProofViewHolder.getCloseImage(holder).setVisibility(View.GONE);
            ProofViewHolder.getParentLayout(holder).setVisibility(View.GONE);
        } else {
            ProofViewHolder.getCloseImage(holder).setVisibility(View.VISIBLE);
            ProofViewHolder.getParentLayout(holder).setVisibility(View.VISIBLE);
        }
    }

    public void setImagePaths(ArrayList<String >imagePaths)
    {
        // Replaces the list reference and refreshes all rows.
        this.imagePaths= imagePaths;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    public class ProofViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView capturedImage;
        public RelativeLayout parentLayout;
        public ImageView closeImage;

        public ProofViewHolder(@NonNull View itemView) {
            super(itemView);
            capturedImage=itemView.findViewById(R.id.imgCapturedProof);
            closeImage=itemView.findViewById(R.id.imgCloseCapturedProof);
            parentLayout=itemView.findViewById(R.id.parentLayout);
        }


        public static RelativeLayout getParentLayout(ProofViewHolder holder) {
            return holder.parentLayout;
        }

        public static ImageView getCapturedImage(ProofViewHolder holder) {
            return holder.capturedImage;
        }

        public static ImageView getCloseImage(ProofViewHolder holder) {
            return holder.closeImage;
        }
    }

    /**
     * Called once per delete click, after the file is deleted and before the entry is removed from
     * the list.
     */
    public interface ProofImageListener {
        void onImageDeleted();
    }
}
