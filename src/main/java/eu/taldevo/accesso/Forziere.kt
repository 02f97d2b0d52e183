package eu.taldevo.accesso

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * Cassaforte delle credenziali: i dati di accesso vengono cifrati con una
 * chiave nel Keystore Android (AES-256).
 *
 * Tiene le credenziali di WordPress (Working With Web), SoWay e Somnio, che
 * possono convivere sullo stesso dispositivo.
 *
 * Se la cassaforte risulta illeggibile, l'app ripulisce e prosegue come se
 * l'utente non fosse collegato.
 */
class Forziere(private val contesto: Context) {

    /**
     * The file is opened on first access, so any recovery in apri happens then rather than at
     * construction.
     */
    private val p: SharedPreferences by lazy { apri() }

    private fun apri(): SharedPreferences {
        return try {
            // This name must match the one deleted below, or the retry would reopen the same
            // damaged file.
            crea("www_credenziali")
        } catch (e: Throwable) {
            // Chiave persa/corrotta: si cancella il file e si riparte puliti.
            contesto.deleteSharedPreferences("www_credenziali")
            // This second attempt runs only after the unreadable file has been deleted, so it
            // starts from empty data.
            try {
                crea("www_credenziali")
            } catch (e2: Throwable) {
                // Ultima risorsa: preferenze non cifrate e vuote, l'utente
                // dovrà collegarsi di nuovo.
                contesto.getSharedPreferences("www_volatile", Context.MODE_PRIVATE)
                    .also { it.edit().clear().apply() }
            }
        }
    }

    private fun crea(nomeFile: String): SharedPreferences {
        val chiave = MasterKey.Builder(contesto)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        return EncryptedSharedPreferences.create(
            contesto, nomeFile, chiave,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    // ── Marcatore di tempo dell'ultimo aggiornamento ──────────────────────────

    /** Istante dell'ultimo aggiornamento, in millisecondi (0 = mai). */
    var aggiornatoIl: Long
        get() = p.getLong("aggiornato_il", 0L)
        /**
         * Only segnaAggiornamento writes this value directly; the other setters stamp the time
         * through scrivi.
         */
        private set(valore) { p.edit().putLong("aggiornato_il", valore).apply() }

    fun segnaAggiornamento(quando: Long) { aggiornatoIl = quando }

    /** Applica le modifiche e aggiorna anche il marcatore di tempo. */
    private fun scrivi(blocco: (SharedPreferences.Editor) -> Unit) {
        // The caller's changes go into the editor first and the timestamp is added last, so one
        // apply commits both together.
        val e = p.edit(); blocco(e)
        // Every setter stamps the current time in the same edit, so any later write replaces a
        // value set through segnaAggiornamento.
        e.putLong("aggiornato_il", System.currentTimeMillis()).apply()
    }

    // ── Comune a tutti i sistemi ──────────────────────────────────────────────

    var email: String?
        get() = p.getString("email", null)
        set(v) { scrivi { it.putString("email", v) } }

    var nome: String?
        get() = p.getString("nome", null)
        set(v) { scrivi { it.putString("nome", v) } }

    // ── Working With Web: WordPress ───────────────────────────────────────────

    var wpToken: String?
        get() = p.getString("wp_token", null)
        set(v) { scrivi { it.putString("wp_token", v) } }

    /** Codice WP corrente. */
    var wpCodice: String?
        get() = p.getString("wp_codice", null)
        set(v) { scrivi { it.putString("wp_codice", v) } }

    /** Scadenza del codice WP, in millisecondi. */
    var wpCodiceScadeA: Long
        get() = p.getLong("wp_codice_scade", 0L)
        set(v) { scrivi { it.putLong("wp_codice_scade", v) } }

    /**
     * This reads 0 when no WordPress user id has been stored.
     */
    var wpUserId: Int
        get() = p.getInt("wp_user_id", 0)
        set(v) { scrivi { it.putInt("wp_user_id", v) } }

    /** Chiave per rinnovare il codice WP. */
    var wpChiaveRinnovo: String?
        get() = p.getString("wp_chiave_rinnovo", null)
        set(v) { scrivi { it.putString("wp_chiave_rinnovo", v) } }

    /** True se serve rinnovare il codice WP (manca o scade entro un'ora). */
    fun codiceWpDaRinnovare(): Boolean {
        // Without a WordPress token there is nothing to renew, even if the code is missing.
        if (wpToken.isNullOrEmpty()) return false
        if (wpCodice.isNullOrEmpty()) return true
        // Renewal is due from one hour before expiry, so with an expiry of 10,000,000 ms renewal
        // starts after 6,400,000 ms; an expiry of 0 (never stored) always counts as due.
        return System.currentTimeMillis() > wpCodiceScadeA - 60 * 60 * 1000
    }

    // ── SoWay ─────────────────────────────────────────────────────────────────

    var sowayUserCode: String?
        get() = p.getString("soway_user_code", null)
        set(v) { scrivi { it.putString("soway_user_code", v) } }

    var sowayToken: String?
        get() = p.getString("soway_token", null)
        set(v) { scrivi { it.putString("soway_token", v) } }

    /** Sito SoWay. */
    var sowaySito: String?
        get() = p.getString("soway_sito", null)
        set(v) { scrivi { it.putString("soway_sito", v) } }

    // ── Somnio ────────────────────────────────────────────────────────────────

    /** Cookie di sessione Somnio. */
    var somnioCookie: String?
        get() = p.getString("somnio_cookie", null)
        set(v) { scrivi { it.putString("somnio_cookie", v) } }

    /** ID utente Somnio. */
    var somnioUserId: String?
        get() = p.getString("somnio_user_id", null)
        set(v) { scrivi { it.putString("somnio_user_id", v) } }

    // ── Stato della sessione ──────────────────────────────────────────────────

    fun autenticato(): Boolean =
        !email.isNullOrEmpty() && (haWordpress() || haSoway() || haSomnio())

    fun haWordpress(): Boolean = !wpToken.isNullOrEmpty()

    /**
     * SoWay counts as connected only when both the token and the user code are present.
     */
    fun haSoway(): Boolean =
        !sowayToken.isNullOrEmpty() && !sowayUserCode.isNullOrEmpty()

    fun haSomnio(): Boolean = !somnioCookie.isNullOrEmpty()

    /** I sistemi collegati. */
    fun sistemiCollegati(): List<String> = buildList {
        if (!wpToken.isNullOrEmpty()) add("Working With Web")
        if (!sowayToken.isNullOrEmpty()) add("SoWay")
        if (!somnioCookie.isNullOrEmpty()) add("Somnio")
    }

    /**
     * This also removes aggiornato_il, so aggiornatoIl reads 0 afterwards.
     */
    fun svuota() { p.edit().clear().apply() }
}
