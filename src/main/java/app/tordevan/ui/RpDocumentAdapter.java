/*
 * Lists locally stored document photos by file path, loading each with Picasso from disk, and lets
 * the user remove one with its cancel button. Removal deletes the PhotoIdTable row whose local_uri
 * equals the path, deletes the file through NetworkUtils and tells the ImageRemovedListener. It
 * then sets that list slot to null instead of removing it, so the row count stays the same and
 * that row hides its cancel button. The paths list is the caller's own, and clicks write to it in
 * place.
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

public class RpDocumentAdapter extends RecyclerView.Adapter<RpDocumentAdapter.RpDocumentViewHolder> {

    public final Context context;
    public List<String> paths;
    public final boolean removable;
    public final KycFragment.ImageRemovedListener listener;

    public RpDocumentAdapter(Context context, List<String> paths, boolean removable, KycFragment.ImageRemovedListener listener) {
        this.paths = paths;
        this.context = context;
        this.removable = removable;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RpDocumentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rp_document, parent, false);

        return new RpDocumentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RpDocumentViewHolder holder, final int position) {

        Log.d("image paths", "onBindViewHolder: "+paths.get(position));
        holder.rootView.setVisibility(View.VISIBLE);
        Picasso.with(context)
                .load("file:///"+paths.get(position))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .placeholder(R.drawable.ic_insert_photo)
                .into(holder.image);

        holder.cancelButton.setEnabled(!removable);
        // The tag holds the position from this holder's latest bind, and the click handler reads
        // it back to pick the slot.
        holder.cancelButton.setTag(position);
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (paths.size() > 0) {
                    removeImage(paths.get((Integer) view.getTag()));
                    paths.set((Integer) view.getTag(), null);
                }
                // Redraws every row so the nulled slot rebinds and hides its cancel button.
                notifyDataSetChanged();

            }
        });
        if (paths.get(position) == null) {
            holder.cancelButton.setVisibility(View.GONE);
        }else {
            holder.cancelButton.setVisibility(View.VISIBLE);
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

    public class RpDocumentViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public View cancelButton;
        public ImageView image;

        public RpDocumentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            cancelButton = itemView.findViewById(R.id.img_cancel_doc_img);
            image = itemView.findViewById(R.id.rp_doc_image);
            TextView nameText = itemView.findViewById(R.id.txt_image_name);
        }
    }
}
