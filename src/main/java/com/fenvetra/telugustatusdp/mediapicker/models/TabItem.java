/*
 * Holds one tab's title and icon resource ids, fixed at construction. FlycoTabLayout reads them
 * through the CustomTabEntity getters to draw the tab selected or unselected.
 */
package com.fenvetra.telugustatusdp.mediapicker.models;

import com.flyco.tablayout.listener.CustomTabEntity;

/** A tab of the gallery picker: its title and its selected and unselected icons. */
public class TabItem implements CustomTabEntity {

    private final String title;
    private final int selectedIcon;
    private final int unselectedIcon;

    public TabItem(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
