package eu.taldevo.creator.data

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Il dialogo con il sito per le chiavi: l'accesso iniziale con Google, che
 * le consegna, e le azioni del Login Manager sulla chiave di rinnovo.
 */
object Chiavi {

    /**
     * The three Login Manager actions share this endpoint and differ only in the "action" field.
     */
    private const val ROTAZIONE = "/wp-json/wp-gpt/v1/manage-credentials-rotation-refresh-token"

    data class Emesse(
        val wpUserId: Int,
        val token: String,
        val userCode: String,
        val chiaveRinnovo: String,
        val email: String,
        val nome: String,
    )

    /** Errore con il messaggio gia' pronto per l'operatore. */
    class Errore(message: String) : Exception(message)

    /** Ridotto alla radice del sito. */
    private fun radice(base: String): String = base.trimEnd('/').substringBefore("/wp-json")

    /**
     * This runs on Dispatchers.IO so callers may use it from the main thread. An HTTP status of
     * 400 or above does not throw here; it is returned with the parsed body so each caller builds
     * its own message.
     */
    private suspend fun post(url: String, corpo: JSONObject, intestazioni: Map<String, String> = emptyMap()): Pair<Int, JSONObject> = withContext(Dispatchers.IO) {
        val connessione = (URL(url).openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            doOutput = true
            connectTimeout = 15_000
            readTimeout = 20_000
            setRequestProperty("Content-Type", "application/json")
            intestazioni.forEach { (nome, valore) -> setRequestProperty(nome, valore) }
        }
        /**
         * The body is written before responseCode is read, because reading the code sends the
         * request.
         */
        connessione.outputStream.use { it.write(corpo.toString().toByteArray(Charsets.UTF_8)) }
        val codice = connessione.responseCode
        val testo = if (codice < 400) connessione.inputStream.bufferedReader().use { it.readText() }
        else connessione.errorStream?.bufferedReader()?.use { it.readText() } ?: ""
        connessione.disconnect()
        // Se la risposta non e' JSON non va a schermo il testo grezzo,
        // ma un messaggio leggibile con il codice HTTP.
        val json = runCatching { JSONObject(testo) }.getOrNull()
            ?: throw Errore("Risposta non valida dal sito (HTTP $codice).")
        /**
         * A body that is not JSON has already thrown Errore, so callers always receive a
         * JSONObject.
         */
        codice to json
    }

    /** Bootstrap: si fa identificare da Google, il sito consegna le chiavi. */
    suspend fun accediConGoogle(base: String, idToken: String): Emesse {
        val (codice, j) = post("${radice(base)}/wp-json/wwwstore/v1/auth/google", JSONObject().apply {
            put("id_token", idToken)
        })
        if (codice >= 400) {
            // The text shown prefers "errore", then "message", then a generic text with the HTTP
            // code.
            throw Errore(j.optString("errore").ifBlank { j.optString("message").ifBlank { "Accesso rifiutato (HTTP $codice)." } })
        }
        val token = j.optString("wp_token")
        val code = j.optString("wp_user_code")
        // Only the token and the user code are required. The other fields fall back to the
        // optInt/optString defaults, so the renewal key may come back empty.
        if (token.isBlank() || code.isBlank()) throw Errore("Il sito non ha consegnato le chiavi.")
        return Emesse(
            wpUserId = j.optInt("wp_user_id"),
            token = token,
            userCode = code,
            chiaveRinnovo = j.optString("wp_renewal_key"),
            email = j.optString("email"),
            nome = j.optString("display_name"),
        )
    }

    /** Chiede al sito lo stato della credenziale legata alla chiave di rinnovo. */
    suspend fun stato(base: String, chiaveRinnovo: String, wpUserId: Int): JSONObject {
        val (codice, j) = post("${radice(base)}$ROTAZIONE", JSONObject().apply {
            put("action", "stato"); put("genere", "user_code")
            put("chiave", chiaveRinnovo); put("utente", wpUserId)
        })
        if (codice >= 400) throw Errore(messaggio(codice, j))
        return j
    }

    /**
     * Azione del Login Manager: chiede al sito un codice nuovo e ne
     * restituisce il valore.
     */
    suspend fun riprendiUserCode(base: String, chiaveRinnovo: String, wpUserId: Int): String {
        val (codice, j) = post("${radice(base)}$ROTAZIONE", JSONObject().apply {
            put("action", "riprendi-credenziale"); put("genere", "user_code")
            put("chiave", chiaveRinnovo); put("utente", wpUserId)
        })
        if (codice >= 400) throw Errore(messaggio(codice, j))
        // "valore" is preferred and "user_code" is the fallback. If both are blank, an Errore is
        // thrown rather than returning an empty code.
        return j.optString("valore").ifBlank { j.optString("user_code") }
            .ifBlank { throw Errore("Il sito non ha consegnato un codice nuovo.") }
    }

    /** Chiede al sito la rotazione della credenziale e ne restituisce la risposta. */
    suspend fun chiediRotazione(base: String, chiaveRinnovo: String, wpUserId: Int): JSONObject {
        val (codice, j) = post("${radice(base)}$ROTAZIONE", JSONObject().apply {
            put("action", "chiedi-rotazione"); put("genere", "user_code")
            put("chiave", chiaveRinnovo); put("utente", wpUserId)
        })
        if (codice >= 400) throw Errore(messaggio(codice, j))
        return j
    }

    /**
     * For error text, "message" is read before "errore", the reverse of the sign-in order. The 403
     * text applies only when both fields are blank.
     */
    private fun messaggio(codice: Int, j: JSONObject): String =
        j.optString("message").ifBlank { j.optString("errore") }.ifBlank {
            if (codice == 403) "La chiave di rinnovo non vale piu': rifai l'accesso con Google."
            else "Errore dal sito (HTTP $codice)."
        }
}
