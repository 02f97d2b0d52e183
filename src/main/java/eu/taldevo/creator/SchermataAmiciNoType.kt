package eu.taldevo.creator

/**
 * Content-type lambda that gives every item the same null type, so all rows share one type.
 */
object SchermataAmiciNoType : Function1<Any?, Nothing?> {
    override final fun invoke(it: Any?): kotlin.Nothing? {
        return null
    }

}
