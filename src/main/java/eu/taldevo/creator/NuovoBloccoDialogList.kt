/*
 * Fills a lazy list with one text button for each label and snippet pair in esempi. The class has
 * the shape of a LazyListScope content lambda. Tapping a button hands its snippet and the riga
 * state to EsempioClick.
 */
package eu.taldevo.creator

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class NuovoBloccoDialogList(
    private val esempi: MutableState<List<Pair<String, String>>>,
    private val riga: MutableState<String>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // The list is read once, so the item count and the index lookups below use the same
        // snapshot.
        val esempiList: List<Pair<String, String>> = esempi.value
        lazyColumn.items(
            count = esempiList.size,
            key = null,
            contentType = ItemContentType(NoContentType, esempiList)
        ) { index ->
            val (label: String, snippet: String) = esempiList[index]
            TextButton(
                onClick = remember(snippet) {
                    EsempioClick(snippet, riga)
                }
            ) {
                NomeLabel(label)(this)
            }
        }
    }
}
