/*
 * Shows one status image post passed in as Gson JSON, with its author or category, like and share
 * counts, save, share and like buttons, a report dialog and a horizontal list of related posts.
 * onCreate sets up the banner and interstitial ads, binds views through initView and decodes the
 * post. It then wires the buttons and calls loadHomeData, whose Retrofit callback fills the
 * related list through latestRecycle. Each like, share, save and report first changes the
 * on-screen count, then sends a count update through updateCount. The fields from and other decide
 * where the interstitial leads: from 1 with other 0 goes to DashBoard, while other 1 marks a
 * started share that shows the ad on return.
 */
package com.fenvetra.telugustatusdp;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;

import es.dmoral.toasty.Toasty;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.leo.simplearcloader.SimpleArcLoader;
import com.fenvetra.telugustatusdp.adapter.HomeFestivalAdapter;
import com.fenvetra.telugustatusdp.api.MovieService;
import com.fenvetra.telugustatusdp.api.RetrofitManager;
import com.fenvetra.telugustatusdp.models.StatusReadNew;
import com.fenvetra.telugustatusdp.models.TrendCatStatus;
import com.fenvetra.telugustatusdp.ui.CircleImageView;
import com.fenvetra.telugustatusdp.ui.GlideImageLoader;
import com.fenvetra.telugustatusdp.ui.zoomy.Zoomy;
import com.fenvetra.telugustatusdp.utils.ImageUtil;
import com.fenvetra.telugustatusdp.utils.NewLikeManager;
import com.fenvetra.telugustatusdp.utils.ShareUtil;
import com.fenvetra.telugustatusdp.utils.TimeAgo;
import com.fenvetra.telugustatusdp.utils.UserStatus;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the decoded post in statusRead and changes its counts in place as buttons are pressed;
 * onCreate never reads savedInstanceState, so each creation rebuilds everything from the intent's
 * myjson extra.
 */
public class DetailImageNew extends AppCompatActivity {

    ImageView whatsAnimView;
    ImageView favAnimView;
    ImageView shareAnimView;
    ProgressBar progress_bar_fragement_video;
    CardView trend;
    String postKey;
    StatusReadNew statusRead;
    TextView userName, text_view_progress_fragement_video;
    TextView userStatus;
    TextView postTime, postType;
    String ustatus;
    String catname;
    String catimage;
    TextView postlike, postshare, cattitle, catseemore;
    CircleImageView profileView;
    CircularProgressBar progressBar;
    PhotoView mainImage;
    ImageView animationView;
    Intent intent;
    ImageView report;
    PermissionListener permissionlistener;
    DataBaseHelper dataBaseHelper;
    SimpleArcLoader arcProgressBar;
    RecyclerView recyclerView;
    /**
     * Replaced as a whole by each successful list response; related-item clicks index into it by
     * adapter position, so it must stay the list the adapter was filled from.
     */
    List<StatusReadNew> latastList = new ArrayList<>();
    HomeFestivalAdapter adapterfestival;
    private MovieService movieService;
    /**
     * Built in initView from the cached Retrofit instance; loadHomeData uses it when UserStatus
     * reports no network.
     */
    private MovieService cachedmovieservice;
    private RetrofitManager retrofitManager;
    int id;
    String catshare;
    /**
     * other is 1 once a share has been started and 0 otherwise; onResume, onBackPressed,
     * displayInterstitial and the ad close handler all branch on it.
     */
    int adflag = 0, other = 0;
    /**
     * Being static, one instance is shared by every open DetailImageNew; each onCreate replaces
     * it, so an earlier screen shown again uses the ad and listener set up by the newest one.
     */
    static InterstitialAd interstitial;
    /**
     * Launch source from the from extra; 1 ties back press and ad closing to DashBoard, while
     * related items open new screens with 10.
     */
    int from;
    private boolean maindownloading = false;
    AdRequest adRequest1;
    /**
     * Read when the interstitial closes: 1 reloads the ad and shows the downloaded toast, any
     * other value clears other and reloads.
     */
    int which=2;
    int cat;
    String image;
    FrameLayout relative_layout_progress_fragement_video;
    long timestamp;
    File sharefile=null;

    /**
     * Related-list request: the first argument is the category and the second the post type to
     * list, plus the language from UserStatus.
     */
    private Call<TrendCatStatus> callListApi(int cat, int recentpop) {
        return movieService.getTrendCatStatus(cat, recentpop, UserStatus.getLang(this));
    }

    /**
     * Same request through the cached Retrofit instance, used by loadHomeData only when there is
     * no network.
     */
    private Call<TrendCatStatus> callListApiCached(int cat, int recentpop) {
        return cachedmovieservice.getTrendCatStatus(cat, recentpop, UserStatus.getLang(this));
    }

    /**
     * Callers pass the post id, then a kind code (0 share, 1 like, 2 report), then the new count,
     * whatever the parameter names say.
     */
    private Call<String> callUpdateCount(int cat, int id, int count) {
        return movieService.updateCount(cat, id, count);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Backing out of a screen opened with from 1 and no share pending shows the interstitial;
        // if it is not loaded, displayInterstitial opens DashBoard instead.
        if(from==1&other==0){
            displayInterstitial();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detai_image_new);
        intent = getIntent();
        // Defaults to 0 when the extra is missing.
        from = intent.getIntExtra("from",0);
        FrameLayout adContainerView = findViewById(R.id.adView);
        // The banner view is created in code so its adaptive size can follow the screen width
        // computed by getAdSize.
        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The container is made visible only once an ad has loaded.
                adContainerView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        // Kept in a field so the interstitial can be reloaded with the same request after every
        // close.
        adRequest1 = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing the ad sends a from-1 screen with no pending share to DashBoard; in
                // every other case the ad is reloaded for its next display.
                if(from==1&other==0){
                    adflag=0;
                    other=0;
                    startActivity(new Intent(DetailImageNew.this, DashBoard.class));
                }
                else{
                    if(which==1){
                        interstitial.loadAd(adRequest1);
                        Toasty.success(getApplicationContext(), getResources().getString(R.string.images_downloaded), Toast.LENGTH_SHORT, true).show();
                    }
                    else {
                        other=0;
                        interstitial.loadAd(adRequest1);
                    }
                }
            }
        });
        // Loaded up front so it may be ready by the first save, share or back press;
        // displayInterstitial checks isLoaded before showing.
        interstitial.loadAd(adRequest1);
        // permissionInit must run before any button can call checkPermission, which passes
        // permissionlistener; initView must run before anything below touches views or
        // dataBaseHelper.
        permissionInit();
        initView();
        Gson gson = new Gson();
        Log.e("Data", "" + intent.getStringExtra("myjson"));
        // The myjson extra is required: Gson returns null for a null string, and the next line
        // dereferences statusRead.
        statusRead = gson.fromJson(intent.getStringExtra("myjson"), StatusReadNew.class);
        postlike.setText(statusRead.getLikecount() + " " + getResources().getString(R.string.likestring));
        postshare.setText(statusRead.getSharecount() + " " + getResources().getString(R.string.sharestring));
        try {
            // Category name and image come from the local database; on SQLException they stay null
            // and the exception is recorded in Crashlytics.
            catname = dataBaseHelper.getCatName(statusRead.getCat());
            catimage = dataBaseHelper.getCatImage(statusRead.getCat());
        } catch (SQLException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        // cattitle always gets the database category name, because it is set before catname may be
        // overwritten below.
        cattitle.setText(catname);
        postTime.setVisibility(View.GONE);
        // A non-empty uid marks a post from a user: the header then shows that user's name, image,
        // time ago and status; otherwise it shows the category name and image, with the time ago
        // in the status line.
        if (statusRead.getUid() != null && !statusRead.getUid().isEmpty() && !statusRead.getUid().equals("")) {

            catname = statusRead.getName();
            catimage = statusRead.getImage();
            postTime.setText("" + TimeAgo.getTimeAgo(statusRead.getTime()));
            postTime.setVisibility(View.VISIBLE);
            userStatus.setText("" + statusRead.getUstatus());
        } else {
            userStatus.setText("" + TimeAgo.getTimeAgo(statusRead.getTime()));
        }
        userName.setText(catname);
        try {
            // The share URL is read per category and handed to ShareUtil with each share.
            catshare = dataBaseHelper.getCatShareUrl(statusRead.getCat());
            // Restores the filled heart when NewLikeManager has this post marked as liked.
            if (NewLikeManager.getLike(this, statusRead.getId())) {
                favAnimView.setImageResource(R.drawable.favorite_final);
            }
            // Save button: the share count is raised and sent before the permission check, so a
            // tap that only triggers the permission request still counts. With permission, the
            // rendered image is saved and the interstitial shown; other stays 0 on this path, so
            // on a from-1 screen closing that ad opens DashBoard.
            animationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int sharecount = statusRead.getSharecount() + 1;
                    statusRead.setSharecount(sharecount);
                    postshare.setText(sharecount+" "+getResources().getString(R.string.sharestring));
                    updateCount(statusRead.getId(), 0, sharecount);
                    if (!UserStatus.isStoragePermissionGranted(DetailImageNew.this)) {
                        checkPermission();
                    } else {
                        ShareUtil.saveImage(ImageUtil.getBitmapFromView(mainImage), DetailImageNew.this);
                        displayInterstitial();
                    }
                }
            });

            // Share sheet button: other is set only once permission is granted and the share
            // starts, so onResume shows the interstitial when the user comes back.
            shareAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int sharecount = statusRead.getSharecount() + 1;
                    statusRead.setSharecount(sharecount);
                    postshare.setText(sharecount+" "+getResources().getString(R.string.sharestring));
                    updateCount(statusRead.getId(), 0, sharecount);
                    if (!UserStatus.isStoragePermissionGranted(DetailImageNew.this)) {
                        checkPermission();
                    } else {
                        Bitmap bitmap = ImageUtil.getBitmapFromView(mainImage);
                        other=1;
                        ShareUtil.shareImage(bitmap, DetailImageNew.this, catshare);
                    }
                }
            });
            // Toggles the like, with the stored like state deciding the direction. Example: 5
            // likes and already liked gives 4, the outline icon and a stored false; not liked
            // gives 6, the filled icon and a stored true. Kind code 1 sends the new count.
            favAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (NewLikeManager.getLike(DetailImageNew.this, statusRead.getId())) {
                        int sharecount = statusRead.getLikecount() - 1;
                        statusRead.setLikecount(sharecount);
                        postlike.setText(sharecount+" "+getResources().getString(R.string.likestring));
                        updateCount(statusRead.getId(), 1, sharecount);
                        favAnimView.setImageResource(R.drawable.favnewwhite);
                        statusRead.setFav(0);
                        NewLikeManager.setLike(statusRead.getId(), false, DetailImageNew.this);
                    } else {
                        int sharecount = statusRead.getLikecount() + 1;
                        statusRead.setLikecount(sharecount);
                        postlike.setText(sharecount+" "+getResources().getString(R.string.likestring));
                        updateCount(statusRead.getId(), 1, sharecount);
                        favAnimView.setImageResource(R.drawable.favorite_final);
                        statusRead.setFav(1);
                        NewLikeManager.setLike(statusRead.getId(), true, DetailImageNew.this);
                    }
                }
            });

            // Works like the share sheet button through shareImageWhatsapp, except that other is
            // set before the permission check, so a tap that only asks for permission also marks a
            // pending share for onResume.
            whatsAnimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int sharecount = statusRead.getSharecount() + 1;
                    statusRead.setSharecount(sharecount);
                    other=1;
                    postshare.setText(sharecount+" "+getResources().getString(R.string.sharestring));
                    updateCount(statusRead.getId(), 0, sharecount);
                    if (!UserStatus.isStoragePermissionGranted(DetailImageNew.this)) {
                        checkPermission();
                    } else {
                        Bitmap bitmap = ImageUtil.getBitmapFromView(mainImage);
                        other=1;
                        ShareUtil.shareImageWhatsapp(bitmap, DetailImageNew.this, catshare);
                    }
                }
            });

            // The main image loads at high priority with the placeholder for both loading and
            // error, and the circular progress bar follows the load; Zoomy is then registered on
            // the same view.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .priority(Priority.HIGH);
            new com.fenvetra.telugustatusdp.ui.GlideImageLoader(mainImage,
                    progressBar).
                    load(statusRead.getStatus(), options);
            new Zoomy.Builder(this).target(mainImage).register();
            RequestOptions options1 = new RequestOptions()
                    .placeholder(R.drawable.placeholder)
                    .skipMemoryCache(false)
                    .error(R.drawable.placeholder)
                    .priority(Priority.HIGH);
            // catimage is the category image or, for user posts, the poster's image chosen above.
            GlideImageLoader imageLoader1 = new GlideImageLoader(profileView);
            imageLoader1.loadSimple(catimage, options1);
            // Related posts are requested by this post's category and type.
            loadHomeData(statusRead.getCat(), statusRead.getType());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Report is wired outside the try, so it still works when the block above stops early.
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateReport(statusRead.getId());
            }
        });
    }

    /**
     * Adaptive banner width in dp is the pixel width divided by density, truncated. Example: 1080
     * px at density 2.75 gives 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    /**
     * Binds every view and creates the database helper and both Retrofit services; onCreate calls
     * it before reading any of them.
     */
    public void initView() {
        dataBaseHelper = new DataBaseHelper(this);
        userName = findViewById(R.id.profile_title);
        userStatus = findViewById(R.id.profile_status);
        postlike = findViewById(R.id.post_like);
        postshare = findViewById(R.id.post_share);
        postTime = findViewById(R.id.post_time);
        cattitle = findViewById(R.id.cattitle);
        catseemore = findViewById(R.id.catseemore);
        profileView = findViewById(R.id.user_image);
        progressBar = findViewById(R.id.progressBar);
        mainImage = findViewById(R.id.mainImage);
        animationView = findViewById(R.id.likeView);
        whatsAnimView = findViewById(R.id.shareWhatsView);
        favAnimView = findViewById(R.id.favView);
        shareAnimView = findViewById(R.id.shareView);
        // The likeView id carries the save icon and, in onCreate, the save handler.
        animationView.setImageResource(R.drawable.whitesave);
        recyclerView = findViewById(R.id.cat_recycler);
        movieService = new RetrofitManager(this).getRetrofit().create(MovieService.class);
        cachedmovieservice = new RetrofitManager(this).getCachedRetrofit().create(MovieService.class);
        arcProgressBar = findViewById(R.id.progress_bar);
        trend = findViewById(R.id.trendcard);
        report = findViewById(R.id.card_option_button);
        relative_layout_progress_fragement_video=findViewById(R.id.relative_layout_progress_fragement_video);
        text_view_progress_fragement_video=findViewById(R.id.text_view_progress_fragement_video);
        progress_bar_fragement_video=findViewById(R.id.progress_bar_fragement_video);
    }

    /**
     * -1 signals a null body, such as an error response; otherwise the result count, which may be
     * 0.
     */
    private int fetchTotalPosts(Response<TrendCatStatus> response) {
        TrendCatStatus trend = response.body();
        if (trend == null) return -1;
        return trend.getResults().size();
    }

    /**
     * Only called after fetchTotalPosts returned something other than -1, so the body is not null
     * here.
     */
    private List<StatusReadNew> fetchLatest(Response<TrendCatStatus> response) {
        TrendCatStatus trend = response.body();
        return trend.getResults();

    }

    /**
     * id is the category and cat the post type, as passed by onCreate.
     */
    private void loadHomeData(int id, int cat) {
        Log.d("Loading", "loadFirstPage: ");
        int catnuw = cat;
        // Posts from users request the other type for the related list
        if (statusRead.getUid() != null && !statusRead.getUid().isEmpty() && !statusRead.getUid().equals("")) {
            // Example: a user post of type 1 asks for type 2; a user post of any other type asks
            // for type 1.
            if (cat == 1) {
                catnuw = 2;
            } else {
                catnuw = 1;
            }
        }
        if (UserStatus.isNetworkConnected(DetailImageNew.this)) {
            // The spinner is shown only on the network path; latestRecycle hides it.
            arcProgressBar.setVisibility(View.VISIBLE);
            callListApi(id, catnuw).enqueue(new Callback<TrendCatStatus>() {
                @Override
                public void onResponse(Call<TrendCatStatus> call, Response<TrendCatStatus> response) {
                    int numberofPosts = fetchTotalPosts(response);
                    // A null body leaves the trend card as it is; an empty result still shows the
                    // card with an empty list.
                    if (numberofPosts != -1) {
                        Log.e("Responce", response.toString());
                        latastList = fetchLatest(response);
                        latestRecycle();
                    }
                }

                @Override
                public void onFailure(Call<TrendCatStatus> call, Throwable t) {
                    // Failures are only printed, so the spinner stays visible.
                    t.printStackTrace();
                }
            });

        } else {
            // Offline, the cached service is used and no spinner is shown.
            callListApiCached(id, catnuw).enqueue(new Callback<TrendCatStatus>() {
                @Override
                public void onResponse(Call<TrendCatStatus> call, Response<TrendCatStatus> response) {
                    int numberofPosts = fetchTotalPosts(response);
                    if (numberofPosts != -1) {
                        Log.e("Responce", response.toString());
                        latastList = fetchLatest(response);
                        latestRecycle();
                    }
                }

                @Override
                public void onFailure(Call<TrendCatStatus> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Builds a fresh adapter and layout manager each time, fills them from latastList, then shows
     * the trend card.
     */
    public void latestRecycle() {
            arcProgressBar.setVisibility(View.GONE);
            trend.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            trend.setVisibility(View.VISIBLE);
            trend.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            adapterfestival = new HomeFestivalAdapter(this, true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapterfestival);
            adapterfestival.addAll(latastList);
            // A related-item click turns that post back into JSON and opens a new DetailImageNew
            // with from 10, so back press and ad closing there never lead to DashBoard.
            recyclerView.addOnItemTouchListener(new HomeFestivalAdapter.RecyclerTouchListener(this, recyclerView, new HomeFestivalAdapter.ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    Intent intent = new Intent(DetailImageNew.this, DetailImageNew.class);
                    Gson gson = new Gson();
                    String adjson = gson.toJson(latastList.get(position));
                    intent.putExtra("from", 10);
                    intent.putExtra("myjson", adjson);
                    startActivity(intent);
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));
            // See more opens CatPostNew at index 0 for this post's category.
            catseemore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DetailImageNew.this, CatPostNew.class);
                    intent.putExtra("cat", statusRead.getCat());
                    intent.putExtra("index", 0);
                    startActivity(intent);
                }
            });
    }

    /**
     * Sent only when online: offline updates are dropped, and the caller's on-screen count is not
     * rolled back. The response and any failure are ignored.
     */
    private void updateCount(int cat,int id,int count) {
        Log.e("Update", "loadFirstPage: ");
        if (UserStatus.isNetworkConnected(DetailImageNew.this)) {
            callUpdateCount(cat,id,count).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });

        }
    }
    @Override
    public void onResume(){
        super.onResume();
        // Returning with a share pending shows the interstitial; its close handler or the
        // not-loaded branch of displayInterstitial resets other.
        if(other==1){
            displayInterstitial();
        }
    }

    public void checkPermission() {
        // Asks for both storage permissions; the listener only shows a toast, so the user must tap
        // the button again to finish the action.
        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .check();
    }

    public void displayInterstitial() {
        // If the ad is not loaded, a from-1 screen with no pending share goes straight to
        // DashBoard; otherwise the pending share flag is cleared so onResume does not try again.
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            if(from==1&other==0){
                startActivity(new Intent(DetailImageNew.this, DashBoard.class));
            }
            else {
                other=0;
            }
        }
    }

    public void permissionInit(){
        permissionlistener = new PermissionListener() {

            @Override
            public void onPermissionGranted() {
                Toast.makeText(DetailImageNew.this, "Permission Granted.. Perform task again", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(DetailImageNew.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }
        };
    }
    /**
     * key is the post id. Cancel only dismisses the dialog; okay dismisses it, sends kind code 2
     * with a count of 1 through updateCount and shows the confirmation toast, which also appears
     * when offline and nothing is sent.
     */
    public void updateReport(int key) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.report_dialog);
        final TextView title = dialog.findViewById(R.id.tv_title);
        final LinearLayout cancel = dialog.findViewById(R.id.cancel);
        final LinearLayout okay = dialog.findViewById(R.id.signup_button);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                updateCount(key,2,1);
                Toast.makeText(DetailImageNew.this, "Report is submitted !! We will review and remove post if found violating our policy !!", Toast.LENGTH_LONG).show();
            }
        });

        dialog.show();
    }
}
