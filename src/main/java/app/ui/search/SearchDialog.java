/*
 * Shows a centred dialog that lists the parcelable items passed under "commenlist", titled from
 * "stitle", with a text field whose every change filters the list through FilterableListAdapter.
 * onCreateView reads the arguments, onViewCreated builds the list and adapter from them, and
 * onResume sizes the window. The dialog passes itself as the adapter's RangeListener, so picks
 * arrive in onRangeChanged, which only logs.
 */
package app.ui.search;

import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;

import app.callbacks2.RangeListener;
import app.search.SearchDialogFragment;
import app.ui.adapters.FilterableListAdapter;

public class SearchDialog<T> extends androidx.fragment.app.DialogFragment implements RangeListener {

    public final String logTag = SearchDialogFragment.class.getSimpleName();

    public Bundle arguments;

    public EditText searchField;

    public FilterableListAdapter adapter;

    public TextView titleView;

    public RecyclerView recyclerView;

    public String title;

    public int dialogTag;


    /**
     * Receives the adapter's callbacks because this dialog is passed as its listener; it only logs
     * and ignores minX and maxX.
     */
    @Override
    public void onRangeChanged(int minX, int maxX) {
        Log.d(logTag, "setClickListner: Dialog coming");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Style 1 is DialogFragment.STYLE_NO_TITLE; setting it in onCreate makes it take effect
        // before the dialog is built.
        setStyle(1, R.style.Dialog_FullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialogfragment, container,
                false);
        // Arguments are read here and reused in onViewCreated, so onViewCreated relies on onCreateView having run first; a dialog
        // built without arguments fails at this line.
        arguments = getArguments();
        title = arguments.getString("stitle", "");
        dialogTag = arguments.getInt("tag");
        return rootView;
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        Point size = new Point();

        // Store dimensions of the screen in `size`
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);


        // Set the width of the dialog proportional to 85% of the screen width
        window.setLayout((int) (size.x * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        window.setGravity(Gravity.CENTER);


        // Call super after sizing
        super.onResume();


    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rcy_search_list);
        searchField = view.findViewById(R.id.edt_search_string);
        titleView = view.findViewById(R.id.txt_Title);
        titleView.setText(title);
        ArrayList arrayList = arguments.getParcelableArrayList("commenlist");

        // Passing this as the listener routes list picks to onRangeChanged; dialogTag, taken from
        // the "tag" argument and 0 when that is absent, goes to the adapter with it.
        adapter = new FilterableListAdapter<T>(arrayList, this, dialogTag);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        Log.d(logTag, "onViewCreated: " + arrayList);
        setTextWatcher();


    }

    private void setTextWatcher() {
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit refilters the adapter's list with the whole current text; clearing
                // the field passes "" to the filter.
                adapter.getFilter().filter(editable.toString());
            }
        });
    }
}
