/*
 * Dialog that shows one image, loaded through Glide from the address passed under the
 * "detailsData" argument; FtcCashMemoAdapter opens it from a row's gallery button. onCreateView
 * inflates the layout and finds the ImageView. onViewCreated runs after it and starts the load, so
 * imageView is already set.
 */
package app.ftc.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.helpers.AnalyticsHelper;

import com.selterix.unified_new_arch.R;

public class SingleImageFragment extends DialogFragment {

    public static final String TAG = SingleImageFragment.class.getSimpleName();

    public ImageView imageView;
    public String imageUrl;

    public final void initViews(View view) {
        imageView = view.findViewById(R.id.iv_attachment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.adapter_attachments, container, false);
        initViews(view);
        getResources();
        AnalyticsHelper.trackScreen(getContext(), TAG);
        return view;
    }

    /**
     * Shows the image whose address is given in the arguments.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments no load is started; otherwise the placeholder shows while Glide
        // fetches the image.
        if (getArguments() != null) {
            imageUrl = getArguments().getString("detailsData");
            int position = getArguments().getInt("position");


            com.bumptech.glide.DrawableTypeRequest request = com.bumptech.glide.Glide.with(getContext()).load(imageUrl);
            request.placeholder(R.drawable.ic_lms_image_loader);
            request.into(imageView);
        }
    }
}
