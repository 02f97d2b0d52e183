package eu.taldevo.creator.data

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import eu.taldevo.accesso.Forziere
import eu.taldevo.accesso.ForzierePonte
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Il vecchio DataStore a chiavi in chiaro, letto solo per la migrazione. */
internal val Context.dataStore by preferencesDataStore(name = "sessione")

/**
 * Sessione WordPress. Token, userCode, chiave di rinnovo e dati utente vivono
 * nel Forziere, allineato con le sorelle tramite il ponte.
 *
 * Migrazione: se esiste ancora il vecchio DataStore a chiavi in chiaro, i valori
 * vengono TRAVASATI nel Forziere al primo avvio, poi il vecchio store si cancella.
 */
object Session {

    data class Credenziali(
        val base: String,
        val token: String,
        val userCode: String,
        val nome: String = "",
        val chiaveRinnovo: String = "",
        val wpUserId: Int = 0,
        val email: String = ""
    )

    // Indirizzo fisso del relè.
    private const val BASE = "https://relay.example/webagency"
    private var preparato = false
    private val guardia = Mutex()

    // Vecchio DataStore: tenuto SOLO per travasarlo e cancellarlo (migrazione).
    private val KEY_BASE = stringPreferencesKey("base")
    private val KEY_TOKEN = stringPreferencesKey("wp_token")
    private val KEY_CODE = stringPreferencesKey("wp_user_code")
    private val KEY_RINNOVO = stringPreferencesKey("wp_renewal_key")
    private val KEY_UID = intPreferencesKey("wp_user_id")
    private val KEY_NOME = stringPreferencesKey("nome")
    private val KEY_EMAIL = stringPreferencesKey("email")

    /**
     * Stays null until prepara has run, so the UI can tell "not read yet" from "logged out".
     */
    private val stato = MutableStateFlow<Boolean?>(null)  // null = non ancora letto

    /**
     * Migrazione una tantum + stato di connessione.
     * - Adotta credenziali arrivate dalle SORELLE (ponte) prima di leggere lo stato.
     * - Travasa il vecchio DataStore nel Forziere solo se il Forziere è vuoto.
     */
    suspend fun prepara(context: Context) {
        // A call arriving while the migration is still running waits for it. The flag is set once
        // every step has run, so a step that throws leaves prepara to be tried again by the next call.
        guardia.withLock {
            if (preparato) return
            travasaDalVecchio(context)
            // Adotta le chiavi del salvataggio ponte prima di leggere lo stato.
            runCatching { ForzierePonte.allineaDalleSorelle(context) }
            stato.value = Forziere(context).haWordpress()
            preparato = true
        }
    }

    /** Stato per la UI (aggiornato da prepara/salva/esci). */
    fun connesso(context: Context): Flow<Boolean?> = stato

    suspend fun leggi(context: Context): Credenziali? {
        prepara(context)
        val forziere = Forziere(context)
        val token = forziere.wpToken ?: return null
        val code = forziere.wpCodice ?: return null
        // Only an empty token rejects the session. The code may be empty, since migration stores
        // "" when the old key is missing.
        if (token.isEmpty()) return null
        // The base is always the fixed relay address and is never read from storage.
        return Credenziali(
            BASE, token, code,
            forziere.nome ?: "", forziere.wpChiaveRinnovo ?: "",
            forziere.wpUserId, forziere.email ?: ""
        )
    }

    /** Aggiorna l'user_code nel Forziere e ne fissa la scadenza. */
    suspend fun aggiornaUserCode(context: Context, nuovo: String) {
        val forziere = Forziere(context)
        forziere.wpCodice = nuovo
        // Scade fra 24 ore.
        forziere.wpCodiceScadeA = System.currentTimeMillis() + 24 * 60 * 60 * 1000L
    }

    suspend fun salva(context: Context, base: String, emesse: Chiavi.Emesse) {
        val forziere = Forziere(context)
        forziere.wpToken = emesse.token
        forziere.wpCodice = emesse.userCode
        forziere.wpChiaveRinnovo = emesse.chiaveRinnovo
        forziere.wpUserId = emesse.wpUserId
        // Empty name or email keep the previously stored values rather than erasing them.
        if (emesse.nome.isNotEmpty()) forziere.nome = emesse.nome
        if (emesse.email.isNotEmpty()) forziere.email = emesse.email
        stato.value = true
    }

    suspend fun esci(context: Context) {
        Forziere(context).svuota()
        // Svuotiamo anche il vecchio DataStore.
        context.dataStore.edit { it.clear() }
        stato.value = false
    }

    /** Una tantum: se nel vecchio store c'è una sessione e il Forziere no, la trasloca. */
    private suspend fun travasaDalVecchio(context: Context) {
        // If the old store cannot be read, nothing is moved and it is not cleared, so the
        // migration is attempted again on the next process start.
        val vecchio = runCatching { context.dataStore.data.first() }.getOrNull() ?: return
        val token = vecchio[KEY_TOKEN]
        if (token.isNullOrEmpty()) return  // niente da travasare
        val forziere = Forziere(context)
        // Migration only fills an empty Forziere. The old store is cleared below either way, so an
        // old session is discarded when the Forziere already holds one.
        if (!forziere.haWordpress()) {
            forziere.wpToken = token
            forziere.wpCodice = vecchio[KEY_CODE] ?: ""
            forziere.wpChiaveRinnovo = vecchio[KEY_RINNOVO] ?: ""
            forziere.wpUserId = vecchio[KEY_UID] ?: 0
            vecchio[KEY_NOME]?.let { forziere.nome = it }
            vecchio[KEY_EMAIL]?.let { forziere.email = it }
            // Zero lies before any current time, so any check against this deadline finds the
            // migrated code already expired.
            forziere.wpCodiceScadeA = 0L
        }
        // In ogni caso ripulisce il vecchio store.
        context.dataStore.edit { it.clear() }
    }
}
