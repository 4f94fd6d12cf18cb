/*
 * Converts key codes between stored hex and the hex, decimal or Em-Marine text shown for each
 * TypeMaskKeys format, in both directions, through private helpers chosen by format. Short keys
 * hold six hex digits; long keys hold twelve, the first six being a leading group.
 */
package ru.lanvidex.configurator.utils.maskKey

import ru.lanvidex.domain.entity.configuration.dto.KeyDto

fun codeTypeByHex(input: KeyDto, typeMaskKeys: TypeMaskKeys): String {
    var result = input.key
    when (typeMaskKeys) {
        TypeMaskKeys.HEX -> {
            // A short key longer than eleven characters keeps only characters 6 to 11, e.g.
            // "AABBCC112233" gives "112233".
            if(input.isShort && result.length > 11){
                result = result.substring(6,12)
            }
            return result
        }
        TypeMaskKeys.DECIMAL -> return codeHex2Dec(result, input.isShort)
        TypeMaskKeys.EM_MARINE -> return codeHex2EmMarine(result, input.isShort)
    }
}

fun code2HexByType(input: String, typeMaskKeys: TypeMaskKeys, isShort: Boolean): String {
    var result = input
    when (typeMaskKeys) {
        TypeMaskKeys.HEX -> return result
        TypeMaskKeys.DECIMAL -> return codeDec2Hex(result, isShort)
        TypeMaskKeys.EM_MARINE -> return codeEmMarine2Hex(result, isShort)
    }
}

private fun codeHex2EmMarine(key: String, isShort: Boolean): String {
    for (index in key.indices) {
        //Ключ, состоящий только из '5', считается пустым
        if (key[index] != '5') {
            var key1 = key
            //Если код прочитан в виде, что длинный, убираем старшиее слово
            if (!isShort) {
                key1 = key.substring(startIndex = 6, endIndex = key.length)
            }

            // The last four hex digits are the event number and the rest the device number:
            // "0A1B2C" gives 10 and 6956, formatted as "01006956".
            val deviceId = key1.substring(0, key1.indices.last - 3).toLong(16)
            val eventId = key1.substring(key1.indices.last - 3, key1.indices.last + 1).toLong(16)
            var result = String.format("%03d%05d", deviceId, eventId)
            if (!isShort) {
                // Long keys get their leading six characters back unchanged in front of the
                // decimal part.
                result = key.substring(0, 6) + result
            }

            return result
        }
    }

    return if (isShort) "00000000" else "00000000000000"
}

private fun codeHex2Dec(key: String, isShort: Boolean): String {
    for (index in key.indices) {
        //Ключ, состоящий только из '5', считается пустым
        if (key[index] != '5') {

            val hexKey = if (isShort) {
                key.takeLast(6).toLong(16)
            } else {
                // Long keys sum the first and last six hex digits rather than joining them, so
                // "000001000002" gives 3, printed as "0000000003".
                key.substring(0, 6).toLong(16) + key.takeLast(6).toLong(16)
            }

            return String.format("%010d", hexKey)
        }
    }

    return "000000000000"
}

private fun codeEmMarine2Hex(input: String, isShort: Boolean): String {
    for(index in input.indices){
        if(input[index] != '0'){
            var hexMid = "000000"
            val inputValue = if(!isShort){
                hexMid = input.substring(0, 6)
                input.substring(6, input.indices.last+1)
            }else{
                input
            }

            // The first three decimal digits are the device code and the rest the event code,
            // padded to four hex digits: "01006956" gives "a" and "1b2c", so "0A1B2C".
            val deviceCodeHex = inputValue.substring(0, 3).toInt().toString(16)
            val eventCodeHex = ("0000" + inputValue.substring(3).toInt().toString(16)).takeLast(4)

            val outHex = ("000000" + "$deviceCodeHex$eventCodeHex").takeLast(6)
                .uppercase()

            return "${hexMid.uppercase()}$outHex"
        }

    }

    return if(!isShort)
        "000000000000"
    else
        "000000"
}

private fun codeDec2Hex(input: String, isShort: Boolean): String {
    for(index in input.indices){
        if(input[index] != '0'){
            // toLong throws for values beyond Long range.
            return ("000000" + input.toLong().toString(16)).takeLast(6).uppercase()
        }
    }

    return "000000000000"
}
