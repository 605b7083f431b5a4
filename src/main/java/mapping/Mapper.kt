package mapping

/** Maps a [T] to an [R]. */
fun interface Mapper<R, T> {
    fun map(from: T): R
}
