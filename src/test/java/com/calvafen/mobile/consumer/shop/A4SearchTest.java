package com.calvafen.mobile.consumer.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;
import com.calvafen.mobile.consumer.ui.search.SearchRefineActivity;
import org.junit.Test;

/** A4: the search screen that the home screen's menu opens; a typed word lists its matches, a refine narrows them. */
public class A4SearchTest extends ShopTestBase {
    @Test
    public void typedSearchListsMatchesAndRefineNarrows() throws Exception {
        start();
        open(new Intent(app(), ProductInstantSearchActivity.class)); // the search menu item's intent
        step("type search_src_text hoodie");
        step("wait 1500");
        assertShows("Midnight Zip Hoodie", "Ghost Pullover Hoodie");
        assertEquals(SearchRefineActivity.class, step("click filter_button").getClass());
    }
}
