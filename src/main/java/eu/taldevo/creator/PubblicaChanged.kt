/*
 * Callback that writes each received Boolean into the pubblica state, recomposing its readers.
 */
package eu.taldevo.creator

import androidx.compose.runtime.MutableState

internal class PubblicaChanged(private val pubblica: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        pubblica.value = value
    }
}
