/*
 * Application class; Hilt generates its Hilt_Commander base for dependency injection.
 */
package ru.lanvidex.configurator

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class Commander : Hilt_Commander()
