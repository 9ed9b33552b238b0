/*
 * Shows a list of cargo AWB entries, each row with its AWB number and camera, upload and gallery
 * buttons. A row's gallery image comes from two sources. One is a single selected image that
 * updateSelectedImage records for one position. The other is the model's remark, used as an image
 * address unless it is the text "null". Camera and upload clicks go to the OnCargoActionListener
 * with the row position, and a gallery click opens SingleImageFragment with whichever address the
 * row has. The context must be an AppCompatActivity, because the gallery click casts it to reach
 * its fragment manager.
 */
package app.ftc.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cargo.trip.ui.OnCargoActionListener;

import cargo.upload.FeedbackUtils;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbLastMileModel;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class FtcCashMemoAdapter extends RecyclerView.Adapter<FtcCashMemoAdapter.FtcViewHolder> {

    public ArrayList<CargoAwbLastMileModel> cargoList;
    public Context context;
    public OnCargoActionListener callback;
    /**
     * Kept for the single row given by selectedPosition.
     */
    public String selectedUrl;  // last image set through updateSelectedImage
    /**
     * Row that selectedUrl belongs to; NO_POSITION means no row has a selected image, so urlFor
     * returns null for every row.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public FtcCashMemoAdapter(ArrayList<CargoAwbLastMileModel> cargoAwbLastMileModels, Context context, OnCargoActionListener listener) {
        this.cargoList = cargoAwbLastMileModels;
        this.context = context;
        this.callback = listener;
    }

    @Override
    public FtcViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ftc_cash_memo, parent, false);
        return new FtcViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FtcViewHolder holder, final int position) {
        final CargoAwbLastMileModel model = cargoList.get(position);
        holder.awbText.setText(model.getAwbNumber());

        final String rowUrl = urlFor(position);
        if (rowUrl != null) {
            com.bumptech.glide.DrawableTypeRequest request = Glide.with(context).load(rowUrl);
            request.placeholder(R.drawable.ic_lms_image_loader);
            request.into(holder.galleryButton);

        }

        // A remark that is not the text "null" (in any case) is loaded second, so on the selected
        // row it replaces the selected image.
        if (!model.getRemark().equalsIgnoreCase("null")) {
            com.bumptech.glide.DrawableTypeRequest request = Glide.with(context).load(model.getRemark());
            request.placeholder(R.drawable.ic_lms_image_loader);
            request.into(holder.galleryButton);
        } else if (rowUrl == null) {
            Glide.clear(holder.galleryButton);
            holder.galleryButton.setImageDrawable(holder.defaultGallery);
        }


        holder.cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCargoCancelled(position);
                // Clearing selectedUrl makes urlFor return null for every row on its next bind;
                // selectedPosition is kept and no row is redrawn here.
                if (selectedUrl != null) {
                    // forget the previously selected image
                    selectedUrl = null;
                }
            }
        });

        holder.uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCargoSelected(position, model.getAwbNumber());
            }
        });

        holder.galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String clickUrl = urlFor(position);
                // The selected image wins over the remark, and the alert replaces the dialog only
                // when both are absent.
                if (clickUrl == null && model.getRemark().equalsIgnoreCase("null")) {
                    FeedbackUtils.showSnackbar(holder.itemView, context, "Alert", "No image found", null, null, null, false, true);
                } else {
                    SingleImageFragment fragmentDialog = new SingleImageFragment();
                    Bundle args = new Bundle();
                    if (clickUrl != null) {
                        args.putString("detailsData", clickUrl);
                    } else {
                        args.putString("detailsData", model.getRemark());
                    }
                    args.putInt("position", position);
                    fragmentDialog.setArguments(args);
                    fragmentDialog.show(((androidx.appcompat.app.AppCompatActivity) context).getSupportFragmentManager(), "CallingFromFTC");

                }


            }
        });
    }

    @Override
    public int getItemCount() {
        return cargoList.size();
    }

    public class FtcViewHolder extends RecyclerView.ViewHolder {
        public TextView awbText;
        public ImageView galleryButton, uploadButton, cameraButton;
        android.graphics.drawable.Drawable defaultGallery;

        public FtcViewHolder(View itemView) {
            super(itemView);
            awbText = itemView.findViewById(R.id.txtAwbIn);
            cameraButton = itemView.findViewById(R.id.imgcamera);
            uploadButton = itemView.findViewById(R.id.imgupload);
            galleryButton = itemView.findViewById(R.id.imggallery);
            // Captured once from the inflated layout so onBindViewHolder can restore the empty
            // state after Glide has put another image in the view.
            defaultGallery = galleryButton.getDrawable();
        }
    }

    private String urlFor(int position) {
        return position == selectedPosition ? selectedUrl : null;
    }

    /**
     * Stores the image for the given position only and redraws it, along with the row that held
     * the previous selection.
     */
    public void updateSelectedImage(String image, int position) {
        int previous = selectedPosition;
        this.selectedUrl = image;
        this.selectedPosition = position;
        // Example: with the selection on row 2, a call for row 5 redraws row 2, whose urlFor now
        // returns null, and row 5; a second call for row 5 redraws only row 5.
        if (previous != RecyclerView.NO_POSITION && previous != position) {
            notifyItemChanged(previous);
        }
        // The image is passed as a payload, but only the two-argument onBindViewHolder is
        // overridden, so RecyclerView's default rebinds the whole row.
        notifyItemChanged(position, image);
    }

    public void refreshItem(String image, int position) {
        // Redraws the row without changing the selection, so it shows the stored selected image
        // only when position equals selectedPosition.
        notifyItemChanged(position, image);
    }
}
