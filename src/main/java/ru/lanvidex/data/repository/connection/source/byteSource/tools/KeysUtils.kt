/*
 * Derives key-memory sizes and paging from a ByteCommand's controller settings. Slots are memSize
 * minus 24, doubled for modeX2 to give a bank, and doubled again for join to give full memory.
 * command.entry is split into a bank and a position within it.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.tools

import ru.lanvidex.domain.entity.command.ByteCommand

internal fun memoryKeys(command: ByteCommand) = command.controllerDto.memSize - 24
internal fun memoryBanks(command: ByteCommand) = memoryKeys(command).run { if (command.controllerDto.modeX2) this * 2 else this }
internal fun fullMemory(command: ByteCommand) = memoryKeys(command).run { if (command.controllerDto.modeX2) this * 2 else this }.run { if (command.controllerDto.join) this * 2 else this }

internal fun getKeysSize(command: ByteCommand) = if (command.controllerDto.modeX2) 4 else 8

internal fun getCountsKeys(command: ByteCommand): Int {
    return when {
        command.entry > fullMemory(command) -> 0
        (entityNumber(command) + 10) > memoryBanks(command) -> memoryBanks(command) - entityNumber(command)
        else -> 10
    }
}

internal fun numberBanks(command: ByteCommand): Int {
    if (command.entry > fullMemory(command)) return 0
    var bank = 0
    var entry = command.entry
    val memoryBanks = memoryBanks(command)
    // An entry equal to the bank size stays in that bank: with banks of 100, entry 250 gives bank
    // 2 and position 50, and entry 200 gives bank 1 and position 100.
    while (entry > memoryBanks) {
        entry -= memoryBanks
        bank++
    }
    return bank
}


internal fun entityNumber(command: ByteCommand): Int {
    if (command.entry > fullMemory(command)) return 0
    var entry = command.entry
    while (entry > memoryBanks(command)) {
        entry -= memoryBanks(command)
    }
    return entry
}

/**
 * JvmName keeps these extensions from clashing on the JVM with the same-named top-level functions,
 * which take the same single parameter.
 */
@JvmName("getKeysSizeOfByteCommand")
internal fun ByteCommand.getKeysSize(): Int = getKeysSize(this)
@JvmName("getCountsKeysOfByteCommand")
internal fun ByteCommand.getCountsKeys(): Int = getCountsKeys(this)
@JvmName("numberBanksOfByteCommand")
internal fun ByteCommand.numberBanks(): Int = numberBanks(this)
@JvmName("entityNumberOfByteCommand")
internal fun ByteCommand.entityNumber(): Int = entityNumber(this)
