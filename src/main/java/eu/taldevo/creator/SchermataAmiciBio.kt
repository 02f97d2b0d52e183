/*
 * Shows the contact's bio in at most two lines, ending with an ellipsis. Nothing is shown when the
 * bio is missing, JSON null or blank.
 */
package eu.taldevo.creator

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import org.json.JSONObject

internal class SchermataAmiciBio(
    private val c: JSONObject
) {
    @Composable
    operator fun invoke() {
        // The isNull check matters because optString turns a JSON null into the text "null".
        val bio: String = if (c.isNull("bio")) "" else c.optString("bio")
        if (!bio.isBlank()) {
            Text(
                text = bio,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}
