/*
 * Runs the style quiz from its link: openQuiz fills in the one answer and saves. For a signed-up
 * customer, the save must return to MainActivity, and the answer must be readable from the
 * backend's quizResponse endpoint. For a guest, the quiz stays open and a sign-in toast shows. The
 * third test skips the quiz screen: it hands a QuizResponse to the application and renders an
 * inline quiz-answer cell that must show it.
 */
package com.calvafen.mobile.consumer.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.account.AccountTestBase;
import com.calvafen.mobile.consumer.cells.CellLayoutRenderer;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.misc.QuizLayoutActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.v2.quiz.response.QuizResponse;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The style quiz from its link; the answers are kept as the customer's style profile. */
public class QuizTest extends AccountTestBase {
    private void openQuiz() throws Exception {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("hottopic://startquiz"), app(), WaitForMobileConfigActivity.class));
        // Every caller needs the quiz screen, so this check fails early if the link led somewhere
        // else.
        assertTrue(drive.top() instanceof QuizLayoutActivity);
        typeInto("Favourite band", "Nightwave");
        steps("click Save my style", "wait 1000");
    }

    @Test
    public void answeredQuizIsStoredForTheCustomer() throws Exception {
        signUp("quiz@example.invalid");
        openQuiz();
        assertTrue(drive.top() instanceof MainActivity);
        // The backend query is keyed by the loyalty id stored at sign-up.
        String customer = CalvaFenApplication.getInstance().getLoyaltyId().get();
        URLConnection c = new URL(backend.baseUrl() + "v1/personalization/quizResponse?customerId=" + customer).openConnection();
        c.setRequestProperty("apikey", "test");
        try (InputStream in = c.getInputStream()) {
            JsonObject stored = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Only the first element of the stored response array is read: the single answer the
            // quiz took.
            JsonObject answer = stored.getAsJsonArray("response").get(0).getAsJsonObject();
            assertEquals("favoriteBand", answer.get("questionId").getAsString());
            assertEquals("Nightwave", answer.get("otherText").getAsString());
        }
    }

    @Test
    public void guestAnswersAreNotSaved() throws Exception {
        openQuiz();
        // Without sign-in the save is refused, so the quiz screen stays on top.
        assertTrue(drive.top() instanceof QuizLayoutActivity);
        assertEquals("Please sign in to use this feature.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answerLinkShowsTheStoredAnswer() throws Exception {
        start();
        QuizResponse quiz = new QuizResponse("C1", "STYLE_PROFILE", new ArrayList<>());
        quiz.saveAnswer("Nightwave", "favoriteBand");
        // The answer is handed to the application directly, with no quiz screen, so the cell
        // rendered below must take it from there.
        CalvaFenApplication.getInstance().addTrackingData(quiz);
        ViewGroup cell = (ViewGroup) new CellLayoutRenderer(drive.top(), null, null, null).renderCellType(new JSONObject("{\"type\": \"DEEPLINK\", "
                + "\"deepLink\": \"hottopic://inline/quizanswer?quizId=STYLE_PROFILE&qId=favoriteBand&style=oneColumn&image=false&text=true\"}"), 1f, null);
        // The link's query names the quiz id and question id saved above, and the cell's second
        // child must show the saved answer.
        assertEquals("Nightwave", ((TextView) cell.getChildAt(1)).getText().toString());
    }
}
