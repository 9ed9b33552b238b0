/*
 * Binds a list of AWB models to rows of the fm_awb_cell layout for a RecyclerView. The adapter
 * keeps the list reference it was given, so the row count and contents follow that same list
 * object. Each row shows the AWB number, the destination, a "Total MPS" line built from the
 * quantity, and a colour strip chosen by the pieces value.
 */
package app.cargo.trip.start2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.normerio.models.CargoAwbModel;

import java.util.ArrayList;

public class AwbAdapter extends RecyclerView.Adapter<AwbAdapter.AwbViewHolder>{

    public ArrayList<CargoAwbModel> awbList;

    public static class AwbViewHolder extends RecyclerView.ViewHolder {

        public TextView awbNameView;
        public TextView clientNameView;
        public TextView totalMpsView;
        public View colorView;


        /**
         * Views are looked up once per holder, so binding a recycled row does not search the
         * layout again.
         */
        public AwbViewHolder(View itemView) {
            super(itemView);

            awbNameView = itemView.findViewById(R.id.txt_awb_name_fm);
            clientNameView = itemView.findViewById(R.id.txt_client_name_fm);
            totalMpsView = itemView.findViewById(R.id.txt_total_mps_fm);
            colorView = itemView.findViewById(R.id.img_color);


        }
    }

    public AwbAdapter(ArrayList<CargoAwbModel> awbList, Context context) {
        this.awbList = awbList;

    }

    @NonNull
    @Override
    public AwbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflate = LayoutInflater.from(parent.getContext());
        View view = layoutInflate.inflate(R.layout.fm_awb_cell, parent, false);

        return new AwbViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull AwbViewHolder holder, int position) {

        if (awbList.size() != 0) {
            CargoAwbModel model = awbList.get(position);

            holder.awbNameView.setText(model.getAwbNo());
            holder.clientNameView.setText(model.getDestination());
            // For example, a quantity of 3 gives "Total MPS: 3".
            holder.totalMpsView.setText((new StringBuilder()
                    .append("Total MPS:")
                    .append(" ")
                    .append(String.valueOf(model.getQuantity()))
            ));
            // Pieces of exactly 1 gives the green_bg strip, and any other value, including 0 or 2,
            // gives arrow_bg. Every bind sets one of the two, so a recycled row never keeps the
            // previous row's strip.
            if (awbList.get(position).getPieces() == 1)
                setScannedBackground(holder);
            else
                setPendingBackground(holder);
        }
    }

    public final void setScannedBackground(AwbViewHolder holder) {
        holder.colorView.setBackgroundResource(R.drawable.green_bg);
    }

    public final void setPendingBackground(AwbViewHolder holder) {
        holder.colorView.setBackgroundResource(R.drawable.arrow_bg);
    }

    @Override
    public int getItemCount() {
        return awbList.size();
    }


}
