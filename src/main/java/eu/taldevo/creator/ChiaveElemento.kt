package eu.taldevo.creator

import org.json.JSONObject

/**
 * Chiave dell'elemento alla posizione i, calcolata dalla funzione key
 * sull'elemento corrispondente della lista.
 */
class ChiaveElemento(
    private val key: (Any?) -> Any?,
    private val items: List<JSONObject>,
) : (Int) -> Any? { override fun invoke(i: Int): Any? = key(items[i]) }
