/*
 * Turns the app's WordPress actions into suspend functions, each of which funnels into the private
 * chiama helper. The public functions differ only in the route constant, the action name and the
 * extra fields they hand over. Optional parameters left null are dropped before sending, so they
 * are simply missing from the body. chiama builds the address from the credentials' base, sends a
 * JSON POST with the key and code headers on the IO dispatcher, and returns the parsed object or
 * throws ApiException with a message meant for the user. No state is kept between calls.
 */
package eu.taldevo.creator.data

import eu.taldevo.creator.data.Session.Credenziali
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Parla con WordPress attraverso i laboratori pensati apposta per l'app.
 *
 * Ogni chiamata: una POST, alla rotta del laboratorio, col nome dell'azione
 * nel corpo. L'autenticazione viaggia in due intestazioni: la chiave e il
 * codice anonimo.
 */
object Api {

    /**
     * Route names placed after /wp-json/wp-gpt/v1/ by chiama; each route serves several actions,
     * told apart by the "action" field.
     */
    private const val AMICI = "manage-creator-friends"
    private const val PAGINA = "manage-creator-page"
    private const val POST = "manage-creator-posts"
    private const val URLA = "manage-shouts"

    /** Qualcosa e' andato storto: il messaggio e' gia' pulito per l'utente. */
    class ApiException(message: String) : Exception(message)

    // --- Tabella pagina --------------------------------------------------------------------

    suspend fun guidaPagina(cred: Credenziali) = chiama(cred, PAGINA, "guida")
    suspend fun leggiPagina(cred: Credenziali) = chiama(cred, PAGINA, "leggi")

    /** Il profilo dal vivo. */
    suspend fun profilo(cred: Credenziali) = chiama(cred, PAGINA, "profilo")
    /**
     * The list is wrapped in a JSONArray so the body carries a real array under "righe" rather
     * than a single string.
     */
    suspend fun scriviPagina(cred: Credenziali, righe: List<String>) =
        chiama(cred, PAGINA, "scrivi", mapOf("righe" to JSONArray(righe)))
    suspend fun aggiungiRiga(cred: Credenziali, riga: String) =
        chiama(cred, PAGINA, "aggiungi", mapOf("riga" to riga))
    suspend fun togliRiga(cred: Credenziali, posizione: Int) =
        chiama(cred, PAGINA, "togli", mapOf("posizione" to posizione))

    // --- Amici: seguiti e seguaci -----------------------------------------------------------

    suspend fun cerca(cred: Credenziali, testo: String) =
        chiama(cred, AMICI, "cerca", mapOf("cerca" to testo))
    suspend fun seguiti(cred: Credenziali) = chiama(cred, AMICI, "seguiti")
    suspend fun seguaci(cred: Credenziali) = chiama(cred, AMICI, "seguaci")
    suspend fun segui(cred: Credenziali, creatore: String) =
        chiama(cred, AMICI, "segui", mapOf("creatore" to creatore))
    suspend fun smetti(cred: Credenziali, creatore: String) =
        chiama(cred, AMICI, "smetti", mapOf("creatore" to creatore))

    // --- Urla del bordello ------------------------------------------------------------------

    suspend fun guidaUrla(cred: Credenziali) = chiama(cred, URLA, "guida")
    suspend fun urla(cred: Credenziali, testo: String) =
        chiama(cred, URLA, "urla", mapOf("testo" to testo))
    suspend fun mieUrla(cred: Credenziali) = chiama(cred, URLA, "mie")
    suspend fun ultimeUrla(cred: Credenziali) = chiama(cred, URLA, "ultime")
    suspend fun eliminaUrla(cred: Credenziali, id: Int) =
        chiama(cred, URLA, "elimina", mapOf("id" to id))

    // --- Post --------------------------------------------------------------------------------

    suspend fun guidaPost(cred: Credenziali) = chiama(cred, POST, "guida")
    /**
     * Null filters are left out of the body, while "salta" is always sent, as 0 when the caller
     * gives nothing.
     */
    suspend fun elencoPost(
        cred: Credenziali,
        filtroStato: String? = null,
        filtroFamiglia: String? = null,
        salta: Int = 0,
    ) = chiama(
        cred, POST, "elenco",
        mapOf("stato" to filtroStato, "famiglia" to filtroFamiglia, "salta" to salta),
    )
    suspend fun leggiPost(cred: Credenziali, id: Int) =
        chiama(cred, POST, "leggi", mapOf("id" to id))

    suspend fun creaPost(
        cred: Credenziali,
        titolo: String,
        corpo: String,
        videoEsterno: String? = null,
        orientamento: String? = null,
        esternoAccettato: Boolean? = null,
        stato: String? = null,
    ) = chiama(
        cred, POST, "crea",
        mapOf(
            "titolo" to titolo,
            "corpo" to corpo,
            "video" to videoEsterno,
            "orientamento" to orientamento,
            "accetto" to esternoAccettato,
            "stato" to stato,
        ),
    )

    /**
     * Only id is required: modificaPost(cred, 7, stato = "draft") sends just action, id and stato,
     * since every other null argument is skipped.
     */
    suspend fun modificaPost(
        cred: Credenziali,
        id: Int,
        titolo: String? = null,
        corpo: String? = null,
        videoEsterno: String? = null,
        orientamento: String? = null,
        esternoAccettato: Boolean? = null,
        stato: String? = null,
    ) = chiama(
        cred, POST, "modifica",
        mapOf(
            "id" to id,
            "titolo" to titolo,
            "corpo" to corpo,
            "video" to videoEsterno,
            "orientamento" to orientamento,
            "accetto" to esternoAccettato,
            "stato" to stato,
        ),
    )

    suspend fun eliminaPost(cred: Credenziali, id: Int) =
        chiama(cred, POST, "elimina", mapOf("id" to id))

    /**
     * The window defaults to 365 days when the caller passes none.
     */
    suspend fun andamento(cred: Credenziali, giorni: Int = 365) =
        chiama(cred, POST, "andamento", mapOf("giorni" to giorni))

    // --- Il giro -----------------------------------------------------------------------------

    private suspend fun chiama(
        cred: Credenziali,
        rotta: String,
        azione: String,
        extra: Map<String, Any?> = emptyMap(),
    ): JSONObject = withContext(Dispatchers.IO) {
        // Skipping null values keeps optional fields absent instead of sending them empty.
        val corpo = JSONObject().apply {
            put("action", azione)
            extra.forEach { (chiave, valore) -> if (valore != null) put(chiave, valore) }
        }

        // A base with trailing slashes or already ending in a /wp-json path is cut back to the
        // bare site address, so the fixed path is never doubled.
        val indirizzo = cred.base.trimEnd('/').substringBefore("/wp-json")
        val connessione = URL("$indirizzo/wp-json/wp-gpt/v1/$rotta")
            .openConnection() as HttpURLConnection

        // Timeouts are in milliseconds: 15 seconds to connect and 20 seconds for each read.
        connessione.apply {
            requestMethod = "POST"
            doOutput = true
            // Non restiamo appesi per sempre se la rete non risponde.
            connectTimeout = 15_000
            readTimeout = 20_000
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("Authorization", "Bearer ${cred.token}")
            setRequestProperty("X-User-Code", cred.userCode)
        }
        // Writing and closing the body sends the request; the response code read below waits for
        // the server's answer.
        connessione.outputStream.use { it.write(corpo.toString().toByteArray(Charsets.UTF_8)) }

        // Any status below 400 counts as success. Error bodies are read from errorStream, because
        // HttpURLConnection's inputStream throws on error statuses.
        val ok = connessione.responseCode < 400
        val testo = (if (ok) connessione.inputStream else connessione.errorStream)!!
            .bufferedReader(Charsets.UTF_8).use { it.readText() }
        val codice = connessione.responseCode
        connessione.disconnect()

        // A body that is not a JSON object, empty text included, becomes an ApiException carrying
        // the HTTP code, whether the status was a success or an error.
        val risposta = runCatching { JSONObject(testo) }.getOrNull()
            ?: throw ApiException("Risposta non valida dal sito (HTTP $codice).")

        // The server's "message" is preferred, then "error". A 401 always gets fixed text that
        // ignores both, while 403 and other codes use the server's text and fall back to a default
        // only when it is blank.
        if (!ok) {
            val messaggio = risposta.optString("message").ifBlank { risposta.optString("error") }
            throw ApiException(
                when (codice) {
                    401 -> "Le tue chiavi non valgono piu': riprendile dalla tua area sul sito."
                    403 -> messaggio.ifBlank { "Questa funzione e' per chi pubblica." }
                    else -> messaggio.ifBlank { "Errore dal sito (HTTP $codice)." }
                },
            )
        }

        // On success the parsed object is returned as is, and callers read its fields themselves.
        risposta
    }
}
