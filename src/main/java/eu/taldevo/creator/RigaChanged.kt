/*
 * Stores each new text into riga unchanged; SalvaClick trims it only when saving.
 */
package eu.taldevo.creator

import androidx.compose.runtime.MutableState

internal class RigaChanged(private val riga: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        riga.value = value
    }
}
