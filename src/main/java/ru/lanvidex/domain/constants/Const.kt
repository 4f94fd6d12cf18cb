package ru.lanvidex.domain.constants

// Логер
const val LOG_CONFIGURATOR = "LOG_CONFIGURATOR"
