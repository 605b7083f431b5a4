package sortmapping

import com.hottopic.android.R
import sorting.SortType

/** The sort picker's radio buttons and the sorts they stand for. */
open class SortMapper {
    private val ids = mapOf(
        SortType.RELEVANCE to R.id.sort_relevance, SortType.PRICE_ASC to R.id.sort_price_asc,
        SortType.PRICE_DESC to R.id.sort_price_desc, SortType.NAME to R.id.sort_name, SortType.RATING to R.id.sort_rating
    )

    open fun toRadioButtonId(sortType: SortType): Int = ids.getValue(sortType)

    /** The sort of a radio button; relevance when none is checked. */
    open fun toSortType(radioButtonId: Int): SortType =
        ids.entries.firstOrNull { it.value == radioButtonId }?.key ?: SortType.RELEVANCE
}
