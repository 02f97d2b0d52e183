/*
 * Draws the bottom navigation bar from the shared menu entries. Only entries whose route has a
 * handler in a fixed four-route map get a button, and the entry matching the current back-stack
 * route is marked as selected.
 */
package eu.taldevo.creator

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

/** Barra in basso: Vetrina, Urla, Amici e Chiavi. */
@Composable
internal fun BarraInferiore(nav: NavHostController) {
    val voce by nav.currentBackStackEntryAsState()
    val attuale = voce?.destination?.route
    // Keyed on nav, so the handlers are rebuilt only when a different controller arrives.
    val clic = remember(nav) {
        mapOf(
            "vetrina" to BarraInferioreVetrina(nav),
            "urla" to BarraInferioreUrla(nav),
            "amici" to BarraInferioreAmici(nav),
            "chiavi" to BarraInferioreChiavi(nav),
        )
    }
    NavigationBar {
        // Filtering by the map's keys keeps the order of vociMenu and guarantees that getValue
        // below always finds a handler.
        vociMenu.filter { it.rotta in clic }.forEach { menu ->
            NavigationBarItem(
                selected = attuale == menu.rotta,
                onClick = clic.getValue(menu.rotta),
                icon = { Icon(menu.icona, null) },
                label = { Text(menu.etichetta) },
            )
        }
    }
}
