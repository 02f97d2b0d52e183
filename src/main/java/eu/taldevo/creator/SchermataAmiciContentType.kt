/*
 * Looks up a content type by list index by applying contentType to items[it].
 */
package eu.taldevo.creator

class SchermataAmiciContentType(
    private val contentType: Function1<Any, Any?>,
    private val items: List<Any>
) : Function1<Int, Any?> {
    override fun invoke(it: Int): Any? {
        return contentType(items[it])
    }

}
