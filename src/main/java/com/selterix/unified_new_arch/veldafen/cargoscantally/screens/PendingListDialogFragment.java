/*
 * Shows a dialog listing MPS items that were not scanned, taken from a list passed in the
 * arguments. onViewCreated binds the views, and setupViews then sets a vertical layout, reads the
 * "pendinglist" argument, attaches a PendingMpsAdapter under a fixed title and wires the close
 * icon. onResume resizes the window to the screen width each time the dialog resumes, and
 * onDestroyView releases the bound views.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.screens;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.PendingMPSlistModel;

import app.cargo.scantally.adapter.PendingMpsAdapter;
import app.helpers.AnalyticsHelper;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

public class PendingListDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = PendingListDialogFragment.class.getSimpleName();
    @BindView(R.id.recycler_view_ewb_list)
    public RecyclerView recyclerViewEwbList;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.txt_dialog_lable)
    public TextView txtDialogLable;
    public Unbinder unbinder;
    /**
     * Items from the "pendinglist" argument; null when there are no arguments or the key is
     * missing.
     */
    public ArrayList<PendingMPSlistModel> pendingList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_list_dialog, container, false);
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
        // Binding must come first, because setupViews reads all three view fields.
        unbinder = ButterKnife.bind(this, view);
        setupViews();

        AnalyticsHelper.trackScreen(getContext(),TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // size the dialog to 90% of the screen width
        Window window = getDialog().getWindow();
        if (window != null) {
            Point size = new Point();
            Display display = window.getWindowManager().getDefaultDisplay();
            display.getSize(size);
            // Example: a screen 720 pixels wide gives (int)(720 * 0.9) = 648 pixels, and the cast
            // drops any fraction.
            window.setLayout((int) (size.x * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        super.onResume();
    }

    public final void setupViews() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerViewEwbList.setLayoutManager(layoutManager);

        loadArguments();
        setClickListeners();
    }

    public final void loadArguments() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            pendingList = bundle.getParcelableArrayList("pendinglist");
        }

        // Unlike the EWB dialog, the adapter is attached even when pendingList is null, and that
        // null is passed to PendingMpsAdapter.
        showPendingList();
    }

    public final void setClickListeners() {
        ivClose.setOnClickListener(this);
    }

    public final void showPendingList() {

            txtDialogLable.setText("MPS Not Scanned");
            PendingMpsAdapter adapter = new PendingMpsAdapter(getContext(), pendingList);
            recyclerViewEwbList.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // The close icon is the only view given this listener.
        if (view.getId() == R.id.iv_close) {
            this.dismiss();
        }
    }
}
