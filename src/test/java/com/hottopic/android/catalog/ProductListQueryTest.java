/*
 * Checks the two steps that turn a search into request parameters. ProductListQuery.INSTANCE.build
 * flattens a search type, an optional category id, filters and a sort into one string map.
 * UrlToSearchTypeMapper reads a link into a SearchModel whose parts feed that same builder.
 */
package com.hottopic.android.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obvador.app.client.view.productlist.mapper.UrlToSearchTypeMapper;
import com.obvador.app.client.view.productlist.model.SearchModel;
import com.obvador.platform.component.product.list.domain.model.Filter;
import com.obvador.platform.component.product.list.domain.model.ProductListQuery;
import com.obvador.platform.component.product.list.domain.model.SearchType;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search query of a product list: what is searched, chosen filters (unchosen left out) and the sort. */
@RunWith(RobolectricTestRunner.class)
public class ProductListQueryTest {

    @Test
    public void categoryWithFiltersAndSort() {
        // Size's two values are joined as "M,L", colour with an empty value list is left out of
        // the map, and the sort goes under "sort".
        Map<String, String> query = ProductListQuery.INSTANCE.build(new SearchType.Category("tees"), null,
                List.of(new Filter("size", "Size", List.of("M", "L")), new Filter("colour", "Colour", List.of()),
                        new Filter("price", "Price", List.of("10-25"))), "priceDesc");
        assertEquals(Map.of("categoryId", "tees", "size", "M,L", "price", "10-25", "sort", "priceDesc"), query);
    }

    @Test
    public void searchLinkBecomesTitledKeywordSearchWithItsFilters() {
        // The %20 in the keyword decodes to a space, and colour=Black reaches the map as a filter
        // of the model.
        String link = "hottopic://search?keyword=band%20tee&colour=Black";
        SearchModel model = new UrlToSearchTypeMapper().map(link);
        assertEquals(new SearchType.Title("band tee", link), model.getSearchType());
        assertEquals(Map.of("keyword", "band tee", "colour", "Black"),
                ProductListQuery.INSTANCE.build(model.getSearchType(), model.getCategoryId(), model.getFilters(), null));
        // A link that is not a search maps to null rather than to an empty model.
        assertNull(new UrlToSearchTypeMapper().map("hottopic://home"));
    }
}
