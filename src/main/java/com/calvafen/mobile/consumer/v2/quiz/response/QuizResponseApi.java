/*
 * Sends quiz-response requests through ApiClient. A fetch puts both ids in the URL query and sends
 * no parameters, while a submit builds a QuizResponse from the answers and passes it as the
 * request payload. Each request is tagged with its URL part and parsed back as QuizResponse, and
 * the value each sendRequest call returns is kept in one of two lists.
 */
package com.calvafen.mobile.consumer.v2.quiz.response;

import com.android.volley.Response;
import com.google.common.base.Optional;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class QuizResponseApi {

    private final List<String> submitRequests = new ArrayList<>();

    private final List<String> fetchRequests = new ArrayList<>();

    @Inject
    public QuizResponseApi() {
    }

    public void fetchQuizResponse(String customerId, String quizId, Response.Listener<QuizResponse> listener,
                                  ApiCallback callback) {
        // Example: customerId "c1" and quizId "q9" give
        // "v1/personalization/quizResponse?customerId=c1&quizId=q9"; a null id is formatted as the
        // text "null".
        String urlPart = String.format("v1/personalization/quizResponse?customerId=%s&quizId=%s",
                customerId, quizId);
        String tag = urlPart;
        // get quizResponse from server
        final HashMap<String, String> params = new HashMap<>();
        // Passes Optional.absent() as the last argument, where submit passes the cached token.
        fetchRequests.add(ApiClient.sendRequest(
                urlPart,
                params,
                tag,
                listener,
                callback,
                QuizResponse.class, true, Optional.<String>absent())
        );
    }

    public void submitQuizResponse(String customerId, String quizId,
                                   List<QuestionResponse> questionResponse, Response.Listener<QuizResponse>
                                           listener,
                                   ApiCallback callback) {
        // Only the three constructor fields are set; the transient index of the new object stays
        // empty.
        QuizResponse quizResponse = new QuizResponse(customerId, quizId, questionResponse);
        String urlPart = "v1/personalization/quizResponse";
        String tag = urlPart;

        // post quizResponse to server
        submitRequests.add(ApiClient.sendRequest(
                urlPart,
                quizResponse,
                tag,
                listener,
                callback,
                QuizResponse.class, true,
                TokenCache.getToken())
        );
    }

}
