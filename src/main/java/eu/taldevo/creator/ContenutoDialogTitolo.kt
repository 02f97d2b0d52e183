/*
 * Writes each received title string into the held titolo state, unchanged.
 */
package eu.taldevo.creator

import androidx.compose.runtime.MutableState

internal class ContenutoDialogTitolo(
    private val titolo: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) { titolo.value = value }
}
