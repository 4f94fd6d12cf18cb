/*
 * Defines the key display formats, each with a stored id, short and long input masks and a label,
 * plus lookups by id and by key length.
 */
package ru.lanvidex.configurator.utils.maskKey

enum class TypeMaskKeys(var id: Int, var shortMask: String, var longMask: String, var showed: String) {
    EM_MARINE(0, "###,#####", "[## ## ##] ###,#####", "Em-marine"),
    HEX(1, "## ## ##", "## ## ## ## ## ##", "Dallas"),
    DECIMAL(2, "##########", "##########", "Decimal");

    companion object {
        fun getTypeMaskById(saveId: Int): TypeMaskKeys {
            // Ids other than 1 and 2 fall back to EM_MARINE.
            return when (saveId) {
                1 -> HEX
                2 -> DECIMAL
                else -> EM_MARINE
            }
        }

        fun keyIsShort(typeMaskKeys: TypeMaskKeys, key: String): Boolean {
            // Mask separators count, so an Em-Marine key is short at 9 characters.
            return key.length == typeMaskKeys.shortMask.length
        }
    }
}
