/*
 * Opens an HTML content destination inside the product detail screen's navigation graph with a
 * title and some HTML. It then inspects what the screen loaded into its WebView, as recorded by
 * Robolectric's ShadowWebView. A fragment is expected to be wrapped in a page that starts with a
 * viewport meta tag, while a string that is already a whole page is loaded unchanged.
 */
package com.obvador.platform.view.htmlcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.Navigation;
import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.obvador.account.AccountTestBase;
import com.obvador.app.client.view.product.detail.ui.HotTopicProductDetailActivity;
import com.obvador.platform.core.navigation.ProductDetailArgs;
import com.obvador.platform.view.htmlcontent.ui.HtmlContentArgs;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/** An HTML content page (e.g. a size guide) opens from the product detail screen's graph and shows its HTML. */
public class HtmlContentTest extends AccountTestBase {

    /**
     * Navigates straight to the HTML destination through the NavController with HtmlContentArgs as
     * a bundle, rather than by tapping a link. It checks that the title reaches the action bar,
     * then returns the screen's WebView.
     */
    private WebView openHtml(String title, String html) throws Exception {
        Drive d = open(HotTopicProductDetailActivity.Companion.createIntent(app,
                ProductDetailArgs.Companion.create("1001", null, null, null, "test", null, false, null)));
        Activity a = d.top();
        Navigation.findNavController(a, R.id.nav_host_fragment)
                .navigate(R.id.html_content_destination, new HtmlContentArgs(title, html).toBundle());
        // This short wait lets the navigation and the fragment's load finish before the title and
        // WebView are read.
        d.step("wait 200");
        assertEquals(title, ((AppCompatActivity) a).getSupportActionBar().getTitle().toString());
        return a.findViewById(R.id.product_detail_html_content_view_web_view);
    }

    @Test
    public void aPieceOfHtmlIsShownAsAPageThatFitsTheScreen() throws Exception {
        WebView web = openHtml("Size guide", "<table><tr><td>S</td><td>34-36</td></tr></table>");
        // Only the most recent loadDataWithBaseURL call is inspected, so an earlier load on the
        // same view would not be seen.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        assertEquals("text/html", page.mimeType);
        // page.data is passed as the assertion message, so a failure prints what was actually
        // loaded.
        assertTrue(page.data, page.data.startsWith("<html><head><meta name=\"viewport\""));
        assertTrue(page.data, page.data.contains("<body><table><tr><td>S</td><td>34-36</td></tr></table></body>"));
    }

    @Test
    public void aWholePageIsShownAsItIs() throws Exception {
        String html = "<html><body><h1>Care</h1></body></html>";
        WebView web = openHtml("Care", html);
        // The loaded data must equal the input exactly: no viewport head and no extra body are
        // added.
        assertEquals(html, shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}
