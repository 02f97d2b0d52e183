/*
 * Launches a coroutine that saves the trimmed riga text for the stored session, setting salvando
 * while it runs and putting any error message into errore.
 */
package eu.taldevo.creator

import android.content.Context
import androidx.compose.runtime.MutableState
import eu.taldevo.creator.data.Api
import eu.taldevo.creator.data.Session
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SalvaClick(private val scope: CoroutineScope, private val context: Context, private val primaDiAggiungere: (suspend (Session.Credenziali) -> Unit)?, private val onSalvato: () -> Unit, private val salvando: MutableState<Boolean>, private val riga: MutableState<String>, private val errore: MutableState<String?>) : () -> Unit {
    override fun invoke() {
        scope.launch {
            salvando.value = true
            try {
                // With no stored credentials nothing is sent and onSalvato is not called.
                Session.leggi(context)?.let { creds ->
                    primaDiAggiungere?.invoke(creds)
                    Api.aggiungiRiga(creds, riga.value.trim())
                    onSalvato()
                }
            } catch (e: Exception) {
                errore.value = e.message
            } finally {
                // Reset in finally so failures also clear the saving flag.
                salvando.value = false
            }
        }
    }
}
