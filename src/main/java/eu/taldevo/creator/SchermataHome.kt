/*
 * Shows the sign-in state from the connesso flow. Before the first value it shows a loading text.
 * When not connected it offers a Google sign-in button, and when connected it shows the user's
 * name and one button per menu entry. Signing in gets a Google ID token, exchanges it through
 * Chiavi.accediConGoogle against the build's site URL, and saves the result with Session.salva.
 */
package eu.taldevo.creator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import eu.taldevo.creator.auth.GoogleAuth
import eu.taldevo.creator.data.Chiavi
import eu.taldevo.creator.data.Session
import kotlinx.coroutines.launch

/** Home: lo stato del collegamento, l'accesso con Google e le sezioni. */
@Composable
internal fun SchermataHome(nav: NavHostController) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val connesso by Session.connesso(context).collectAsState(null)
    val nome = remember { mutableStateOf("") }
    val errore = remember { mutableStateOf<String?>(null) }
    val accedendo = remember { mutableStateOf(false) }
    // Reruns whenever connesso changes, null included, and calls Session.prepara each time; the
    // name is read only once connected.
    LaunchedEffect(connesso) {
        Session.prepara(context)
        if (connesso == true) nome.value = Session.leggi(context)?.nome ?: ""
    }
    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        when (connesso) {
            // Shown until the flow emits its first value.
            null -> Text("Caricamento...")
            false -> {
                Text("Non connesso", style = MaterialTheme.typography.titleLarge)
                // Disabled while a sign-in runs, so taps cannot start two at once.
                Button(
                    enabled = !accedendo.value,
                    onClick = {
                        scope.launch {
                            accedendo.value = true
                            try {
                                // The web client id comes from the string resources.
                                val idToken = GoogleAuth(context, context.getString(R.string.google_web_client_id)).idToken()
                                // The same base URL is used for the exchange and stored with the
                                // credentials.
                                val emesse = Chiavi.accediConGoogle(BuildConfig.WP_BASE_URL, idToken)
                                Session.salva(context, BuildConfig.WP_BASE_URL, emesse)
                                errore.value = null
                            } catch (e: Exception) {
                                errore.value = e.message
                            } finally {
                                // Reset in finally, so the button is enabled again after both
                                // success and failure.
                                accedendo.value = false
                            }
                        }
                    },
                ) { Text("Accedi con Google") }
            }
            true -> {
                Text("Connesso come ${nome.value}", style = MaterialTheme.typography.titleLarge)
                // Skips the first menu entry; each remaining button navigates to its entry's
                // route.
                vociMenu.drop(1).forEach { menu ->
                    OutlinedButton(onClick = { nav.navigate(menu.rotta) }, Modifier.fillMaxWidth()) {
                        Text(menu.etichetta)
                    }
                }
            }
        }
        errore.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}
