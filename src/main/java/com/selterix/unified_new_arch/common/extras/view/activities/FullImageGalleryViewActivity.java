/*
 * Shows a list of image strings full screen in a swipeable ViewPager, starting at a given index,
 * with a title and an "n/total" counter. onCreate reads the list, title and start index from the
 * Intent extras before initViews builds the pager from them. The close button finishes the
 * activity.
 */
package com.selterix.unified_new_arch.common.extras.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selterix.unified_new_arch.R;

import app.base.BaseActivity;
import app.home.adapter.GalleryPagerAdapter;
import ui.pagetransform.PageTransformer;

import java.util.ArrayList;

public class FullImageGalleryViewActivity extends BaseActivity implements View.OnClickListener {

    public Context context;
    public ArrayList<String> galleryList;
    public GalleryPagerAdapter galleryAdapter;
    public int galleryPosition;
    public String title = "";
    public ImageView closeButton;
    public TextView titleView;
    public ViewPager galleryPager;
    public TextView countView;

    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        galleryList = extras.getStringArrayList("gallery_list");
        title = extras.getString("title");
        // The start index falls back to 0 when the extra is missing.
        galleryPosition = extras.getInt("gallery_position", 0);
    }

    public final void initViews() {
        closeButton = findViewById(R.id.imge_close);
        titleView = findViewById(R.id.tv_gallery_title);
        galleryPager = findViewById(R.id.viewpager_fullgallery);
        countView = findViewById(R.id.tv_count_images);
        titleView.setText(title);
        closeButton.setOnClickListener(this);
        // context is set in onCreate before initViews runs, so the adapter receives a non-null
        // context.
        galleryAdapter = new GalleryPagerAdapter(context, galleryList);
        galleryPager.setAdapter(galleryAdapter);
        galleryPager.setPageTransformer(true, new PageTransformer());
        galleryPager.setCurrentItem(galleryPosition);
        galleryPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // The counter is set only from this callback, so it shows after the first scroll.
                // The index is zero-based, so page index 2 of 5 shows "3/5". An empty list leaves
                // the counter unchanged.
                if (galleryList.size() != 0)
                    countView.setText(String.format("%d/%d", i + 1, galleryAdapter.getCount()));
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imge_close:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_galleryview);
        context = this;
        readIntentExtras();
        initViews();
    }
}
