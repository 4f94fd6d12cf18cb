/*
 * Mutable holder of a nullable name and a file defaulting to null.
 */
package ru.lanvidex.domain.entity

import java.io.File

class FileUpdate(
    var name: String?,
    var file: File? = null,
)
