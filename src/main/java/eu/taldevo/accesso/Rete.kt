package eu.taldevo.accesso

import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

/**
 * Chiamate di rete senza librerie esterne: basta `HttpURLConnection`.
 *
 * Restituisce anche i cookie di sessione ricevuti dal sito, pronti da rimandare indietro.
 */
object Rete {

    /** Una risposta ridotta all'essenziale. */
    data class Risposta(
        val codice: Int,
        val corpo: String,
        val cookie: String?
    ) {
        val ok: Boolean get() = codice in 200..299

        fun json(): JSONObject =
            try {
                JSONObject(corpo)
            } catch (e: Exception) {
                // Callers then get the defaults from optString instead of an exception.
                JSONObject() // corpo che non e' JSON: si restituisce un oggetto vuoto
            }

        /** Cerca un messaggio di spiegazione in qualunque forma lo abbia mandato il server. */
        fun motivo(): String {
            val j = json()
            for (chiave in listOf("messaggio", "message", "error", "motivo")) {
                val v = j.optString(chiave, "")
                if (v.isNotEmpty() && j.optJSONObject(chiave) == null) return v
            }
            // WordPress mette l'errore spesso un livello piu' in la'.
            j.optJSONObject("error")?.let { annidato ->
                annidato.optJSONObject("data")?.optString("message", "")?.let { if (it.isNotEmpty()) return it }
                annidato.optString("message", "").let { if (it.isNotEmpty()) return it }
            }
            return "Il server ha risposto $codice."
        }
    }

    fun postJson(
        url: String,
        corpo: JSONObject,
        cookie: String? = null,
        bearer: String? = null,
        intestazioni: Map<String, String> = emptyMap()
    ): Risposta {
        val cnx = (URL(url).openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            doOutput = true
            connectTimeout = 20000
            readTimeout = 30000
            setRequestProperty("Content-Type", "application/json; charset=utf-8")
            setRequestProperty("Accept", "application/json")
            setRequestProperty("User-Agent", "${Config.nomeApp}/${Config.versioneApp} (Android)")
            cookie?.let { setRequestProperty("Cookie", it) }
            bearer?.let { setRequestProperty("Authorization", "Bearer $it") }
            // Extra headers are set last, so they replace any earlier header of the same name.
            intestazioni.forEach { (chiave, valore) -> setRequestProperty(chiave, valore) }
        }

        return try {
            cnx.outputStream.use { it.write(corpo.toString().toByteArray(Charsets.UTF_8)) }
            val codice = cnx.responseCode
            // HttpURLConnection throws on inputStream for status 400 and above, so the body is
            // read from errorStream instead; that stream can be null, which leaves the body empty.
            val flusso = if (codice >= 400) cnx.errorStream else cnx.inputStream
            val testo = flusso?.bufferedReader(Charsets.UTF_8)?.use { it.readText() } ?: ""
            Risposta(codice, testo, leggiCookie(cnx))
        } catch (e: Exception) {
            // Niente rete, dns che non risponde, tls: l'errore diventa una risposta con codice 0, non si lascia uscire.
            Risposta(0, JSONObject().put("messaggio", "Connessione non riuscita: ${e.message}").toString(), null)
        } finally {
            // Runs on both the success and the failure path.
            cnx.disconnect()
        }
    }

    /** Raccoglie i cookie arrivati con "Set-Cookie" in un'unica intestazione "nome=valore; nome=valore". */
    private fun leggiCookie(cnx: HttpURLConnection): String? {
        val lista = cnx.headerFields["Set-Cookie"] ?: return null
        // Only the name=value part before the first ';' is kept, dropping attributes such as Path
        // or Expires; blank entries are skipped and an empty result gives null.
        return lista.mapNotNull { riga -> riga.substringBefore(';').trim().takeIf { it.isNotEmpty() } }
            .takeIf { it.isNotEmpty() }
            ?.joinToString("; ")
    }
}
