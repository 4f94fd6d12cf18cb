/*
 * Open, empty base type for the values TelnetRepository publishes through telnetData.
 */
package ru.lanvidex.domain.entity.telnet

open class TelnetResponse()
