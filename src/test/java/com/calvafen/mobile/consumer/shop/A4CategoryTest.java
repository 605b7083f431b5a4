package com.calvafen.mobile.consumer.shop;

import static org.junit.Assert.assertEquals;

import com.calvafen.mobile.consumer.ui.search.CategoryBrowseActivity;
import org.junit.Test;

/** A4: a category link opens the category browser with the catalogue's subcategories and their counts. */
public class A4CategoryTest extends ShopTestBase {
    @Test
    public void categoryLinkListsSubcategories() throws Exception {
        assertEquals(CategoryBrowseActivity.class, link("hottopic://category?parentCategory=Apparel").getClass());
        assertShows("VIEW ALL APPAREL", "BAND TEES", "HOODIES");
    }
}
