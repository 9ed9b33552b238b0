/*
 * Lists documents with their AWB number and POD quality remark, and lets each row open its POD
 * images. Every bind rebuilds, from all documents in docList, a combined list of image addresses
 * in document order. It requests a download of each image through S3Uploader and stores the list
 * in imageUrls. The view button hands this whole list to AttachmentFragment, together with the
 * offset where the clicked document's images begin.
 */
package app.pod.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.attendance.api.AppConfig;

import cargo.upload.FeedbackUtils;
import cargo.upload.S3Uploader;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoPelreNexDocListModel;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoPodImage;

import java.util.ArrayList;

public class PodAdapter extends RecyclerView.Adapter<PodAdapter.PodViewHolder> {

    public ArrayList<CargoPelreNexDocListModel> docList;
    public ArrayList<CargoPodImage> podImages = new ArrayList<>();

    public ArrayList<CargoPodImage> tempPodImages = new ArrayList<>();

    public Context context;
    public ArrayList<String> imageUrls;


    public PodAdapter(ArrayList<CargoPelreNexDocListModel> cargoList, Context context) {
        this.docList = cargoList;
        this.context = context;
    }

    @Override
    public PodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pod_cell, parent, false);

        return new PodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PodViewHolder holder, final int position) {
        final CargoPelreNexDocListModel model = docList.get(position);
        holder.awbName.setText(model.getAwbNumber());

        // The remark is shown as it is, unless it is the text "null" in any case, which shows as
        // "NA".
        holder.podQuality.setText("POD QC:" + " "+ ((model.getRemark().equalsIgnoreCase("null")) ? "NA" : model.getRemark()));

        // Images are gathered from every document, not only the bound one, so after any bind
        // podImages and imageUrls hold the same entries as long as docList is unchanged.
        podImages = new ArrayList<>();
        for (int i = 0; i < docList.size(); i++) {
            tempPodImages = docList.get(i).getPodImages();
            podImages.addAll(tempPodImages);
        }

        imageUrls = new ArrayList<>();
        for (int i = 0; i < podImages.size(); i++) {
            String imageUrl = podImages.get(i).getImageUrl();
            String finalUrlImageName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1, imageUrl.length());
            // The key is the address with the live or test host prefix removed, chosen by
            // AppConfig.isLive; an address with the other prefix is passed on unchanged.
            String key = (AppConfig.isLive) ?
                    imageUrl.replace("https://live-pod.example/", "") :
                    imageUrl.replace("https://test-pod.example/", "");
            S3Uploader.downloadImage(context, key);
            imageUrls.add(imageUrl);


        }

        holder.viewPodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imageUrls is read at click time, so it holds the list from the latest bind. When
                // it is empty the click does nothing, and the alert shows only when other
                // documents have images but this one has none.
                if (imageUrls.size() != 0) {
                    if (model.getPodImages().size() != 0) {
                        AttachmentFragment fragmentDialog = new AttachmentFragment();
                        Bundle args = new Bundle();
                        args.putStringArrayList("detailsData", imageUrls);
                        // index of this item's first image in the combined list
                        int imageIndex = 0;
                        // Example: with documents holding 2, 3 and 1 images, clicking row 2 sums 2
                        // + 3 to give index 5, the third document's only image.
                        for (int i = 0; i < position; i++) {
                            imageIndex += docList.get(i).getPodImages().size();
                        }
                        args.putInt("position", imageIndex);
                        fragmentDialog.setArguments(args);
                        fragmentDialog.show(((androidx.appcompat.app.AppCompatActivity) context).getSupportFragmentManager(), "CallingFromPOD");
                    } else {
                        FeedbackUtils.showSnackbar(holder.itemView, context, "Alert", "No image found", null, null, null, false, true);
                    }
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        return docList.size();
    }

    public class PodViewHolder extends RecyclerView.ViewHolder {

        public TextView awbName, podQuality;
        public ImageButton viewPodButton;



        public PodViewHolder(View itemView) {
            super(itemView);
            awbName = (TextView) itemView.findViewById(R.id.txt_awb_name_pod);
            podQuality = (TextView) itemView.findViewById(R.id.txt_podQuality);
            viewPodButton = (ImageButton) itemView.findViewById(R.id.imgviewpod);


        }
    }
}
