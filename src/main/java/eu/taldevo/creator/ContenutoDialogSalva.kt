/*
 * Saves a post from dialog state in a coroutine on the given scope. It reads stored credentials
 * and builds the fields from the MutableStates. It then creates a new post when esistente is null,
 * or edits the post with esistente's id. salvando stays true for the whole run, a thrown
 * exception's message goes into errore, and onSalvato runs only after the API call returns without
 * throwing.
 */
package eu.taldevo.creator

import android.content.Context
import androidx.compose.runtime.MutableState
import eu.taldevo.creator.data.Api
import eu.taldevo.creator.data.Session
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class ContenutoDialogSalva(
    private val scope: CoroutineScope,
    private val context: Context,
    private val esistente: JSONObject?,
    private val onSalvato: () -> Unit,
    private val salvando: MutableState<Boolean>,
    private val conVideo: MutableState<Boolean>,
    private val verticale: MutableState<Boolean>,
    private val pubblica: MutableState<Boolean>,
    private val titolo: MutableState<String>,
    private val corpo: MutableState<String>,
    private val videoUrl: MutableState<String>,
    private val accettato: MutableState<Boolean>,
    private val errore: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            salvando.value = true
            try {
                val creds = Session.leggi(context)
                // Without stored credentials nothing is saved
                if (creds != null) {
                    // Orientation is sent only with video: conVideo false gives null, otherwise
                    // verticale picks between the two labels.
                    val orientamento = if (conVideo.value) if (verticale.value) "verticale" else "orizzontale" else null
                    val stato = if (pubblica.value) "pubblicato" else "bozza"
                    val tit = titolo.value.trim()
                    val co = corpo.value.trim()
                    // A blank URL becomes null, e.g. "  " trims to "" and is sent as null.
                    val url = videoUrl.value.trim().ifBlank { null }
                    // The acceptance flag is sent only for video posts and is otherwise null.
                    val acc = if (conVideo.value) accettato.value else null
                    if (esistente == null) {
                        Api.creaPost(creds, tit, co, url, orientamento, acc, stato)
                    } else {
                        // optInt yields 0 when esistente has no "id" or it is not numeric.
                        Api.modificaPost(creds, esistente.optInt("id"), tit, co, url, orientamento, acc, stato)
                    }
                    onSalvato()
                }
            } catch (e: Exception) {
                // The message may be null, which clears any earlier error text.
                errore.value = e.message
            } finally {
                // Reset in finally, so it clears after success, failure or missing credentials.
                salvando.value = false
            }
        }
    }
}
