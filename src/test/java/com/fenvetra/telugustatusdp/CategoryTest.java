/*
 * Robolectric tests of the categories page and a category's own screen, run against the stub
 * server. Each test starts the stub host and opens DashBoard on its categories page with
 * RunTest.run. The tests check the category grid, the dynamic link tiles, the offline fallback to
 * the local catitem table, and how CatPostNew's header, tabs and bottom bar stay in step.
 * Waits.until is used wherever a result arrives after a network reply or a database write.
 */
package com.fenvetra.telugustatusdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvetra.telugustatusdp.Fragments.AllCategoryNew;
import com.fenvetra.telugustatusdp.web.WebActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

import stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The categories page (DashBoard page 3) and a category's own page. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void host() throws Exception {
        // Each test begins with the stub host started.
        Waits.host();
    }

    private AllCategoryNew categories() {
        // The intent asks for page 3, which the dashboard's adapter holds at index 2.
        DashBoard dashBoard = RunTest.run(DashBoard.class, new Intent(app, DashBoard.class).putExtra("fragment", 3));
        return (AllCategoryNew) dashBoard.adapter.getItem(2);
    }

    @Test
    public void theServersCategoriesFillTheGridAndTheTable() {
        RecyclerView grid = categories().getView().findViewById(R.id.trend_recycler);
        // The grid fills from the server's reply of six categories, so the check waits for it
        // instead of reading at once.
        Waits.until(() -> grid.getAdapter().getItemCount() == 6);
        // The progress spinner beside the grid must be hidden once the items have arrived.
        assertFalse(((View) grid.getParent()).findViewById(R.id.main_progress).isShown());
        // The same six categories are also written to the local catitem table, whose third row is
        // Motivation.
        Waits.until(() -> new DataBaseHelper(app).getMainGridItems().size() == 6);
        assertEquals("Motivation", new DataBaseHelper(app).getMainGridItems().get(2).getName());
        // Tapping the third tile must start CatPostNew with that category's id, 3, in the "cat"
        // extra.
        Waits.tap(grid, 2);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(CatPostNew.class.getName(), page.getComponent().getClassName());
        assertEquals(3, page.getIntExtra("cat", 0));
    }

    @Test
    public void offlineTheGridShowsTheTable() {
        // Two rows in the table's column order, with the image and link left empty; these are the
        // only rows the offline grid can show.
        new DataBaseHelper(app).getWritableDatabase().execSQL("INSERT INTO catitem VALUES ('Love', 1, '1', '', ''), ('Funny', 6, '2', '', '')");
        // With no active network and the stub server stopped, the page can only read the local
        // table.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        StubServer.stop();
        RecyclerView grid = categories().getView().findViewById(R.id.trend_recycler);
        // No wait here: the offline grid must already hold the table's two rows when the page has
        // opened.
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void eachDynamicTileOpensItsKindOfLink() {
        RecyclerView tiles = categories().getView().findViewById(R.id.dynamic_recycler);
        // The dynamic tiles come from a separate server reply of three tiles, so the adapter may
        // still be null at first.
        Waits.until(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == 3);
        // Tile 0 is an in-app link: it opens WebActivity with the page's address in the "link"
        // extra.
        Waits.tap(tiles, 0);
        Intent in = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("http://status.example/telugu/web/news.html", in.getStringExtra("link"));
        // Tile 1 is an outside link, handed to another app as ACTION_VIEW on its address.
        Waits.tap(tiles, 1);
        Intent out = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("http://status.example/telugu/web/index.html", out.getDataString());
        // Tile 2 names an app; while that app is not installed, the tap opens its store listing.
        Waits.tap(tiles, 2);
        assertEquals("market://details?id=com.whatsapp", shadowOf(app).getNextStartedActivity().getDataString());
        // once the app is installed, the tile opens it
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        // Registering an activity with a MAIN and LAUNCHER filter makes the package manager report
        // a launch intent for the package, so the next tap opens the app itself.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsapp, launcher);
        Waits.tap(tiles, 2);
        assertEquals(whatsapp, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void aCategoryPageShowsItsHeaderAndMovesBetweenItsTabs() {
        // The header reads the category's name from the local catitem table, so row 3 is inserted
        // before the screen opens.
        new DataBaseHelper(app).getWritableDatabase().execSQL(
                "INSERT INTO catitem VALUES ('Motivation', 3, '3', 'http://status.example/telugu/images/cat/3.png', '')");
        // The activity is only created here, so the fragment lifecycle callback is registered
        // before any tab fragment builds its view.
        ActivityController<CatPostNew> opening = Robolectric.buildActivity(CatPostNew.class, new Intent(app, CatPostNew.class).putExtra("cat", 3)).create();
        List<Fragment> tabViews = new ArrayList<>();
        opening.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager manager, Fragment tab, View view, Bundle state) {
                tabViews.add(tab);
            }
        }, false);
        // postCreate gets null, as for a fresh launch with no saved state.
        CatPostNew page = opening.start().postCreate(null).resume().visible().get();
        // The request for category videos shows that the tabs have started loading.
        Waits.until(() -> StubServer.requests().contains("/telugu/newapi/catvideo.php"));
        assertEquals("Motivation", ((TextView) page.findViewById(R.id.cat_name)).getText().toString());
        ViewPager tabs = page.findViewById(R.id.viewpager);
        BottomNavigation bar = page.findViewById(R.id.BottomNavigation);
        // Five tabs, and the bottom bar and pager must follow each other in both directions.
        assertEquals(5, tabs.getAdapter().getCount());
        Waits.onScreen(page, R.id.cat_name, R.id.back, R.id.viewpager, R.id.BottomNavigation);
        // Tapping the bar's third item moves the pager to index 2, and moving the pager to 4
        // selects the bar's fifth item.
        bar.getChildAt(2).performClick();
        assertEquals(2, tabs.getCurrentItem());
        tabs.setCurrentItem(4);
        assertEquals(4, bar.getSelectedIndex());
        // each tab is made once, so its first page is asked for and listed once
        assertEquals(new HashSet<>(tabViews).size(), tabViews.size());
    }
}
