/*
 * Drives the app through its real buttons and lists against a WalletServer that is started for
 * each test on a free port; the server's address reaches RetroClient through the "wallet.api.url"
 * property. Replies and fragment commits are posted to the main looper, so the helpers idle that
 * looper and poll until rows or toasts appear. The balances in the assertions are the seeded 120
 * plus or minus each credit or redemption, and the server keeps its state across requests within
 * one test.
 */
package com.bridatix.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridatix.wallet.activity.giftcard_voucher.GiftCardVoucharActivity;
import com.bridatix.wallet.activity.todayOffer.TodayOfferActivity;
import com.bridatix.wallet.fragment.creadit_history.CreaditHistoryFragment;
import com.bridatix.wallet.fragment.friend_list.FriendListFragment;
import com.bridatix.wallet.fragment.gift_card.GiftCardFragment;
import com.bridatix.wallet.utils.Preferences;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.WalletServer;

/**
 * Each job of the app from its launcher, against the server stand-in seeded from stubs/seed.json.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    private HttpServer server;
    private SharedPreferences preferences;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port. A new server for each test reloads the seed, so
        // balances and finished tasks never carry over from one test to the next.
        server = WalletServer.start(0);
        // Must be set before any activity exists, because RetroClient reads the property each time
        // it builds a service; Retrofit requires the trailing slash.
        System.setProperty("wallet.api.url", "http://localhost:" + server.getAddress().getPort() + "/");
        // What the app's sign-in leaves for the seeded user W1001 (balance 120).
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("wallet", Context.MODE_PRIVATE);
        // commit() writes at once, and "wallet" is the file that Application.preferences reads, so
        // the presenters see this user from their first call.
        preferences.edit().putString("token", "token-asha").putString("uniqueId", "W1001").commit();
    }

    @After
    public void tearDown() {
        // Frees the port; the next test starts its own server.
        server.stop(0);
    }

    @Test
    public void startOpensGiftCardsAndReachesEveryScreen() {
        main = Robolectric.setupActivity(MainActivity.class);
        // Application.onCreate runs before any activity, so the preferences already exist.
        assertTrue(Application.preferences != null);
        // With no saved state, MainActivity shows gift cards first.
        assertTrue(shown() instanceof GiftCardFragment);
        click(R.id.btnCreaditHistory);
        assertTrue(shown() instanceof CreaditHistoryFragment);
        click(R.id.btnFriendList);
        assertTrue(shown() instanceof FriendListFragment);
        // Today's offer is an activity rather than a fragment, so it is checked through the intent
        // that was started, not through the container.
        assertEquals(TodayOfferActivity.class.getName(), open(R.id.btnTodayOffer).getComponent().getClassName());
    }

    @Test
    public void giftCardListShowsTheServersCards() throws Exception {
        main = Robolectric.setupActivity(MainActivity.class);
        assertRows("Paytm cash 50 - 50 points - 0.50", "PayPal cash 500 - 500 points - 5.00");
        // The loading dialog must be closed once the rows are in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void redeemingAPickedCardStoresTheBalanceAndAboveTheBalanceIsRefused() throws Exception {
        main = Robolectric.setupActivity(MainActivity.class);
        assertRows("Paytm cash 50 - 50 points - 0.50", "PayPal cash 500 - 500 points - 5.00");
        // Row 0 is a type "0" card, so its payout field asks for a Paytm number.
        GiftCardVoucharActivity voucher = pick(0);
        assertEquals("Paytm number", ((EditText) voucher.findViewById(R.id.edtMobileNo)).getHint().toString());
        ((EditText) voucher.findViewById(R.id.edtMobileNo)).setText("9876543210");
        voucher.findViewById(R.id.btnRedeem).performClick();
        awaitToasts(1);
        assertEquals("Paytm cash 50 redeemed", ShadowToast.getTextOfLatestToast());
        // Redeeming 50 points from 120 leaves 70 net and 50 redeemed, and both are expected in the
        // preferences as strings.
        assertEquals("70", preferences.getString("net_balance", null));
        assertEquals("50", preferences.getString("redeem_balance", null));

        // Removing the stored balance lets the assertNull below prove that the refused redeem
        // writes nothing.
        preferences.edit().remove("net_balance").commit();
        // The server still holds 70 points, fewer than the 500 that row 1 costs, so this redeem is
        // refused.
        voucher = pick(1);
        assertEquals("PayPal id", ((EditText) voucher.findViewById(R.id.edtMobileNo)).getHint().toString());
        voucher.findViewById(R.id.btnRedeem).performClick();
        awaitToasts(2);
        assertEquals("not enough points", ShadowToast.getTextOfLatestToast());
        assertNull(preferences.getString("net_balance", null));
    }

    @Test
    public void creaditHistoryShowsTheUsersRowsWithTheirTagId() throws Exception {
        main = Robolectric.setupActivity(MainActivity.class);
        click(R.id.btnCreaditHistory);
        // The user has one seeded row. Its credit shows as "+2.0" because toString prints the
        // double with %s.
        assertRows("Daily check in (#3) +2.0 - 2026-12-01");
    }

    @Test
    public void friendListShowsTheReferredUsers() throws Exception {
        main = Robolectric.setupActivity(MainActivity.class);
        click(R.id.btnFriendList);
        // Each referred user appears as a name and an email on two lines, in the server's order.
        assertRows("Ravi\nravi@example.com", "Meera\nmeera@example.com");
    }

    @Test
    public void openedLinkIsCreditedAndTodaysTaskResetsTheAdCounter() throws Exception {
        TodayOfferActivity offer = openTodayOffer();
        ((EditText) offer.findViewById(R.id.edtTagId)).setText("5");
        offer.findViewById(R.id.btnLinkOpend).performClick();
        awaitToasts(1);
        assertEquals("3 points for Today's task link", ShadowToast.getTextOfLatestToast());
        assertEquals("123", preferences.getString("net_balance", null));
        // Besides the credit, the today's-task flag is expected to become "1" and the ad-click
        // counter to be stored as "0".
        assertEquals("1", preferences.getString("todays_task", null));
        assertEquals("0", preferences.getString("addvertce_click_random_no", null));
    }

    @Test
    public void watchedVideoIsCreditedOnceAndASecondReportStoresNothing() throws Exception {
        TodayOfferActivity offer = openTodayOffer();
        offer.findViewById(R.id.btnVideoShowed).performClick();
        awaitToasts(1);
        assertEquals("5 points for Video", ShadowToast.getTextOfLatestToast());
        // 120 + 5 points.
        assertEquals("125", preferences.getString("net_balance", null));
        assertEquals("1", preferences.getString("video_show", null));

        // Clearing everything except the sign-in values means anything that the second report
        // stores would show up below. The server still remembers the video, so it answers "already
        // done".
        preferences.edit().clear().putString("token", "token-asha").putString("uniqueId", "W1001").commit();
        offer.findViewById(R.id.btnVideoShowed).performClick();
        awaitToasts(2);
        assertEquals("already done", ShadowToast.getTextOfLatestToast());
        // A refusal stores neither a balance nor a flag.
        assertNull(preferences.getString("net_balance", null));
        assertNull(preferences.getString("video_show", null));
    }

    @Test
    public void installedAppIsCreditedAndOpensTheUserTimeForTheInstallDuration() throws Exception {
        TodayOfferActivity offer = openTodayOffer();
        ((EditText) offer.findViewById(R.id.edtPackageId)).setText("com.example.game");
        offer.findViewById(R.id.btnAppInstall).performClick();
        awaitToasts(1);
        assertEquals("20 points for App install", ShadowToast.getTextOfLatestToast());
        // 120 + 20 points.
        assertEquals("140", preferences.getString("net_balance", null));
        assertEquals("1", preferences.getString("app_install_verify", null));
        // The reward window is a static field, not a value in the file, and it is open right after
        // the reply.
        assertTrue(Preferences.isUserTime);
        // No installDuration is stored, so the default of 5 minutes applies; idling the looper
        // past it runs the delayed close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(Preferences.isUserTime);
    }

    @Test
    public void offlineEveryScreenShowsTheConnectionDialogThatOkCloses() {
        // A null active network makes NetworkConnection report offline on every screen.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main = Robolectric.setupActivity(MainActivity.class);
        assertConnectionDialogCloses();
        click(R.id.btnCreaditHistory);
        assertConnectionDialogCloses();
        click(R.id.btnFriendList);
        assertConnectionDialogCloses();
        // Built directly because the gift list has no rows to pick while offline; onCreate needs
        // both extras.
        Robolectric.buildActivity(GiftCardVoucharActivity.class, new Intent().putExtra("id", "1").putExtra("type", "0"))
                .setup().get().findViewById(R.id.btnRedeem).performClick();
        assertConnectionDialogCloses();
        TodayOfferActivity offer = openTodayOffer();
        // Each offer button must show the dialog on its own, so each dialog is closed before the
        // next tap.
        for (int button : new int[]{R.id.btnLinkOpend, R.id.btnVideoShowed, R.id.btnAppInstall}) {
            offer.findViewById(button).performClick();
            assertConnectionDialogCloses();
        }
    }

    private void click(int id) {
        // Idling runs the fragment replace that commit() only queued, so shown() sees the new
        // screen.
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent open(int id) {
        click(id);
        // Taking the next started intent also removes it from Robolectric's record, so each call
        // sees a newer one.
        return shadowOf(main).getNextStartedActivity();
    }

    private TodayOfferActivity openTodayOffer() {
        // The offline test creates main before this call, after cutting the network, and reusing
        // it keeps that setup.
        if (main == null) {
            main = Robolectric.setupActivity(MainActivity.class);
        }
        // Uses the intent that MainActivity actually started, so the screen opens the same way the
        // button opens it.
        return Robolectric.buildActivity(TodayOfferActivity.class, open(R.id.btnTodayOffer)).setup().get();
    }

    private ListFragment shown() {
        return (ListFragment) main.getFragmentManager().findFragmentById(R.id.container);
    }

    private GiftCardVoucharActivity pick(int position) {
        ListView list = shown().getListView();
        // Reaches onListItemClick just as a tap would; the null view does no harm because the
        // fragment never reads it.
        list.performItemClick(null, position, position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(GiftCardVoucharActivity.class, intent).setup().get();
    }

    private void assertRows(String... rows) throws InterruptedException {
        // The adapter is set only once the rows have arrived.
        await(() -> shown().getListAdapter() != null);
        ListAdapter adapter = shown().getListAdapter();
        assertEquals(rows.length, adapter.getCount());
        for (int i = 0; i < rows.length; i++) {
            // Compares the text that ArrayAdapter shows, which is each row's toString().
            assertEquals(rows[i], adapter.getItem(i).toString());
        }
    }

    private static void awaitToasts(int count) throws InterruptedException {
        // ShadowToast counts every toast of the test, so a second reply waits for a count of 2,
        // not 1.
        await(() -> ShadowToast.shownToastCount() == count);
    }

    // Runs the main looper until the reply has been handled, for at most 10 s.
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each sleep, so a condition that already holds returns at
        // once. Sleeping gives the server's reply time to arrive, and idling runs what was posted
        // to the main looper for it.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition is still false after the last try.
        assertTrue(condition.getAsBoolean());
    }

    private static void assertConnectionDialogCloses() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's own message view must carry the check_connection string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.check_connection),
                ((TextView) dialog.findViewById(R.id.taxtMessage)).getText().toString());
        dialog.findViewById(R.id.txtOk).performClick();
        assertFalse(dialog.isShowing());
        // Forgets this dialog, so the next check cannot pass on it.
        ShadowDialog.reset();
    }
}
