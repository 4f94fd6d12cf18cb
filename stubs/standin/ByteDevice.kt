/*
 * A stand-in device for runs and tests: a converter with controllers behind it that speaks the
 * byte protocol as the app's own packer and mappers write and read it
 * (data/repository/connection/source/byteSource: tools/BytePackUnpack, TranscriptCommand,
 * ConfigToByte, KeysUtils and the mappers). It holds each controller's memory (door times, zones and
 * mode zones, keys, the event log), its clock and its mode, and changes them when the app writes;
 * it holds the licence state it is started with and answers with the licence error codes of
 * tools/ErrorController. Plain JDK, no Android: the transports (TCP, GATT, USB port) hand it the
 * request bytes and send back what it answers.
 */
package standin

import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

class ByteDevice(
    val licence: Licence = Licence.of("full"),
    val serial: String = "10001",
    val controllers: List<Controller> = listOf(Controller(2, 37, 1201), Controller(3, 38, 1202)),
) {

    /** The licence the device holds: controllers and cards it allows, packed expiry date (0xFFFF none). */
    data class Licence(val controllers: Int, val cards: Int, val date: Int) {
        private fun expiry(): LocalDateTime? =
            if (date == 0xFFFF) null else LocalDateTime.of((date shr 9) + 2000, date shr 5 and 0xF, date and 0x1F, 0, 0)

        /** The licence error the device gives for a controller command, or null. */
        fun refusal(controllerCount: Int): String? = when {
            controllers == 0 -> "HL1"
            expiry()?.isBefore(LocalDateTime.now()) == true -> "HL2"
            controllerCount > controllers -> "HL3"
            else -> null
        }

        companion object {
            /** full (no limits), none (not activated), expired (expired on 2020-01-01). */
            fun of(name: String) = when (name) {
                "full" -> Licence(0xFF, 0xFFFF, 0xFFFF)
                "none" -> Licence(0, 0, 0)
                "expired" -> Licence(0xFF, 0xFFFF, (20 shl 9) or (1 shl 5) or 1)
                else -> error("unknown licence state: $name")
            }
        }
    }

    /**
     * One controller: address on the line, model code and serial as its info reply gives them;
     * memory banks of 0xA0 (0: door times, zones from 104, keys from 192; 1: keys; 2: events, 8
     * bytes each) and the 0xD0 registers (clock 0..6, mode 7, event pointer 8..9).
     */
    class Controller(val address: Int, val model: Int, val serial: Int) {
        val memSize = 2048
        val banks = Array(3) { ByteArray(memSize * 8) { (if (it >= 192) 0x55 else 0).toByte() } }
        val regs = ByteArray(0x20)
        /** The controller's clock runs this far from the machine's. */
        var clockShift: Long = ChronoUnit.SECONDS.between(LocalDateTime.now(), LocalDateTime.of(2021, 6, 1, 12, 0, 0))
        var pointer: Int
            get() = ((regs[8].toInt() and 0xFF) shl 8) or (regs[9].toInt() and 0xFF)
            set(value) { regs[8] = (value shr 8).toByte(); regs[9] = value.toByte() }
        val mode: Int get() = (regs[7].toInt() shr 4) and 3

        init {
            banks[2].fill(0xFF.toByte())
            banks[0][0] = 30; banks[0][1] = 50; banks[0][2] = 70
            // one key (123456, zone 1) and the log: opened by button, then that key at the door
            byteArrayOf(0x56, 0x34, 0x12, 0, 0, 0, 0, 0x01).copyInto(banks[0], 192)
            addEvent(0x00, 0, 0)
            addEvent(0x04, 0, 0)
            byteArrayOf(0x55, 0, 0x56, 0x34, 0x12, 0, 0, 0).copyInto(banks[2], pointer)
            pointer += 8
        }

        fun now(): LocalDateTime = LocalDateTime.now().plusSeconds(clockShift)

        fun addEvent(code: Int, b1: Int, b2: Int) {
            val t = now()
            val record = byteArrayOf(code.toByte(), b1.toByte(), b2.toByte(), bcd(t.monthValue), bcd(t.dayOfMonth), bcd(t.hour), bcd(t.minute), bcd(t.second))
            val at = pointer % banks[2].size
            record.copyInto(banks[2], at)
            pointer = (at + 8) % banks[2].size
        }

        fun read(typeBank: Int, bank: Int, address: Int, count: Int): ByteArray {
            if (typeBank == 0xD0) {
                val t = now()
                byteArrayOf(bcd(t.second), bcd(t.minute), bcd(t.hour), bcd(t.dayOfWeek.value), bcd(t.dayOfMonth), bcd(t.monthValue), bcd(t.year % 100)).copyInto(regs)
                return ByteArray(count) { regs.getOrElse(address + it) { 0 } }
            }
            val memory = banks[bank]
            return ByteArray(count) { memory.getOrElse(address + it) { 0 } }
        }

        fun write(typeBank: Int, bank: Int, address: Int, data: ByteArray) {
            if (typeBank == 0xD0) {
                data.copyInto(regs, address)
                if (address == 0 && data.size >= 7) {
                    val set = LocalDateTime.of(2000 + unbcd(regs[6]), unbcd(regs[5]), unbcd(regs[4]), unbcd(regs[2]), unbcd(regs[1]), unbcd(regs[0]))
                    clockShift = ChronoUnit.SECONDS.between(LocalDateTime.now(), set)
                }
            } else data.copyInto(banks[bank], address)
        }

        fun setMode(value: Int) {
            regs[7] = ((regs[7].toInt() and 0x30.inv()) or ((value and 3) shl 4)).toByte()
            addEvent(0x25, value and 3, 0)
        }
    }

    /** What the app wrote as its licence, kept as written; the licence state stays as started. */
    var writtenLicence: ByteArray? = null
        private set

    /** The answer to one request as the app sends it, or null when the request takes none. */
    @Synchronized
    fun answer(request: ByteArray): ByteArray? {
        if (request.isEmpty()) return null
        val first = request[0].toInt() and 0xFF
        // Telnet COM-port option from the app's switch to advanced mode: no answer.
        if (first == 0xFF) return null
        if (request.size == 2 && first == 0x69 && request[1].toInt() == 0x0D) {
            return "Z397 Web Version 3.1.7 build 2107\r\nCurrent mode - Advanced\r\nS/N: $serial\r\n".toByteArray()
        }
        if (first !in 0x1E..0x20 || request.last().toInt() != 0x0D) return fault("HJ")
        val payload = unpack(request.copyOfRange(1, request.size - 1))
        if (payload.size < 2) return fault("HJ")
        if (payload.sumOf { it.toInt() and 0xFF } and 0xFF != 0) return fault("HH")
        return try {
            val data = payload.copyOfRange(2, 2 + (payload[1].toInt() and 0xFF) - 2)
            when (first) {
                0x1E -> licence(data)
                0x20 -> controllerList(data)
                else -> controllerCommand(data)
            }
        } catch (e: RuntimeException) {
            fault("U")
        }
    }

    private fun licence(data: ByteArray): ByteArray = when (data[2].toInt()) {
        1 -> reply(byteArrayOf(0x05, 0x01, 0x01, licence.controllers.toByte(), licence.cards.toByte(), (licence.cards shr 8).toByte(),
            licence.date.toByte(), (licence.date shr 8).toByte(), 0, 0))
        2 -> { writtenLicence = data.copyOfRange(6, data.size); reply(data.copyOfRange(0, 6)) }
        else -> fault("HLC")
    }

    private fun controllerList(data: ByteArray): ByteArray {
        licence.refusal(controllers.size)?.let { return fault(it) }
        val address = data[4].toInt() and 0xFF
        if (address == 0) {
            val mask = ByteArray(11)
            controllers.forEach { val bit = it.address - 2; mask[bit / 8] = (mask[bit / 8].toInt() or (1 shl bit % 8)).toByte() }
            return reply(data.copyOfRange(0, 6) + mask)
        }
        val c = controllers.find { it.address == address } ?: return fault("HC")
        // memSize 2048, 8-byte keys (bit 2), one bank of keys
        val flag = 0x04
        return reply(byteArrayOf(0x05, 0x01, (c.serial shr 8).toByte(), c.serial.toByte(), address.toByte(), 0, c.model.toByte(), flag.toByte(),
            3, 12, 0, (c.pointer / 8).toByte(), (c.pointer / 8 shr 8).toByte(), 0, 0))
    }

    private fun controllerCommand(data: ByteArray): ByteArray {
        licence.refusal(controllers.size)?.let { return fault(it) }
        val typeBank = data[2].toInt() and 0xFF
        val bank = data[3].toInt() and 0xFF
        val c = controllers.find { it.address == (data[4].toInt() and 0xFF) } ?: return fault("HC")
        val op = data[5].toInt() and 0xFF
        val head = data.copyOfRange(0, 6)
        if (op == 0x16) { c.setMode(data[6].toInt()); return reply(head + 0x55.toByte()) }
        if (op == 7) { c.addEvent(0x08 + bank, 0, 0); return reply(head + 0x55.toByte()) }
        val count = data[6].toInt() and 0xFF
        val address = ((data[7].toInt() and 0xFF) shl 8) or (data[8].toInt() and 0xFF)
        val keyIndex = if (typeBank == 0xA0 && bank < 2 && address >= 192) bank * (c.memSize - 24) + (address - 192) / 8 else -1
        return when (op) {
            2 -> if (keyIndex >= licence.cards) fault("HL4") else reply(head + c.read(typeBank, bank, address, count))
            3 -> if (keyIndex >= licence.cards) fault("HL5") else { c.write(typeBank, bank, address, data.copyOfRange(9, data.size)); reply(head + 0x55.toByte()) }
            else -> fault("HJ")
        }
    }

    companion object {
        fun bcd(v: Int): Byte = ((v / 10 shl 4) or (v % 10)).toByte()
        fun unbcd(b: Byte): Int = (b.toInt() shr 4 and 0xF) * 10 + (b.toInt() and 0xF)

        /** An error answer: 0x02, the code's text, 0x0D. */
        fun fault(code: String): ByteArray = byteArrayOf(0x02) + code.toByteArray() + 0x0D.toByte()

        /** An answer frame: a start byte, [checksum, length, data] packed, 0x0D. */
        fun reply(data: ByteArray): ByteArray {
            val body = byteArrayOf((data.size + 2).toByte()) + data
            val cs = (256 - body.sumOf { it.toInt() and 0xFF } % 256).toByte()
            return byteArrayOf(0x1F) + pack(byteArrayOf(cs) + body) + 0x0D.toByte()
        }

        /** Every 4 bytes go as 5: the low 7 bits of each, then their high bits (bit i for byte i); below 48 masked with 0xCA. */
        fun pack(bytes: ByteArray): ByteArray {
            val out = java.io.ByteArrayOutputStream()
            bytes.toList().chunked(4).forEach { group ->
                val g = group + List(4 - group.size) { 0.toByte() }
                var flags = 0
                g.forEachIndexed { i, b -> flags = flags or (((b.toInt() shr 7) and 1) shl i) }
                (g.map { it.toInt() and 0x7F } + flags).forEach { out.write(if (it < 48) it xor 0xCA else it) }
            }
            return out.toByteArray()
        }

        /** The request packing: every 5 bytes give 4, the first holding the high bits (byte 0 in bit 3). */
        fun unpack(packed: ByteArray): ByteArray {
            val out = java.io.ByteArrayOutputStream()
            packed.toList().chunked(5).filter { it.size == 5 }.forEach { group ->
                val g = group.map { val v = it.toInt() and 0xFF; if (v >= 128) v xor 0xCA else v }
                for (i in 0..3) out.write(g[i + 1] or (((g[0] shr (3 - i)) and 1) shl 7))
            }
            return out.toByteArray()
        }
    }
}
