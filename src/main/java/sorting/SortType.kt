package sorting

/** The sorts of a product list, by the id the search takes. */
enum class SortType(val id: String) {
    RELEVANCE("relevance"), PRICE_ASC("priceAsc"), PRICE_DESC("priceDesc"), NAME("name"), RATING("rating");

    companion object {
        fun fromId(id: String?): SortType? = values().firstOrNull { it.id == id }
    }
}
