/*
 * Two states of a multi-item floating action button: collapsed or expanded.
 */
package ru.lanvidex.configurator.ui.widjet

enum class MultiFabState {
    COLLAPSED,
    EXPANDED
}
