/*
 * Navigates to the "amici" route; launchSingleTop avoids a duplicate copy on top.
 */
package eu.taldevo.creator

import androidx.navigation.NavHostController

internal class BarraInferioreAmici(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        nav.navigate("amici") { launchSingleTop = true }
    }
}
