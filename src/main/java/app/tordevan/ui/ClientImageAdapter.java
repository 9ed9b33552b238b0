/*
 * Shows a list of QR codes built from each ClientImageModel's data, each with a caption, and opens
 * a zoomable dialog with a larger QR code when one is tapped. setImages swaps in a new list and
 * redraws every row. onBindViewHolder reads from that list by position, and the click listener
 * reads the model at the bound position again before rendering into a PhotoView. Both renderings
 * go through AppUtils.showQrCode, and a WriterException is only printed.
 */
package app.tordevan.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.sceens.customview.SquareImageView;
import com.selterix.unified_new_arch.lastmile.tordevan.models.ClientImageModel;

import app.helpers.AppUtils;
import com.google.zxing.WriterException;

import java.util.ArrayList;

public class ClientImageAdapter extends RecyclerView.Adapter<ClientImageAdapter.ClientImageViewHolder> {
    /**
     * setImages replaces this reference with the caller's list rather than copying it.
     * getItemCount reads its size, so it must not be null.
     */
    public ArrayList<ClientImageModel> images = new ArrayList<>();
    public Context context;

    public ClientImageAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ClientImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_client_images, parent, false);
        return new ClientImageViewHolder(view);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list. Callers pass only
     * RecyclerView positions or the position captured at bind.
     */
    public ClientImageModel getImage(int position) {
        return images.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull final ClientImageViewHolder holder, final int position) {
        ClientImageModel model = getImage(position);
        try {
            AppUtils.showQrCode(context, model.getData(), holder.image);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        String text = model.getText();
        // Null and empty captions both end as an empty label, so a recycled row never keeps an
        // earlier row's text.
        if (TextUtils.isEmpty(text)) {
            holder.label.setText("");
        } else {
            holder.label.setText(text);
        }

        // The listener is set again on every bind, so a recycled view opens the dialog for its
        // current item. It uses the position captured when this row was bound.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog=new AlertDialog.Builder(context);
                // Inflated without a parent because setView on the dialog supplies the container.
                View popUpView= LayoutInflater.from(context).inflate(R.layout.dialog_image,null,false);
                PhotoView photoView=popUpView.findViewById(R.id.imageView);
                ClientImageModel model = getImage(position);
                try {
                    AppUtils.showQrCode(context, model.getData(), photoView);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                dialog.setView(popUpView);
                dialog.create().show();
        }
        });
    }

    public void setImages(ArrayList<ClientImageModel> images) {
        this.images = images;
        // No per-item diff is computed, so every visible row is rebound.
        notifyDataSetChanged();
    }



    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class ClientImageViewHolder extends RecyclerView.ViewHolder {
        public SquareImageView image;
        public TextView label;

        public ClientImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_doc_view);
            label = itemView.findViewById(R.id.textViewLabel);
        }
    }
}
