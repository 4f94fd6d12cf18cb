package ru.lanvidex.domain.entity.telnet

data class TelnetField(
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

    fun getCommand(): String {
        return if(value != newValue) {
            "set $group $name ${newValue}"
        } else {
            ""
        }
    }
}
