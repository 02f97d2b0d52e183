/*
 * Renders the footer item of a lazy list that asks for more entries on demand. It hands the same
 * MutableState holders it reads on to caricaAltri unchanged. It reads caricandoAltri, elenco and
 * totale during composition, so any change to them redraws this item.
 */
package eu.taldevo.creator

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

@Composable
internal fun LazyItemScope.CaricaAltriItem(
    caricandoAltri: MutableState<Boolean>,
    scope: CoroutineScope,
    context: Context,
    filtroFamiglia: MutableState<Int?>,
    elenco: MutableState<List<JSONObject>>,
    ancora: MutableState<Boolean>,
    totale: MutableState<Int>,
    errore: MutableState<String?>,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The button exists only while caricandoAltri is false, so a spinner shows in its place
        // for as long as that flag stays true.
        if (caricandoAltri.value) { CircularProgressIndicator() }
        else {
            TextButton(onClick = { caricaAltri(scope, context, caricandoAltri, filtroFamiglia, elenco, ancora, totale, errore) }) {
                // For example, 20 entries loaded of 57 in total shows "Carica altri (20 di 57)".
                Text("Carica altri (${elenco.value.size} di ${totale.value})")
            }
        }
    }
}
