package at.melvinix.data.repository

import at.melvinix.data.local.entities.OperatorEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A simple Flow wrapper that drops empty lists emitted by the underlying
 * source flow.
 */
internal class NotEmptyFilterFlow(
    private val source: Flow<List<OperatorEntity>>
) : Flow<List<OperatorEntity>> {
    override suspend fun collect(collector: FlowCollector<List<OperatorEntity>>) {
        // Each collect starts a fresh collection of the source; empty lists never reach the
        // collector.
        source.collect(NotEmptyFilterCollector(collector))
    }
}
