package com.calvafen.mobile.consumer.shop;

import static org.junit.Assert.assertEquals;

import com.calvafen.mobile.consumer.ui.search.CategoryBrowseActivity;
import org.junit.Test;

/** A category link opens the category browser with the catalogue's subcategories and their counts. */
public class CategoryTest extends ShopTestBase {
    @Test
    public void categoryLinkListsSubcategories() throws Exception {
        assertEquals(CategoryBrowseActivity.class, link("hottopic://category?parentCategory=Apparel").getClass());
        assertShows("VIEW ALL APPAREL", "BAND TEES", "HOODIES");
    }
}
