/*
 * Shows a vertical list of photo rows, each with a title, a camera icon and a horizontal strip of
 * images. The outer view builds the RecyclerView and seeds it with two rows. The inner adapter
 * owns the list of PhotoReasonModel rows, whose reasons hold image paths. A camera tap reports the
 * row index through OnCameraButtonClickListener, and the caller then adds an image with
 * addImageToRow or reloads stored images with loadCameraImages. Whether a listener is set,
 * together with fromDelivery, decides which ImageGalleryAdapter constructor each row's strip uses.
 */
package com.selterix.unified_new_arch.common.extras.view.genericview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import app.attendance.model.PhotoReasonModel;
import app.ui.SpacingItemDecoration;
import app.home.adapter.ImageGalleryAdapter;
import app.helpers.NetworkUtils;
import app.helpers.StorageUtils;

import java.util.ArrayList;

/**
 * Custom View To show ImageView Left /
 */

public class TextImageView extends LinearLayout {
    public HorizontalImageTextAdapter adapter;
    public Context context;
    /**
     * Set only by setDataToHorizontalImageTextFromDelivery. When true, rows bind their strip with
     * the three-argument ImageGalleryAdapter even if a camera listener is set.
     */
    public boolean fromDelivery;
    /**
     * Read at bind time as well as on click, so setting or clearing it changes the strips only
     * after the rows are bound again.
     */
    public OnCameraButtonClickListener cameraListener;

    public TextImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Runs from the constructor, so recyclerView and adapter exist before any other method can be
     * called.
     */
    public final void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.layout_recyclerview_only, this, true);
        this.context = context;

        recyclerView = view.findViewById(R.id.rv_text_image);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list moves with an enclosing scrolling parent instead of
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);

        ArrayList<PhotoReasonModel> arrayList = new ArrayList<>();

        // Other code relies on this row order: index 0 is the landmark row and index 1 is the door
        // row, matching the keys read in loadCameraImages.
        PhotoReasonModel model = new PhotoReasonModel("Upload Image of Landmark", new ArrayList<>(0));
        arrayList.add(model);
        PhotoReasonModel model1 = new PhotoReasonModel("Upload Image of Door", new ArrayList<>(0));
        arrayList.add(model1);

        setDataToHorizontalImageText(arrayList);

    }

    /**
     * Replaces both rows' image lists with the URIs stored for this awbNumber under the "landmark"
     * and "door" keys, so it needs the two-row list built by init. With fewer rows, getItem throws
     * IndexOutOfBoundsException. Clearing cameraListener makes later camera taps do nothing and
     * makes every row bind its strip with the three-argument gallery constructor.
     */
    public void loadCameraImages(Context context, String awbNumber) {

        adapter.getItem(0).setReasons(StorageUtils.getInstance().getStoredLocalUris(context, awbNumber, "landmark"));
        adapter.getItem(1).setReasons(StorageUtils.getInstance().getStoredLocalUris(context, awbNumber, "door"));
        cameraListener = null;
        adapter.notifyDataSetChanged();


    }


    public RecyclerView recyclerView;

    /**
     * The adapter holds the given list object itself rather than a copy, so later changes to that
     * list show after a notify.
     */
    public void setDataToHorizontalImageText(ArrayList<PhotoReasonModel> list) {
        adapter = new HorizontalImageTextAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Swaps in a single photo id proof row, so only row 0 is valid afterwards.
     */
    public void setDataToHorizontalImageTextFromDelivery(boolean showAdd) {
        ArrayList<PhotoReasonModel> arrayList = new ArrayList<>();

        PhotoReasonModel model = new PhotoReasonModel("Photo id proof Images", new ArrayList<>(0));
        arrayList.add(model);

        adapter = new HorizontalImageTextAdapter(arrayList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        this.fromDelivery = showAdd;
    }

    public void setiOnCameraButtonClick(OnCameraButtonClickListener onCameraButtonClick) {
        this.cameraListener = onCameraButtonClick;
    }

    /**
     * Negative indexes are dropped, which covers RecyclerView.NO_POSITION (-1) passed on from a
     * camera tap. An index past the last row throws from ArrayList.get.
     */
    public void addImageToRow(int rowPosition, String uri) {
        if (rowPosition >= 0)
            adapter.addPath(rowPosition, uri);
    }

    public int getImageCount(int row) {
        return adapter.getPathCount(row);
    }


    public class HorizontalImageTextAdapter extends RecyclerView.Adapter<HorizontalImageTextAdapter.TextRowHolder> {

        public ArrayList<PhotoReasonModel> items = new ArrayList<>();

        public HorizontalImageTextAdapter(ArrayList<PhotoReasonModel> website) {
            this.items = website;
        }


        public void addPath(int rowPosition, String path) {
            // Appends to the row's reasons and then redraws every row, not just the changed one.
            getItem(rowPosition).addReason(path);
            notifyDataSetChanged();
        }

        public int getPathCount(int rowPosition) {
            return getItem(rowPosition).getReasonCount();
        }

        public final PhotoReasonModel getItem(int position) {
            return items.get(position);
        }

        @Override
        public TextRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_text_left_camera_icon, parent, false);
            return new TextRowHolder(layoutView);
        }

        @Override
        public void onBindViewHolder(final TextRowHolder holder, final int pos) {

            holder.titleText.setText(items.get(pos).getName());

            // The click reads getAdapterPosition at tap time rather than the bound pos, so the
            // reported row stays correct if the list has shifted since binding.
            holder.cameraButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cameraListener != null)
                        cameraListener.onCameraClick(holder.getAdapterPosition());
                }
            });

            // With a listener set and fromDelivery false, the two-argument gallery is used. With
            // no listener, or with fromDelivery true, the three-argument form with true is used.
            if (cameraListener != null && !fromDelivery) {
                holder.imageList.setAdapter(new ImageGalleryAdapter(getContext(), items.get(pos).getReasons()));
            } else {
                holder.imageList.setAdapter(new ImageGalleryAdapter(getContext(), items.get(pos).getReasons(), true));
            }

            // A new horizontal layout manager and gallery adapter are made on every bind, so a
            // recycled holder never keeps the previous row's images.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            holder.imageList.setLayoutManager(linearLayoutManager);
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        public class TextRowHolder extends RecyclerView.ViewHolder {

            public TextView titleText;
            public ImageView cameraButton;
            public RecyclerView imageList;

            public TextRowHolder(View itemView) {
                super(itemView);
                bindViews(itemView);
            }

            public final void bindViews(View view) {
                titleText = view.findViewById(R.id.tv_upload_image_text);
                cameraButton = view.findViewById(R.id.img_camera);
                imageList = view.findViewById(R.id.rv_images_view);
                // The spacing decoration is added once per holder here; adding it on each bind
                // would stack another gap every time. convertDpToPx turns 5 dp into pixels for the
                // screen density.
                SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration((int) NetworkUtils.convertDpToPx(5, context), 0);
                imageList.addItemDecoration(spacingItemDecoration);
            }
        }
    }

    public interface OnCameraButtonClickListener {
        void onCameraClick(int row);
    }


}
