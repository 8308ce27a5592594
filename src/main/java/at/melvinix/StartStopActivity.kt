package at.melvinix

import android.widget.ViewSwitcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration.Companion.seconds

/**
 * Creates a Kotlin [Flow] that emits a tick every second.
 */
internal fun tickerFlow(): Flow<Unit> = flow {
    // Runs until the collector is cancelled.
    while (true) {
        emit(Unit)
        // The first tick is immediate, and each gap adds the collector's time.
        delay(1.seconds)
    }
}

/** Switches the button toggle group to show the "Start" button. */
internal fun ViewSwitcher?.showStartButton() {
    // Child 0 must be Start; a null switcher is ignored.
    this?.displayedChild = 0
}

/** Switches the button toggle group to show the "Stop" button. */
internal fun ViewSwitcher?.showStopButton() {
    this?.displayedChild = 1
}
