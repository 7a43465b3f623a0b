/*
 * Hosts a tabbed pager of feed, web and status-saver fragments, and keeps a local SQLite status
 * table in step with a remote service before building those tabs. When the DatabasePref
 * first-status flag is set, initView asks for a first batch, stores it and only then builds tabs.
 * Otherwise it builds tabs at once and asks for rows newer than the largest stored id. Each
 * Retrofit callback passes its results to an updateAllData method, whose AsyncTask inserts them in
 * one transaction and then, on the main thread, starts the next request: newer pages repeat until
 * the stored maximum reaches the server's maximum, then older pages repeat while the smallest
 * stored id is above 100. The fields minid, maxid, mainmax and htmlConfigList carry state between
 * these callbacks, and addTabs rebuilds the whole adapter each time it runs.
 */
package com.fenvetra.telugustatusdp.Fragments;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenvetra.telugustatusdp.DataBaseHelper;
import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.RelateToFragment_OnBack.RootFragment;
import com.fenvetra.telugustatusdp.api.MovieServiceOld;
import com.fenvetra.telugustatusdp.api.RetrofitManager;
import com.fenvetra.telugustatusdp.models.AllStatus;
import com.fenvetra.telugustatusdp.models.AllStatusRecent;
import com.fenvetra.telugustatusdp.oldfragments.MainImageOld;
import com.fenvetra.telugustatusdp.oldfragments.MainStatusOld;
import com.fenvetra.telugustatusdp.oldfragments.Trending;
import com.fenvetra.telugustatusdp.pojo.HtmlConfig;
import com.fenvetra.telugustatusdp.pojo.StatusRead;
import com.fenvetra.telugustatusdp.statussaver.WAImageFragment;
import com.fenvetra.telugustatusdp.statussaver.WAVideoFragment;
import com.fenvetra.telugustatusdp.utils.DatabasePref;
import com.fenvetra.telugustatusdp.utils.UserStatus;
import com.fenvetra.telugustatusdp.web.WebFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as its own popup-menu listener: showPopup registers this, and onMenuItemClick handles
 * both line choices.
 */
public class OwnFragment extends RootFragment implements
        PopupMenu.OnMenuItemClickListener {
    private ViewPager mViewPager;
    private MovieServiceOld movieService, cachedmovieservice;
    /**
     * minid and maxid hold the smallest and largest status ids read back from the local table;
     * mainmax holds the largest id the server reported in the latest recent response. All three
     * start at 0 until a database read or a response sets them.
     */
    int minid, maxid, mainmax;
    DataBaseHelper dataBaseHelper;
    FragmentManager childFragMang;
    ViewPagerAdapter adapter;
    ViewPagerAdapterWithWWebView adapterWithWWebView;
    TabLayout tabLayout;
    /**
     * Starts empty, so tabs built before any response have no web pages. Each first-call response,
     * and each recent response requested with first == 1, replaces it.
     */
    List<HtmlConfig> htmlConfigList = new ArrayList<>();
    boolean adfollow = false;
    View mainView;
    MainStatusOld allStatusOld;
    VideoFeed allVideo;
    MainImageOld allImageOld;
    MainImageNew followfragment;
    MainImageNew allImage;
    ImageView spinner;
    Trending trending;
    boolean first = true;

    /**
     * Builds a new adapter with new fragment instances and sets it on the pager, so the earlier
     * tabs are dropped on every call; it does nothing when the fragment has no context. With two
     * html configs and a stored uid, the order is 0 DP, 1–2 web pages, 3 home, 4 following, 5
     * popular, 6 famous, 7 WhatsApp images and 8 WhatsApp videos.
     */
    private void addTabs() {
            if (getContext()!=null){
                adapter = null;
                adapter = new ViewPagerAdapter(childFragMang);
                // Holds the next index. Every positioned add here uses it while it equals the
                // current list size, so each insert is in effect an append, and the titles, which
                // are always appended, stay matched to their fragments.
                int foradaptertablayout = 0;

                //All images
                allImageOld = new MainImageOld();
                Bundle bundleAllImageOld = new Bundle();
                bundleAllImageOld.putInt("cat",0);
                allImageOld.setArguments(bundleAllImageOld);
                adapter.addFrag(allImageOld, getContext().getResources().getString(R.string.dp));

                foradaptertablayout++;

                if (htmlConfigList.size() > 0) {
                    for (int i = 0; i < htmlConfigList.size(); i++) {
                        Log.e("Title", htmlConfigList.get(i).getLink());
                        Bundle bundle = new Bundle();
                        Fragment fragment = new WebFragment();
                        // Each web tab receives its config's link, with activity set to false, as
                        // fragment arguments.
                        bundle.putString("link", htmlConfigList.get(i).getLink());
                        bundle.putBoolean("activity", false);
                        fragment.setArguments(bundle);
                        adapter.addFrag(fragment, htmlConfigList.get(i).getTitle(),foradaptertablayout);
                        adapter.notifyDataSetChanged();
                        foradaptertablayout++;
                    }
                }

                allStatusOld = new MainStatusOld();
                Bundle bundleAllStatus = new Bundle();
                bundleAllStatus.putInt("cat", 0);
                allStatusOld.setArguments(bundleAllStatus);
                adapter.addFrag(allStatusOld, getContext().getResources().getString(R.string.home));

                foradaptertablayout++;

                //Follow fragment, only for signed-in users
                if (!UserStatus.getUid(getContext()).equals("")) {
                    followfragment = new MainImageNew();
                    Bundle bundleFollow = new Bundle();
                    bundleFollow.putInt("cat",0);
                    bundleFollow.putBoolean("followfeed",true);
                    followfragment.setArguments(bundleFollow);
                    adapter.addFrag(followfragment, getContext().getResources().getString(R.string.following), foradaptertablayout);
                    adapter.notifyDataSetChanged();
                }

                allImage = new MainImageNew();
                Bundle bundleAllImage = new Bundle();
                bundleAllImage.putInt("cat",0);
                allImage.setArguments(bundleAllImage);
                adapter.addFrag(allImage, getContext().getResources().getString(R.string.populer));

                //Trendings
                trending = new Trending();
                Bundle bundleTrending = new Bundle();
                bundleTrending.putInt("cat", 0);
                trending.setArguments(bundleTrending);
                adapter.addFrag(trending, getContext().getResources().getString(R.string.famous));

                //Whatsapp

                //Whatsapp Images
                adapter.addFrag(new WAImageFragment(), "Whatsapp Images");
                //Whatsapp Videos
                adapter.addFrag(new WAVideoFragment(), "Whastapp Videos");


                // Setting the adapter replaces the previous one, and the pager then returns to the
                // first tab.
                mViewPager.setAdapter(adapter);
                mViewPager.setCurrentItem(0);
                // Keeps five pages on each side of the current one attached instead of destroying
                // them once they go off screen.
                mViewPager.setOffscreenPageLimit(5);
            }

    }

    /**
     * Holds two parallel lists, fragments and titles, indexed by tab position; getItem, getCount
     * and getPageTitle read them directly.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /** Each fragment its own id, so a new tab set never gets back the fragments of an earlier one. */
        @Override
        public long getItemId(int position) {
            return System.identityHashCode(mFragmentList.get(position));
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * Inserts the fragment at positon but appends the title, so the two lists line up only
         * when positon equals the current size. An index past the size throws
         * IndexOutOfBoundsException.
         */
        public void addFrag(Fragment fragment, String title,int positon) {
            mFragmentList.add(positon,fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

    }

    /**
     * The same parallel-list adapter as ViewPagerAdapter, but without the getItemId override, so
     * FragmentPagerAdapter's default position-based ids apply.
     */
    public class ViewPagerAdapterWithWWebView extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapterWithWWebView(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * As in ViewPagerAdapter, the title is appended whatever positon is, so the lists stay
         * aligned only when positon equals the list size.
         */
        public void addFrag(Fragment fragment, String title,int positon) {
            mFragmentList.add(positon,fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

    }


    /**
     * All three request builders pass the key stored in UserStatus. They only create the Call; the
     * load methods enqueue it.
     */
    private Call<AllStatus> loadFirstData() {
        return movieService.firstCall(UserStatus.getKey(getContext()));
    }

    private Call<AllStatus> loadOldData(int min_id) {
        return movieService.oldCall(min_id,UserStatus.getKey(getContext()));
    }

    /**
     * The limit value comes from loadRecentCall's first argument, which is 1 or 0 at the shown
     * call sites.
     */
    private Call<AllStatusRecent> loadRecentData(int max_id,int limit) {
        return movieService.recentCall(max_id,limit,UserStatus.getKey(getContext()));
    }

    /**
     * Requires mainView to be inflated and movieService and dataBaseHelper to exist, as
     * onCreateView arranges before calling it.
     */
    public void initView(){
        mViewPager = (ViewPager)mainView.findViewById(R.id.viewpager);
        //TabLayout
        tabLayout = (TabLayout)mainView.findViewById(R.id.tabs);
        // Linked before any adapter exists; the tabs then follow whatever adapter addTabs later
        // sets and take their titles from getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);


        spinner = (ImageView) mainView.findViewById(R.id.spinner);
        // A line value of 1 or 2 picks the spinner icon and adds a purple multiply tint; any other
        // value leaves the layout's image untouched.
        if (UserStatus.getLine(getContext()) == 1){
            spinner.setImageResource(R.drawable.single);
            spinner.setColorFilter(ContextCompat.getColor(getContext(),
                    android.R.color.holo_purple), PorterDuff.Mode.MULTIPLY);
        }else if (UserStatus.getLine(getContext()) == 2){
            spinner.setImageResource(R.drawable.two);
            spinner.setColorFilter(ContextCompat.getColor(getContext(),
                    android.R.color.holo_purple), PorterDuff.Mode.MULTIPLY);
        }

        spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(v);
            }
        });



        // A set first-status flag means the table still needs its first batch, and tabs wait until
        // that insert finishes. Otherwise tabs are built at once from local data, and the sync
        // starts from the largest stored id.
        if (DatabasePref.getFirstStatus(getContext())) {
            loadFirstCall();
        } else {
            addTabs();
            try {
                // If getMaxId throws, maxid keeps its prior value (0 on a new instance), and the
                // recent request starts from that value.
                maxid = dataBaseHelper.getMaxId();

            }catch (Exception e){
                e.printStackTrace();
            }

            // first == 1 makes this response's html config replace htmlConfigList.
            loadRecentCall(maxid,1);
        }
    }


    /**
     * With no network nothing is requested, and addTabs is not reached from this path.
     */
    public void loadFirstCall() {
        if (UserStatus.isNetworkConnected(getContext())) {
            Call<AllStatus> call = loadFirstData();
            call.enqueue(new Callback<AllStatus>() {
                @Override
                public void onFailure(Call<AllStatus> call, Throwable t) {
                    // Failures are only printed; no retry is scheduled.
                    t.printStackTrace();
                }

                @Override
                public void onResponse(Call<AllStatus> call, Response<AllStatus> response) {

                    AllStatus allStatus = response.body();
                    // response.body() is null on an unsuccessful HTTP response: as on a failure,
                    // nothing is stored; the same holds in the other two callbacks.
                    if (allStatus == null) {
                        return;
                    }
                    List<StatusRead> statusReadList = allStatus.getResults();
                    // Kept in the field, so the html configuration from the first call becomes
                    // tabs.
                    htmlConfigList = allStatus.getHtmlConfigList();
                    if (htmlConfigList.size() > 0) {
                        Log.e("FIRST CALL HtmlConfig", "Size: " + htmlConfigList.size());
                    }

                    Log.e("MAIN FIRST CALL", "Size: " + statusReadList.size());


                    // The insert runs in the background; its onPostExecute then builds tabs and
                    // starts the older-page loop.
                    updateAllDataFirst(statusReadList);
                }
            });
        }
    }

    /**
     * Asks for rows older than minId. updateAllDataOld calls this again with the new smallest id,
     * so pages keep coming while that id stays above 100.
     */
    public void loadOldCall(int minId) {
        Log.e("Calling Old Call", "MinID: " + minId);
        if (UserStatus.isNetworkConnected(getContext())) {
                Call<AllStatus> call = loadOldData(minId);

                call.enqueue(new Callback<AllStatus>() {
                    @Override
                    public void onFailure(Call<AllStatus> call, Throwable t) {
                        t.printStackTrace();
                        Log.e("Old Call Error",": "+t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<AllStatus> call, Response<AllStatus> response) {

                        AllStatus allStatus = response.body();
                        if (allStatus == null) {
                            return;
                        }
                        List<StatusRead> statusReadList = allStatus.getResults();

                        Log.e("MAIN OLD CALL", "Size: " + statusReadList.size());


                        updateAllDataOld(statusReadList);
                    }
                });
        }
    }

    /**
     * The first argument also goes to the service as its limit. Inside the callback, maxid is this
     * parameter and not the field, because the parameter shadows it.
     */
    public void loadRecentCall(int maxid,int first) {
        if (UserStatus.isNetworkConnected(getContext())) {
                Call<AllStatusRecent> call = loadRecentData(maxid,first);

                call.enqueue(new Callback<AllStatusRecent>() {
                    @Override
                    public void onFailure(Call<AllStatusRecent> call, Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call<AllStatusRecent> call, Response<AllStatusRecent> response) {

                        AllStatusRecent allStatus = response.body();
                        if (allStatus == null) {
                            return;
                        }
                        // The server's largest id; updateAllDataRecent compares the new local
                        // maximum against it to decide whether to continue.
                        mainmax= allStatus.getMaxid();
                        if (first == 1){
                            htmlConfigList = allStatus.getHtmlConfigList();
                            if (htmlConfigList.size() > 0) {
                                Log.e("FIRST CALL HtmlConfig", "Size: " + htmlConfigList.size());
                            }

                        }


                        // Example: with a stored max of 500 and a server max of 620, the returned
                        // rows are inserted and updateAllDataRecent asks again from the new
                        // maximum. With a server max of 500, the else branch runs instead.
                        if (mainmax > maxid) {
                            List<StatusRead> statusReadList = allStatus.getResults();
                            Log.e("MAIN RECENT CALL", "Size: " + statusReadList.size());
                            try {
                                updateAllDataRecent(statusReadList);

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        } else {
                            // Tabs are rebuilt here only when web configs have arrived; without
                            // them the existing tabs are kept.
                            if (htmlConfigList.size() > 0) {
                                addTabs();
                            }

                            Log.e("MAIN RECENT CALL", "Updated");
                            //Loading Old
                            try {
                                minid = dataBaseHelper.getMinId();
                            }catch (Exception e){
                                e.printStackTrace();

                            }

                            // The older-page loop runs only while the smallest stored id is above
                            // 100. At 100 or below, or at 0 when the read failed on a new
                            // instance, no request is made.
                            if (minid > 100) {
                                loadOldCall(minid);
                            }
                        }

                    }
                });
        }
    }


    /**
     * Logs and returns false for every back press.
     */
    @Override
    public boolean onBackPressed() {
        Log.e("Yureka","dfdfsdfsdfsf");
        return false;
    }

    public OwnFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mainView = inflater.inflate(R.layout.fragment_own, container, false);

        childFragMang = getChildFragmentManager();
        // Two services from separate managers, one on the plain Retrofit instance and one on the
        // cached one; the load methods use movieService.
        movieService = new RetrofitManager(getContext())
                .getRetrofit()
                .create(MovieServiceOld.class);

        cachedmovieservice = new RetrofitManager(getContext())
                .getCachedRetrofit()
                .create(MovieServiceOld.class);

        dataBaseHelper = new DataBaseHelper(getContext());



        // Starts the sync and tab setup as soon as the view exists, so each new view begins its
        // own request chain.
        initView();


        return mainView;
    }


    /**
     * Stores the chosen line value, swaps the spinner icon and rebuilds all tabs through addTabs.
     * It returns true for every item, which marks the click as handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.single){
            spinner.setImageResource(R.drawable.single);
            UserStatus.setLine(1, getContext());
            addTabs();
        }else if (item.getItemId() == R.id.two){
            spinner.setImageResource(R.drawable.two);
            UserStatus.setLine(2, getContext());
            addTabs();
        }

        return true;
    }

    /**
     * Requires line_menu to have at least two items, whose icons are tinted. mutate() gives each
     * icon its own drawable state, so the tint is not shared with other uses of the same drawable.
     * The menu is anchored on spinner rather than on v.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(getContext(), v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.line_menu);
        popup.getMenu().getItem(0).getIcon().mutate().setColorFilter(new
                PorterDuffColorFilter
                (ContextCompat.getColor(getContext(), android.R.color.holo_purple),
                        PorterDuff.Mode.SRC_ATOP));
        popup.getMenu().getItem(1).getIcon().mutate().setColorFilter(new
                PorterDuffColorFilter
                (ContextCompat.getColor(getContext(), android.R.color.holo_purple),
                        PorterDuff.Mode.SRC_ATOP));
        // Shown through MenuPopupHelper so the item icons are visible
        MenuPopupHelper menuHelper = new MenuPopupHelper(getContext(),
                (MenuBuilder) popup.getMenu(), spinner);
        menuHelper.setForceShowIcon(true);
        menuHelper.show();
    }




    /**
     * Takes the writable database on the calling thread and hands it to an AsyncTask. The
     * background step writes the rows; onPostExecute runs on the main thread and continues the
     * chain.
     */
    public void updateAllDataFirst(final List<StatusRead> statusReadList) {
        final SQLiteDatabase db = dataBaseHelper.getWritableDatabase();


        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Compiled once and rebound for each row. Columns 1–5 come from the
                    // StatusRead, and columns 6–8 are 0 for every row.
                    SQLiteStatement stmt = db.compileStatement("INSERT INTO status VALUES (?,?,?,?,?,?,?,?);");
                    // One transaction covers the batch. If any execute throws, for example on a
                    // constraint the table defines, setTransactionSuccessful is skipped and
                    // endTransaction rolls the whole batch back.
                    db.beginTransactionNonExclusive();
                    for (int i = 0; i < statusReadList.size(); i++) {
                        stmt.clearBindings();
                        stmt.bindLong(1, statusReadList.get(i).getId());
                        stmt.bindString(2, statusReadList.get(i).getStatus());
                        stmt.bindLong(3, statusReadList.get(i).getCat());
                        stmt.bindLong(4, statusReadList.get(i).getType());
                        stmt.bindLong(5, statusReadList.get(i).getTime());
                        stmt.bindLong(6, 0);
                        stmt.bindLong(7, 0);
                        stmt.bindLong(8, 0);
                        stmt.execute();
                    }
                    db.setTransactionSuccessful();
                    Log.e("Mainat", "INSERT INTO status VALUES (?,?,?,?,?,?,?,?);");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Exception", e.getMessage());
                } finally {
                    // Ends the transaction and closes the database whether or not the inserts
                    // succeeded.
                    db.endTransaction();
                    db.close();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The background step has already closed it, so the check prevents a second close.
                if (db.isOpen()) {
                    db.close();
                }

                // Sets the user-status preference to false, then builds tabs using the html config
                // the first call just stored.
                DatabasePref.setUserStatus(false, getContext());
                addTabs();
                try {
                    minid = dataBaseHelper.getMinId();
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("First Data Exception",e.getMessage());

                }

                Log.e("First Data Added", "Done"+minid);
                // Starts the older-page loop from the smallest stored id, unless that id is 100 or
                // less.
                if (minid > 100) {
                    loadOldCall(minid);
                }

            }
        }.execute();


    }

    /**
     * Performs the same insert as updateAllDataFirst, then reads the new smallest id and requests
     * the next older page while it is above 100. Example: with minid 180, loadOldCall(180) runs;
     * once a page brings it down to 90, the loop ends.
     */
    public void updateAllDataOld(final List<StatusRead> statusReadList) {
        final SQLiteDatabase db = dataBaseHelper.getWritableDatabase();


        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    SQLiteStatement stmt = db.compileStatement("INSERT INTO status VALUES (?,?,?,?,?,?,?,?);");
                    db.beginTransactionNonExclusive();
                    for (int i = 0; i < statusReadList.size(); i++) {
                        stmt.clearBindings();
                        stmt.bindLong(1, statusReadList.get(i).getId());
                        stmt.bindString(2, statusReadList.get(i).getStatus());
                        stmt.bindLong(3, statusReadList.get(i).getCat());
                        stmt.bindLong(4, statusReadList.get(i).getType());
                        stmt.bindLong(5, statusReadList.get(i).getTime());
                        stmt.bindLong(6, 0);
                        stmt.bindLong(7, 0);
                        stmt.bindLong(8, 0);
                        stmt.execute();
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                    db.close();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                db.close();
                try {
                    // If getMinId throws, minid keeps its last value, so a value above 100 leads
                    // to another request with the same id.
                    minid = dataBaseHelper.getMinId();

                }catch (Exception e){
                    e.printStackTrace();
                }

                if (minid > 100) {
                    Log.e("Loading old status", ":" + minid);
                    loadOldCall(minid);
                }

            }
        }.execute();



    }

    /**
     * Performs the same insert as the other two, then compares the new stored maximum with mainmax
     * from the latest recent response.
     */
    public void updateAllDataRecent(final List<StatusRead> statusReadList) {
        final SQLiteDatabase db = dataBaseHelper.getWritableDatabase();


        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    SQLiteStatement stmt = db.compileStatement("INSERT INTO status VALUES (?,?,?,?,?,?,?,?);");
                    db.beginTransactionNonExclusive();
                    for (int i = 0; i < statusReadList.size(); i++) {
                        stmt.clearBindings();
                        stmt.bindLong(1, statusReadList.get(i).getId());
                        stmt.bindString(2, statusReadList.get(i).getStatus());
                        stmt.bindLong(3, statusReadList.get(i).getCat());
                        stmt.bindLong(4, statusReadList.get(i).getType());
                        stmt.bindLong(5, statusReadList.get(i).getTime());
                        stmt.bindLong(6, 0);
                        stmt.bindLong(7, 0);
                        stmt.bindLong(8, 0);
                        stmt.execute();
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                    db.close();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                db.close();
                try {
                    // Updates the field maxid, which the next loadRecentCall receives as its
                    // starting point.
                    maxid = dataBaseHelper.getMaxId();

                }catch (Exception e){
                    e.printStackTrace();
                }

                Log.e("Recent Data Added", "Done"+maxid);
                // Still behind the server: the next newer page is requested with first = 0, so
                // htmlConfigList is kept. Caught up: tabs are rebuilt and the loop moves on to
                // older pages.
                if (mainmax > maxid) {
                    loadRecentCall(maxid,0);
                } else {
                    addTabs();
                    //Loading old status
                    try {
                        minid = dataBaseHelper.getMinId();
                    }catch (Exception e){
                        e.printStackTrace();

                    }

                    if (minid > 100) {
                        loadOldCall(minid);
                    }


                }

            }
        }.execute();



    }

}
