/*
 * Serializable supertype shared by the configuration parts and the whole set.
 */
package ru.lanvidex.domain.entity.configuration

import java.io.Serializable

open class BaseConfiguration() : Serializable
