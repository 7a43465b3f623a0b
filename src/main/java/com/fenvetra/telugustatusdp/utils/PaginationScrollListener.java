package com.fenvetra.telugustatusdp.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Asks for the next page when the list is scrolled to its end, unless loading or on the last page. */
public abstract class PaginationScrollListener extends PaginationScrollOfflineListener {

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // While loading or on the last page, the end-of-list check below never runs, so no page is
        // asked for.
        if (!isLoading() && !isLastPage()) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    /**
     * Redeclared here so the subclass must give the paging state this check reads.
     */
    public abstract int getTotalPageCount();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
