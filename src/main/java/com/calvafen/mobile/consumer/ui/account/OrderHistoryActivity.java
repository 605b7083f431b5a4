/*
 * Shows the signed-in user's past orders as a vertical list and opens an order's detail screen
 * when a row is tapped. onCreate injects dependencies and binds views, then either sends the user
 * to sign-in when there is no usable token or calls loadOrders. loadOrders clears the list
 * container and asks the injected OrderManager for orders under the id from getOrderAccountId. On
 * success, showOrders inflates one row per order through createOrderView; each row sends an
 * analytics event on click and starts OrderDetailActivity. On failure the error message is toasted
 * and the empty-state view is shown, and onPause calls cancelOrder with the same account id and
 * hides the progress indicator.
 */
package com.calvafen.mobile.consumer.ui.account;

import com.calvafen.mobile.consumer.util.analytics.keys.EventAction;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsKeys.AnalyticsParam2;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.AppPreferences;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.cells.ViewUtils;
import com.calvafen.mobile.consumer.login.LoginGuard;
import com.calvafen.mobile.consumer.notifications.AccountHelper;
import com.calvafen.mobile.consumer.notifications.TokenCache;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.OrderListResponse;
import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.OrderSummaryModel;
import com.calvafen.mobile.consumer.predictspringapi.model.ActivityResponseListener;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.util.AppUtils;
import com.calvafen.mobile.consumer.util.CurrencyFormatter;
import com.calvafen.mobile.consumer.util.ToastUtils;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsCategory;
import com.calvafen.mobile.consumer.util.analytics.AnalyticsEvent;
import com.calvafen.mobile.consumer.v2.order.OrderManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public class OrderHistoryActivity extends AbstractStyledActivity {
    @Inject
    OrderManager orderFacade;
    @BindView(R.id.no_orders_container)
    View noOrdersView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, as dagger-android expects, so orderFacade is
        // already set when any later step of onCreate or onPause uses it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_order_history);
        // Binding must follow setContentView, because the generated binding looks up
        // no_orders_container and no_orders_CTA in the inflated layout and throws if either is
        // missing.
        ButterKnife.bind(this);

        // Without a usable token the screen redirects to sign-in and finishes; the return keeps
        // loadOrders from running on an activity that is closing.
        if (!TokenCache.hasUsableToken()) {
            ToastUtils.showToast(R.string.ui_login_must_login_err);
            startActivity(MerchantSignInActivity.createIntent(this, false, true));
            finish();
            return;
        }
        loadOrders();
    }

    @OnClick(R.id.no_orders_CTA)
    public void noOrdersCTAOnClick() {
        // The empty-state button opens MainActivity with argument 0 and closes this screen so it
        // is not left on the back stack.
        startActivity(MainActivity.createIntent(OrderHistoryActivity.this, 0));
        finish();
    }

    // Account id from the session if present, otherwise the stored loyalty id
    private String getOrderAccountId() {
        // The loyalty id stored in preferences is used only when the session has no token; load
        // and cancelOrder both call this method, so they target the same account.
        return AccountHelper.getSessionTokenOptional().isPresent() ? AccountHelper.getSessionTokenOptional().get() : AppPreferences.getConfigString(AppPreferences.ConfigKey.LOYALTY_ID);
    }

    private void loadOrders() {
        // This second login check returns before the progress message is shown, so a missing token
        // leaves no spinner on screen.
        if (LoginGuard.getTokenIfLoggedIn(this) == null) {
            return;
        }
        showProgressForResId(R.string.ui_account_order_history_getting_orders_msg);

        final LinearLayout layout = (LinearLayout) findViewById(R.id.list);
        // Clearing the container first keeps a repeated load from appending a second copy of every
        // row.
        layout.removeAllViews();


        // Success goes through an ActivityResponseListener tied to this activity, and its lambda
        // passes the parsed response to showOrders; the captured layout is the same container that
        // was just cleared.
        orderFacade.load(getOrderAccountId(), new ActivityResponseListener<OrderListResponse>(OrderHistoryActivity.this, (response) -> showOrders(layout, response)), new ApiCallback() {
            @Override
            public void onFailure(ApiResponse apiResponse) {
                // A transport failure is handled exactly like an API error: progress hidden,
                // message toasted, empty state shown.
                onApiError(apiResponse);
            }

            @Override
            public void onApiError(ApiResponse apiResponse) {
                hideProgress();
                ToastUtils.showToast(apiResponse.getErrorMessage());
                noOrdersView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showOrders(LinearLayout layout, OrderListResponse response) {
        // Progress is hidden before the null checks, so a null response or null order list still
        // clears the spinner, but it draws no rows and leaves the empty-state visibility
        // unchanged.
        hideProgress();
        if (response != null && response.getOrderList() != null) {
            List<OrderSummaryModel> orders = response.getOrderList();
            if (orders.size() > 0) {
                noOrdersView.setVisibility(View.GONE);
            } else {
                noOrdersView.setVisibility(View.VISIBLE);
            }
            for (final OrderSummaryModel orderSummary : orders) {
                String orderId = orderSummary.getId();
                // When formatDate yields null, the raw creation date string is shown instead, and
                // that same string is passed to the detail screen.
                String formattedDate = AppUtils.formatDate(this, orderSummary.getCreationDateMillis());
                if (formattedDate == null) {
                    formattedDate = orderSummary.getCreationDate();
                }
                View orderView = createOrderView(orderSummary, formattedDate);
                // A separate variable is needed because formattedDate may be reassigned above, so
                // the anonymous listener cannot capture it.
                String orderDate = formattedDate;
                orderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Map<Object, Object> trackingParams = new HashMap<>();
                        trackingParams.put(AnalyticsParam2.ORDER_ID_VALUE, orderId); // send the order id as a custom param

                        // The event uses the order id as its label and 0 as its value; the same id
                        // also goes into the custom parameter map.
                        CalvaFenApplication.getInstance().getAdobeTracker().trackEvent(
                                new AnalyticsEvent(
                                        "ORDER_HISTORY",
                                        AnalyticsCategory.NAVIGATION,
                                        EventAction.ORDER_DETAIL,
                                        orderId,
                                        0),
                                trackingParams);

                        Intent intent = OrderDetailActivity.newIntent(OrderHistoryActivity.this, orderId, orderDate);
                        startActivity(intent);
                    }
                });
                layout.addView(orderView);
            }
        }
    }


    /**
     * The row is inflated with no parent, so it gets no layout params from the list; they are set
     * explicitly at the end.
     */
    private View createOrderView(OrderSummaryModel orderSummary, String formattedDate) {
        View orderView = getLayoutInflater().inflate(R.layout.list_item_order, null);

        TextView dateTextView = (TextView) orderView.findViewById(R.id.date);
        dateTextView.setText(formattedDate);

        // TextUtils.isEmpty treats null and "" alike, so the internal id is shown whenever the
        // display order id is missing or empty.
        String orderNumber = !TextUtils.isEmpty(orderSummary.getDisplayOrderId()) ? orderSummary.getDisplayOrderId() : orderSummary.getId();
        ((TextView) orderView.findViewById(R.id.order_number)).setText(
                getResources().getString(R.string.view_order_id_label, orderNumber));

        // A null total hides the total view rather than formatting a missing amount.
        if (orderSummary.getTotalAmount() == null) {
            orderView.findViewById(R.id.total).setVisibility(View.GONE);
        } else {
            ((TextView) orderView.findViewById(R.id.total)).setText(CurrencyFormatter.formatCurrency(orderSummary.getTotalAmount(), orderSummary.getCurrencyCode()));
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 10 dp gap below each row is converted to pixels for the device's screen density.
        layoutParams.bottomMargin = ViewUtils.dpToPx(10, this);
        orderView.setLayoutParams(layoutParams);

        return orderView;
    }

    @Override
    protected void onPause() {
        super.onPause();
        orderFacade.cancelOrder(getOrderAccountId());
        hideProgress();
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.orders_history_title);
    }

    @Override
    protected String getPageName() {
        return "ORDER_HISTORY";
    }
}
