/*
 * Shows the app's category grid plus an optional block of dynamic entries, filling the grid first
 * from the local `catitem` table and then from the `getAllCat` response. onCreateView wires the
 * views and Retrofit services, shows the stored rows, then calls loadHomeData. A good response
 * replaces `catItemsList`, is written back to the table by addCat on a background task, and is
 * rebound to the grid. The `catItemsList` and `dynCats` fields are shared between these loads and
 * the tap handlers, which look up the tapped entry by adapter position. With the network
 * connected, the `dynCats` list from the response also sets up the dynamic card.
 */
package com.fenvetra.telugustatusdp.Fragments;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.leo.simplearcloader.SimpleArcLoader;
import com.fenvetra.telugustatusdp.CatPostNew;
import com.fenvetra.telugustatusdp.DashBoard;
import com.fenvetra.telugustatusdp.DataBaseHelper;
import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.adapter.AllCatAdapter;
import com.fenvetra.telugustatusdp.adapter.AllDnyCatAdapter;
import com.fenvetra.telugustatusdp.api.MovieServiceOld;
import com.fenvetra.telugustatusdp.api.RetrofitManager;
import com.fenvetra.telugustatusdp.models.AllCat;
import com.fenvetra.telugustatusdp.models.Category;
import com.fenvetra.telugustatusdp.models.DynCat;
import com.fenvetra.telugustatusdp.utils.UserStatus;
import com.fenvetra.telugustatusdp.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllCategoryNew extends Fragment {
    View homeView;
    View catView;
    RecyclerView rv,rvdny;
    AllCatAdapter adapter;
    AllDnyCatAdapter dnyCatAdapter;
    GridLayoutManager gridLayoutManager;
    Button btnRetry;
    TextView txtError;
    LinearLayout main;
    private RetrofitManager retrofitManager;
    private MovieServiceOld movieService,cachedmovieservice;
    private static final String TAG = "Category";
    SimpleArcLoader progressBar;
    LinearLayout errorLayout;
    /**
     * Holds whatever the grid currently shows, from the database or the last good response. The
     * grid's tap handler indexes into it, so it must be the same list handed to the adapter.
     */
    List<Category> catItemsList = new ArrayList<>();
    /**
     * Filled only by a response on the connected path, and read by setUpDynamicCat and the dynamic
     * tap handler.
     */
    List<DynCat> dynCats = new ArrayList<>();
    /**
     * Reassigned by addCat before the background task starts, and reopened inside that task if it
     * has been closed.
     */
    SQLiteDatabase db;
     DataBaseHelper dataBaseHelper;
    CardView dnycard;
    public AllCategoryNew() {
        // Required empty public constructor
    }


    /**
     * Picks the Retrofit service by connectivity. With no network it asks the service built from
     * getCachedRetrofit, and on that path only the category list is used, so the dynamic card
     * keeps its previous state. A null body counts as an error, and a non-null body goes through
     * addCat.
     */
    private void loadHomeData() {
        hideErrorView();
        if ( !UserStatus.isNetworkConnected(getContext())){
            callListApiCached().enqueue(new Callback<AllCat>() {
                @Override
                public void onResponse(Call<AllCat> call, Response<AllCat> response) {
                    hideErrorView();
                    // fetchTotalPosts returns -1 only for a null body, so fetchCategory below is
                    // reached only with a non-null body.
                    if (fetchTotalPosts(response) == -1 ) {
                        displayErrorView();
                    }else {
                        catItemsList = fetchCategory(response);
                        addCat(catItemsList);
                    }
                }

                @Override
                public void onFailure(Call<AllCat> call, Throwable t) {
                    t.printStackTrace();
                    showErrorView(t);
                }
            });
        }else {
            callListApi().enqueue(new Callback<AllCat>() {
                @Override
                public void onResponse(Call<AllCat> call, Response<AllCat> response) {
                    hideErrorView();
                    if (fetchTotalPosts(response) == -1 ) {
                        displayErrorView();
                    }else {
                        // With at least one entry the card is shown and laid out by
                        // setUpDynamicCat. An empty list hides the card, and setUpDynamicCat is
                        // never called with zero entries.
                        main.setVisibility(View.VISIBLE);
                        dynCats = fetchDnyCategory(response);
                        if (dynCats.size()>0){
                            dnycard.setVisibility(View.VISIBLE);
                        setUpDynamicCat();
                        }else{
                            dnycard.setVisibility(View.GONE);
                        }
                        catItemsList = fetchCategory(response);
                        addCat(catItemsList);
                    }
                }

                @Override
                public void onFailure(Call<AllCat> call, Throwable t) {

                    t.printStackTrace();
                    showErrorView(t);
                }
            });
        }

    }



    private void loadFromDatabasePage(){
        hideErrorView();
        catItemsList = dataBaseHelper.getMainGridItems();
        adapter = new AllCatAdapter(getContext());
        rv.setAdapter(adapter);
        adapter.addAll(catItemsList);
    }
    private void loadFirstCachedPage(){
        hideErrorView();
        catItemsList = dataBaseHelper.getMainGridItems();
        adapter = new AllCatAdapter(getContext());
        rv.setAdapter(adapter);
        adapter.addAll(catItemsList);
    }
    /**
     * Clears `catitem` on the calling thread before the task starts. For each category the task
     * then runs a query by id and either updates or inserts. Because the table was just emptied,
     * the update branch runs only when the same id appears earlier in `catItems`. Once the writes
     * finish, onPostExecute rebinds the grid with a new adapter filled from `catItems`.
     */
    public void addCat(List<Category> catItems){
        try {
            db = dataBaseHelper.getWritableDatabase();
            db.delete("catitem", null, null);
            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    for (int i = 0; i < catItems.size(); i++)  {
                        Category item = catItems.get(i);
                        final String SELECT_COUNT_SQL = "select *  from catitem where cat= "
                                + item.getId();
                        // Reopens the helper's writable database when the handle has been closed
                        // between the delete and this background loop.
                        if (!db.isOpen()){
                            db = dataBaseHelper.getWritableDatabase();
                        }
                        Cursor cursor = db.rawQuery(SELECT_COUNT_SQL, null);
                        if (cursor.moveToFirst()) {
                            ContentValues values = new ContentValues();
                            values.put("name", item.getName());
                            values.put("cat", item.getId());
                            values.put("sort", item.getSort());
                            values.put("image", item.getImage());
                            values.put("shareurl", item.getShareurl());
                            db.update("catitem", values, "cat = " + item.getId(), null);
                        } else {
                            ContentValues values = new ContentValues();
                            values.put("name", item.getName());
                            values.put("cat", item.getId());
                            values.put("image", item.getImage());
                            values.put("sort", item.getSort());
                            values.put("shareurl", item.getShareurl());
                            db.insert("catitem", null, values);
                        }
                        cursor.close();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    adapter = new AllCatAdapter(getContext());
                    rv.setAdapter(adapter);
                    adapter.addAll(catItems);
                }
            };
            task.execute();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        catView = inflater.inflate(R.layout.fragment_allcategory, container, false);
        rv = catView.findViewById(R.id.trend_recycler);
        rvdny = catView.findViewById(R.id.dynamic_recycler);
        dnycard = catView.findViewById(R.id.dynamic_card);
        dataBaseHelper = new DataBaseHelper(getActivity());
        adapter = new AllCatAdapter(getContext());
        dnyCatAdapter = new AllDnyCatAdapter(getContext());
        movieService = new RetrofitManager(getContext()).getRetrofit().create(MovieServiceOld.class);
        cachedmovieservice = new RetrofitManager(getContext()).getCachedRetrofit().create(MovieServiceOld.class);
        progressBar = (SimpleArcLoader) catView.findViewById(R.id.main_progress);
        errorLayout = (LinearLayout) catView.findViewById(R.id.error_layout);
        main = (LinearLayout) catView.findViewById(R.id.mainView);
        btnRetry = (Button) catView.findViewById(R.id.error_btn_retry);
        txtError = (TextView) catView.findViewById(R.id.error_txt_cause);
        // A 3-column vertical staggered grid is what is actually attached to `rv`.
        StaggeredGridLayoutManager gridLayoutManager= new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL);
        new GridLayoutManager(getContext(), 3);
        rv.setLayoutManager(gridLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
        // Shows the stored rows at once. loadHomeData then replaces them when its asynchronous
        // response arrives.
        loadFirstCachedPage();
        loadHomeData();

        rv.addOnItemTouchListener(new AllCatAdapter.RecyclerTouchListener(getContext(),
                rv, new AllCatAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Intent intent = new Intent(getActivity(), CatPostNew.class);
                // The tapped position is an index into `catItemsList`, which matches the adapter's
                // contents because every load fills both from the same list.
                intent.putExtra("cat", catItemsList.get(position).getId());
                DashBoard.adshow=true;
                getActivity().startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        rvdny.addOnItemTouchListener(new AllDnyCatAdapter.RecyclerTouchListener(getContext(),
                rvdny, new AllDnyCatAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // `where` chooses the action. "in" opens the link inside WebActivity, "out" hands
                // it to any app that can view the URI, and a value containing "intent" has
                // "intent=" removed to get a package name, e.g. "intent=a.b" becomes "a.b". Any
                // other value does nothing.
                if (dynCats.get(position).getWhere().equals("in")){
                    Intent intent = new Intent(view.getContext(), WebActivity.class);
                    intent.putExtra("link", dynCats.get(position).getLink());
                    DashBoard.adshow=true;
                    getActivity().startActivity(intent);
                }else if (dynCats.get(position).getWhere().equals("out")){
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(dynCats.get(position).getLink()));
                    DashBoard.adshow=true;
                    getActivity().startActivity(intent);
                }else if (dynCats.get(position).getWhere().contains("intent")){
                    DashBoard.adshow=true;
                    startNewActivity(getContext(), dynCats.get(position).getWhere().replace("intent=",""));
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        return catView;
    }

    /**
     * Chooses the layout from the entry count, checking divisibility by 5, then 3, then 2. For
     * example, 15 entries take the 5-branch, 6 entries take 3 columns, 4 entries take 2 columns,
     * and 7 entries fall to a vertical list.
     */
    public void setUpDynamicCat(){
        dnyCatAdapter = new AllDnyCatAdapter(getContext());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        if (dynCats.size()%5 == 0 ){
            gridLayoutManager= new GridLayoutManager(getContext(), 2);
            // With 2 spans, positions 0, 5, 10 and so on take one column and every other position
            // takes the full width. With 10 entries, items 0 and 5 each sit half-width on their
            // own row, and items 1–4 and 6–9 fill whole rows.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int pos) {
                    return (pos % 5 == 0)
                            ? 1
                            : 2;
                }
            });
        }else if (dynCats.size()%3 == 0 ){
            gridLayoutManager= new GridLayoutManager(getContext(), 3);
        }else if (dynCats.size()%2 == 0 ){
            gridLayoutManager = new GridLayoutManager(getContext(), 2);
        }else{
            linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        }

        // This repeats the branch tests above: only a count not divisible by 5, 3 or 2 gets the
        // linear manager.
        if (dynCats.size() % 5 != 0 && dynCats.size() % 3 != 0 && dynCats.size() % 2 != 0){
            rvdny.setLayoutManager(linearLayoutManager);
        }else  {
            rvdny.setLayoutManager(gridLayoutManager);
        }
        rvdny.setItemAnimator(new DefaultItemAnimator());
        rvdny.setAdapter(dnyCatAdapter);
        dnyCatAdapter.addAll(dynCats);
    }

    public void startNewActivity(Context context, String packageName)
    {

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null)
        {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void displayErrorView() {
    }

    public void hideErrorView() {
    }

    private void showErrorView(Throwable throwable) {
    }

    /**
     * Returns the same fixed text whatever the throwable is.
     */
    private String fetchErrorMessage(Throwable throwable) {
        String errorMsg = "Sorry! Couldn't fetch Posts. \n Might be internet is not available. or " +
                "\n Server Not Responding!! Please try after some time.";
        return errorMsg;
    }

    public void retryPageLoad() {
    }
    /**
     * Uses the service created from getRetrofit, while callListApiCached below uses the one from
     * getCachedRetrofit. Each call returns a fresh Call that the caller enqueues.
     */
    private Call<AllCat> callListApi() {
        return movieService.getAllCat();
    }
    private Call<AllCat> callListApiCached() {
        return cachedmovieservice.getAllCat();
    }

    /**
     * Dereferences the body without a null check, so callers must first see fetchTotalPosts return
     * something other than -1.
     */
    private List<Category> fetchCategory(Response<AllCat> response) {
        AllCat allCategory = response.body();
        return allCategory.getCategory();
    }

    private List<DynCat> fetchDnyCategory(Response<AllCat> response) {
        AllCat allCategory = response.body();
        return allCategory.getDnyCategory();
    }

    /**
     * Returns -1 for a null body, otherwise the category count. An empty but present list gives 0
     * and is not treated as an error.
     */
    private int fetchTotalPosts(Response<AllCat> response) {
        AllCat allCategory = response.body();
        if (allCategory == null) {
            return -1;
        }
        return allCategory.getCategory().size();
    }


}
