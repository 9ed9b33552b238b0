/*
 * Shows a list of NewLHCOModel bags handed in through the fragment arguments, with a title picked
 * by a list type and a close button. onCreateView reads the "pending_list" and "bag_list_type"
 * arguments, inflates the layout and binds the views. onViewCreated then wires the close button,
 * sets the title and attaches a BagListAdapter over the bags to the RecyclerView. onDestroyView
 * releases the bindings.
 */
package com.selterix.unified_new_arch.veldafen.lhco.screens;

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
import com.selterix.unified_new_arch.veldafen.lhco.models.NewLHCOModel;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.quarofen.adapter.BagListAdapter;

import java.util.ArrayList;

public class PendingScheduledBagListLhcoFragment extends VersionCheckFragment {
    @BindView(R.id.btn_close)
    public Button btnClose;
    @BindView(R.id.txt_list_type)
    public TextView txtListType;
    /**
     * Kept from onCreateView so onDestroyView can unbind the same views.
     */
    public Unbinder binding;
    /**
     * A value of 1 selects the pending-list title; any other value, including the default 0 when
     * there are no arguments, selects the scan-out title.
     */
    public int listType;
    /**
     * Stays null when no arguments were supplied, and is then passed to the adapter unchanged.
     */
    public ArrayList<NewLHCOModel> pendingBags;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.pending_scheduled_bag_list_fragment, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            pendingBags = bundle.getParcelableArrayList("pending_list");
            listType = bundle.getInt("bag_list_type");
        }
        // Binding happens after the arguments are read but before the view is returned, so
        // btnClose and txtListType are set by the time onViewCreated runs.
        binding = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets btnClose and txtListType to null, so they must not be used after the view
        // is destroyed.
        binding.unbind();
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The RecyclerView is found directly in the view rather than through ButterKnife, so it
        // has no field and no unbinding.
        RecyclerView list = view.findViewById(R.id.rcy_scan_list);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing pops the top entry of the fragment manager's back stack.
                getFragmentManager().popBackStack();
            }
        });

        // Example: a bag_list_type of 1 shows the pending_list string, while a value of 2 shows
        // scan_out_list.
        if (listType == 1) {
            txtListType.setText(getString(R.string.pending_list));
        } else {
            txtListType.setText(getString(R.string.scan_out_list));
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        BagListAdapter adapter = new BagListAdapter(getActivity(), pendingBags);
        list.setLayoutManager(linearLayoutManager);
        list.setAdapter(adapter);
    }
}
