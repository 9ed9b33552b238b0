/*
 * Dialog that shows a title, an optional message, a row count and a list of DashboardLabels rows,
 * and passes the index of a tapped row to the caller's listener. The caller supplies the rows, a
 * Bundle with the texts and the listener through the three-argument constructor. onCreateView
 * inflates the layout. onViewCreated binds the views and wires a TripBagAdapter whose remove
 * callback forwards to the listener, and onResume sizes the window.
 */
package com.selterix.unified_new_arch.veldafen.common.screens;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.common.AdapterClickListnerForGenericDialog;
import com.selterix.unified_new_arch.veldafen.common.adapters.TripBagAdapter;

import app.dashboard.hub.model.DashboardLabels;
import app.elvavia.callback.ScanCallback;

import java.util.ArrayList;

/**
 * The lint check is silenced because data arrives through a constructor rather than through
 * fragment arguments.
 */
@SuppressLint("ValidFragment")
public class GenericDialogFragment extends DialogFragment {
    private ArrayList<DashboardLabels> items;
    private Bundle args;
    private AdapterClickListnerForGenericDialog listener;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.rv_generic)
    RecyclerView rvGeneric;
    @BindView(R.id.tv_count)
    TextView tvCount;

    /**
     * Used when the framework recreates the fragment; an instance built this way has null items,
     * args and listener.
     */
    public GenericDialogFragment() {
    }

    /**
     * Items, args and listener must all be non-null; onViewCreated dereferences each, after
     * closing a recreated dialog that has none of them.
     */
    public GenericDialogFragment(ArrayList<DashboardLabels> items, Bundle args, AdapterClickListnerForGenericDialog listener) {
        this.items = items;
        this.args = args;
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_generic, container, false);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the size is applied again each time the dialog comes back to
        // the front.
        Window window = getDialog().getWindow();
        if (window != null) {
            Point size = new Point();
            Display display = window.getWindowManager().getDefaultDisplay();
            display.getSize(size);
            // The width is 85% of the display width, truncated; for example, a 1080 px display
            // gives (int)(1080 * 0.85) = 918 px, and the height wraps the content.
            int width = (int)(size.x * 0.85);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(width, height);
            window.setGravity(Gravity.CENTER);
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds tvTitle, tvMsg, rvGeneric and tvCount; this must come before any of them is used
        // below.
        ButterKnife.bind(this, view);
        // Recreated by the framework (rotation, restore), the dialog has lost the caller's rows,
        // texts and listener, so it closes.
        if (args == null) {
            dismiss();
            return;
        }

        // The Bundle key "stitle" holds the title and "retnMSg" the optional message; a missing
        // key yields null.
        tvTitle.setText(args.getString("stitle"));
        // Shows the row count, for example 3 for a three-item list.
        tvCount.setText(String.valueOf(items.size()));
        String getMsg = args.getString("retnMSg");
        // The message view is hidden when the text is null or empty.
        if(getMsg!=null && !getMsg.isEmpty()){
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(getMsg);
        }else{
            tvMsg.setVisibility(View.GONE);
        }
        rvGeneric.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter reuses ScanCallback: barcode scans are ignored, and a row tap arrives as
        // onRemoveClicked and is passed on as onItemClick with the same position.
        rvGeneric.setAdapter(new TripBagAdapter(items, new ScanCallback() {
            @Override
            public void onBarcodeScanned(int position, String barcode) {

            }

            @Override
            public void onRemoveClicked(int position) {
                listener.onItemClick(position);
            }
        }));
    }

}
