/*
 * Robolectric tests for the remaining screens: notifications, leaderboard, awards, joker purchase
 * and ads, the about, profile and avatar web pages, and the team chat. Helpers move between
 * screens by clicking a view and reopening the started intent, and fetch the server's raw answers
 * over HTTP so the expected podium tags and rows are computed from the same data the screens read.
 * WebView tests drive page loads and JavaScript results by hand through Robolectric's shadows. The
 * chat test works on the Firebase database directly, reading the Chats/Team thread through a
 * short-lived listener to compare the stored messages with the RecyclerView.
 */
package com.belrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.belrovik.activities.*;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The jobs of notifications, leaderboard, awards, jokers, web pages and the team chat. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /** Clicks view on from, checks that screen opens next and opens it. */
    private static <T extends Activity> T go(Activity from, int view, Class<T> screen) {
        // The click must start screen; the started intent is then handed to Screens.open so the
        // new screen receives its extras.
        from.findViewById(view).performClick();
        Intent next = Screens.next(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Screens.open(screen, next);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A tap on a podium image shows its tag as a toast. */
    private static void showsOnTap(ImageView user, String tag) {
        // The tag is checked first, so the toast match shows the tap displayed that exact tag.
        assertEquals(tag, user.getTag());
        user.performClick();
        assertEquals(tag, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeAllListsTheServersNotifications() throws Exception {
        Screens.signIn();
        // The notifiAll link on the home screen is the route into Notifications.
        Notifications screen = go(Screens.open(MainActivity.class), R.id.notifiAll, Notifications.class);
        ListView list = screen.findViewById(R.id.liste);
        // The adapter is only set once the server's reply is handled, so its null means still
        // loading.
        Screens.waitUntil(() -> list.getAdapter() != null);
        // Three notifications are expected, with row 0 holding the first entry of the server's
        // answer.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Aylık ödül", text(row, R.id.title));
        assertEquals("Bu ayın ödülleri Ödüller sayfasında.", text(row, R.id.message));
        assertEquals("2024-05-20", text(row, R.id.date));
    }

    /** The server's answer to get for this account, as the screens read it. */
    private static JSONObject api(String get, String apicode) throws Exception {
        // apicode is appended to the query as is, so it must contain only characters valid in a
        // URL.
        return new JSONObject(fetch(Screens.server().url() + "/index2.php?get=" + get + "&apicode=" + apicode));
    }

    private static String fetch(String url) throws Exception {
        // The whole body is decoded as UTF-8 so non-ASCII letters in names compare equal with what
        // the screens show.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String tag(JSONArray board, int i) throws Exception {
        // The podium tag for entry i, e.g. username x with point 120 gives "Kullanıcı
        // Adı:x\nPuan:120".
        return "Kullanıcı Adı:" + board.getJSONObject(i).getString("username") + "\nPuan:" + board.getJSONObject(i).getString("point");
    }

    @Test
    public void leaderboardTabsFillThePodiumAndTheList() throws Exception {
        String apicode = Screens.signIn();
        Leaderboard board = Screens.open(Leaderboard.class);
        ListView list = board.findViewById(R.id.liste);
        ImageView first = board.findViewById(R.id.user1);
        Screens.waitUntil(() -> list.getAdapter() != null);
        // The general board as the server sends it; entries 0 to 2 fill the podium and the rest
        // fill the list.
        JSONArray all = api("leaderboard", apicode).getJSONArray("leaderboard");
        showsOnTap(first, tag(all, 0));
        showsOnTap(board.findViewById(R.id.user2), tag(all, 1));
        showsOnTap(board.findViewById(R.id.user3), tag(all, 2));
        ListAdapter rows = list.getAdapter();
        // The list holds all entries after the podium, e.g. ten entries give seven rows, the first
        // carrying entry 3's rank.
        assertEquals(all.length() - 3, rows.getCount());
        assertEquals(all.getJSONObject(3).getString("rank"), text(rows.getView(0, null, list), R.id.rank));
        // The last row must be the signed-in user's own entry.
        assertEquals(Screens.pref("username"), text(rows.getView(rows.getCount() - 1, null, list), R.id.username));
        String[] tips = {"monthleaderboard", "dailyleaderboard"};
        int[][] tabs = {{R.id.ll_aylik, R.id.ul_aylik}, {R.id.ll_gunluk, R.id.ul_gunluk}};
        for (int t = 0; t < 2; t++) {
            // Switching tab clears the adapter at once, moves the underline to the chosen tab,
            // then reloads from the API name in tips; the new podium's first tag must match that
            // answer.
            board.findViewById(tabs[t][0]).performClick();
            assertNull(list.getAdapter());
            assertEquals(View.VISIBLE, board.findViewById(tabs[t][1]).getVisibility());
            assertEquals(View.INVISIBLE, board.findViewById(R.id.ul_genel).getVisibility());
            Screens.waitUntil(() -> list.getAdapter() != null);
            assertEquals(tag(api(tips[t], apicode).getJSONArray(tips[t]), 0), first.getTag());
        }
        // Monthly, then daily before either answer has come: only the daily rows show.
        int daily = list.getAdapter().getCount();
        synchronized (Screens.server()) {
            board.findViewById(R.id.ll_aylik).performClick();
            board.findViewById(R.id.ll_gunluk).performClick();
        }
        Screens.waitUntil(() -> list.getAdapter() != null);
        // The extra sleep and idle give a late monthly answer time to arrive; the row count must
        // still equal the daily list's.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(daily, list.getAdapter().getCount());
        // The user at rank 1 (seed account ayse) marks the frame and stays in the list.
        Screens.setPref("apicode", "seed-ayse");
        Leaderboard own = Screens.open(Leaderboard.class);
        ListView ownList = own.findViewById(R.id.liste);
        Screens.waitUntil(() -> ownList.getAdapter() != null);
        ImageView top = own.findViewById(R.id.user1);
        // For the user's own podium slot the tag is the string "null" and the frame uses the
        // current-user drawable instead.
        assertEquals("null", top.getTag());
        assertEquals(R.drawable.oval_leader_user_current, shadowOf(top.getBackground()).getCreatedFromResId());
        // Unlike the other boards' podium entries, the user's own rank-1 entry is also the list's
        // first row.
        assertEquals("ayse", text(ownList.getAdapter().getView(0, null, ownList), R.id.username));
    }

    @Test
    public void awardsShowTheAwardsAndTheTopThree() throws Exception {
        // The oduller answer carries numbered keys such as 1username and 2totalpoint that the
        // podium uses.
        JSONObject top = api("oduller", Screens.signIn());
        Awards awards = go(Screens.open(MainActivity.class), R.id.modeOyun, Awards.class);
        ImageView third = awards.findViewById(R.id.user3);
        // The third podium tag appearing is taken as the sign the awards answer has been applied.
        Screens.waitUntil(() -> top.optString("3username").equals(third.getTag()));
        // The award texts are loaded into the WebViews with loadDataWithBaseURL; only a word from
        // each is checked.
        assertTrue(shadowOf((WebView) awards.findViewById(R.id.odul1)).getLastLoadDataWithBaseURL().data.contains("Birincilik"));
        assertTrue(shadowOf((WebView) awards.findViewById(R.id.odul3)).getLastLoadDataWithBaseURL().data.contains("Üçüncülük"));
        assertEquals(top.getString("1username"), awards.<View>findViewById(R.id.user1).getTag());
        awards.findViewById(R.id.user2).performClick();
        // Unlike the leaderboard tag, this toast uses the total points under the label "Puanı:".
        assertEquals("Kullanıcı Adı:" + top.getString("2username") + "\nPuanı:" + top.getString("2totalpoint"),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBoughtPackAddsItsJokersOnlyWhenPaid() throws Exception {
        Screens.signIn();
        // BuyJoker is reached from EarnJoker's buy button.
        BuyJoker buy = go(Screens.open(EarnJoker.class), R.id.btn_buy, BuyJoker.class);
        GridView packs = buy.findViewById(R.id.liste);
        Screens.waitUntil(() -> packs.getAdapter() != null);
        assertEquals(3, packs.getAdapter().getCount());
        // Local joker count and the server's purchase count before buying, so both can be checked
        // to grow only after payment.
        int jokers = Integer.parseInt(Screens.pref("joker")), bought = Screens.server().jokerPurchases();
        packs.performItemClick(null, 1, 1);
        // With no purchase reported the flow grants nothing, so no toast has been shown yet.
        assertNull(ShadowToast.getTextOfLatestToast());
        // A purchase of product joker15 is set for the billing client to report; position 1 is
        // expected to be that 15-joker pack, e.g. 5 jokers become 20.
        BillingClient.setTestPurchase(new Purchase("{\"productId\":\"joker15\"}", ""));
        packs.performItemClick(null, 1, 1);
        Screens.waitUntil(() -> Screens.pref("joker").equals(String.valueOf(jokers + 15)));
        assertEquals(bought + 1, Screens.server().jokerPurchases());
        assertEquals(buy.getString(R.string.buymsg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWatchedAdEarnsOneJoker() throws Exception {
        String apicode = Screens.signIn();
        EarnJoker earn = go(Screens.open(MainActivity.class), R.id.earnJokerBtn, EarnJoker.class);
        TextView shown = earn.findViewById(R.id.tv_joker);
        // A freshly signed-in account shows 5 jokers here; one watched ad must make it 6 on
        // screen, in the preferences and on the server.
        assertEquals("5", shown.getText().toString());
        earn.findViewById(R.id.btn_watch).performClick();
        Screens.waitUntil(() -> shown.getText().toString().equals("6"));
        assertEquals("6", Screens.pref("joker"));
        assertEquals("6", Screens.server().config(apicode).get("joker"));
    }

    @Test
    public void settingsOpensTheAboutPage() throws Exception {
        String apicode = Screens.signIn();
        WebViewPage page = go(Screens.open(Settings.class), R.id.ll_hakkimizda, WebViewPage.class);
        // The about page is loaded straight from the server with the account's apicode in its
        // query.
        assertEquals(Screens.server().url() + "/index2.php?get=hakkimizda&apicode=" + apicode,
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** Loads url in the screen's WebView as finished, and answers its page read with that page, quoted. */
    private static void finish(Activity screen, String url, String page) {
        // performSuccessfulPageLoadClientCallbacks makes the WebViewClient callbacks fire for
        // loads, so loadUrl counts as a finished page; idle runs the screen's handling, which
        // evaluates JavaScript, and its callback is answered with page quoted as a JSON string, as
        // evaluateJavascript returns string results.
        WebView web = screen.findViewById(R.id.webview);
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        web.loadUrl(url);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(page));
    }

    @Test
    public void profileAndAvatarPagesFollowTheirResult() throws Exception {
        // The new username is "p" plus the apicode's first eight characters, unique per account;
        // apicode must be at least eight long.
        String apicode = Screens.signIn(), url = Screens.server().url(), name = "p" + apicode.substring(0, 8);
        Profile profile = go(Screens.open(Settings.class), R.id.ll_profil, Profile.class);
        // The profile page and its save endpoint, whose query ends in the username to save.
        String page = url + "/profil.php?get=" + apicode, save = url + "/tamam.php?apicode=" + apicode + "&email=&username=";
        assertEquals(page, shadowOf((WebView) profile.findViewById(R.id.webview)).getLastLoadedUrl());
        // Even with msg:1 in its text the profile page itself must not lead anywhere; only the
        // save page's result is acted on.
        finish(profile, page, "msg:1 " + fetch(page));
        assertNull(shadowOf(profile).getNextStartedActivity());
        // A name the seed account already holds makes the save page report it as taken, shown as a
        // toast.
        finish(profile, save + "ayse", fetch(save + "ayse"));
        assertEquals("Kullanıcı adı başkası tarafından kullanılıyor", ShadowToast.getTextOfLatestToast());
        // A free name succeeds: Splash opens and the server stores the new username.
        finish(profile, save + name, fetch(save + name));
        assertEquals(Splash.class.getName(), Screens.next(profile).getComponent().getClassName());
        assertEquals(name, Screens.server().config(apicode).get("username"));

        AvatarUpload avatar = go(Screens.open(Settings.class), R.id.ll_avatar, AvatarUpload.class);
        assertEquals(url + "/avatar/index.php?&apicode=" + apicode,
                shadowOf((WebView) avatar.findViewById(R.id.webview)).getLastLoadedUrl());
        String upload = url + "/avatar/avatardb.php?apicode=" + apicode;
        finish(avatar, upload, fetch(upload)); // no image sent: msg:0
        // A failed upload sends the user back to Settings.
        assertEquals(Settings.class.getName(), Screens.next(avatar).getComponent().getClassName());
        // A page containing msg:1 counts as a successful upload, leading to Splash with the
        // avatar_ok toast.
        finish(avatar, upload, "<html><p>msg:1</p></html>");
        assertEquals(Splash.class.getName(), Screens.next(avatar).getComponent().getClassName());
        assertEquals(avatar.getString(R.string.avatar_ok), ShadowToast.getTextOfLatestToast());
    }

    /** The team thread's messages as now stored. */
    private static List<Map<?, ?>> thread() {
        // A value listener first fires with the data present now; read marks that, then the
        // listener is removed so later changes do not rewrite got.
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("Chats").child("Team");
        List<Map<?, ?>> got = new ArrayList<>();
        // A one-element array lets the anonymous listener set a flag that the lambda can still
        // read, since captured locals must be effectively final.
        boolean[] read = {false};
        ValueEventListener l = ref.addValueEventListener(new ValueEventListener() {
            public void onDataChange(DataSnapshot s) {
                got.clear();
                // getValue(Object.class) yields a Map for each child that is a JSON object.
                for (DataSnapshot c : s.getChildren()) got.add((Map<?, ?>) c.getValue(Object.class));
                read[0] = true;
            }

            public void onCancelled(DatabaseError e) {
            }
        });
        Screens.waitUntil(() -> read[0]);
        ref.removeEventListener(l);
        return got;
    }

    @Test
    public void teamChatSendsListsAndDeletes() {
        // Clearing the whole database gives each run the same starting thread.
        FirebaseDatabase.getInstance().getReference().removeValue();
        DatabaseReference team = FirebaseDatabase.getInstance().getReference("Chats").child("Team");
        team.push().setValue(Map.of("sender", "veli", "receiver", "Team", "message", "selam"));
        // One full message and one without sender or receiver are seeded; the screen is expected
        // to keep only the first in the store.
        team.push().setValue(Map.of("message", "kimsesiz"));
        Screens.setPref("username", "ali");
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class).setup();
        ChatActivity chat = screen.get();
        EditText field = chat.findViewById(R.id.messageText);
        // Whitespace-only text is not sent and stays in the field.
        field.setText("   ");
        chat.findViewById(R.id.send).performClick();
        assertEquals("   ", field.getText().toString());
        // Padded text is sent trimmed, stored under the user's name from the preferences, and the
        // field cleared.
        field.setText("  merhaba ");
        chat.findViewById(R.id.send).performClick();
        assertEquals("", field.getText().toString());
        RecyclerView list = chat.findViewById(R.id.mesajlarRV);
        Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        List<Map<?, ?>> stored = thread();
        assertEquals(2, stored.size()); // the message without a sender is gone
        assertEquals("merhaba", stored.get(1).get("message"));
        assertEquals("ali", stored.get(1).get("sender"));
        // Row type 0 is the other sender's earlier message and type 1 the current user's own.
        assertEquals(0, list.getAdapter().getItemViewType(0));
        assertEquals(1, list.getAdapter().getItemViewType(1));

        chat.findViewById(R.id.more).performClick();
        // The popup's delete-all action must empty both the list and the stored thread.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_delete_all, 0);
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(thread().isEmpty());

        // Left (paused, stopped, destroyed) after some resumes: later messages no longer reach it.
        screen.pause().resume().pause().resume().pause().stop().destroy();
        // After the screen is destroyed a new message is stored, yet its list stays empty.
        team.push().setValue(Map.of("sender", "veli", "receiver", "Team", "message", "son"));
        assertEquals(1, thread().size());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
