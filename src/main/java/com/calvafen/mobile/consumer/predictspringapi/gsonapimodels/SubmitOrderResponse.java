package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

/**
 * Answer to a placed order. Its arrival is what callers act on; no field of it is read yet.
 */
public class SubmitOrderResponse {
}
