/*
 * Shows two action buttons for a single list entry. The first hands elemento and the modifica
 * state to apriModifica. The second starts caricaPrimaPagina for the given id, passing along the
 * caller's scope, context and every shared state holder unchanged.
 */
package eu.taldevo.creator

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

@Composable
internal fun RigaPulsanti(
    elemento: JSONObject,
    modifica: MutableState<JSONObject?>,
    scope: CoroutineScope,
    context: Context,
    id: Int,
    caricando: MutableState<Boolean>,
    filtroFamiglia: MutableState<Int?>,
    elenco: MutableState<List<JSONObject>>,
    ancora: MutableState<Boolean>,
    totale: MutableState<Int>,
    errore: MutableState<String?>,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The entry object itself is handed over, so whatever apriModifica does with it sees this
        // row's JSONObject.
        TextButton(onClick = { apriModifica(elemento, modifica) }) { Text("Modifica") }
        TextButton(
            onClick = {
                scope.launch {
                    caricaPrimaPagina(
                        context = context,
                        id = id,
                        scope = scope,
                        caricando = caricando,
                        filtroFamiglia = filtroFamiglia,
                        elenco = elenco,
                        ancora = ancora,
                        totale = totale,
                        errore = errore,
                    )
                }
            },
        ) { Text("Vai in archivio") }
    }
}
