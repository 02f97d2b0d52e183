/*
 * No-argument callback that sets the verticale state to true.
 */
package eu.taldevo.creator

import androidx.compose.runtime.MutableState

internal class VerticaleOn(private val verticale: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        verticale.value = true
    }
}
