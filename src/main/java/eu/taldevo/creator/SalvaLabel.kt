/*
 * Row label text chosen only by whether primaDiAggiungere exists: Salva if present, Aggiungi if
 * null; the function is never invoked here.
 */
package eu.taldevo.creator

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import eu.taldevo.creator.data.Session

internal class SalvaLabel(private val primaDiAggiungere: (suspend (Session.Credenziali) -> Unit)?) :
    @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text(if (primaDiAggiungere != null) "Salva" else "Aggiungi")
    }
}
