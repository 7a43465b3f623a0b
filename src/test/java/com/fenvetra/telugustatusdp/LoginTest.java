/*
 * Runs the sign-in and profile screens end to end under Robolectric, with StubServer answering the
 * app's requests and recording them. A Google sign-in is faked in three steps: click the login
 * button, take the intent the activity started for a result, and hand back an intent that carries
 * the account's extras. The idToken in those extras decides which account the server already
 * knows. Tests that start on ProfileUpdate skip sign-in by writing the uid into the "newuser"
 * preferences first. Waits polls for started activities, toasts and other conditions that only
 * settle after the click.
 */
package com.fenvetra.telugustatusdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import stubserver.StubServer;

/**
 * NATIVE graphics mode makes Bitmap encoding and decoding produce real pixels, and the crop and
 * photo tests measure those pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {

    /**
     * The save tests search StubServer.requests for this path, and they make it fail with
     * failNext.
     */
    private static final String USERADD = "/telugu/newapi/useradd.php";

    /**
     * JUnit calls this before every test, so StubServer.stop or failNext in one test starts from a
     * fresh host in the next.
     */
    @Before
    public void startServer() throws Exception {
        Waits.host();
    }

    @Test
    public void launcherOpensNewLogin() {
        Context context = RuntimeEnvironment.getApplication();
        // The check goes through the package manager's launcher intent rather than naming
        // NewLogin, so it tests which activity the manifest marks as the entry point.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(NewLogin.class.getName(), launch.getComponent().getClassName());
        NewLogin login = Robolectric.buildActivity(NewLogin.class, launch).setup().get();
        assertNotNull(login.findViewById(R.id.login_button_google_layout));
    }

    @Test
    public void skipOpensDashBoard() {
        NewLogin login = Robolectric.buildActivity(NewLogin.class).setup().get();
        login.findViewById(R.id.skip).performClick();
        // A default of 0 in getIntExtra tells a missing extra apart from the value 1 that the skip
        // path sets.
        Intent next = Waits.started(login, DashBoard.class);
        assertEquals(1, next.getIntExtra("first", 0));
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class, next).setup().get();
        assertNotNull(dashBoard.getTabs());
    }

    @Test
    public void unknownAccountReachesProfileUpdateWithEmptyFields() {
        // signIn passes a photo URL, so this covers the path with a photo; the test below covers a
        // null photo.
        ProfileUpdate profile = signIn("new-user-1");
        // NewLogin keeps the Google account's name; the server has nothing more for a new user.
        assertEquals("Sita Devi", text(profile, R.id.username_edittext));
        assertEquals("", text(profile, R.id.status_edittext));
        assertEquals("", text(profile, R.id.phone_edittext));
    }

    @Test
    public void knownAccountReachesProfileUpdateFilledFromTheServer() {
        // Unlike the new user above, every field here comes from the server's record for this
        // idToken.
        ProfileUpdate profile = signIn("known-user");
        assertEquals("Ravi Kumar", text(profile, R.id.username_edittext));
        assertEquals("Jai Telugu", text(profile, R.id.status_edittext));
        assertEquals("9848012345", text(profile, R.id.phone_edittext));
    }

    @Test
    public void anAccountWithNoPhotoSignsInAndAFailedCheckSaysSo() {
        // A null photo extra still leads to ProfileUpdate, so the photo is optional for sign-in.
        assertNotNull(Waits.started(login("new-user-4", null), ProfileUpdate.class));
        // a check that comes with an error status, or not at all, closes Loading and says so
        StubServer.failNext("/telugu/newapi/checkuser.php");
        login("known-user", null);
        Waits.until(() -> Waits.toasted(R.string.error_msg_unknown));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Stopping the server makes the request fail with no status at all, which must give the
        // no-internet message rather than the unknown-error one.
        StubServer.stop();
        login("known-user", null);
        Waits.until(() -> Waits.toasted(R.string.nointernet));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theNextStartFindsTheSignedInUser() {
        // The first sign-in leaves state that the second NewLogin below reads. Without it that
        // activity would wait on the login screen and not open DashBoard.
        signIn("known-user");
        NewLogin again = Robolectric.buildActivity(NewLogin.class).setup().get();
        assertNotNull(Waits.started(again, DashBoard.class));
        // NewLogin must both start DashBoard and finish itself, so that Back does not return to
        // the login screen.
        assertTrue(again.isFinishing());
    }

    @Test
    public void failedSignInStaysOnNewLogin() {
        NewLogin login = Robolectric.buildActivity(NewLogin.class).setup().get();
        login.findViewById(R.id.login_button_google_layout).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // A cancelled result with an empty intent is what the sign-in screen returns when the user
        // backs out.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent());
        // The main looper is drained so that any request the result posts has been made before the
        // checks below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The sign-in screen is the one activity recorded, and the null on the next line shows
        // nothing follows it, so a cancel leads to no other screen.
        assertEquals(signIn.getComponent(), shadowOf(login).getNextStartedActivity().getComponent());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        // No account check reaches the server after a cancelled sign-in.
        assertFalse(StubServer.requests().contains("/telugu/newapi/checkuser.php"));
    }

    @Test
    public void savingWithAnEmptyNameShowsTheErrorAndSendsNothing() {
        ProfileUpdate profile = profileFor("new-user-2");
        fill(profile, "", "Happy", "9000000001");
        profile.findViewById(R.id.signup_button).performClick();
        // The field error is checked at once, because validation must happen on the click before
        // any request is made.
        assertEquals(profile.getString(R.string.empty), ((EditText) profile.findViewById(R.id.username_edittext)).getError().toString());
        // The looper is drained so that a request sent in the background would show up in
        // StubServer.requests.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(StubServer.requests().contains(USERADD));
        assertEquals(null, shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void savingStoresTheUserOnTheServerAndOpensDashBoard() {
        ProfileUpdate profile = profileFor("new-user-2");
        fill(profile, "Lakshmi", "Happy", "9000000001");
        profile.findViewById(R.id.signup_button).performClick();
        Waits.started(profile, DashBoard.class);
        // StubServer.user returns the record stored under the uid that profileFor wrote, so this
        // checks the exact values the save sent.
        JsonObject user = StubServer.user("new-user-2");
        assertEquals("Lakshmi", user.get("name").getAsString());
        assertEquals("Happy", user.get("status").getAsString());
        assertEquals("9000000001", user.get("mobile").getAsString());
    }

    @Test
    public void aSaveThatCannotGoThroughClosesLoadingAndSaysSo() {
        ProfileUpdate profile = profileFor("new-user-5");
        fill(profile, "Rama", "Hi", "9000000003");
        // a crop that was cancelled brings no picture: the save goes without one
        profile.findViewById(R.id.image_view_edit_activity_name_edit_photo).performClick();
        Intent chooser = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The picked file is never written; only its Uri is handed on to the crop step.
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(profile.getCacheDir(), "picked.png"))));
        Intent cropRequest = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The crop request must be taken from the activity before its result can be delivered, so
        // cropRequest is kept for the later OK result too.
        shadowOf(profile).receiveResult(cropRequest, Activity.RESULT_CANCELED, new Intent());
        StubServer.stop();
        profile.findViewById(R.id.signup_button).performClick();
        // With the server stopped, the save fails to connect, and every dialog has to close again.
        Waits.until(() -> Waits.toasted(R.string.nointernet));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // offline, nothing is sent
        ShadowToast.reset();
        // With no active network the activity has to give up before any request, yet still show
        // the same message.
        shadowOf((ConnectivityManager) profile.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        profile.findViewById(R.id.signup_button).performClick();
        Waits.until(() -> Waits.toasted(R.string.nointernet));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // a cropped picture that can't be read is not sent (uCrop's output extra)
        shadowOf(profile).receiveResult(cropRequest, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(new File(profile.getCacheDir(), "gone.jpg"))));
        profile.findViewById(R.id.signup_button).performClick();
        Waits.until(() -> Waits.toasted(R.string.error_msg_unknown));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertFalse(profile.isFinishing());
    }

    @Test
    public void anErrorStatusOnSaveSaysSo() throws Exception {
        // The failure is queued before the screen exists, so the first save request gets an error
        // status. The user still reaches DashBoard, with a toast.
        StubServer.failNext(USERADD);
        ProfileUpdate profile = profileFor("new-user-6");
        fill(profile, "Rama", "Hi", "9000000003");
        profile.findViewById(R.id.signup_button).performClick();
        Waits.started(profile, DashBoard.class);
        assertTrue(Waits.toasted(R.string.error_msg_unknown));
    }

    @Test
    public void aCroppedPhotoIsUploadedAndServed() throws IOException {
        ProfileUpdate profile = profileFor("new-user-3");
        fill(profile, "Gopal", "Smile", "9000000002");
        File picked = new File(profile.getCacheDir(), "picked.png");
        // The 300 by 200 source is not square, so the 200 by 200 result below shows the crop cut a
        // square from the shorter side.
        Bitmap green = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        profile.findViewById(R.id.image_view_edit_activity_name_edit_photo).performClick();
        Intent chooser = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent cropRequest = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The crop activity is built straight from the request intent and runs without any taps.
        // Its result code and output are then read from its shadow.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropRequest).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // woi.jpg in the cache folder is where the crop writes its output, as the decode here
        // shows.
        Bitmap cropped = BitmapFactory.decodeFile(new File(profile.getCacheDir(), "woi.jpg").getPath());
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
        // The crop's own result intent is passed back unchanged, so ProfileUpdate reads the output
        // Uri from the extra that uCrop sets.
        shadowOf(profile).receiveResult(cropRequest, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        profile.findViewById(R.id.signup_button).performClick();
        Waits.started(profile, DashBoard.class);
        // The photo URL that the app stored in its preferences must match the image field the
        // server kept for this uid.
        String photo = profile.getSharedPreferences("newuser", Context.MODE_PRIVATE).getString("photo", "");
        assertEquals(photo, StubServer.user("new-user-3").get("image").getAsString());
        // the cropped picture itself
        try (InputStream served = new URL(photo).openStream()) {
            Bitmap picture = BitmapFactory.decodeStream(served);
            assertEquals(200, picture.getWidth());
            // The centre pixel (100, 100) must still be strongly green and hardly red after the
            // crop and upload.
            assertTrue(Color.green(picture.getPixel(100, 100)) > 200 && Color.red(picture.getPixel(100, 100)) < 50);
        }
    }

    /** Signs in with Google as this account, with this photo or none. */
    private static NewLogin login(String idToken, String photo) {
        NewLogin login = Robolectric.buildActivity(NewLogin.class).setup().get();
        login.findViewById(R.id.login_button_google_layout).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        Intent account = new Intent()
                .putExtra(GoogleSignInAccount.EXTRA_ID_TOKEN, idToken)
                .putExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME, "Sita Devi")
                .putExtra(GoogleSignInAccount.EXTRA_EMAIL, "sita@example.com")
                .putExtra(GoogleSignInAccount.EXTRA_PHOTO_URL, photo);
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, account);
        return login;
    }

    private static ProfileUpdate signIn(String idToken) {
        // A photo URL is always supplied here, and the next screen must be ProfileUpdate or
        // Waits.started does not return it.
        Intent next = Waits.started(login(idToken, "http://status.example/telugu/images/users/known-user.png"), ProfileUpdate.class);
        return Robolectric.buildActivity(ProfileUpdate.class, next).setup().get();
    }

    /**
     * commit writes synchronously, so the uid is in the preferences before ProfileUpdate is
     * created and reads it.
     */
    private static ProfileUpdate profileFor(String uid) {
        RuntimeEnvironment.getApplication().getSharedPreferences("newuser", Context.MODE_PRIVATE)
                .edit().putString("uid", uid).commit();
        return Robolectric.buildActivity(ProfileUpdate.class).setup().get();
    }

    private static void fill(ProfileUpdate profile, String name, String status, String mobile) {
        ((EditText) profile.findViewById(R.id.username_edittext)).setText(name);
        ((EditText) profile.findViewById(R.id.status_edittext)).setText(status);
        ((EditText) profile.findViewById(R.id.phone_edittext)).setText(mobile);
    }

    private static String text(ProfileUpdate profile, int id) {
        return ((EditText) profile.findViewById(id)).getText().toString();
    }
}
