package app.upload.touch;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import d.x.e.g_2;

/**
 * An implementation of {@link g_2.f_2} to have swipe to dismiss and drag support for {@link RecyclerView}.
 *
 */
public class SwipeDismissCallback extends g_2.f_2 {
    public final ItemTouchListener listener;

    public SwipeDismissCallback(ItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean q() {
        return false;
    }

    @Override
    public boolean r() {
        return true;
    }

    @Override
    public int k(RecyclerView recyclerView, RecyclerView.c0 viewHolder) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // drag up, down, left and right; no swipe
            final int dragFlags = 15;
            return g_2.f_2.t(dragFlags, 0);
        }
        // drag up and down; swipe towards start and end
        final int dragFlags = 3;
        final int swipeFlags = 48;
        return g_2.f_2.t(dragFlags, swipeFlags);
    }

    @Override
    public void c(RecyclerView recyclerView, RecyclerView.c0 viewHolder) {
        super.c(recyclerView, viewHolder);
        viewHolder.j.setAlpha(1);
        if (viewHolder instanceof TouchViewHolder) {
            TouchViewHolder touchViewHolder = (TouchViewHolder) viewHolder;
            touchViewHolder.onItemClear();
        }
    }

    @Override
    public boolean y(RecyclerView recyclerView, RecyclerView.c0 viewHolder, RecyclerView.c0 target) {
        final int sourceType = viewHolder.n();
        final int targetType = target.n();

        // Don't allow items to be dragged over other items of a different type
        if (sourceType != targetType) {
            return false;
        }

        listener.onItemMove(viewHolder.l(), target.l());
        return true;
    }

    @Override
    public void B(RecyclerView.c0 holder, int direction) {
        listener.onItemDismiss(holder.l());
    }

    @Override
    public void u(Canvas c, RecyclerView recyclerView, RecyclerView.c0 holder, float dX,
                            float dY, int actionState, boolean isCurrentlyActive) {
        // 1 is the swipe action state
        if (actionState == 1) {
            // Fade out the view as it is swiped out of the parent's bounds
            final float alpha = 1.0f - Math.abs(dX) / holder.j.getWidth();
            holder.j.setAlpha(alpha);
            holder.j.setTranslationX(dX);
        } else {
            super.u(c, recyclerView, holder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void A(RecyclerView.c0 viewHolder, int actionState) {
        // 0 is the idle action state
        if (actionState != 0 && viewHolder instanceof TouchViewHolder) {
            TouchViewHolder touchViewHolder = (TouchViewHolder) viewHolder;
            touchViewHolder.onItemSelected();
        }

        super.A(viewHolder, actionState);
    }
}
