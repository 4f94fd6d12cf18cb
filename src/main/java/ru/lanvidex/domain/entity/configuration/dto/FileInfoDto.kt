/*
 * Pairs a file with a name, both fixed once created.
 */
package ru.lanvidex.domain.entity.configuration.dto

import java.io.File

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

data class FileInfoDto (
    val file: File,
    val fileName: String
): BaseConfiguration()
