/*
 * Drives a search screen where the user either types or scans a bag number, or picks a connection
 * type and then a connection, and then opens one of two result screens. Picking type 1 or 2 builds
 * selectedModel and sends ConnectionListRequest. A what 1 message in responseHandler stores
 * connectionList and makes the connections label open a SearchDialogFragment, and onRangeChanged
 * takes the chosen row back into the label and selectedConnectionId. Search sends BagCountRequest
 * when the bag field has text and BagSearchRequest otherwise, and responseHandler routes each
 * reply by its what code, either to a result Fragment or to a snackbar. Views are bound in
 * onViewCreated and released in onDestroyView.
 */
package pda.fragments.ZalviVan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import androidx.fragment.app.FragmentTransaction;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.zalvivan.screens.ZalviVanSearchBagFragment;
import com.selterix.unified_new_arch.veldafen.zalvivan.screens.ZalviVanWithBagNoSearch;

import app.callbacks2.RangeListener;
import app.request.ApiRequest;
import app.request.zalvivan.BagCountRequest;
import app.request.zalvivan.BagSearchRequest;
import app.request.zalvivan.ConnectionListRequest;
import app.search.SearchDialogFragment;
import app.ui2.AnalyticsLogger;
import app.ui2.DialogHelper;
import app.ui2.FragmentHelper;

import app.dashboard.hub.fragment.VersionCheckFragment;

import java.util.ArrayList;

import org.json.JSONException;

import pda.models.ZalviVanModel.ZalviVanModels;
import pda.view.AutoScanEditText;

/**
 * {@code ZalviVanFragment} 是 Bag Shortage 页面的入口，负责：
 * <ul>
 * <li>按连接类型（Local / LineHaul）请求连接列表，并通过搜索弹窗选择连接。</li>
 * <li>填写或扫描了袋号时按袋号查询，否则按连接类型和连接查询。</li>
 * <li>根据查询结果进入 {@code ZalviVanWithBagNoSearch}（带袋号）或
 * {@code ZalviVanSearchBagFragment}（不带袋号）。</li>
 * </ul>
 */
public class ZalviVanFragment extends VersionCheckFragment implements AdapterView.OnItemSelectedListener, RangeListener {
    public static final String TAG = ZalviVanFragment.class.getSimpleName();

    /**
     * Index 0 is a placeholder. The spinner listener and searchByConnection read positions 1 and 2
     * as localConnection true and false, so reordering this array changes which flag is sent.
     */
    public String[] connectionTypes = {"Select Connection Type", "Local Connection", "LineHaul Connection"};
    /**
     * Null until responseHandler handles a what 1 message. onRangeChanged indexes into it by the
     * position it is given.
     */
    public ArrayList<ZalviVanModels> connectionList;
    /**
     * Set in onViewCreated and used once in onDestroyView.
     */
    public Unbinder unbinder;
    /**
     * Replaced on every tap of the connections label, so onRangeChanged dismisses whichever
     * instance was created last.
     */
    public SearchDialogFragment connectionsDialog;

    /**
     * 保存当前选择的连接类型，用于请求连接列表。
     */
    public ZalviVanModels selectedModel;
    /**
     * 选定的连接 id，初始值 -1 表示未设置；当弹窗回调选中某个连接后会更新。
     */
    public long selectedConnectionId = -1L;
    /**
     * 查询结果列表，传给下一级页面使用。
     */
    public ArrayList<ZalviVanModels> listWithoutBagNo;
    /**
     * Set from what 2 messages and only handed on to ZalviVanWithBagNoSearch.
     */
    public ArrayList<ZalviVanModels> listWithBagNo;
    @BindView(R.id.ll_connection_types)
    public LinearLayout llConnectionTypes;
    @BindView(R.id.ll_connections)
    public LinearLayout llConnections;
    @BindView(R.id.ll_bag_number)
    public LinearLayout llBagNumber;
    @BindView(R.id.spn_conn_type)
    public Spinner spnConnType;
    @BindView(R.id.spn_connections)
    public TextView spnConnections;
    @BindView(R.id.txt_bag_number)
    public TextView txtBagNumber;
    @BindView(R.id.txt_connections)
    public TextView txtConnections;
    @BindView(R.id.txt_conn_type_label)
    public TextView txtConnTypeLabel;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.ll_reset)
    public LinearLayout llReset;
    @BindView(R.id.edt_bag_number)
    public AutoScanEditText edtBagNumber;
    @BindView(R.id.img_clear)
    public ImageView imgClear;

    /**
     * 处理各请求的回调结果。
     */
    public Handler responseHandler = new Handler() {
        // The no-argument Handler constructor takes the Looper of the thread that creates it, so
        // the view updates below rely on this Fragment being built on the main thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();

            // Codes handled: 1 for the connection list, 2 for results with a bag number, 3 for
            // results without one, 4 for no data, 5 for bag not found. Any other value is ignored.
            switch (msg.what) {
                case 1:
                    // 连接列表回调 -> 启用连接选择并绑定点击事件
                    spnConnections.setEnabled(true);
                    connectionList = new ArrayList<>();
                    Bundle connList = msg.getData();
                    connectionList = connList.getParcelableArrayList("connlist");

                    // Each list message replaces this listener, and the lambda reads
                    // connectionList at tap time, so the dialog opens with the latest list.
                    spnConnections.setOnClickListener(view -> {
                        connectionsDialog = new SearchDialogFragment<>();
                        Bundle arg = new Bundle();
                        arg.putParcelableArrayList("commenlist", connectionList);
                        arg.putString("stitle", "Search Connection");
                        // Tag 1 is the same model value that onRangeChanged checks before it reads
                        // connectionList.
                        arg.putInt("tag", 1);
                        connectionsDialog.setArguments(arg);
                        arg.putInt("fragmenttype", 10);
                        connectionsDialog.show(getChildFragmentManager(), "Connections");
                    });
                    break;
                case 2:
                    // 带袋号的查询结果 -> 跳到 ZalviVanWithBagNoSearch
                    listWithBagNo = new ArrayList<>();
                    listWithBagNo = bundle.getParcelableArrayList("listwithbagno");
                    Log.d(TAG, "showCountDetailWithBagNoList " + listWithBagNo);
                    // When the key is missing, the screen stays as it is and no message is shown.
                    if (listWithBagNo != null) {
                        Fragment fragment = new ZalviVanWithBagNoSearch();
                        Bundle args = new Bundle();
                        args.putParcelableArrayList("listwithbagno", listWithBagNo);
                        args.putBoolean("sendflagtosearchfrag", true);
                        Log.d(TAG, "list: " + args);
                        fragment.setArguments(args);
                        FragmentHelper.replaceFragment(getFragmentManager(), com.karumi.dexter.R.id.container, fragment, true);
                    }

                    break;
                case 3:
                    // 不带袋号的查询结果 -> 跳到 ZalviVanSearchBagFragment
                    listWithoutBagNo = new ArrayList<>();
                    listWithoutBagNo = bundle.getParcelableArrayList("listwithoutbagno");
                    Log.d(TAG, "showCountDetailWithoutBagNoList " + listWithoutBagNo);
                    if (listWithoutBagNo != null) {
                        Fragment fragment = new ZalviVanSearchBagFragment();
                        Bundle args = new Bundle();
                        // The list is read under listwithoutbagno but handed on under
                        // listaftersearchbag.
                        args.putParcelableArrayList("listaftersearchbag", listWithoutBagNo);
                        Log.d(TAG, "list: " + args);
                        fragment.setArguments(args);
                        FragmentHelper.replaceFragment(getFragmentManager(), com.karumi.dexter.R.id.container, fragment, true);
                    }
                    break;
                case 4:
                    // 未找到数据 -> 提示用户并禁用连接选择
                    String msgs = bundle.getString("datanotfound");
                    Log.d(TAG, "handleMessage: " + msgs);
                    DialogHelper.showSnackbar(getActivity(), getString(com.selterix.unified_new_arch.R.string.error), msgs, null,
                            getString(com.selterix.unified_new_arch.R.string.ok), null, false, true);
                    // Disables the connections label until a later what 1 message enables it
                    // again.
                    spnConnections.setEnabled(false);
                    break;
                case 5:
                    // 袋号未找到 -> 提示并清空输入
                    String errorMsg = bundle.getString("bag_not_found");
                    DialogHelper.showSnackbar(getActivity(), getString(com.selterix.unified_new_arch.R.string.error), errorMsg, null,
                            getString(com.selterix.unified_new_arch.R.string.ok), null, false, true);
                    // Clearing the field makes the next search fall back to the connection
                    // criteria unless a new bag number is entered.
                    edtBagNumber.setText("");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onRangeChanged(int position, int model) {
        // Only model 1, the tag given to the connections dialog, is handled. For example, row 3
        // reads connectionList.get(3), shows its name and stores its id as a long, so "42" becomes
        // 42L. A non-numeric id makes Long.parseLong throw NumberFormatException.
        if (model == 1) {
            ZalviVanModels spinnerModels = connectionList.get(position);
            spnConnections.setText(spinnerModels.getConnectionName());
            selectedConnectionId = Long.parseLong(spinnerModels.getConnectionId());
            Log.d(TAG, "connectionID: " + selectedConnectionId);
            connectionsDialog.dismiss();
        }
    }

    /**
     * 按当前选择的连接类型请求连接列表。
     */
    public final void loadConnections() {

        // Sends selectedModel, which carries only the localConnection flag set by the spinner
        // listener, so a type must have been chosen first. A JSONException from execute is printed
        // and not rethrown.
        ApiRequest request = new ConnectionListRequest(true, getContext(), responseHandler);

        try {
            request.execute(selectedModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 用户填写了袋号时，按袋号发起查询。
     */
    public final void searchByBagNumber() {

        // Only the formatted bag number is set. The connection type and id chosen on screen are
        // not sent with this request.
        ZalviVanModels spinnerModels = new ZalviVanModels();
        spinnerModels.setBagNo(AutoScanEditText.formatBagNumber(edtBagNumber.getText().toString()));
        ApiRequest request = new BagCountRequest(true, getContext(), responseHandler);

        try {
            request.execute(spinnerModels);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取连接类型和已选连接，按连接条件发起查询。
     */
    public final void searchByConnection() {
        ApiRequest request;

        ZalviVanModels spinnerModel = new ZalviVanModels();

        // A value of -1 means no connection has been picked and is sent as a null id. Any other id
        // is sent as its decimal string, so 42 becomes "42".
        if (selectedConnectionId == -1) {
            spinnerModel.setConnectionId(null);
        } else if (selectedConnectionId != -1) {
            spinnerModel.setConnectionId(String.valueOf(selectedConnectionId));
        } else {
            spinnerModel.setConnectionId(null);
        }

        // Position 0 sends localConnection null, 1 sends true and 2 sends false. A search with no
        // type and no bag number therefore sends both fields as null.
        if (spnConnType.getSelectedItemPosition() == 0) {
            spinnerModel.setLocalConnection(null);
        } else if (spnConnType.getSelectedItemPosition() == 1) {
            spinnerModel.setLocalConnection(true);
        } else {
            spinnerModel.setLocalConnection(false);
        }

        request = new BagSearchRequest(true, getContext(), responseHandler);

        try {
            request.execute(spinnerModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only logs the screen and inflates the layout. Bound fields are still null here, because
        // binding waits for onViewCreated.
        androidx.appcompat.app.AppCompatActivity fragmentActivity = (androidx.appcompat.app.AppCompatActivity) getActivity();
        AnalyticsLogger.logScreen(ZalviVanFragment.class.getSimpleName(), getActivity());
        return inflater.inflate(com.selterix.unified_new_arch.R.layout.fragment_bag_shortage, container, false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onViewCreated; calling unbind() again on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_close)
    public void onBtnCloseClick() {
        // Close hands off to the activity's back handling instead of removing this Fragment
        // itself.
        getActivity().onBackPressed();
    }

    @OnClick(R.id.btn_reset)
    public void onBtnResetClick() {
        // Replacing the container with a new instance resets every field at once, including
        // selectedConnectionId and the fetched lists.
        FragmentTransaction fragmentRefresh = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentRefresh.replace(com.karumi.dexter.R.id.container, new ZalviVanFragment());
        fragmentRefresh.commit();
    }

    @OnClick(R.id.btn_search)
    public void onBtnSearchClick() {
        // Any text in the bag field takes priority over the spinner choices. The field is disabled
        // while a type is chosen, so typed input here goes with position 0.
        if (!TextUtils.isEmpty(edtBagNumber.getText().toString())) {
            searchByBagNumber();
        } else {
            searchByConnection();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Moves the spinner back to bag-number mode; when its listener handles position 0 it
        // enables the bag field. selectedConnectionId is left as it was.
        spnConnType.setSelection(0);
        DialogHelper.setSelectLabel(spnConnections);
        edtBagNumber.setText("");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come first, because every call below uses @BindView fields that are null until it
        // returns.
        unbinder = ButterKnife.bind(this, view);

        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(),
                com.selterix.unified_new_arch.R.layout.simple_spinner_dropdown_item_test, connectionTypes);
        spnConnType.setAdapter(adapter);

        // 连接类型变化时重新加载连接列表；选择了类型后禁用袋号输入
        spnConnType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // position 1 为本地连接（localConnection = true），2 为 LineHaul 连接（false）
                selectedModel = new ZalviVanModels();

                // Both branches reset the label and selectedConnectionId before loading, so a
                // connection picked under the previous type is never sent with the new one.
                if (position == 2) {

                    selectedModel.setLocalConnection(false);
                    spnConnections.setText(" Select ");
                    selectedConnectionId = -1L;
                    loadConnections();

                    if (!TextUtils.isEmpty(edtBagNumber.getText().toString())) {
                        edtBagNumber.setText("");
                    }

                } else if (position == 1) {

                    selectedModel.setLocalConnection(true);
                    spnConnections.setText(" Select ");
                    selectedConnectionId = -1L;
                    loadConnections();

                    if (!TextUtils.isEmpty(edtBagNumber.getText().toString())) {
                        edtBagNumber.setText("");
                    }
                }

                // Disabling the field keeps a typed bag number from overriding the connection
                // search in onBtnSearchClick.
                if (position != 0) {
                    edtBagNumber.setEnabled(false);
                } else {
                    edtBagNumber.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edtBagNumber.getText().toString())) {
                    edtBagNumber.setText("");
                }
            }
        });

        edtBagNumber.setBarcodeReadListener(new AutoScanEditText.BarcodeReadListener() {
            @Override
            public void onBarcodeRead(String barcode, boolean fromScanner) {
                // Only scanner reads search at once; typed input waits for the Search button.
                // Newline and NUL characters are stripped first, so "AB12\n" is stored as "AB12"
                // before formatBagNumber runs.
                if (fromScanner) {
                    edtBagNumber.setText(barcode.toString().replace("\n", "").replace("\0", ""));
                    searchByBagNumber();
                }
            }
        });
    }
}
