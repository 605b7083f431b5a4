/*
 * Static helpers that read quiz question fields from an org.json object and look up answers in a
 * QuizResponse by question id. The lookups go through the transient answersByQuestion index, so
 * they find nothing until that index has been filled.
 */
package com.calvafen.mobile.consumer.v2.quiz.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QuizResponseUtils {

    public static String getQuestionId(JSONObject object) {
        // optString returns an empty string for a missing key, so these getters give "" rather
        // than null when a field is absent.
        return object.optString("qId");
    }

    public static String getOptionId(JSONObject object) {
        return object.optString("optionId");
    }

    public static String getOptionText(JSONObject object) {
        return object.optString("optionText");
    }

    public static String getSelectedMediaUrl(JSONObject object) {
        return object.optString("selectedMediaUrl");
    }

    public static boolean isSingleChoice(JSONObject object) {
        // The match ignores case, so "single_choice" also counts; a missing answerType gives ""
        // and false.
        return object.optString("answerType").equalsIgnoreCase("SINGLE_CHOICE");
    }

    public static boolean isPoll(JSONObject object) {
        return object.optString("answerType").equalsIgnoreCase("POLL");
    }

    public static boolean hasAnswer(String questionId, QuizResponse quizResponse) {
        // True only when an indexed response exists and its other text is neither null nor empty;
        // a question answered only through selected ids or metadata counts as unanswered.
        if (quizResponse != null && quizResponse.getAnswersByQuestion().containsKey(questionId)) {
            QuestionResponse questionResponse = quizResponse.getAnswersByQuestion().get
                    (questionId);
            if (questionResponse != null && !TextUtils.isEmpty(questionResponse.getOtherText())) {
                return true;
            }
        }
        return false;
    }

    public static String getAnswerText(String questionId, QuizResponse quizResponse) {
        if (hasAnswer(questionId, quizResponse)) {
            return quizResponse.getAnswersByQuestion().get(questionId).getOtherText();
        }
        return "";
    }

    public static List<QuizAnswer> getAnswerMetadata(String questionId, QuizResponse quizResponse) {
        // Returns the stored list itself, so changes to it alter the response; a missing question
        // or a null list gives a new empty list.
        if (quizResponse != null && quizResponse.getAnswersByQuestion().containsKey(questionId) &&
                quizResponse.getAnswersByQuestion().get(questionId).getAnswerMetadata() != null) {
            return quizResponse.getAnswersByQuestion().get(questionId).getAnswerMetadata();
        }
        return new ArrayList<>();
    }

    public static List<QuizAnswer> copyAnswerMetadata(String questionId, QuizResponse quizResponse) {
        List<QuizAnswer> answerMetadata = getAnswerMetadata(questionId, quizResponse);
        // A shallow copy: adding or removing entries leaves the response's list alone, but the
        // QuizAnswer objects are shared.
        return new ArrayList<>(answerMetadata);
    }

}
