/*
 * Shows the user's posts a page at a time, lets the list be narrowed to one family's archive, and
 * opens a dialog to write a new post or edit an existing one. The state lives in MutableState
 * objects handed to top-level helpers. caricaPrimaPagina replaces the list and sets the filter.
 * caricaAltri appends the next page at an offset equal to the items already loaded. aggiornaTotale
 * uses the reply's total to decide whether more remain. The dialog shows while nuovo is true or
 * modifica holds a post, and a successful save closes it and reloads the first page with the
 * current filter.
 */
package eu.taldevo.creator

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import org.json.JSONArray
import org.json.JSONObject

/** Gli articoli: l'elenco a pagine, l'archivio di una famiglia e il dialogo di scrittura. */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun SchermataArticoli() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val elenco = remember { mutableStateOf<List<JSONObject>>(emptyList()) }
    val ancora = remember { mutableStateOf(false) }
    val totale = remember { mutableStateOf(0) }
    val caricando = remember { mutableStateOf(false) }
    val caricandoAltri = remember { mutableStateOf(false) }
    val filtroFamiglia = remember { mutableStateOf<Int?>(null) }
    val errore = remember { mutableStateOf<String?>(null) }
    val modifica = remember { mutableStateOf<JSONObject?>(null) }
    val nuovo = remember { mutableStateOf(false) }
    // Binds all the list state once, so the start-up load, the Tutti button and the save handler
    // only pass a family id or null.
    val primaPagina = { id: Int? ->
        caricaPrimaPagina(context, id, scope, caricando, filtroFamiglia, elenco, ancora, totale, errore)
    }
    LaunchedEffect(Unit) { primaPagina(null) }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Button(onClick = { nuovo.value = true }) { Text("Nuovo articolo") }
            // With a filter set, the archive label and a Tutti button appear; Tutti reloads with
            // null, which also clears the filter.
            filtroFamiglia.value?.let {
                Text("Archivio $it", Modifier.padding(horizontal = 8.dp))
                TextButton(onClick = { primaPagina(null) }) { Text("Tutti") }
            }
        }
        // Tracks only first-page loads; appended pages use caricandoAltri instead.
        if (caricando.value) LinearProgressIndicator()
        errore.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        LazyColumn(Modifier.weight(1f)) {
            val lista = elenco.value
            // The cast to (Int) -> Any is the unchecked one that the function's @Suppress covers.
            items(
                count = lista.size,
                // Ogni articolo ha un id, quindi la chiave non e' mai null.
                key = ChiaveElemento({ (it as JSONObject).optInt("id") }, lista) as (Int) -> Any,
                contentType = TipoElemento(SenzaTipo, lista),
            ) { index ->
                val post = lista[index]
                ListItem(
                    headlineContent = { Text(post.optString("titolo")) },
                    supportingContent = {
                        Column {
                            Text(post.optString("stato"))
                            // Receives the post's famiglia id (0 when the field is absent) along
                            // with the list and filter state.
                            RigaPulsanti(
                                post, modifica, scope, context, post.optInt("famiglia"), caricando,
                                filtroFamiglia, elenco, ancora, totale, errore,
                            )
                        }
                    },
                )
                HorizontalDivider()
            }
            // The load-more row is added only while aggiornaTotale has found fewer items than the
            // total.
            if (ancora.value) {
                item {
                    CaricaAltriItem(caricandoAltri, scope, context, filtroFamiglia, elenco, ancora, totale, errore)
                }
            }
        }
    }
    // Read into a local so the null check below and the dialog see one and the same value.
    val esistente = modifica.value
    if (nuovo.value || esistente != null) {
        // Resetting both flags makes the condition above false, which removes the dialog from
        // composition.
        val chiudi = { nuovo.value = false; modifica.value = null }
        // The trailing lambda runs after a save: it closes the dialog first, then reloads page one
        // with whatever filter is active.
        ContenutoDialog(scope, esistente, errore, chiudi) {
            chiudi()
            primaPagina(filtroFamiglia.value)
        }
    }
}

/** Il dialogo di un articolo nuovo o da modificare. */
@Composable
private fun ContenutoDialog(
    scope: CoroutineScope,
    esistente: JSONObject?,
    errore: MutableState<String?>,
    onChiudi: () -> Unit,
    onSalvato: () -> Unit,
) {
    val context = LocalContext.current
    // These remember calls have no key, so the fields are seeded from esistente only when the
    // dialog enters composition. Closing removes the dialog, so the next opening seeds them again.
    val titolo = remember { mutableStateOf(esistente?.optString("titolo") ?: "") }
    val corpo = remember { mutableStateOf(esistente?.optString("corpo") ?: "") }
    val videoUrl = remember { mutableStateOf(esistente?.optString("video") ?: "") }
    // The video section starts open only when the post already has a non-blank video URL.
    val conVideo = remember { mutableStateOf(videoUrl.value.isNotBlank()) }
    // Any orientation other than exactly "verticale", a missing one included, starts as
    // horizontal.
    val verticale = remember { mutableStateOf(esistente?.optString("orientamento") == "verticale") }
    val accettato = remember { mutableStateOf(esistente?.optBoolean("accetto") ?: false) }
    // Only the state "pubblicato" starts the switch on; any other state starts it off.
    val pubblica = remember { mutableStateOf(esistente?.optString("stato") == "pubblicato") }
    // Passed to the save handler; while it is true the confirm button is disabled.
    val salvando = remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onChiudi,
        title = { Text(if (esistente == null) "Nuovo articolo" else "Modifica articolo") },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                OutlinedTextField(titolo.value, ContenutoDialogTitolo(titolo), label = { Text("Titolo") })
                OutlinedTextField(corpo.value, ContenutoDialogCorpo(corpo), label = { Text("Corpo") })
                // Each switch, radio and checkbox acts from its whole row, label included.
                Row(
                    Modifier.toggleable(conVideo.value, onValueChange = ContenutoDialogConVideo(conVideo)),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Switch(conVideo.value, null)
                    Text("Con video")
                }
                // Hiding the section does not reset videoUrl, verticale or accettato; all of them
                // still go to the save handler together with conVideo.
                if (conVideo.value) {
                    OutlinedTextField(videoUrl.value, VideoUrlSetter(videoUrl), label = { Text("URL del video") })
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The two selectable rows form a radio pair over one Boolean: Verticale is
                        // selected when it is true, Orizzontale when it is false.
                        Row(
                            Modifier.selectable(verticale.value, onClick = VerticaleOn(verticale)),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            RadioButton(verticale.value, null)
                            Text("Verticale")
                        }
                        Row(
                            Modifier.selectable(!verticale.value, onClick = VerticaleOff(verticale)),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            RadioButton(!verticale.value, null)
                            Text("Orizzontale")
                        }
                    }
                    Row(
                        Modifier.toggleable(accettato.value, onValueChange = AccettatoChanged(accettato)),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Checkbox(accettato.value, null)
                        Text("Accetto le condizioni del video")
                    }
                }
                Row(
                    Modifier.toggleable(pubblica.value, onValueChange = PubblicaChanged(pubblica)),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Switch(pubblica.value, null)
                    Text("Pubblica")
                }
                // This errore is the screen's own, so any message shows both here and on the list
                // behind the dialog.
                errore.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
        confirmButton = {
            TextButton(
                onClick = ContenutoDialogSalva(
                    scope, context, esistente, onSalvato, salvando, conVideo, verticale, pubblica,
                    titolo, corpo, videoUrl, accettato, errore,
                ),
                enabled = !salvando.value,
            ) { ContenutoDialogSalvaLabel(salvando)(this) }
        },
        dismissButton = { TextButton(onClick = onChiudi) { Text("Annulla") } },
    )
}

/** Passa l'articolo al dialogo di modifica. */
internal fun apriModifica(elemento: JSONObject, modifica: MutableState<JSONObject?>) {
    // Any non-null value makes SchermataArticoli show the dialog in edit mode, seeded from this
    // post.
    modifica.value = elemento
}

/** Carica la prima pagina degli articoli; con un id, solo quelli di quella famiglia. */
internal fun caricaPrimaPagina(
    context: Context,
    id: Int?,
    scope: CoroutineScope,
    caricando: MutableState<Boolean>,
    filtroFamiglia: MutableState<Int?>,
    elenco: MutableState<List<JSONObject>>,
    ancora: MutableState<Boolean>,
    totale: MutableState<Int>,
    errore: MutableState<String?>,
) {
    // Set before the launch, so the archive label shows at once and caricaAltri later pages with
    // the same filter.
    filtroFamiglia.value = id
    scope.launch {
        // The finally below resets this on success, on failure, and on the early return when no
        // credentials are saved.
        caricando.value = true
        try {
            val creds = Session.leggi(context) ?: return@launch
            // Offset 0; a null id sends no family filter.
            val pagina = Api.elencoPost(creds, filtroFamiglia = id?.toString(), salta = 0)
            // Replaces the list rather than appending to it, so switching filter drops the old
            // items.
            elenco.value = oggetti(pagina, "post")
            aggiornaTotale(pagina, elenco, ancora, totale)
            // The error is cleared only after a successful load.
            errore.value = null
        } catch (e: Exception) {
            errore.value = e.message
        } finally {
            caricando.value = false
        }
    }
}

/** Aggiunge la pagina seguente, con lo stesso filtro della prima. */
internal fun caricaAltri(
    scope: CoroutineScope,
    context: Context,
    caricandoAltri: MutableState<Boolean>,
    filtroFamiglia: MutableState<Int?>,
    elenco: MutableState<List<JSONObject>>,
    ancora: MutableState<Boolean>,
    totale: MutableState<Int>,
    errore: MutableState<String?>,
) {
    scope.launch {
        caricandoAltri.value = true
        try {
            val creds = Session.leggi(context) ?: return@launch
            // The offset is the number of items already shown, and the filter is the one
            // caricaPrimaPagina stored.
            val pagina = Api.elencoPost(
                creds, filtroFamiglia = filtroFamiglia.value?.toString(), salta = elenco.value.size,
            )
            elenco.value = elenco.value + oggetti(pagina, "post")
            aggiornaTotale(pagina, elenco, ancora, totale)
        } catch (e: Exception) {
            errore.value = e.message
        } finally {
            caricandoAltri.value = false
        }
    }
}

/** The objects listed under [chiave] in a reply of the site. */
internal fun oggetti(risposta: JSONObject, chiave: String): List<JSONObject> {
    // A missing key, or a value that is not an array, gives an empty list.
    val lista = risposta.optJSONArray(chiave) ?: JSONArray()
    // getJSONObject throws if an element is not an object; every caller shown catches that into
    // errore.
    return List(lista.length()) { lista.getJSONObject(it) }
}

private fun aggiornaTotale(
    pagina: JSONObject,
    elenco: MutableState<List<JSONObject>>,
    ancora: MutableState<Boolean>,
    totale: MutableState<Int>,
) {
    // A reply without totale counts as 0, which stops further paging.
    totale.value = pagina.optInt("totale")
    // For example, with totale 45 and 20 posts per page, the sizes 20 and 40 leave ancora true,
    // and 45 sets it false.
    ancora.value = elenco.value.size < totale.value
}
