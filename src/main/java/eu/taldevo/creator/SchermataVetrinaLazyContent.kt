/*
 * Fills a lazy list with one row per string in the shared row state. Each row shows the text after
 * its first colon as the title, and the text before it, uppercased, as the subtitle. The Edit
 * button only records an index. The Delete button calls the remote API, then ricarica with the
 * same shared states, and any failure goes into errore.
 */
package eu.taldevo.creator

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextOverflow
import eu.taldevo.creator.data.Api
import eu.taldevo.creator.data.Session
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Contenuto della LazyColumn della vetrina: una riga per elemento, con i pulsanti
 * per modificarla o eliminarla.
 */
internal class SchermataVetrinaLazyContent(
    private val righe: MutableState<List<String>>,
    private val modificaIndice: MutableState<Int?>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val caricando: MutableState<Boolean>,
    private val indirizzo: MutableState<String>,
    private val profilo: MutableState<JSONObject?>,
    private val errore: MutableState<String?>,
) : Function1<LazyListScope, Unit> {
    /**
     * Reads the rows once per call, so the text shown and the indexes sent to the API all come
     * from the same list.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        val righeSnap = righe.value
        // For example, "citta: Roma" gives the title "Roma" and the subtitle "CITTA". A string
        // without a colon appears whole in both places, because both substring calls then return
        // the entire string.
        val blocco: @Composable LazyItemScope.(Int) -> Unit = { index ->
            val riga = righeSnap[index]
            ListItem(
                headlineContent = {
                    Text(
                        riga.substringAfter(":").trim(),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.titleMedium,
                    )
                },
                supportingContent = {
                    Text(
                        riga.substringBefore(":").trim().uppercase(),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
                trailingContent = {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Only stores the row index, so whatever reads modificaIndice must open
                        // the editor.
                        TextButton(
                            onClick = { modificaIndice.value = index },
                            content = { Text("Modifica") },
                        )
                        TextButton(
                            onClick = {
                                scope.launch {
                                    try {
                                        // Without saved credentials the coroutine stops silently:
                                        // nothing is deleted, reloaded or reported.
                                        val credenziali = Session.leggi(context) ?: return@launch
                                        // The index is the row's position in the snapshot, so it
                                        // matches the server's row only while both lists keep the
                                        // same order.
                                        Api.togliRiga(credenziali, index)
                                        // Runs only if the deletion did not throw, so the list is
                                        // refreshed only after a successful call.
                                        ricarica(
                                            scope,
                                            context,
                                            caricando,
                                            righe,
                                            indirizzo,
                                            profilo,
                                            errore,
                                        )
                                    } catch (e: Exception) {
                                        // If the exception has no message, errore is set to null.
                                        errore.value = e.message
                                    }
                                }
                            },
                            content = { Text("Elimina") },
                        )
                    }
                },
            )
            HorizontalDivider()
        }
        // With no key, rows are identified by position, so after a deletion every later row shifts
        // up one index.
        lazyColumn.items(
            count = righeSnap.size,
            key = null,
            contentType = { righeSnap[it]; null },
            itemContent = blocco,
        )
    }
}
