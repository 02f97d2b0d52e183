/*
 * No-argument callback that sets the verticale state to false.
 */
package eu.taldevo.creator

import androidx.compose.runtime.MutableState

internal class VerticaleOff(private val verticale: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        verticale.value = false
    }
}
