/*
 * Queues ByteCommands first in, first out, skipping any command equal to one already queued, and
 * hands them out one at a time: getNextCommand returns null until updateBusy(false).
 */
package ru.lanvidex.data.utils.tools

import java.util.LinkedList
import java.util.Queue

import ru.lanvidex.domain.entity.command.ByteCommand

class CommandQue {

    private val queue: Queue<ByteCommand> = LinkedList()
    private var busy: Boolean = false

    fun checkQueue(): Int {
        return queue.size
    }

    fun updateCommand(command: ByteCommand) {
        if (checkExist(command)) {
            queue.add(command)
        }
    }

    fun getNextCommand(): ByteCommand? {
        return if (!busy) {
            // This is set even when the queue is empty and poll returns null, so the flag still
            // needs resetting.
            busy = true
            queue.poll()
        } else null
    }

    fun updateBusy(busy: Boolean) {
        this.busy = busy
    }

    fun clear() {
        queue.clear()
    }

    private fun checkExist(command: ByteCommand): Boolean {
        return queue.none {
            it == command
        }
    }
}
