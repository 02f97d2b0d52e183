package eu.taldevo.accesso

import android.util.Log
import org.json.JSONObject

/**
 * Dialogo col plugin WordPress del sito: chiamate autenticate col codice utente e rinnovo del codice quando scade.
 */
object Wordpress {

    private const val TAG = "AccessoWp"

    /** Indirizzo al quale si chiede il rinnovo del codice. */
    private const val ROTTA_RINNOVO =
        "https://agenzia.example/webagency/wp-json/wp-gpt/v1/manage-credentials-rotation-refresh-token"

    /**
     * Chiama un'azione del plugin e, se il codice viene rifiutato (401), lo rinnova e riprova una volta sola.
     */
    fun chiama(
        forziere: Forziere,
        rotta: String,
        corpo: JSONObject
    ): Rete.Risposta {
        // Renewal ahead of expiry: its result is ignored and the call goes ahead with whatever
        // code the forziere holds.
        if (forziere.codiceWpDaRinnovare()) rinnova(forziere)

        val prima = esegui(forziere, rotta, corpo)
        // Only 401 triggers a renewal; any other code, success or error, goes straight back.
        if (prima.codice != 401) return prima

        // If renewal fails the original 401 is returned, so there is at most one retry.
        if (!rinnova(forziere)) return prima
        return esegui(forziere, rotta, corpo)
    }

    private fun esegui(forziere: Forziere, rotta: String, corpo: JSONObject): Rete.Risposta {
        return Rete.postJson(
            url = "https://agenzia.example/webagency/wp-json/$rotta",
            corpo = JSONObject(corpo.toString()).put("user_code", forziere.wpCodice ?: ""),
            bearer = forziere.wpToken,
            intestazioni = mapOf("X-User-Code" to (forziere.wpCodice ?: ""))
        )
    }

    /**
     * Chiede un codice nuovo con la chiave di rinnovo, provando le azioni del plugin in ordine.
     * Restituisce true se il codice e' stato aggiornato nel forziere.
     */
    fun rinnova(forziere: Forziere): Boolean {
        val chiaveRinnovo = forziere.wpChiaveRinnovo
        if (chiaveRinnovo.isNullOrEmpty() || forziere.wpUserId <= 0) {
            Log.w(TAG, "nessuna chiave di rinnovo: la sessione non si puo' tenere in piedi")
            return false
        }

        for (azione in listOf("riprendi-credenziale", "chiedi-rotazione")) {
            val risposta = Rete.postJson(
                url = ROTTA_RINNOVO,
                corpo = JSONObject()
                    .put("action", azione)
                    .put("genere", "user_code")
                    .put("chiave", chiaveRinnovo)
                    .put("utente", forziere.wpUserId)
            )
            // The second action is tried only when the first gives a non-2xx reply or no code.
            if (!risposta.ok) continue

            val dati = risposta.json()
            val nuovoCodice = dati.optString("codice", "").ifEmpty { dati.optString("valore", "") }
            if (nuovoCodice.isEmpty()) continue

            forziere.wpCodice = nuovoCodice
            // The renewal key is replaced only when the server sends a new one.
            dati.optString("chiave_nuova", "").takeIf { it.isNotEmpty() }?.let { forziere.wpChiaveRinnovo = it }
            // 86_400_000 ms is 24 hours from now.
            forziere.wpCodiceScadeA = System.currentTimeMillis() + 86_400_000L
            Log.i(TAG, "codice rinnovato con '$azione'")
            return true
        }

        Log.w(TAG, "rinnovo non riuscito: servira' rifare l'accesso")
        return false
    }

    /**
     * Accede al sito con l'id token di Google e salva nel forziere token, codice, chiave di rinnovo e dati utente.
     */
    fun accediConGoogle(forziere: Forziere, idToken: String): Boolean {
        val risposta = Rete.postJson(
            url = "https://agenzia.example/webagency/wp-json/wwwstore/v1/auth/google",
            corpo = JSONObject().put("id_token", idToken)
        )
        if (!risposta.ok) {
            Log.w(TAG, "accesso Google al sito rifiutato: ${risposta.codice} ${risposta.motivo()}")
            return false
        }

        val dati = risposta.json()
        val token = dati.optString("wp_token", "")
        // Without a token nothing is written to the forziere.
        if (token.isEmpty()) return false

        forziere.wpToken = token
        forziere.wpCodice = dati.optString("wp_user_code", "")
        forziere.wpChiaveRinnovo = dati.optString("wp_renewal_key", "")
        forziere.wpUserId = dati.optInt("wp_user_id", 0)
        forziere.wpCodiceScadeA = System.currentTimeMillis() + 86_400_000L
        dati.optString("email", "").takeIf { it.isNotEmpty() }?.let { forziere.email = it }
        dati.optString("display_name", "").takeIf { it.isNotEmpty() }?.let { forziere.nome = it }
        return true
    }
}
