/*
 * Base for the flow tests. Before each test it starts a fresh backend, points the app's base URL
 * at it and fixes the phone's device id, and after each test it stops the backend. The helpers
 * drive the screens on the main looper: signIn answers the Google sign-in request, next builds
 * whichever activity was started, and waitUntil lets network replies arrive before the asserts.
 */
package com.galveza.yoga.yogadailyfitness;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Network;
import com.galveza.yoga.yogadailyfitness.fit_ness_Activity.fit_ness_Menu_Activity;
import com.galveza.yoga.yogadailyfitness.fit_ness_Activity.fit_ness_Signin_Activity;
import com.google.android.gms.auth.api.Auth;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** Runs the app against the backend stand-in, on the device that the seeded user asha registered. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String ASHA = "asha@example.com", RAVI = "ravi@example.com";
    BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start();
        // Must be set before any activity runs, since Retrofit clients are built on BASE_URL.
        da_ily_Me_th_Network.BASE_URL = backend.url();
        Auth.GoogleSignInApi.signOut(null);
        // Without READ_PHONE_STATE, getDeviceId throws SecurityException and IME_NO_Get falls back
        // to ANDROID_ID, so the id set next would not be sent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        device("356938035643809");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Changes what getDeviceId reports; call it before sign-in to act as another device.
     */
    static void device(String id) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId(id);
    }

    /** Runs the main looper, clock included, until done holds (network callbacks land there). */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds, each advancing the looper clock by 50 ms and sleeping 10 ms, which
        // gives up to 50 s of looper time and at least 10 s of real time; the sleep lets
        // background network threads post their replies.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static void waitForToast(String text) throws InterruptedException {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens sign-in as launched by this intent and answers its sign-in intent with the account of this email. */
    static fit_ness_Signin_Activity signIn(String email, Intent launch) {
        fit_ness_Signin_Activity signin = Robolectric.buildActivity(fit_ness_Signin_Activity.class, launch).setup().get();
        shadowOf(getMainLooper()).idle();
        signin.findViewById(R.id.img_go_gle_btn).performClick();
        // getNextStartedActivity removes this request from the queue, so a later next(signin, ...)
        // sees only what sign-in starts afterwards.
        Intent request = shadowOf(signin).getNextStartedActivity();
        shadowOf(signin).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("email", email).putExtra("display_name", "Google Name").putExtra("id_token", "id-token"));
        return signin;
    }

    /** The activity that from started next, as that class, shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the same intent carries its extras, such as fcm_type, into the new
        // activity.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    static fit_ness_Menu_Activity menu(String email) throws InterruptedException {
        return next(signIn(email, null), fit_ness_Menu_Activity.class);
    }

    /** Taps the menu entry at this position. */
    static void tap(fit_ness_Menu_Activity menu, int position) {
        GridView grid = (GridView) menu.findViewById(R.id.grid_mnu);
        // A fresh row view stands in for the clicked view, and the position is passed as the id
        // too.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(getMainLooper()).idle();
    }

    static Fragment shown(fit_ness_Menu_Activity menu) {
        return menu.getSupportFragmentManager().findFragmentById(R.id.flamefrem);
    }

    /** Waits for the list to fill, then gives the text of view id in row. */
    static String row(Activity activity, int list, int row, int id) throws InterruptedException {
        ListView view = activity.findViewById(list);
        // Waiting until the count exceeds row makes the index valid; row 2, for example, needs at
        // least three items.
        waitUntil(() -> view.getAdapter() != null && view.getAdapter().getCount() > row);
        return ((TextView) view.getAdapter().getView(row, null, view).findViewById(id)).getText().toString();
    }
}
