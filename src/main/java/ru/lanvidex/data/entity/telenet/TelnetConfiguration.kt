/*
 * Holds one nullable TelnetItem per device setting and turns the editable ones into a list of
 * command strings. getCommand asks each present item for its own command, so the output depends on
 * TelnetItem.getCommand. The four position helpers convert mode and parity names to zero-based
 * indexes and back, so a selected index can be turned back into its name.
 */
package ru.lanvidex.data.entity.telenet

data class TelnetConfiguration(
    var serial: TelnetItem? = null,
    var fw: TelnetItem? = null,
    var mode: TelnetItem? = null,
    var auth_key: TelnetItem? = null,
    var language: TelnetItem? = null,
    var use_dhcp: TelnetItem? = null,
    var local_ip: TelnetItem? = null,
    var netMask: TelnetItem? = null,
    var gtway: TelnetItem? = null,
    var dns: TelnetItem? = null,
    var nodata_timeout: TelnetItem? = null,
    var use_proxy: TelnetItem? = null,
    var proxy_addr: TelnetItem? = null,
    var proxy_port: TelnetItem? = null,
    var server: TelnetItem? = null,
    var port: TelnetItem? = null,
    var path: TelnetItem? = null,
    var connect_period: TelnetItem? = null,
    var password: TelnetItem? = null,
    var rescan_period: TelnetItem? = null,
    var max_events: TelnetItem? = null,
    var line1_port: TelnetItem? = null,
    var line1_al_ip: TelnetItem? = null,
    var line1_rem_addr: TelnetItem? = null,
    var line1_rem_port: TelnetItem? = null,
    var line2_port: TelnetItem? = null,
    var line2_al_ip: TelnetItem? = null,
    var line2_rem_addr: TelnetItem? = null,
    var line2_rem_port: TelnetItem? = null,
    var line1_baud: TelnetItem? = null,
    var line1_parity: TelnetItem? = null,
    var line2_baud: TelnetItem? = null,
    var line2_parity: TelnetItem? = null,
    var ring_mode: TelnetItem? = null
) {
    /**
     * Always returns 31 entries in a fixed order, one slot per setting, whether or not the setting
     * is set; serial, fw and language are never included.
     */
    fun getCommand(): List<String> {
        val list = mutableListOf<String>()

        // A null item still fills its slot with an empty string, so each setting keeps the same
        // index in the list.
        list.add(mode?.getCommand() ?: "")
        list.add(auth_key?.getCommand() ?: "")
        list.add(use_dhcp?.getCommand() ?: "")
        list.add(local_ip?.getCommand() ?: "")
        list.add(netMask?.getCommand() ?: "")
        list.add(gtway?.getCommand() ?: "")
        list.add(dns?.getCommand() ?: "")
        list.add(nodata_timeout?.getCommand() ?: "")
        list.add(use_proxy?.getCommand() ?: "")
        list.add(proxy_addr?.getCommand() ?: "")
        list.add(proxy_port?.getCommand() ?: "")
        list.add(server?.getCommand() ?: "")
        list.add(port?.getCommand() ?: "")
        list.add(path?.getCommand() ?: "")
        list.add(connect_period?.getCommand() ?: "")
        list.add(password?.getCommand() ?: "")
        list.add(rescan_period?.getCommand() ?: "")
        list.add(max_events?.getCommand() ?: "")
        list.add(line1_port?.getCommand() ?: "")
        list.add(line1_al_ip?.getCommand() ?: "")
        list.add(line1_rem_addr?.getCommand() ?: "")
        list.add(line1_rem_port?.getCommand() ?: "")
        list.add(line1_baud?.getCommand() ?: "")
        list.add(line1_parity?.getCommand() ?: "")
        list.add(line2_port?.getCommand() ?: "")
        list.add(line2_al_ip?.getCommand() ?: "")
        list.add(line2_rem_addr?.getCommand() ?: "")
        list.add(line2_rem_port?.getCommand() ?: "")
        list.add(line2_baud?.getCommand() ?: "")
        list.add(line2_parity?.getCommand() ?: "")
        list.add(ring_mode?.getCommand() ?: "")
        return list
    }

    /**
     * Maps a mode name to its index: WEB 0, SERVER 1, CLIENT 2, OFFLINE 3; null or any other text
     * also gives 0.
     */
    fun getPositionByValue(value: String?):Int{
        return when(value){
            "OFFLINE" -> 3
            "SERVER" -> 1
            "CLIENT" -> 2
            "WEB" -> 0
            else -> 0
        }
    }

    /**
     * Parity name to index: ODD 1, EVEN 2, anything else, including null, 0.
     */
    fun getPositionByValueRs(value: String?):Int{
        return when(value){
            "ODD" -> 1
            "EVEN" -> 2
            else -> 0
        }
    }

    /**
     * Inverse of getPositionByValue for 0 to 3, so CLIENT gives 2 and back to CLIENT; an index
     * outside 0 to 3, or null, yields SERVER rather than WEB.
     */
    fun getModeByPosition(value: Int?):String{
        return when(value){
            3 -> "OFFLINE"
            1 -> "SERVER"
            2 -> "CLIENT"
            0 -> "WEB"
            else -> "SERVER"
        }
    }

    /**
     * Inverse of getPositionByValueRs: 1 and 2 give ODD and EVEN, every other value, including 0
     * and null, gives NONE.
     */
    fun getRsByPosition(value: Int?):String{
        return when(value){
            1 -> "ODD"
            2 -> "EVEN"
            else -> "NONE"
        }
    }
}
