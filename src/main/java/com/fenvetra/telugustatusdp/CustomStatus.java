/*
 * Turns a status text on a coloured card into a bitmap for sharing, saving or posting. onCreate
 * fills the text from the intent, paints the first colour and wires the buttons. showColor stores
 * the index in color, so the next tap moves on from it. quote() captures the card, and post()
 * writes that capture to the cache and hands its path to PostImage.
 */
package com.fenvetra.telugustatusdp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.fenvetra.telugustatusdp.utils.ImageUtil;
import com.fenvetra.telugustatusdp.utils.ShareUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The quote screen: a status text (the "status" extra, or one the user types) on one of the
 * fbutton colours, shared as an image with the "shareurl" link or saved; with the "post" extra it
 * is posted as an image through PostImage's "quote" extra.
 */
public class CustomStatus extends AppCompatActivity {

    /**
     * Resource ids, which showColor resolves when it paints the card. The colour button walks them
     * in order and wraps, so from index 14 the next is (14 + 1) % 15 = 0.
     */
    private static final int[] COLORS = {
            R.color.fbutton_color_turquoise, R.color.fbutton_color_pomegranate, R.color.fbutton_color_green_sea,
            R.color.fbutton_color_alizarin, R.color.fbutton_color_emerald, R.color.fbutton_color_pumpkin,
            R.color.fbutton_color_nephritis, R.color.fbutton_color_carrot, R.color.fbutton_color_peter_river,
            R.color.fbutton_color_sun_flower, R.color.fbutton_color_belize_hole, R.color.fbutton_color_orange,
            R.color.fbutton_color_amethyst, R.color.fbutton_color_wisteria, R.color.fbutton_color_wet_asphalt};

    private View card;
    private EditText text;
    private int color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_status);
        card = findViewById(R.id.custom_card);
        text = findViewById(R.id.custom_text);
        text.setText(getIntent().getStringExtra("status"));
        final String shareUrl = getIntent().getStringExtra("shareurl");
        showColor(0);
        findViewById(R.id.custom_color).setOnClickListener(v -> showColor((color + 1) % COLORS.length));
        findViewById(R.id.custom_share).setOnClickListener(v -> ShareUtil.shareImage(quote(), this, shareUrl));
        findViewById(R.id.custom_save).setOnClickListener(v -> ShareUtil.saveImage(quote(), this));
        View post = findViewById(R.id.custom_post);
        // The post button only shows when the caller passed post = true. Share and save are
        // offered in every case and take whatever text is there.
        post.setVisibility(getIntent().getBooleanExtra("post", false) ? View.VISIBLE : View.GONE);
        post.setOnClickListener(v -> post());
    }

    private void showColor(int index) {
        color = index;
        card.setBackgroundColor(ContextCompat.getColor(this, COLORS[index]));
    }

    /** The text on its colour, as an image. */
    private Bitmap quote() {
        // Dropping focus and hiding the cursor keep the caret out of the captured image; the
        // cursor is turned back on after the capture.
        text.clearFocus();
        text.setCursorVisible(false);
        Bitmap bitmap = ImageUtil.getBitmapFromView(card);
        text.setCursorVisible(true);
        return bitmap;
    }

    private void post() {
        if (text.getText().toString().trim().isEmpty()) {
            text.setError(getString(R.string.empty));
            return;
        }
        // The same cache file each time, so a new post overwrites the last capture. A write
        // failure shows an error on the text and keeps the screen open.
        File file = new File(getCacheDir(), "quote.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            quote().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            text.setError(getString(R.string.error_msg_unknown));
            return;
        }
        startActivity(new Intent(this, PostImage.class).putExtra("quote", file.getPath()));
        // Closing this screen after starting PostImage means Back from there does not return to
        // the editor.
        finish();
    }
}
