package initialization

/**
 * Work queued by the analytics initializers: [beforeInit] runs before Koin starts, [afterInit]
 * once it has started. The Application empties both.
 */
object InitRegistry {
    val beforeInit: MutableList<() -> Unit> = mutableListOf()
    val afterInit: MutableList<() -> Unit> = mutableListOf()
}
