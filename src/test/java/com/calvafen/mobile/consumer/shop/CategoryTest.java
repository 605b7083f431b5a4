package com.calvafen.mobile.consumer.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calvafen.mobile.consumer.ui.search.CategoryBrowseActivity;
import com.hottopic.android.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A category link opens the category browser with the catalogue's subcategories and their counts; a failed load says so. */
public class CategoryTest extends ShopTestBase {
    @Test
    public void categoryLinkListsSubcategories() throws Exception {
        assertEquals(CategoryBrowseActivity.class, link("hottopic://category?parentCategory=Apparel").getClass());
        assertShows("VIEW ALL APPAREL", "BAND TEES", "HOODIES");
    }

    @Test
    public void failedLoadStopsTheSpinnerAndSaysSo() throws Exception {
        start();
        backend.stop(); // the network drops as the category opens
        open(CategoryBrowseActivity.createRootIntent(app(), "Apparel", null));
        assertEquals(app().getString(R.string.ui_misc_generic_err), ShadowToast.getTextOfLatestToast());
        assertFalse(drive.top().findViewById(R.id.progress).isShown());
    }
}
