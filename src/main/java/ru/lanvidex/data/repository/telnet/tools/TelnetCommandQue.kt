/*
 * Queues telnet commands first in, first out, and lets them out one at a time: getNextCommand sets
 * busy, and further calls return null until updateBusy(false) is called.
 */
package ru.lanvidex.data.repository.telnet.tools

import java.util.LinkedList
import java.util.Queue
import ru.lanvidex.domain.entity.telnet.TelnetCommand

class TelnetCommandQue {

    private val queue: Queue<TelnetCommand?> = LinkedList<TelnetCommand?>()
    private var busy: Boolean = false

    fun checkQueue() = queue.size

    fun updateCommand(command: TelnetCommand?){
        if(checkExist(command)) queue.add(command)
    }

    fun getNextCommand(): TelnetCommand?{
        return if(!busy){
            busy = true
            queue.poll()
        }else null
    }

    fun updateBusy(busy: Boolean){
        this.busy = busy
    }

    fun clear(){
        queue.clear()
    }

    // True when this exact instance is not queued yet
    private fun checkExist(element: TelnetCommand?): Boolean {
        // Compares by reference, so an equal but separate command object is still added.
        return queue.all { it !== element }
    }
}
