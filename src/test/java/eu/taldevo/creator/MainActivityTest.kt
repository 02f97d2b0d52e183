/*
 * Runs MainActivity under Robolectric with a Compose rule. It checks that a connetti deep link
 * stores its WordPress keys in Forziere and shows "Connesso come …", and that a link without
 * wp_token stores nothing. A later link delivered through onNewIntent does connect. It also checks
 * that the drawer menu and the bottom bar open the Articoli and Urla screens.
 */
package eu.taldevo.creator

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import eu.taldevo.accesso.Forziere
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val rule = regolaCompose()
    private val ctx = ApplicationProvider.getApplicationContext<Context>()

    @Before fun prepara() = preparaProva()

    private fun apri(link: String?) {
        val intent = Intent(ctx, MainActivity::class.java)
        // Only a non-null link makes the intent a VIEW with a connetti URI. Without one the
        // activity opens normally.
        if (link != null) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse("eu.taldevo.creator://connetti?$link"))
        ActivityScenario.launch<MainActivity>(intent)
        // Waiting for idle lets the first composition finish before the test looks for nodes.
        rule.waitForIdle()
    }

    @Test fun linkConChiaviSalvaEConnette() {
        apri("wp_token=T1&wp_user_code=C1&wp_user_id=7&wp_renewal_key=R1&email=ada@example.org&nome=Ada")
        // Waits up to 5000 ms because the keys are saved and the status text updated after launch.
        rule.waitUntilAtLeastOneExists(hasText("Connesso come Ada"), 5000)
        val forziere = Forziere(ctx)
        assertEquals(listOf("T1", "C1", "R1", "ada@example.org"), listOf(forziere.wpToken, forziere.wpCodice, forziere.wpChiaveRinnovo, forziere.email))
        assertEquals(7, forziere.wpUserId)
    }

    @Test fun linkSenzaTokenNonSalvaNienteMaOnNewIntentSi() {
        val link = { query: String -> Intent(Intent.ACTION_VIEW, Uri.parse("eu.taldevo.creator://connetti?$query"), ctx, MainActivity::class.java) }
        // buildActivity keeps the controller, so a second intent can be delivered to the same
        // activity below.
        val attivita = Robolectric.buildActivity(MainActivity::class.java, link("wp_user_code=C1&nome=Ada")).setup()
        rule.waitUntilAtLeastOneExists(hasText("Non connesso"), 5000)
        // The first link carried no wp_token, so nothing was saved.
        assertNull(Forziere(ctx).wpToken)
        attivita.newIntent(link("wp_token=T2&wp_user_code=C2&nome=Bea"))
        rule.waitUntilAtLeastOneExists(hasText("Connesso come Bea"), 5000)
        assertEquals("T2", Forziere(ctx).wpToken)
    }

    @Test fun menuEBarraInferioreApronoLeSchermate() {
        apri(null)
        // A screen title is told apart from the menu entry of the same name because the title has
        // no click action.
        val titolo = { t: String -> rule.onNode(hasText(t) and !hasClickAction()) }
        titolo("Home").assertExists()
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.onNode(hasText("Articoli") and hasClickAction()).performClick()
        rule.onNodeWithText("Nuovo articolo").assertExists()
        titolo("Articoli").assertExists()
        // The bottom bar's item, not the closed drawer's.
        rule.onNode(hasText("Urla") and hasClickAction() and !hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.PaneTitle)))
            .performClick()
        // "La tua urla" is the label of SchermataUrla's text field, which shows that the Urla
        // screen opened.
        rule.onNodeWithText("La tua urla").assertExists()
        titolo("Urla").assertExists()
    }
}
