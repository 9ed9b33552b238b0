/*
 * Adds a fixed gap after each visible RecyclerView item except the last one. The gap goes below
 * the item in a vertical list and to its right in a horizontal one.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final int orientation;

    public SpacingItemDecoration(int spacing,int orientation) {
        this.spacing = spacing;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // GONE and INVISIBLE items get no offset, so hidden rows leave no gap.
        if (view.getVisibility() != View.VISIBLE){
            return;
        }
        // With 5 items, positions 0 to 3 get the spacing and position 4 gets none.
        int itemPosition = parent.getChildAdapterPosition(view);
        // No spacing after the last item
        if (itemPosition == parent.getAdapter().getItemCount() - 1) {
            return;
        }
        // Any orientation other than VERTICAL is handled as horizontal.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.bottom = spacing;
        } else {
            outRect.right = spacing;
        }
    }
}
