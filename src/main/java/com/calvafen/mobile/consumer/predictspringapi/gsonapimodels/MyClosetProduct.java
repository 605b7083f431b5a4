package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

/**
 * A product saved to the customer's closet. Nothing of it is read yet.
 */
public class MyClosetProduct {
}
