package com.flyco.tablayout.listener;

/** Part of the FlycoTabLayout stand-in (see CommonTabLayout): told when a tab is tapped. */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
