/*
 * Shows the user's showcase page: profile name and bio, the page address, the page's rows, a
 * loading bar and the last error. A dialog adds a new block or edits an existing one. The screen's
 * state holders are passed as MutableState objects to the list content, to the shared ricarica
 * loader and to the dialog, and all of them write to the same errore. An edit is carried out as
 * two server calls: the dialog removes the old row, then adds the new text. Both saving and the
 * first composition end in ricarica, which fetches the page and then the profile.
 */
package eu.taldevo.creator

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import eu.taldevo.creator.data.Api
import eu.taldevo.creator.data.Session
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/** La vetrina: le righe della pagina dell'utente, il suo indirizzo e il profilo. */
@Composable
internal fun SchermataVetrina() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val righe = remember { mutableStateOf<List<String>>(emptyList()) }
    val modificaIndice = remember { mutableStateOf<Int?>(null) }
    val caricando = remember { mutableStateOf(false) }
    val indirizzo = remember { mutableStateOf("") }
    val profilo = remember { mutableStateOf<JSONObject?>(null) }
    val errore = remember { mutableStateOf<String?>(null) }
    val nuovo = remember { mutableStateOf(false) }
    // The content object is created once and gets the state holders themselves rather than their
    // current values.
    val contenuto = remember {
        SchermataVetrinaLazyContent(righe, modificaIndice, scope, context, caricando, indirizzo, profilo, errore)
    }
    // The initial load runs once when the screen enters composition.
    LaunchedEffect(Unit) { ricarica(scope, context, caricando, righe, indirizzo, profilo, errore) }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        profilo.value?.let {
            Text(it.optString("nome"), style = MaterialTheme.typography.titleLarge)
            // The isNull check matters because org.json's optString turns a JSON null into the
            // text "null".
            Text(if (it.isNull("bio")) "" else it.optString("bio"))
        }
        Text(indirizzo.value)
        // caricando is true only while ricarica's coroutine runs, including runs that fail.
        if (caricando.value) LinearProgressIndicator()
        errore.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Button(onClick = { nuovo.value = true }) { Text("Aggiungi blocco") }
        LazyColumn(Modifier.weight(1f), content = contenuto)
    }
    // The index is read once here, so the dialog decision and the remove-before-add callback both
    // use the same value.
    val indice = modificaIndice.value
    // The same dialog serves both modes. It stays composed while either flag is set, and clearing
    // both flags closes it.
    if (nuovo.value || indice != null) {
        // Modificare una riga vuol dire toglierla e aggiungere la nuova versione.
        val primaDiAggiungere: (suspend (Session.Credenziali) -> Unit)? =
            if (indice != null) { creds -> Api.togliRiga(creds, indice) } else null
        // Resets both flags, so closing works the same way after a new block or an edit.
        val chiudi = { nuovo.value = false; modificaIndice.value = null }
        // getOrNull gives an empty starting text when the index no longer exists in the current
        // rows.
        NuovoBloccoDialog(
            scope, indice?.let { righe.value.getOrNull(it) } ?: "", primaDiAggiungere, errore, chiudi,
        ) {
            // The dialog is closed before reloading, so the refreshed list shows behind no dialog.
            chiudi()
            ricarica(scope, context, caricando, righe, indirizzo, profilo, errore)
        }
    }
}

/**
 * Asks the server for the page guide's examples once when the dialog opens, and turns them into
 * (label, row) pairs. It edits one row of text that starts from iniziale. remember without a key
 * reads iniziale only when the dialog enters composition. Because closing removes the dialog from
 * composition, each opening starts from its own starting text. The save button is disabled while
 * salvando is true.
 */
@Composable
private fun NuovoBloccoDialog(
    scope: CoroutineScope,
    iniziale: String,
    primaDiAggiungere: (suspend (Session.Credenziali) -> Unit)?,
    errore: MutableState<String?>,
    onChiudi: () -> Unit,
    onSalvato: () -> Unit,
) {
    val context = LocalContext.current
    val riga = remember { mutableStateOf(iniziale) }
    val salvando = remember { mutableStateOf(false) }
    val esempi = remember { mutableStateOf<List<Pair<String, String>>>(emptyList()) }
    LaunchedEffect(Unit) {
        try {
            // With no credentials the examples stay empty and no error is shown.
            val creds = Session.leggi(context) ?: return@LaunchedEffect
            val lista = Api.guidaPagina(creds).optJSONArray("esempi") ?: JSONArray()
            esempi.value = List(lista.length()) {
                // getJSONObject throws for an element that is not an object. The catch below then
                // reports the message instead of showing the examples.
                lista.getJSONObject(it).let { e -> e.optString("etichetta") to e.optString("riga") }
            }
        } catch (e: Exception) {
            // This writes the screen's shared error state, so the message appears both in the
            // dialog and on the screen behind it.
            errore.value = e.message
        }
    }
    AlertDialog(
        onDismissRequest = onChiudi,
        title = { Text(if (primaDiAggiungere != null) "Modifica blocco" else "Nuovo blocco") },
        text = {
            Column {
                OutlinedTextField(riga.value, RigaChanged(riga), label = { Text("tipo: testo") })
                errore.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                // The maximum height of 240 dp gives the nested lazy list a finite bound inside
                // the dialog's column. remember keeps one content object for the dialog's
                // lifetime.
                LazyColumn(Modifier.heightIn(max = 240.dp), content = remember { NuovoBloccoDialogList(esempi, riga) })
            }
        },
        confirmButton = {
            TextButton(
                onClick = SalvaClick(scope, context, primaDiAggiungere, onSalvato, salvando, riga, errore),
                enabled = !salvando.value,
            ) { SalvaLabel(primaDiAggiungere)(this) }
        },
        dismissButton = { TextButton(onClick = onChiudi) { Text("Annulla") } },
    )
}

/** Ricarica le righe, l'indirizzo della pagina e il profilo. */
internal fun ricarica(
    scope: CoroutineScope,
    context: Context,
    caricando: MutableState<Boolean>,
    righe: MutableState<List<String>>,
    indirizzo: MutableState<String>,
    profilo: MutableState<JSONObject?>,
    errore: MutableState<String?>,
) {
    // Both fetches run in sequence. If Api.profilo throws, the rows and the address are already
    // updated while the old profile stays.
    scope.launch {
        caricando.value = true
        try {
            // return@launch is inside the try, so finally still resets caricando when there are no
            // credentials.
            val creds = Session.leggi(context) ?: return@launch
            val pagina = Api.leggiPagina(creds)
            // A page without a "righe" array shows as empty instead of failing.
            val lista = pagina.optJSONArray("righe") ?: JSONArray()
            righe.value = List(lista.length()) { lista.optString(it) }
            indirizzo.value = pagina.optString("indirizzo")
            profilo.value = Api.profilo(creds)
            errore.value = null
        } catch (e: Exception) {
            errore.value = e.message
        } finally {
            caricando.value = false
        }
    }
}
