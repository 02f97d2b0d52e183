/*
 * Draws a follow or unfollow button for one contact, labelled by seguo. A tap launches a coroutine
 * that reads the saved credentials and calls Api.smetti or Api.segui. It then reloads seguitiIds
 * through schermataAmiciRicaricaSeguiti. Any exception message goes into errore.
 */
package eu.taldevo.creator

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import eu.taldevo.creator.data.Api
import eu.taldevo.creator.data.Session
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class SchermataAmiciSeguiButton(
    private val scope: CoroutineScope,
    private val context: Context,
    private val c: JSONObject,
    private val seguo: Boolean,
    private val id: Int,
    private val seguitiIds: MutableState<Set<Int>>,
    private val errore: MutableState<String?>
) {
    @Composable
    operator fun invoke() {
        TextButton(
            onClick = {
                scope.launch {
                    try {
                        // With no saved credentials the coroutine ends silently and sets no error.
                        val creds: Session.Credenziali = Session.leggi(context) ?: return@launch
                        // Users without a nicename are addressed by their numeric id
                        val nicename: String = if (c.isNull("nicename")) "" else c.optString("nicename")
                        // For example, with a blank nicename and id 42 the target is "42".
                        val target: String = if (nicename.isBlank()) id.toString() else nicename
                        if (seguo) {
                            Api.smetti(creds, target)
                        } else {
                            Api.segui(creds, target)
                        }
                        // The reload runs only after a successful call. If the call throws,
                        // seguitiIds keeps its old value.
                        schermataAmiciRicaricaSeguiti(scope, context, seguitiIds, errore)
                    } catch (e: Exception) {
                        // The message can be null, and then errore becomes null.
                        errore.value = e.message
                    }
                }
            }
        ) {
            Text(text = if (seguo) "Smetti" else "Segui")
        }
    }
}
