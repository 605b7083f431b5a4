/*
 * Wraps a customer's answers to one quiz. Gson reads and writes customerId, quizId and the
 * response list, while answersByQuestion is a transient index keyed by question id. indexAnswers
 * has to run after deserialization to sync each QuestionResponse and fill that index. getAnswer,
 * mergeAnswer, addAnswer and saveAnswer all read or change the index, not the serialized list.
 */
package com.calvafen.mobile.consumer.v2.quiz.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuizResponse {

    @SerializedName("customerId")
    private String customerId;

    @SerializedName("quizId")
    private String quizId;

    /**
     * Not serialized, so entries added through mergeAnswer, addAnswer or saveAnswer do not show up
     * in responses.
     */
    private transient Map<String, QuestionResponse> answersByQuestion = new HashMap<>();

    @SerializedName("response")
    private List<QuestionResponse> responses;

    public QuizResponse(){

    }

    public QuizResponse(String customerId, String quizId, List<QuestionResponse> questionResponse){
        this.customerId = customerId;
        this.quizId = quizId;
        this.responses = questionResponse;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getQuizId() {
        return quizId;
    }

    public List<QuestionResponse> getResponses() {
        return responses;
    }

    public Map<String, QuestionResponse> getAnswersByQuestion() {
        return answersByQuestion;
    }

    public void indexAnswers() {
        if (responses != null) {
            // Each response is synced before it is indexed; when two responses share a question
            // id, the later one replaces the earlier in the map.
            for (QuestionResponse questionResponse : responses) {
                questionResponse.syncAnswers();
                answersByQuestion.put(questionResponse.getQuestionId(), questionResponse);
            }
        }
    }

    public QuestionResponse getAnswer(String questionId) {
        if (this.answersByQuestion.containsKey(questionId)) {
            return this.answersByQuestion.get(questionId);
        }
        return null;
    }

    public void mergeAnswer(String questionId, QuestionResponse response) {
        // For a question already indexed, ids, texts and metadata from the new response are merged
        // into the stored one, and a non-empty other text replaces the old. Otherwise the new
        // response object itself is stored.
        if (answersByQuestion.containsKey(questionId)) {
            QuestionResponse existed = answersByQuestion.get(questionId);
            //merge answer ids
            if (response.getKnownAnswerIds() != null && !response.getKnownAnswerIds().isEmpty()) {
                existed.mergeAnswers(response.getKnownAnswerIds(), response.getAnswerTexts(),
                        response.getAnswerMetadata());
            }
            //set other text
            if (!TextUtils.isEmpty(response.getOtherText())) {
                existed.setOtherText(response.getOtherText());
            }
            answersByQuestion.put(questionId, existed);
        } else {
            answersByQuestion.put(questionId, response);
        }
    }

    public void addAnswer(String answer, String questionId) {
        QuestionResponse response;
        // A new question gets an empty metadata list and the answer as its other text; an existing
        // entry is put back unchanged, so its text stays as it was.
        if (answersByQuestion.containsKey(questionId)) {
            response = answersByQuestion.get(questionId);
        } else {
            response = new QuestionResponse(questionId, new ArrayList<QuizAnswer>(), answer);
        }
        answersByQuestion.put(questionId, response);
    }

    /**
     * Replaces the other text of an answered question; an unknown question is added as in addAnswer.
     */
    public void saveAnswer(String answer, String questionId) {
        QuestionResponse response = answersByQuestion.get(questionId);
        if (response == null) {
            addAnswer(answer, questionId);
        } else {
            response.setOtherText(answer);
        }
    }

    public boolean isResponseEmpty() {
        // Looks only at the serialized list, so a response filled solely through addAnswer still
        // counts as empty.
        return getResponses() == null || getResponses().isEmpty();
    }

}
