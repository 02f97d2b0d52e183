package eu.taldevo.creator

/** Senza tipo di contenuto: gli elementi sono tutti equivalenti. */
object SenzaTipo : (Any?) -> Any? { override fun invoke(r: Any?): Any? = null }
