/*
 * Turns quiz answers into a style-request conversation and builds add-message requests. It also
 * pages through messages and marks a conversation read after each page is fetched. All network
 * traffic goes through ConversationApi. createStyleRequest also sends an analytics event before it
 * asks ConversationApi to create the conversation.
 */
package com.calvafen.mobile.consumer.v2.conversations;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam2;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam;
import android.content.res.Resources;

import com.android.volley.Response;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.AddMessageRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.ConversationResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.CreateConversationRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.conversations.MessageResponse;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.v2.quiz.response.QuestionResponse;
import com.calvafen.mobile.consumer.v2.quiz.response.QuizResponse;
import com.calvafen.mobile.consumer.v2.messageCenter.messages.models.MessageListWrapper;
import com.calvafen.mobile.consumer.v2.messageCenter.overview.models.ConversationOverviewWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationService {
    private final ConversationApi conversationApi;

    public ConversationService(ConversationApi conversationApi) {
        this.conversationApi = conversationApi;
    }

    /**
     * Returns without any callback unless both profiles are present, the quiz has answers by
     * question, and generalAnswers contains "request".
     */
    public void createStyleRequest(String emailId, String password, Map<String, Object> generalAnswers, QuizResponse response, Resources resource, Response.Listener<ConversationResponse> successListener, ApiCallback errorListener) {
        if (!isConfigured()) {
            return;
        }
        Map<String, QuestionResponse> questions = response.getAnswersByQuestion();
        if (questions == null) {
            return;
        }
        StringBuilder items = new StringBuilder();
        List<String> itemsArray = new ArrayList<>();
        // Joins the answer texts with " & ", so {"Tops", "Jeans"} gives "Tops & Jeans".
        if (questions.get("itemsLookingFor") !=null){
            int count=0;
            for (String answerText : questions.get("itemsLookingFor").getAnswerTexts().values()) {
                itemsArray.add(answerText);
                items.append(answerText);
               // Comparing count with size - 1 leaves out the separator after the last answer.
               if(count!=questions.get("itemsLookingFor").getAnswerTexts().size()-1)
               items.append(" & ");
               count++;

            }

            // This is checked only inside the itemsLookingFor branch, so the free-text item is
            // ignored when the question is absent. With "Hats", the result becomes "Tops & Jeans &
            // Hats".
            if(generalAnswers.get("itemsLookingFor")!=null){
                String itemToShop = generalAnswers.get("itemsLookingFor").toString();
                itemsArray.add(itemToShop);
                items.append(" & ");
                items.append(itemToShop);
            }

        }
        // These defaults are kept when isStyleMine is missing or has no answers.
        String styleBy = "Myself";
        boolean isGift = false;
        // Applies only for zero or one answer. With one answer, styleBy takes that text, and
        // isGift is true when the text equals "someone else" ignoring case.
        if (questions.get("isStyleMine") != null && questions.get("isStyleMine").getAnswerTexts().values().size() < 2) {
            for (String answerText : questions.get("isStyleMine").getAnswerTexts().values()) {
                styleBy = answerText;
                isGift = "someone else".equalsIgnoreCase(answerText);
            }
        }
        CreateConversationRequest.Builder builder = new CreateConversationRequest.Builder();
        if (generalAnswers.get("request") != null) {
            // Fills R.string.convo_init_str with styleBy, the joined items and the request text,
            // in that order.
            builder.setText(resource.getString(R.string.convo_init_str,
                    styleBy, items, generalAnswers.get("request").toString()));
            builder.setGift(isGift);
            builder.setOutfits(itemsArray.toArray(new String[itemsArray.size()]));
            builder.setCustomerEmailId(emailId);
            builder.setLoyalty(password);
            StringBuilder styleRequest = new StringBuilder();
            styleRequest.append("I need help styling: ");
            styleRequest.append(styleBy);
            styleRequest.append(" | ");
            for(String text : itemsArray)
            {
                styleRequest.append("I'm looking for items for " );
                styleRequest.append(text );
                styleRequest.append("|" );
            }
            String contentStringMessage = styleRequest.toString();
            Map pageValueMap = new HashMap<>();
            // Drops the last character. That is the trailing "|" after the last item, or the final
            // space of " | " when there are no items.
            pageValueMap.put( AnalyticsParam2.STYLE_REQUEST,contentStringMessage.substring(0,contentStringMessage.length()-1));
            pageValueMap.put(AnalyticsParam.PAGE_CATEGORY_VALUE,"STYLE_REQUEST > GET_STYLED");
            // The event is tracked before createConversation, so it is recorded even if that call
            // returns early for lack of a token.
            CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(new AnalyticsEvent("STYLE_REQUEST > GET_STYLED", AnalyticsCategory.NAVIGATION, EventAction.GET_STYLED_MINI_QUIZ, null, 0),pageValueMap);

            conversationApi.createConversation(builder.build(), successListener, errorListener);
        }
    }

    /**
     * The result is ConversationApi's: false when there is no usable token and nothing was sent.
     */
    public boolean addMessage(String emailId, String password, String conversationId, String text, Response.Listener<MessageResponse> successListener, ApiCallback errorListener) {
        AddMessageRequest messageRequest = new AddMessageRequest.Builder()
                .setCustomerEmailId(emailId)
                .setConversationId(conversationId)
                .setLoyalty(password)
                .setText(text)
                .build();

        return conversationApi.addMessage(messageRequest, successListener, errorListener);
    }

    public boolean fetchMessages(String emailId, String password, String conversationId, Response.Listener<MessageListWrapper> successListener, ApiCallback errorListener) {
        // The first page is requested with no before value.
        return fetchMessagesPage(conversationId, null, emailId, password, successListener, errorListener);
    }

    public void fetchMessagesBefore(String emailId, String password, String conversationId, Long before, Response.Listener<MessageListWrapper> successListener, ApiCallback errorListener) {
        // Passes the before cursor and discards the boolean result, so the caller cannot tell
        // whether anything was sent.
        fetchMessagesPage(conversationId, before, emailId, password, successListener, errorListener);
    }

    public boolean fetchOverview(String emailId, String password, Response.Listener<ConversationOverviewWrapper> successListener, ApiCallback errorListener) {
        return this.conversationApi.fetchOverview(emailId, password, successListener, errorListener);
    }

    public void deleteConversation(String conversationId, String emailId, String password, Response.Listener<Void> successListener, ApiCallback errorListener) {
        conversationApi.deleteOverview(conversationId, emailId, password, successListener, errorListener);
    }

    private boolean isConfigured() {
        // Both the loyalty and customer profiles must be non-null Optionals holding a value.
        return (CalvaFenApplication.getInstance().getLoyaltyProfile() != null && CalvaFenApplication.getInstance().getLoyaltyProfile().isPresent()) &&
                (CalvaFenApplication.getInstance().getCustomerProfile() != null && CalvaFenApplication.getInstance().getCustomerProfile().isPresent());
    }


    private boolean fetchMessagesPage(String conversationId, Long before, String emailId, String password, Response.Listener<MessageListWrapper> successListener, ApiCallback errorListener) {
        Map<String, String> params = new HashMap<>();
        params.put("customerEmailId", emailId);
        params.put("loyalty", password);
        // The before parameter is included only when a cursor is given.
        if (before != null) {
            params.put("before", Long.toString(before));
        }
        // Wraps the success listener so that each page goes through handleMessages before the
        // caller sees it.
        return conversationApi.fetchMessages(conversationId, params, (MessageListWrapper res) -> handleMessages(successListener, conversationId, emailId, password, res), errorListener);
    }

    /**
     * Calls expandAttachments before handing a non-null page to the caller. markRead is then
     * called even when res is null, with null callbacks, so its outcome is not reported.
     */
    private void handleMessages(Response.Listener successListener, String conversationId, String emailId, String password, MessageListWrapper res) {
        if (res != null) {
            res.expandAttachments();
            successListener.onResponse(res);
        }
        conversationApi.markRead(conversationId, emailId, password, null, null);
    }

    public void cancel() {
        // Delegates to ConversationApi.cancelAll, which cancels by the ids ConversationApi has
        // recorded.
        conversationApi.cancelAll();
    }

}
