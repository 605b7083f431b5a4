package com.calvafen.mobile.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager.widget.ViewPager;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.misc.SingleLayoutActivity;
import com.calvafen.mobile.consumer.views.ProductSummaryGridView;
import com.hottopic.android.R;
import java.util.List;
import org.junit.Test;

/** A2: the home tabs and layout pages show the CMS layouts that the backend serves. */
public class A2HomeLayoutsTest extends ATestBase {
    static final String EVENTS_LAYOUT = "6f1c2a3e-0000-4000-8000-000000000002";

    @Test
    public void homeShowsItsLayoutAndTheEventsTabItsList() throws Exception {
        start();
        List<String> home = texts();
        assertTrue(home.toString(), home.containsAll(List.of("New Band Tees", "Shop the tour drop", "Nightwave Band Tee")));
        assertTrue("the home pager is drawn", drive.top().findViewById(R.id.pager).getHeight() > 0);
        View cell = productCell(drive.top().findViewById(R.id.pager));
        for (int id : new int[] {R.id.title, R.id.sales_price}) { // a product cell draws its name and price inside itself
            View v = cell.findViewById(id);
            assertTrue(v.getHeight() > 0 && v.getBottom() <= ((View) v.getParent()).getHeight());
        }

        step("click Events");
        assertEquals(2, ((ViewPager) drive.top().findViewById(R.id.pager)).getCurrentItem());
        assertShows("Costume Contest");
    }

    @Test
    public void layoutPageOfATabOpensMainOnThatTab() throws Exception {
        start();
        step("click Deals");
        assertEquals(MainActivity.class, open(SingleLayoutActivity.createIntent(app(), EVENTS_LAYOUT, false, "Events", false, null)).getClass());
        assertEquals(2, ((ViewPager) drive.top().findViewById(R.id.pager)).getCurrentItem());
    }

    static View productCell(View v) {
        if (v instanceof ProductSummaryGridView) return v;
        if (v instanceof ViewGroup g) {
            for (int k = 0; k < g.getChildCount(); k++) {
                View c = productCell(g.getChildAt(k));
                if (c != null) return c;
            }
        }
        return null;
    }
}
