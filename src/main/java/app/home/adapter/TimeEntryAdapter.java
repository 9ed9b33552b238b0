package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;

import java.util.ArrayList;

import app.attendance.model.AttendanceModel;

/** The attendance history: one row a day with its check-in and check-out times. */
public class TimeEntryAdapter extends RecyclerView.Adapter<TimeEntryAdapter.TimeEntryHolder> {
    public ArrayList<AttendanceModel> items;
    public final Context context;

    public TimeEntryAdapter(ArrayList<AttendanceModel> items, Context context) {
        this.items = items == null ? new ArrayList<>() : items;
        this.context = context;
    }

    public void setItems(ArrayList<AttendanceModel> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public void refreshItems() {
        notifyDataSetChanged();
    }

    public static class TimeEntryHolder extends RecyclerView.ViewHolder {
        public final TextView dateText;
        public final TextView checkInText;
        public final TextView checkOutText;

        public TimeEntryHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.txt_attendance_date);
            checkInText = view.findViewById(R.id.txt_check_in);
            checkOutText = view.findViewById(R.id.txt_check_out);
        }
    }

    @Override
    public TimeEntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TimeEntryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_entry, parent, false));
    }

    @Override
    public void onBindViewHolder(TimeEntryHolder holder, int position) {
        AttendanceModel item = items.get(position);
        holder.dateText.setText(item.getAttendanceDate());
        holder.checkInText.setText(item.getCheckInDateTime());
        holder.checkOutText.setText(item.getCheckOutDateTime());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
