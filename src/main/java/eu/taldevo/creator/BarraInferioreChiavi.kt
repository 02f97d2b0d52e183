/*
 * Navigates to the "chiavi" route; launchSingleTop avoids a duplicate copy on top.
 */
package eu.taldevo.creator

import androidx.navigation.NavHostController

internal class BarraInferioreChiavi(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        nav.navigate("chiavi") { launchSingleTop = true }
    }
}
