package ru.lanvidex.domain.entity.command

import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.dto.ControllerDto

data class ByteCommand(
    var typeCommand: TypeCommand,
    var entry: Int = 0,
    var head: Int? = null,
    var controllerDto: ControllerDto = ControllerDto(),
    var config: BaseConfiguration = BaseConfiguration()
) : AdvanceCommand() {
    /**
     * Fields of the older byte stack (data/utils/tools): the licence its frames carry (it writes and
     * reads licence 8) and the prepared bytes of a write command. Not part of equals or hashCode.
     */
    var licence: Int = 8
    var bytesArray: ByteArray = byteArrayOf()

    /**
     * Equality compares controllerDto, head, entry and the name of typeCommand. config is not
     * compared.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ByteCommand) {
            return false;
        } else {
            return other.controllerDto == this.controllerDto &&
                    other.head == this.head &&
                    other.entry == this.entry &&
                    other.typeCommand.name == this.typeCommand.name
        }
    }

    override fun hashCode(): Int {
        var result = typeCommand.hashCode()
        result += entry * 31
        // A null head adds nothing to the hash.
        result += head?.times(31) ?: 0
        result += controllerDto.hashCode() * 31
        return result
    }


}
