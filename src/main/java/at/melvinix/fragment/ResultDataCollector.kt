/*
 * Unwraps Result values for a downstream collector, suspending on that collector's emit for each
 * non-null data.
 */
package at.melvinix.fragment

import at.melvinix.domain.Result
import kotlinx.coroutines.flow.FlowCollector

// Forwards only results that carry data.
internal class ResultDataCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<Result<T>> {

    override suspend fun emit(value: Result<T>) {
        value.data?.let { collector.emit(it) }
    }
}
