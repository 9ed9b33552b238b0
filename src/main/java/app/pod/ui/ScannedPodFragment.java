/*
 * Dialog that lists scanned POD documents passed as a parcelable list under "detailsData", using
 * PodAdapter, or shows a no-record text when the list is empty. onCreateView finds the views and
 * wires the close button. onViewCreated runs after it: it sets a vertical LinearLayoutManager,
 * looks up the fragment to close and fills the list.
 */
package app.pod.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.AnalyticsHelper;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoPelreNexDocListModel;

import java.util.ArrayList;

public class ScannedPodFragment extends DialogFragment {

    public static final String TAG = ScannedPodFragment.class.getSimpleName();

    public ImageButton closeButton;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public PodAdapter podAdapter;
    public ArrayList<CargoPelreNexDocListModel> docList;
    public DialogFragment parentFragment;
    public TextView noRecordText;

    public final void initViews(View view) {
        closeButton = view.findViewById(R.id.btnCloseFullScreen);
        recyclerView = view.findViewById(R.id.rv_image_scanned);
        noRecordText = view.findViewById(R.id.tv_no_record_found);
        ImageView imageView = view.findViewById(R.id.iv_attachment);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the fragment found under the tag "CallingFromPOD". That field is
                // assigned in onViewCreated, which runs before the button can be clicked.
                parentFragment.dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scanned_pod, container, false);
        initViews(view);
        AnalyticsHelper.trackScreen(getContext(), TAG);
        return view;
    }

    /**
     * Lists the documents passed in the arguments, or shows the empty-state text.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The lookup happens once, here, so the close button dismisses whatever fragment the
        // manager held under this tag when the view was created.
        parentFragment = (DialogFragment) getFragmentManager().findFragmentByTag("CallingFromPOD");

        if (getArguments() != null) {
            docList = getArguments().getParcelableArrayList("detailsData");

        }

        // An empty list leaves the RecyclerView without an adapter and only reveals the text; a
        // non-empty one gets a new PodAdapter over the same list.
        if (docList.size() == 0) {
            noRecordText.setVisibility(View.VISIBLE);
        } else {
            podAdapter = new PodAdapter(docList, getContext());
            recyclerView.setAdapter(podAdapter);
        }



    }
}
