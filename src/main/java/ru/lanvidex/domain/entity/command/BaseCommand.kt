/*
 * Empty marker interface that AdvanceCommand implements to tag command types.
 */
package ru.lanvidex.domain.entity.command

interface BaseCommand {

}
