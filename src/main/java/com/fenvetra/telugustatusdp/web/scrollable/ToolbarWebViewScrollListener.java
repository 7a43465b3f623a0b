package com.fenvetra.telugustatusdp.web.scrollable;

/**
 * Tells when a scrolled page should hide the bars (scrolling down) or show them again
 * (scrolling up), once per change of direction.
 */
public abstract class ToolbarWebViewScrollListener {

    private static final int THRESHOLD = 20;
    private boolean hidden;

    /**
     * Moves of 20 px or less change nothing. Scrolling 100 to 130 hides the bars. Reaching the top
     * always shows them.
     */
    public void onScrollChanged(int scrollY, int oldScrollY) {
        int dy = scrollY - oldScrollY;
        if (dy > THRESHOLD && !hidden) {
            hidden = true;
            onHide();
        } else if ((dy < -THRESHOLD || scrollY == 0) && hidden) {
            hidden = false;
            onShow();
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
