/*
 * Lists the batches passed in the arguments and turns each row action into a screen for that
 * batch. onViewCreated binds the views and keeps the Unbinder for onDestroyView. setupRecyclerView
 * then sets the layout manager, hooks the filter row and loads the list, attaching a
 * BatchListAdapter only when the list holds items. The adapter is given this fragment as its
 * BatchActionListener, and each callback uses its position to pick a batch from
 * lanvaRelTallyModels. Every target screen gets that batch in a bundle under "lanvaRelTallyModel",
 * and the filter row swaps this screen for SearchBatchFragment.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.screens;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelTallyModel;

import app.helpers.AnalyticsHelper;
import app.cargo.scantally.listener.BatchActionListener;
import app.lanvarel.fragments.SearchBatchFragment;
import app.cargo.scantally.adapter.BatchListAdapter;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.ui2.FragmentHelper;

import java.util.ArrayList;

/**
 * Shows the batches passed in as "lanvaRelTallyModelArrayList" and routes each row action to its
 * batch screen.
 */
public class SearchBatchListFragment extends VersionCheckFragment implements View.OnClickListener, BatchActionListener {

    public static final String TAG = SearchBatchListFragment.class.getSimpleName();
    @BindView(R.id.ll_filter)
    public LinearLayout llFilter;
    @BindView(R.id.recycler_view_batch_list)
    public RecyclerView recycler_view_batch_list;
    /**
     * Null until loadBatchList runs, and stays null without arguments; each row callback indexes
     * into it.
     */
    public ArrayList<LanvaRelTallyModel> lanvaRelTallyModels;
    /**
     * Set in onViewCreated and used in onDestroyView to clear the bound views.
     */
    public Unbinder unbinder;

    public final void setupRecyclerView() {
        // The layout manager is set before loadBatchList may attach the adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recycler_view_batch_list.setLayoutManager(layoutManager);
        setupFilterClick();
        loadBatchList();

    }

    public final void bindAdapter() {
        // A null or empty list attaches no adapter, so the list stays blank and no row callback
        // can fire.
        if (lanvaRelTallyModels != null && !lanvaRelTallyModels.isEmpty()) {
            BatchListAdapter adapter = new BatchListAdapter(getContext(), lanvaRelTallyModels, this);
            recycler_view_batch_list.setAdapter(adapter);

        }
    }

    public final void setupFilterClick() {
        llFilter.setOnClickListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_batch_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields once the view is gone; calling unbind a second time would
        // throw.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_filter:
                // Opens the search screen in place of this list, passing false as the last flag,
                // as openCreateBatch does.
                FragmentHelper.replaceFragment(getFragmentManager(), R.id.container, new SearchBatchFragment(), false);
                break;

        }
    }

    /**
     * The position comes from the adapter built on the same list, so it indexes
     * lanvaRelTallyModels directly.
     */
    @Override
    public void onMarkDamage(int position) {
        LanvaRelTallyModel lanvaRelTallyModel = lanvaRelTallyModels.get(position);
        openMarkDamage(lanvaRelTallyModel);
    }

    @Override
    public void onScanResume(int position) {
        LanvaRelTallyModel lanvaRelTallyModel = lanvaRelTallyModels.get(position);
        Log.d(TAG, "lanvaRelTallyModel: " + lanvaRelTallyModel);
        openCreateBatch(lanvaRelTallyModel);

    }

    @Override
    public void onCloseBatch(int position) {
        LanvaRelTallyModel lanvaRelTallyModel = lanvaRelTallyModels.get(position);
        showCloseBatchDialog(lanvaRelTallyModel);

    }

    @Override
    public void onBatchSummary(int position) {
        LanvaRelTallyModel lanvaRelTallyModel = lanvaRelTallyModels.get(position);
        openBatchSummary(lanvaRelTallyModel);
    }

    public final void openBatchSummary(LanvaRelTallyModel lanvaRelTallyModel) {

        // Summary is the one replacement here that passes true as the last flag to
        // replaceFragment.
        Fragment fragment = new BatchSummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("lanvaRelTallyModel", lanvaRelTallyModel);
        fragment.setArguments(bundle);
        FragmentHelper.replaceFragment(getFragmentManager(), R.id.container, fragment, true);


    }

    public final void showCloseBatchDialog(LanvaRelTallyModel lanvaRelTallyModel) {

        // Shown as a dialog through the activity's fragment manager under the tag
        // "CloseBatchDialogFragment", rather than replacing this list.
        CloseBatchDialogFragment fragment = new CloseBatchDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("lanvaRelTallyModel", lanvaRelTallyModel);
        fragment.setArguments(bundle);
        fragment.show(getActivity().getSupportFragmentManager(), "CloseBatchDialogFragment");


    }

    public final void openCreateBatch(LanvaRelTallyModel lanvaRelTallyModel) {

        // Same target as openMarkDamage; the missing "isMarkDamage" entry is the only difference
        // in its arguments.
        Fragment fragment = new CreateBatchTabFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("lanvaRelTallyModel", lanvaRelTallyModel);
        fragment.setArguments(bundle);
        FragmentHelper.replaceFragment(getFragmentManager(), R.id.container, fragment, false);


    }

    // Opens the batch screen in mark-damage mode
    public final void openMarkDamage(LanvaRelTallyModel lanvaRelTallyModel) {

        Fragment fragment = new CreateBatchTabFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("lanvaRelTallyModel", lanvaRelTallyModel);
        // 1 is the value put under "isMarkDamage"; the rest of the bundle matches openCreateBatch.
        bundle.putInt("isMarkDamage", 1);
        fragment.setArguments(bundle);
        FragmentHelper.replaceFragment(getFragmentManager(), R.id.container, fragment, false);


    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before setupRecyclerView, which uses both bound views.
        unbinder = ButterKnife.bind(this, view);
        setupRecyclerView();
        AnalyticsHelper.trackScreen(getContext(), TAG);

    }

    public final void loadBatchList() {
        if (getArguments() != null) {
            // getParcelableArrayList returns null when the key is missing, and bindAdapter treats
            // null like an empty list.
            lanvaRelTallyModels = getArguments().getParcelableArrayList("lanvaRelTallyModelArrayList");
            Log.d(TAG, "lanvaRelTallyModelArrayList: " + lanvaRelTallyModels);
            bindAdapter();
        }

    }
}
