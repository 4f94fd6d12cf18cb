/*
 * Declares delayExit, a compile-time integer constant of 30000.
 */
package ru.lanvidex.configurator.constants

const val delayExit = 30000
