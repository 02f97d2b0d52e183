package eu.taldevo.creator

import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import eu.taldevo.accesso.Forziere
import eu.taldevo.creator.data.Api
import kotlinx.coroutines.runBlocking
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
    @get:Rule val rule = regolaCompose()
    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Looked up on each use because preparaProva empties SitoFinto's users and connetti makes a
     * new one, so a stored reference would point at an earlier test's user. It throws until ada
     * has signed in.
     */
    private val utente get() = SitoFinto.utentiWp.first { it.email == "ada@example.org" }

    @Before fun prepara() = preparaProva()

    /** Starts the app and opens [voce] from the drawer. */
    private fun apri(voce: String?) {
        ActivityScenario.launch<MainActivity>(Intent(ctx, MainActivity::class.java))
        if (voce == null) return
        rule.onNodeWithContentDescription("Menu").performClick()
        // Only a node under a node with a pane title matches, so a text with the same words
        // elsewhere on screen is not the one clicked.
        rule.onNode(hasText(voce) and hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.PaneTitle))).performClick()
    }

    /**
     * Fails after 5000 ms. With sottostringa the text need only be contained in a node's text, as
     * for an error whose full wording is not fixed here.
     */
    private fun aspetta(testo: String, sottostringa: Boolean = false) =
        rule.waitUntilAtLeastOneExists(hasText(testo, substring = sottostringa), 5000)

    /** Clicks the first node with [testo], scrolled into view where a scrolling column holds it. */
    private fun clic(testo: String) {
        val nodo = rule.onAllNodesWithText(testo).onFirst()
        // A node outside any scrolling container makes performScrollTo throw; that failure is
        // ignored and the click still goes ahead.
        runCatching { nodo.performScrollTo() }
        nodo.performClick()
    }

    /**
     * The default matcher needs exactly one text field on screen, or onNode fails; screens with
     * several fields pass a label match such as the Titolo field's.
     */
    private fun scrivi(testo: String, campo: SemanticsMatcher = hasSetTextAction()) =
        rule.onNode(campo).performTextReplacement(testo)

    @Test fun homeAccedeConGoogleOMostraLErrore() {
        apri(null)
        aspetta("Non connesso")
        // With no Google account set, GoogleFinto answers with a no-credential error, so the first
        // attempt must show the failure.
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
        // The expected text is the same one the stub's aggiungi gives for a row that is empty
        // after trimming.
        clic("Aggiungi")
        aspetta("La riga e' vuota.")
        scrivi("testo: Ciao")
        clic("Aggiungi")
        aspetta("Ciao")
        clic("Aggiungi blocco")
        aspetta("Link")
        // Link is one of the examples from the stub's guida, built from the nicename, hence the
        // address ending in ada.
        clic("Link")
        clic("Aggiungi")
        aspetta("https://agenzia.example/ada")
        assertEquals(listOf("testo: Ciao", "link: https://agenzia.example/ada"), utente.righe)
        // The first Modifica edits the testo row. After saving, that row sits after the link, so
        // the edited row ends up last.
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
        // A new code lasts a day on the stub site; checking for more than 23 hours leaves room for
        // the time the test itself takes.
        assertTrue(forziere.wpCodiceScadeA > System.currentTimeMillis() + 23 * 60 * 60 * 1000L)
        aspetta("Codice: ${utente.codice}")
        // Zero puts the code's expiry in the past, so the stub refuses to hand out a new code and
        // asks for rotation instead.
        utente.codiceScade = 0
        clic("Nuovo codice")
        aspetta("Il codice e' scaduto: chiedi la rotazione.")
        clic("Rotazione")
        aspetta("Rotazione fatta.")
        // Rotation replaces both the code and the renewal key on the stub site, and the app must
        // have stored both.
        assertEquals(listOf(utente.codice, utente.chiave), listOf(forziere.wpCodice, forziere.wpChiaveRinnovo))
        clic("Esci")
        aspetta("Non connesso")
        assertNull(Forziere(ctx).wpToken)
    }

    private fun scorriA(testo: String) = rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(testo))

    @Test fun articoliAPagineEInArchivio() {
        // Eleven text posts and one with a video make twelve. The stub pages by ten, newest id
        // first, so Clip leads the first page, and Testo 1 and Testo 0 only come with the second
        // page.
        val creds = connetti(ctx)
        runBlocking {
            repeat(11) { Api.creaPost(creds, "Testo $it", "corpo") }
            Api.creaPost(creds, "Clip", "corpo", "https://video.example/1", "verticale", true, "pubblicato")
        }
        apri("Articoli")
        aspetta("Clip")
        scorriA("Carica altri (10 di 12)")
        clic("Carica altri (10 di 12)")
        // performScrollToNode throws while no matching node exists, so the wait retries until the
        // second page has arrived.
        rule.waitUntil(5000) { runCatching { scorriA("Testo 0") }.isSuccess }
        rule.onNode(hasText("Carica altri", substring = true)).assertDoesNotExist()
        scorriA("Clip")
        // The stub puts posts with a video in famiglia 2 and the rest in 1, so the archive should
        // list Clip and none of the Testo posts.
        clic("Vai in archivio")
        aspetta("Archivio 2")
        rule.waitUntilDoesNotExist(hasText("Testo 10"), 5000)
        rule.onNodeWithText("Clip").assertExists()
    }

    @Test fun articoliNuoviConESenzaVideoEModificati() {
        connetti(ctx)
        apri("Articoli")
        clic("Nuovo articolo")
        clic("Salva")
        aspetta("Il titolo e' obbligatorio.")
        scrivi("Primo", hasSetTextAction() and hasText("Titolo"))
        scrivi("uno due", hasSetTextAction() and hasText("Corpo"))
        clic("Pubblica")
        clic("Salva")
        aspetta("pubblicato")
        SitoFinto.articoli.single().run { assertEquals(listOf("Primo", "uno due", null, null, false), listOf(titolo, corpo, video, orientamento, accetto)) }
        clic("Nuovo articolo")
        scrivi("Clip", hasSetTextAction() and hasText("Titolo"))
        clic("Con video")
        scrivi("https://video.example/2", hasSetTextAction() and hasText("URL del video"))
        clic("Verticale")
        clic("Salva")
        aspetta("Per un video esterno serve l'accettazione delle condizioni.")
        clic("Accetto le condizioni del video")
        clic("Salva")
        rule.waitUntilDoesNotExist(hasText("Accetto le condizioni del video"), 5000)
        // clip is the stub's own Articolo, which the later modifica changes in place, so the final
        // assertion reads the edited fields from this same object; its stato stays bozza because
        // Pubblica was never clicked for it.
        val clip = SitoFinto.articoli.first { it.titolo == "Clip" }
        assertEquals(listOf("https://video.example/2", "verticale", true, "bozza"), listOf(clip.video, clip.orientamento, clip.accetto, clip.stato))
        clic("Modifica")
        aspetta("Modifica articolo")
        scrivi("Clip orizzontale", hasSetTextAction() and hasText("Titolo"))
        clic("Orizzontale")
        clic("Salva")
        rule.waitUntilDoesNotExist(hasText("Modifica articolo"), 5000)
        assertEquals(listOf("Clip orizzontale", "orizzontale", "bozza"), listOf(clip.titolo, clip.orientamento, clip.stato))
    }

    @Test fun urlaGuidaInviaElencaElimina() {
        // Bea's shout is sent through Api with her own credentials before Ada connects, so Ada's
        // screen must find it among the latest shouts of all creators.
        runBlocking { Api.urla(connetti(ctx, "bea@example.org", "Bea"), "Ciao da Bea") }
        connetti(ctx)
        apri("Urla")
        aspetta("Un'urla arriva a tutti i creator.")
        rule.waitUntil(5000) { runCatching { scorriA("Ciao da Bea") }.isSuccess }
        // Excluding selectable nodes leaves the clickable Urla that sends, not a selectable node
        // carrying the same word.
        val invia = rule.onNode(hasText("Urla") and hasClickAction() and !isSelectable())
        invia.performClick()
        aspetta("L'urla e' vuota.")
        scrivi("Ciao a tutti")
        invia.performClick()
        rule.waitUntil(5000) { runCatching { scorriA("Ciao a tutti") }.isSuccess }
        clic("Elimina")
        rule.waitUntilDoesNotExist(hasText("Ciao a tutti"), 5000)
        assertEquals(listOf("Ciao da Bea"), SitoFinto.urla.map { it.getString("testo") })
    }

    @Test fun amiciCercaSegueESmette() {
        val carlo = connetti(ctx, "carlo@example.org", "Carlo")
        connetti(ctx, "bea@example.org", "Bea")
        connetti(ctx)
        // Carlo follows Ada before the screen opens, so her friends screen shows him at once; the
        // stub finds Ada by her nicename.
        runBlocking { Api.segui(carlo, "ada") }
        apri("Amici")
        aspetta("Creator di Carlo")
        scrivi("bea")
        clic("Cerca")
        aspetta("Creator di Bea")
        clic("Segui")
        aspetta("Smetti")
        val bea = SitoFinto.utentiWp.first { it.nome == "Bea" }
        assertTrue((utente.id to bea.id) in SitoFinto.segue)
        // Following Bea must add a second node with her bio, besides the search result.
        rule.waitUntil(5000) { rule.onAllNodesWithText("Creator di Bea").fetchSemanticsNodes().size == 2 }
        clic("Smetti")
        rule.waitUntilDoesNotExist(hasText("Smetti"), 5000)
        assertTrue(SitoFinto.segue.none { it.first == utente.id })
    }

    @Test fun andamentoContaGliArticoliDellUltimoAnno() {
        val creds = connetti(ctx)
        runBlocking {
            Api.creaPost(creds, "Uno", "una parola", stato = "pubblicato")
            Api.creaPost(creds, "Due", "due parole qui")
            Api.creaPost(creds, "Tre", "x", "https://video.example/3", "orizzontale", true, "pubblicato")
        }
        // An article 400 days old, added straight into the stub's list, must stay out of the
        // one-year counts.
        SitoFinto.articoli += SitoFinto.Articolo(999, utente.id, System.currentTimeMillis() - 400 * SitoFinto.GIORNO)
        apri("Andamento")
        // Three recent posts: two published, one draft (no stato means bozza) and one with a
        // video. Their bodies hold 2 + 3 + 1 words, giving 6.
        aspetta("articoli: 3")
        listOf("pubblicati: 2", "bozze: 1", "con video: 1", "parole: 6").forEach { rule.onNodeWithText(it).assertExists() }
    }
}
