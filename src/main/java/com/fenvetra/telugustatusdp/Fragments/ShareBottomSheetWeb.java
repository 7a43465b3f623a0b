/*
 * Presents a bottom-sheet dialog with three buttons that each fetch the image named by the "share"
 * argument and pass it to DownloadFiles with a different target constant. setupDialog does all the
 * work: it inflates the sheet, reads the "share" URL and "cat" id from the arguments, and colours
 * each button background with a top-to-bottom gradient. Each click checks connectivity, looks up a
 * category share URL for "cat", builds a storage path under the public Pictures directory and
 * starts the download, through the HttpProxyCacheServer URL when one is returned. A behaviour
 * callback dismisses the sheet when it settles, collapses, expands or hides.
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

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenvetra.telugustatusdp.DataBaseHelper;
import com.fenvetra.telugustatusdp.MyApplication;
import com.fenvetra.telugustatusdp.R;
import com.fenvetra.telugustatusdp.api.MovieServiceOld;
import com.fenvetra.telugustatusdp.api.RetrofitManager;
import com.fenvetra.telugustatusdp.utils.DownloadFiles;
import com.fenvetra.telugustatusdp.utils.UserStatus;

import java.sql.SQLException;

public class ShareBottomSheetWeb extends BottomSheetDialogFragment {
    private static final String DOWNLOAD_ID ="com.android.download";
    private static final String SHARE_ID ="com.android.all";
    private static final String WHATSAPP_ID = "com.whatsapp";
    private static final String INSTAGRAM_ID = "com.instagram.android";
    FrameLayout relative_layout_progress_fragement_video;
    TextView text_view_progress_fragement_video;
    ProgressBar progress_bar_fragement_video;
    Bitmap bitmap;
    private static final String SNAPSHAT_ID = "in.mohalla.sharechat";
    private static final String FACEBOOK_ID = "com.facebook.katana";
    private static final String MESSENGER_ID = "com.facebook.orca";
    private static final String TWITTER_ID = "com.twitter.android";
    private static final String HIKE_ID = "com.bsb.hike";
    View contentView;
    Dialog dialogMy;
    ImageView share,whatsapp,download;
    LinearLayout shareback,whatsback,downback;
    LinearLayout downloadlayout;
    private MovieServiceOld movieService;

    DataBaseHelper dataBaseHelper;

    /**
     * Only entries 2, 3 and 4 are read, as the base colours of the download, second and share
     * button backgrounds.
     */
    private Integer[] mThumbIds = {
            android.R.color.holo_blue_light, android.R.color.holo_green_light,
            R.color.back_home_compose, R.color.back_home_explore,
            android.R.color.holo_blue_bright, R.color.back_tooltip_compose,
            R.color.back_home_feed, android.R.color.holo_red_light,
            android.R.color.holo_blue_bright, android.R.color.holo_blue_dark,
            android.R.color.holo_red_dark, android.R.color.holo_purple,
            R.color.back_home_profile, android.R.color.holo_blue_dark};

    /**
     * Registered on the sheet's BottomSheetBehavior at the end of setupDialog; slide offsets are
     * only logged.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // Cases fall through: every state except dragging dismisses the sheet
            switch (newState) {

                case BottomSheetBehavior.STATE_COLLAPSED:

                    Log.d("BSB", "collapsed");
                case BottomSheetBehavior.STATE_SETTLING:
                    Log.d("BSB", "settling");
                case BottomSheetBehavior.STATE_EXPANDED:

                    Log.d("BSB", "expanded");
                case BottomSheetBehavior.STATE_HIDDEN:
                    Log.d("BSB", "hidden");
                    dismiss();
                // STATE_HIDDEN also falls through to here and logs "dragging" after dismissing;
                // break stops the chain.
                case BottomSheetBehavior.STATE_DRAGGING:
                    Log.d("BSB", "dragging");
                    break;
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            Log.d("BSB", "sliding " + slideOffset);

        }
    };


    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);


        // Inflated with no parent; dialog.setContentView below supplies one, which the behaviour
        // lookup then needs.
        contentView = View.inflate(getContext(), R.layout.fragment_share_bottomsheet, null);
        dataBaseHelper = new DataBaseHelper(getContext());
        proxy = MyApplication.getProxy(getContext());

        dialog.setContentView(contentView);
        dialogMy=dialog;
        // The arguments must hold a "share" string and a "cat" int; getString returns null for a
        // missing key and the URL is used in every click.
        Bundle bundle = this.getArguments();
        String shareurl = bundle.getString("share");
        final int cat = bundle.getInt("cat");
        // Only valid after setContentView: the content's parent must carry
        // CoordinatorLayout.LayoutParams or the cast throws.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();


        downloadlayout=contentView.findViewById(R.id.downloadlayout);
        relative_layout_progress_fragement_video = (FrameLayout) contentView.findViewById(R.id.relative_layout_progress_fragement_video);
        text_view_progress_fragement_video = (TextView) contentView.findViewById(R.id.text_view_progress_fragement_video);
        progress_bar_fragement_video = (ProgressBar) contentView.findViewById(R.id.progress_bar_fragement_video);

        movieService = new RetrofitManager(getContext())
                .getRetrofit()
                .create(MovieServiceOld.class);
        whatsapp=contentView.findViewById(R.id.whatsapp);
        share=contentView.findViewById(R.id.share);
        download=contentView.findViewById(R.id.download);
        whatsback=contentView.findViewById(R.id.whatsback);
        shareback=contentView.findViewById(R.id.shareback);
        downback=contentView.findViewById(R.id.downback);


        // The gradient runs from the colour brightened by 20% at the top to the plain colour at
        // the bottom, with square corners.
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{lighten(ContextCompat.getColor(getContext(), mThumbIds[2]), 0.2), ContextCompat.getColor(getContext(), mThumbIds[2])});
        gd.setCornerRadius(0f);

        downback.setBackground(gd);




        GradientDrawable gd1 = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{lighten(ContextCompat.getColor(getContext(), mThumbIds[3]), 0.2), ContextCompat.getColor(getContext(), mThumbIds[3])});
        gd1.setCornerRadius(0f);

        whatsback.setBackground(gd1);

        GradientDrawable gd2 = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{lighten(ContextCompat.getColor(getContext(), mThumbIds[4]), 0.2), ContextCompat.getColor(getContext(), mThumbIds[4])});
        gd2.setCornerRadius(0f);

        shareback.setBackground(gd2);


        final String basename= org.apache.commons.io.FilenameUtils.getBaseName(shareurl);


            whatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Checked before any database or download work, so nothing starts offline.
                    if(!UserStatus.isNetworkConnected(getContext())){

                        Toast.makeText(getContext(), "Internet Connection not Available!!", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Stays empty if the category lookup throws SQLException, and that empty value
                    // is still passed on to DownloadFiles.
                    String Catshareurl = "";
                    try {
                        Catshareurl=dataBaseHelper.getCatShareUrl(cat);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    String st=shareurl;
                    // Takes everything from the last dot, e.g. ".jpg"; a URL with no dot makes
                    // lastIndexOf return -1 and substring throws.
                    String extension=st.substring(st.lastIndexOf("."));
                    String path= Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).toString() +"/TeluguStatusDP/";
                    // The target path is the Pictures directory plus "/TeluguStatusDP/" plus the
                    // base name, without the extension, which travels separately to
                    // executeDownloadTask.
                    String path1=path+basename;
                    // The progress views, the dialog and downloadlayout are handed over so the
                    // download can report progress inside this sheet.
                    DownloadFiles downloadFiles=new DownloadFiles(getContext(),1,"TeluguStatusDP",path1,"image/*",relative_layout_progress_fragement_video,text_view_progress_fragement_video,progress_bar_fragement_video,Catshareurl,dialogMy,downloadlayout);

                    // The cache server maps the remote URL to a local proxy URL; an empty result
                    // makes the code below fall back to the original URL.
                    String realProxyUrl = proxy.getProxyUrl(
                            shareurl);
                    if (realProxyUrl.equals("")) {
                        downloadFiles.executeDownloadTask(shareurl, basename, extension,WHATSAPP_ID);
                    }else{
                        downloadFiles.executeDownloadTask(realProxyUrl, basename, extension,WHATSAPP_ID);
                    }




                }
            });

            // Same steps as the handler above; only SHARE_ID differs as the last argument to
            // executeDownloadTask.
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if(!UserStatus.isNetworkConnected(getContext())){

                        Toast.makeText(getContext(), "Internet Connection not Available!!", Toast.LENGTH_LONG).show();
                        return;
                    }
                    String Catshareurl = "";
                    try {
                        Catshareurl=dataBaseHelper.getCatShareUrl(cat);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    String st=shareurl;
                    String extension=st.substring(st.lastIndexOf("."));
                    String path= Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).toString() +"/TeluguStatusDP/";
                    String path1=path+basename;
                    DownloadFiles downloadFiles=new DownloadFiles(getContext(),1,"TeluguStatusDP",path1,"image/*",relative_layout_progress_fragement_video,text_view_progress_fragement_video,progress_bar_fragement_video,Catshareurl,dialogMy,downloadlayout);

                    String realProxyUrl = proxy.getProxyUrl(
                            shareurl);
                    if (realProxyUrl.equals("")) {
                        downloadFiles.executeDownloadTask(shareurl, basename, extension,SHARE_ID);
                    }else{
                        downloadFiles.executeDownloadTask(realProxyUrl, basename, extension,SHARE_ID);
                    }




                }
            });

            // Same steps again, passing DOWNLOAD_ID as the target.
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(!UserStatus.isNetworkConnected(getContext())){

                        Toast.makeText(getContext(), "Internet Connection not Available!!", Toast.LENGTH_LONG).show();
                        return;
                    }
                    String Catshareurl = "";
                    try {
                        Catshareurl=dataBaseHelper.getCatShareUrl(cat);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    String st=shareurl;
                    String extension=st.substring(st.lastIndexOf("."));
                    String path= Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).toString() +"/TeluguStatusDP/";
                    String path1=path+basename;
                    DownloadFiles downloadFiles=new DownloadFiles(getContext(),1,"TeluguStatusDP",path1,"image/*",relative_layout_progress_fragement_video,text_view_progress_fragement_video,progress_bar_fragement_video,Catshareurl,dialogMy,downloadlayout);

                    String realProxyUrl = proxy.getProxyUrl(
                            shareurl);
                    if (realProxyUrl.equals("")) {
                        downloadFiles.executeDownloadTask(shareurl, basename, extension,DOWNLOAD_ID);
                    }else{
                        downloadFiles.executeDownloadTask(realProxyUrl, basename, extension,DOWNLOAD_ID);
                    }




                }
            });



        // The callback is added only when the sheet really uses a BottomSheetBehavior; other
        // behaviours are left untouched.
        if ((behavior != null)) {
            if ((behavior instanceof BottomSheetBehavior)) {
                ((BottomSheetBehavior) behavior).addBottomSheetCallback(mBottomSheetBehaviorCallback);
            }
        }
    }




    /**
     * Brightens each RGB channel by its own fraction and keeps alpha, e.g. channel 200 with 0.2
     * gives 240, while 230 would give 276 and is capped at 255.
     */
    public static int lighten(int color, double fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = lightenColor(red, fraction);
        green = lightenColor(green, fraction);
        blue = lightenColor(blue, fraction);
        int alpha = Color.alpha(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * The cast truncates, so 101 with 0.2 gives 121.2 and becomes 121.
     */
    private static int lightenColor(int color, double fraction) {
        return (int) Math.min(color + (color * fraction), 255);
    }



    /**
     * Mirrors lighten by lowering each channel by its own fraction, e.g. 200 with 0.2 gives 160;
     * alpha is kept as it is.
     */
    public static int darken(int color, double fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = darkenColor(red, fraction);
        green = darkenColor(green, fraction);
        blue = darkenColor(blue, fraction);
        int alpha = Color.alpha(color);

        return Color.argb(alpha, red, green, blue);
    }

    /**
     * The floor at 0 is only reached for fractions above 1, since the result is color times (1
     * minus fraction).
     */
    private static int darkenColor(int color, double fraction) {
        return (int) Math.max(color - (color * fraction), 0);
    }


    int Image_Request_Code = 200;
    /**
     * Set in setupDialog from MyApplication before any click can read it.
     */
    HttpProxyCacheServer proxy;
    /**
     * Null until setupDialog has inflated the sheet.
     */
    public View getBottomView() {
        return contentView;
    }
    /**
     * Returns the dialog passed to setupDialog, the same one handed to each DownloadFiles; null
     * before that call.
     */
    public Dialog getDialogView() {
        return dialogMy;
    }

}
