package eu.taldevo.creator

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.json.JSONObject

/**
 * Shows the contact's nome field as plain text. The text is empty when the field is missing.
 */
internal class SchermataAmiciNome(
    private val c: JSONObject
) {
    @Composable
    operator fun invoke() {
        Text(c.optString("nome"))
    }
}
