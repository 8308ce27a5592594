/*
 * Button states: only DEFAULT accepts clicks, and LOADING shows a spinner.
 */
package at.melvinix.ui.components.button

enum class AppButtonState {
    DEFAULT,
    DISABLED,
    LOADING
}
