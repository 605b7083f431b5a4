/*
 * Service layer over QuizResponseApi that passes each fetch or submit on unchanged, apart from the
 * listener. It wraps the caller's listener in a local one that forwards the parsed QuizResponse,
 * and it hands the ApiCallback through as given.
 */
package com.calvafen.mobile.consumer.v2.quiz.response;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;

import java.util.List;

import javax.inject.Inject;

public class QuizResponseService {

    private final QuizResponseApi api;

    @Inject
    public QuizResponseService(QuizResponseApi api) {
        this.api = api;
    }

    public void fetchQuizResponse(String customerId, String quizId, final
    Response.Listener<QuizResponse> listenerSupplied, ApiCallback callback) {
        // The lambda captures listenerSupplied, so the caller's listener runs only when the API
        // delivers a parsed response.
        Response.Listener<QuizResponse> listenerLocal =
                quizFetchResponse -> deliverFetchedResponse(listenerSupplied, quizFetchResponse);

        api.fetchQuizResponse(customerId, quizId, listenerLocal,
                callback);
    }

    /**
     * Forwards the fetched response without changing or indexing it, so callers that need
     * getAnswer must call indexAnswers themselves.
     */
    private static void deliverFetchedResponse(final
                                               Response.Listener<QuizResponse> listener,
                                               QuizResponse response) {
        listener.onResponse(response);
    }

    public void submitQuizResponse(String customerId, String quizId,
                                   List<QuestionResponse> questionResponse, final
                                   Response.Listener<QuizResponse> listenerSupplied, ApiCallback callback) {
        Response.Listener<QuizResponse> listenerLocal =
                quizSubmitResponse -> deliverSubmittedResponse(listenerSupplied, quizSubmitResponse);
        api.submitQuizResponse(customerId, quizId, questionResponse, listenerLocal,
                callback);
    }

    /**
     * Same plain forwarding for the submit result.
     */
    private static void deliverSubmittedResponse(final Response.Listener<QuizResponse> listener,
                                                 QuizResponse quizResponse) {
        listener.onResponse(quizResponse);
    }
}
