/*
 * Feeds a RecyclerView grid of status posts that mixes text, image and video rows with native ad
 * cards and a loading footer. getItemViewType maps each StatusReadNew's type and content to a view
 * type, and onCreateViewHolder inflates the matching holder. onBindViewHolder fills that holder
 * using category data from DataBaseHelper, and a tap opens a detail or video screen with the item
 * passed as JSON. The owner fills the list through add, addAll and the footer methods, which
 * notify the adapter of each position changed. The constructor also starts loading a shared
 * interstitial that displayInterstitial shows once it is ready.
 */
package com.fenvetra.telugustatusdp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.gson.Gson;
import com.leo.simplearcloader.SimpleArcLoader;
import com.fenvetra.telugustatusdp.DashBoard;
import com.fenvetra.telugustatusdp.DataBaseHelper;
import com.fenvetra.telugustatusdp.DetailImageNew;
import com.fenvetra.telugustatusdp.DetailTextNew;
import com.fenvetra.telugustatusdp.MyApplication;
import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.VideoActivity;
import com.fenvetra.telugustatusdp.api.MovieServiceOld;
import com.fenvetra.telugustatusdp.api.RetrofitManager;
import com.fenvetra.telugustatusdp.models.StatusReadNew;
import com.fenvetra.telugustatusdp.ui.GlideImageLoader;
import com.fenvetra.telugustatusdp.utils.PaginationAdapterCallback;
import com.fenvetra.telugustatusdp.utils.UserStatus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class AllAdapterStatusDPGrid extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String BASE_URL_IMG = "https://image.tmdb.org/t/p/w150";
    private static final String WHATSAPP_ID = "com.whatsapp";
    private static final String FACEBOOK_ID = "com.facebook.katana";
    private static final String INSTAGRAM_ID = "com.instagram.android";
    private static final String HIKE_ID = "com.bsb.hike";
    private static final String SNAPSHAT_ID = "in.mohalla.sharechat";
    private static final String TWITTER_ID = "com.twitter.android";
    private static final String DOWNLOAD_ID = "com.android.download";
    private static final String MESSENGER_ID = "com.facebook.orca";
    private static final String SHARE_ID = "com.android.all";
    /**
     * Five view-type ids share one space: ITEM 0, LOADING 1, ITEMIMAGE 2, ITEMVIDEO 3 and NATIVEAD
     * 4. The switches in onCreateViewHolder and onBindViewHolder rely on them being distinct.
     */
    public final int NATIVEAD = 4;
    /**
     * Static, so every adapter instance shares one interstitial; constructing another adapter
     * replaces it and starts a fresh load.
     */
    static InterstitialAd interstitial;
    boolean all;
    /**
     * Opened per adapter and queried for the category name, image and share URL on every bind.
     */
    DataBaseHelper dataBaseHelper;
    private static final int ITEM = 0;
    private static final int ITEMVIDEO = 3;
    private Context context;
    private List<StatusReadNew> postResults;
    private static final int ITEMIMAGE = 2;
    private static final int LOADING = 1;
    private boolean isLoadingAdded = false;
    private boolean retryPageLoad = false;
    private String errorMsg;
    private PaginationAdapterCallback mCallback;
    /**
     * Fifteen background colors for text rows. onBindViewHolder picks an index with nextInt(15),
     * so the range 0 to 14 must match this length.
     */
    private Integer mThumbIds[] = {
            R.color.fbutton_color_turquoise, R.color.fbutton_color_pomegranate, R.color.fbutton_color_green_sea,
            R.color.fbutton_color_alizarin, R.color.fbutton_color_emerald, R.color.fbutton_color_pumpkin,
            R.color.fbutton_color_nephritis, R.color.fbutton_color_carrot, R.color.fbutton_color_peter_river,
            R.color.fbutton_color_sun_flower, R.color.fbutton_color_belize_hole, R.color.fbutton_color_orange,
            R.color.fbutton_color_amethyst, R.color.fbutton_color_wisteria, R.color.fbutton_color_wet_asphalt
    };

    /**
     * Eleven tiled pattern drawables, indexed by nextInt(11) in onBindViewHolder; adding or
     * removing entries means changing that bound too.
     */
    private Integer pattrens[] = {
            R.drawable.balloons, R.drawable.box, R.drawable.brush, R.drawable.brush2, R.drawable.cross,
            R.drawable.dust, R.drawable.heartfilter, R.drawable.joke, R.drawable.masti, R.drawable.phool, R.drawable.pyaar
    };
    private MovieServiceOld movieService, cachedmovieservice;


    private RetrofitManager retrofitManager;
    /**
     * Column setting passed in by the owner; the image and video grid layouts are inflated only
     * when it is 2.
     */
    int lines;
    HttpProxyCacheServer proxy;

    /**
     * Starts with an empty list that add and addAll fill, and cached_image becomes the service
     * used for count updates. The interstitial request is issued here so it can be ready before
     * displayInterstitial is called.
     */
    public AllAdapterStatusDPGrid(Context context, boolean all, MovieServiceOld cached_image, int lines) {
        this.context = context;
        this.all = all;
        this.lines = lines;

        this.postResults = new ArrayList<>();
        movieService = cached_image;
        dataBaseHelper = new DataBaseHelper(context);

        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getResources().getString(R.string.inter_ad));
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);


        proxy = MyApplication.getProxy(context);

    }

    /**
     * Only builds the request; updateCount is what enqueues it.
     */
    private Call<String> callUpdateCount(int text, int like, int share) {
        return movieService.updateCount(text, like, share);
    }

    /**
     * Requests a fresh native ad each time it is called, and the card and ad view are made visible
     * and filled only when an ad arrives. If the load fails, the error is only logged and the
     * views keep whatever visibility the layout gave them. The asset views it fills must already
     * be registered on adView, which AdHolder's constructor does.
     */
    private void populateNativeAdView(UnifiedNativeAdView adView, CardView adCard) {
        String adUnitId = context.getResources().getString(R.string.native_ad);
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                adCard.setVisibility(View.VISIBLE);
                adView.setVisibility(View.VISIBLE);


                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                // Each optional asset follows the same rule: a null value hides its view with
                // INVISIBLE, which keeps its space so the layout doesn't shift; otherwise the
                // value is set and the view is shown.
                NativeAd.Image icon = nativeAd.getIcon();

                if (icon == null) {
                    adView.getIconView().setVisibility(View.INVISIBLE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                }

                if (nativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                }

                if (nativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView())
                            .setRating(nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }

                // Called after every asset is filled, so the ad is attached to the view with its
                // final content.
                adView.setNativeAd(nativeAd);
            }
        });


        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("DashBoard", "The previous native ad failed to load. Attempting to load another.");
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The call is enqueued only when UserStatus reports a connection. Both the response and any
     * failure are ignored, so a lost update is not retried.
     */
    private void updateCount(int text, int like, int share) {

        Log.e("Update", "loadFirstPage: ");
        if (UserStatus.isNetworkConnected(context)) {

            callUpdateCount(text, like, share).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }
    }


    public List<StatusReadNew> getPostResults() {
        return postResults;
    }

    /**
     * Swaps in the caller's list as is and sends no notification, so the caller must refresh the
     * view; later add and remove calls change that same list.
     */
    public void setPostResults(List<StatusReadNew> postResults) {
        this.postResults = postResults;
    }

    /**
     * Checks run in order and the first match wins. Type 2 with a status is a text row, type 1
     * with a status an image row, type 3 with a video a video row, and type 4 an ad. Anything
     * else, such as a type 1 item whose status is null, gets the loading row.
     */
    @Override
    public int getItemViewType(int position) {
        if (postResults.get(position).getType() == 2 && postResults.get(position).getStatus() != null) {
            return ITEM;
        } else if (postResults.get(position).getType() == 1 && postResults.get(position).getStatus() != null) {
            return ITEMIMAGE;
        } else if (postResults.get(position).getType() == 3 && postResults.get(position).getVideo() != null) {
            return ITEMVIDEO;
        } else if (postResults.get(position).getType() == 4) {
            return NATIVEAD;
        } else if (postResults.get(position).getStatus() != null && postResults.get(position).getStatus().isEmpty()) {
            return LOADING;
        }
        return LOADING;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return postResults == null ? 0 : postResults.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Each case pairs a view type from getItemViewType with its layout and holder class.
        switch (viewType) {
            case ITEM:
                View viewText = inflater.inflate(R.layout.item_grid_status, parent, false);
                viewHolder = new TextFeed(viewText);
                break;

            // Video and image rows use the grid layouts, which are inflated only when lines is 2.
            case ITEMVIDEO:
                View viewVideo = null;
                if (lines == 2) {
                    viewVideo = inflater.inflate(R.layout.item_grid_video, parent, false);
                }
                viewHolder = new VideoFeed(viewVideo);
                break;

            case ITEMIMAGE:
                View viewImage = null;
                if (lines == 2) {
                    viewImage = inflater.inflate(R.layout.item_grid_dp, parent, false);
                }
                viewHolder = new ImageFeed(viewImage);
                break;

            case LOADING:
                View viewLoading = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(viewLoading);
                break;

            case NATIVEAD:
                View viewAd = inflater.inflate(R.layout.ad_unified, parent, false);
                viewHolder = new AdHolder(viewAd);
                break;
        }

        return viewHolder;
    }

    /**
     * Switches on getItemViewType again rather than on the holder class, so the row type and the
     * holder both come from the same item. The loading footer has no case here and stays as
     * inflated. The category lookups run before the switch, so an SQLException from them leaves
     * the row unbound and is only printed.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final StatusReadNew result = postResults.get(position);

        // A new Random on each bind means a text row can get a different color and pattern each
        // time it scrolls back into view. nextInt(15) gives 0 to 14 and nextInt(11) gives 0 to 10,
        // one index per entry in mThumbIds and pattrens.
        Random r = new Random();
        int color_ = r.nextInt(15 - 0) + 0;
        int pattern = r.nextInt(11 - 0) + 0;

        try {
            // Looked up by the item's category id for every row type, ad rows included.
            final String catname = dataBaseHelper.getCatName(result.getCat());
            String catimage = dataBaseHelper.getCatImage(result.getCat());
            String url = dataBaseHelper.getCatShareUrl(result.getCat());
            switch (getItemViewType(position)) {
                case ITEM:

                    final TextFeed textFeed = (TextFeed) holder;

                    // The chosen pattern is decoded and tiled in both directions so a small
                    // drawable fills the whole pattern layout, and the color layout gets the
                    // random color.
                    Drawable pattern_background = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), pattrens[pattern]));
                    ((BitmapDrawable) pattern_background).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    textFeed.patterns.setBackgroundDrawable(pattern_background);
                    textFeed.colors.setBackgroundColor(ContextCompat.getColor(context, mThumbIds[color_]));

                    textFeed.status.setText(result.getStatus());
                    textFeed.catname.setText(catname);
                    // String concatenation runs left to right, so if both counts are numbers they
                    // are added first: a share count of 3 and a like count of 4 give "7
                    // Downloads".
                    String download = result.getSharecount() + result.getLikecount() + " Downloads";
                    textFeed.downloads.setText(download);
                    // Deferred with post because getLineCount is only meaningful after the
                    // TextView has been laid out. Text longer than five lines is then cut to five
                    // with an ellipsis.
                    textFeed.status.post(new Runnable() {
                        public void run() {
                            if (textFeed.status.getLineCount() > 5) {
                                textFeed.status.setLines(5);
                                textFeed.status.setEllipsize(TextUtils.TruncateAt.END);
                            }
                        }
                    });

                    // The item is serialized with Gson and passed as the myjson extra, with from
                    // set to 10, and DashBoard.adshow is set to true before the detail screen
                    // starts. The card listener below does the same, so tapping the text or the
                    // card behaves alike.
                    textFeed.status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, DetailTextNew.class);
                            Gson gson = new Gson();
                            // The item the row was bound to, wherever the row has moved since.
                            String myJson = gson.toJson(result);
                            intent.putExtra("from", 10);
                            intent.putExtra("myjson", myJson);
                            DashBoard.adshow = true;
                            context.startActivity(intent);
                        }
                    });

                    textFeed.mainClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, DetailTextNew.class);
                            Gson gson = new Gson();
                            String myJson = gson.toJson(result);
                            intent.putExtra("from", 10);
                            intent.putExtra("myjson", myJson);
                            DashBoard.adshow = true;
                            context.startActivity(intent);
                        }
                    });


                    break;

                case ITEMIMAGE:

                    final ImageFeed imageFeed = (ImageFeed) holder;

                    imageFeed.catname.setText(catname);
                    String download_ = result.getSharecount() + result.getLikecount() + " Downloads";
                    imageFeed.downloads.setText(download_);

                    // Set first so a recycled holder doesn't show the previous row's image while
                    // the new one loads.
                    imageFeed.mainImage.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder));
                    // The same placeholder covers both loading and failure, and HIGH priority asks
                    // Glide to favor these requests.
                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .priority(Priority.HIGH);

                    // For image rows the status field is passed as the image source;
                    // GlideImageLoader also drives the row's circular progress bar.
                    GlideImageLoader imageLoader = new GlideImageLoader(imageFeed.mainImage, imageFeed.mProgress);
                    imageLoader.loadSimpleProgress(result.getStatus(), requestOptions);

                    imageFeed.mainImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, DetailImageNew.class);
                            Gson gson = new Gson();
                            String myJson = gson.toJson(result);
                            intent.putExtra("from", 10);
                            intent.putExtra("myjson", myJson);
                            DashBoard.adshow = true;
                            context.startActivity(intent);
                        }
                    });
                    break;

                case ITEMVIDEO:

                    final VideoFeed videoFeed = (VideoFeed) holder;

                    videoFeed.catname.setText(catname);
                    String download__ = result.getSharecount() + result.getLikecount() + " Downloads";
                    videoFeed.downloads.setText(download__);
                    videoFeed.mainImage.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder));
                    // The thumbnail and the play button both open VideoActivity with the item as
                    // JSON under the video extra; here adshow is set after the activity is
                    // started.
                    videoFeed.mainImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Gson gson = new Gson();
                            Intent intent = new Intent(context, VideoActivity.class);
                            intent.putExtra("video", gson.toJson(result));
                            context.startActivity(intent);
                            DashBoard.adshow = true;
                        }
                    });

                    RequestOptions requestOptions_ = new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .priority(Priority.HIGH);

                    GlideImageLoader imageLoader_ = new GlideImageLoader(videoFeed.mainImage, videoFeed.mProgress);
                    // Video rows load their thumbnail from getVimage, not from the video itself.
                    imageLoader_.loadSimpleProgress(result.getVimage(), requestOptions_);


                    videoFeed.play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Gson gson = new Gson();
                            Intent intent = new Intent(context, VideoActivity.class);
                            intent.putExtra("video", gson.toJson(result));
                            context.startActivity(intent);
                            DashBoard.adshow = true;
                        }
                    });

                    break;

                case NATIVEAD:

                    final AdHolder adHolder = (AdHolder) holder;
                    // Each bind asks for a new ad rather than reusing the one this holder already
                    // showed.
                    populateNativeAdView(adHolder.getAdView(), adHolder.adcard);

                    break;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the interstitial only once it has finished loading; otherwise nothing happens.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Appends and notifies only the new last position, so existing rows are not rebound.
     */
    public void add(StatusReadNew srn) {
        postResults.add(srn);
        notifyItemInserted(postResults.size() - 1);
    }

    /**
     * Inserts one item at a time, so a batch of n items sends n separate insert notifications.
     */
    public void addAll(List<StatusReadNew> moveResults) {

        for (StatusReadNew result : moveResults) {
            add(result);
        }
    }


    /**
     * Marks the footer as present and appends an empty StatusReadNew, which getItemViewType maps
     * to the loading row as long as it matches none of the typed cases.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new StatusReadNew());
    }

    /**
     * Assumes the footer is the last item and removes whatever sits at the end. On an empty list
     * get(-1) throws, and a null last entry is left in place.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = postResults.size() - 1;
        StatusReadNew result = getItem(position);

        if (result != null) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }


    /**
     * Removes by index and then also calls notifyDataSetChanged, which rebinds every visible row,
     * so random colors and ads are picked again.
     */
    public void removeVideo(int position) {
        postResults.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }


    /**
     * Finds the first item equal to r through indexOf; if none matches, nothing changes.
     */
    public void remove(StatusReadNew r) {
        int position = postResults.indexOf(r);
        if (position > -1) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Removes from the front one item at a time, sending one removal notification per item.
     * Because indexOf returns the first match, getItem(0) always resolves to index 0.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Stores the flag and refreshes the last row, which is expected to be the footer; a null
     * message keeps the previous one.
     */
    public void showRetry(boolean show, @Nullable String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    /**
     * Stores the flag and message exactly as showRetry does.
     */
    public void showEnd(boolean show, @Nullable String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }

    public StatusReadNew getItem(int position) {
        return postResults.get(position);
    }

    /**
     * Footer holder: tapping the retry button or the error area clears the retry state through
     * showRetry(false, null) and then calls retryPageLoad.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageButton mRetryBtn;
        private TextView mErrorTxt;
        private LinearLayout mErrorLayout;
        private SimpleArcLoader mProgressBar;

        public LoadingVH(View itemView) {
            super(itemView);

            mProgressBar = (SimpleArcLoader) itemView.findViewById(R.id.loadmore_progress);
            mRetryBtn = (ImageButton) itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = (TextView) itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = (LinearLayout) itemView.findViewById(R.id.loadmore_errorlayout);

            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:

                    showRetry(false, null);
                    retryPageLoad();

                    break;
            }
        }


        void retryPageLoad() {

        }
    }

    /**
     * Image row views, looked up once by id when the holder is created so binding doesn't search
     * the view tree again.
     */
    protected class ImageFeed extends RecyclerView.ViewHolder {
        private ImageView mainImage;
        private CircularProgressBar mProgress;
        private TextView catname;
        private TextView downloads;

        public ImageFeed(View itemView) {
            super(itemView);

            catname = (TextView) itemView.findViewById(R.id.cat_name);
            downloads = (TextView) itemView.findViewById(R.id.downloads);
            mainImage = (ImageView) itemView.findViewById(R.id.image);
            mProgress = (CircularProgressBar) itemView.findViewById(R.id.movie_progress);
        }
    }

    /**
     * The image row's views plus the play button, which gets the same click action as the
     * thumbnail.
     */
    protected class VideoFeed extends RecyclerView.ViewHolder {
        private ImageView mainImage;
        private ImageView play;
        private CircularProgressBar mProgress;
        private TextView catname;
        private TextView downloads;

        public VideoFeed(View itemView) {
            super(itemView);

            catname = (TextView) itemView.findViewById(R.id.cat_name);
            downloads = (TextView) itemView.findViewById(R.id.downloads);
            mainImage = (ImageView) itemView.findViewById(R.id.image);
            play = (ImageView) itemView.findViewById(R.id.play);
            mProgress = (CircularProgressBar) itemView.findViewById(R.id.movie_progress);
        }
    }

    /**
     * Text row views: patterns and colors take the random tiled pattern and background color set
     * in onBindViewHolder, and mainClick is the card that opens the detail screen.
     */
    protected class TextFeed extends RecyclerView.ViewHolder {
        private TextView catname;
        private TextView status;
        private TextView downloads;
        private CardView mainClick;
        private LinearLayout patterns;
        private FrameLayout colors;

        public TextFeed(View itemView) {
            super(itemView);

            catname = (TextView) itemView.findViewById(R.id.cat_name);
            downloads = (TextView) itemView.findViewById(R.id.downloads);
            status = (TextView) itemView.findViewById(R.id.full_text);
            patterns = (LinearLayout) itemView.findViewById(R.id.pattern);
            colors = (FrameLayout) itemView.findViewById(R.id.colors);
            mainClick = (CardView) itemView.findViewById(R.id.mainClick);
        }
    }

    /**
     * Registers each asset view with the UnifiedNativeAdView once per holder, so
     * populateNativeAdView can reach them through the ad view's getters and cast them to their
     * widget types.
     */
    public class AdHolder extends RecyclerView.ViewHolder {
        private UnifiedNativeAdView adView;
        private CardView adcard;

        AdHolder(View view) {
            super(view);
            adView = view.findViewById(R.id.ad_view);
            adcard = view.findViewById(R.id.adcard);

            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        }

        public UnifiedNativeAdView getAdView() {
            return adView;
        }
    }
}
