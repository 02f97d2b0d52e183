/*
 * Serves this app's stored credentials as a single-row cursor and, in the companion, pulls newer
 * credentials from sister packages by reading the same kind of cursor from each of them. query
 * writes the row in COLONNE order, and leggiDa reads it back by those same column names, so the
 * two must stay in step. allineaDalleSorelle compares each sister's aggiornato_il with the local
 * one, keeps the newest, and copies it into Forziere along with that sister's timestamp.
 */
package eu.taldevo.accesso

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.util.Log

/**
 * Il ponte tra le app sorelle.
 *
 * Espone in lettura le credenziali del forziere: una riga solo se c'è un
 * account, e nessuna scrittura (nessun insert, nessuna update, nessuna delete).
 */
class ForzierePonte : ContentProvider() {

    override fun onCreate(): Boolean = true

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?,
    ): Cursor {
        val forziere = Forziere(context!!)
        val cursore = MatrixCursor(COLONNE)
        // When there is no authenticated account, the cursor still has all the columns but no
        // rows, and leggiDa turns that into null because moveToFirst fails.
        if (forziere.autenticato()) {
            // Values must follow COLONNE order. Numbers are sent as strings and parsed back with
            // toLongOrNull and toIntOrNull during alignment.
            cursore.addRow(
                arrayOf(
                    forziere.email, forziere.nome,
                    forziere.sowayUserCode, forziere.sowayToken, forziere.sowaySito,
                    forziere.wpToken, forziere.wpCodice, forziere.wpCodiceScadeA.toString(),
                    forziere.wpUserId.toString(), forziere.wpChiaveRinnovo,
                    forziere.somnioCookie, forziere.somnioUserId,
                    forziere.aggiornatoIl.toString(),
                )
            )
        }
        return cursore
    }

    // Dichiarazione di sola lettura, in modo esplicito: il ponte non scrive mai.
    override fun getType(uri: Uri): String = "vnd.android.cursor.item/vnd.eu.taldevo.accesso"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<out String>?,
    ): Int = 0

    companion object {
        private const val TAG = "AccessoPonte"

        /**
         * These names are also the map keys in leggiDa and allineaDalleSorelle, so renaming one
         * breaks that field's exchange with sisters that still use the old name.
         */
        val COLONNE = arrayOf(
            "email", "nome",
            "soway_user_code", "soway_token", "soway_sito",
            "wp_token", "wp_codice", "wp_codice_scade", "wp_user_id", "wp_chiave_rinnovo",
            "somnio_cookie", "somnio_user_id",
            "aggiornato_il",
        )

        private val SORELLE = listOf(
            "eu.taldevo.somnio",
            "eu.taldevo.creator",
            "eu.taldevo.store",
            "eu.taldevo.sowai",
            "eu.taldevo.sowai.debug",
        )

        /**
         * Se un'app sorella ha credenziali più recenti delle nostre, le prende
         * in casa.
         *
         * @return true se le credenziali sono state aggiornate.
         */
        fun allineaDalleSorelle(contesto: Context): Boolean {
            val forziere = Forziere(contesto)
            var migliore: Map<String, String?>? = null
            // Starting from the local timestamp means a sister wins only if it is strictly newer,
            // and a tie keeps the local data. For example, with local 1000, sister A at 1500 and
            // sister B at 1200, A is chosen and B is ignored.
            var piuAggiornato = forziere.aggiornatoIl

            for (pacchetto in SORELLE) {
                if (pacchetto == contesto.packageName) continue
                if (!installata(contesto, pacchetto)) continue
                // Only a sister signed as this app is trusted with the credentials.
                if (contesto.packageManager.checkSignatures(contesto.packageName, pacchetto) != PackageManager.SIGNATURE_MATCH) continue
                val mie = leggiDa(contesto, pacchetto) ?: continue
                // A missing or unparsable timestamp counts as 0, so that row is never strictly
                // newer than a local timestamp of 0 or more.
                val quando = mie["aggiornato_il"]?.toLongOrNull() ?: 0L
                if (quando > piuAggiornato) {
                    piuAggiornato = quando
                    migliore = mie
                }
            }

            val da = migliore ?: return false
            forziere.email = da["email"]
            forziere.nome = da["nome"]
            forziere.sowayUserCode = da["soway_user_code"]
            forziere.sowayToken = da["soway_token"]
            forziere.sowaySito = da["soway_sito"]
            forziere.wpToken = da["wp_token"]
            forziere.wpCodice = da["wp_codice"]
            // A missing or unparsable value is stored as 0 rather than being left unchanged.
            forziere.wpCodiceScadeA = da["wp_codice_scade"]?.toLongOrNull() ?: 0L
            forziere.wpUserId = da["wp_user_id"]?.toIntOrNull() ?: 0
            forziere.wpChiaveRinnovo = da["wp_chiave_rinnovo"]
            forziere.somnioCookie = da["somnio_cookie"]
            forziere.somnioUserId = da["somnio_user_id"]
            // Storing the sister's timestamp instead of the current time leaves both apps with the
            // same aggiornato_il, so neither is strictly newer than the other afterwards.
            forziere.segnaAggiornamento(piuAggiornato)
            Log.i(TAG, "credenziali allineate da una app sorella")
            return true
        }

        private fun installata(c: Context, pacchetto: String): Boolean =
            try {
                c.packageManager.getPackageInfo(pacchetto, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }

        private fun leggiDa(c: Context, pacchetto: String): Map<String, String?>? = try {
            // The authority is the sister's package name followed by .credenziali.
            val uri = Uri.parse("content://$pacchetto.credenziali/forziere")
            c.contentResolver.query(uri, null, null, null, null)?.use { cur ->
                if (!cur.moveToFirst()) null else COLONNE.associateWith { nome ->
                    val i = cur.getColumnIndex(nome)
                    // A column that is absent from the sister's cursor maps to null, and that null
                    // then overwrites the matching Forziere field.
                    if (i >= 0) cur.getString(i) else null
                }
            }
        } catch (e: Exception) {
            // Any failure, such as a security error or a missing provider, is logged and treated
            // as no data, so a single sister cannot stop the loop.
            Log.d(TAG, "niente da $pacchetto: ${e.message}")
            null
        }
    }
}
