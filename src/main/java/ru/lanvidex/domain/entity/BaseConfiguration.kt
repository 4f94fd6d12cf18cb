/*
 * Empty open base class that makes configuration types Java-serializable.
 */
package ru.lanvidex.domain.entity

import java.io.Serializable

open class BaseConfiguration : Serializable
