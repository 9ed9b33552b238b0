/*
 * Shows a count list for bags, picked from the fragment arguments by a flag, and requests the
 * shortage reasons for it. onViewCreated first starts the reason request, then builds the
 * ShowCountAdapter from either the with-bag-number list or the without-bag-number list. When the
 * request posts back to the handler, the reason labels and ids are pushed into that adapter, so
 * the adapter must exist before the reply is handled.
 */
package com.selterix.unified_new_arch.veldafen.zalvivan.screens;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.veldafen.shortage.request.ShortageReasonRequest;
import app.veldafen.shortage.ui.ShowCountAdapter;
import app.network.ApiRequest;
import app.ui2.AnalyticsLogger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selterix.unified_new_arch.R;
import pda.models.ZalviVanModel.ZalviVanModels;
import com.selterix.unified_new_arch.veldafen.galraVo.models.GalraVoModel;

import java.util.ArrayList;

import org.json.JSONException;

public class ZalviVanWithBagNoSearch extends VersionCheckFragment {

    public static final String TAG = ZalviVanWithBagNoSearch.class.getSimpleName();
    public RecyclerView recyclerView;
    public ShowCountAdapter showCountAdapter;
    /**
     * False when the arguments lack "sendflagtosearchfrag"; false shows listWithoutBagNo, true
     * shows listWithBagNo.
     */
    public boolean sendFlagToSearch;
    public ArrayList<ZalviVanModels> listWithBagNo;
    public ArrayList<ZalviVanModels> listWithoutBagNo;
    @BindView(R.id.nestedZalvivan)
    public NestedScrollView nestedZalviVan;
    /**
     * Set from each reason reply and also handed to the adapter as it is.
     */
    public ArrayList<GalraVoModel> shortageReasonList;

    public ZalviVanWithBagNoSearch() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) getActivity();
        AnalyticsLogger.logScreen(ZalviVanWithBagNoSearch.class.getSimpleName(), getActivity());
        return inflater.inflate(R.layout.fragment_bag_shortage_with_bag_no_search, container, false);
    }

    @OnClick(R.id.btn_close)
    public void onBtnCloseClick() {
        getActivity().onBackPressed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Started before showCountAdapter is assigned below; the handler uses that adapter, so the
        // reply must not be handled before this method returns.
        loadShortageReasons();
        recyclerView = (RecyclerView) view.findViewById(R.id.rcy_show_count_details);
        Button closeButton = (Button) view.findViewById(R.id.btn_close);
        // nestedZalviVan is only set by the ButterKnife.bind call above, so this must stay after
        // it.
        nestedZalviVan.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        // getArguments must not be null, since getBoolean is called on it directly.
        Bundle bundle = getArguments();
        Log.d(TAG, "onViewCreated: " + bundle);
        // Coming from ZalviVanSearchBagFragment, whose bundle lacks this key unless the adapter
        // added it, this reads false and the list under "setlistwithoutbagNo" is shown.
        sendFlagToSearch = bundle.getBoolean("sendflagtosearchfrag", false);
        listWithBagNo = bundle.getParcelableArrayList("listwithbagno");
        listWithoutBagNo = bundle.getParcelableArrayList("setlistwithoutbagNo");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Both lists are read, but only the one the flag picks reaches the adapter; a missing pick
        // reaches it as null.
        if (!sendFlagToSearch) {
            showCountAdapter = new ShowCountAdapter(listWithoutBagNo, getContext());
            recyclerView.setAdapter(showCountAdapter);
        } else {
            showCountAdapter = new ShowCountAdapter(listWithBagNo, getContext());
            recyclerView.setAdapter(showCountAdapter);
        }
    }


    public final void loadShortageReasons() {
        // Replies go to the handler below, which runs on the thread that created this fragment.
        ApiRequest request = new ShortageReasonRequest(true, getActivity(), handler);
        try {
            request.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Hands the loaded shortage reasons to the adapter, headed by a placeholder entry.
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final Bundle data = msg.getData();
            // Other what values are ignored.
            if (msg.what == 1) {
                ArrayList<String> reasonLabels = new ArrayList<>();
                ArrayList<String> reasonMasterIds = new ArrayList<>();
                // The placeholder sits at index 0 in both lists with id "0", so reason i of
                // shortageReasonList lands at index i+1 in each; with two reasons the ids read
                // "0", the id of reason 0, then the id of reason 1.
                reasonLabels.add(0,"Select Shortage Reason");
                reasonMasterIds.add("0");
                shortageReasonList = new ArrayList<>();
                // Overwrites the list just made; the message must carry this key, since a null
                // list makes the size call below throw.
                shortageReasonList = data.getParcelableArrayList("shortagereasonlist");
                Log.d(TAG, "handleMessage: " + shortageReasonList);
                for (int i = 0; i < shortageReasonList.size(); i++) {
                    GalraVoModel reason = (GalraVoModel) shortageReasonList.get(i);
                    String msgReason = reason.getZalviVanReasons();
                    String msgReasonId = reason.getZalviVanReasonMasterId();
                    reasonLabels.add(msgReason);
                    reasonMasterIds.add(msgReasonId);
                }
                // Labels and ids go in together so they stay index-aligned; the raw list follows,
                // without the placeholder.
                showCountAdapter.setReasonLabels(reasonLabels, reasonMasterIds);
                showCountAdapter.setReasons(shortageReasonList);
            }
        }
    };

}
