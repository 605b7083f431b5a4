/*
 * Drives the category screens under Robolectric against the backend that the BackendB rule
 * provides. The rows helper reads names off the screen's RecyclerView, and the row helper finds a
 * row by its name. The expandable CategoriesActivity opens a parent in place, inserting its
 * children under it. ProgressiveCategoriesActivity replaces its list with a new RecyclerView for
 * each level. A leaf on either screen hands its category to ProductListActivity in the
 * productListArgs extra, and the tests check its id, parent id and slash-joined tree. Loading is
 * asynchronous, so each step waits on a row count before it asserts.
 */
package com.hottopic.android.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.hottopic.backend.obvador.ObvadorBackend;
import com.obvador.platform.core.navigation.ProductListArgs;
import com.obvador.platform.view.catalogue.categoriesv2.progressive.view.ProgressiveCategoriesActivity;
import com.obvador.platform.view.catalogue.categoriesv2.ui.CategoriesActivity;
import com.obvador.platform.view.product.list.ui.ProductListActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The category tree from GET shop, whole (a category opens in place) or level by level; a leaf opens its product list. */
@RunWith(Drive.Runner.class)
@Drive.Program(name = "B", app = "com.obvador.app.client.HotTopicApplication",
        launcher = "com.obvador.platform.view.catalogue.categoriesv2.ui.CategoriesActivity",
        backend = "com.hottopic.backend.obvador.ObvadorBackend", urlKeys = {"api_base_url"})
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CategoryBrowseTest {
    // An instance field, so JUnit gives each test its own rule; the error-screen test calls stop
    // on it before opening a screen.
    @Rule
    public final BackendB backend = new BackendB();

    // Reads category_display_name from each attached child, so it sees only rows laid out at that
    // moment, in child order. A row without that view makes getText throw a NullPointerException.
    static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.category_display_name)).getText().toString());
        }
        return names;
    }

    // Matches exactly and case-sensitively and returns the first match. With no match, the error
    // lists what was shown, e.g. "Shoes not in [Clothing, Accessories]".
    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (((TextView) v.findViewById(R.id.category_display_name)).getText().toString().equals(name)) return v;
        }
        throw new AssertionError(name + " not in " + rows(list));
    }

    @Test
    public void subcategoryOpensItsProductList() throws Exception {
        // A null category id with the title "Shop" gives the top level, Clothing and Accessories,
        // as the first assertion expects.
        CategoriesActivity activity = Robolectric.buildActivity(CategoriesActivity.class,
                CategoriesActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), null, "Shop")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Rows appear only once the load answers, so nothing is read before at least one child
        // exists.
        BackendB.until(() -> list.getChildCount() > 0);
        assertEquals(List.of("Clothing", "Accessories"), rows(list));

        // Clothing expands in place: the list grows from 2 to 5 rows with its three children right
        // after it, so the wait is for more than 2 rather than for an exact count.
        row(list, "Clothing").performClick();
        BackendB.until(() -> list.getChildCount() > 2);
        assertEquals(List.of("Clothing", "T-Shirts", "Hoodies", "Jeans", "Accessories"), rows(list));

        row(list, "Hoodies").performClick();
        // Under Robolectric the click only records the intent on the activity's shadow; it is read
        // back and inspected, not launched.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
        ProductListArgs.CategoryArgs args = next.getParcelableExtra("productListArgs");
        assertEquals("hoodies", args.getCategoryId());
        assertEquals("clothing", args.getParentCategoryId());
        // The tree itself is the failure message, so a mismatch prints the value that was built.
        assertTrue(args.getCategoryTree(), args.getCategoryTree().equals("Clothing/Hoodies"));
    }

    /** A category's own screen lists its subcategories; a leaf there opens its list under that category. */
    @Test
    public void aSectionsLeafOpensUnderItsSection() throws Exception {
        // Opened with the id "clothing", the screen lists only that category's three children and
        // does not repeat the parent as a row.
        CategoriesActivity activity = Robolectric.buildActivity(CategoriesActivity.class,
                CategoriesActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "clothing", "Clothing")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        BackendB.until(() -> list.getChildCount() > 0);
        assertEquals(List.of("T-Shirts", "Hoodies", "Jeans"), rows(list));

        row(list, "Jeans").performClick();
        // On the section's own screen the leaf still gets "clothing" as its parent id and
        // "Clothing/Jeans" as its tree.
        ProductListArgs.CategoryArgs args = shadowOf(activity).getNextStartedActivity().getParcelableExtra("productListArgs");
        assertEquals("jeans", args.getCategoryId());
        assertEquals("clothing", args.getParentCategoryId());
        assertEquals("Clothing/Jeans", args.getCategoryTree());
    }

    // Unlike rows, this casts each child itself to TextView, because the progressive screen's rows
    // are plain text views.
    static List<String> texts(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i)).getText().toString());
        return names;
    }

    @Test
    public void progressiveLevelsOpenOneByOne() throws Exception {
        // Both null arguments start the progressive screen at the top level.
        ProgressiveCategoriesActivity activity = Robolectric.buildActivity(ProgressiveCategoriesActivity.class,
                ProgressiveCategoriesActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), null, null)).setup().get();
        // The recycler is looked up anew inside the condition and null-checked, because the screen
        // may not have added it yet.
        BackendB.until(() -> activity.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount() == 2);
        RecyclerView top = activity.findViewById(R.id.recycler_view);
        assertEquals(List.of("Clothing", "Accessories"), texts(top));

        top.getChildAt(0).performClick();
        // The next level arrives as a different RecyclerView, so the wait requires a new instance
        // with three rows; the old top list cannot satisfy it.
        BackendB.until(() -> activity.findViewById(R.id.recycler_view) != top
                && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount() == 3);
        RecyclerView level = activity.findViewById(R.id.recycler_view);
        assertEquals(List.of("T-Shirts", "Hoodies", "Jeans"), texts(level));

        // Index 2 is Jeans, the third row in the order just asserted.
        level.getChildAt(2).performClick();
        ProductListArgs.CategoryArgs args = shadowOf(activity).getNextStartedActivity().getParcelableExtra("productListArgs");
        assertEquals("jeans", args.getCategoryId());
        assertEquals("Clothing/Jeans", args.getCategoryTree());
    }

    /** A level that cannot be loaded shows the error screen. */
    @Test
    public void aProgressiveLevelThatCannotLoadShowsTheErrorScreen() throws Exception {
        // The backend is stopped before the activity is built, so the first level's request gets
        // no answer.
        backend.stop();
        ProgressiveCategoriesActivity activity = Robolectric.buildActivity(ProgressiveCategoriesActivity.class,
                ProgressiveCategoriesActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), null, null)).setup().get();
        // error_screen may be absent until a load fails, so it is null-checked before its
        // visibility is read.
        BackendB.until(() -> activity.findViewById(R.id.error_screen) != null
                && activity.findViewById(R.id.error_screen).getVisibility() == View.VISIBLE);
        View error = activity.findViewById(R.id.error_screen);
        assertTrue("no error screen shown", error != null && error.getVisibility() == View.VISIBLE);
    }
}
