package com.calvafen.mobile.consumer.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.SearchView;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;
import com.calvafen.mobile.consumer.ui.search.SearchRefineActivity;
import org.junit.Test;

/** A4: the search screen that the home screen's menu opens; a typed word lists its matches, a refine narrows them. */
public class A4SearchTest extends ShopTestBase {
    @Test
    public void typedSearchListsMatchesAndRefineNarrows() throws Exception {
        start();
        ProductInstantSearchActivity search = (ProductInstantSearchActivity) open(new Intent(app(), ProductInstantSearchActivity.class)); // the menu item's intent
        ((SearchView) search.getSupportActionBar().getCustomView().findViewById(R.id.search)).setQuery("hoodie", true); // typed and submitted
        step("wait 1500");
        assertShows("Midnight Zip Hoodie", "Ghost Pullover Hoodie");
        assertEquals(SearchRefineActivity.class, step("click filter_button").getClass());
        step("click Her Universe");
        assertEquals(ProductInstantSearchActivity.class, step("click Apply").getClass());
        step("wait 1500");
        assertShows("Midnight Zip Hoodie");
        assertFalse(texts().contains("Ghost Pullover Hoodie"));
    }
}
