/*
 * Shows a paged list of users tied to one uid, either the ones it follows or its followers, chosen
 * by the "what" extra. onCreate sets up the RecyclerView with AllUserAdapter and a
 * PaginationScrollListener, then loadHomeData fetches the first page. Scrolling near the end calls
 * loadMoreItems, which raises currentPage and calls loadNextPage. Both loaders use the live
 * Retrofit service when UserStatus reports a network and the cached service otherwise. They share
 * isLoading, isLastPage and currentPage with the scroll listener, and any page with fewer than 20
 * users ends paging.
 */
package com.fenvetra.telugustatusdp;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.leo.simplearcloader.SimpleArcLoader;
import com.fenvetra.telugustatusdp.adapter.AllUserAdapter;
import com.fenvetra.telugustatusdp.api.MovieServiceOld;
import com.fenvetra.telugustatusdp.api.RetrofitManager;
import com.fenvetra.telugustatusdp.models.AllUsers;
import com.fenvetra.telugustatusdp.models.UserDetail;
import com.fenvetra.telugustatusdp.utils.PaginationScrollListener;
import com.fenvetra.telugustatusdp.utils.UserStatus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowActivity extends AppCompatActivity {
    private static final String TAG = "Category";
    /**
     * Holds only the latest first-page result; each first-page response replaces it.
     */
    List<UserDetail> catItemsList = new ArrayList<>();
    SimpleArcLoader progressBar;
    LinearLayout errorLayout, nodatalayout, main;
    TextView txtError;
    Button btnRetry;
    RecyclerView rv;
    LinearLayout back;
    String uid;
    LinearLayoutManager gridLayoutManager;
    AllUserAdapter adapter;
    /**
     * First page number; currentPage starts from it, so the first request asks for page 1.
     */
    private int PAGE_START = 1;
    /**
     * Set true in loadMoreItems and cleared when a next-page call answers, so the listener does
     * not start a second request while one is running.
     */
    private boolean isLoading = false;
    /**
     * Set when a page is short or has no body; the listener then stops calling loadMoreItems.
     */
    private boolean isLastPage = false;
    /**
     * Only handed to the listener through getTotalPageCount; the real end of the list comes from
     * isLastPage.
     */
    private int TOTAL_PAGES = 10000;
    private RetrofitManager retrofitManager;
    /**
     * movieService comes from getRetrofit and cachedmovieservice from getCachedRetrofit; the
     * loaders pick one by network state.
     */
    private MovieServiceOld movieService,cachedmovieservice;
    /**
     * Sent as the page argument; raised before each next-page call and lowered again when that
     * call fails.
     */
    public int currentPage = PAGE_START;
    View catView, homeView;
    Intent intent;
    TextView textView;
    DataBaseHelper dataBaseHelper;
    SQLiteDatabase db;
    /**
     * 1 selects the following title and is passed to getUsers; any other value, including the
     * default 0, shows the follower title.
     */
    int what=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        rv = findViewById(R.id.trend_recycler);
        // Each service gets its own RetrofitManager instance.
        movieService = new RetrofitManager(this).getRetrofit().create(MovieServiceOld.class);
        cachedmovieservice = new RetrofitManager(this).getCachedRetrofit().create(MovieServiceOld.class);
        dataBaseHelper = new DataBaseHelper(this);

        intent = getIntent();
        uid = intent.getStringExtra("uid");
        what = intent.getIntExtra("what",0);
        back = findViewById(R.id.back_button_in);
        textView = findViewById(R.id.followtext);
        if (what==1){
            textView.setText(getResources().getString(R.string.following));
        }else {
            textView.setText(getResources().getString(R.string.follower));

        }
        // Logs uid and what joined together, so uid "u1" with what 1 logs "u11".
        Log.e("UserParameter",uid+what);
        adapter = new AllUserAdapter(this, movieService);
        progressBar = findViewById(R.id.main_progress);
        errorLayout = findViewById(R.id.error_layout);
        nodatalayout = findViewById(R.id.nodata_layout);
        main = findViewById(R.id.mainView);
        btnRetry = findViewById(R.id.error_btn_retry);
        txtError = findViewById(R.id.error_txt_cause);
        gridLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv.setLayoutManager(gridLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);

        rv.addOnScrollListener(new PaginationScrollListener(gridLayoutManager) {
            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            protected void loadMoreItems() {
                // Set before the request so further scroll events are ignored until a response or
                // failure clears the flag.
                isLoading = true;
                // Raised before loadNextPage because callListApi reads currentPage when it builds
                // the call.
                currentPage += 1;
                loadNextPage();
            }
        });

        rv.addOnItemTouchListener(new AllUserAdapter.RecyclerTouchListener(this, rv, new AllUserAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {


            }

            @Override
            public void onLongClick(View view, int position) {


            }
        }));


        // Starts the first-page load; later pages come only from the scroll listener.
        loadHomeData();
    }

    /**
     * Sets the adapter on the RecyclerView again, then passes the page to adapter.addAll.
     */
    public void addCat(List<UserDetail> cat) {
        rv.setAdapter(adapter);
        adapter.addAll(cat);
    }


    /**
     * Returns true whenever getActiveNetworkInfo gives a non-null entry.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    private Call<AllUsers> callListApi() {

        // Builds the request from currentPage, what, uid and the key from UserStatus.getKey, so
        // the page must be set before this is called.
        return movieService.getUsers(currentPage,what,uid,UserStatus.getKey(this));
    }

    private Call<AllUsers> callListApiCached() {

        // Same arguments as callListApi, sent through the service built from getCachedRetrofit.
        return cachedmovieservice.getUsers(currentPage,what,uid,UserStatus.getKey(this));
    }

    /**
     * Loads page 1 through the live service when online and through the cached service when
     * offline.
     */
    private void loadHomeData() {

        Log.e("AllUsers", "loadFirstPage: ");


        hideErrorView();
        if (UserStatus.isNetworkConnected(this)) {
            callListApi().enqueue(new Callback<AllUsers>() {
                @Override
                public void onFailure(Call<AllUsers> call, Throwable t) {

                    t.printStackTrace();
                    showErrorView(t);
                }
                @Override
                public void onResponse(Call<AllUsers> call, Response<AllUsers> response) {
                    Log.e("Responce",response.toString());

                    hideErrorView();
                    // Page size, or -1 when Retrofit gives no body, as it does for an unsuccessful
                    // HTTP status.
                    int userCount = fetchTotalPosts(response);
                    if (userCount == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {
                        main.setVisibility(View.VISIBLE);
                        Log.e("Responce",response.toString());
                        catItemsList = fetchCategory(response);
                        // Only for the following list with at least one user: if the local
                        // following count differs from this page's size, every uid on the page
                        // goes to dataBaseHelper.follow. For example, 3 stored and 20 returned
                        // gives 20 follow calls.
                        if (what==1&&userCount>0) {
                            if (dataBaseHelper.followingCount() != userCount) {
                                for (UserDetail user : catItemsList) {
                                    dataBaseHelper.follow(user.getUid());

                                }
                            }
                        }

                        addCat(catItemsList);
                        // The footer is added, then removed again on a short page. With 12 users,
                        // 12 < 20 sets isLastPage and removes it; with 20 it stays and scrolling
                        // can ask for page 2.
                        adapter.addLoadingFooter();

                        // Recomputes the same size as userCount from the same response.
                        if (fetchTotalPosts(response) < 20) {
                            isLastPage = true;
                            adapter.removeLoadingFooter();
                        }
                    }
                }

            });
        } else {
            // Offline first page: it adds no footer and leaves isLastPage unchanged, so scrolling
            // can still reach loadNextPage.
            callListApiCached().enqueue(new Callback<AllUsers>() {
                @Override
                public void onFailure(Call<AllUsers> call, Throwable t) {

                    t.printStackTrace();
                    showErrorView(t);
                }

                @Override
                public void onResponse(Call<AllUsers> call, Response<AllUsers> response) {


                    hideErrorView();
                    int userCount = fetchTotalPosts(response);
                    if (userCount == -1) {
                        displayErrorView();
                    } else {
                        catItemsList = fetchCategory(response);

                        addCat(catItemsList);
                    }
                }
            });

        }
    }


    /**
     * Called by loadMoreItems after currentPage has been raised; it fetches that page and appends
     * it.
     */
    private void loadNextPage() {
        Log.e("Category", "loadNextPage: " + currentPage);
        if (UserStatus.isNetworkConnected(this)) {
            callListApi().enqueue(new Callback<AllUsers>() {
                @Override
                public void onResponse(Call<AllUsers> call, Response<AllUsers> response) {

                    // Removes the footer before any new rows are added, so the footer does not
                    // stay between two pages.
                    adapter.removeLoadingFooter();
                    isLoading = false;
                    // Same rule as the first page: -1 for no body, otherwise the number of users
                    // returned.
                    int catCount = fetchTotalPosts(response);
                    if (catCount == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {
                        // The empty list is replaced at once by the fetched page.
                        List<UserDetail> results = new ArrayList<>();
                        results = fetchCategory(response);
                        adapter.addAll(results);
                        // As on the first page: the footer comes back while pages remain, so the
                        // next page removes it, not a real row.
                        adapter.addLoadingFooter();
                        // A short page is the last one: if page 3 returns 7 users, 7 < 20 ends
                        // paging and the footer goes.
                        if (catCount < 20) {
                            isLastPage = true;
                            adapter.removeLoadingFooter();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AllUsers> call, Throwable t) {

                    t.printStackTrace();
                    // The next scroll asks for the failed page again.
                    isLoading = false;
                    currentPage -= 1;
                    // The retry row gets the fixed text from fetchErrorMessage, whatever the
                    // throwable says.
                    adapter.showRetry(true, fetchErrorMessage(t));
                }
            });

        } else {
            // Offline next page goes through the cached service with the same footer, end-of-list
            // and rollback rules as the online branch.
            callListApiCached().enqueue(new Callback<AllUsers>() {
                @Override
                public void onResponse(Call<AllUsers> call, Response<AllUsers> response) {

                    adapter.removeLoadingFooter();
                    isLoading = false;
                    int catCount = fetchTotalPosts(response);
                    if (catCount == -1) {
                        displayErrorView();
                        isLastPage = true;
                    } else {
                        List<UserDetail> results = new ArrayList<>();
                        results = fetchCategory(response);
                        adapter.addAll(results);
                        // As on the first page: the footer comes back while pages remain, so the
                        // next page removes it, not a real row.
                        adapter.addLoadingFooter();
                        if (catCount < 20) {
                            isLastPage = true;
                            adapter.removeLoadingFooter();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AllUsers> call, Throwable t) {

                    t.printStackTrace();
                    t.printStackTrace();
                    isLoading = false;
                    // Same rollback as the online failure, so the failed page number is used again
                    // on the next scroll.
                    currentPage -= 1;
                    adapter.showRetry(true, fetchErrorMessage(t));
                }
            });

        }
    }


    private void displayErrorView() {
    }


    /**
     * Reads the list from the body; callers reach it only after fetchTotalPosts returned something
     * other than -1, so the body is not null there.
     */
    private List<UserDetail> fetchCategory(Response<AllUsers> response) {
        return response.body().getCategory();
    }

    /**
     * Uses -1 for a missing body and the list size otherwise, so an empty but present list gives
     * 0, not -1.
     */
    private int fetchTotalPosts(Response<AllUsers> response) {
        AllUsers body = response.body();
        if (body == null) {
            return -1;
        } else {
            return body.getCategory().size();
        }
    }

    private String fetchErrorMessage(Throwable throwable) {
        // The same message is returned for every throwable.
        String errorMsg = "Sorry! Couldn't fetch Posts. \n Might be internet is not available. or \n Server Not Responding!! Please try after some time.";
        return errorMsg;
    }

    private void showErrorView(Throwable throwable) {
    }

    public void hideErrorView() {
    }

    public void retryPageLoad() {
    }


}
