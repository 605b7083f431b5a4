/*
 * Holds one question's answers within a quiz response. Gson fills questionId, answerMetadata,
 * otherText and pollResponse, while three transient collections hold ids, texts and selections
 * that are never serialized. After deserialization, syncAnswers copies answerMetadata into
 * knownAnswerIds and answerTexts. addAnswer, removeAnswer and mergeAnswers then keep the list and
 * the two lookups in step. getPercentageFor reads pollResponse to show a per-answer result.
 */
package com.calvafen.mobile.consumer.v2.quiz.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class QuestionResponse {

    @SerializedName("questionId")
    private String questionId;

    @SerializedName("answerMetadata")
    private List<QuizAnswer> answerMetadata;

    @SerializedName("otherText")
    private String otherText;

    @SerializedName("pollResponse")
    private List<AnswerPercentage> pollResponse;

    /**
     * Transient, so Gson neither writes nor reads it; it starts empty and is filled by
     * syncAnswers, addAnswer and mergeAnswers.
     */
    private final transient Set<String> knownAnswerIds = new HashSet<>();

    private final transient HashMap<String, String> answerTexts = new HashMap<>();

    /**
     * Filled only by the two-argument constructor and addSelectedAnswerId; removeAnswer leaves it
     * untouched.
     */
    private final transient Set<String> selectedAnswerIds = new HashSet<>();

    public QuestionResponse() {
    }

    public QuestionResponse(String questionId, String answerId) {
        this.questionId = questionId;
        this.selectedAnswerIds.add(answerId);
    }

    public QuestionResponse(String questionId, List<QuizAnswer> answerMetadata, String otherText) {
        this.questionId = questionId;
        this.answerMetadata = answerMetadata;
        this.otherText = otherText;
    }

    public void setOtherText(String otherText) {
        this.otherText = otherText;
    }

    public void setPollResponse(List<AnswerPercentage> pollResponse) {
        this.pollResponse = pollResponse;
    }

    public String getQuestionId() {
        return questionId;
    }

    public List<QuizAnswer> getAnswerMetadata() {
        return answerMetadata;
    }

    public String getOtherText() {
        return otherText;
    }

    public List<AnswerPercentage> getPollResponse() {
        return pollResponse;
    }

    public Set<String> getSelectedAnswerIds() {
        return selectedAnswerIds;
    }

    /**
     * Adds another response's ids and texts to this one, with entries in answerTexts overwriting
     * equal keys. The metadata list is copied in only when this response has none yet, so an
     * existing list is kept as is and not extended.
     */
    public void mergeAnswers(Set<String> knownAnswerIds, HashMap<String, String> answerTexts,
                             List<QuizAnswer> quizAnswerList) {
        this.answerTexts.putAll(answerTexts);
        this.knownAnswerIds.addAll(knownAnswerIds);
        if (quizAnswerList != null && this.answerMetadata == null) {
            this.answerMetadata = new ArrayList<>(quizAnswerList);
        }
    }

    public void addSelectedAnswerId(String answerId) {
        this.selectedAnswerIds.add(answerId);
    }

    public void addAnswer(String answerId, String answerText) {
        // An empty id is ignored; answerId must not be null, since isEmpty is called on it.
        if (answerId.isEmpty()) {
            return;
        }
        // Text and metadata entry are added only for an id not yet in answerTexts, so repeating an
        // id neither changes its text nor adds a second QuizAnswer.
        if (!answerTexts.containsKey(answerId)) {
            answerTexts.put(answerId, answerText);
            if (this.answerMetadata == null) {
                this.answerMetadata = new ArrayList<>();
            }
            this.answerMetadata.add(new QuizAnswer(answerId, answerText));
        }
        if (!knownAnswerIds.contains(answerId)) {
            knownAnswerIds.add(answerId);
        }
    }

    public boolean removeAnswer(String answerId) {
        // With no known ids or no metadata it returns false and changes nothing. Otherwise it
        // drops every QuizAnswer whose id matches ignoring case, removes the text, and reports
        // whether the exact id was in knownAnswerIds.
        if (knownAnswerIds == null || knownAnswerIds.isEmpty() || answerMetadata == null ||
                answerMetadata.isEmpty()) {
            return false;
        }
        for (Iterator<QuizAnswer> iterator = answerMetadata.iterator(); iterator.hasNext(); ) {
            if (answerId.equalsIgnoreCase(iterator.next().getAnswerId())) {
                iterator.remove();
            }
        }
        answerTexts.remove(answerId);
        return knownAnswerIds.remove(answerId);
    }

    public boolean containsAnswer(String answerId) {
        // knownAnswerIds is initialised in its declaration, so in practice this is a plain
        // contains check that is false for an empty set.
        return !(knownAnswerIds == null || knownAnswerIds.isEmpty()) &&
                knownAnswerIds.contains(answerId);
    }

    public Set<String> getKnownAnswerIds() {
        return knownAnswerIds;
    }

    public HashMap<String, String> getAnswerTexts() {
        return answerTexts;
    }

    public String getPercentageFor(String answerId) {
        if (!hasPollResponse()) {
            return "";
        }
        // Example: with pollResponse [("a1", "40%")], "a1" gives "40%" and "a2" falls through to
        // "0%"; with no poll data at all, every id gives an empty string.
        String result = "0%";
        for (AnswerPercentage answerPercentage : pollResponse) {
            if (answerId.equals(answerPercentage.getAnswerId())) {
                result = answerPercentage.getPercentageResponse();
                break;
            }
        }
        return result;
    }

    public boolean hasPollResponse() {
        return pollResponse != null && !pollResponse.isEmpty();
    }

    /**
     * Package-private hook that QuizResponse.indexAnswers calls so the transient lookups match the
     * deserialized list; a later entry with the same id overwrites the earlier text.
     */
    void syncAnswers() {
        if (answerMetadata != null) {
            for (QuizAnswer quizAnswer : answerMetadata) {
                knownAnswerIds.add(quizAnswer.getAnswerId());
                answerTexts.put(quizAnswer.getAnswerId(), quizAnswer.getAnswerText());
            }
        }
    }

}
