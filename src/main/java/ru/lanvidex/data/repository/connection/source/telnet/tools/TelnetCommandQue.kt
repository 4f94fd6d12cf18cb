/*
 * Holds pending telnet commands in first-in, first-out order and hands them out one at a time.
 * Once getNextCommand sets the busy flag, it returns null until updateBusy(false) clears it, so
 * the caller must release the flag after each command finishes.
 */
package ru.lanvidex.data.repository.connection.source.telnet.tools

import java.util.LinkedList
import java.util.Queue

import ru.lanvidex.data.entity.telenet.TelnetCommand

class TelnetCommandQue {

    private var busy = false

    private val queue: Queue<TelnetCommand?> = LinkedList()

    fun checkQueue(): Int {
        return this.queue.size
    }

    fun updateCommand(cmd: TelnetCommand?) {
        if (checkExist(cmd))
            this.queue.add(cmd)
    }

    fun getNextCommand(): TelnetCommand? {
        return if (!this.busy) {
            this.busy = true
            this.queue.poll()
        } else null
    }

    fun updateBusy(busy: Boolean) {
        this.busy = busy
    }

    fun clear() {
        this.queue.clear()
    }

    // Returns true when no equal command with the same data is queued yet
    private fun checkExist(telnetCommand: TelnetCommand?): Boolean {
        // A command equal to one already queued, with equal data, is dropped instead of being
        // queued twice.
        this.queue.forEach {
            if (it == telnetCommand && it?.data == telnetCommand?.data) {
                return false
            }
        }
        return true
    }
}
