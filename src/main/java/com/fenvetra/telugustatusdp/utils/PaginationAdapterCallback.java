package com.fenvetra.telugustatusdp.utils;

/** Asks the list's owner to load the page that failed again. */
public interface PaginationAdapterCallback {
    /**
     * Reloads the page that failed.
     */
    void retryPageLoad();
}
