package ru.lanvidex.configurator.utils.maskKey

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows a key through the mask of its format: each '#' of the mask takes the next typed character,
 * every other mask character is inserted as is. The short or long mask is chosen by shortKeys.
 */
class MaskVisualTransformation(
    val typeMaskKeys: TypeMaskKeys,
    val shortKeys: Boolean
) : VisualTransformation {

    val mask: String = if (shortKeys) typeMaskKeys.shortMask else typeMaskKeys.longMask

    /**
     * Positions of literal mask characters; every other position takes one typed character.
     */
    private val specialSymbolsIndices = mask.indices.filter { mask[it] != '#' }

    override fun filter(text: AnnotatedString): TransformedText {
        val out = StringBuilder()
        var maskIndex = 0
        text.forEach { char ->
            while (specialSymbolsIndices.contains(maskIndex)) {
                out.append(mask[maskIndex])
                maskIndex++
            }
            out.append(char)
            maskIndex++
        }
        return TransformedText(AnnotatedString(out.toString()), offsetMapping)
    }

    private val offsetMapping = object : OffsetMapping {
        override fun originalToTransformed(offset: Int): Int {
            // Offset 3 in "##-##" maps to 4, just after the third '#'; past the last '#' it clamps
            // to the mask length.
            if (offset <= 0) return 0
            // Position in the mask just after the offset-th '#'
            var hashes = 0
            mask.forEachIndexed { index, c ->
                if (c == '#') {
                    hashes++
                    if (hashes == offset) return index + 1
                }
            }
            return mask.length
        }

        override fun transformedToOriginal(offset: Int): Int =
            mask.take(offset.coerceAtLeast(0)).count { it == '#' }
    }
}
