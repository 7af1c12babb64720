/*
 * Robolectric tests of the quiz flow: the nested category lists, a timed exam and its result, the
 * random exam's category and count setup, and the random exam with its result screen. The exam
 * tests build intents with the extras the lists would send, answer by clicking option views,
 * advance main-looper time to run the timers, and compare the outcome with the preferences and the
 * server's stored config. Package-level helpers at the end read list titles, texts and backgrounds
 * and check which screen starts next.
 */
package com.belrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belrovik.activities.Categories;
import com.belrovik.activities.Exam;
import com.belrovik.activities.RandomCategories;
import com.belrovik.activities.RandomExam;
import com.belrovik.activities.RandomExamResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The quiz jobs: categories, an exam, the random exam's setup, the random exam and its result. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    @Test
    public void categoriesListNestAndOpenAnExam() throws Exception {
        Screens.signIn();
        Categories top = Screens.open(Categories.class);
        // titles joins the adapter's row titles in order with "|".
        assertEquals("Genel Kültür|Tarih|Türkiye Coğrafyası", titles(top));
        // The first entry has children, so clicking it opens Categories again with that entry as
        // the parent, shown in the bar title.
        shadowOf((AdapterView<?>) top.findViewById(R.id.liste)).performItemClick(0);
        Categories nested = Screens.open(Categories.class, next(top, Categories.class));
        assertEquals("Genel Kültür", text(nested, R.id.bar_title));
        assertEquals("Fen Bilimleri|Genel Kültür Testi", titles(nested));
        shadowOf((AdapterView<?>) nested.findViewById(R.id.liste)).performItemClick(1);
        // A leaf entry opens Exam with id, question time in seconds and point, all as string
        // extras.
        Intent exam = next(nested, Exam.class);
        assertEquals("11|20|5", exam.getStringExtra("id") + "|" + exam.getStringExtra("questime") + "|" + exam.getStringExtra("point"));
    }

    @Test
    public void anExamMarksTimesOutSendsAndShowsTheResult() throws Exception {
        String apicode = Screens.signIn();
        Exam exam = Screens.open(Exam.class, new Intent(RuntimeEnvironment.getApplication(), Exam.class)
                .putExtra("id", "11").putExtra("questime", "20").putExtra("point", "5"));
        // "1 / 4" means the questions have loaded and there are four of them.
        Screens.waitUntil(() -> text(exam, R.id.exam_ques_txt).equals("1 / 4"));
        click(exam, R.id.opt2); // Ankara: right
        // A right pick turns its option green-marked and raises the true count to 1.
        assertEquals(R.drawable.oval_opt_true, bg(exam, R.id.opt2));
        assertEquals("1", text(exam, R.id.exam_true_txt));
        click(exam, R.id.exam_next);
        // A wrong pick is marked false while the right option is shown as true next to it.
        click(exam, R.id.opt1); // 10 months: wrong, 12 shown right
        assertEquals(R.drawable.oval_opt_false, bg(exam, R.id.opt1));
        assertEquals(R.drawable.oval_opt_true, bg(exam, R.id.opt3));
        assertEquals("1", text(exam, R.id.exam_false_txt));
        click(exam, R.id.exam_next);
        // 21 seconds pass the 20-second question time, so question 3 stays blank and the screen
        // moves to question 4 by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21)); // blank: time runs out
        assertEquals("4 / 4", text(exam, R.id.exam_ques_txt));
        click(exam, R.id.opt2); // Ömer Seyfettin: right
        click(exam, R.id.exam_next);
        // 2 right answers at 5 points each give 10; the timed-out question counts as blank.
        assertEquals("Doğru: 2\nYanlış: 1\nBoş: 1\nKazanılan puan: 10",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // examcount reaching "1" is awaited as the sign that the result was sent and the server's
        // figures cached.
        Screens.waitUntil(() -> Screens.pref("examcount").equals("1"));
        Map<String, Object> config = Screens.server().config(apicode);
        // Each cached figure must equal the server's own value for the account.
        for (String key : new String[]{"point", "joker", "examtrue", "examfalse"}) assertEquals(config.get(key), Screens.pref(key));
        assertEquals("10|2|1", Screens.pref("point") + "|" + Screens.pref("examtrue") + "|" + Screens.pref("examfalse"));
    }

    @Test
    public void randomSetupTogglesCategoriesAndOpensTheExam() throws Exception {
        Screens.signIn();
        RandomCategories setup = openRandomSetup();
        AdapterView<?> grid = setup.findViewById(R.id.liste);
        // Clicks toggle: item 1 goes on then off, leaving items 0 and 2, which are sent as
        // categories 1,3.
        for (int i : new int[]{0, 2, 1, 1}) shadowOf(grid).performItemClick(i);
        // Count item 1 is expected to mean 10 questions, the limit extra below.
        pickCount(setup, 1);
        click(setup, R.id.btngo);
        Intent exam = next(setup, RandomExam.class);
        assertEquals("10|1,3", exam.getStringExtra("limit") + "|" + exam.getStringExtra("cat"));
    }

    @Test
    public void randomSetupRefusesWithoutCategoryCountOrJokers() throws Exception {
        Screens.signIn();
        RandomCategories setup = openRandomSetup();
        // Each refusal is checked in turn: no category, then no question count, then too few
        // jokers, and nothing is started.
        click(setup, R.id.btngo);
        assertEquals(setup.getString(R.string.rndcat_alert_select), ShadowToast.getTextOfLatestToast());
        shadowOf((AdapterView<?>) setup.findViewById(R.id.liste)).performItemClick(0);
        click(setup, R.id.btngo);
        assertEquals(setup.getString(R.string.rndcat_alert_select_ques), ShadowToast.getTextOfLatestToast());
        pickCount(setup, 0);
        // One cached joker is set as too few for the random exam.
        Screens.setPref("joker", "1");
        click(setup, R.id.btngo);
        assertEquals(setup.getString(R.string.exam_alert_jokererr), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(setup).getNextStartedActivity());
    }

    @Test
    public void aRandomExamEndsInItsResultAndTheServerTakesTheJokers() throws Exception {
        String apicode = Screens.signIn();
        RandomExam exam = Screens.open(RandomExam.class, new Intent(RuntimeEnvironment.getApplication(), RandomExam.class)
                .putExtra("limit", "5").putExtra("cat", "1,2"));
        Screens.waitUntil(() -> text(exam, R.id.exam_ques_txt).equals("1 / 5"));
        // 65 seconds pass before any answer; the result later shows this as 00:01:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        List<String> right = List.of("H2O", "300.000", "Jüpiter", "1453", "Osman Bey", "10"); // exams 10 and 12
        for (int q = 0; q < 5; q++) {
            for (int id : new int[]{R.id.opt1, R.id.opt2, R.id.opt3, R.id.opt4, R.id.opt5}) {
                // Any option whose text is in right is clicked; each question is expected to show
                // one such option.
                if (right.contains(text(exam, id))) click(exam, id);
            }
            click(exam, R.id.exam_next);
        }
        RandomExamResult result = Screens.open(RandomExamResult.class, next(exam, RandomExamResult.class));
        assertEquals("00:01:05", text(result, R.id.saat) + ":" + text(result, R.id.dakika) + ":" + text(result, R.id.saniye));
        // Five right answers at 5 points each give 25.
        assertEquals("25", text(result, R.id.tv_point));
        Screens.waitUntil(() -> Screens.pref("examtrue").equals("5"));
        // The server's joker count of 3 must also be cached, alongside the 25 points.
        assertEquals("3", Screens.server().config(apicode).get("joker"));
        assertEquals("3|25", Screens.pref("joker") + "|" + Screens.pref("point"));
    }

    private static RandomCategories openRandomSetup() {
        RandomCategories setup = Screens.open(RandomCategories.class);
        // The setup grid is usable only once the server's categories have set its adapter.
        Screens.waitUntil(() -> ((AdapterView<?>) setup.findViewById(R.id.liste)).getAdapter() != null);
        return setup;
    }

    private static void pickCount(RandomCategories setup, int item) {
        // kacsoru opens a list dialog; clickOnItem picks the count row by position.
        click(setup, R.id.kacsoru);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** The titles the list's adapter shows, after the server's answer arrived. */
    static String titles(Activity a) {
        // Each row is built fresh with a null convertView and its title read from R.id.title.
        AdapterView<?> list = a.findViewById(R.id.liste);
        Screens.waitUntil(() -> list.getAdapter() != null);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            b.append(i == 0 ? "" : "|").append(((TextView) v.findViewById(R.id.title)).getText());
        }
        return b.toString();
    }

    /** The intent of the screen a starts next, which must be screen. */
    static Intent next(Activity a, Class<?> screen) {
        // Fails the test if the started screen is any other class.
        Intent next = Screens.next(a);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static int bg(Activity a, int id) {
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }
}
