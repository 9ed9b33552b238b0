/*
 * Shows local image files in a RecyclerView grid, one item per entry in photoPaths, and lets the
 * user delete any of them with its cancel button. onCreateViewHolder inflates item_fm_rto_pod and
 * ViewHolder keeps its four views. onBindViewHolder loads the file through Picasso with memory
 * caching off and wires the delete click. A delete removes the file from disk and clears cached
 * copies. It then nulls and removes the entry in the shared photoPaths list, tells the Listener
 * and rebinds every item. A null entry is bound as a hidden item.
 */
package app.pickup.summary;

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

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.ViewHolder> {

    public final Context context;
    /**
     * Holds the caller's list by reference, so removals made by delete clicks show up in the
     * caller's list too; setPhotoPaths swaps in a new list.
     */
    public List<String> photoPaths;
    public final Listener listener;

    /**
     * showCount is accepted but never stored; photoPaths must be non-null before the RecyclerView
     * calls getItemCount.
     */
    public PhotoGridAdapter(final Context context, final List<String> photoPaths, final boolean showCount,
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

        // Holders are recycled and may have been hidden by an earlier null entry or delete, so
        // visibility is reset first; the null check at the end hides it again when needed.
        viewHolder.rootView.setVisibility(View.VISIBLE);

        Picasso.with(context).load("file:///" + photoPaths.get(position)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.ic_insert_photo).into(viewHolder.docImage);

        final ViewHolder holder = viewHolder;
        // The tag holds the position at bind time; the handler uses it for set(), while get() and
        // remove() use the captured position parameter.
        holder.cancelButton.setTag(position);

        viewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skips the delete work when the list is already empty, but the rebind below still
                // runs.
                if (getPhotoPaths(PhotoGridAdapter.this).size() > 0) {

                    // Drops Picasso's cached entry for this URI before the file goes, so a later
                    // load of the same path is not served from that cache.
                    Picasso.with(getContext(PhotoGridAdapter.this)).invalidate("file:///" + photoPaths.get(position));

                    NetworkUtils.deleteImageFile(getContext(PhotoGridAdapter.this), photoPaths.get(position));
                    NetworkUtils.refreshImageCache(getContext(PhotoGridAdapter.this), "file:///" + photoPaths.get(position));

                    // Nulls the slot first, so any bind that happens before the removal below
                    // draws this slot through the hidden branch.
                    getPhotoPaths(PhotoGridAdapter.this).set((Integer) v.getTag(), null);


                    holder.rootView.setVisibility(View.GONE);
                    holder.imageLayout.setVisibility(View.GONE);
                    // The listener runs before the entry is removed, so at that moment the list
                    // still has its old size, with null at this slot.
                    getListener(PhotoGridAdapter.this).onPhotoRemoved();


                    // remove(int) shifts later entries down: deleting position 1 from [a, b, c]
                    // leaves [a, c].
                    getPhotoPaths(PhotoGridAdapter.this).remove(position);
                }

                // A full rebind is needed so that the positions and tags of the remaining items
                // match the shortened list.
                PhotoGridAdapter.this.notifyDataSetChanged();

            }
        });

        // A null path hides the whole item, including its cancel button.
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
    public PhotoGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // inflate the layout
        View contactView = inflater
                .inflate(R.layout.item_fm_rto_pod, parent, false);

        // Return a new holder instance
        PhotoGridAdapter.ViewHolder viewHolder = new PhotoGridAdapter.ViewHolder(
                contactView);
        return viewHolder;
    }

    /**
     * Set new list of photos (internally calls {@link #notifyDataSetChanged()})
     */
    public void setPhotoPaths(ArrayList<String> photoFilePaths) {
        // Takes the new list by reference without copying it, then rebinds every item.
        this.photoPaths = photoFilePaths;
        notifyDataSetChanged();
    }

    /**
     * Gives the click handler access to the list as a raw List.
     */
    public static List getPhotoPaths(PhotoGridAdapter adapter) {
        return adapter.photoPaths;
    }

    @Override
    public int getItemCount() {
        // Counts null entries too; they are bound as hidden items.
        return photoPaths.size();
    }

    public static Context getContext(PhotoGridAdapter adapter) {
        return adapter.context;
    }

    public static Listener getListener(PhotoGridAdapter adapter) {
        return adapter.listener;
    }

    public interface Listener {
        void onPhotoRemoved();
    }
}
