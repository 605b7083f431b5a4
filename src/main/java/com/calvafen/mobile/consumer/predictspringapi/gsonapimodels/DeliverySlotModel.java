package com.calvafen.mobile.consumer.predictspringapi.gsonapimodels;

/**
 * A delivery time slot chosen at checkout. The client only passes it on; nothing of it is read
 * here.
 */
public class DeliverySlotModel {
}
