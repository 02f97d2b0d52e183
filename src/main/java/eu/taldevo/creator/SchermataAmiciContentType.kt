package eu.taldevo.creator

/**
 * Maps a list index to its content type by applying the type function to the item there.
 */
class SchermataAmiciContentType(
    private final val contentType: Function1<Any, Any?>,
    private final val items: List<Any>
) : Function1<Int, Any?> {
    override final fun invoke(it: Int): Any? {
        return contentType(items[it])
    }

}
