/*
 * Shows a list of bags passed in under the "shortage_bag_list" argument, using a RecyclerView with
 * a MarkZalviVanAdapter. The close button pops the fragment back stack. onCreateView inflates the
 * layout, reads the list and binds the title and close button. onViewCreated, which Android calls
 * after that, uses them to fill the screen, and onDestroyView releases the bindings.
 */
package com.selterix.unified_new_arch.veldafen.galraVo.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.galraVo.models.InScanModel;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.veldafen.adapters.MarkZalviVanAdapter;

import java.util.ArrayList;

public class MarkShortageBagListFragment extends VersionCheckFragment {

    @BindView(R.id.txt_list_type)
    public TextView txtListType;
    @BindView(R.id.btn_close)
    public Button btnClose;
    /**
     * Set in onCreateView and used in onDestroyView, which calls unbind without a null check and
     * so relies on onCreateView having run.
     */
    public Unbinder unbinder;
    /**
     * Stays null when the fragment has no arguments, and that null is passed straight to the
     * adapter.
     */
    public ArrayList<InScanModel> shortageBagList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater lInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = lInflater.inflate(R.layout.pending_scheduled_bag_list_fragment, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Takes the list stored under "shortage_bag_list"; if the key is absent,
            // getParcelableArrayList gives null.
            shortageBagList = bundle.getParcelableArrayList("shortage_bag_list");
        }
        unbinder = ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This RecyclerView is looked up directly rather than through ButterKnife, so unbind does
        // not clear it.
        RecyclerView rcyScanListView = view.findViewById(R.id.rcy_scan_list);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the top entry of this fragment's manager back stack; this is the only way
                // the screen closes itself.
                MarkShortageBagListFragment.this.getFragmentManager().popBackStack();
            }
        });
        txtListType.setText(getString(R.string.mark_bag_short));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // versionHandler is not declared here and comes from VersionCheckFragment; the adapter
        // receives the list as-is, null included.
        MarkZalviVanAdapter adapter = new MarkZalviVanAdapter(getActivity(), shortageBagList, versionHandler);
        rcyScanListView.setLayoutManager(layoutManager);
        rcyScanListView.setAdapter(adapter);

    }
}
