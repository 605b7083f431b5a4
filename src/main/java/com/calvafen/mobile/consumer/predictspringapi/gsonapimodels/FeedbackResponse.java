package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

/**
 * Answer to sent feedback; success is all that counts, nothing of the body is read.
 */
public class FeedbackResponse {
}
