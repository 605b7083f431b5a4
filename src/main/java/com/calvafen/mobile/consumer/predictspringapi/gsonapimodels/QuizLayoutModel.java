/*
 * Holds quiz text styling and labels from JSON, with defaults in field initializers that remain
 * when a key is missing. The two label getters repeat their defaults in case the field still ends
 * up null.
 */
package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

import com.google.gson.annotations.SerializedName;

public class QuizLayoutModel {
    @SerializedName("answerFont")
    private LayoutTextModel answerFont = new LayoutTextModel();

    @SerializedName("noAnswerTextFont")
    private LayoutTextModel noAnswerFont = new LayoutTextModel();

    /**
     * Key and field names cross here: the JSON key customOptionFont fills customHeadingFont, and
     * customAnswerFont fills customOptionFont, which has no default and may be null.
     */
    @SerializedName("customOptionFont")
    private LayoutTextModel customHeadingFont = new LayoutTextModel();

    @SerializedName("customAnswerFont")
    private LayoutTextModel customOptionFont;

    @SerializedName("customOptionText")
    private String customHeadingText = "Other";

    @SerializedName("noAnswerText")
    private String noAnswerText = "None Selected";

    @SerializedName("pollResultsText")
    private LayoutTextModel pollResultsText = new LayoutTextModel();

    public LayoutTextModel getAnswerFont() {
        return answerFont;
    }

    public LayoutTextModel getNoAnswerFont() {
        return noAnswerFont;
    }

    public LayoutTextModel getCustomHeadingFont() {
        return customHeadingFont;
    }

    public LayoutTextModel getCustomOptionFont() {
        return customOptionFont;
    }

    /**
     * Returns "Other" whenever the field is null, matching its initializer.
     */
    public String getCustomHeadingText() {
        return customHeadingText == null ? "Other" : customHeadingText;
    }

    public String getNoAnswerText() {
        return noAnswerText == null ? "None Selected" : noAnswerText;
    }

    public LayoutTextModel getPollResultsText() {
        return pollResultsText;
    }
}
