/*
 * Holds one composable lambda that stacks six AppButtons in a full-width column with 16.dp
 * padding, pairing Primary and Secondary with the DEFAULT, DISABLED and LOADING states. Keeping
 * the lambda in a val of an object means the same instance is reused on each access instead of
 * being built anew.
 */
package at.melvinix.ui.components.button

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$AppButtonKt` {
  // Shows every button type in each of its states
  internal val lambda_1: @Composable () -> Unit = {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
      // No type or state is passed here, so AppButton's own default arguments decide how this
      // button looks.
      AppButton(
        onClick = {},
        text = "Primary button",
        modifier = Modifier.fillMaxWidth(),
      )
      // Spacers sit only between buttons, so there is no gap after the last one.
      Spacer(Modifier.height(16.dp))
      AppButton(
        onClick = {},
        text = "Disabled primary button",
        modifier = Modifier.fillMaxWidth(),
        state = AppButtonState.DISABLED,
      )
      Spacer(Modifier.height(16.dp))
      // A loading Primary button gets the same colors as the enabled one from AppButtonType.
      AppButton(
        onClick = {},
        text = "Loading button",
        modifier = Modifier.fillMaxWidth(),
        state = AppButtonState.LOADING,
      )
      Spacer(Modifier.height(16.dp))
      AppButton(
        onClick = {},
        text = "Secondary button",
        modifier = Modifier.fillMaxWidth(),
        type = AppButtonType.Secondary,
      )
      Spacer(Modifier.height(16.dp))
      AppButton(
        onClick = {},
        text = "Disabled secondary button",
        modifier = Modifier.fillMaxWidth(),
        type = AppButtonType.Secondary,
        state = AppButtonState.DISABLED,
      )
      Spacer(Modifier.height(16.dp))
      AppButton(
        onClick = {},
        text = "Loading secondary button",
        modifier = Modifier.fillMaxWidth(),
        type = AppButtonType.Secondary,
        state = AppButtonState.LOADING,
      )
    }
  }

}
