package it.sephiroth.android.library.bottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for it.sephiroth's BottomNavigation 2.0.2, which is served only for the pre-AndroidX
 * support library: a row of the titles of the menu resource named by the layout's bbn_entries
 * attribute. A tap selects an item and tells the selection listener (the item's id, then its
 * position); the menu-changed listener is
 * told once the items are there. It shows no badges.
 */
public class BottomNavigation extends LinearLayout {

    /**
     * Colours are fixed here; the library takes them from its theme and attributes.
     */
    private static final int BACKGROUND = Color.rgb(38, 50, 56);
    private static final int IDLE = Color.rgb(207, 216, 220);
    private static final int SELECTED = Color.rgb(255, 193, 7);

    private final List<TextView> items = new ArrayList<>();
    private final List<Integer> itemIds = new ArrayList<>();
    private final BadgeProvider badgeProvider = new BadgeProvider();
    private int selectedIndex;
    private OnMenuItemSelectionListener selectionListener;

    public BottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(BACKGROUND);
        int menuRes = 0;
        // Only bbn_entries written on the layout tag is read, by its raw name, so a value set
        // through a style or theme is not seen.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("bbn_entries".equals(attrs.getAttributeName(i))) {
                menuRes = attrs.getAttributeResourceValue(i, 0);
            }
        }
        if (menuRes != 0) {
            Menu menu = new PopupMenu(context, this).getMenu();
            new android.view.MenuInflater(context).inflate(menuRes, menu);
            for (int i = 0; i < menu.size(); i++) {
                addItem(menu.getItem(i));
            }
        }
        showSelection();
    }

    private void addItem(MenuItem menuItem) {
        final int index = items.size();
        TextView item = new TextView(getContext());
        item.setText(menuItem.getTitle());
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, 24, 0, 24);
        item.setOnClickListener(v -> select(index, true));
        addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        items.add(item);
        itemIds.add(menuItem.getItemId());
    }

    private void select(int index, boolean fromUser) {
        boolean reselect = index == selectedIndex;
        selectedIndex = index;
        showSelection();
        if (selectionListener != null) {
            if (reselect) {
                selectionListener.onMenuItemReselect(itemIds.get(index), index, fromUser);
            } else {
                selectionListener.onMenuItemSelect(itemIds.get(index), index, fromUser);
            }
        }
    }

    private void showSelection() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setTextColor(i == selectedIndex ? SELECTED : IDLE);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemSelectionListener listener) {
        selectionListener = listener;
    }

    public void setOnMenuChangedListener(final OnMenuChangedListener listener) {
        // The listener is told once, on a later pass of the message loop; the items never change
        // after construction, so it is not told again.
        post(() -> listener.onMenuChanged(this));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * The animate flag is ignored, and an index out of range is silently dropped.
     */
    public void setSelectedIndex(int index, boolean animate) {
        if (index >= 0 && index < items.size()) {
            select(index, false);
        }
    }

    public BadgeProvider getBadgeProvider() {
        return badgeProvider;
    }

    public interface OnMenuItemSelectionListener {
        void onMenuItemSelect(int itemId, int position, boolean fromUser);

        void onMenuItemReselect(int itemId, int position, boolean fromUser);
    }

    public interface OnMenuChangedListener {
        void onMenuChanged(BottomNavigation view);
    }

    /** The stand-in shows no badges, so there is none to remove. */
    public static class BadgeProvider {
        public void remove(int position) {
        }
    }
}
