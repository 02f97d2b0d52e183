/*
 * Shows the shouts screen: a list of guide lines, a field for posting a new shout, the user's own
 * shouts with a delete button each, and everyone's latest shouts. Every network step goes through
 * the local agisci helper. It reads the stored credentials, runs the given action, then reloads
 * both shout lists, and puts any exception message in errore. The first composition loads the
 * guide through that same helper, so it also fills both lists. The screen's LazyColumn is built
 * from elencoUrla, which adds one title row and one row per shout object.
 */
package eu.taldevo.creator

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Button
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import eu.taldevo.creator.data.Api
import eu.taldevo.creator.data.Session
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/** Le urla: la guida, un'urla nuova, le proprie (eliminabili) e le ultime di tutti. */
@Composable
internal fun SchermataUrla() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val guida = remember { mutableStateOf<List<String>>(emptyList()) }
    val mie = remember { mutableStateOf<List<Any>>(emptyList()) }
    val ultime = remember { mutableStateOf<List<Any>>(emptyList()) }
    val testo = remember { mutableStateOf("") }
    val errore = remember { mutableStateOf<String?>(null) }
    // Esegue un'azione con le credenziali, poi ricarica le due liste.
    val agisci = { azione: suspend (Session.Credenziali) -> Unit ->
        scope.launch {
            try {
                // With no stored credentials the coroutine ends quietly: the action does not run,
                // nothing is reloaded and errore keeps its old value.
                val creds = Session.leggi(context) ?: return@launch
                azione(creds)
                // Both lists are fetched again after every action, so a posted or deleted shout
                // appears without a separate refresh.
                mie.value = oggetti(Api.mieUrla(creds), "urla")
                ultime.value = oggetti(Api.ultimeUrla(creds), "urla")
                // The error is cleared only after the action and both reloads have all succeeded.
                errore.value = null
            } catch (e: Exception) {
                // An exception from the action or from either reload lands here. If its message is
                // null, the red error text simply disappears.
                errore.value = e.message
            }
        }
    }
    // The Unit key makes this run once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        agisci { creds ->
            val righe = Api.guidaUrla(creds).optJSONArray("guida") ?: JSONArray()
            guida.value = List(righe.length()) { righe.optString(it) }
        }
    }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        OutlinedTextField(testo.value, { testo.value = it }, label = { Text("La tua urla") })
        // The text is read and trimmed inside the coroutine when the request is sent. The field is
        // cleared only if Api.urla returns without throwing, so text that failed to post stays in
        // the field.
        Button(onClick = {
            agisci { creds ->
                Api.urla(creds, testo.value.trim())
                testo.value = ""
            }
        }) { Text("Urla") }
        // Each failure from agisci shows up here until the next fully successful action.
        errore.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // weight(1f) lets the list take the height left under the field, button and error.
        LazyColumn(Modifier.weight(1f)) {
            val righe = guida.value
            // The key joins the index and the text (for example "guida 0 Sii breve"), so two
            // identical guide lines still get distinct keys.
            items(righe.size, ItemsIndexedKey({ i, riga -> "guida $i $riga" }, righe)) { Text(righe[it]) }
            // The prefixes "mia" and "ultima" keep keys unique across the whole LazyColumn, even
            // when the same shout id appears in both lists.
            elencoUrla("Le tue urla", "mia", mie.value) { u ->
                TextButton(onClick = { agisci { creds -> Api.eliminaUrla(creds, u.optInt("id")) } }) {
                    Text("Elimina")
                }
            }
            // The empty lambda leaves the latest shouts without a trailing button.
            elencoUrla("Le ultime urla", "ultima", ultime.value) {}
        }
    }
}

/**
 * Adds a titled section to the lazy list. Every element of lista is cast to JSONObject, so any
 * other type throws ClassCastException while composing. The suppression covers the unchecked cast
 * of the key function.
 */
@Suppress("UNCHECKED_CAST")
private fun LazyListScope.elencoUrla(
    titolo: String,
    prefisso: String,
    lista: List<Any>,
    azioni: @Composable (JSONObject) -> Unit,
) {
    // The title item has no key, and each call adds exactly one of them before its rows.
    item { Text(titolo, Modifier.padding(top = 16.dp), style = MaterialTheme.typography.titleMedium) }
    // Each row's key is the prefix plus the object's id, for example "mia 12". The row reads
    // "testo" and "autore" from the object.
    items(
        count = lista.size,
        key = ItemKey({ "$prefisso ${(it as JSONObject).optInt("id")}" }, lista) as (Int) -> Any,
        contentType = ItemContentType(NoContentType, lista),
    ) { index ->
        val u = lista[index] as JSONObject
        // optString gives an empty string for a missing field, so incomplete shouts still render.
        ListItem(
            headlineContent = { Text(u.optString("testo")) },
            supportingContent = { Text(u.optString("autore")) },
            trailingContent = { azioni(u) },
        )
    }
}
