/*
 * Content-type function that ignores its item and always returns null.
 */
package eu.taldevo.creator

object NoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
