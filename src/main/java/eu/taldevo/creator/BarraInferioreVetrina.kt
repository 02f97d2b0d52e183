/*
 * Navigates to the "vetrina" route; launchSingleTop avoids a duplicate copy on top.
 */
package eu.taldevo.creator

import androidx.navigation.NavHostController

internal class BarraInferioreVetrina(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        nav.navigate("vetrina") { launchSingleTop = true }
    }
}
