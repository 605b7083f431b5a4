package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.checkout;

/**
 * The 3-D Secure redirect that a card payment asks for. Only its presence is checked: without it
 * no payment status is polled.
 */
public class RedirectDetails {
}
