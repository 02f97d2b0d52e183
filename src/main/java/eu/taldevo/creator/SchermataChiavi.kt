/*
 * Shows the saved identity and key status, and offers a new code, a rotation and sign-out. Every
 * action goes through agisci, which runs a suspending step with the saved credentials, records or
 * clears the error, then rereads the credentials into creds so the display follows what was saved.
 * The identity block appears only once the connesso flow has emitted true and creds has been
 * loaded.
 */
package eu.taldevo.creator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import eu.taldevo.creator.data.Chiavi
import eu.taldevo.creator.data.Session
import kotlinx.coroutines.launch

/** Le chiavi: l'identita' salvata, lo stato della chiave, un codice nuovo, la rotazione, Esci. */
@Composable
internal fun SchermataChiavi() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Null until the flow first emits; below, null counts as not connected.
    val connesso by Session.connesso(context).collectAsState(null)
    val creds = remember { mutableStateOf<Session.Credenziali?>(null) }
    val stato = remember { mutableStateOf("") }
    val messaggio = remember { mutableStateOf<String?>(null) }
    val errore = remember { mutableStateOf<String?>(null) }
    // Esegue un'azione sulle credenziali salvate, poi le rilegge.
    val agisci = { azione: suspend (Session.Credenziali) -> Unit ->
        scope.launch {
            try {
                // The action is skipped when no credentials are saved, yet the error is still
                // cleared.
                Session.leggi(context)?.let { azione(it) }
                errore.value = null
            } catch (e: Exception) {
                errore.value = e.message
            }
            // Runs after success and failure alike, so creds reflects what is stored once the step
            // ends.
            creds.value = Session.leggi(context)
        }
    }
    LaunchedEffect(Unit) {
        // This first call also fills creds; without it creds would stay null and the screen would
        // read Non connesso. A status reply lacking stato shows as an empty string.
        agisci { c -> stato.value = Chiavi.stato(c.base, c.chiaveRinnovo, c.wpUserId).optString("stato") }
    }
    Column(
        Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        val c = creds.value
        if (connesso != true || c == null) {
            Text("Non connesso", style = MaterialTheme.typography.titleLarge)
        } else {
            Text(c.nome, style = MaterialTheme.typography.titleLarge)
            Text(c.email)
            Text("Utente ${c.wpUserId}")
            Text("Codice: ${c.userCode}")
            Text("Stato della chiave: ${stato.value}")
            // Asks Chiavi for the user code again using the saved renewal key, then stores it as
            // the current code.
            Button(onClick = {
                agisci { cr ->
                    Session.aggiornaUserCode(context, Chiavi.riprendiUserCode(cr.base, cr.chiaveRinnovo, cr.wpUserId))
                    messaggio.value = "Codice nuovo salvato."
                }
            }) { Text("Nuovo codice") }
            Button(onClick = {
                agisci { cr ->
                    val j = Chiavi.chiediRotazione(cr.base, cr.chiaveRinnovo, cr.wpUserId)
                    // La rotazione consegna un codice nuovo e, se la cambia, una chiave di rinnovo nuova.
                    val codice = j.optString("valore").ifBlank { cr.userCode }
                    val chiave = j.optString("chiave_nuova").ifBlank { cr.chiaveRinnovo }
                    // Saves the whole set again, keeping id, token, email and name and taking the
                    // chosen code and key.
                    Session.salva(context, cr.base, Chiavi.Emesse(cr.wpUserId, cr.token, codice, chiave, cr.email, cr.nome))
                    // A separate code update follows only when the code really changed.
                    if (codice != cr.userCode) Session.aggiornaUserCode(context, codice)
                    messaggio.value = "Rotazione fatta."
                }
            }) { Text("Rotazione") }
            // Esci ignores the credentials agisci passes; the reread afterwards updates creds.
            OutlinedButton(onClick = { agisci { Session.esci(context) } }) { Text("Esci") }
        }
        messaggio.value?.let { Text(it) }
        errore.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}
