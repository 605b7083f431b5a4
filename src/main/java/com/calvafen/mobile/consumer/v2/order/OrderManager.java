package com.calvafen.mobile.consumer.v2.order;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.GetOrderResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.OrderDetailsModel;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.OrderListResponse;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.v2.loader.Fetcher;
import com.calvafen.mobile.consumer.v2.loader.LazyLoader;
import com.calvafen.mobile.consumer.v2.loader.ServiceProvider;

import javax.inject.Inject;

/**
 * OrderManager.
 */
public class OrderManager extends LazyLoader<OrderListResponse> {

    /**
     * Injectable constructor.
     * @param provider provider of the per-customer fetchers
     */
    @Inject
    public OrderManager(ServiceProvider provider) {
        super(provider);
    }

    /**
     * Retrieves a specific customer order.
     * @param customerId customer ID
     * @param orderId order ID
     * @param listener the listener to callback to one the order is fetched.
     * @param errorListener an error callback for failures.
     */
    public void fetchOrder(String customerId, String orderId, final Response.Listener<OrderDetailsModel> listener, ApiCallback errorListener) {

        Response.Listener<GetOrderResponse> handle = new Response.Listener<GetOrderResponse>() {
            @Override
            public void onResponse(GetOrderResponse order) {
                deliverOrder(listener, order);
            }
        };

        // The fetcher comes from the provider, keyed by customer and this class.
        Fetcher fetcher = provider.get(customerId, this.getClass());

        // Only OrderRequests can fetch a single order. Any other fetcher drops the call with no
        // callback on either listener.
        if (fetcher instanceof OrderRequests)
            ((OrderRequests)fetcher).fetchOrder(orderId, handle, errorListener);
    }


    /**
     * Forwards an order to the listener; a null order is dropped
     * @param listener the orderlistener to receive the result
     * @param order the order fetched from the server
     */
    private static void deliverOrder(Response.Listener listener, GetOrderResponse order) {
        // The listener gets the inner order, not the wrapper. A null response or null listener is
        // silently ignored.
        if(null != order && null != listener) {
            listener.onResponse(order.getOrder());
        }
    }


    /**
     * Cancels the pending order requests of a customer.
     * @param customerId customer ID
     */
    public void cancelOrder(String customerId) {
        // A customer with no fetcher is ignored.
        Fetcher fetcher = provider.get(customerId, this.getClass());

        if(null != fetcher) {
            // On OrderRequests this cancels the pending single-order requests only. List requests
            // keep running.
            fetcher.cancelOutstandingRequests();
        }
    }
}
