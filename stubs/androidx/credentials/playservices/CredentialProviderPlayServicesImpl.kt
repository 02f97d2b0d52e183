package androidx.credentials.playservices

import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.Base64
import java.util.concurrent.Executor
import org.json.JSONObject

/**
 * Stand-in for the Google account service behind androidx.credentials: the provider that
 * credentials-play-services-auth (not served here, it needs Play Services) declares in the manifest.
 * It answers "no credential" unless a test's or a run's own call sets [account]; with one, it gives
 * a Google ID token credential whose token the stub site (stubs.SitoFinto) reads the account from.
 */
class CredentialProviderPlayServicesImpl(@Suppress("UNUSED_PARAMETER") context: Context) : CredentialProvider {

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

    override fun isAvailableOnDevice() = true

    override fun onGetCredential(
        context: Context, request: GetCredentialRequest, cancellationSignal: CancellationSignal?,
        executor: Executor, callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        val a = account
        executor.execute {
            when {
                annulla -> callback.onError(GetCredentialCancellationException("Selettore chiuso."))
                a == null -> callback.onError(NoCredentialException("Nessun account Google sul dispositivo."))
                else -> callback.onResult(
                    GetCredentialResponse(
                        GoogleIdTokenCredential.Builder().setId(a.email).setIdToken(idToken(a)).setDisplayName(a.nome).build()
                    )
                )
            }
        }
    }

    override fun onCreateCredential(
        context: Context, request: CreateCredentialRequest, cancellationSignal: CancellationSignal?,
        executor: Executor, callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) {
        executor.execute { callback.onError(CreateCredentialUnsupportedException("Non previsto.")) }
    }

    override fun onClearCredential(
        request: ClearCredentialStateRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) {
        executor.execute { callback.onResult(null) }
    }
}
