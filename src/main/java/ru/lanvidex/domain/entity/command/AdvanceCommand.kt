/*
 * Open, empty BaseCommand implementation that ByteCommand extends as its base class.
 */
package ru.lanvidex.domain.entity.command

open class AdvanceCommand : BaseCommand {

}
