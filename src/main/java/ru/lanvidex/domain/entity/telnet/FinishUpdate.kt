/*
 * Declares a TelnetResponse subtype with no members of its own.
 */
package ru.lanvidex.domain.entity.telnet

class FinishUpdate : TelnetResponse()
