/*
 * Turns a flow of Result-wrapped location lists into a flow of plain lists. Each collect starts a
 * new upstream collection through a ResultDataCollector, so results with null data emit nothing.
 */
package at.melvinix.fragment

import at.melvinix.domain.Result
import at.melvinix.domain.models.DisplayLocationWithEvses
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NonNullDataFlow(
    private val upstream: Flow<Result<List<DisplayLocationWithEvses>>>
) : Flow<List<DisplayLocationWithEvses>> {

    override suspend fun collect(collector: FlowCollector<List<DisplayLocationWithEvses>>) {
        upstream.collect(ResultDataCollector(collector))
    }
}
