/*
 * Shows one parent MPS chosen on the pick-up list and walks through its e-way bill step. onCreate
 * stores the CargoParentMPSModel from the fragment arguments, and onViewCreated fills the header
 * text views and the child MPS list from it. The click handlers then clear the bill field, lock it
 * and reveal the quantity row on verify, and lock the child-quantity field once the print dialog
 * is confirmed.
 */
package com.selterix.unified_new_arch.veldafen.cargopickup.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.cargopickup.models.CargoParentMPSModel;

import app.cargo.pickup.adapter.ChildMpsAdapter;
import app.dashboard.hub.fragment.VersionCheckFragment;
import app.ui2.DialogHelper;

import pda.view.AutoScanEditText;

public class CargoEwayBillFragment extends VersionCheckFragment {
    @BindView(R.id.edt_eway_bill)
    AutoScanEditText edtEwayBill;

    @BindView(R.id.edt_child_qty)
    EditText edtChildQty;

    @BindView(R.id.ll_qty)
    LinearLayout llQty;

    @BindView(R.id.ll_eway_bill)
    LinearLayout llEwayBill;

    @BindView(R.id.tv_final_destination_id)
    TextView tvFianlDestinationID;

    @BindView(R.id.tv_nps_count)
    TextView tvNpsCount;

    @BindView(R.id.tv_origin_hub_id)
    TextView tvOriginHubID;

    @BindView(R.id.tv_parent_mps)
    TextView tvParentMps;

    @BindView(R.id.tv_seller_address)
    TextView tvSellerAddress;

    @BindView(R.id.tv_seller_name)
    TextView tvSellerName;

    @BindView(R.id.tv_route_mode)
    TextView tvRouteMode;

    @BindView(R.id.recycler_view_child_mps)
    RecyclerView recyclerViewChildMps;

    /**
     * Set only from the arguments in onCreate; it stays null when the fragment is created without
     * arguments.
     */
    CargoParentMPSModel parentMps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key must match the one CargoPickUpFragment.openMatchingParentMps uses when it
            // puts the selected model into the Bundle.
            parentMps = getArguments().getParcelable("cargo_parent_mps_model");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_cargo_eway_bill_fragment, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // parentMps is used without a null check, so this fragment has to be created with the
        // model argument, as the pick-up screen does.
        tvFianlDestinationID.setText(parentMps.getFinalDestinationId());
        tvNpsCount.setText(parentMps.getNpsCount());
        tvOriginHubID.setText(parentMps.getOriginHubId());
        tvParentMps.setText(parentMps.getParentMps());
        tvSellerAddress.setText(parentMps.getSellerAddress());
        tvSellerName.setText(parentMps.getSellerName());
        tvRouteMode.setText(parentMps.getRouteMode());


        recyclerViewChildMps.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // A vertical LinearLayoutManager gives one child MPS per row, in the order of the model's
        // list.
        recyclerViewChildMps.setAdapter(new ChildMpsAdapter(parentMps.getChildMpsList()));
    }

    @OnClick(R.id.img_clear_eway_bill)
    void clearEditTextEwayBill() {
        edtEwayBill.setText("");
    }

    @OnClick(R.id.btn_verify_bill)
    void onVerifyButtonClicked() {
        // The entered bill is not checked here, and nothing in this class enables the field again
        // for the rest of this view's life.
        edtEwayBill.setEnabled(false);
        llQty.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_print)
    void print() {
        // Nothing changes until the dialog's listener runs; that listener disables the
        // child-quantity field and then dismisses the dialog itself.
        DialogHelper.buildDialog(getContext(), getString(R.string.error), "Child bags should only be created with PLS series. are you sure, you want to create the child bag with XB series ", "Continue", "Cancel", (dialog, which) -> {
            edtChildQty.setEnabled(false);
            dialog.dismiss();
        });
    }
}
