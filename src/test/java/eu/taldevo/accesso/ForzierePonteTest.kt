/*
 * Tests the credential bridge between sister apps. This app's own provider exposes Forziere as at
 * most one row. ForzierePonte.allineaDalleSorelle reads a sister's row and adopts it only when the
 * sister is signed by the same signer as this app and its keys are newer. Keys from the old
 * DataStore are moved into Forziere exactly once, even with concurrent readers. Sorella is the
 * sister's provider, and its answer is set through a companion field. Robolectric's package
 * manager shadow sets the signatures the check compares.
 */
package eu.taldevo.accesso

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.database.MatrixCursor
import android.net.Uri
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import eu.taldevo.creator.data.Session
import eu.taldevo.creator.data.dataStore
import eu.taldevo.creator.preparaProva
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ForzierePonteTest {
    private val ctx = ApplicationProvider.getApplicationContext<Context>()

    /** A sister app's bridge, answering with [riga]. */
    class Sorella : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(ForzierePonte.COLONNE).apply { addRow(ForzierePonte.COLONNE.map { riga[it] }.toTypedArray()) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0

        // The field lives in the companion because Robolectric creates the provider instance, so
        // the test can only reach the answer through shared state.
        companion object { var riga = mapOf<String, String>() }
    }

    @Before fun prepara() = preparaProva()

    /**
     * Queries this app's own bridge and turns each row into an (email, wp_token) pair.
     */
    private fun righe() = ctx.contentResolver.query(Uri.parse("content://eu.taldevo.creator.credenziali/forziere"), null, null, null, null)!!
        .use { c -> List(c.count) { c.moveToPosition(it); c.getString(c.getColumnIndex("email")) to c.getString(c.getColumnIndex("wp_token")) } }

    @Test fun ilPonteDaUnaRigaSoloConUnAccount() {
        assertEquals(emptyList<Pair<String, String>>(), righe())
        Forziere(ctx).apply { email = "ada@example.org"; wpToken = "T" }
        assertEquals(listOf("ada@example.org" to "T"), righe())
        Forziere(ctx).svuota()
        assertEquals(emptyList<Pair<String, String>>(), righe())
    }

    @Test fun preparaAdottaSoloLeChiaviPiuRecentiDiUnaSorella() = runBlocking {
        val sorella = { firma: String -> PackageInfo().apply { packageName = "eu.taldevo.somnio"; signatures = arrayOf(Signature(firma)) } }
        // This app is given a signature that the sister only matches after its second install
        // below.
        shadowOf(ctx.packageManager).getInternalMutablePackageInfo(ctx.packageName).signatures = arrayOf(Signature("c0de"))
        shadowOf(ctx.packageManager).installPackage(sorella("bad0"))
        Robolectric.setupContentProvider(Sorella::class.java, "eu.taldevo.somnio.credenziali")
        Forziere(ctx).apply { email = "ada@example.org"; wpToken = "mio" }
        // ora is the timestamp Forziere recorded when the keys above were written. The sister's
        // rows are set 1000 higher or lower than it.
        val ora = Forziere(ctx).aggiornatoIl
        // A sister's name with another signer: its newer keys are not taken.
        Sorella.riga = mapOf("email" to "eva@example.org", "wp_token" to "suo", "aggiornato_il" to "${ora + 1000}")
        assertEquals(false, ForzierePonte.allineaDalleSorelle(ctx))
        shadowOf(ctx.packageManager).installPackage(sorella("c0de"))
        Sorella.riga = mapOf("email" to "ada@example.org", "wp_token" to "vecchio", "wp_codice" to "C", "aggiornato_il" to "${ora - 1000}")
        // The sister now has the same signer, but its keys are older than ora, so they are refused
        // too.
        assertEquals(false, ForzierePonte.allineaDalleSorelle(ctx))
        Sorella.riga = mapOf("email" to "ada@example.org", "nome" to "Ada", "wp_token" to "nuovo", "wp_codice" to "C2",
            "wp_user_id" to "7", "aggiornato_il" to "${ora + 1000}")
        // Only this row is both from a matching signer and newer, and Session.prepara adopts it.
        Session.prepara(ctx)
        val creds = Session.leggi(ctx)!!
        assertEquals(listOf("nuovo", "C2", "Ada", "7"), listOf(creds.token, creds.userCode, creds.nome, "${creds.wpUserId}"))
        // The adopted keys also take the sister's timestamp, not the time of copying.
        assertEquals(ora + 1000, Forziere(ctx).aggiornatoIl)
        assertEquals(true, Session.connesso(ctx).first())
    }

    @Test fun leChiaviDelVecchioDataStorePassanoNelForziereUnaVolta() = runBlocking {
        ctx.dataStore.edit {
            it[stringPreferencesKey("wp_token")] = "T"; it[stringPreferencesKey("wp_user_code")] = "C"
            it[stringPreferencesKey("nome")] = "Ada"
        }
        // Two callers at the start: the second waits for the move instead of finding no session.
        assertEquals(listOf("T", "T"), List(2) { async { Session.leggi(ctx)?.token } }.awaitAll())
        val f = Forziere(ctx)
        // wpCodiceScadeA is 0 because the old DataStore held no expiry.
        assertEquals(listOf("T", "C", "Ada", 0L), listOf(f.wpToken, f.wpCodice, f.nome, f.wpCodiceScadeA))
        // After the move, the old DataStore is left empty, so a later start finds nothing to move
        // again.
        assertTrue(ctx.dataStore.data.first().asMap().isEmpty())
        assertEquals(true, Session.connesso(ctx).first())
    }
}
