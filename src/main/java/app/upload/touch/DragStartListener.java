package app.upload.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callback used to start a drag for the given view holder.
 */
public interface DragStartListener {
    void startDrag(RecyclerView.ViewHolder viewHolder);
}
