/*
 * Dialog that shows one image out of a list. The caller passes the whole list under "detailsData"
 * and an index under "position", and only the entry at that index is loaded through Glide.
 * PodAdapter opens it with every POD image of all documents and the index of the clicked
 * document's first image.
 */
package app.pod.ui;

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

import java.util.ArrayList;

public class AttachmentFragment extends DialogFragment {

    public static final String TAG = AttachmentFragment.class.getSimpleName();

    public ArrayList<String> imagePaths;
    public ImageView imageView;
    public int position;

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
     * Shows the image at the position given in the arguments.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // The list and the index are kept in fields. The index must lie within the list, since
            // get throws IndexOutOfBoundsException otherwise.
            imagePaths = getArguments().getStringArrayList("detailsData");
            position = getArguments().getInt("position");

            String imagePath = imagePaths.get(position);
            com.bumptech.glide.DrawableTypeRequest request = com.bumptech.glide.Glide.with(getContext()).load(imagePath);
            request.placeholder(R.drawable.ic_lms_image_loader);
            request.into(imageView);
        }
    }
}
