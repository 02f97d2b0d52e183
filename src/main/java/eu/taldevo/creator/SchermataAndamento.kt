/*
 * Loads the yearly figures once from Api.andamento and shows each key of the returned JSON object
 * as one "key: value" line under a fixed heading.
 */
package eu.taldevo.creator

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import eu.taldevo.creator.data.Api
import eu.taldevo.creator.data.Session

/** L'andamento dell'ultimo anno, come il sito lo calcola dagli articoli dell'utente. */
@Composable
internal fun SchermataAndamento() {
    val context = LocalContext.current
    val cifre = remember { mutableStateOf<List<String>>(emptyList()) }
    val errore = remember { mutableStateOf<String?>(null) }
    // Keyed on Unit, so it runs only when the screen enters composition.
    LaunchedEffect(Unit) {
        try {
            // With no saved credentials the list stays empty and no error is shown.
            val creds = Session.leggi(context) ?: return@LaunchedEffect
            val andamento = Api.andamento(creds)
            // For example, a reply {"post": 12} becomes the line "post: 12", and a nested object
            // is printed as its JSON text.
            cifre.value = andamento.keys().asSequence().map { "$it: ${andamento.get(it)}" }.toList()
        } catch (e: Exception) {
            errore.value = e.message
        }
    }
    Column(Modifier.padding(16.dp)) {
        Text("Ultimi 365 giorni", style = MaterialTheme.typography.titleLarge)
        cifre.value.forEach { Text(it) }
        errore.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}
