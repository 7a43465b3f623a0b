/*
 * Shows a bottom sheet of three actions for one video: send to WhatsApp, share, and download.
 * setupDialog reads the video's URL, id, category and share count from the arguments, gives each
 * action a vertical gradient built with lighten, and creates the Retrofit service. Every click
 * checks connectivity, looks up the category's share URL in the local database and prefers the
 * cache proxy's URL. It then hands the file to DownloadFiles with a target key and reports the
 * count through updateCount. A registered BottomSheetBehavior callback dismisses the fragment once
 * the sheet is hidden.
 */
package com.fenvetra.telugustatusdp.Fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenvetra.telugustatusdp.DataBaseHelper;
import com.fenvetra.telugustatusdp.MyApplication;
import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.VideoActivity;
import com.fenvetra.telugustatusdp.adapter.VideoAdapter;
import com.fenvetra.telugustatusdp.api.MovieServiceOld;
import com.fenvetra.telugustatusdp.api.RetrofitManager;
import com.fenvetra.telugustatusdp.utils.DownloadFiles;
import com.fenvetra.telugustatusdp.utils.UserStatus;

import java.sql.SQLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentShareBottomSheet extends BottomSheetDialogFragment {

    View contentView;
    /**
     * Target keys passed as the last argument of executeDownloadTask; the WhatsApp, share and
     * download buttons pass WHATSAPP_ID, SHARE_ID and DOWNLOAD_ID.
     */
    private static final String WHATSAPP_ID = "com.whatsapp";
    private static final String FACEBOOK_ID = "com.facebook.katana";
    private static final String SHARE_ID = "com.android.all";
    private static final String INSTAGRAM_ID = "com.instagram.android";
    private static final String TWITTER_ID = "com.twitter.android";
    private static final String HIKE_ID = "com.bsb.hike";
    private static final String MESSENGER_ID = "com.facebook.orca";
    private static final String SNAPSHAT_ID = "in.mohalla.sharechat";
    private static final String DOWNLOAD_ID = "com.android.download";
    ImageView whatsapp,share,download;
    LinearLayout downloadlayout,whatsback,shareback,downback;
    Dialog dialogMy;
    FrameLayout relative_layout_progress_fragement_video;
    TextView text_view_progress_fragement_video;
    HttpProxyCacheServer proxy;
    ProgressBar progress_bar_fragement_video;
    DataBaseHelper dataBaseHelper;
    /**
     * Builds the Retrofit call without sending it. movieService is assigned only in setupDialog,
     * so this must not run before that.
     */
    private Call<String> callUpdateCount(int video_id,int address_selected_type,int count) {
        return movieService.updateVideoCount(video_id,address_selected_type,count);
    }
    /**
     * Scales each RGB channel down by fraction and keeps alpha. For a channel of 200 and fraction
     * 0.2, the result is 200 - 40 = 160. The result is floored at 0, so a fraction above 1 gives 0
     * rather than a negative channel.
     */
    public static int darken(final int color, final double fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = darkenColor(red, fraction);
        green = darkenColor(green, fraction);
        blue = darkenColor(blue, fraction);
        final int alpha = Color.alpha(color);

        return Color.argb(alpha, red, green, blue);
    }

    private static int darkenColor(int color, double fraction) {
        // The cast truncates: a channel of 101 with fraction 0.3 gives 101 - 30.3 = 70.7, stored
        // as 70.
        return (int) Math.max(color - (color * fraction), 0);
    }
    /**
     * Scales each RGB channel up by fraction, capped at 255, and keeps alpha. With 0.2, a channel
     * of 200 becomes 240, while 230 would reach 276 and is clipped to 255. A zero channel stays
     * zero because the step is proportional, so pure black comes back unchanged.
     */
    public static int lighten(final int color, final double fraction) {

        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = lightenColor(red, fraction);
        green = lightenColor(green, fraction);
        blue = lightenColor(blue, fraction);
        int alpha = Color.alpha(color);

        return Color.argb(alpha, red, green, blue);
    }
    private static int lightenColor(int color, double fraction) {
        return (int) Math.min(color + (color * fraction), 255);
    }
    int Image_Request_Code = 200;
    Bitmap bitmap;
    int other=1;
    int color=1,pattern=1;
    private MovieServiceOld movieService;
    /**
     * Sends the count only when the network is up; otherwise nothing is sent and nothing is
     * retried. The call is enqueued asynchronously and both callbacks are empty, so the response
     * and any failure are both ignored.
     */
    private void updateCount(int video_id,int address_selected_type,int count) {
        Log.e("Update", "loadFirstPage: " );
        if (UserStatus.isNetworkConnected(getContext())) {
            callUpdateCount(video_id,address_selected_type,count).enqueue(new Callback<String>() {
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
     * Color resource ids. setupDialog reads indices 2, 3 and 4 for the download, WhatsApp and
     * share backgrounds, so reordering the first five entries changes those colors.
     */
    private Integer[] mThumbIds = {

            android.R.color.holo_blue_light, android.R.color.holo_green_light,
            R.color.back_home_compose, R.color.back_home_explore,
            android.R.color.holo_blue_bright, R.color.back_tooltip_compose,
            R.color.back_home_feed, android.R.color.holo_red_light,
            android.R.color.holo_blue_bright, android.R.color.holo_blue_dark,
            android.R.color.holo_red_dark, android.R.color.holo_purple,
            R.color.back_home_profile,android.R.color.holo_blue_dark
    };
    public View getBottomView() {
        return contentView;
    }
    public Dialog getDialogView() {
        return dialogMy;
    }
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        contentView = View.inflate(getContext(),  R.layout.fragment_share_bottomsheet, null);
        dialog.setContentView(contentView);
        // The database helper and cache proxy are set up before any button can be clicked, since
        // every listener below uses them.
        dataBaseHelper = new DataBaseHelper(getContext());
        proxy = MyApplication.getProxy(getContext());
        dialogMy=dialog;
        // The arguments must supply share as the video URL, which yields both the file name and
        // the extension. id and sharecount feed the count update and cat feeds the category
        // lookup; an absent int key reads as 0.
        Bundle bundle = getArguments();
        String shareurl = bundle.getString("share");
        final int idVideo = bundle.getInt("id");
        final int categoryid = bundle.getInt("cat");
        final long time = bundle.getLong("time");
        final int sharecount = bundle.getInt("sharecount");
        bundle.getString("message");
        color = bundle.getInt("color");
        pattern = bundle.getInt("pattern");
        // The cast holds only while the content sits inside a CoordinatorLayout. The behavior
        // taken here is used at the end to register the sheet callback.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        downloadlayout=contentView.findViewById(R.id.downloadlayout);
        relative_layout_progress_fragement_video=contentView.findViewById(R.id.relative_layout_progress_fragement_video);
        text_view_progress_fragement_video=contentView.findViewById(R.id.text_view_progress_fragement_video);
        progress_bar_fragement_video=contentView.findViewById(R.id.progress_bar_fragement_video);

        // This is the only place movieService is created, so the count updates work only after
        // setupDialog.
        movieService = new RetrofitManager(getContext()).getRetrofit().create(MovieServiceOld.class);

        whatsapp=contentView.findViewById(R.id.whatsapp);
        share=contentView.findViewById(R.id.share);
        download=contentView.findViewById(R.id.download);
        whatsback=contentView.findViewById(R.id.whatsback);
        shareback=contentView.findViewById(R.id.shareback);
        downback=contentView.findViewById(R.id.downback);
        // From here on, this local array shadows the color field inside setupDialog. Each gradient
        // runs top to bottom, from the resource color lightened by 20% to the color itself.
        int[] color={lighten(ContextCompat.getColor(getContext(),mThumbIds[2]),.2),ContextCompat.getColor(getContext(),mThumbIds[2])};
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, color);
        gd.setCornerRadius(0);
        downback.setBackground(gd);

        int[] color1={lighten(ContextCompat.getColor(getContext(),mThumbIds[3]),.2),ContextCompat.getColor(getContext(),mThumbIds[3])};
        GradientDrawable gd1 = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, color1);
        gd1.setCornerRadius(0);
        whatsback.setBackground(gd1);


        int[] color2={lighten(ContextCompat.getColor(getContext(),mThumbIds[4]),.2),ContextCompat.getColor(getContext(),mThumbIds[4])};
        GradientDrawable gd2 = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, color2);
        gd2.setCornerRadius(0);
        shareback.setBackground(gd2);

        // FilenameUtils.getBaseName drops both the path and the extension, so a URL ending in
        // /clips/song.mp4 gives song.
        final String fileNamerandom = org.apache.commons.io.FilenameUtils.getBaseName(shareurl);

        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserStatus.isNetworkConnected(getContext())) {

                    Toast.makeText(getContext(), "Internet Connection not Available!!", Toast.LENGTH_LONG).show();

                    return;
                } else {
                    String category_url = "";
                    // A failed lookup is only printed: category_url stays empty and the download
                    // still goes ahead.
                    try {
                        category_url = dataBaseHelper.getCatShareUrl(categoryid);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    // A static flag on VideoActivity is set before the download; the download
                    // button below leaves it unchanged.
                    VideoActivity.adshow=true;
                    String fileName = fileNamerandom;

                    // Takes everything from the last dot, dot included, so song.mp4 yields .mp4. A
                    // URL with no dot makes lastIndexOf return -1, and substring then throws.
                    String file_extn = shareurl.substring(shareurl.lastIndexOf("."));
                    other = 1;
                    // The target is the public Pictures directory plus TeluguStatusDP and the base
                    // name without its extension, for example .../Pictures/TeluguStatusDP/song.
                    // The extension is passed separately to executeDownloadTask.
                    String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/TeluguStatusDP/";
                    String imgInPath = directory + fileName;
                    DownloadFiles downloadFiles = new DownloadFiles(getContext(), idVideo, "TeluguStatusDP", imgInPath, "video/*", relative_layout_progress_fragement_video, text_view_progress_fragement_video,
                            progress_bar_fragement_video, category_url,dialogMy,downloadlayout);
                    String fileFromProxy = "";
                    // getProxyUrl gives a URL that serves the file through the local video cache.
                    // The original share URL is used only when it returns an empty string.
                    fileFromProxy = proxy.getProxyUrl(shareurl);
                    if (fileFromProxy.equals("")) {
                        downloadFiles.executeDownloadTask(shareurl, fileName, file_extn, WHATSAPP_ID);
                    } else {
                        downloadFiles.executeDownloadTask(fileFromProxy, fileName, file_extn, WHATSAPP_ID);
                    }
                    // The count passed in when the sheet opened already holds this share,
                    // which its opener counted on its own item.
                    int count=sharecount;
                    updateCount(idVideo,0,count);
                }
            }
        });
        // The same steps as the WhatsApp button, but with SHARE_ID as the target key; keep the two
        // in step when changing either.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!UserStatus.isNetworkConnected(getContext())) {

                    Toast.makeText(getContext(), "Internet Connection not Available!!", Toast.LENGTH_LONG).show();

                    return;
                } else {
                    String category_url = "";
                    try {
                        category_url = dataBaseHelper.getCatShareUrl(categoryid);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    VideoActivity.adshow=true;

                    String fileName = fileNamerandom;

                    String file_extn = shareurl.substring(shareurl.lastIndexOf("."));
                    other = 1;
                    String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/TeluguStatusDP/";
                    String imgInPath = directory + fileName;
                    DownloadFiles downloadFiles = new DownloadFiles(getContext(), idVideo, "TeluguStatusDP", imgInPath, "video/*", relative_layout_progress_fragement_video, text_view_progress_fragement_video,
                            progress_bar_fragement_video, category_url,dialogMy,downloadlayout);
                    String fileFromProxy = "";
                    fileFromProxy = proxy.getProxyUrl(shareurl);
                    if (fileFromProxy.equals("")) {
                        downloadFiles.executeDownloadTask(shareurl, fileName, file_extn, SHARE_ID);
                    } else {
                        downloadFiles.executeDownloadTask(fileFromProxy, fileName, file_extn, SHARE_ID);
                    }
                    int count=sharecount;
                    updateCount(idVideo,0,count);
                }
            }
        });
        // The same flow again with DOWNLOAD_ID, except that VideoActivity.adshow is not set.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserStatus.isNetworkConnected(getContext())) {
                    Toast.makeText(getContext(), "Internet Connection not Available!!", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    String category_url = "";
                    try {
                        category_url = dataBaseHelper.getCatShareUrl(categoryid);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    String fileName = fileNamerandom;

                    String file_extn = shareurl.substring(shareurl.lastIndexOf("."));
                    other = 1;
                    String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/TeluguStatusDP/";
                    String imgInPath = directory + fileName;
                    DownloadFiles downloadFiles = new DownloadFiles(getContext(), idVideo, "TeluguStatusDP", imgInPath, "video/*", relative_layout_progress_fragement_video, text_view_progress_fragement_video,
                            progress_bar_fragement_video, category_url,dialogMy,downloadlayout);
                    String fileFromProxy = "";
                    fileFromProxy = proxy.getProxyUrl(shareurl);
                    if (fileFromProxy.equals("")) {
                        downloadFiles.executeDownloadTask(shareurl, fileName, file_extn, DOWNLOAD_ID);
                    } else {
                        downloadFiles.executeDownloadTask(fileFromProxy, fileName, file_extn, DOWNLOAD_ID);
                    }
                    int count=sharecount;
                    // The download button reports the count too, with the same address type 0 as
                    // the other two.
                    updateCount(idVideo,0,count);
                }
            }
        });



        // The callback is added only when the behavior is a BottomSheetBehavior. The callback
        // field is assigned when the fragment is constructed, so it already exists here even
        // though it is declared further down.
        if( behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }

    /**
     * Each state change and every slide offset is logged under the tag BSB.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // only a hidden sheet is dismissed
            switch (newState) {
                case BottomSheetBehavior.STATE_COLLAPSED:
                    Log.d("BSB", "collapsed");
                    break;
                case BottomSheetBehavior.STATE_SETTLING:
                    Log.d("BSB", "settling");
                    break;
                case BottomSheetBehavior.STATE_EXPANDED:
                    Log.d("BSB", "expanded");
                    break;
                case BottomSheetBehavior.STATE_HIDDEN:
                    Log.d("BSB", "hidden");
                    // dismiss() removes the fragment as well as closing its dialog, so swiping the
                    // sheet away leaves no fragment behind.
                    dismiss();
                    break;
                case BottomSheetBehavior.STATE_DRAGGING:
                    Log.d("BSB", "dragging");
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            Log.d("BSB", "sliding " + slideOffset);
        }
    };
}
