package com.obvador.account;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.hottopic.android.drive.Drive;
import com.obvador.app.platform.presentation.order.detail.view.OrderDetailsActivity;
import com.obvador.app.platform.presentation.order.history.view.OrderHistoryActivity;
import com.obvador.platform.user.data.repository.UserRepository;
import org.junit.Test;
import org.koin.java.KoinJavaComponent;

/** B13: an order placed earlier is listed in the order history and opens with its items. */
public class B13OrderHistoryTest extends AccountTestBase {

    @Test
    public void listsPlacedOrderAndOpensIt() throws Exception {
        signedIn("olga@example.com", "secret123");
        String device = KoinJavaComponent.<UserRepository>get(UserRepository.class).poqUserId();
        post("cart/items", "{\"variantId\":\"10011\",\"quantity\":2}", device);
        int orderId = JsonParser.parseString(post("checkout/start", "{}", device))
                .getAsJsonObject().getAsJsonObject("order").get("orderId").getAsInt();
        post("checkout/complete", "{\"orderId\":" + orderId + "}", device);

        Drive d = open(OrderHistoryActivity.createIntent(app));
        d.step("wait 1500");
        assertTrue(shows(d.top(), "Order HT"));
        d.step("click order_number");
        d.step("wait 1500");
        assertTrue(d.top() instanceof OrderDetailsActivity);
        assertTrue(shows(d.top(), "Midnight Band Tee"));
    }
}
