/*
 * Drives SearchActivity against the backend of the BackendB rule. Typing fills search_results_list
 * with suggestions, and the keyboard's search action starts ProductListActivity with KeywordArgs.
 * A SearchActivity opened later lists the saved search in the same list. rows reads every child of
 * that LinearLayout as a TextView, so suggestions and history are read the same way.
 */
package com.hottopic.android.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.hottopic.backend.obvador.ObvadorBackend;
import com.obvador.platform.core.navigation.ProductListArgs;
import com.obvador.platform.view.catalogue.search.view.SearchActivity;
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

/** Typing suggests from search/predictive/v2, a search lists its matches and is kept in the history. */
@RunWith(Drive.Runner.class)
@Drive.Program(name = "B", app = "com.obvador.app.client.HotTopicApplication",
        launcher = "com.obvador.platform.view.catalogue.search.view.SearchActivity",
        backend = "com.hottopic.backend.obvador.ObvadorBackend", urlKeys = {"api_base_url"})
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTest {
    @Rule
    public final BackendB backend = new BackendB();

    static List<String> rows(Activity a) {
        LinearLayout rows = a.findViewById(R.id.search_results_list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) texts.add(((TextView) rows.getChildAt(i)).getText().toString());
        return texts;
    }

    // Each call builds a fresh SearchActivity from a plain intent, so the second open shows what
    // the first one kept.
    static Activity open() {
        return Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
    }

    @Test
    public void typedSearchSuggestsListsAndIsKept() throws Exception {
        Activity search = open();
        EditText input = search.findViewById(R.id.search_input);
        // Runs the screen for half a second first, so an empty list means no history, not a
        // history that has not loaded yet.
        BackendB.settle(500);
        assertEquals(List.of(), rows(search));

        input.setText("hoodie");
        // Suggestions list the two matching products and then the Hoodies category, so the wait is
        // for at least three rows.
        BackendB.until(() -> rows(search).size() >= 3);
        assertEquals(List.of("Zip Hoodie Black", "Anime Pullover Hoodie", "Hoodies"), rows(search));

        // Sends the keyboard's search action straight to the field; the resulting start is only
        // recorded on the shadow.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(search).getNextStartedActivity();
        ProductListArgs.KeywordArgs args = next.getParcelableExtra("productListArgs");
        assertEquals("hoodie", args.getKeyword());
        // The recorded intent is launched by hand to check that the keyword search lists exactly
        // two products.
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, next).setup().get();
        RecyclerView products = list.findViewById(R.id.product_list);
        BackendB.until(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2);
        assertEquals(2, products.getAdapter().getItemCount());

        // A second screen with an empty field shows the history: only the keyword searched, with
        // the clear button shown beside it.
        Activity again = open();
        BackendB.until(() -> !rows(again).isEmpty());
        assertEquals(List.of("hoodie"), rows(again));
        assertTrue(again.findViewById(R.id.search_clear_button).isShown());
    }
}
