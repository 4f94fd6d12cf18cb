/*
 * Queues ByteCommands in arrival order and releases them one at a time, gated by a busy flag.
 * Callers add with updateCommand, take with getNextCommand, and must call updateBusy(false) after
 * each command.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.tools

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

import ru.lanvidex.domain.entity.command.ByteCommand

class CommandQue {

        private var busy: Boolean = false

        private val queue: Queue<ByteCommand> = ConcurrentLinkedQueue()

        fun checkQueue() : Int {
          return queue.size
        }

        fun updateCommand(command: ByteCommand) {
            // A command equal to one already queued is dropped.
            if (checkExist(command)) queue.add(command)
        }

        /**
         * busy becomes true even when the queue is empty and poll returns null; every later call
         * returns null until updateBusy(false).
         */
        fun getNextCommand() : ByteCommand? {
            return if (!busy) {
                busy = true
                queue.poll()
            } else null
        }

        fun updateBusy(busy: Boolean) {
            this.busy = busy
        }

        /**
         * busy is left as it is.
         */
        fun clear() {
            queue.clear()
        }

        // True when the command is not queued yet
        private fun checkExist(command: ByteCommand) : Boolean {
            queue.forEach {
                if (it == command) return false
            }
            return true
        }

    }
