package eu.taldevo.creator.auth

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

/**
 * Log in con Google (Android Credential Manager → "Accedi con Google").
 * Restituisce l'ID token dell'account scelto.
 *
 * `webClientId` è l'OAuth client ID di tipo «Web», usato come server client id
 * dell'opzione Google ID.
 */
class GoogleAuth(private val context: Context, private val webClientId: String) {

    suspend fun idToken(): String {
        val opzione = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(false)         // mostra anche i nuovi account
            .setServerClientId(webClientId)
            .build()
        val richiesta = GetCredentialRequest.Builder()
            .addCredentialOption(opzione).build()
        return try {
            // Shows the account picker; cancelling or having no usable account throws
            // GetCredentialException.
            val risposta = CredentialManager.create(context).getCredential(context, richiesta)
            // Only the Google ID option was requested, so the returned data is read as a Google ID
            // token credential.
            GoogleIdTokenCredential.createFrom(risposta.credential.data).idToken
        } catch (e: GetCredentialException) {
            // Callers get a single RuntimeException type, with the original exception kept as
            // cause.
            throw RuntimeException("Login Google fallito: ${e.message}", e)
        }
    }
}
