package eu.taldevo.creator

import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import eu.taldevo.accesso.Forziere
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.GoogleFinto
import stubs.SitoFinto

/** The app's screens, from MainActivity, with the stub servers answering. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SchermateTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    private val utente get() = SitoFinto.utentiWp.first { it.email == "ada@example.org" }

    @Before fun prepara() = preparaProva()

    /** Starts the app and opens [voce] from the drawer. */
    private fun apri(voce: String?) {
        ActivityScenario.launch<MainActivity>(Intent(ctx, MainActivity::class.java))
        if (voce == null) return
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.onNode(hasText(voce) and hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.PaneTitle))).performClick()
    }

    private fun aspetta(testo: String, sottostringa: Boolean = false) =
        rule.waitUntilAtLeastOneExists(hasText(testo, substring = sottostringa), 5000)

    /** Clicks the first node with [testo], scrolled into view where a scrolling column holds it. */
    private fun clic(testo: String) {
        val nodo = rule.onAllNodesWithText(testo).onFirst()
        runCatching { nodo.performScrollTo() }
        nodo.performClick()
    }

    private fun scrivi(testo: String, campo: SemanticsMatcher = hasSetTextAction()) =
        rule.onNode(campo).performTextReplacement(testo)

    @Test fun homeAccedeConGoogleOMostraLErrore() {
        apri(null)
        aspetta("Non connesso")
        clic("Accedi con Google")
        aspetta("Login Google fallito", sottostringa = true)
        GoogleFinto.account = GoogleFinto.Account("ada@example.org", "Ada")
        clic("Accedi con Google")
        aspetta("Connesso come Ada")
        assertEquals(utente.token, Forziere(ctx).wpToken)
    }

    @Test fun vetrinaAggiungeModificaEliminaRighe() {
        connetti(ctx)
        apri("Vetrina")
        aspetta("https://agenzia.example/webagency/creator/ada")
        aspetta("Creator di Ada")
        clic("Aggiungi blocco")
        clic("Aggiungi")
        aspetta("La riga e' vuota.")
        scrivi("testo: Ciao")
        clic("Aggiungi")
        aspetta("Ciao")
        clic("Aggiungi blocco")
        aspetta("Link")
        clic("Link")
        clic("Aggiungi")
        aspetta("https://agenzia.example/ada")
        assertEquals(listOf("testo: Ciao", "link: https://agenzia.example/ada"), utente.righe)
        clic("Modifica")
        aspetta("Salva")
        scrivi("testo: Ciao a tutti")
        clic("Salva")
        aspetta("Ciao a tutti")
        assertEquals(listOf("link: https://agenzia.example/ada", "testo: Ciao a tutti"), utente.righe)
        clic("Elimina")
        rule.waitUntil(5000) { utente.righe == listOf("testo: Ciao a tutti") }
        rule.waitUntilDoesNotExist(hasText("LINK"), 5000)
    }

    @Test fun chiaviMostraRinnovaRuotaEdEsce() {
        connetti(ctx)
        apri("Chiavi")
        aspetta("Stato della chiave: attiva")
        rule.onNodeWithText("ada@example.org").assertExists()
        clic("Nuovo codice")
        aspetta("Codice nuovo salvato.")
        val forziere = Forziere(ctx)
        assertEquals(utente.codice, forziere.wpCodice)
        assertTrue(forziere.wpCodiceScadeA > System.currentTimeMillis() + 23 * 60 * 60 * 1000L)
        aspetta("Codice: ${utente.codice}")
        utente.codiceScade = 0
        clic("Nuovo codice")
        aspetta("Il codice e' scaduto: chiedi la rotazione.")
        clic("Rotazione")
        aspetta("Rotazione fatta.")
        assertEquals(listOf(utente.codice, utente.chiave), listOf(forziere.wpCodice, forziere.wpChiaveRinnovo))
        clic("Esci")
        aspetta("Non connesso")
        assertNull(Forziere(ctx).wpToken)
    }
}
