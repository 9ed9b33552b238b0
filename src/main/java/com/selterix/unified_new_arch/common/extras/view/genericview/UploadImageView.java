/*
 * Shows a vertical checklist in which each row has a checkbox, a camera icon and a horizontal
 * image strip. init only prepares the RecyclerView. No rows appear until setDataToCheckListView
 * installs a CheckListAdapter, which stores its list in the view's items field. Check states live
 * in the adapter, keyed by row position, and are reapplied on every bind so that recycled holders
 * show the state of the row they now display.
 */
package com.selterix.unified_new_arch.common.extras.view.genericview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import app.ui.SpacingItemDecoration;
import app.home.adapter.ImageGalleryAdapter;

import java.util.ArrayList;

/**
 * Custom View To show ImageView Left /
 */

public class UploadImageView extends LinearLayout {

    public CheckListAdapter adapter;
    public Context context;
    public RecyclerView recyclerView;
    /**
     * Shared with CheckListAdapter, whose constructor assigns it, so each new adapter replaces the
     * list for the whole view.
     */
    public ArrayList<Object> items;

    public UploadImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.layout_recyclerview_only, this, true);
        this.context = context;

        recyclerView = view.findViewById(R.id.rv_text_image);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);


    }

    /**
     * Each call builds a new adapter, so the check states held by the previous adapter are
     * discarded.
     */
    public void setDataToCheckListView(ArrayList<Object> list) {
        adapter = new CheckListAdapter(list);
        recyclerView.setAdapter(adapter);
    }


    public class CheckListAdapter extends RecyclerView.Adapter<CheckListAdapter.CheckRowHolder> {

        /**
         * Keyed by adapter position, not by item, so a state stays with its index if items are
         * added, removed or reordered.
         */
        private final SparseBooleanArray checkedStates = new SparseBooleanArray();

        public CheckListAdapter(ArrayList<Object> list) {
            items = list;
        }


        @Override
        public CheckRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_check_list_neft, parent, false);
            return new CheckRowHolder(layoutView);
        }


        @Override
        public void onBindViewHolder(final CheckRowHolder holder, final int pos) {
            // Restores the check state stored for this position, so a recycled holder shows
            // the state of the row it is bound to.
            holder.checkBox.setOnCheckedChangeListener(null);
            // SparseBooleanArray.get returns false for positions never toggled, so rows start
            // unchecked.
            holder.checkBox.setChecked(checkedStates.get(pos));


            // Attached only after setChecked, so restoring the state cannot fire the listener left
            // over from the holder's previous row and write into that row's slot.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Stores the state under the pos captured at bind time. notifyDataSetChanged
                    // then rebinds all rows, which reattaches listeners with their current
                    // positions.
                    checkedStates.put(pos, b);
                    holder.checkBox.setChecked(b);
                    notifyDataSetChanged();

                }
            });


            holder.cameraButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            holder.imageList.setAdapter(new ImageGalleryAdapter(getContext(), new ArrayList<String>()));

        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        public class CheckRowHolder extends RecyclerView.ViewHolder {

            public CheckBox checkBox;
            public ImageView cameraButton;
            public RecyclerView imageList;

            public CheckRowHolder(View itemView) {
                super(itemView);
                bindViews(itemView);
            }

            public final void bindViews(View view) {
                RelativeLayout rv_checkbox_item = view.findViewById(R.id.rl_row_check_list);
                checkBox = view.findViewById(R.id.chk_item_list);
                cameraButton = view.findViewById(R.id.img_camera);
                TextView titleText = view.findViewById(R.id.tv_checklist_lable);
                imageList = view.findViewById(R.id.rv_images_view);

                // The layout manager and spacing are set once per holder, so rebinding does not
                // stack decorations. The 12 spacing is passed as given, with no dp conversion,
                // unlike the 5 dp in TextImageView.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                imageList.setLayoutManager(linearLayoutManager);
                imageList.setHasFixedSize(true);
                imageList.addItemDecoration(new SpacingItemDecoration(12, 0));
            }
        }
    }


}
