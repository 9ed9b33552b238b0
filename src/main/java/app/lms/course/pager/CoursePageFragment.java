/*
 * Shows one course page image inside the pager. The factory stores the image URL in the arguments.
 * onViewCreated binds the image, spinner and retry text, then loadImage fetches the URL with
 * Picasso into the image view. A failed load reveals the retry text, and clicking it runs
 * loadImage again with the same URL.
 */
package app.lms.course.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;

/**
 * A simple {@link Fragment} subclass that contains the course image
 */

public class CoursePageFragment extends Fragment {

    public CoursePageFragment() {} //Empty public constructor required for fragment

    /**
     * Keeps the URL in the argument bundle rather than in a field, so it survives the system
     * recreating the fragment.
     */
    public static CoursePageFragment newInstance(String coursePage) {
        Bundle bundle = new Bundle();
        bundle.putString("coursesUrl", coursePage);
        CoursePageFragment fragment = new CoursePageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public ImageView slideImage;
    public TextView retryText;
    public ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.item_lms_course_pager, container, false);
    }

    /**
     * Needs onViewCreated to have bound the three views first. Each attempt hides retry and shows
     * the spinner, and the callback hides the spinner on either outcome.
     */
    public final void loadImage() {
        retryText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        Picasso.with(getContext()).load(getArguments().getString("coursesUrl")).into(slideImage, new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                progressBar.setVisibility(View.GONE);
                retryText.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        slideImage = view.findViewById(R.id.img_course_slide);
        progressBar = view.findViewById(R.id.progress_course);
        retryText = view.findViewById(R.id.txt_retry);
        retryText.setOnClickListener(v -> loadImage());
        loadImage();
    }
}
