package eu.taldevo.creator

/** Equivale alla lambda ``key = { ... }`` di Compose (chiave stabile per riga). */
internal class ItemsIndexedKey(
    private val key: (Int, String) -> Any,
    private val items: List<String>,
) : Function1<Int, Any> {
    /**
     * Looks up the row text by index, so the index must lie within items; an index past the end
     * throws.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
