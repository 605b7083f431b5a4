/*
 * Drives checkout after a 3-D Secure redirect. A poller asks PaymentStatusRequestTracker for the
 * payment status every 5000 ms. On APPROVED it submits the cart through CartRequestTracker as
 * either a customer or a guest, and each outcome is reported to a ThreeDsCallback. The Handler and
 * pendingPoll are shared by every poller this controller creates. pendingPoll is cleared when
 * polling reaches an end. stopPolling cancels in-flight status requests and drops every queued
 * retry.
 */
package com.calvafen.mobile.consumer.v2.cart.checkout;

import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.SubmitCartRequest;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.ThreeDsStatus;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.checkout.RedirectDetails;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class ThreeDsCheckoutController {
  public interface ThreeDsCallback {
    void onDeclined();

    void onApproved(String orderId);

    void onTimedOut();

    void onError(String error);
  }

  /**
   * A Handler built with no Looper binds to the constructing thread's looper, so delayed polls run
   * on that thread.
   */
  private final Handler handler = new Handler();

  /**
   * Holds the active poller. It is cleared on approval, decline or error timeout, but not by
   * stopPolling.
   */
  @Nullable
  private Runnable pendingPoll = null;

  private PaymentStatusRequestTracker statusTracker;
  private CartRequestTracker cartTracker;

  @Inject
  public ThreeDsCheckoutController(PaymentStatusRequestTracker statusTracker,
      CartRequestTracker cartTracker) {
    this.statusTracker = statusTracker;
    this.cartTracker = cartTracker;
  }

  /**
   * Runs one poll right away on the caller's thread. It does nothing once polling has finished.
   */
  public void runPendingPoll() {
    if (pendingPoll != null) {
      pendingPoll.run();
    }
  }

  public void startPolling(ThreeDsCallback callback, String referenceId,
      RedirectDetails details, SubmitCartRequest request) {
    // With null redirect details, the callback gets a timeout and no request is sent.
    if (details == null) {
      callback.onTimedOut();
    } else {
      pendingPoll = new PaymentStatusPoller(callback, referenceId, request);
      pendingPoll.run();
    }
  }

  public void stopPolling() {
    statusTracker.cancelAll();
    // Passing null removes every queued callback on this handler, which includes all delayed
    // polls.
    handler.removeCallbacksAndMessages(null);
  }

  public class PaymentStatusPoller implements Runnable {
    private final SubmitCartRequest request;
    private final String referenceId;
    private final ThreeDsCallback callback;
    /**
     * Counts error retries only. PENDING responses repost without changing it.
     */
    private int attempts = 0;

    PaymentStatusPoller(ThreeDsCallback callback, String referenceId,
        SubmitCartRequest request) {
      this.callback = callback;
      this.referenceId = referenceId;
      this.request = request;
    }

    @Override
    public void run() {
      statusTracker.requestPaymentStatus(referenceId,
          checkoutDetailsResponse -> handleStatus(checkoutDetailsResponse),
          new ApiCallback() {
            @Override
            public void onApiError(ApiResponse response) {
              handleError(response);
            }

            @Override
            public void onFailure(ApiResponse response) {
              handleError(response);
            }

            private void handleError(ApiResponse response) {
              // Reporting the message does not end polling. onError may be followed by a retry, so
              // a caller can see several onError calls.
              if (response != null && !TextUtils.isEmpty(response.getErrorMessage())) {
                callback.onError(response.getErrorMessage());
              }
              // The first failure moves attempts from 0 to 1 and retries. The fifth retry happens
              // at 5, and the sixth failure gives onTimedOut.
              if (attempts < 5) {
                attempts++;
                handler.postDelayed(asRunnable(), 5000); // 5 seconds
              } else {
                callback.onTimedOut();
                pendingPoll = null;
              }
            }
          });
    }

    private void handleStatus(ThreeDsStatus status) {
      // Statuses are compared without regard to case. Any status other than APPROVED or PENDING,
      // including null, counts as a decline.
      if ("APPROVED".equalsIgnoreCase(status.getStatus())) {
        Response.Listener<Void> listener = (v) -> onApprovalConfirmed(status, v);
        ApiCallback errorCallback = new ApiCallback() {

          @Override
          public void onApiError(ApiResponse response) {
            handleError(response);
          }

          @Override
          public void onFailure(ApiResponse response) {
            handleError(response);
          }

          // A failed confirm is not retried. After any message, it is reported as a timeout.
          private void handleError(ApiResponse response) {
            if (response != null && !TextUtils.isEmpty(response.getErrorMessage())) {
              callback.onError(response.getErrorMessage());
            }
            callback.onTimedOut();
          }
        };

        // This changes the caller's request object so the confirm carries the reference id.
        request.setReferenceId(referenceId);
        // A present session token marks a signed-in customer. That token is passed as the
        // customerId path segment.
        if (AccountHelper.getSessionTokenOptional() != null
            && AccountHelper.getSessionTokenOptional().isPresent()) {
          cartTracker.submitCustomerCart(
              AccountHelper.getSessionTokenOptional().get(), request.getCartId(),
              request, listener, errorCallback);
        } else {
          cartTracker.submitGuestCart(request.getCartId(), request, listener, errorCallback);
        }
        // Cleared as soon as the confirm is sent, before its response arrives.
        pendingPoll = null;
      } else if ("PENDING".equalsIgnoreCase(status.getStatus())) {
        // PENDING has no attempt limit. Only stopPolling or a different status ends a long pending
        // run.
        handler.postDelayed(asRunnable(), 5000); // 5 seconds
      } else {
        callback.onDeclined();
        pendingPoll = null;
      }
    }

    /**
     * The order id comes from the status response, because the confirm response carries nothing.
     */
    private void onApprovalConfirmed(ThreeDsStatus statusResponse, Void none) {
      callback.onApproved(statusResponse.getOrderId());
    }

    /**
     * Inside the anonymous ApiCallback, "this" would mean the callback itself. This method hands
     * back the enclosing poller so it can be reposted.
     */
    private Runnable asRunnable() {
      return this;
    }
  }
}
