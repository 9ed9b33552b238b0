/*
 * Shows a dialog with a list of EWBs read from a LanvaRelAWBModel passed in the fragment
 * arguments. After the layout is inflated, onViewCreated binds the views, and setupViews then
 * installs a vertical list layout, reads the arguments, chooses the list and adapter, and wires
 * the close icon. onResume resizes the window every time the dialog comes to the front, and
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
import com.selterix.unified_new_arch.veldafen.cargoscantally.models.LanvaRelAWBModel;

import app.cargo.scantally.adapter.ExpiredEwbAdapter;
import app.helpers.AnalyticsHelper;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog that lists EWBs from one LanvaRelAWBModel, choosing the expired list or the list valid
 * under 48 hours by the int stored under key "1".
 */
public class EwbListDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = EwbListDialogFragment.class.getSimpleName();
    @BindView(R.id.recycler_view_ewb_list)
    public RecyclerView recyclerViewEwbList;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.txt_dialog_lable)
    public TextView txtDialogLable;
    /**
     * Handle returned by ButterKnife.bind; its unbind() in onDestroyView nulls the view fields, so
     * they must not be touched after the view is destroyed.
     */
    public Unbinder unbinder;
    /**
     * Model taken from the "lanvaRelAWBModel" argument; it stays null when no arguments were set.
     */
    public LanvaRelAWBModel lanvaRelAWBModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_expired_ewb, container, false);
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
        // Binding must come before setupViews, which reads recyclerViewEwbList, txtDialogLable and
        // ivClose.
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
            // Example: on a screen 1080 pixels wide the dialog becomes (int)(1080 * 0.9) = 972
            // pixels wide, and its height follows its content.
            window.setLayout((int) (size.x * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        super.onResume();
    }

    public final void setupViews() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The layout manager is set before loadArguments, so it is already in place when an
        // adapter is attached.
        recyclerViewEwbList.setLayoutManager(layoutManager);

        loadArguments();
        setClickListeners();
    }

    public final void loadArguments() {
        // Starts at 0, and Bundle.getInt also returns 0 for a missing key, so either case picks
        // the under-48-hour list.
        int type = 0;
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            type = bundle.getInt("1");
            lanvaRelAWBModel = bundle.getParcelable("lanvaRelAWBModel");
        }

        // The list is shown only when a model was passed; otherwise it stays empty.
        if (lanvaRelAWBModel != null) {
            showEwbList(type);
        }
    }

    public final void setClickListeners() {
        ivClose.setOnClickListener(this);
    }

    /**
     * Any type other than 1, including 0 and negative values, shows the list valid under 48 hours;
     * both branches use the same ExpiredEwbAdapter class with a different list.
     */
    public final void showEwbList(int type) {
        if (type == 1){
            txtDialogLable.setText(getResources().getString(R.string.expired_ewbs));
            ExpiredEwbAdapter adapter = new ExpiredEwbAdapter(getContext(), lanvaRelAWBModel.getExpiredEwbs());
            recyclerViewEwbList.setAdapter(adapter);
        }else {
            txtDialogLable.setText("EWBs(Valid less than 48hr)");
            ExpiredEwbAdapter adapter = new ExpiredEwbAdapter(getContext(), lanvaRelAWBModel.getEwbsValidBelow48Hrs());
            recyclerViewEwbList.setAdapter(adapter);
        }

    }

    @Override
    public void onClick(View view) {
        // Only the close icon is given this listener, so clicks on other ids are ignored.
        if (view.getId() == R.id.iv_close) {
            this.dismiss();
        }
    }
}
