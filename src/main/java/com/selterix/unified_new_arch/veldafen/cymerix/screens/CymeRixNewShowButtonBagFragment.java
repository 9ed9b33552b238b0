/*
 * Shows the shipments of one bag, passed in through arguments, as a list with a count and a button
 * to go on to closing the bag. onViewCreated binds the views and reads the list and a
 * bag-or-shipment flag. It sums the items' physical weights, takes a bag number from them, and
 * hands the list, the handler and an index callback to the adapter. The close-bag button passes
 * the bag number and weight to a close-bag fragment placed in the container. The handler turns one
 * kind of message into an error dialog.
 */
package com.selterix.unified_new_arch.veldafen.cymerix.screens;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import veldafen.cymerix.adapter.ShipmentInscanAdapter;

import app.callbacks2.IndexListener;

import app.dashboard.hub.fragment.VersionCheckFragment;

import app.ui2.AnalyticsLogger;
import app.ui2.DialogHelper;

import pda.models.ShipmentInscanListModel;

public class CymeRixNewShowButtonBagFragment extends VersionCheckFragment {

  //recycler view
  @BindView(R.id.rcy_Shipment_Inscan_list)
  public RecyclerView rcyShipmentInscanList;
  @BindView(R.id.ll_main)
  public LinearLayout llMain;
  @BindView(R.id.ll_btn_close_bag)
  public LinearLayout llBtnCloseBag;
  @BindView(R.id.ll_count)
  public LinearLayout llCount;
  @BindView(R.id.txt_count_label)
  public TextView txtCountLabel;
  @BindView(R.id.txt_count)
  public TextView txtCount;
  @BindView(R.id.btn_close_cymerix12)
  public Button btnCloseBag;
  @BindView(R.id.ll_data)
  public LinearLayout llData;

  /**
   * Filled from the arguments in onViewCreated and read again by the close-bag click to decide
   * whether to move on.
   */
  public ArrayList<ShipmentInscanListModel> shipmentInscanList;

  public String tag = CymeRixNewShowButtonBagFragment.class.getSimpleName();
  public String bagNo;
  /**
   * Sum of getPhysicalWeight over every list item; it is reset to zero in each onViewCreated, so a
   * recreated view does not add to the old total.
   */
  public float totalWeight;
  public boolean bagOrShipment;
  /**
   * Created without a Looper argument, so messages are handled on the thread that constructed the
   * fragment. Only what value 10 is acted on: the bundle's retnMSg string is shown as an error
   * dialog, and other codes are ignored.
   */
  public Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      Bundle bundle=msg.getData();

      if (msg.what==10) {
        String retnMSg = bundle.getString("retnMSg");

        DialogHelper.showDialog(
            getContext(),
            getString(R.string.error),
            retnMSg, null, null, null,
            true, false);

      }
    }
  };
  /**
   * Set in onViewCreated and released in onDestroyView, so it is valid only while the view exists.
   */
  public Unbinder unbinder;

  public CymeRixNewShowButtonBagFragment() {
    new NewCymerixActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    androidx.appcompat.app.AppCompatActivity childFragment_activity = (androidx.appcompat.app.AppCompatActivity) getActivity();

    //Track fragment name
    AnalyticsLogger.logScreen(CymeRixNewShowButtonBagFragment.class.getSimpleName(), getActivity());

    // Inflated without a parent; views are bound afterwards in onViewCreated, not here.
    return inflater.inflate(R.layout.fragment_show_button_generate_bag, null);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
  @OnClick(R.id.btn_close_cymerix12)
  public void onBtnCloseCymerix12Click() {
    // With an empty list nothing is opened; the analytics event below is logged either way.
    if(shipmentInscanList.size()>0) {
      CymeRixNewCloseBagButtonFragment closeBagButtonFragment = new CymeRixNewCloseBagButtonFragment();
      Bundle bundle = new Bundle();
      // The keys are the literal strings bagno and wieght, and the receiver must use the same
      // spelling. For example, a list with weights 1.5 and 2.0 sends wieght 3.5.
      bundle.putString("bagno", bagNo);
      bundle.putFloat("wieght", totalWeight);
      closeBagButtonFragment.setArguments(bundle);
      FragmentTransaction manager = getFragmentManager().beginTransaction();
      manager.add(R.id.container, closeBagButtonFragment);
      // The fragment is added on top rather than replacing this one and is pushed on the back
      // stack, so Back returns to this list.
      manager.addToBackStack("hi");
      manager.commit();
    }
    AnalyticsLogger.logEvent("Button Click", "Show Btn Gen bag Frag Close CymeRix Button", AnalyticsLogger.getUserInfo(getContext()), getContext());
  }

  @OnClick(R.id.btn_close)
  public void onBtnCloseClick() {
   getActivity().onBackPressed();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    // Arguments are required: the bundle is read for shipmentinscanlist and bag_or_shipment
    // without a null check.
    Bundle pData = getArguments();
       shipmentInscanList=pData.getParcelableArrayList("shipmentinscanlist");
      bagOrShipment=pData.getBoolean("bag_or_shipment");
      totalWeight = 0.0f;
      if (shipmentInscanList != null) {
        // bagNo ends up as the last item's parent bag number. With two items in bag B1 weighing
        // 1.5 and 2.0, bagNo is B1 and totalWeight is 3.5.
        for(ShipmentInscanListModel model:shipmentInscanList) {
          bagNo = model.getParentBagNo();
          totalWeight += model.getPhysicalWeight();
        }
        Log.d(tag, "weight=" + totalWeight);
        Log.d(tag, "bagNo=" + bagNo);
      }

    ShipmentInscanAdapter inscanAdapter = new ShipmentInscanAdapter(getActivity(), shipmentInscanList,handler,bagOrShipment,new IndexListener() {
      @Override
      public void onIndexSelected(int index) {
        // The adapter reports a number that replaces the shown count. When that number is 0, the
        // close-bag button is disabled, so further clicks on it do nothing.
        String value=String.valueOf(index);
        txtCount.setText(value);
        if(value.equals(String.valueOf(0))){
          btnCloseBag.setEnabled(false);
        }
      }
    });
      RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
      rcyShipmentInscanList.setLayoutManager(layoutManager);
      rcyShipmentInscanList.setAdapter(inscanAdapter);
      String lengthaf =String.valueOf(shipmentInscanList.size());
      Log.d("lengthshipaf", "onViewCreated: "+lengthaf);
      // Starts as the full list size until the adapter reports a new value.
      txtCount.setText(lengthaf);
    }
 }
