/*
 * Shows, as a centred dialog, the list of paperwork items passed in through the fragment
 * arguments, and lets the user remove entries one at a time. The list adapter reports a remove tap
 * through onRemoveClicked. That method records the row in the static selectedPosition and sends a
 * remove request whose reply goes to resultHandler. Only a reply with what 100 takes the row out
 * of the list, via removeItem. Views are bound in onCreateView, filled in onViewCreated and
 * unbound in onDestroyView.
 */
package com.selterix.unified_new_arch.veldafen.tripmanagement.screens;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.tripmanagement.models.PaperWorkInScanModel;

import androidx.fragment.app.DialogFragment;

import app.network.ApiRequest;
import app.elvavia.callback.ScanCallback;
import app.elvavia.adapter.PaperWorkScanAdapter;
import app.veldafen.trip.schedule.requests.RemoveParentMpsRequest;
import app.ui2.DialogHelper;

import java.util.ArrayList;

import org.json.JSONException;

public class InScanListFragment extends DialogFragment implements ScanCallback  {

    public Unbinder unbinder;
    @BindView(R.id.btn_close)
    public Button btnClose;
    @BindView(R.id.txt_paper_no)
    public TextView txtPaperNo;
    @BindView(R.id.tv_no_record_found)
    public TextView tvNoRecordFound;
    public PaperWorkScanAdapter adapter;
    public RecyclerView recyclerView;
    public ArrayList<PaperWorkInScanModel> scanList;
    public boolean isInScanList;
    public Bundle arguments;
    /**
     * Static, so it is shared by every instance; it holds the row from the last remove tap until
     * resultHandler reads it when the reply arrives.
     */
    public static int selectedPosition;

    // Handles the result of the remove request: 100 removed, 90 error message, anything else failure
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the list has closed has no screen left to update.
            if (getView() == null) {
                return;
            }
            Bundle b = msg.getData();
            switch (msg.what) {
                case 100:
                    String message = b.getString("retnMSg");
                    DialogHelper.showDialog(getView(), getContext(), getString(R.string.error), message, null, null, null, true, false);
                    // The row is taken out only after the request succeeds, using the position
                    // saved when remove was tapped.
                    removeItem(selectedPosition);

                    break;

                case 90:
                    message = b.getString("retnMSg");
                    DialogHelper.showDialog(getView(), getContext(), getString(R.string.error), message, null, null, null, false, true);
                    break;

                default:
                    DialogHelper.showDialog(getView(), getActivity(), getString(R.string.alert), getString(R.string.removeInscanItemFailed), null, null, null, true, false);
                    break;


            }
        }
    };

    /**
     * Takes the row out of both the list and the adapter; notifyItemRangeChanged rebinds the rows
     * after it so they see their new positions, e.g. removing position 1 of 3 items notifies a
     * removal at 1 and a change over positions 1 and 2. When the list ends up empty, the
     * empty-state text replaces the list.
     */
    public final void removeItem(int position) {
        if (scanList.size() != 0) {
            scanList.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, scanList.size());
        }
        if (scanList.isEmpty()) {
            tvNoRecordFound.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    public InScanListFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.scan_list_fragment, container, false);
        arguments = getArguments();
        // The list and flag come from the caller's arguments under these keys; arguments must be
        // set, or this line throws.
        scanList = arguments.getParcelableArrayList("commenlist");
        isInScanList = arguments.getBoolean("is_inscan_list");
        // Fills btnClose, txtPaperNo and tvNoRecordFound through InScanListFragment_ViewBinding;
        // onViewCreated relies on these fields being set.
        unbinder = ButterKnife.bind(this, view);
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.rcy_scan_list);
        txtPaperNo = view.findViewById(R.id.txt_paper_no);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });

        // The header takes the parent bag number from the first item, so the list must hold at
        // least one entry when the dialog opens.
        txtPaperNo.setText(getString(R.string.paperno) + ":" + scanList.get(0).getParentBagNo());
        recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        tvNoRecordFound.setVisibility(View.GONE);
        // Passing this fragment as the ScanCallback is how remove taps on a row reach
        // onRemoveClicked.
        adapter = new PaperWorkScanAdapter(getActivity(), scanList, InScanListFragment.this, isInScanList);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second call would throw from the binding.
        unbinder.unbind();
    }

    @Override
    public void onBarcodeScanned(int position, String barcodeText) {

    }

    @Override
    public void onRemoveClicked(int position) {
        selectedPosition = position;

        PaperWorkInScanModel removeData = new PaperWorkInScanModel();
        // The request carries only the paper and parent bag numbers copied from the tapped row;
        // its reply is posted to resultHandler.
        removeData.setPaperNo(scanList.get(position).getPaperNo());
        removeData.setParentBagNo(scanList.get(position).getParentBagNo());

        ApiRequest rm = new RemoveParentMpsRequest(true,getActivity(),resultHandler);
        try {
            rm.execute(removeData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            Point size = new Point();
            Display disp = window.getWindowManager().getDefaultDisplay();
            disp.getSize(size);

            // Width is 90% of the display, e.g. 1080 px becomes 972 px; height follows the
            // content.
            window.setLayout((int) (size.x * 0.90), LinearLayout.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    public static int getSelectedPosition() {
        return selectedPosition;
    }
}
