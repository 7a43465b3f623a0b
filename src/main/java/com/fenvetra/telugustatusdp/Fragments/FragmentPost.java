/*
 * Shows a bottom sheet of post choices (status text, image, video and quote), each starting its
 * own activity, plus a close control. All of the wiring happens in setupDialog. It inflates the
 * layout into the dialog, whitens the navigation-bar strip on newer releases, reads color and
 * pattern from the arguments, paints the four labels with textures through setTextTexture, and
 * attaches the click listeners. contentView and dialogMy are first filled there, so the getters
 * and setTextTexture only see live views after setupDialog has run.
 */
package com.fenvetra.telugustatusdp.Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenvetra.telugustatusdp.CustomStatus;
import com.fenvetra.telugustatusdp.PostImage;
import com.fenvetra.telugustatusdp.PostText;
import com.fenvetra.telugustatusdp.PostVideo;
import com.fenvetra.telugustatusdp.R;

public class FragmentPost extends BottomSheetDialogFragment {

    View contentView;
    Dialog dialogMy;
    LinearLayout imageUpload,vidUpload,quoteUpload,statusButton;
    ImageView close;
    int Image_Request_Code = 200;
    private int PICK_VIDEO = 1002;
    /**
     * Both start at 1 and are overwritten in setupDialog; Bundle.getInt returns 0 for an absent
     * key, so a missing key leaves them 0, not 1.
     */
    int color=1,pattern=1;
    /**
     * Replaces the window background with two layers: an empty GradientDrawable with no color,
     * which draws nothing, and a white rectangle. The white layer's top is inset by the display
     * height from getMetrics, so on a 2000 px tall display only what lies below y = 2000 is white,
     * which is the navigation-bar strip when the reported height excludes the bar. Nothing happens
     * if the dialog has no window.
     */
    private void setWhiteNavigationBar(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            GradientDrawable dimDrawable = new GradientDrawable();

            GradientDrawable navigationBarDrawable = new GradientDrawable();
            navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
            navigationBarDrawable.setColor(Color.WHITE);

            Drawable[] layers = new Drawable[2];
            layers[0] = dimDrawable;
            layers[1] = navigationBarDrawable;

            LayerDrawable windowBackground = new LayerDrawable(layers);
            windowBackground.setLayerInsetTop(1, metrics.heightPixels);

            window.setBackgroundDrawable(windowBackground);
        }
    }
    public View getBottomView() {
        return contentView;
    }
    /**
     * Like getBottomView, this returns null until setupDialog has run.
     */
    public Dialog getDialogView() {
        return dialogMy;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits here rather than
        // in setupDialog.
        setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme);
    }


    /**
     * Each label gets a drawable that is decoded, flipped vertically by the matrix and set as a
     * BitmapShader on the TextView's paint. The glyphs are filled with the image, repeated in
     * mirror fashion where the text is larger than the bitmap. The views are looked up in
     * contentView, so the layout must already be inflated.
     */
    public void setTextTexture(){
        // One matrix serves all four labels, and each postTranslate adds to it, so every block
        // sees the earlier translations too. Reordering or removing a block changes the matrix the
        // next one receives.
        Matrix matrix = new Matrix();
        matrix.setScale(1, -1);
        TextView textText=contentView.findViewById(R.id.tvtext);

        Bitmap bitmapText = BitmapFactory.decodeResource(getResources(), R.drawable.cat8);
        matrix.postTranslate(0,bitmapText.getHeight());
        Bitmap bitmapTiledText = Bitmap.createBitmap(bitmapText,0,0,bitmapText.getWidth(),bitmapText.getHeight(),matrix,true);
        BitmapShader shaderText = new BitmapShader(bitmapTiledText,Shader.TileMode.MIRROR,Shader.TileMode.MIRROR);
        textText.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        textText.getPaint().setShader(shaderText);


        TextView textQuote=contentView.findViewById(R.id.tvquote);

        Bitmap bitmapQuote = BitmapFactory.decodeResource(getResources(), R.drawable.cat5);
        matrix.postTranslate(bitmapQuote.getWidth(),0);
        Bitmap bitmapTiledQuote = Bitmap.createBitmap(bitmapQuote,0,0,bitmapQuote.getWidth(),bitmapQuote.getHeight(),matrix,true);
        BitmapShader shaderQuote = new BitmapShader(bitmapTiledQuote,Shader.TileMode.MIRROR,Shader.TileMode.MIRROR);
        textQuote.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        textQuote.getPaint().setShader(shaderQuote);


        TextView textImage=contentView.findViewById(R.id.tvimage);

        Bitmap bitmapImage = BitmapFactory.decodeResource(getResources(), R.drawable.cat7);
        matrix.postTranslate(0,bitmapImage.getHeight());
        Bitmap bitmapTiledImage = Bitmap.createBitmap(bitmapImage,0,0,bitmapImage.getWidth(),bitmapImage.getHeight(),matrix,true);
        BitmapShader shaderImage = new BitmapShader(bitmapTiledImage,Shader.TileMode.MIRROR,Shader.TileMode.MIRROR);
        textImage.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        textImage.getPaint().setShader(shaderImage);


        TextView textVideo=contentView.findViewById(R.id.tvvideo);

        Bitmap bitmapVideo = BitmapFactory.decodeResource(getResources(), R.drawable.cat10);
        matrix.postTranslate(0,bitmapVideo.getHeight());
        Bitmap bitmapTiledVideo = Bitmap.createBitmap(bitmapVideo,0,0,bitmapVideo.getWidth(),bitmapVideo.getHeight(),matrix,true);
        BitmapShader shaderVideo = new BitmapShader(bitmapTiledVideo,Shader.TileMode.MIRROR,Shader.TileMode.MIRROR);
        textVideo.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        textVideo.getPaint().setShader(shaderVideo);

    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // setContentView gives the inflated view its parent, and the getParent() cast below
        // depends on that having happened first.
        contentView = View.inflate(getContext(),  R.layout.bottomsheet_post, null);
        dialog.setContentView(contentView);
        dialogMy=dialog;
        // Only API 27 and above get the white navigation-bar background; older releases keep the
        // theme's window background.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O_MR1){
            setWhiteNavigationBar(dialog);
        }
        // The fragment must be created with an arguments Bundle; without one getArguments()
        // returns null and the calls below throw.
        Bundle bundle = getArguments();
        bundle.getString("message");
        color = bundle.getInt("color");
        pattern = bundle.getInt("pattern");

        // The cast holds only while the bottom sheet dialog places the content inside a
        // CoordinatorLayout; otherwise it throws ClassCastException.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        params.getBehavior();

        imageUpload=contentView.findViewById(R.id.image_button);
        vidUpload=contentView.findViewById(R.id.video_button);
        quoteUpload=contentView.findViewById(R.id.quote_button);
        statusButton =contentView.findViewById(R.id.status_button);
        close=contentView.findViewById(R.id.close);

        setTextTexture();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The status, image and video buttons start their activity but leave the sheet open; only
        // the quote and close buttons dismiss it.
        statusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), PostText.class);
                startActivity(i);
            }
        });

        imageUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), PostImage.class);
                startActivity(i);
            }
        });
        vidUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), PostVideo.class);
                startActivity(i);
            }
        });

        quoteUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), CustomStatus.class);
                // CustomStatus receives the boolean extra "post" as true, and the sheet is
                // dismissed after the activity is started.
                i.putExtra("post",true);
                startActivity(i);
                dialog.dismiss();
            }
        });
    }
}
