/*
 * Passes the navigation controller straight to BarraInferiore and adds no behaviour of its own.
 */
package eu.taldevo.creator

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
internal fun BarraInferioreContent(nav: NavHostController) {
    BarraInferiore(nav)
}
