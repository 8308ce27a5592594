/*
 * Hosts the test list screen in a Compose fragment, wrapped in a Material 3 Scaffold.
 */
package at.melvinix.ui.test

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import at.melvinix.ui.BaseComposeFragment

class TestFragment : BaseComposeFragment() {

    @Composable
    override fun Screen() {
        Scaffold { TestScreen() }
    }
}
