package app.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import java.io.File;
import java.util.ArrayList;

/**
 * A horizontal strip of captured images, given by their file paths. With removable set, a tap on
 * an image takes it out of the strip.
 */
public class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.ImageHolder> {

    public final Context context;
    public final ArrayList<String> images = new ArrayList<>();
    public final boolean removable;

    public ImageGalleryAdapter(Context context, ArrayList<String> images) {
        this(context, images, false);
    }

    public ImageGalleryAdapter(Context context, ArrayList<String> images, boolean removable) {
        this.context = context;
        this.removable = removable;
        if (images != null) {
            this.images.addAll(images);
        }
    }

    public void setImages(ArrayList<String> paths) {
        images.clear();
        if (paths != null) {
            images.addAll(paths);
        }
        notifyDataSetChanged();
    }

    public void addImage(String path) {
        images.add(path);
        notifyItemInserted(images.size() - 1);
    }

    public ArrayList<String> getImages() {
        return images;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(View.inflate(context, R.layout.item_gallery_image, null));
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, int position) {
        String path = images.get(position);
        holder.image.setImageURI(path.startsWith("content:") || path.startsWith("file:") ? Uri.parse(path) : Uri.fromFile(new File(path)));
        if (removable) {
            holder.image.setOnClickListener(v -> {
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    images.remove(index);
                    notifyItemRemoved(index);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_gallery_image);
        }
    }
}
