package com.obvador.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.obvador.app.platform.presentation.order.detail.view.OrderDetailsActivity;
import com.obvador.app.platform.presentation.order.history.view.OrderHistoryActivity;
import com.obvador.platform.user.data.repository.UserRepository;
import com.obvador.platform.view.checkout.cart.ui.CartActivity;
import com.obvador.platform.view.webview.layout.ui.WebViewLayout;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.koin.java.KoinJavaComponent;

/** An order that a signed-in customer placed from the bag is listed in their order history, dated, and opens with its items and totals. */
public class OrderHistoryTest extends AccountTestBase {

    @Test
    public void listsPlacedOrderAndOpensIt() throws Exception {
        signedIn("olga@example.com", "secret123");
        String device = KoinJavaComponent.<UserRepository>get(UserRepository.class).poqUserId();
        post("cart/items", "{\"variantId\":\"10011\",\"quantity\":2}", device);
        Drive bag = open(CartActivity.Companion.createIntent(app));
        bag.step("wait 1000");
        bag.step("click cart_checkout"); // the web checkout
        bag.step("wait 1000");
        WebViewLayout web = bag.top().findViewById(R.id.web_view_layout);
        String page = shadowOf(web.getWebView()).getLastLoadedUrl();
        web.getCustomWebViewClient().onPageStarted(web.getWebView(), page + "/complete", null); // its page placed the order
        bag.step("wait 1000");

        Drive d = open(OrderHistoryActivity.createIntent(app));
        d.step("wait 1500");
        assertTrue(shows(d.top(), "Order HT"));
        String date = ((TextView) d.top().findViewById(R.id.order_date)).getText().toString();
        assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2}")); // a date, as the row shows it
        d.step("click order_number");
        d.step("wait 1500");
        assertTrue(d.top() instanceof OrderDetailsActivity);
        assertTrue(shows(d.top(), "Midnight Band Tee"));
        assertTrue(shows(d.top(), date));
        // The totals line adds up: subtotal + delivery - discount + tax = total, with the tax shown.
        Matcher m = Pattern.compile("\\$(\\d+\\.\\d\\d)").matcher(((TextView) d.top().findViewById(R.id.order_total)).getText());
        double[] v = new double[5];
        for (int k = 0; k < 5; k++) {
            assertTrue(m.find());
            v[k] = Double.parseDouble(m.group(1));
        }
        assertTrue(v[3] > 0);
        assertEquals(v[4], v[0] + v[1] - v[2] + v[3], 0.005);
    }
}
