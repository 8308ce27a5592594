package at.melvinix.data.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters out empty lists from the source flow and forwards non-empty values
 * to the wrapped collector.
 */
internal class NotEmptyFilterCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast assumes T is a List; any other value throws ClassCastException.
        if ((value as List<*>).isNotEmpty()) {
            collector.emit(value)
        }
    }
}
