package eu.taldevo.creator

/**
 * A function that ignores its argument and always returns null.
 */
object SchermataAmiciNoType : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? {
        return null
    }

}
