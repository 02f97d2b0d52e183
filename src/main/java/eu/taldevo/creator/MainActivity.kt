/*
 * Turns a deep link with host connetti into saved keys, both when the activity launches and for
 * each later intent, then shows the Compose UI; the link is parsed before setContent and saved in
 * a coroutine on the activity's lifecycle scope.
 */
package eu.taldevo.creator

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.lifecycle.lifecycleScope
import eu.taldevo.creator.data.Chiavi
import eu.taldevo.creator.data.Session
import kotlinx.coroutines.launch

/**
 * Rileva l'handoff dalla pagina web dell'utente: un URI con host `connetti`
 * e parametri base, wp_token, wp_user_code, …; le chiavi ricevute vengono
 * salvate tramite Session.
 */
class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Handles the link that started the activity, while onNewIntent handles links that arrive
        // while it is already running.
        gestisciHandoff(intent)
        setContent {
            MaterialTheme {
                AppScaffold()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        gestisciHandoff(intent)
    }

    private fun gestisciHandoff(intent: Intent?) {
        val uri = intent?.data ?: return
        if (uri.host != "connetti") return
        val base = uri.getQueryParameter("base") ?: "https://agenzia.example/webagency"
        // A missing token or user code drops the whole handoff; other parameters get defaults, and
        // a non-numeric user id such as "abc" becomes 0.
        val token = uri.getQueryParameter("wp_token") ?: return
        val codice = uri.getQueryParameter("wp_user_code") ?: return
        val uid = uri.getQueryParameter("wp_user_id")?.toIntOrNull() ?: 0
        val renewal = uri.getQueryParameter("wp_renewal_key") ?: ""
        val email = uri.getQueryParameter("email") ?: ""
        val nome = uri.getQueryParameter("nome") ?: ""
        // Saving suspends, so it runs on lifecycleScope and is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch {
            Session.salva(
                this@MainActivity, base,
                Chiavi.Emesse(uid, token, codice, renewal, email, nome)
            )
        }
    }
}
