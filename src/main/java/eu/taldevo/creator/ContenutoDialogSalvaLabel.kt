/*
 * A composable label that reads salvando, so it recomposes to "Salvo..." while a save runs and to
 * "Salva" otherwise.
 */
package eu.taldevo.creator

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ContenutoDialogSalvaLabel(
    private val salvando: MutableState<Boolean>,
) {
    // Label shown inside the save TextButton
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(if (salvando.value) "Salvo..." else "Salva")
    }
}
