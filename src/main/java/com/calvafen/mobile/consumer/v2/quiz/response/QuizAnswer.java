package com.calvafen.mobile.consumer.v2.quiz.response;

import com.google.gson.annotations.SerializedName;

/**
 * One chosen answer of a quiz question: the option id and its text (for an image option, the
 * image's metadata URL).
 */
public class QuizAnswer {
    @SerializedName("answerId")
    private final String answerId;
    @SerializedName("answerText")
    private final String answerText;

    public QuizAnswer(String answerId, String answerText) {
        this.answerId = answerId;
        this.answerText = answerText;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getAnswerText() {
        return answerText;
    }
}
