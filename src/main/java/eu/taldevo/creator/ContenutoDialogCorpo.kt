/*
 * Writes each received string into the held corpo state, unchanged.
 */
package eu.taldevo.creator

import androidx.compose.runtime.MutableState

internal class ContenutoDialogCorpo(
    private val corpo: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) { corpo.value = value }
}
