package eu.taldevo.accesso

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import kotlin.coroutines.cancellation.CancellationException

/**
 * Accedere con Google dal telefono, con Credential Manager.
 */
class Google(private val contesto: Context) {

    /** Cosa resta di una riuscita: l'identità, non la password. */
    data class Identita(val email: String, val nome: String, val idToken: String)

    /**
     * Annullato is kept apart from Fallito so that a user closing the picker shows no error.
     */
    sealed class Esito {
        data class Riuscito(val identita: Identita) : Esito()
        object Annullato : Esito()
        data class Fallito(val messaggio: String) : Esito()
    }

    /**
     * @param attivita l'Activity da cui si parte.
     * @param soloGiaPresenti se true, mostra solo gli account già autorizzati per l'app.
     */
    suspend fun entra(attivita: Context, soloGiaPresenti: Boolean = false): Esito {
        return try {
            // With auto-select, Credential Manager may return a single eligible account without
            // showing a picker.
            val opzione = GetGoogleIdOption.Builder()
                .setFilterByAuthorizedAccounts(soloGiaPresenti)
                .setServerClientId(Config.googleClientId)
                .setAutoSelectEnabled(true)
                .build()

            val richiesta = GetCredentialRequest.Builder()
                .addCredentialOption(opzione)
                .build()

            // The manager is built from contesto, while attivita is what getCredential uses to
            // show its UI.
            val risposta = CredentialManager.create(contesto)
                .getCredential(attivita, richiesta)

            val credenziale = risposta.credential
            // Only Google ID token credentials are accepted. Any other type is a failure, not a
            // crash.
            if (credenziale.type != GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                return Esito.Fallito("Google ha risposto con una credenziale inattesa.")
            }
            val token = GoogleIdTokenCredential.createFrom(credenziale.data)
            val email = token.id          // in questo tipo l'id del token è l'email
            if (email.isBlank()) {
                return Esito.Fallito("Google non ha restituito l'indirizzo email.")
            }
            Esito.Riuscito(
                Identita(
                    email = email,
                    nome = token.displayName?.takeIf { it.isNotBlank() }
                        ?: email.substringBefore('@'),
                    idToken = token.idToken,
                )
            )
        } catch (e: GetCredentialCancellationException) {
            // L'utente ha chiuso il selettore: non è un errore.
            Esito.Annullato
        } catch (e: NoCredentialException) {
            // GetCredentialCancellationException and NoCredentialException are subclasses of
            // GetCredentialException, so they must be caught before it or this branch is never
            // reached.
            Esito.Fallito(
                "Google non ha trovato credenziali per questa app. Di solito " +
                "significa che l'app non e' ancora registrata presso Google, " +
                "non che manchi un account sul telefono. Per ora registrati con email e password."
            )
        } catch (e: GetCredentialException) {
            Esito.Fallito(messaggioLeggibile(e))
        } catch (e: CancellationException) {
            // La coroutine chiamante e' stata annullata: lo si lascia risalire.
            throw e
        } catch (e: Exception) {
            // CancellationException is caught first so that this generic branch doesn't swallow
            // coroutine cancellation.
            Esito.Fallito("Accesso con Google non riuscito: ${e.message}")
        }
    }

    private fun messaggioLeggibile(e: GetCredentialException): String {
        // Traduce il messaggio tecnico in uno comprensibile: firma non
        // registrata, rete assente, oppure il messaggio originale.
        val testo = (e.message ?: "").lowercase()
        // The match is on lowercased message text. The registration check comes first, so a
        // message containing both "developer" and "network" is reported as a signature problem.
        return when {
            "10:" in testo || "developer" in testo || "audience" in testo ->
                "Google ha rifiutato la richiesta: questa app non risulta " +
                    "registrata con la sua impronta di firma."
            "network" in testo || "timeout" in testo ->
                "Google non risponde: controlla la connessione."
            else ->
                "Accesso con Google non riuscito: ${e.message}"
        }
    }
}
