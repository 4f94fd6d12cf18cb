package ru.lanvidex.domain.entity.telnet

data class TelnetField(
    var group: String,
    var name: String,
    var value: String,
    var newValue: String
) {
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
