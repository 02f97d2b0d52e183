package eu.taldevo.creator

import org.json.JSONObject

// Tipo di contenuto dell'elemento alla posizione i, calcolato dalla funzione
// contentType sull'elemento corrispondente della lista.
class TipoElemento(
    private val contentType: (Any?) -> Any?,
    private val items: List<JSONObject>,
) : (Int) -> Any? { override fun invoke(i: Int): Any? = contentType(items[i]) }
