/*
 * Robolectric tests of the home page, the first DashBoard page, run against the stub server and
 * the local status table. They check how the sync fills the table on a first start and on a later
 * start, and how each tab pages through the stored rows. They also check how the one- and
 * two-column layouts swap adapters and what each card button does. Helpers open the home fragment,
 * find a tab's RecyclerView once the pager has built it, and read counts from the database
 * directly with SQL.
 */
package com.fenvetra.telugustatusdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvetra.telugustatusdp.Fragments.OwnFragment;
import com.fenvetra.telugustatusdp.adapter.AllAdapterStatusDPGrid;
import com.fenvetra.telugustatusdp.oldadapters.OldAdapter;
import com.fenvetra.telugustatusdp.oldadapters.OldGridAdapter;
import com.fenvetra.telugustatusdp.utils.DatabasePref;
import com.fenvetra.telugustatusdp.utils.UserStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** The home page: the status sync, its tabs, one or two columns and the status cards' actions. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Paths of the older-rows and newer-rows sync calls; the tests count how often each was
     * requested.
     */
    private static final String OLDCALL = "/telugu/newapi/oldcall.php";
    private static final String RECENTCALL = "/telugu/newapi/recentcall.php";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used by the tests and helpers to seed rows and to read the store directly.
     */
    private final DataBaseHelper db = new DataBaseHelper(app);

    @Before
    public void host() throws Exception {
        Waits.host();
    }

    private OwnFragment home() {
        DashBoard dashBoard = RunTest.run(DashBoard.class, new Intent(app, DashBoard.class));
        // The home fragment is the dashboard adapter's item 0.
        return (OwnFragment) dashBoard.adapter.getItem(0);
    }

    private static ViewPager tabs(OwnFragment home) {
        return home.getView().findViewById(R.id.viewpager);
    }

    private static List<String> titles(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        return titles;
    }

    /** The list on a tab, as the pager shows it. */
    private static RecyclerView list(OwnFragment home, int tab) {
        ViewPager pager = tabs(home);
        // Passing false skips the scroll animation. The tab's fragment may still be building its
        // view, so the lookup is retried until that view exists.
        pager.setCurrentItem(tab, false);
        return Waits.until(() -> {
            Fragment page = ((OwnFragment.ViewPagerAdapter) pager.getAdapter()).getItem(tab);
            return page.getView() == null ? null : page.getView().findViewById(R.id.main_recycler);
        });
    }

    private static View card(RecyclerView list, int id) {
        // Waits until the list has laid out its first row; every card action in these tests acts
        // on that top card.
        RecyclerView.ViewHolder holder = Waits.until(() -> list.findViewHolderForAdapterPosition(0));
        return holder.itemView.findViewById(id);
    }

    private int count(String sql) {
        try (android.database.Cursor c = db.getReadableDatabase().rawQuery(sql, null)) {
            // Only the first column of the first row is read, so sql must be a single-value query
            // such as COUNT(*).
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void firstStartSyncsTheStatusesAndShowsTheTabs() {
        OwnFragment home = home();
        // A fresh install must make three older-rows calls.
        Waits.until(() -> Collections.frequency(StubServer.requests(), OLDCALL) == 3);
        assertEquals(Arrays.asList("DP", "News", "Home", "Popular", "Famous", "Whatsapp Images", "Whastapp Videos"), titles(tabs(home)));
        // the backfill pages back from the newest 50 (211-260) while the oldest stored id is above 100
        Waits.until(() -> db.getMinId() == 61);
        assertEquals(200, count("SELECT COUNT(*) FROM status"));
        // The count must still be three once the backfill has settled.
        assertEquals(3, Collections.frequency(StubServer.requests(), OLDCALL));
    }

    @Test
    public void aSyncAnsweredWithAnErrorStoresNothing() {
        // The stub answers the next first call with an error; the looper is drained afterwards so
        // any reply handling has run before the table is checked.
        StubServer.failNext("/telugu/newapi/firstcall.php");
        home();
        Waits.until(() -> StubServer.requests().contains("/telugu/newapi/firstcall.php"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, count("SELECT COUNT(*) FROM status"));
    }

    @Test
    public void laterStartAsksForNewerRowsUntilCaughtUp() {
        // Seeds ids 101-200 and marks the user as returning, so the start syncs forward from the
        // newest stored row instead of making the first call.
        for (int id = 101; id <= 200; id++) {
            db.getWritableDatabase().execSQL("INSERT INTO status VALUES (?, 'x', 1, 1, 0, 0, 0, 0)", new Object[]{id});
        }
        DatabasePref.setUserStatus(false, app);
        OwnFragment home = home();
        // Two newer-rows calls carry the store up to 260, and one older-rows call adds 51-100,
        // after which the oldest id no longer exceeds 100.
        Waits.until(() -> db.getMaxId() == 260 && db.getMinId() == 51);
        assertEquals(2, Collections.frequency(StubServer.requests(), RECENTCALL));
        assertEquals(1, Collections.frequency(StubServer.requests(), OLDCALL));
        assertFalse(StubServer.requests().contains("/telugu/newapi/firstcall.php"));
        // the tabs, rebuilt with the web tab that the sync brought, each show their own list
        ViewPager pager = tabs(home);
        Waits.until(() -> titles(pager).contains("News"));
        // The Home tab lists texts one per row, while Popular shows them as a grid.
        assertTrue(list(home, titles(pager).indexOf("Home")).getAdapter() instanceof OldAdapter);
        assertTrue(list(home, titles(pager).indexOf("Popular")).getAdapter() instanceof AllAdapterStatusDPGrid);
    }

    private static int statusesIn(RecyclerView list) {
        OldAdapter adapter = (OldAdapter) list.getAdapter();
        int statuses = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Rows of view type 4 are not statuses and are not counted.
            statuses += adapter.getItemViewType(i) != 4 ? 1 : 0;
        }
        return statuses;
    }

    @Test
    public void aTabPagesThroughTheStoreOnScrollingAndStopsAtItsEnd() {
        // 45 rows read offline in pages of 20: scrolling gives 40, then 45, and the last scroll
        // must add no rows and repeat none.
        for (int id = 1; id <= 45; id++) {
            db.getWritableDatabase().execSQL("INSERT INTO status VALUES (?, 'text', 1, 1, 0, 0, 0, 0)", new Object[]{id});
        }
        DatabasePref.setUserStatus(false, app);
        // With no network the lists can only come from the store, and no newer-rows call may be
        // made.
        shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        OwnFragment home = home();
        RecyclerView texts = list(home, titles(tabs(home)).indexOf("Home"));
        Waits.until(() -> statusesIn(texts) == 20);
        for (int page = 2; page <= 4; page++) {
            texts.scrollBy(0, 100000);
            Waits.until(() -> texts.getAdapter().getItemCount() > 0);
        }
        assertEquals(45, statusesIn(texts));
        assertFalse(StubServer.requests().contains(RECENTCALL));
    }

    @Test
    public void aLongStatusIsClippedAndItsRowServesAShortOneWhole() {
        // Row 2 is twelve lines and has the higher id, so it sits at the top of the list, clipped
        // with its expand marker shown.
        db.getWritableDatabase().execSQL("INSERT INTO status VALUES (2, ?, 1, 1, 0, 0, 0, 0)", new Object[]{String.join("\n", Collections.nCopies(12, "line"))});
        db.getWritableDatabase().execSQL("INSERT INTO status VALUES (1, 'short', 1, 1, 0, 0, 0, 0)");
        DatabasePref.setUserStatus(false, app);
        shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        OwnFragment home = home();
        RecyclerView texts = list(home, titles(tabs(home)).indexOf("Home"));
        Waits.until(() -> statusesIn(texts) == 2);
        RecyclerView.ViewHolder row = Waits.until(() -> texts.findViewHolderForAdapterPosition(0));
        View marker = row.itemView.findViewById(R.id.expandPost);
        Waits.until(() -> marker.getVisibility() == View.VISIBLE);
        // the same row, bound to the short status, as a scrolled list reuses it
        texts.getAdapter().onBindViewHolder(row, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, marker.getVisibility());
        assertEquals(Integer.MAX_VALUE, ((android.widget.TextView) row.itemView.findViewById(R.id.full_text)).getMaxLines());
    }

    @Test
    public void signedInUsersGetTheFollowingFeed() {
        // Setting a user id adds a Following tab at index 3, filled from the follow-status call.
        UserStatus.setUid("known-user", app);
        OwnFragment home = home();
        ViewPager pager = tabs(home);
        Waits.until(() -> titles(pager).contains("Following"));
        assertEquals(3, titles(pager).indexOf("Following"));
        RecyclerView following = list(home, 3);
        Waits.until(() -> following.getAdapter().getItemCount() > 0);
        assertTrue(StubServer.requests().contains("/telugu/newapi/followstatus.php"));
    }

    @Test
    public void theLineMenuSwitchesBetweenOneAndTwoColumns() {
        OwnFragment home = home();
        ViewPager pager = tabs(home);
        Waits.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 2);
        assertTrue(list(home, 0).getAdapter() instanceof OldAdapter);
        // The menu stores the column count and swaps the first tab's adapter between the
        // one-column kind and the grid kind.
        home.onMenuItemClick(new RoboMenuItem(R.id.two));
        assertEquals(2, UserStatus.getLine(app));
        assertTrue(list(home, 0).getAdapter() instanceof OldGridAdapter);
        home.onMenuItemClick(new RoboMenuItem(R.id.single));
        assertEquals(1, UserStatus.getLine(app));
        assertTrue(list(home, 0).getAdapter() instanceof OldAdapter);
    }

    @Test
    public void aTextCardCopiesSharesSavesAndReports() {
        OwnFragment home = home();
        // Tab 2 is Home, whose top card is status 260, the newest synced text.
        RecyclerView texts = list(home, 2);
        View copy = card(texts, R.id.likeView);
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // likeView on a text card copies the status text; in the stub's data that text ends with
        // the status id.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("Work hard in silence. #260"));

        card(texts, R.id.shareWhatsView).performClick();
        assertEquals("com.whatsapp", shadowOf(app).getNextStartedActivity().getPackage());
        card(texts, R.id.shareView).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());

        // the favourite button saves the status, and a second tap unsaves it
        card(texts, R.id.favView).performClick();
        // The favourite toggles the status in the saved list: the first tap adds status 260 and
        // the second removes it.
        assertEquals(1, db.getSaved().size());
        assertEquals(260, db.getSaved().get(0).getId());
        card(texts, R.id.favView).performClick();
        assertEquals(0, db.getSaved().size());

        // The option button's dialog sends a report, which the stub records with id 260 and "what"
        // set to 2.
        card(texts, R.id.card_option_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.signup_button).performClick();
        Waits.until(() -> !StubServer.reports().isEmpty());
        assertEquals("260", StubServer.reports().get(0).get("id").getAsString());
        assertEquals("2", StubServer.reports().get(0).get("what").getAsString());
    }

    @Test
    public void aTextCardOpensTheQuoteCategoryAndDetailScreens() {
        RecyclerView texts = list(home(), 2);
        card(texts, R.id.customView).performClick();
        Intent custom = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomStatus.class.getName(), custom.getComponent().getClassName());
        assertTrue(custom.getStringExtra("status").endsWith("#260"));
        card(texts, R.id.user_name).performClick();
        Intent category = shadowOf(app).getNextStartedActivity();
        assertEquals(CatPostNew.class.getName(), category.getComponent().getClassName());
        // The expected category follows the stub's rule 1 + id / 3 % 6: for 260, 86 % 6 = 2, so
        // the category is 3.
        assertEquals(1 + 260 / 3 % 6, category.getIntExtra("cat", 0));
        card(texts, R.id.full_text).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailTextNew.class.getName(), detail.getComponent().getClassName());
        assertEquals(10, detail.getIntExtra("from", 0));
        assertTrue(detail.getStringExtra("myjson").contains("\"id\":260"));
    }

    @Test
    public void anImageCardSavesAndOpensItsDetail() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Tab 0 is DP, whose top card is the image status 258.
        RecyclerView images = list(home(), 0);
        card(images, R.id.likeView).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TeluguStatusDP");
        assertEquals(1, saved.listFiles().length);
        card(images, R.id.image).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailImageNew.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("myjson").contains("\"id\":258"));
    }

    @Test
    public void theWhatsAppTabsListTheStatusesFolder() throws IOException {
        // Tab 5 lists images and tab 6 lists videos, so with one jpg and one mp4 in the .Statuses
        // folder each tab must list exactly one file.
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        new File(statuses, "a.jpg").createNewFile();
        new File(statuses, "b.mp4").createNewFile();
        ViewPager pager = tabs(home());
        for (int tab : new int[]{5, 6}) {
            pager.setCurrentItem(tab, false);
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
            RecyclerView found = Waits.until(() -> page.getView() == null ? null : page.getView().findViewById(R.id.status_recycler));
            assertEquals(1, found.getAdapter().getItemCount());
        }
    }
}
