/*
 * Opens product 1001's detail screen, taps its first customer photo by the poster's handle, and
 * checks the photo's details and its report form. A valid report ends with a confirmation toast
 * and leaves the details showing. A malformed email, or a blank reason, shows a message inside the
 * form instead.
 */
package com.obvador.platform.view.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;
import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.obvador.account.AccountTestBase;
import com.obvador.app.client.view.product.detail.ui.HotTopicProductDetailActivity;
import com.obvador.platform.core.navigation.ProductDetailArgs;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A product's customer photos show under it, open in their details, and one is reported. */
public class UserGeneratedContentTest extends AccountTestBase {

    /**
     * The view is asserted to exist before its text is read, so a wrong id fails here with a clear
     * assertion rather than a NullPointerException.
     */
    private static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        assertNotNull(v);
        return v.getText().toString();
    }

    private Drive openDetailsOfFirstPhoto() throws Exception {
        Drive d = open(HotTopicProductDetailActivity.Companion.createIntent(app,
                ProductDetailArgs.Companion.create("1001", null, null, null, "test", null, false, null)));
        d.step("wait 1500");
        // The photo is found by the handle shown under it, so this needs the product's photos to
        // have loaded during the wait before.
        d.step("click @nightowl");
        return d;
    }

    @Test
    public void aProductsPhotoOpensItsDetailsAndIsReported() throws Exception {
        Drive d = openDetailsOfFirstPhoto();
        // This wait lets the details screen fill before its caption, user and likes are read.
        d.step("wait 500");
        Activity a = d.top();
        assertEquals("Concert ready", text(a, R.id.user_generated_content_caption));
        assertEquals("@nightowl", text(a, R.id.user_generated_content_user));
        assertEquals("42 likes", text(a, R.id.user_generated_content_likes));

        d.step("click user_generated_content_report");
        d.step("type report_user_generated_content_email ann@example.com");
        d.step("type report_user_generated_content_text Not this product");
        d.step("click report_user_generated_content_send");
        d.step("wait 800");
        assertEquals("Thank you, your report was sent", ShadowToast.getTextOfLatestToast());
        // After the report is sent, the same photo's details are still on top.
        assertEquals("Concert ready", text(d.top(), R.id.user_generated_content_caption));
    }

    @Test
    public void aReportWithoutAValidEmailOrReasonIsRefused() throws Exception {
        Drive d = openDetailsOfFirstPhoto();
        d.step("wait 500");
        d.step("click user_generated_content_report");
        // The email is invalid but a reason is given, so only the email check can produce the
        // message.
        d.step("type report_user_generated_content_email ann-at-example");
        d.step("type report_user_generated_content_text Spam");
        d.step("click report_user_generated_content_send");
        assertEquals("Enter a valid email address", text(d.top(), R.id.report_user_generated_content_message));
        // With the email now valid, a blank reason must be the cause of the second message.
        d.step("type report_user_generated_content_email ann@example.com");
        d.step("type report_user_generated_content_text ");
        d.step("click report_user_generated_content_send");
        assertEquals("Tell us what is wrong", text(d.top(), R.id.report_user_generated_content_message));
    }
}
