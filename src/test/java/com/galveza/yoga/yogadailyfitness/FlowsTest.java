/*
 * Robolectric tests that walk each user flow from sign-in onward against the backend that AppTest
 * starts. They check what the screens show, what is stored in preferences and which activities get
 * started. The menu grid positions used are 0 assignment, 1 pocketbag, 2 history, 3 chain, 4
 * alert, 5 share, 6 rate, 7 logoff and 8 Telegram.
 */
package com.galveza.yoga.yogadailyfitness;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Local_store;
import com.galveza.yoga.yogadailyfitness.fit_ness_Activity.fit_ness_Menu_Activity;
import com.galveza.yoga.yogadailyfitness.fit_ness_Activity.fit_ness_Signin_Activity;
import com.galveza.yoga.yogadailyfitness.fit_ness_Activity.fit_ness_Signup_Activity;
import com.galveza.yoga.yogadailyfitness.fit_ness_Frag.fit_ness_Frag_History;
import com.galveza.yoga.yogadailyfitness.fit_ness_Frag.fit_ness_Frag_Menu;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Each of the app's flows once, through its screens as the app joins them. */
public class FlowsTest extends AppTest {

    @Test
    public void startButtonOpensSignIn() throws Exception {
        StrtActivity start = Robolectric.buildActivity(StrtActivity.class).setup().get();
        start.findViewById(R.id.b_strt).performClick();
        next(start, fit_ness_Signin_Activity.class);
        // The click handler calls finish() right after startActivity, so the start screen is
        // already finishing.
        assertTrue(start.isFinishing());
    }

    @Test
    public void signInLogsInAndStoresTheUser() throws Exception {
        menu(ASHA);
        // After the login reply, the account's name and referral code are expected under these
        // preference keys as plain text.
        assertEquals("Asha Rao", da_ily_Me_th_Local_store.getPrefsHelper().getPref("YOG_GUIDE_USR_NAME_SHARE_PREF"));
        assertEquals("ASHA2026", da_ily_Me_th_Local_store.getPrefsHelper().getPref("YOG_GUIDE_USR_REFEREL_SHARE_PREF"));
    }

    @Test
    public void signUpWithReferralCodeRegistersAndOpensMenu() throws Exception {
        // An email the backend does not know leads sign-in to sign-up instead of the menu.
        fit_ness_Signup_Activity signup = next(signIn("new@example.com", null), fit_ness_Signup_Activity.class);
        ((EditText) signup.findViewById(R.id.ed_re_fe)).setText("ASHA2026");
        signup.findViewById(R.id.b_re_gi).performClick();
        fit_ness_Menu_Activity menu = next(signup, fit_ness_Menu_Activity.class);
        // The name comes from the display_name extra that signIn supplies; the referral code is
        // the one the backend assigns to the new account.
        assertEquals("Name : Google Name", ((TextView) menu.findViewById(R.id.tv_nme)).getText().toString());
        assertEquals("Referral : GOOG1002", ((TextView) menu.findViewById(R.id.tv_refr)).getText().toString());
    }

    @Test
    public void menuShowsUserAndNineEntries() throws Exception {
        fit_ness_Menu_Activity menu = menu(ASHA);
        assertEquals("Yoga Daily Fitness", ((TextView) menu.findViewById(R.id.t_ti_tl)).getText().toString());
        assertEquals("Referral : ASHA2026", ((TextView) menu.findViewById(R.id.tv_refr)).getText().toString());
        GridView grid = (GridView) menu.findViewById(R.id.grid_mnu);
        // Nine entries, positions 0 to 8, the last being Telegram.
        assertEquals(9, grid.getAdapter().getCount());
        View telegram = grid.getAdapter().getView(8, null, grid);
        assertEquals("Telegram", ((TextView) telegram.findViewById(R.id.tv_name)).getText().toString());
        // Nothing writes PRF_TELEGRAM, so getPref reads true for it and the Telegram row's l_bg is
        // expected to be visible.
        assertEquals(View.VISIBLE, telegram.findViewById(R.id.l_bg).getVisibility());
    }

    @Test
    public void pocketbagShowsBalancesAndSendsRedeemRequest() throws Exception {
        fit_ness_Menu_Activity menu = menu(ASHA);
        tap(menu, 1);
        TextView main = (TextView) menu.findViewById(R.id.wall_main);
        // The balances arrive in a network reply, so the test waits for the main balance text
        // before reading any of them.
        waitUntil(() -> main.getText().length() > 0);
        assertEquals("\u20B9 120.5", main.getText().toString());
        assertEquals("\u20B9 120.5", ((TextView) menu.findViewById(R.id.wall_total)).getText().toString());
        assertEquals("\u20B9 10", ((TextView) menu.findViewById(R.id.wall_refe)).getText().toString());
        assertEquals("\u20B9 5", ((TextView) menu.findViewById(R.id.wall_rechg)).getText().toString());
        ((EditText) menu.findViewById(R.id.paytm_no)).setText("9123456780");
        ((EditText) menu.findViewById(R.id.redeem_amt)).setText("50");
        menu.findViewById(R.id.redeem_btn_req).performClick();
        // Redeeming 50 from a main balance of 120.5 should leave 70.5 once the reply to the
        // request is handled.
        waitUntil(() -> main.getText().toString().equals("\u20B9 70.5"));
        // Back is expected to bring the menu grid back before the next tap.
        menu.onBackPressed();
        shadowOf(getMainLooper()).idle();
        tap(menu, 2);
        // The new request follows the two seeded history rows, at position 2, and its status is
        // still pending.
        assertEquals("9123456780", row(menu, R.id.list_history, 2, R.id.t_his_mo_bl));
        assertEquals("Pending", row(menu, R.id.list_history, 2, R.id.t_his_st_ts));
    }

    @Test
    public void historyListsRowsWithStatus() throws Exception {
        fit_ness_Menu_Activity menu = menu(ASHA);
        tap(menu, 2);
        assertEquals("History", ((TextView) menu.findViewById(R.id.t_ti_tl)).getText().toString());
        // The date is shown in dd MMM yyyy form and the amount with a currency sign in front.
        assertEquals("01 Feb 2026", row(menu, R.id.list_history, 0, R.id.t_his_dat));
        assertEquals("\u20B9 50", row(menu, R.id.list_history, 0, R.id.t_his_rs));
        assertEquals("Success", row(menu, R.id.list_history, 0, R.id.t_his_st_ts));
        assertEquals("Failed", row(menu, R.id.list_history, 1, R.id.t_his_st_ts));
    }

    @Test
    public void myChainListsUsersWhoJoinedWithTheCode() throws Exception {
        fit_ness_Menu_Activity menu = menu(ASHA);
        tap(menu, 3);
        // Lists the seeded account that joined with the ASHA account's referral code.
        assertEquals("Ravi Kumar", row(menu, R.id.list_team, 0, R.id.t_chn_nm));
        assertEquals("20 Feb 2026", row(menu, R.id.list_team, 0, R.id.t_chn_dat));
    }

    @Test
    public void alertListsNotifications() throws Exception {
        fit_ness_Menu_Activity menu = menu(ASHA);
        tap(menu, 4);
        assertEquals("Welcome", row(menu, R.id.list_alert, 0, R.id.t_alt_tit));
        assertEquals("Redeem requests made this week are paid on Friday.", row(menu, R.id.list_alert, 1, R.id.t_alt_msg));
        // The second notification's date is decrypted and then reformatted before it is shown.
        assertEquals("07 Mar 2026", row(menu, R.id.list_alert, 1, R.id.t_alt_dat));
    }

    @Test
    public void shareAndRateStartTheirIntents() throws Exception {
        fit_ness_Menu_Activity menu = menu(ASHA);
        tap(menu, 5);
        // Share starts a chooser; the share intent itself is the chooser's EXTRA_INTENT extra, and
        // its text carries the invite code.
        Intent share = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("invite code :- ASHA2026"));
        tap(menu, 6);
        // Rate opens the store page for this app's package.
        assertEquals("https://play.google.com/store/apps/details?id=com.galveza.yoga.yogadailyfitness",
                shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @Test
    public void logoffSignsOutAndShowsSignIn() throws Exception {
        fit_ness_Menu_Activity menu = menu(ASHA);
        tap(menu, 7);
        fit_ness_Signin_Activity signin = next(menu, fit_ness_Signin_Activity.class);
        assertTrue(menu.isFinishing());
        // Logoff stores the logged-in flag as false.
        assertEquals(false, da_ily_Me_th_Local_store.getPrefsHelper().getPref("YOG_GUIDE_PRF_LGIN"));
        shadowOf(getMainLooper()).idle();
        // After idling, sign-in has started nothing, so it does not sign straight back in with the
        // stored account.
        assertNull(shadowOf(signin).getNextStartedActivity());
    }

    @Test
    public void assignmentAndTelegramOpenAndBackReturnsToMenu() throws Exception {
        fit_ness_Menu_Activity menu = menu(ASHA);
        tap(menu, 0);
        // Assignment opens as a separate activity, not as a fragment in the menu.
        Fith_Task task = next(menu, Fith_Task.class);
        task.onBackPressed();
        // Back on Fith_Task starts a fresh menu activity, which next builds for the Telegram step.
        menu = next(task, fit_ness_Menu_Activity.class);
        tap(menu, 8);
        TelyActivity tely = next(menu, TelyActivity.class);
        tely.findViewById(R.id.b_tely).performClick();
        Intent link = shadowOf(tely).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The Telegram button's view intent carries the tely_link string resource as its data.
        assertEquals("https://t.me/yogadailyfitness", link.getDataString());
        tely.onBackPressed();
        next(tely, fit_ness_Menu_Activity.class);
    }

    @Test
    public void notificationLaunchOpensHistoryAndBackGoesToMenuThenStart() throws Exception {
        // Launch extras as a notification would supply them; type request is expected to open the
        // history fragment first.
        Intent launch = new Intent().putExtra("fcm_blo", false).putExtra("fcm_id", "request");
        fit_ness_Menu_Activity menu = next(signIn(ASHA, launch), fit_ness_Menu_Activity.class);
        assertTrue(shown(menu) instanceof fit_ness_Frag_History);
        // The first Back swaps the history fragment for the menu fragment without finishing the
        // activity.
        menu.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(menu) instanceof fit_ness_Frag_Menu);
        assertFalse(menu.isFinishing());
        // A second Back, from the menu fragment, is expected to start the start screen.
        menu.onBackPressed();
        next(menu, StrtActivity.class);
    }
}
