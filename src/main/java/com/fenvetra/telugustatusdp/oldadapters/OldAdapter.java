/*
 * Feeds a RecyclerView with StatusRead posts and picks each row's layout from the item's type and
 * status: a text card, an image card, a native ad card or a loading row. Binding first looks up
 * the category name, image and share address in DataBaseHelper, then wires copy, share, save,
 * favourite, report and detail-screen actions onto the card. Favourites are stored both in
 * NewLikeManager, which decides the icon on bind, and in the database's saved table. The list
 * changes only through add, addAll, the footer methods, remove, removeVideo and clear, and each of
 * them notifies the adapter of its change. One interstitial ad is loaded in the constructor, shown
 * after an image save and reloaded whenever it closes, while native ads are requested again on
 * every bind of an ad row.
 */
package com.fenvetra.telugustatusdp.oldadapters;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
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
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.fenvetra.telugustatusdp.CatPostNew;
import com.fenvetra.telugustatusdp.CustomStatus;
import com.fenvetra.telugustatusdp.DashBoard;
import com.fenvetra.telugustatusdp.DataBaseHelper;
import com.fenvetra.telugustatusdp.DetailImageNew;
import com.fenvetra.telugustatusdp.DetailTextNew;
import com.fenvetra.telugustatusdp.MyApplication;
import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.api.MovieServiceOld;
import com.fenvetra.telugustatusdp.api.RetrofitManager;
import com.fenvetra.telugustatusdp.pojo.StatusRead;
import com.fenvetra.telugustatusdp.ui.CircleImageView;
import com.fenvetra.telugustatusdp.ui.GlideImageLoader;
import com.fenvetra.telugustatusdp.utils.ImageUtil;
import com.fenvetra.telugustatusdp.utils.NewLikeManager;
import com.fenvetra.telugustatusdp.utils.PaginationAdapterCallback;
import com.fenvetra.telugustatusdp.utils.ShareUtil;
import com.fenvetra.telugustatusdp.utils.UserStatus;

import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds its rows in postResults and returns its view type from getItemViewType. onCreateViewHolder
 * and onBindViewHolder both switch on that type, so a new row kind needs a constant and a branch
 * in all three places.
 */
public class OldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the view-type codes. getItemViewType returns NATIVEAD when an item's own type
     * field is 4, so that constant has to stay equal to the value carried in the data.
     */
    private static final int ITEM=0;
    private static final int LOADING=1;
    private static final int ITEMIMAGE=2;
    private static final int NATIVEAD=4;


    private static final String BASE_URL_IMG="https://image.tmdb.org/t/p/w150";
    private static final String WHATSAPP_ID = "com.whatsapp";
    private static final String SHARE_ID = "com.android.all";
    private static final String DOWNLOAD_ID = "com.android.download";
    /**
     * Set in permissionInit, which the constructor calls. checkPermission passes it to
     * TedPermission, so it must be non-null before any save or share click.
     */
    PermissionListener permissionlistener;

    /**
     * Holds fifteen background colours for text cards. onBindViewHolder indexes it with
     * rand.nextInt(15), which yields 0 to 14 and so covers every entry. If entries are added or
     * removed, that bound must change with them.
     */
    private Integer[] mThumbIds={R.color.fbutton_color_turquoise,
            R.color.fbutton_color_pomegranate,
            R.color.fbutton_color_green_sea,
            R.color.fbutton_color_alizarin,
            R.color.fbutton_color_emerald,
            R.color.fbutton_color_pumpkin,
            R.color.fbutton_color_nephritis,
            R.color.fbutton_color_carrot,
            R.color.fbutton_color_peter_river,
            R.color.fbutton_color_sun_flower,
            R.color.fbutton_color_belize_hole,
            R.color.fbutton_color_orange,
            R.color.fbutton_color_amethyst,
            R.color.fbutton_color_wisteria,
            R.color.fbutton_color_wet_asphalt};

    /**
     * Holds tiled background drawables for text cards. The bind indexes this array with
     * rand.nextInt(3), which yields 0, 1 or 2.
     */
    private Integer[] pattrens={
            R.drawable.heartfilter,
            R.drawable.masti,
            R.drawable.phool,
            R.drawable.pyaar
    };
    /**
     * Set to true by addLoadingFooter and to false by removeLoadingFooter and clear, so it records
     * whether a footer row is believed to be at the end of the list.
     */
    private boolean isLoadingAdded = false;
    /**
     * Written by showRetry and showEnd with the flag they are given.
     */
    private boolean retryPageLoad = false;

    /**
     * Keeps the last non-null message passed to showRetry or showEnd. A null argument leaves the
     * earlier message in place.
     */
    private String errorMsg;
    /**
     * Read in the interstitial's onAdClosed callback: the "images downloaded" toast appears only
     * when this equals 1. It starts at 2, so the toast stays silent until something sets it to 1.
     */
    int which=2;
    File sharefile=null;


    private MovieServiceOld movieService;
    private RetrofitManager retrofitManager;

    private Context context;

    private List<StatusRead> postResults;

    boolean all;
    private PaginationAdapterCallback mCallback;
    /**
     * Built once per adapter from its context and used on every bind for category lookups, and on
     * favourite clicks to add or clear saved rows.
     */
    DataBaseHelper dataBaseHelper;
    HttpProxyCacheServer proxy;
    private MovieServiceOld cachedmovieservice;


    /**
     * Builds an empty adapter and keeps the service for report counts. It starts the first
     * interstitial load and sets up the permission listener that storage actions need. The all
     * flag is only stored.
     */
    public OldAdapter(final Context context, boolean all, MovieServiceOld movieService) {
        this.context = context;
        this.all=all;
        this.postResults=new ArrayList<>();
        this.movieService=movieService;
        dataBaseHelper=new DataBaseHelper(context);
        // Assigns the static interstitial, so a newly built adapter replaces the ad object that
        // any earlier adapter shared.
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getResources().getString(R.string.inter_ad));
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        // Built once and reused by the close listener below, so every reload sends the same
        // request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest);
        // Only onAdClosed acts. The other callbacks are left empty, so a failed load is not
        // retried until the next close, which cannot happen for an ad that never loaded.
        interstitial.setAdListener(new AdListener() {
                                       @Override
                                       public void onAdLoaded() {

                                       }

                                       @Override
                                       public void onAdFailedToLoad(int errorCode) {

                                       }

                                       @Override
                                       public void onAdOpened() {

                                       }

                                       @Override
                                       public void onAdLeftApplication() {

                                       }

                                       @Override
                                       public void onAdClosed() {
                                           // Starts loading the next ad as soon as one is
                                           // dismissed, so that displayInterstitial can find a
                                           // loaded ad on the next save.
                                           interstitial.loadAd(adRequest);
                                           if(which==1)
                                           {
                                               Toasty.success(context.getApplicationContext(),context.getResources().getString(R.string.images_downloaded),Toast.LENGTH_SHORT,true).show();

                                           }



                                       }

                                       @Override
                                       public void onAdClicked() {

                                       }
                                   }
        );

        // Fetches the shared HttpProxyCacheServer from MyApplication and keeps it in a field.
        proxy = MyApplication.getProxy(context);
        // Must run in the constructor, because checkPermission hands permissionlistener to
        // TedPermission, and that listener is created here.
        permissionInit();

    }
    /**
     * This field is static, so every adapter instance shares one ad. The constructor reassigns it,
     * and the listener of the newest adapter handles closes.
     */
    static InterstitialAd interstitial;
    /**
     * Called after an image save. Calling show only when isLoaded is true means a tap before
     * loading finishes, or after a failed load, silently shows nothing.
     */
    public void displayInterstitial() {
        // If Interstitial Ads are loaded then show else show nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
    /**
     * Sends a fresh native ad request each time an ad row is bound, so scrolling back to the row
     * loads a new ad. When the ad arrives, its assets are copied into the views that AdHolder
     * registered, and then it is attached.
     */
    private void populateNativeAdView(final UnifiedNativeAdView adView, final CardView adCard) {
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getResources().getString(R.string.native_ad));


        // This callback runs asynchronously. By the time it fires the holder may have been
        // recycled, and the ad then lands in whatever row now owns adView.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                // The card and ad view are made visible only on success. A failed load leaves them
                // in whatever visibility the layout or an earlier ad gave them.
                adCard.setVisibility(View.VISIBLE);
                adView.setVisibility(View.VISIBLE);


                ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

                // Optional assets such as icon, price, store, rating and advertiser can be null.
                // They are hidden with INVISIBLE rather than GONE, so the layout keeps their
                // space.
                NativeAd.Image icon = unifiedNativeAd.getIcon();
                if (icon == null) {
                    adView.getIconView().setVisibility(View.INVISIBLE);

                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());

                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                if (unifiedNativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
                }

                if (unifiedNativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
                }

                // The rating arrives as a Double and is converted with floatValue because
                // RatingBar takes a float; for example, 4.5 shows four and a half stars.
                if (unifiedNativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView())
                            .setRating(unifiedNativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (unifiedNativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }

                // Must come after the asset views are filled, so the view is attached to the ad
                // with its contents already in place.
                adView.setNativeAd(unifiedNativeAd);
            }
        });
        // On failure this only logs, and nothing retries until the row is bound again.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Handle the failure by logging.
                Log.e("DashBoard","The previous native ad failed to load. Attempting to load another.");
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Builds, but does not send, the Retrofit call. updateCount enqueues it.
     */
    private Call<String> callUpdateCount(int video_id, int action, int count) {
        return movieService.updateCount(video_id, action,count);
    }
    /**
     * Counts every row, including a loading footer or an ad row, so a list that holds only a
     * footer is not empty.
     */
    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * Picks the layout for the view type and wraps it in the matching holder. A type outside the
     * four constants reaches no case and returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        LayoutInflater inflater=null;
        switch (viewType){
            case ITEM:
                inflater = LayoutInflater.from(parent.getContext());
                View viewText = inflater.inflate(R.layout.feed_post_text_old, parent, false);
                viewHolder= new TextFeed(viewText);
                break;
            case ITEMIMAGE:
                inflater = LayoutInflater.from(parent.getContext());
                View viewImage = inflater.inflate(R.layout.feed_post_image_old, parent, false);
                viewHolder= new ImageFeed(viewImage);
                break;
            case LOADING:
                inflater = LayoutInflater.from(parent.getContext());
                View viewLoading = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder= new LoadingVH(viewLoading);
                break;
            case NATIVEAD:
                inflater = LayoutInflater.from(parent.getContext());
                View viewAd = inflater.inflate(R.layout.ad_unified, parent, false);
                viewHolder= new AdHolder(viewAd);
                break;
        }

        return viewHolder;
    }

    /**
     * Reads the item at position and runs three category lookups for every row type, then fills
     * the holder for that type. Click handlers capture result, position and catshare from this
     * bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final StatusRead result = postResults.get(position);


        // A new Random on every bind means a text card gets a new colour and pattern each time it
        // is rebound, for example when it scrolls back into view.
        Random rand = new Random();

        int int_random = rand.nextInt(15) + 0;
        int int_pattern = rand.nextInt(3) + 0;
        String catName;
        String catImage;
        String catshare;
        // All three lookups may throw SQLException. The catch then skips the whole bind after
        // printing the trace, so a recycled holder keeps the previous item's content.
        try {
            catName=dataBaseHelper.getCatName(result.getCat());
            catImage=dataBaseHelper.getCatImage(result.getCat());
            catshare=dataBaseHelper.getCatShareUrl(result.getCat());

            switch (getItemViewType(position)) {
                case ITEM:
                    final TextFeed textFeed = (TextFeed) holder;
                    // Decodes the chosen pattern and sets it to repeat on both axes, so a small
                    // bitmap tiles over the whole patterns layout instead of stretching.
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(
                            BitmapFactory.decodeResource(context.getResources(), pattrens[int_pattern]));
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    textFeed.patterns.setBackgroundDrawable(bitmapDrawable);

                    textFeed.colors.setBackgroundColor(ContextCompat.getColor(context,mThumbIds[int_random]));

                    String textString = result.getStatus();

                    textFeed.status.setText(textString);

                    // Tints the report icon's drawable in place with the timestamp colour, so it
                    // matches the card text.
                    DrawableCompat.setTint(textFeed.report.getDrawable(),ContextCompat.getColor(context,R.color.timestamp));


                    // Resets the icon to its plain state first, because the holder may be recycled
                    // from a liked post. Only then is the liked icon applied when NewLikeManager
                    // has the id.
                    textFeed.favAnimView.setImageResource(R.drawable.favorite);
                    if (NewLikeManager.getLikeOld(context, result.getId())) {
                        textFeed.favAnimView.setImageResource(R.drawable.favorite_final);
                    }


                    textFeed.animationView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // animationView on a text card copies the status text together with
                            // the category share address.
                            ShareUtil.copyText(result.getStatus(), context,catshare);


                        }
                    });
                    textFeed.shareAnimView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sets DashBoard's static adshow flag before starting each share or
                            // activity. Every navigation and share on the cards does the same.
                            DashBoard.adshow=true;

                            ShareUtil.shareText(result.getStatus(), context, catshare);
                        }
                    });
                    textFeed.whatsAnimView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            DashBoard.adshow=true;

                            ShareUtil.shareTextWhatsapp(result.getStatus(), context, catshare);
                        }
                    });
                    // Toggles the favourite from the stored state, not from the icon. A liked post
                    // gets the plain icon, its flag is set to false and its saved row is cleared;
                    // an unliked one is marked and saved. The second argument 1 is passed to both
                    // database calls.
                    textFeed.favAnimView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The saved state is read and written with getLikeOld and
                            // setLikeOld, the store the icon on bind comes from.
                            if (NewLikeManager.getLikeOld(context, result.getId())) {
                                textFeed.favAnimView.setImageResource(R.drawable.favorite);
                                NewLikeManager.setLikeOld( result.getId(),false, context);
                                if(dataBaseHelper.clearSaved(result.getId(),1))
                                {
                                    Log.e("Delete","Success");
                                }


                            } else {
                                textFeed.favAnimView.setImageResource(R.drawable.favorite_final);
                                NewLikeManager.setLikeOld(result.getId(),true,context);
                                if(dataBaseHelper.addSaved(result,1))
                                {
                                    Log.e("Saved","Success");
                                }
                            }
                        }
                    });
                    // A final copy of the holder, so the Runnable below can use it.
                    final TextFeed finalTextFeed = textFeed;
                    // A recycled holder may carry an earlier long post's limit and marker.
                    textFeed.status.setMinLines(0);
                    textFeed.status.setMaxLines(Integer.MAX_VALUE);
                    textFeed.expand.setVisibility(View.GONE);
                    // Posted so the check runs after the TextView has laid out its text; before
                    // layout, getLineCount would not reflect the wrapped text.
                    textFeed.status.post(new Runnable() {
                        @Override
                        public void run() {
                            // Clamps only posts longer than five lines. For example, an eight-line
                            // status is cut to five and shows the expand marker, while a four-line
                            // one is left as it is.
                            if (finalTextFeed.status.getLineCount() > 5) {
                                finalTextFeed.status.setLines(5);
                                finalTextFeed.expand.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    // Opens CustomStatus with this post's text and category share address.
                    textFeed.custom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent customStatus=new Intent(context, CustomStatus.class);
                            customStatus.putExtra("status",result.getStatus());
                            customStatus.putExtra("shareurl",catshare);
                            DashBoard.adshow=true;
                            context.startActivity(customStatus);
                        }
                    });
                    // Tapping the category name opens CatPostNew filtered by this post's category
                    // id.
                    textFeed.userName.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(context, CatPostNew.class);
                                    i.putExtra("cat",result.getCat());
                                    DashBoard.adshow=true;
                                    context.startActivity(i);
                                }
                            }
                    );

                    // Report opens the confirmation dialog in updateReport. Nothing is sent unless
                    // the user confirms there.
                    textFeed.report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateReport(result.getId());
                        }
                    });
                    // Serialises the item at the bound position with Gson and passes it as
                    // "myjson", with "from" set to 10, to DetailTextNew. The lookup happens at
                    // click time through position, not through the captured result.
                    textFeed.status.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(context, DetailTextNew.class);
                                    Gson gson=new Gson();
                                    String json=gson.toJson(postResults.get(position));
                                    i.putExtra("from",10);
                                    i.putExtra("myjson",json);

                                    DashBoard.adshow=true;
                                    context.startActivity(i);
                                }
                            }
                    );
                    // Time and type labels are always hidden on these cards.
                    textFeed.postTime.setVisibility(View.GONE);
                    textFeed.postType.setVisibility(View.GONE);
                    // Shows the config's message on every card. The string concatenation means a
                    // null message would appear as the text "null".
                    textFeed.userStatus.setText(""+ UserStatus.getConfig(context).getMessagestring());

                    // Gives the category name one of ten fixed colours by position, so
                    // neighbouring rows differ and the colours repeat every ten rows. For example,
                    // position 23 gives 3 and takes the fourth colour.
                    switch (position%10)
                    {
                        case 0:
                            textFeed.userName.setTextColor(Color.parseColor("#0097A7"));
                            break;
                        case 1:
                            textFeed.userName.setTextColor(Color.parseColor("#F44336"));
                            break;
                        case 2:
                            textFeed.userName.setTextColor(Color.parseColor("#009688"));
                            break;
                        case 3:
                            textFeed.userName.setTextColor(Color.parseColor("#FF9800"));
                            break;
                        case 4:
                            textFeed.userName.setTextColor(Color.parseColor("#3F51B5"));
                            break;
                        case 5:
                            textFeed.userName.setTextColor(Color.parseColor("#607D8B"));
                            break;
                        case 6:
                            textFeed.userName.setTextColor(Color.parseColor("#795548"));
                            break;
                        case 7:
                            textFeed.userName.setTextColor(Color.parseColor("#673AB7"));
                            break;
                        case 8:
                            textFeed.userName.setTextColor(Color.parseColor("#E91E63"));
                            break;
                        case 9:
                            textFeed.userName.setTextColor(Color.parseColor("#4CAF50"));
                            break;
                    }
                    textFeed.userName.setText(catName);


                    // Crops the category image to a circle and shows the placeholder if it fails
                    // to load. No placeholder is set while it loads, so a recycled avatar stays
                    // until the new one arrives.
                    RequestOptions requestOptions = new RequestOptions()
                            .circleCropTransform()
                            .error(R.drawable.placeholder)
                            .priority(Priority.HIGH);

                    GlideImageLoader glideLoader = new GlideImageLoader(textFeed.profileView);
                    glideLoader.loadSimple(catImage, requestOptions);

                    // mainClick opens the same detail screen, with the same extras, as tapping the
                    // status text.
                    textFeed.mainClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent i = new Intent(context, DetailTextNew.class);
                            Gson gson=new Gson();
                            String json=gson.toJson(postResults.get(position));
                            i.putExtra("from",10);
                            i.putExtra("myjson",json);

                            DashBoard.adshow=true;
                            context.startActivity(i);

                        }
                    });
                    break;
                case ITEMIMAGE:
                    // For image posts, the status field holds the image address that is loaded
                    // below.
                    final ImageFeed imageFeed = (ImageFeed) holder;

                    // Clears the old image before loading. Otherwise a recycled holder would keep
                    // showing, and could save or share, the previous post's picture.
                    imageFeed.mainImage.setImageDrawable(context.getResources().getDrawable(R.drawable.placeholder));

                    // Resets both action icons for the same reason. The favourite icon is then set
                    // from NewLikeManager, exactly as on text cards.
                    imageFeed.animationView.setImageResource(R.drawable.whitesave);
                    imageFeed.favAnimView.setImageResource(R.drawable.favorite);

                    if (NewLikeManager.getLikeOld(context, result.getId())) {
                        imageFeed.favAnimView.setImageResource(R.drawable.favorite_final);
                    }


                    // Saving needs storage permission. Without it the click only starts the
                    // permission request, and the user has to tap again after granting. With it,
                    // the bitmap is saved and then the interstitial is offered.
                    imageFeed.animationView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if(!UserStatus.isStoragePermissionGranted(context))
                            {
                                checkPermission();

                            }
                            else
                            {

                                // Captures the image as currently drawn in the view, so a tap
                                // before loading finishes saves the placeholder.
                                Bitmap bmp = ImageUtil.getBitmapFromView(imageFeed.mainImage);
                                DashBoard.adshow=true;

                                ShareUtil.saveImage(bmp,context);

                                displayInterstitial();


                            }


                        }
                    });
                    // Uses the same favourite toggle as text cards, with the same store and the
                    // same database flag.
                    imageFeed.favAnimView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (NewLikeManager.getLikeOld(context, result.getId())) {
                                imageFeed.favAnimView.setImageResource(R.drawable.favorite);
                                NewLikeManager.setLikeOld( result.getId(),false, context);
                                if(dataBaseHelper.clearSaved(result.getId(),1))
                                {
                                    Log.e("Delete","Success");
                                }


                            } else {
                                imageFeed.favAnimView.setImageResource(R.drawable.favorite_final);
                                NewLikeManager.setLikeOld(result.getId(),true,context);
                                if(dataBaseHelper.addSaved(result,1))
                                {
                                    Log.e("Saved","Success");
                                }
                            }
                        }
                    });


                    // Shares to the named app and the general share below both follow the save
                    // flow. Each checks permission first, then captures the drawn bitmap and
                    // passes it with the category share address.
                    imageFeed.whatsAnimView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if(!UserStatus.isStoragePermissionGranted(context))
                            {
                                checkPermission();

                            }
                            else
                            {

                                Bitmap bmp = ImageUtil.getBitmapFromView(imageFeed.mainImage);
                                DashBoard.adshow=true;
                                ShareUtil.shareImageWhatsapp(bmp,context,catshare);




                            }

                        }
                    });
                    imageFeed.shareAnimView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!UserStatus.isStoragePermissionGranted(context))
                            {
                                checkPermission();

                            }
                            else
                            {

                                Bitmap bmp = ImageUtil.getBitmapFromView(imageFeed.mainImage);
                                DashBoard.adshow=true;
                                ShareUtil.shareImage(bmp,context,catshare);


                            }


                        }
                    });

                    imageFeed.report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateReport(result.getId());

                        }
                    });

                    // Tapping the image opens DetailImageNew with the Gson copy of the item at the
                    // bound position and "from" set to 10.
                    imageFeed.mainImage.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(context, DetailImageNew.class);
                                    Gson gson=new Gson();
                                    String json=gson.toJson(postResults.get(position));
                                    i.putExtra("from",10);
                                    i.putExtra("myjson",json);

                                    DashBoard.adshow=true;
                                    context.startActivity(i);
                                }
                            }
                    );
                    imageFeed.userName.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(context, CatPostNew.class);
                                    i.putExtra("cat",result.getCat());
                                    DashBoard.adshow=true;
                                    context.startActivity(i);
                                }
                            }
                    );

                    imageFeed.postTime.setVisibility(View.GONE);
                    imageFeed.postType.setVisibility(View.GONE);

                    imageFeed.userStatus.setText(""+ UserStatus.getConfig(context).getMessagestring());
                    // Uses the same ten-colour cycle by position as text cards, so a post keeps
                    // its name colour whichever layout shows it.
                    switch (position%10)
                    {
                        case 0:
                            imageFeed.userName.setTextColor(Color.parseColor("#0097A7"));
                            break;
                        case 1:
                            imageFeed.userName.setTextColor(Color.parseColor("#F44336"));
                            break;
                        case 2:
                            imageFeed.userName.setTextColor(Color.parseColor("#009688"));
                            break;
                        case 3:
                            imageFeed.userName.setTextColor(Color.parseColor("#FF9800"));
                            break;
                        case 4:
                            imageFeed.userName.setTextColor(Color.parseColor("#3F51B5"));
                            break;
                        case 5:
                            imageFeed.userName.setTextColor(Color.parseColor("#607D8B"));
                            break;
                        case 6:
                            imageFeed.userName.setTextColor(Color.parseColor("#795548"));
                            break;
                        case 7:
                            imageFeed.userName.setTextColor(Color.parseColor("#673AB7"));
                            break;
                        case 8:
                            imageFeed.userName.setTextColor(Color.parseColor("#E91E63"));
                            break;
                        case 9:
                            imageFeed.userName.setTextColor(Color.parseColor("#4CAF50"));
                            break;
                    }

                    imageFeed.userName.setText(catName);

                    // Shows the placeholder while loading and on error. The loader also receives
                    // the holder's circular progress bar, which loadSimpleProgress drives during
                    // the download.
                    RequestOptions mainImageOptions = new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .priority(Priority.HIGH);

                    GlideImageLoader mainImageLoader = new GlideImageLoader(imageFeed.mainImage, imageFeed.mProgress);
                    mainImageLoader.loadSimpleProgress((result.getStatus()),mainImageOptions);


                    // Reuses the variables from the text branch; each case block assigns fresh
                    // objects before use.
                    requestOptions = new RequestOptions()
                            .circleCropTransform()
                            .error(R.drawable.placeholder)
                            .priority(Priority.HIGH);

                    glideLoader = new GlideImageLoader(imageFeed.profilePic);
                    glideLoader.loadSimple(catImage, requestOptions);
                    break;

                // Binding a loading row sets nothing, so retryPageLoad and errorMsg do not change
                // what the footer shows.
                case LOADING:
                    break;
                // Each bind of an ad row triggers a new network request through
                // populateNativeAdView.
                case NATIVEAD:
                    AdHolder adHolder = (AdHolder) holder;
                    populateNativeAdView(adHolder.getAdView(), adHolder.adcard);
                    break;
            }


        } catch (SQLException e) {
            e.printStackTrace();
        }


    }






    /**
     * Maps an item to a row type. A status is required for text (type 1) and image (type 2) cards,
     * and type 4 becomes an ad. Everything else falls to LOADING; for example, type 2 with a null
     * status shows as a loading row.
     */
    @Override
    public int getItemViewType(int position) {
        if(postResults.get(position).getType()==1&&postResults.get(position).getStatus()!=null) {
            return ITEM;
        } else if(postResults.get(position).getType()==2&&postResults.get(position).getStatus()!=null){
            return ITEMIMAGE;
        }
        else if(postResults.get(position).getType()==4){
            return NATIVEAD;
        }
        else
        {
            return LOADING;
        }

    }





    /**
     * Reports 0 when postResults is null, so setPostResults(null) leaves an empty list instead of
     * a crash here.
     */
    @Override
    public int getItemCount()
    {
        return postResults == null ? 0 : postResults.size();
    }
    public List<StatusRead> getPostResults() {
        return postResults;
    }

    /**
     * Replaces the backing list without notifying, so the caller must notify the adapter. The list
     * is used directly, not copied.
     */
    public void setPostResults(List<StatusRead> postResults) {
        this.postResults = postResults;
    }

    public StatusRead getItem(int position) {
        return postResults.get(position);
    }
    /**
     * Appends one item and notifies only the new last index, so rows already shown are not
     * rebound.
     */
    public void add(StatusRead mc) {
        postResults.add(mc);
        notifyItemInserted(postResults.size() - 1);
    }

    /**
     * Adds items one at a time, sending one insert notification per item.
     */
    public void addAll(List<StatusRead> mcList) {
        for (StatusRead mc : mcList) {
            add(mc);
        }
    }
    /**
     * Appends a blank StatusRead that has to fall through getItemViewType to LOADING, because that
     * is the only marker of the footer row.
     */
    public void addLoadingFooter()
    {

        isLoadingAdded = true;
        add(new StatusRead());

    }
    /**
     * notifyItemRemoved is followed by a full refresh, which rebinds every row. That rebinding
     * also updates the positions captured by click handlers of rows after the removed one.
     */
    public void removeVideo(int position) {
        postResults.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }
    /**
     * Removes the last item whatever it is, trusting that it is the footer. It must be called only
     * on a non-empty list, because on an empty list getItem(-1) throws.
     */
    public void removeLoadingFooter()
    {
        isLoadingAdded = false;

        int position = postResults.size() - 1;
        StatusRead result = getItem(position);

        // The null check guards only against a null element. It does not check that the last row
        // is really a loading row.
        if (result != null) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }

    }
    /**
     * Matches by indexOf, so only the first equal item is removed, and an item that is not in the
     * list changes nothing.
     */
    public void remove(StatusRead mc) {
        int position = postResults.indexOf(mc);
        if (position > -1) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Removes from the front until the list is empty. Each removal sends its own notification, so
     * a list of n items sends n removals.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }
    /**
     * Caches its row's views by id, and each cast must match the widget type in the layout it is
     * given.
     */
    protected class VideoFeed extends RecyclerView.ViewHolder
    {
        private TextView userName;
        private TextView userStatus;
        private TextView postLike;
        private TextView postShare;
        private ImageView mainImage;
        private TextView postTime;
        private TextView postType;
        private CircularProgressBar mProgress;
        private ImageView play;
        private ImageView animationView;
        private ImageView shareAnimView;
        private ImageView whatsAnimView;
        private ImageView favAnimView;
        private ImageView report;
        private TextView logo;
        private TextView postSeen;


        RelativeLayout relative_layout_progress_fragement_video;
        TextView text_view_progress_fragement_video;
        ProgressBar progress_bar_fragement_video;


        public VideoFeed(View itemView) {
            super(itemView);

            userName=(TextView)itemView.findViewById(R.id.user_name);

            userStatus=(TextView)itemView.findViewById(R.id.user_status);
            postLike=(TextView)itemView.findViewById(R.id.post_like);
            postShare=(TextView)itemView.findViewById(R.id.post_share);
            postTime=(TextView)itemView.findViewById(R.id.post_time);
            postType=(TextView)itemView.findViewById(R.id.post_type);
            mainImage=(ImageView)itemView.findViewById(R.id.image);
            play=(ImageView)itemView.findViewById(R.id.play);
            mProgress =(CircularProgressBar)itemView.findViewById(R.id.progressBar);
            animationView=(ImageView)itemView.findViewById(R.id.likeView);
            shareAnimView=(ImageView)itemView.findViewById(R.id.shareView);
            report=(ImageView)itemView.findViewById(R.id.card_option_button);
            whatsAnimView=(ImageView)itemView.findViewById(R.id.shareWhatsView);
            relative_layout_progress_fragement_video=(RelativeLayout)itemView.findViewById(R.id.relative_layout_progress_fragement_video);
            text_view_progress_fragement_video=(TextView)itemView.findViewById(R.id.text_view_progress_fragement_video);
            progress_bar_fragement_video=(ProgressBar) itemView.findViewById(R.id.progress_bar_fragement_video);


        }
    }

    /**
     * Caches the views of feed_post_image_old so a bind does not search the tree again. The layout
     * must contain every id below with a matching widget type.
     */
    protected class ImageFeed extends RecyclerView.ViewHolder
    {
        private TextView userName;
        private TextView userStatus;
        private TextView postLike;
        private TextView postShare;
        private ImageView mainImage;
        private TextView postTime;
        private TextView postType;
        private CircularProgressBar mProgress;
        private ImageView animationView;
        private ImageView shareAnimView;
        private ImageView whatsAnimView;
        private ImageView favAnimView;
        private ImageView report;
        private CircleImageView profilePic;

        FrameLayout relative_layout_progress_fragement_video;
        TextView text_view_progress_fragement_video;
        ProgressBar progress_bar_fragement_video;
        private boolean maindownloading=false;



        public ImageFeed(View itemView) {
            super(itemView);
            userName=(TextView)itemView.findViewById(R.id.user_name);

            userStatus=(TextView)itemView.findViewById(R.id.user_status);
            postLike=(TextView)itemView.findViewById(R.id.post_like);
            postShare=(TextView)itemView.findViewById(R.id.post_share);
            mainImage=(ImageView)itemView.findViewById(R.id.image);
            postTime=(TextView)itemView.findViewById(R.id.post_time);
            postType=(TextView)itemView.findViewById(R.id.post_type);
            mProgress =(CircularProgressBar)itemView.findViewById(R.id.progressBar);
            animationView=(ImageView)itemView.findViewById(R.id.likeView);
            shareAnimView=(ImageView)itemView.findViewById(R.id.shareView);
            favAnimView=(ImageView)itemView.findViewById(R.id.favView);
            whatsAnimView=(ImageView)itemView.findViewById(R.id.shareWhatsView);
            report=(ImageView)itemView.findViewById(R.id.card_option_button);
            profilePic=(CircleImageView)itemView.findViewById(R.id.user_image);
            // Cast to FrameLayout here, so the image layout's view with this id must be a
            // FrameLayout or construction throws ClassCastException.
            relative_layout_progress_fragement_video=(FrameLayout) itemView.findViewById(R.id.relative_layout_progress_fragement_video);
            text_view_progress_fragement_video=(TextView)itemView.findViewById(R.id.text_view_progress_fragement_video);
            progress_bar_fragement_video=(ProgressBar) itemView.findViewById(R.id.progress_bar_fragement_video);


        }
    }
    /**
     * Caches the views of feed_post_text_old. patterns takes the tiled pattern, colors the random
     * colour, and expand is the marker shown when text is cut to five lines.
     */
    protected class TextFeed extends RecyclerView.ViewHolder
    {
        private TextView userName;
        private TextView userStatus;
        private TextView status;

        private TextView postLike;
        private TextView postShare;
        private TextView postTime;
        private TextView postType;
        private ProgressBar mProgress;
        private TextView logo;
        private LinearLayout patterns;
        private FrameLayout colors;
        private ImageView animationView;
        private ImageView shareAnimView;
        private ImageView whatsAnimView;

        private ImageView favAnimView;
        private ImageView report;

        private RelativeLayout expand;
        private FrameLayout mainClick;
        private ImageView custom;



        //Main Profile
        private CircleImageView profileView;



        public TextFeed(View itemView) {
            super(itemView);
            userName=(TextView)itemView.findViewById(R.id.user_name);

            userStatus=(TextView)itemView.findViewById(R.id.user_status);
            status=(TextView)itemView.findViewById(R.id.full_text);
            postLike=(TextView)itemView.findViewById(R.id.post_like);
            postShare=(TextView)itemView.findViewById(R.id.post_share);
            postTime=(TextView)itemView.findViewById(R.id.post_time);
            postType=(TextView)itemView.findViewById(R.id.post_type);

            profileView=(CircleImageView)itemView.findViewById(R.id.user_image);
            patterns=(LinearLayout) itemView.findViewById(R.id.pattern);

            colors=(FrameLayout)itemView.findViewById(R.id.colors);
            mainClick=(FrameLayout)itemView.findViewById(R.id.mainClick);
            expand=(RelativeLayout)itemView.findViewById(R.id.expandPost);


            animationView=(ImageView)itemView.findViewById(R.id.likeView);
            shareAnimView=(ImageView)itemView.findViewById(R.id.shareView);
            whatsAnimView=(ImageView)itemView.findViewById(R.id.shareWhatsView);
            favAnimView=(ImageView)itemView.findViewById(R.id.favView);
            custom=(ImageView)itemView.findViewById(R.id.customView);
            report=(ImageView)itemView.findViewById(R.id.card_option_button);



        }
    }
    /**
     * Asks at runtime for both storage permissions. The outcome goes to permissionlistener, which
     * only shows a toast, so the original action is not repeated automatically.
     */
    public void checkPermission() {

        TedPermission.with(context)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .check();
    }
    /**
     * Holds the footer row's progress and error views. Clicks on the retry button or the error
     * area are handled by the holder itself.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ProgressBar mProgressBar;
        private ImageButton mRetryBtn;
        private TextView mErrorTxt;
        private LinearLayout mErrorLayout;

        public LoadingVH(View itemView) {
            super(itemView);



            mProgressBar = (ProgressBar) itemView.findViewById(R.id.loadmore_progress);
            mRetryBtn = (ImageButton) itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = (TextView) itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = (LinearLayout) itemView.findViewById(R.id.loadmore_errorlayout);
            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        /**
         * Both ids share one path: the retry state is cleared first so the footer is rebound
         * without the error, and then retryPageLoad is called.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:

                    showRetry(false, null);

                    retryPageLoad();

                    break;
            }

        }
        void retryPageLoad()
        {}


    }
    /**
     * Saves the flag and rebinds the last row, which is expected to be the footer, so that row can
     * show or hide its error.
     */
    public void showRetry(boolean show, String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }
    /**
     * Sets the same flag and message as showRetry and rebinds the last row in the same way.
     */
    public void showEnd(boolean show, String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }
    /**
     * Sends the count update only when UserStatus reports a network connection. Without a
     * connection it returns at once, and the call is never made or queued for later.
     */
    private void updateCount(int video_id, int action, int count) {
        Log.e("Update", "loadFirstPage: ");
        if (UserStatus.isNetworkConnected(context)) {


            Call<String> call = callUpdateCount(video_id, action,count);
            // Runs asynchronously, and both callbacks are empty, so success and failure look the
            // same to the user.
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {


                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Looks up the ad card and the UnifiedNativeAdView once and registers each asset view on it.
     * populateNativeAdView relies on those registrations when it fills and attaches an ad.
     */
    public class AdHolder extends RecyclerView.ViewHolder {
        private UnifiedNativeAdView adView;
        private CardView adcard;
        AdHolder(View view) {
            super(view);
            adView = (UnifiedNativeAdView) view.findViewById(R.id.ad_view);
            adcard=(CardView)view.findViewById(R.id.adcard);

            // Registering the media view and each asset view lets setNativeAd link every view to
            // its part of the ad.
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

            // Register the view used for each individual asset.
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
    /**
     * Shows a confirmation dialog for reporting the post with this id. Cancel only dismisses it,
     * and the confirm button sends the report.
     */
    public void updateReport(int key)
    {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.report_dialog);
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.tv_title);
        LinearLayout cancel = (LinearLayout) dialog.findViewById(R.id.cancel);
        LinearLayout close = (LinearLayout) dialog.findViewById(R.id.signup_button);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {


                dialog.dismiss();

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {


                dialog.dismiss();
                // Sends the report through updateCount with action 2 and count 1 for this id. The
                // thank-you toast appears whether or not the request was sent or succeeded.
                updateCount(key,2,1);
                Toast.makeText(context, "Report is submitted !! We will review and remove post if found violating our policy !!", Toast.LENGTH_LONG).show();

            }
        });
        dialog.show();
    }
    /**
     * Creates the listener that checkPermission passes to TedPermission. On grant it asks the user
     * to repeat the action, and on denial it lists the refused permissions.
     */
    public void permissionInit()
    {
        permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                Toast.makeText(context, "Permission Granted.. Perform task again", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(context, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();

            }

        };

    }

}
