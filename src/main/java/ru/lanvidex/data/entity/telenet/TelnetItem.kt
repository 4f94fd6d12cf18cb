package ru.lanvidex.data.entity.telenet

data class TelnetItem(
    var group: String,
    var name: String,
    var value: String,
    var newValue: String
) {
    // Named apart on the JVM from the newValue property's own setter
    @JvmName("updateNewValue")
    fun setNewValue(value: String) {
        newValue = value
    }

    // Empty when the value has not been changed
    fun getCommand() = if (value != newValue) "set $group $name $newValue" else ""
}
