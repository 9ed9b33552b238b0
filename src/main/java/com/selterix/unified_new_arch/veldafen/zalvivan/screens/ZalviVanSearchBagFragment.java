/*
 * Reads a list of search results from the fragment arguments and shows it with a ShortageAdapter,
 * with nested scrolling turned off on both the scroll view and the list. onViewCreated builds the
 * list and gives the adapter this fragment's handler. When the adapter posts back, the handler
 * replaces this fragment with the count screen and passes the received bundle on as its arguments.
 * The Unbinder taken at bind time is released in onDestroyView.
 */
package com.selterix.unified_new_arch.veldafen.zalvivan.screens;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.hub.fragment.VersionCheckFragment;
import app.veldafen.shortage.ui.ShortageAdapter;
import app.ui2.AnalyticsLogger;
import app.ui2.FragmentHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterix.unified_new_arch.R;
import pda.models.ZalviVanModel.ZalviVanModels;

import java.util.ArrayList;

/**
 * Lists the bags found by a search. The adapter reports back through handler, and a message with
 * what 1 opens ZalviVanWithBagNoSearch.
 */
public class ZalviVanSearchBagFragment extends VersionCheckFragment {

    public static final String TAG = ZalviVanSearchBagFragment.class.getSimpleName();
    @BindView(R.id.nestedZalviVan)
    public NestedScrollView nestedZalviVan;

    /**
     * Set in onViewCreated; onDestroyView uses it and assumes the bind has run.
     */
    public Unbinder unbinder;
    public RecyclerView recyclerView;
    public ArrayList<ZalviVanModels> searchResults;
    /**
     * Filled only by the handler, from the list the adapter sends back.
     */
    public ArrayList<ZalviVanModels> listWithoutBagNo;

    public ZalviVanSearchBagFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) getActivity();
        AnalyticsLogger.logScreen(ZalviVanSearchBagFragment.class.getSimpleName(), getActivity());
        return inflater.inflate(R.layout.fragment_bag_shortage_search_bag, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears nestedZalviVan and the close-button listener; a second call on the same Unbinder
        // throws.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_close)
    public void onBtnCloseClick() {
        getActivity().onBackPressed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        recyclerView = (RecyclerView) view.findViewById(R.id.rcy_search_details);
        // nestedZalviVan is filled by ButterKnife.bind above, so this call must stay after the
        // bind.
        nestedZalviVan.setNestedScrollingEnabled(false);
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        Bundle bundle = getArguments();
        // getArguments must not be null here, since toString is called on it directly.
        Log.d(TAG, "onViewCreated: " + bundle.toString());
        // Null when the caller put no list under this key; the value goes to the adapter
        // unchanged.
        searchResults = bundle.getParcelableArrayList("listaftersearchbag");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Passing the handler is how a row action reaches this fragment.
        ShortageAdapter zalviVanAdapter = new ShortageAdapter(getActivity(), searchResults, handler);
        recyclerView.setAdapter(zalviVanAdapter);

    }


    // Opens the count screen with the list the adapter sends back.
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final Bundle data = msg.getData();
            // Messages with any other what value are ignored.
            if (msg.what == 1) {
                listWithoutBagNo = new ArrayList<>();
                // Replaces the list just made; null when the bundle has no list under this key.
                listWithoutBagNo = data.getParcelableArrayList("listwthoutbagnosearchshowcount");
                Log.d(TAG, "showCountDetailWithBagNoList " + listWithoutBagNo);
                // Without a list nothing happens and this screen stays shown.
                if (listWithoutBagNo != null) {
                    Fragment fragment = new ZalviVanWithBagNoSearch();
                    // Copies the list under the key ZalviVanWithBagNoSearch reads;
                    // "sendflagtosearchfrag" is not set here, so unless the adapter's bundle
                    // already carries it, that screen reads false and shows this list.
                    data.putParcelableArrayList("setlistwithoutbagNo", listWithoutBagNo);
                    Log.d(TAG, "list: " + data);
                    fragment.setArguments(data);
                    FragmentHelper.replaceFragment(getFragmentManager(), R.id.container, fragment, true);
                }
            }
        }
    };


}
