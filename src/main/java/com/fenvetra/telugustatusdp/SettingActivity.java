/*
 * Opens the privacy policy and shows a switch that reads and writes the mute-notifications setting
 * through UserStatus.
 */
package com.fenvetra.telugustatusdp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvetra.telugustatusdp.utils.UserStatus;

/** Settings: the privacy policy, and whether new-status notifications are muted. */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.privacy_policy).setOnClickListener(v -> startActivity(new Intent(this, ActivityPrivacyPolicy.class)));
        CompoundButton mute = findViewById(R.id.mute_notifications);
        mute.setChecked(UserStatus.getMute(this));
        // Each toggle is stored at once, so the screen needs no save step. The initial setChecked
        // runs before this listener is attached, so it stores nothing.
        mute.setOnCheckedChangeListener((button, checked) -> UserStatus.setMute(checked, this));
    }
}
