package qualifiers

/** Koin name of the mapper from a sort to the label the sort choice is stored under. */
fun sortLabelMapperName(): String = "sortLabelMapper"
