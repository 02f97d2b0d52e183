/*
 * Signs a user up and in across three backends (SoWay, the agency WordPress site and Somnio) and
 * keeps the tokens, codes and cookie they return in the Forziere passed to the constructor.
 * Registration goes through SoWay first and stops there if it fails. The other two services are
 * tried afterwards, and when they fail they are only listed in the Esito's mancanti list; the
 * account is not undone. Password sign-in contacts WordPress and then Somnio, while Google sign-in
 * contacts only SoWay. rinnovaCodiceWp needs a WordPress token saved by an earlier registration or
 * sign-in, and esci clears the store.
 */
package eu.taldevo.accesso

import android.util.Log
import org.json.JSONObject

class Accesso(private val forziere: Forziere) {

    private val TAG = "SomnioAccesso"

    /**
     * Outcome returned to callers: riuscito false carries a user-facing message, while riuscito
     * true may still list in mancanti the labels of services that did not answer.
     */
    data class Esito(
        val riuscito: Boolean,
        val messaggio: String,
        val mancanti: List<String> = emptyList()
    )

    /**
     * Only a SoWay failure, either at the transport level or as an errore field in its reply,
     * makes this return riuscito false; if WordPress and Somnio both fail, the result is still
     * true with mancanti ["Sito Agenzia", "Somnio"].
     */
    fun registra(
        email: String,
        nome: String,
        password: String,
        telefono: String,
        idTokenGoogle: String? = null
    ): Esito {
        val mancanti = mutableListOf<String>()

        val s = registraSoway(email, nome, telefono, password)
        if (!s.ok) return Esito(false, s.motivo())
        /**
         * SoWay may wrap its data in a result object; when that key is absent, the top-level
         * object is read instead.
         */
        val dati = s.json().optJSONObject("result") ?: s.json()
        if (dati.has("errore")) {
            return Esito(false, dati.optString("messaggio", "Registrazione non riuscita."))
        }
        /**
         * SoWay credentials are stored before the other calls, so they persist even if both later
         * registrations fail.
         */
        forziere.email = email
        forziere.nome = nome
        forziere.sowayUserCode = dati.optString("user_code", "")
        forziere.sowayToken = dati.optString("api_bearer_token", "")
        forziere.sowaySito = dati.optString("sito", "")

        /**
         * The Google token is forwarded only here, so the site can treat the email as verified;
         * Somnio never sees it.
         */
        if (!registraWordpress(email, nome, password, telefono, idTokenGoogle)) {
            mancanti.add("Sito Agenzia")
        }
        if (!registraSomnio(email, nome, password, telefono)) {
            mancanti.add("Somnio")
        }

        val msg = if (mancanti.isEmpty()) "Registrazione completata su tutti i servizi."
        else "Account creato. Non ha risposto: ${mancanti.joinToString(", ")}."
        return Esito(true, msg, mancanti)
    }

    /**
     * The form is nested under a params object; the username comes from Config.usernameDa, and
     * nome fills both attivita and referente.
     */
    private fun registraSoway(email: String, nome: String, telefono: String, password: String): Rete.Risposta {
        val params = JSONObject()
            .put("action", "registra")
            .put("chiave_app", Config.chiaveSoway)
            .put("email", email)
            .put("username", Config.usernameDa(email))
            .put("attivita", nome)
            .put("referente", nome)
            .put("telefono", telefono)
            .put("password", password)
        val body = JSONObject().put("params", params)
        return Rete.postJson(Config.SOWAY_REGISTRAZIONE, body)
    }

    private fun registraWordpress(
        email: String,
        nome: String,
        password: String,
        telefono: String,
        idTokenGoogle: String?
    ): Boolean {
        val body = JSONObject()
            .put("action", "registra")
            .put("chiave_app", Config.chiaveWp)
            .put("email", email)
            .put("nome", nome)
            .put("password", password)
            .put("telefono", telefono)
            // The site checks the Google token before it takes the email as verified.
            .put("email_verificata", if (idTokenGoogle.isNullOrEmpty()) "" else "1")
            .put("id_token", idTokenGoogle ?: "")
        val r = Rete.postJson(Config.WP_REGISTRAZIONE, body)
        if (!r.ok) {
            Log.w(TAG, "WordPress non ha registrato: ${r.codice} ${r.motivo()}")
            return false
        }
        val dati = r.json()
        forziere.wpToken = dati.optString("token", "")
        forziere.wpCodice = dati.optString("codice", "")
        forziere.wpUserId = dati.optInt("user_id", 0)
        // The WordPress code is given a 24-hour deadline, 24 × 60 × 60 × 1000 = 86,400,000 ms from
        // now, the same one rinnovaCodiceWp sets.
        forziere.wpCodiceScadeA = System.currentTimeMillis() + 24L * 60 * 60 * 1000
        // The fields are stored even when the reply lacks a token; in that case the site still
        // counts as missing.
        return !forziere.wpToken.isNullOrEmpty()
    }

    private fun registraSomnio(email: String, nome: String, password: String, telefono: String): Boolean {
        val body = JSONObject()
            .put("name", nome)
            .put("email", email)
            .put("password", password)
            .put("phone", telefono)
            .put("chiave_app", Config.chiaveSomnio)
        val r = Rete.postJson(Config.SOMNIO_REGISTRAZIONE, body)
        if (!r.ok) {
            Log.w(TAG, "Somnio non ha registrato: ${r.codice} ${r.motivo()}")
            return false
        }
        // The cookie is stored even when null, replacing any earlier one; success requires that a
        // cookie came back.
        forziere.somnioCookie = r.cookie
        // The id is read from user.id and becomes an empty string when either level is absent.
        forziere.somnioUserId = r.json().optJSONObject("user")?.optString("id", "") ?: ""
        return r.cookie != null
    }

    /**
     * Returns null rather than a failed Esito when SoWay reports no account for this Google token,
     * so callers can tell an unknown user from an error. WordPress and Somnio are not contacted;
     * mancanti only reflects whether their credentials are already stored.
     */
    fun accediConGoogle(idToken: String, email: String, nome: String): Esito? {
        val params = JSONObject()
            .put("action", "accedi_google")
            .put("chiave_app", Config.chiaveSoway)
            .put("id_token", idToken)
        val body = JSONObject().put("params", params)
        val risposta = Rete.postJson(Config.SOWAY_REGISTRAZIONE, body)
        if (!risposta.ok) return Esito(false, risposta.motivo())
        val dati = risposta.json().optJSONObject("result") ?: risposta.json()
        if (dati.has("errore")) return Esito(false, dati.optString("messaggio", "Accesso non riuscito."))

        if (!dati.optBoolean("esiste", false)) return null

        forziere.email = email
        forziere.nome = nome
        forziere.sowayUserCode = dati.optString("user_code", "")
        forziere.sowayToken = dati.optString("api_bearer_token", "")
        forziere.sowaySito = dati.optString("sito", "")

        val mancanti = mutableListOf<String>()
        if (forziere.wpToken.isNullOrEmpty()) mancanti.add("Sito Agenzia")
        if (forziere.somnioCookie.isNullOrEmpty()) mancanti.add("Somnio")

        val msg = if (mancanti.isEmpty()) "Bentornato."
        else "Bentornato. Da riconnettere: ${mancanti.joinToString(", ")}."
        return Esito(true, msg, mancanti)
    }

    /**
     * SoWay is not contacted here; it is listed as missing only when no SoWay token is stored. A
     * 401 from WordPress ends the sign-in with a wrong-credentials message before Somnio is tried,
     * while any other WordPress failure just marks the site missing.
     */
    fun accedi(email: String, password: String): Esito {
        val mancanti = mutableListOf<String>()

        if (forziere.sowayToken.isNullOrEmpty()) mancanti.add("SoWay")

        val bodyWp = JSONObject()
            .put("action", "accedi")
            .put("chiave_app", Config.chiaveWp)
            .put("email", email)
            .put("password", password)
        val rWp = Rete.postJson(Config.WP_REGISTRAZIONE, bodyWp)
        if (rWp.ok) {
            val dati = rWp.json()
            forziere.email = email
            forziere.wpToken = dati.optString("token", "")
            forziere.wpCodice = dati.optString("codice", "")
            forziere.wpUserId = dati.optInt("user_id", 0)
            forziere.wpCodiceScadeA = System.currentTimeMillis() + 24L * 60 * 60 * 1000
        } else if (rWp.codice == 401) {
            return Esito(false, "Email o password non corretti.")
        } else {
            mancanti.add("Sito Agenzia")
        }

        val bodyS = JSONObject()
            .put("email", email)
            .put("password", password)
            .put("chiave_app", Config.chiaveSomnio)
        val rS = Rete.postJson(Config.SOMNIO_ACCESSO, bodyS)
        // A Somnio reply without a cookie counts as a failure even with a success status, and the
        // stored cookie is left as it was.
        if (rS.ok && rS.cookie != null) {
            forziere.somnioCookie = rS.cookie
            forziere.somnioUserId = rS.json().optJSONObject("user")?.optString("id", "") ?: ""
        } else {
            mancanti.add("Somnio")
        }

        // Only this sign-in's replies count: a session left from an earlier sign-in does not let
        // this one succeed.
        if ((!rWp.ok || forziere.wpToken.isNullOrEmpty()) && "Somnio" in mancanti) {
            return Esito(false, "Accesso non riuscito su nessun servizio.")
        }
        // The email is saved here as well, so a sign-in that succeeds only through Somnio still
        // records it.
        forziere.email = email
        val msg = if (mancanti.isEmpty()) "Bentornato."
        else "Entrato. Non ha risposto: ${mancanti.joinToString(", ")}."
        return Esito(true, msg, mancanti)
    }

    /**
     * Sends the stored token as the Authorization header value with no scheme prefix. With no
     * token stored it returns false without a request; on a failed call or an empty code, the
     * previous code and its deadline are kept.
     */
    fun rinnovaCodiceWp(): Boolean {
        val token = forziere.wpToken ?: return false
        if (token.isEmpty()) return false
        val body = JSONObject().put("action", "rinnova")
        val r = Rete.postJson(Config.WP_REGISTRAZIONE, body, intestazioni = mapOf("Authorization" to token))
        if (!r.ok) {
            Log.w(TAG, "rinnovo codice WP non riuscito: ${r.codice}")
            return false
        }
        val codice = r.json().optString("codice", "")
        if (codice.isEmpty()) return false
        forziere.wpCodice = codice
        forziere.wpCodiceScadeA = System.currentTimeMillis() + 24L * 60 * 60 * 1000
        return true
    }

    /**
     * Only the local store is cleared; no service is notified.
     */
    fun esci() {
        forziere.svuota()
    }
}
