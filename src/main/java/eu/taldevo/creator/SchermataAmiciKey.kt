package eu.taldevo.creator

/**
 * Turns a list index into a key by applying key to items[it].
 */
class SchermataAmiciKey(
    private val key: Function1<Any, Any>,
    private val items: List<Any>
) : Function1<Int, Any> {
    override fun invoke(it: Int): Any {
        return key(items[it])
    }

}
