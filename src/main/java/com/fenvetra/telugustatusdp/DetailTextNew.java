/*
 * Shows one text status that arrives as a JSON extra, on a randomly chosen tiled pattern and
 * colour, with like and share counters and a horizontal strip of other statuses from the same
 * category. onCreate reads the intent, fills the views, wires the click handlers and then calls
 * loadHomeData. That method uses the cached or the live Retrofit service, depending on
 * connectivity, and on success stores the results in latastList and calls latestRecycle. The share
 * and like handlers change statusRead in place and send the new totals through updateCount. The
 * static adshow flag and DashBoard.intercount decide in onResume when the interstitial is shown.
 */
package com.fenvetra.telugustatusdp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.leo.simplearcloader.SimpleArcLoader;
import com.fenvetra.telugustatusdp.adapter.HomeFestivalAdapter;
import com.fenvetra.telugustatusdp.api.MovieService;
import com.fenvetra.telugustatusdp.api.RetrofitManager;
import com.fenvetra.telugustatusdp.models.StatusReadNew;
import com.fenvetra.telugustatusdp.models.TrendCatStatus;
import com.fenvetra.telugustatusdp.ui.CircleImageView;
import com.fenvetra.telugustatusdp.ui.GlideImageLoader;
import com.fenvetra.telugustatusdp.utils.NewLikeManager;
import com.fenvetra.telugustatusdp.utils.ShareUtil;
import com.fenvetra.telugustatusdp.utils.TimeAgo;
import com.fenvetra.telugustatusdp.utils.UserStatus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Callback;
import retrofit2.Response;

public class DetailTextNew extends AppCompatActivity {

    String postKey;
    /**
     * Holds the "from" extra, 0 when absent; 1 makes onBackPressed reopen DashBoard, and related
     * posts opened from the strip pass 10.
     */
    int from;
    ImageView report;
    TextView status, catseemore, cattitle, userName, userStatus, postTime, postlike, postshare;
    SimpleArcLoader arcProgressBar;
    ImageView animationView;
    FloatingActionButton fab;
    CircleImageView profileView;
    long timestamp;
    DataBaseHelper dataBaseHelper;
    CardView trend;

    Intent intent;
    int id;
    LinearLayout mainview, patterns, colors;
    RecyclerView recyclerView;
    /**
     * Replaced on each successful load; the strip's click handler reads it by adapter position, so
     * it must hold the same items that were added to the adapter.
     */
    List<StatusReadNew> latastList = new ArrayList<>();
    HomeFestivalAdapter adapterfestival;
    StatusReadNew statusRead;
    int cat;
    private MovieService movieService;
    private MovieService cachedmovieservice;
    String image, catimage, catname, ustatus;
    private RetrofitManager retrofitManager;
    /**
     * Static flag set just before this screen launches a share or the custom-status screen;
     * onResume reads it and then always clears it.
     */
    public static boolean adshow = false;
    ImageView shareAnimView;
    ImageView whatsAnimView;
    ImageView favAnimView;
    /**
     * Category share URL from the local database; stays the empty string if the lookup throws.
     */
    String catshare = "";
    /**
     * 15 colour resources; onCreate indexes this with nextInt(15), giving 0 to 14, so the bound
     * must match the array length.
     */
    private Integer[] mThumbIds = {
            R.color.fbutton_color_turquoise, R.color.fbutton_color_pomegranate,
            R.color.fbutton_color_green_sea, R.color.fbutton_color_alizarin,
            R.color.fbutton_color_emerald, R.color.fbutton_color_pumpkin,
            R.color.fbutton_color_nephritis, R.color.fbutton_color_carrot,
            R.color.fbutton_color_peter_river, R.color.fbutton_color_sun_flower,
            R.color.fbutton_color_belize_hole, R.color.fbutton_color_orange,
            R.color.fbutton_color_amethyst, R.color.fbutton_color_wisteria,
            R.color.fbutton_color_wet_asphalt};
    int col, pat;
    /**
     * 11 tile drawables, indexed with nextInt(11), giving 0 to 10; adding entries needs that bound
     * raised too.
     */
    private Integer[] pattrens = {
            R.drawable.balloons, R.drawable.box,
            R.drawable.brush, R.drawable.brush2, R.drawable.cross,
            R.drawable.dust, R.drawable.heartfilter, R.drawable.joke,
            R.drawable.masti, R.drawable.phool, R.drawable.pyaar};

    /**
     * Static and recreated in every onCreate, so the most recently created instance's ad replaces
     * any earlier one.
     */
    static InterstitialAd interstitial;

    /**
     * Live request for statuses of a category and type in the user's chosen language.
     */
    private retrofit2.Call<TrendCatStatus> callListApi(int cat, int type) {
        return movieService.getTrendCatStatus(cat, type,
                UserStatus.getLang(this));
    }

    /**
     * Same request built from the cached Retrofit instance; loadHomeData uses it only when
     * offline.
     */
    private retrofit2.Call<TrendCatStatus> callListApiCached(int cat, int type) {
        return cachedmovieservice.getTrendCatStatus(cat, type,
                UserStatus.getLang(this));
    }

    /**
     * The value argument picks the counter: this class sends 0 for shares, 1 for likes and 2 for
     * reports.
     */
    private retrofit2.Call<String> callUpdateCount(int key, int value, int count) {
        return movieService.updateCount(key, value, count);
    }

    /*
     * Extracts the status list from the retrofit response
     * */
    private List<StatusReadNew> fetchLatest(Response<TrendCatStatus> response) {
        // Called only after fetchTotalPosts returned something other than -1, which guarantees the
        // body is non-null here.
        return response.body().getResults();
    }

    /**
     * Returns -1 when Retrofit gives no body, as with a non-2xx response; an empty result list
     * gives 0, which callers still treat as success and show an empty strip.
     */
    private int fetchTotalPosts(Response<TrendCatStatus> response) {
        int cnt = -1;
        TrendCatStatus trend = response.body();
        if (trend != null) {
            cnt = trend.getResults().size();
        }
        return cnt;
    }

    private com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp for the adaptive banner, e.g. 1080 px at density 2.625 gives
        // 411.4, truncated to 411.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size for the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Only checks that some network is active, not that it actually reaches the server.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Draws v, at its current layout, into a new ARGB_8888 bitmap (4 bytes per pixel) of the given
     * size; width and height must both be positive or createBitmap throws.
     */
    public static Bitmap loadBitmapFromView(View v, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    private void loadHomeData(int cat, int type) {
        // Posts with a user id ask for the other type: 1 becomes 2, and 2 or any other value
        // becomes 1; the strip therefore shows items of a different type than this post.
        if (statusRead.getUid() != null && !statusRead.getUid().isEmpty() && !statusRead.getUid().equals("")) {
            if (type == 1) type = 2;
            else type = 1;
        }
        // The offline path shows no spinner, and a failure or empty body leaves the strip hidden
        // with no message.
        if (!UserStatus.isNetworkConnected(this)) {
            callListApiCached(cat, type).enqueue(new Callback<TrendCatStatus>() {
                @Override
                public void onResponse(retrofit2.Call<TrendCatStatus> call, Response<TrendCatStatus> response) {
                    int photos = fetchTotalPosts(response);
                    if (photos != -1) {
                        latastList = fetchLatest(response);
                        latestRecycle();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<TrendCatStatus> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } else {
            // The spinner is hidden again in latestRecycle on success, or here on a null body or a
            // failure.
            arcProgressBar.setVisibility(View.VISIBLE);
            callListApi(cat, type).enqueue(new Callback<TrendCatStatus>() {
                @Override
                public void onResponse(retrofit2.Call<TrendCatStatus> call, Response<TrendCatStatus> response) {
                    int photos = fetchTotalPosts(response);
                    if (photos != -1) {
                        latastList = fetchLatest(response);
                        latestRecycle();
                    } else {
                        arcProgressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<TrendCatStatus> call, Throwable t) {
                    t.printStackTrace();
                    arcProgressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Fire-and-forget: the response is ignored, and while offline nothing is sent, so the change
     * is only seen locally on this screen.
     */
    private void updateCount(int key, int value, int count) {
        if (UserStatus.isNetworkConnected(this)) {
            callUpdateCount(key, value, count).enqueue(new Callback<String>() {
                @Override
                public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                }

                @Override
                public void onFailure(retrofit2.Call<String> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Must run after setContentView, because every lookup here searches the inflated layout, and
     * before loadHomeData, which needs both services and the spinner.
     */
    public void initView() {
        dataBaseHelper = new DataBaseHelper(this);
        userName = (TextView) findViewById(R.id.profile_title);
        userStatus = (TextView) findViewById(R.id.profile_status);
        postlike = (TextView) findViewById(R.id.post_like);
        postshare = (TextView) findViewById(R.id.post_share);
        postTime = (TextView) findViewById(R.id.post_time);
        cattitle = (TextView) findViewById(R.id.cattitle);
        catseemore = (TextView) findViewById(R.id.catseemore);
        profileView = (CircleImageView) findViewById(R.id.user_image);
        status = (TextView) findViewById(R.id.posttext);
        mainview = (LinearLayout) findViewById(R.id.mainview);
        patterns = (LinearLayout) findViewById(R.id.in);
        colors = (LinearLayout) findViewById(R.id.up);
        animationView = (ImageView) findViewById(R.id.likeView);
        whatsAnimView = (ImageView) findViewById(R.id.shareWhatsView);
        shareAnimView = (ImageView) findViewById(R.id.shareView);
        favAnimView = (ImageView) findViewById(R.id.favView);
        recyclerView = (RecyclerView) findViewById(R.id.cat_recycler);
        fab = (FloatingActionButton) findViewById(R.id.shareasimage);
        movieService = new RetrofitManager(this).getRetrofit()
                .create(MovieService.class);
        cachedmovieservice = new RetrofitManager(this).getCachedRetrofit()
                .create(MovieService.class);
        arcProgressBar = (SimpleArcLoader) findViewById(R.id.progress_bar);
        trend = (CardView) findViewById(R.id.trendcard);
        report = (ImageView) findViewById(R.id.card_option_button);
    }

    /**
     * Builds a fresh adapter around the current latastList, shows the trend card and wires the
     * strip and "see more" clicks.
     */
    public void latestRecycle() {
        arcProgressBar.setVisibility(View.GONE);
        // Descendant focus is blocked while the card becomes visible and then set to
        // FOCUS_AFTER_DESCENDANTS, so no child can take focus at the moment the card appears.
        trend.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        trend.setVisibility(View.VISIBLE);
        trend.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        adapterfestival = new HomeFestivalAdapter(this, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setAdapter(adapterfestival);
        adapterfestival.addAll(latastList);
        // A tap opens another DetailTextNew with that status as JSON and from set to 10, so its
        // back press does not reopen DashBoard.
        recyclerView.addOnItemTouchListener(new HomeFestivalAdapter.RecyclerTouchListener(this, recyclerView, new HomeFestivalAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent in = new Intent(DetailTextNew.this, DetailTextNew.class);
                String myJson = new Gson().toJson(latastList.get(position));
                in.putExtra("from", 10);
                in.putExtra("myjson", myJson);
                startActivity(in);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // Opens the full category list for this post's category, passing a fixed index of 4.
        catseemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(DetailTextNew.this, CatPostNew.class);
                in.putExtra("cat", statusRead.getCat());
                in.putExtra("index", 4);
                startActivity(in);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The activity is finished first; for from == 1 DashBoard is then started with its own
        // adshow flag set.
        super.onBackPressed();
        if (from == 1) {
            DashBoard.adshow = true;
            startActivity(new Intent(this, DashBoard.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_text_new);
        intent = getIntent();
        initView();
        final FrameLayout adContainerView = findViewById(R.id.adView);

        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.addView(adView);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        adView.setAdSize(getAdSize());
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainerView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });

        // Loading starts here so the ad may be ready by the time onResume runs after a share.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
        Random rand = new Random();
        // col falls in 0..14 and pat in 0..10, matching the two array lengths.
        col = rand.nextInt(15) + 0;
        pat = rand.nextInt(11) + 0;
        BitmapDrawable bitmap = new BitmapDrawable(BitmapFactory.decodeResource(getResources(),
                pattrens[pat]));
        // REPEAT on both axes tiles the pattern over the whole layout instead of stretching one
        // copy.
        bitmap.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        patterns.setBackgroundDrawable(bitmap);
        colors.setBackgroundColor(ContextCompat.getColor(this, mThumbIds[col]));
        com.google.android.gms.ads.AdRequest adRequestInter = new com.google.android.gms.ads.AdRequest.Builder().build();
        interstitial.loadAd(adRequestInter);
        from = intent.getIntExtra("from", 0);

        String catjson = intent.getStringExtra("myjson");
        Gson gson = new Gson();
        // The "myjson" extra is required: Gson returns null for a null string, and every following
        // line dereferences statusRead.
        statusRead = gson.fromJson(catjson, StatusReadNew.class);
        postlike.setText(statusRead.getLikecount() + " " + getResources().getString(R.string.likestring));
        postshare.setText(statusRead.getSharecount() + " " + getResources().getString(R.string.sharestring));
        try {
            // Category name and image default to the local database values; both stay null if the
            // lookup throws.
            catname = dataBaseHelper.getCatName(statusRead.getCat());
            catimage = dataBaseHelper.getCatImage(statusRead.getCat());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        cattitle.setText(catname);
        postTime.setVisibility(View.GONE);
        // For user posts the poster's name, image, relative time and status line replace the
        // category values; otherwise the relative time goes in the status line and postTime stays
        // hidden.
        if (statusRead.getUid() != null && !statusRead.getUid().isEmpty() && !statusRead.getUid().equals("")) {
            catname = statusRead.getName();
            catimage = statusRead.getImage();
            postTime.setText("" + TimeAgo.getTimeAgo(statusRead.getTime()));
            postTime.setVisibility(View.VISIBLE);
            userStatus.setText("" + statusRead.getUstatus());
        } else userStatus.setText("" + TimeAgo.getTimeAgo(statusRead.getTime()));
        userName.setText(catname);
        status.setText(statusRead.getStatus());
        status.setMovementMethod(new ScrollingMovementMethod());
        // The initial heart state comes from the like flag stored locally through NewLikeManager,
        // not from the JSON.
        if (NewLikeManager.getLike(this, statusRead.getId())) {
            favAnimView.setImageResource(R.drawable.favorite_final);
        }
        try {
            catshare = dataBaseHelper.getCatShareUrl(statusRead.getCat());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intnt = new Intent(DetailTextNew.this, CustomStatus.class);
                intnt.putExtra("status", statusRead.getStatus());
                intnt.putExtra("shareurl", catshare);
                adshow = true;
                startActivity(intnt);
            }
        });
        // Copies the text and swaps the icon only; no counter changes and nothing is sent.
        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animationView.setImageResource(R.drawable.whitesave);
                ShareUtil.copyText(statusRead.getStatus(), DetailTextNew.this, catshare);

            }
        });
        shareAnimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the new total, not a delta: a share count of 12 becomes 13 on screen and
                // 13 is sent with value 0; adshow is set so the interstitial may show on return.
                int count = statusRead.getSharecount() + 1;
                statusRead.setSharecount(count);
                postshare.setText(count + " " + getResources().getString(R.string.sharestring));
                updateCount(statusRead.getId(), 0, count);
                adshow = true;
                ShareUtil.shareText(statusRead.getStatus(), DetailTextNew.this, catshare);


            }
        });
        whatsAnimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same counting as the generic share button, but it shares through the WhatsApp
                // path of ShareUtil.
                int count = statusRead.getSharecount() + 1;
                statusRead.setSharecount(count);
                postshare.setText(count + " " + getResources().getString(R.string.sharestring));
                updateCount(statusRead.getId(), 0, count);
                adshow = true;
                ShareUtil.shareTextWhatsapp(statusRead.getStatus(), DetailTextNew.this, catshare);


            }
        });
        favAnimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored like flag decides the direction: if it is set, 5 likes become 4, the
                // outline icon returns, the flag is cleared and 4 is sent with value 1.
                if (NewLikeManager.getLike(DetailTextNew.this, statusRead.getId())) {
                    int count = statusRead.getLikecount() - 1;
                    statusRead.setLikecount(count);
                    postlike.setText(count + " " + getResources().getString(R.string.likestring));
                    updateCount(statusRead.getId(), 1, count);
                    favAnimView.setImageResource(R.drawable.favnewwhite);
                    statusRead.setFav(0);
                    NewLikeManager.setLike(statusRead.getId(), false, DetailTextNew.this);

                } else {
                    // If it is not set, 5 likes become 6, the filled icon is shown and the flag is
                    // stored, so the next tap reverses it.
                    int count = statusRead.getLikecount() + 1;
                    statusRead.setLikecount(count);
                    postlike.setText(count + " " + getResources().getString(R.string.likestring));
                    updateCount(statusRead.getId(), 1, count);
                    favAnimView.setImageResource(R.drawable.favorite_final);
                    statusRead.setFav(1);
                    NewLikeManager.setLike(statusRead.getId(), true, DetailTextNew.this);

                }
            }
        });
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.placeholder)
                .skipMemoryCache(false)
                .error(R.drawable.placeholder)
                .priority(Priority.HIGH);
        // catimage is either the category image or the poster's image, depending on the branch
        // chosen above.
        new GlideImageLoader(profileView).loadSimple(catimage, options);
        // Runs only after statusRead is set, because loadHomeData reads its uid to choose the
        // type.
        loadHomeData(statusRead.getCat(), statusRead.getType());
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateReport(statusRead.getId());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The interstitial shows only when a share or custom-status action set adshow and the
        // shared counter stands at 1.
        if (adshow && DashBoard.intercount == 1) {
            displayInterstitial();
            adshow = false;
        }
        // The counter runs 0 to 5 and wraps: after an ad at 1 it goes to 2, and only the sixth
        // resume after that sees 1 again.
        DashBoard.intercount = DashBoard.intercount + 1;
        if (DashBoard.intercount == 6) {
            DashBoard.intercount = 0;
        }
        // Cleared on every resume, so only an action taken just before this resume can trigger the
        // ad.
        adshow = false;
    }

    /**
     * Shows a confirm dialog; cancel just dismisses it, while confirm dismisses it and sends the
     * report.
     */
    public void updateReport(final int key) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.report_dialog);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        LinearLayout cancelBt = dialog.findViewById(R.id.cancel);
        LinearLayout signup = dialog.findViewById(R.id.signup_button);
        cancelBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        signup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A report is sent as value 2 with a count of 1 for the post id; like other
                // counter calls it is skipped while offline, although the toast is still shown.
                updateCount(key, 2, 1);
                Toast.makeText(DetailTextNew.this, "Report is submitted !! We will review and remove post if found violating our policy !!", Toast.LENGTH_LONG).show();
            }
        });
        dialog.show();
    }

    public void displayInterstitial() {
        // If the ad has not finished loading, nothing is shown and no retry is made.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
