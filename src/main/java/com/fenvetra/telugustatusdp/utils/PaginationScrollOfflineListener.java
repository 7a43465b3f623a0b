/*
 * Checks, after each scroll event, whether the list's last item is on screen and, if so, calls
 * loadMoreItems(). No loading flag is kept here, so it can fire many times while the end stays
 * visible.
 */
package com.fenvetra.telugustatusdp.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Asks for the next page of a local list whenever it is scrolled to its end. */
public abstract class PaginationScrollOfflineListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;

    public PaginationScrollOfflineListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int first = layoutManager.findFirstVisibleItemPosition();
        // The visible child count plus the first visible index reaches the total only at the end.
        // With first 7, 3 children and 10 items, 10 ≥ 10 triggers a load. first ≥ 0 rules out
        // NO_POSITION (-1) on an empty list.
        if (layoutManager.getChildCount() + first >= layoutManager.getItemCount() && first >= 0) {
            loadMoreItems();
        }
    }

    /**
     * May run on every scroll event at the end, so implementations must ignore repeated calls
     * while a page loads.
     */
    protected abstract void loadMoreItems();
}
