/*
 * Compound view that shows a checklist row in a vertical RecyclerView. Tapping the row toggles its
 * check box, and tapping the camera icon starts an image capture from the host Activity.
 * Construction inflates the layout and installs an adapter over an empty list.
 * setDataToCheckListView swaps in a new adapter, whose constructor stores the list in the outer
 * items field. The row count is fixed at one whatever the list holds, and each bound row gets a
 * horizontal image strip backed by an empty gallery adapter.
 */
package com.selterix.unified_new_arch.common.extras.view.genericview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import app.home.adapter.ImageGalleryAdapter;
import app.helpers.StorageUtils;
import app.ui.SpacingItemDecoration;

import java.util.ArrayList;

public class CheckListImagesView extends LinearLayout {

    public RecyclerView recyclerView;
    /**
     * initView sets context, which is used for inflating and layout managers. activityContext is
     * set after initView returns and is cast to Activity for the camera launch. Both hold the
     * constructor's context.
     */
    public Context context, activityContext;

    public CheckListImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
        this.activityContext = context;
    }
    public ItemAdapter adapter;
    public final void initView(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        // attachToRoot true adds the inflated layout as a child of this view, and the returned
        // view is this, so findViewById searches the new children.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_recyclerview_only, this, true);
        this.context = context;
        recyclerView = view.findViewById(R.id.rv_text_image);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off, so the list scrolls with an enclosing scrolling parent instead
        // of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        // An empty adapter is installed at once, so the RecyclerView has an adapter before any
        // data is passed in.
        setDataToCheckListView(new ArrayList<>(1));

    }

    public void setDataToCheckListView(ArrayList<Object> items) {
        adapter = new ItemAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    public ArrayList<Object> items;

    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.RowHolder> {

        public ItemAdapter(ArrayList<Object> data) {
            // The list is kept on the outer view, not on the adapter. A later
            // setDataToCheckListView call replaces it along with the adapter.
            CheckListImagesView.this.items = data;
        }

        public class RowHolder extends RecyclerView.ViewHolder {

            public RelativeLayout rowLayout;
            public ImageView cameraImage;
            public CheckBox checkBox;
            public RecyclerView imagesRecyclerView;

            public RowHolder(final View view) {
                super(view);
                bindViews(view);
            }

            public final void bindViews(View view) {
                rowLayout = view.findViewById(R.id.rl_row_check_list);
                checkBox = view.findViewById(R.id.chk_item_list);
                cameraImage = view.findViewById(R.id.img_camera);
                TextView tvCheckListLabel = view.findViewById(R.id.tv_checklist_lable);
                imagesRecyclerView = view.findViewById(R.id.rv_images_view);
            }
        }


        @Override
        public int getItemCount() {
            // Always exactly one row; the size of items is not consulted.
            return 1;

        }


        @Override
        public void onBindViewHolder(final RowHolder holder, final int position) {
            // Set on every bind, replacing the previous listener; each tap flips the check box to
            // its opposite state.
            holder.rowLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.checkBox.isChecked()) {
                        holder.checkBox.setChecked(false);
                    } else {
                        holder.checkBox.setChecked(true);
                    }
                }
            });

            // A fresh gallery adapter over an empty list is made on each bind, so images shown
            // earlier in the strip are not kept across rebinds.
            ImageGalleryAdapter imageGalleryAdapter = new ImageGalleryAdapter(getContext(), new ArrayList<String>());
            holder.imagesRecyclerView.setAdapter(imageGalleryAdapter);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getInflateContext(), LinearLayoutManager.HORIZONTAL, false);
            holder.imagesRecyclerView.setLayoutManager(mLayoutManager);
            holder.imagesRecyclerView.setHasFixedSize(true);
            holder.imagesRecyclerView.addItemDecoration(new SpacingItemDecoration(12, 0));
            // The cast needs this view to be built with an Activity context, or it throws a
            // ClassCastException. The capture result returns to that Activity's onActivityResult
            // with request code 1233.
            holder.cameraImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity)getActivityContext()).startActivityForResult(StorageUtils.getInstance().createImageCaptureIntent(getActivityContext(), "", "TYPE", "NAME"), 1233);
                }
            });
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself. The parent is
            // passed only so the row's layout params resolve.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_check_list, parent, false);
            return new RowHolder(view);
        }


    }

    public Context getActivityContext() {
        return activityContext;
    }

    public Context getInflateContext() {
        return context;
    }
}
