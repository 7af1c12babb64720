package com.belrovik;

import static com.belrovik.QuizTest.bg;
import static com.belrovik.QuizTest.click;
import static com.belrovik.QuizTest.next;
import static com.belrovik.QuizTest.text;
import static com.belrovik.QuizTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.webkit.WebView;

import com.belrovik.activities.CategoriesSubject;
import com.belrovik.activities.Exam;
import com.belrovik.activities.FavQuestions;
import com.belrovik.activities.MainActivity;
import com.belrovik.activities.SendQuestion;
import com.belrovik.activities.SubjectDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** The study jobs: favourite questions, topics, sending a question. */
@RunWith(RobolectricTestRunner.class)
public class StudyTest {

    @Test
    public void favouritesMarkReportAndFollowTheStar() throws Exception {
        String apicode = Screens.signIn();
        FavQuestions none = Screens.open(FavQuestions.class);
        next(none, MainActivity.class);
        assertEquals(none.getString(R.string.fav_exit_msg), ShadowToast.getTextOfLatestToast());

        Exam exam = Screens.open(Exam.class, new Intent(RuntimeEnvironment.getApplication(), Exam.class)
                .putExtra("id", "11").putExtra("questime", "20").putExtra("point", "5"));
        Screens.waitUntil(() -> text(exam, R.id.exam_ques_txt).equals("1 / 4"));
        click(exam, R.id.favimg);
        click(exam, R.id.exam_next);
        click(exam, R.id.favimg);
        Screens.waitUntil(() -> Screens.server().favs(apicode).equals(Set.of("4", "5")));

        FavQuestions fav;
        synchronized (Screens.server()) { // the server waits: taps before the list has come do nothing
            fav = Screens.open(FavQuestions.class);
            click(fav, R.id.exam_next);
            click(fav, R.id.opt1);
            click(fav, R.id.favimg);
        }
        Screens.waitUntil(() -> text(fav, R.id.exam_ques_txt).equals("1 / 2"));
        click(fav, R.id.opt1); // İstanbul: wrong, Ankara shown right
        assertEquals(R.drawable.oval_opt_true, bg(fav, R.id.opt2));
        click(fav, R.id.exam_next);
        click(fav, R.id.opt3); // 12: right
        assertEquals(R.drawable.oval_opt_true, bg(fav, R.id.opt3));
        assertEquals("1|1", text(fav, R.id.exam_true_txt) + "|" + text(fav, R.id.exam_false_txt));

        int reports = Screens.server().wrongReports().size();
        click(fav, R.id.exam_wrong);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Screens.waitUntil(() -> Screens.server().wrongReports().size() > reports);
        assertEquals(Map.of("apicode", apicode, "question", "5", "umsg", fav.getString(R.string.exam_alert_wq_opt2)),
                Screens.server().wrongReports().get(reports));

        click(fav, R.id.favimg);
        Screens.waitUntil(() -> Screens.server().favs(apicode).equals(Set.of("4")));
    }

    @Test
    public void topicsNestAndShowTheirPageWithAds() throws Exception {
        String apicode = Screens.signIn();
        CategoriesSubject top = Screens.open(CategoriesSubject.class);
        assertEquals("Matematik|Noktalama İşaretleri", titles(top));
        shadowOf((AdapterView<?>) top.findViewById(R.id.liste)).performItemClick(0);
        CategoriesSubject nested = Screens.open(CategoriesSubject.class, next(top, CategoriesSubject.class));
        assertEquals("Matematik", text(nested, R.id.bar_title));
        assertEquals("Geometri|Üslü Sayılar", titles(nested));
        shadowOf((AdapterView<?>) nested.findViewById(R.id.liste)).performItemClick(1);
        assertEquals("3", next(nested, SubjectDetails.class).getStringExtra("id"));

        shadowOf((AdapterView<?>) top.findViewById(R.id.liste)).performItemClick(1);
        SubjectDetails details = Screens.open(SubjectDetails.class, next(top, SubjectDetails.class));
        assertEquals(Screens.server().url() + "/index2.php?get=konudetails&apicode=" + apicode + "&id=5",
                shadowOf((WebView) details.findViewById(R.id.webview)).getLastLoadedUrl());
        Screens.waitUntil(() -> details.findViewById(R.id.bat_settings).getVisibility() == View.VISIBLE);
        click(details, R.id.bar_back);
        assertTrue(details.isFinishing());
    }

    @Test
    public void sendAQuestionAfterAShortOneIsRefused() throws Exception {
        String apicode = Screens.signIn();
        SendQuestion form = Screens.open(SendQuestion.class);
        String[] texts = {"Kısa", "Birinci şık", "İkinci şık", "Üçüncü şık"};
        int[] ids = {R.id.ques, R.id.opt1, R.id.opt2, R.id.opt3};
        for (int i = 0; i < ids.length; i++) ((EditText) form.findViewById(ids[i])).setText(texts[i]);
        click(form, R.id.trueans);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        click(form, R.id.tv_check);
        click(form, R.id.send);
        EditText ques = form.findViewById(R.id.ques);
        assertEquals(form.getString(R.string.reg_tv_err1), ques.getError().toString());

        ques.setText("Hangisi bir gezegendir?");
        click(form, R.id.send);
        Screens.waitUntil(() -> form.getString(R.string.sq_alert_ok).equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, String>> sent = Screens.server().sentQuestions();
        sent.removeIf(s -> !apicode.equals(s.get("apicode")));
        assertEquals(1, sent.size());
        assertEquals("Hangisi bir gezegendir?|Üçüncü şık|C|1", sent.get(0).get("question") + "|" + sent.get(0).get("opt3")
                + "|" + sent.get(0).get("answer") + "|" + sent.get(0).get("chk1"));
    }
}
