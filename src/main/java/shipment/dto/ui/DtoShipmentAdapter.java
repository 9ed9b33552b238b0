/*
 * ArrayAdapter over ShipmentImageDto items. Each row shows the shipment id, a spinner of reasons,
 * a horizontal strip of image thumbnails with delete buttons, and a camera icon. The constructor
 * loads the reason Nodes once from NdrReasons. getView reuses convertView through a DtoViewHolder
 * stored in the view's tags, then bindRow fills the row. A spinner selection writes the chosen
 * reason's id, label and mapped count into the row's dto. Deleting a thumbnail removes its path
 * from the dto and redraws the list. Tapping the camera hands the position and the dto to the
 * ImageCallback presenter.
 */
package shipment.dto.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.sceens.customview.SquareImageView;

import app.attendance.model.ShipmentImageDto;
import app.callback.ImageCallback;
import app.dto.clientwise.DtoShipmentFragment;
import app.helpers.NdrReasons;
import data.Node;

import java.util.ArrayList;

public class DtoShipmentAdapter extends ArrayAdapter<ShipmentImageDto> {

    public final Context              context;
    public final ImageCallback        presenter;
    /**
     * One list of reason Nodes, shared by the spinner adapter of every row.
     */
    public final ArrayList<Node> reasons;
    

    public DtoShipmentAdapter(Context context, int resource,
            ImageCallback presenter) {
        // No item list is passed in, so the adapter starts empty and items have to be added
        // through ArrayAdapter's add methods.
        super(context, resource);

        this.context = context;
        this.presenter = presenter;

        final String[] codeArray = context.getResources().getStringArray(
                R.array.dto_reason);
        this.reasons = NdrReasons.getDtoNdrStatusCodes(context);

    }
    
    /**
     * Casts the selected item to Node, which holds because bindRow backs every spinner with the
     * reasons list. An empty spinner would give null here.
     */
    public String selectedId(Spinner spinner) {
        Node val = (Node) spinner.getSelectedItem();
        
        return val.getId();
    }
    
    public String selectedName(Spinner spinner) {
        Node val = (Node) spinner.getSelectedItem();
        
        return val.getLabel();
    }

    public void bindRow(final DtoViewHolder h, final int position) {
        ShipmentImageDto shipment = getItem(position);
        h.getShipmentIdText().setText(
                "Shipping ID : " + shipment.getShippingId());
        // Set spinner
        final ArrayAdapter<Node> dataAdapter;

        // A new spinner adapter is built on every bind, over the same shared reasons list.
        dataAdapter = new ArrayAdapter<Node>(
                context, android.R.layout.simple_spinner_item, reasons);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        h.getStatusSpinner().setAdapter(dataAdapter);
        // The holder may come from a reused row, so earlier thumbnails are cleared first; without
        // this, images would pile up across bindings.
        h.getImagesLayout().removeAllViews();
        for (final String path : shipment.getImageUrls())
        {
            final View layout = View.inflate(context,
                    R.layout.dto_preview_image_view, null);
            layout.findViewById(R.id.img_delete_dto_image).setTag(
                    R.string.tag_images_dto, path);
            layout.findViewById(R.id.img_delete_dto_image)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Removes the path stored on the tapped button from the dto's own
                            // list, then redraws so the strip is rebuilt without that image.
                            shipment.getImageUrls().remove(
                                    (String) v.getTag(R.string.tag_images_dto));
                            notifyDataSetChanged();
                        }
                    });
            final SquareImageView img = (SquareImageView) layout
                    .findViewById(R.id.sqr_image_view);
            // Loads the local file with Picasso's memory cache both skipped and not written, so
            // each bind reads the file from disk again.
            Picasso.with(context).load("file:///" + path)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(img);
            h.getImagesLayout().addView(layout);
            layout.setVisibility(View.VISIBLE);
        }

        // The dto and position are kept as tags, so a reused view's listener reports the row it is
        // currently bound to.
        h.getCameraImage().setTag(R.string.tag_dto, shipment);
        h.getCameraImage().setTag(R.string.position, position);
        h.getCameraImage().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShipmentImageDto dto = (ShipmentImageDto) v
                        .getTag(R.string.tag_dto);
                Log.d("DTO", dto.toString());
                presenter.onImageAdded((Integer) v.getTag(R.string.position),
                        dto);
            }
        });

        // Spinner selection listener
        h.getStatusSpinner().setTag(R.string.tag_dto, shipment);
        // Restores the dto's saved reason by matching text. The spinner's tag, updated just above,
        // makes any selection callback write to this row's dto, even a listener still attached
        // from an earlier binding.
        h.getStatusSpinner().setSelection(
                findSelectionIndex(h.getStatusSpinner(),
                        shipment.getSelectedReason()));

        h.getStatusSpinner().setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                            View view, int pos, long id) {
                    	
                        final ShipmentImageDto dto = (ShipmentImageDto) parent  
                                .getTag(R.string.tag_dto);
                        
                        // Stores the chosen Node's id and label. The count comes from
                        // DtoShipmentFragment.mapReasonCode, which is keyed by list position, not
                        // by id.
                        dto.setSelectedReason(selectedId(h.getStatusSpinner()));
                        dto.setImageCount(DtoShipmentFragment.mapReasonCode(pos));
                        dto.setUniqueReasonCode(selectedName(h.getStatusSpinner()));
                        Log.d("dto", "dto = "+dto.toString());

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
    }

    /**
     * Compares the reason against each item's trimmed toString text, ignoring case; for example,
     * "b" matches an item whose text is " B ". A null reason or no match returns 0, the first
     * reason.
     */
    public int findSelectionIndex(Spinner spinner, String selectedReasonId) {

        final SpinnerAdapter adapter = spinner.getAdapter();

        final int count = adapter.getCount();

        for (int i = 0; i < count; i++) {

            final Object obj = adapter.getItem(i);
            final String item = obj.toString().trim();
            if (selectedReasonId != null
                    && selectedReasonId.equalsIgnoreCase(item))
                return i;
        }

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DtoViewHolder dtoViewHolder;

        View v = null;

        // A holder is built only for a new row; a recycled row gives back the one stored under the
        // view_holder tag.
        if (convertView == null) {
            dtoViewHolder = new DtoViewHolder();
            vh:
            {
                v = View.inflate(context, R.layout.item_dto_camera, null);
                dtoViewHolder.setShipmentIdText((TextView) v
                        .findViewById(R.id.txt_shipping_id));
                dtoViewHolder.setStatusSpinner((Spinner) v
                        .findViewById(R.id.spn_shipment_status));
                dtoViewHolder.setCameraImage((ImageView) v
                        .findViewById(R.id.iv_camera));
                dtoViewHolder
                        .setImagesLayout((LinearLayout) v
                                .findViewById(R.id.lv_horizontal_images));
                v.setTag(R.string.view_holder, dtoViewHolder);

            }

        } else {

            dtoViewHolder = (DtoViewHolder) convertView
                    .getTag(R.string.view_holder);
            v = convertView;
        }

        bindRow(dtoViewHolder, position);

        return v;
    }

    /**
     * Plain holder whose setters return the value they were given.
     */
    public static class DtoViewHolder {

        public TextView shipmentIdText;
        public Spinner  statusSpinner;
        public ImageView cameraImage;
        public LinearLayout imagesLayout;

        /**
         * Returns shipmentIdText.
         *
         * @return the shipmentIdText
         */
        public TextView getShipmentIdText() {
            return shipmentIdText;
        }

        /**
         * Sets shipmentIdText.
         *
         * @param shipmentIdText the shipmentIdText to set
         */
        public TextView setShipmentIdText(final TextView shipmentIdText) {
            this.shipmentIdText = shipmentIdText;
            return shipmentIdText;
        }

        /**
         * Returns statusSpinner.
         *
         * @return the statusSpinner
         */
        public Spinner getStatusSpinner() {
            return statusSpinner;
        }

        /**
         * Sets statusSpinner.
         *
         * @param statusSpinner the statusSpinner to set
         */
        public Spinner setStatusSpinner(final Spinner statusSpinner) {
            this.statusSpinner = statusSpinner;
            return statusSpinner;
        }

        /**
         * Returns cameraImage.
         *
         * @return the cameraImage
         */
        public ImageView getCameraImage() {
            return cameraImage;
        }

        /**
         * Sets cameraImage.
         *
         * @param cameraImage the cameraImage to set
         */
        public ImageView setCameraImage(final ImageView cameraImage) {
            this.cameraImage = cameraImage;
            return cameraImage;
        }

        /**
         * Returns imagesLayout.
         *
         * @return the imagesLayout
         */
        public LinearLayout getImagesLayout() {
            return imagesLayout;
        }

        /**
         * Sets imagesLayout.
         *
         * @param imagesLayout the imagesLayout to set
         */
        public LinearLayout setImagesLayout(final LinearLayout imagesLayout) {
            this.imagesLayout = imagesLayout;
            return imagesLayout;
        }

    }

}
