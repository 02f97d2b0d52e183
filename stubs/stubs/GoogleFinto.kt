package stubs

import android.content.Context
import android.credentials.Credential
import android.credentials.CredentialManager
import android.credentials.GetCredentialException
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.os.CancellationSignal
import android.os.OutcomeReceiver
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.Base64
import java.util.concurrent.Executor
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the Google account service behind androidx.credentials: on Android 14 and later
 * androidx asks the system's CredentialManager, whose provider is Google's. This Robolectric shadow
 * of that service (registered in robolectric.properties) answers "no credential" unless a test's
 * or a run's own call sets [account]; with one, it gives a Google ID token credential whose token
 * the stub site (SitoFinto) reads the account from.
 */
@Implements(value = CredentialManager::class, minSdk = 34)
class GoogleFinto {

    data class Account(val email: String, val nome: String)

    companion object {
        /** The account on this device: none until a test or the start sets one. */
        @Volatile var account: Account? = null

        /** True while the user closes the account picker instead of choosing. */
        @Volatile var annulla = false

        /** An unsigned JWT carrying the account, as the stub site reads it. */
        fun idToken(a: Account): String {
            val parte = { j: JSONObject -> Base64.getUrlEncoder().withoutPadding().encodeToString(j.toString().toByteArray()) }
            return parte(JSONObject().put("alg", "none")) + "." +
                parte(JSONObject().put("email", a.email).put("name", a.nome).put("sub", a.email)) + "."
        }
    }

    @Implementation
    protected fun getCredential(
        context: Context, request: GetCredentialRequest, cancellationSignal: CancellationSignal?,
        executor: Executor, callback: OutcomeReceiver<GetCredentialResponse, GetCredentialException>,
    ) {
        // The request and cancellation signal are ignored: every call gets a Google ID token
        // credential, unlike the real CredentialManager, which answers only the types requested.
        val a = account
        executor.execute {
            when {
                annulla -> callback.onError(GetCredentialException(GetCredentialException.TYPE_USER_CANCELED, "Selettore chiuso."))
                a == null -> callback.onError(GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "Nessun account Google sul dispositivo."))
                else -> {
                    val google = GoogleIdTokenCredential.Builder().setId(a.email).setIdToken(idToken(a)).setDisplayName(a.nome).build()
                    callback.onResult(GetCredentialResponse(Credential(google.type, google.data)))
                }
            }
        }
    }
}
