/*
 * Shows a list of images, one row per path or address in imagePaths. Each row is loaded through
 * Glide into its ImageView, with a placeholder shown while the load runs. It inflates the same
 * layout as the single-image dialogs.
 */
package app.pod.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder> {

    public List<String> imagePaths;
    public Context context;


    public AttachmentAdapter(Context context, List<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @NonNull
    @Override
    public AttachmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_attachments, parent, false);
        return new AttachmentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called and never reads it.
        return imagePaths == null ? 0 : imagePaths.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentViewHolder holder, int position) {
        context.getResources();

        String imagePath = imagePaths.get(position);
        // Glide loads asynchronously into the recycled ImageView, and a new load into the same
        // view replaces any earlier one left from a previous row.
        com.bumptech.glide.DrawableTypeRequest request = Glide.with(context).load(imagePath);
        request.placeholder(R.drawable.ic_lms_image_loader);
        request.into(holder.attachmentImage);
    }

    public class AttachmentViewHolder extends RecyclerView.ViewHolder {

        public ImageView attachmentImage;

        public AttachmentViewHolder(View itemView) {
            super(itemView);
            attachmentImage = itemView.findViewById(R.id.iv_attachment);
        }

    }
}
