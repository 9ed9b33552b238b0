/*
 * Shows KYC document images from local file paths and lets the user remove one unless the adapter
 * is read-only. Removing an image deletes its PhotoIdTable row and its file and notifies the
 * KycFragment listener. It then drops the path from the shared list and rebinds all rows.
 * setDocumentPaths swaps in a new list and redraws.
 */
package app.ui.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;

import app.db.tables.PhotoIdTable;
import app.talberen.ui.KycFragment;
import app.helpers.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class KycDocumentAdapter extends RecyclerView.Adapter<KycDocumentAdapter.KycDocumentHolder> {

    private final boolean readOnly;
    /**
     * The same list object the caller passed in, so removals made here also change the caller's
     * list.
     */
    private List<String> documentPaths;
    private final Context context;
    private final KycFragment.ImageRemovedListener documentListener;

    public KycDocumentAdapter(Context context, List<String> documentPaths, boolean  readOnly, KycFragment.ImageRemovedListener listener) {
        this.documentPaths = documentPaths;
        this.context = context;
        this.readOnly = readOnly;
        this.documentListener = listener;
    }

    @Override
    public KycDocumentHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_kyc_document, viewGroup, false);
        return new KycDocumentHolder(view);
    }

    @Override
    public void onBindViewHolder(KycDocumentHolder holder, final int position) {
        Log.d("image paths", "onBindViewHolder: "+documentPaths.get(position));
        holder.rootView.setVisibility(View.VISIBLE);
        Picasso.with(context).load("file:///"+documentPaths.get(position)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(holder.documentImage);
        // Read-only mode only disables the remove button; the image is still shown.
        holder.cancelButton.setEnabled(readOnly != true);
        // The row index is stored on the button, so the click handler reads the index from the
        // most recent bind rather than a value captured earlier.
        holder.cancelButton.setTag(position);

        holder.cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds every row after a removal and refreshes the tags.
                // With three paths, removing index 1 makes the former index 2 bind again with tag
                // 1.
                if (documentPaths.size() > 0) {
                    deleteDocument(documentPaths.get((int) v.getTag()));
                    documentPaths.remove((int) v.getTag());
                }

                notifyDataSetChanged();
            }

        });


    }

    @Override
    public int getItemCount() {
        return documentPaths.size();
    }

    public void setDocumentPaths(ArrayList<String> documentPaths) {
        this.documentPaths = documentPaths;
        notifyDataSetChanged();
    }

    /**
     * Deletes the database row whose local_uri equals the path, then the file, then notifies the
     * listener. The caller removes the path from the list afterwards.
     */
    private void deleteDocument(String path) {
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.delete(PhotoIdTable.CONTENT_URI, "local_uri = ? ", new String[]{path});
        NetworkUtils.deleteFile(context, path);
        documentListener.onImageRemoved();
    }

    class KycDocumentHolder extends RecyclerView.ViewHolder {

        View cancelButton, rootView;
        ImageView documentImage;

        public KycDocumentHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            cancelButton =  itemView.findViewById(R.id.img_cancel_doc_img);
            documentImage = itemView.findViewById(R.id.kyc_doc_image);
        }
    }
}
