/*
 * Deep link to a quiz layout, built either from a "quiz" URI with query options or from a bare
 * layout name with start-screen defaults. createIntent prefers a MainActivity tab registered for
 * this link and otherwise starts QuizLayoutActivity with the parsed options. matchesActivity
 * compares the layout with the selected tab's identifier.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.misc.QuizLayoutActivity;

public class QuizDeepLink extends DeepLink {
    private final String layout;
    private final String title;
    private final String entryAction;
    private final String questionName;
    private final boolean unnumbered;
    private final boolean showSummary;

    private boolean startScreen;
    private boolean singlePage;
    private String quizId;

    public QuizDeepLink(Uri uri) {
        if (!extractHost(uri).equalsIgnoreCase("quiz")) {
            throw new IllegalArgumentException("Resource type isn't layout");
        }
        this.layout = uri.getQueryParameter("layout");
        this.title = uri.getQueryParameter("title");
        // Only n=0 marks the quiz unnumbered; a missing or different value leaves it numbered.
        this.unnumbered = "0".equalsIgnoreCase(uri.getQueryParameter("n"));
        this.entryAction = uri.getQueryParameter("ae");
        this.questionName = uri.getQueryParameter("qname");
        this.quizId = uri.getQueryParameter("quizId");
        // Only s=1, ignoring case, turns the summary on.
        this.showSummary = uri.getQueryParameter("s") != null && uri.getQueryParameter("s").equalsIgnoreCase("1");

        // Path "start" sets startScreen and "singlepage" sets singlePage. The two are exclusive,
        // and any other path, or none, leaves both false.
        if (extractPath(uri) != null) {
            this.startScreen = extractPath(uri).equalsIgnoreCase("start");
            if (!startScreen) {
                this.singlePage = extractPath(uri).equalsIgnoreCase("singlepage");
            }
        }
    }

    public QuizDeepLink(String layout) {
        this.layout = layout;
        this.title = "";
        // Layout-only links open on the start screen, unnumbered, with an empty title and quiz ID
        // and no entry action or question name.
        this.unnumbered = true;
        this.startScreen = true;
        this.singlePage = false;
        this.entryAction = null;
        this.questionName = null;
        this.quizId = "";
        this.showSummary = false;
    }

    @Override
    public Intent createIntent(Context context) {
        int tabIndex = MainActivity.getTabIndexByType(this);

        // A result of -1 means no tab matched, so the standalone quiz activity is used.
        if (tabIndex != -1) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("TabNumber", tabIndex);
            return intent;
        }

        return QuizLayoutActivity.createIntent(context, layout, title, startScreen, singlePage, entryAction, questionName, quizId, showSummary);
    }

    @Override
    public boolean matchesActivity(Activity activity) {
        if (activity instanceof MainActivity) {
            // A null layout never matches a MainActivity tab.
            return layout != null && layout.equals(((MainActivity)activity).getSelectedTabIdentifier());
        }
        return activity.getClass() == QuizLayoutActivity.class;
    }

    public String getLayout() {
        return layout;
    }

    public String getTitle() {
        return title;
    }

    public boolean isStartScreen() {
        return startScreen;
    }

    public boolean isSinglePage() {
        return singlePage;
    }

    public String getEntryAction() {
        return entryAction;
    }

    public String getQuestionName() {
        return questionName;
    }

    public String getQuizId() { return quizId; }

    @Override
    protected String getResourcePath() {
        // Only the host is returned; none of the query options appear in this path.
        return "quiz";
    }
}
