package com.fenvetra.telugustatusdp.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * For a list that snaps one item a screen: once the list comes to rest or is laid out anew,
 * reports the position of the item that fills the screen, unless a page is loading.
 */
public abstract class PaginationNewScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;

    public PaginationNewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Reporting only at rest keeps a swipe that has not finished from counting.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            report();
        }
    }

    /** A layout (dx and dy 0) can change what fills the screen too. */
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dx == 0 && dy == 0) {
            report();
        }
    }

    /** Reports the position of the item that fills the screen, unless a page is loading. */
    public void report() {
        // NO_POSITION while no item fills the screen, e.g. between two snaps.
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (position != RecyclerView.NO_POSITION && !isLoading()) {
            scrolled(position);
        }
    }

    protected abstract void loadMoreItems();

    protected abstract void scrolled(int visibleItemPos);

    public abstract int getTotalPageCount();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
