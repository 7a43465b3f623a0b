package com.flyco.tablayout.listener;

/** Part of the FlycoTabLayout stand-in (see CommonTabLayout): a tab's title and icons. */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
