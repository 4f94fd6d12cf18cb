/*
 * Nullable list of Controller records carried as one BaseConfiguration; null differs from empty.
 */
package ru.lanvidex.domain.entity.byteData

import ru.lanvidex.domain.entity.BaseConfiguration

data class Controllers(
        var list : List<Controller>?
) : BaseConfiguration()
