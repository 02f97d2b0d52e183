package eu.taldevo.creator

// Chiave dell'item alla posizione indicata.
class ItemKey(private val key: (Any?) -> Any?, private val items: List<Any>) : (Int) -> Any? {
    /**
     * Throws if index is outside the items list bounds.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
