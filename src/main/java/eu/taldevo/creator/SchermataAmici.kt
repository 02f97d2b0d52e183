/*
 * Shows three lists of creators: search results, followed and followers. Each row has a follow
 * button whose state comes from a shared set of followed ids. At start one launch loads those ids,
 * and because the second effect is keyed on that set, every new set reloads the followed and
 * follower lists. The search button fills the results list on demand. Every failure only writes
 * its message into errore, which is shown in red above the lists.
 */
package eu.taldevo.creator

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import eu.taldevo.creator.data.Api
import eu.taldevo.creator.data.Session
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/** Gli amici: la ricerca dei creator, i seguiti e i seguaci, con Segui e Smetti. */
@Composable
internal fun SchermataAmici() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val cerca = remember { mutableStateOf("") }
    val trovati = remember { mutableStateOf<List<Any>>(emptyList()) }
    val seguiti = remember { mutableStateOf<List<Any>>(emptyList()) }
    val seguaci = remember { mutableStateOf<List<Any>>(emptyList()) }
    val seguitiIds = remember { mutableStateOf<Set<Int>>(emptySet()) }
    val errore = remember { mutableStateOf<String?>(null) }
    // Launched in the screen's scope, so the load runs in a job of that scope rather than in this
    // effect's own coroutine.
    LaunchedEffect(Unit) { schermataAmiciRicaricaSeguiti(scope, context, seguitiIds, errore) }
    // Gli elenchi seguono l'insieme dei seguiti, ricaricato dopo ogni Segui o Smetti.
    LaunchedEffect(seguitiIds.value) {
        // Also runs on first composition with the empty set, then again whenever the loaded ids
        // differ. For example, going from empty to {3, 7} triggers a second reload, while an equal
        // set does not.
        try {
            // Without saved credentials nothing loads and no error is shown.
            val creds = Session.leggi(context) ?: return@LaunchedEffect
            seguiti.value = oggetti(Api.seguiti(creds), "creatori")
            seguaci.value = oggetti(Api.seguaci(creds), "creatori")
        } catch (e: Exception) {
            errore.value = e.message
        }
    }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(cerca.value, { cerca.value = it }, Modifier.weight(1f), label = { Text("Nome") })
            Button(onClick = {
                scope.launch {
                    try {
                        val creds = Session.leggi(context) ?: return@launch
                        // Surrounding spaces are trimmed, but a blank query is still sent.
                        trovati.value = oggetti(Api.cerca(creds, cerca.value.trim()), "creatori")
                    } catch (e: Exception) {
                        errore.value = e.message
                    }
                }
            }) { Text("Cerca") }
        }
        errore.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // One LazyColumn holds all three sections, each a header item followed by its rows.
        LazyColumn(Modifier.weight(1f)) {
            elencoAmici("Trovati", trovati.value, scope, context, seguitiIds, errore)
            elencoAmici("Seguiti", seguiti.value, scope, context, seguitiIds, errore)
            elencoAmici("Seguaci", seguaci.value, scope, context, seguitiIds, errore)
        }
    }
}

private fun LazyListScope.elencoAmici(
    titolo: String,
    lista: List<Any>,
    scope: CoroutineScope,
    context: Context,
    seguitiIds: MutableState<Set<Int>>,
    errore: MutableState<String?>,
) {
    item { Text(titolo, Modifier.padding(top = 16.dp), style = MaterialTheme.typography.titleMedium) }
    // Keys join the section title and the id, such as "Trovati 7" and "Seguiti 7", so one creator
    // can sit in two sections without a key clash.
    items(
        count = lista.size,
        key = SchermataAmiciKey({ "$titolo ${(it as JSONObject).optInt("id")}" }, lista),
        contentType = SchermataAmiciContentType(SchermataAmiciNoType, lista),
    ) { index ->
        val c = lista[index] as JSONObject
        // optInt yields 0 when the id is missing.
        val id = c.optInt("id")
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                SchermataAmiciNome(c)()
                SchermataAmiciBio(c)()
            }
            // Whether the row shows as followed is read from seguitiIds, not from the list the row
            // sits in.
            SchermataAmiciSeguiButton(scope, context, c, id in seguitiIds.value, id, seguitiIds, errore)()
        }
        HorizontalDivider()
    }
}

/** Ricarica gli id dei creator seguiti. */
internal fun schermataAmiciRicaricaSeguiti(
    scope: CoroutineScope,
    context: Context,
    seguitiIds: MutableState<Set<Int>>,
    errore: MutableState<String?>,
) {
    scope.launch {
        try {
            val creds = Session.leggi(context) ?: return@launch
            // The set is replaced, not edited, so a changed result becomes a new key for the
            // reload effect in SchermataAmici.
            seguitiIds.value = oggetti(Api.seguiti(creds), "creatori").map { it.optInt("id") }.toSet()
        } catch (e: Exception) {
            errore.value = e.message
        }
    }
}
