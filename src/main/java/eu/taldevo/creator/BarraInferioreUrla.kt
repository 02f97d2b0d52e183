/*
 * Navigates to the "urla" route; launchSingleTop avoids a duplicate copy on top.
 */
package eu.taldevo.creator

import androidx.navigation.NavHostController

internal class BarraInferioreUrla(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        nav.navigate("urla") { launchSingleTop = true }
    }
}
