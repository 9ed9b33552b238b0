package app.search;

import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Scroll listener that calls onLoadMore2 when the last visible item comes within visibleThreshold
 * items of the end of the list.
 */
public abstract class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    public RecyclerView.LayoutManager layoutManager;

    public int visibleThreshold = 4;
    public int currentPage = 0;
    public int previousTotal = 0;
    public boolean loading = true;
    public int startingPageIndex = 1;

    public InfiniteScrollListener() {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        Log.d("InfiniteScrollListener", "onScrolled() called with: view = [" + view + "], dx = [" + dx + "], dy = [" + dy + "]");

        layoutManager = view.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Only downward scrolls can trigger a load; upward scrolls and dy == 0 are ignored.
        if (dy > 0) {
            int totalItemCount = layoutManager.getItemCount();
            int lastVisibleItemPosition = 0;

            if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
                // get maximum element within the list
                lastVisibleItemPosition = findMaxPosition(lastVisibleItemPositions);
            } else if (layoutManager instanceof LinearLayoutManager) {
                // LinearLayoutManager is checked before GridLayoutManager, which extends it, so
                // the grid branch is never reached; both read the same position.
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            }

            // If the total item count dropped below the previous one, assume the
            // list is invalidated and should be reset back to initial state
            if (totalItemCount < previousTotal) {
                this.currentPage = this.startingPageIndex;
                this.previousTotal = totalItemCount;
                if (totalItemCount == 0) {
                    loading = true;
                }
            }
            // If it’s still loading, we check to see if the dataset count has
            // changed, if so we conclude it has finished loading and update the current page
            // number and total item count.
            if (loading && (totalItemCount > previousTotal)) {
                loading = false;
                previousTotal = totalItemCount;
            }

            // If it isn’t currently loading, we check to see if we have breached
            // the visibleThreshold and need to reload more data.
            // If we do need to reload some more data, we execute onLoadMore to fetch the data.
            if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
                currentPage++;
                onLoadMore2(currentPage, totalItemCount);
                Log.d("InfiniteScrollListener", "onScrolled: onLoadMore() called");
                loading = true;
            }
        }
    }

    public abstract void onLoadMore2(int currentPage, int totalItemCount);

    /**
     * Returns the largest entry, or 0 for an empty array.
     */
    public int findMaxPosition(int[] lastVisibleItemPositions) {
        int max = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                max = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] > max) {
                max = lastVisibleItemPositions[i];
            }
        }
        return max;
    }
}
