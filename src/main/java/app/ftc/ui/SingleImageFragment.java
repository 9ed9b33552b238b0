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

/**
 * Dialog that shows a single image from the address given in its arguments.
 */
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
        u1();
        AnalyticsHelper.trackScreen(f1(), TAG);
        return view;
    }

    /**
     * Shows the image whose address is given in the arguments.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (d1() != null) {
            // A missing "detailsData" leaves the address null, which is passed to the loader as
            // is.
            imageUrl = d1().getString("detailsData");
            // Position is read but not used in showing the image.
            int position = d1().getInt("position");


            f.d.a.a request = f.d.a.e_2.q(f1()).s(imageUrl);
            request.K(R.drawable.ic_lms_image_loader);
            request.k(imageView);
        }
    }
}
