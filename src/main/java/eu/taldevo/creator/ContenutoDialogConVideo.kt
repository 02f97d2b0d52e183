/*
 * Writes each Boolean it receives into the held conVideo state.
 */
package eu.taldevo.creator

import androidx.compose.runtime.MutableState

internal class ContenutoDialogConVideo(
    private val conVideo: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) { conVideo.value = value }
}
