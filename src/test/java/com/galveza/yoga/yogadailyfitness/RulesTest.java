/*
 * Drives the app's sign-in, sign-up and menu screens under Robolectric. It checks the toasts,
 * screen changes and view visibility that follow refused input, a missing network, error answers,
 * empty lists and leaving a screen early. Each test builds its screen through inherited helpers
 * (device, signIn, next, menu, tap, waitForToast, waitUntil), clicks views by id and asserts on
 * the result. Error-status tests call answerNotFound, which rewrites the static
 * da_ily_Me_th_Network.BASE_URL. They call it only after the screens they still need are up, so
 * those screens' own setup got normal answers.
 */
package com.galveza.yoga.yogadailyfitness;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Local_store;
import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Network;
import com.galveza.yoga.yogadailyfitness.fit_ness_Activity.fit_ness_Menu_Activity;
import com.galveza.yoga.yogadailyfitness.fit_ness_Activity.fit_ness_Signin_Activity;
import com.galveza.yoga.yogadailyfitness.fit_ness_Activity.fit_ness_Signup_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The checks and error paths behind those flows. */
public class RulesTest extends AppTest {

    @Test
    public void loginFromAnotherDeviceShowsServerMessageAndStays() throws Exception {
        // Sets a device id that the test expects not to match the one stored for ASHA, so login
        // takes the another-device answer instead of the welcome one.
        device("111111111111111");
        fit_ness_Signin_Activity signin = signIn(ASHA, null);
        waitForToast("This account is registered on another device");
        assertNull(shadowOf(signin).getNextStartedActivity());
        assertFalse(signin.isFinishing());
    }

    @Test
    public void signInWithoutNetworkShowsNoNetwork() {
        // With no active network, the click is refused before any request is sent. The latest
        // toast is therefore read right after the click, with no waiting.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        fit_ness_Signin_Activity signin = Robolectric.buildActivity(fit_ness_Signin_Activity.class).setup().get();
        // Lets start-up work posted to the main looper finish before the button is clicked.
        shadowOf(getMainLooper()).idle();
        signin.findViewById(R.id.img_go_gle_btn).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signin).getNextStartedActivity());
    }

    /** Sign-up for an unknown email, with this referral code entered and the button tapped. */
    private static fit_ness_Signup_Activity register(String code) throws Exception {
        // The email is not among the known users, so login answers "not registered". The test
        // expects the sign-up screen to be started after that.
        fit_ness_Signup_Activity signup = next(signIn("new@example.com", null), fit_ness_Signup_Activity.class);
        ((EditText) signup.findViewById(R.id.ed_re_fe)).setText(code);
        signup.findViewById(R.id.b_re_gi).performClick();
        return signup;
    }

    @Test
    public void signUpRefusesEmptyOrShortCodeWithoutRequest() throws Exception {
        // The empty code fails the first check. Then "ASHA2", with five characters, fails the
        // length check. The seven- and eight-character codes used in other tests pass this check
        // and reach the backend.
        fit_ness_Signup_Activity signup = register("");
        waitForToast("Please enter referral code");
        ((EditText) signup.findViewById(R.id.ed_re_fe)).setText("ASHA2");
        signup.findViewById(R.id.b_re_gi).performClick();
        waitForToast("Referral code must be in 6 digit");
        // Waits another second and checks that the latest toast is still the length message, which
        // shows that no request answer arrived.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Referral code must be in 6 digit", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signup).getNextStartedActivity());
    }

    @Test
    public void signUpWithUnknownCodeIsRejectedAndRestarts() throws Exception {
        // NOSUCH1 matches no user's referral code, so the register call is refused and the app
        // shows its own wording of the error.
        fit_ness_Signup_Activity signup = register("NOSUCH1");
        waitForToast("!Opps...Invalid referral code");
        // The refusal starts a fresh sign-up screen and finishes this one.
        next(signup, fit_ness_Signup_Activity.class);
        assertTrue(signup.isFinishing());
    }

    @Test
    public void pocketbagChecksRedeemInOrder() throws Exception {
        fit_ness_Menu_Activity menu = menu(ASHA);
        tap(menu, 1);
        // Input is entered only after the balance text is filled; otherwise the balance check
        // would have nothing to compare against.
        waitUntil(() -> ((TextView) menu.findViewById(R.id.wall_main)).getText().length() > 0);
        // Each row gives phone, amount and the expected toast. Each row passes every earlier check
        // and fails the next one: empty phone, a five-digit phone, empty amount, 0, then 122,
        // which is above the 120.5 balance. Last comes 60, which is within the balance yet still
        // gets the ₹ 50 message. The order follows the order in which the checks run.
        String[][] cases = {
                {"", "50", "Input paytm Number"},
                {"98765", "50", "Input a valid paytm Number"},
                {"9876543210", "", "Input a Amount"},
                {"9876543210", "0", "Input a valid Amount"},
                {"9876543210", "122", "You don't have enough credit balance"},
                {"9876543210", "60", "Redeem amount must be \u20B9 50"}};
        for (String[] c : cases) {
            ((EditText) menu.findViewById(R.id.paytm_no)).setText(c[0]);
            ((EditText) menu.findViewById(R.id.redeem_amt)).setText(c[1]);
            menu.findViewById(R.id.redeem_btn_req).performClick();
            waitForToast(c[2]);
        }
        // No row got past the local checks, so no request lowered the balance and the text still
        // reads 120.5.
        assertEquals("\u20B9 120.5", ((TextView) menu.findViewById(R.id.wall_main)).getText().toString());
    }

    @Test
    public void emptyHistoryAndChainShowNoData() throws Exception {
        // With RAVI's device the login succeeds. The test expects RAVI to have no history rows and
        // no referred users.
        device("356938035643810");
        fit_ness_Menu_Activity menu = menu(RAVI);
        tap(menu, 2);
        View noData = menu.findViewById(R.id.data_no);
        waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, menu.findViewById(R.id.list_history).getVisibility());
        // Back returns to the menu grid. Idling the looper lets the pop finish before the next
        // tap.
        menu.onBackPressed();
        shadowOf(getMainLooper()).idle();
        tap(menu, 3);
        waitUntil(() -> menu.findViewById(R.id.data_no).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, menu.findViewById(R.id.list_team).getVisibility());
    }

    /** Points the app at a path the backend stand-in does not serve: every call answers 404. */
    private void answerNotFound() {
        // Only the path segment changes, so the host and port still reach the running server,
        // whose single context is /yogadailyfitness/. The field is static, so every later request
        // in the test uses the new URL.
        da_ily_Me_th_Network.BASE_URL = backend.url().replace("yogadailyfitness", "missing");
    }

    @Test
    public void loginAndRegisterErrorStatusesAreReportedAndTheScreenStays() throws Exception {
        fit_ness_Signup_Activity signup = next(signIn("new@example.com", null), fit_ness_Signup_Activity.class);
        // Switched only after the sign-up screen is up, so the login that led here still got a
        // normal answer.
        answerNotFound();
        ((EditText) signup.findViewById(R.id.ed_re_fe)).setText("ASHA2026");
        signup.findViewById(R.id.b_re_gi).performClick();
        waitForToast("Something Went wrong!");
        assertNull(shadowOf(signup).getNextStartedActivity());
        assertFalse(signup.isFinishing());
        // Cleared so that the same text seen again must come from the sign-in attempt, not from
        // the sign-up one.
        ShadowToast.reset();
        fit_ness_Signin_Activity signin = signIn(ASHA, null);
        waitForToast("Something Went wrong!");
        assertNull(shadowOf(signin).getNextStartedActivity());
        assertFalse(signin.isFinishing());
    }

    @Test
    public void listErrorStatusesShowNoData() throws Exception {
        fit_ness_Menu_Activity menu = menu(ASHA);
        answerNotFound();
        // Each pair is a menu position and the list view that must end up GONE: 2 with
        // list_history, 3 with list_team, 4 with list_alert.
        int[][] screens = {{2, R.id.list_history}, {3, R.id.list_team}, {4, R.id.list_alert}};
        for (int[] screen : screens) {
            tap(menu, screen[0]);
            waitUntil(() -> menu.findViewById(R.id.data_no).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, menu.findViewById(screen[1]).getVisibility());
            menu.onBackPressed();
            shadowOf(getMainLooper()).idle();
        }
    }

    /**
     * The ten-digit phone and an amount of 50 pass the phone and amount checks, so the result
     * depends on the loaded balance and on the backend's answer.
     */
    private static void redeem(fit_ness_Menu_Activity menu, String toast) throws InterruptedException {
        ((EditText) menu.findViewById(R.id.paytm_no)).setText("9123456780");
        ((EditText) menu.findViewById(R.id.redeem_amt)).setText("50");
        menu.findViewById(R.id.redeem_btn_req).performClick();
        waitForToast(toast);
    }

    @Test
    public void pocketbagErrorStatusesAndUnknownBalanceAreReported() throws Exception {
        fit_ness_Menu_Activity menu = menu(ASHA);
        tap(menu, 1);
        waitUntil(() -> ((TextView) menu.findViewById(R.id.wall_main)).getText().length() > 0);
        // Switched after the balance has loaded, so the local checks pass and the request itself
        // gets the 404.
        answerNotFound();
        redeem(menu, "Something Went wrong!");
        // The dialog shown for the request must be closed once the error is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        menu.onBackPressed();
        shadowOf(getMainLooper()).idle();
        // Reopened with the 404 URL, the balance cannot load. The same valid input is then refused
        // locally as over the balance.
        tap(menu, 1);
        waitForToast("Opps Something Went wrong!");
        redeem(menu, "You don't have enough credit balance");
    }

    @Test
    public void leavingAScreenBeforeItsAnswerArrivesDoesNotCrash() throws Exception {
        fit_ness_Menu_Activity menu = menu(ASHA);
        // Opens each of positions 1 to 4 and backs out before the answer arrives. The grid click
        // passes a null view and uses the position as the id.
        for (int position = 1; position <= 4; position++) {
            ((GridView) menu.findViewById(R.id.grid_mnu)).performItemClick(null, position, position);
            menu.getSupportFragmentManager().executePendingTransactions();
            // The loading dialog is captured before leaving so that its later closing can be
            // observed after the screen is gone.
            Dialog loading = ShadowDialog.getLatestDialog();
            menu.onBackPressed();
            menu.getSupportFragmentManager().executePendingTransactions();
            // Waits for the late answer to close the dialog. Any crash in that handler would fail
            // the test.
            waitUntil(() -> !loading.isShowing());
        }
    }

    @Test
    public void hiddenTelegramRowDoesNotHideTheRowThatReusesIt() throws Exception {
        fit_ness_Menu_Activity menu = menu(ASHA);
        // Turns the Telegram flag off after the menu is built, so it only affects rows the adapter
        // makes from now on.
        da_ily_Me_th_Local_store.getPrefsHelper().setData("PRF_TELEGRAM", false);
        GridView grid = (GridView) menu.findViewById(R.id.grid_mnu);
        // The test takes position 8 as the Telegram row, so its l_bg is hidden.
        View row = grid.getAdapter().getView(8, null, grid);
        assertEquals(View.GONE, row.findViewById(R.id.l_bg).getVisibility());
        // The hidden row is passed back as the recycled view for position 0. The adapter must set
        // l_bg visible again rather than keep the recycled GONE.
        row = grid.getAdapter().getView(0, row, grid);
        assertEquals(View.VISIBLE, row.findViewById(R.id.l_bg).getVisibility());
    }
}
