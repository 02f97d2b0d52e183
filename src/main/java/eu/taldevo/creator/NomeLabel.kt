/*
 * Composable content for a RowScope slot that shows the name given at construction as plain Text.
 */
package eu.taldevo.creator

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class NomeLabel(private val nome: String) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text(nome)
    }
}
