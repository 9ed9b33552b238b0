/*
 * Renders each return-to-origin shipment as a list row with its shipping ID, a reason spinner,
 * previews of captured images and a camera button. getView reuses row views through a holder kept
 * under a view tag, and bindView rewires every widget for the current item on each call. Spinner
 * choices write the reason id, label and mapped image count back into the item itself. Deleting a
 * preview removes its path from the item and triggers a full rebind, while a camera tap is handed
 * to the ReasonCallback with the row position.
 */
package app.rto.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.sceens.customview.SquareImageView;

import app.callback.ReasonCallback;
import app.attendance.model.ShipmentImageRto;
import app.helpers.NdrReasons;
import app.rto.shipment.ui.RtoShipmentFragment;
import data.Node;

import java.util.ArrayList;

public class RtoCameraAdapter extends ArrayAdapter<ShipmentImageRto> {

    /**
     * Used for inflating rows, building spinner adapters and loading images.
     */
    private final Context context;
    /**
     * Reason list loaded once in the constructor and shared by the spinner adapter of every row.
     */
    private final ArrayList<Node> spinnerItems;

    private final ReasonCallback listener;

    /**
     * The superclass starts with no items; only the layout id is passed on.
     */
    public RtoCameraAdapter(Context context, int textViewResourceId,
                            ReasonCallback listener) {
        super(context, textViewResourceId);
        this.context = context;
        this.listener = listener;
        Resources res = context.getResources();
        res.getStringArray(R.array.rto_reason);
        spinnerItems = NdrReasons.getRtoNdrReasons(context);
    }

    /**
     * Recycled rows keep their holder under the R.string.view_holder tag key, so findViewById runs
     * only when a row is first inflated.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;

        if (view == null) {

            viewHolder = new ViewHolder();

            view = View.inflate(context, R.layout.item_rto_camera, null);
            viewHolder.shipmentIdView = view.findViewById(R.id.txt_shipping_id);
            viewHolder.statusSpinner = view.findViewById(R.id.spn_shipment_status);
            viewHolder.cameraView = view.findViewById(R.id.iv_camera);
            viewHolder.imagesLayout = view.findViewById(R.id.lv_horizontal_images);


            view.setTag(R.string.view_holder, viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag(R.string.view_holder);
        }

        bindView(viewHolder, i);

        return view;
    }


    /**
     * Each call rebuilds everything that depends on the item, because a recycled row may still
     * show the views, tags and listeners of another shipment.
     */
    private void bindView(final ViewHolder viewHolder, final int position) {
        final ShipmentImageRto rto = getItem(position);

        viewHolder.shipmentIdView.setText("Shipping ID : " + rto.getShippingId());


        // A new spinner adapter is made on every bind, but all of them wrap the same spinnerItems
        // list.
        ArrayAdapter<Node> adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, spinnerItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewHolder.statusSpinner.setAdapter(adapter);

        // Clears previews left from the row's previous item before one preview is added per stored
        // image path.
        viewHolder.imagesLayout.removeAllViews();
        for (final String imageUrl : rto.getImageUrls()) {
            View v = View.inflate(context, R.layout.rto_preview_image_view, null);
            View deleteView = v.findViewById(R.id.img_delete_rto_image);
            deleteView.setTag(R.string.tag_images_rto, imageUrl);
            // The path travels in the view tag, and the delete removes that path from the item's
            // own URL list; notifyDataSetChanged then redraws the row without it.
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String imageUrl = (String) v.getTag(R.string.tag_images_rto);
                    rto.getImageUrls().remove(imageUrl);
                    notifyDataSetChanged();
                }
            });
            SquareImageView imageView = v.findViewById(R.id.sqr_image_view);

            // Paths are loaded as file URIs with both memory-cache reading and writing turned off,
            // so a file replaced at the same path is decoded again rather than shown from cache.
            Picasso.with(context).load("file:///" + imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imageView);
            viewHolder.imagesLayout.addView(v);
            v.setVisibility(View.VISIBLE);
        }

        // The item and its position are stored on the button so the click handler reports the item
        // bound at that moment, not one captured by an earlier bind.
        viewHolder.cameraView.setTag(R.string.tag_rto, rto);
        viewHolder.cameraView.setTag(R.string.position, position);
        viewHolder.cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShipmentImageRto shipmentImageRto = (ShipmentImageRto) v.getTag(R.string.tag_rto);
                Log.d("RTO", shipmentImageRto.toString());
                getListener(RtoCameraAdapter.this).onReasonSelected((int) v.getTag(R.string.position), shipmentImageRto);
            }
        });


        // The listener below reads the item from this tag, so a spinner in a recycled row updates
        // the item currently shown.
        viewHolder.statusSpinner.setTag(R.string.tag_rto, rto);

        // The selection is set before the new listener is attached; indexOfStatus falls back to
        // index 0 when the stored reason is null or not found.
        viewHolder.statusSpinner.setSelection(indexOfStatus(viewHolder.statusSpinner, rto.getSelectedReason()));

        viewHolder.statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Writes three values from one choice: the Node id as the selected reason,
                // mapReasonCode of the position as the image count, and the Node label as the
                // unique reason code.
                ShipmentImageRto rto = (ShipmentImageRto) parent.getTag(R.string.tag_rto);
                rto.setSelectedReason(selectedCode(viewHolder.statusSpinner));
                rto.setImageCount(RtoShipmentFragment.mapReasonCode(position));
                rto.setUniqueReasonCode(selectedLabel(viewHolder.statusSpinner));
                Log.d("rto", "rto = " + rto.toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


    }

    /**
     * Assumes the spinner's items are Node objects, as in the adapter built in bindView.
     */
    private String selectedLabel(Spinner spinnerStatus) {
        return ((Node) spinnerStatus.getSelectedItem()).getLabel();
    }

    private String selectedCode(Spinner spinnerStatus) {
        return ((Node) spinnerStatus.getSelectedItem()).getId();
    }

    private static class ViewHolder {
        private TextView shipmentIdView;
        private Spinner statusSpinner;
        private ImageView cameraView;
        private LinearLayout imagesLayout;
    }


    /**
     * Compares the trimmed toString of each adapter item case-insensitively with myString; for
     * example, with items "A", "B", "C" and myString "b", the loop stops at index 1.
     */
    int indexOfStatus(Spinner spinner, String myString) {
        int index = 0;

        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            String item = spinner.getAdapter().getItem(i).toString().trim();
            if (myString != null && myString.equalsIgnoreCase(item)) {
                index = i;
                break; // terminate loop
            }
        }

        return index;
    }

    /**
     * Static accessor used by the click handler in bindView to reach the callback given to the
     * constructor.
     */
    public static ReasonCallback getListener(RtoCameraAdapter rtoCameraAdapter) {
        return rtoCameraAdapter.listener;
    }

}
