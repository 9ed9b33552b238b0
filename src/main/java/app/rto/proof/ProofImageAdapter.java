package app.rto.proof;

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

/**
 * Grid of proof photos with a remove button per cell; it works the same way as the pickup photo
 * grid but uses a different item layout.
 */
public class ProofImageAdapter extends RecyclerView.Adapter<ProofImageAdapter.ViewHolder> {

    public final Context context;
    public List<String> photoPaths;

    public final Listener listener;

    /**
     * showCount is accepted but never stored or read.
     */
    public ProofImageAdapter(final Context context, final List<String> photoPaths, final boolean showCount,
                             final Listener listener) {
        this.photoPaths = photoPaths;
        this.context = context;
        this.listener = listener;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public LinearLayout imageLayout;
        public ImageView cancelButton;
        public ImageView docImage;

        public ViewHolder(View view) {
            super(view);

            rootView = view.findViewById(R.id.root_view);
            cancelButton = (ImageView) view.findViewById(R.id.img_cancel_doc_img);
            docImage = (ImageView) view.findViewById(R.id.rp_doc_image);
            imageLayout = (LinearLayout) view.findViewById(R.id.llImg);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        Log.d("image paths", "onBindViewHolder: "+ photoPaths.get(position));

        viewHolder.rootView.setVisibility(View.VISIBLE);

        // Photos are loaded as file URIs without the memory cache so a replaced file at the same
        // path is reloaded.
        Picasso.with(context).load("file:///" + photoPaths.get(position)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.ic_insert_photo).into(viewHolder.docImage);

        final ViewHolder holder = viewHolder;
        // The tag holds the position at bind time; the click handler nulls that index before
        // removing it.
        holder.cancelButton.setTag(position);

        viewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Guards against clicks after the list is emptied, which would make get(position)
                // throw.
                if (getPhotoPaths(ProofImageAdapter.this).size() > 0) {

                    // Cache invalidation and file deletion read the path, so they must run before
                    // the slot is nulled.
                    Picasso.with(getContext(ProofImageAdapter.this)).invalidate("file:///" + photoPaths.get(position));

                    NetworkUtils.deleteImageFile(getContext(ProofImageAdapter.this), photoPaths.get(position));
                    NetworkUtils.refreshImageCache(getContext(ProofImageAdapter.this), "file:///" + photoPaths.get(position));

                    // Nulling first means a rebind before removal hides the cell instead of
                    // loading a deleted file.
                    getPhotoPaths(ProofImageAdapter.this).set((Integer) v.getTag(), null);


                    holder.rootView.setVisibility(View.GONE);
                    holder.imageLayout.setVisibility(View.GONE);
                    // The listener fires before removal, while the list still has its old size.
                    getListener(ProofImageAdapter.this).onPhotoRemoved();


                    // remove(int) drops by index and shifts later photos down by one.
                    getPhotoPaths(ProofImageAdapter.this).remove(position);
                }

                // A full rebind keeps the tags aligned with the shortened list.
                ProofImageAdapter.this.notifyDataSetChanged();

            }
        });

        // Visibility is reset on every bind because holders are recycled.
        if (photoPaths.get(position) == null) {

            viewHolder.cancelButton.setVisibility(View.GONE);
            viewHolder.rootView.setVisibility(View.GONE);
            viewHolder.imageLayout.setVisibility(View.GONE);

        } else {

            viewHolder.cancelButton.setVisibility(View.VISIBLE);
            viewHolder.rootView.setVisibility(View.VISIBLE);
            viewHolder.imageLayout.setVisibility(View.VISIBLE);


        }


    }

    @Override
    public ProofImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // inflate the layout
        View contactView = inflater
                .inflate(R.layout.img_item_drop_scan_layout, parent, false);

        // Return a new holder instance
        ProofImageAdapter.ViewHolder viewHolder = new ProofImageAdapter.ViewHolder(contactView);
        return viewHolder;
    }

    /**
     * Set new list of photos (internally calls {@link #notifyDataSetChanged()})
     */
    public void setPhotoPaths(ArrayList<String> photoFilePaths) {
        this.photoPaths = photoFilePaths;
        notifyDataSetChanged();
    }

    public static List getPhotoPaths(ProofImageAdapter adapter) {
        return adapter.photoPaths;
    }

    @Override
    public int getItemCount() {
        return photoPaths.size();
    }

    public static Context getContext(ProofImageAdapter adapter) {
        return adapter.context;
    }

    public static Listener getListener(ProofImageAdapter adapter) {
        return adapter.listener;
    }

    public interface Listener {
        void onPhotoRemoved();
    }
}
