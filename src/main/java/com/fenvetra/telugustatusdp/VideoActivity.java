package com.fenvetra.telugustatusdp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvetra.telugustatusdp.Fragments.VideoFragment;

/**
 * The video player screen: hosts VideoFragment, handing it the "video" extra (a post as JSON) as
 * its argument.
 */
public class VideoActivity extends AppCompatActivity {

    public static boolean adshow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // On recreation the fragment manager restores the fragment and its arguments, so it is
        // added only the first time.
        if (savedInstanceState == null) {
            VideoFragment fragment = new VideoFragment();
            Bundle args = new Bundle();
            args.putString("video", getIntent().getStringExtra("video"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.video_container, fragment).commit();
        }
    }
}
