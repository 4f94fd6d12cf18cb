/*
 * Holds app version, Android version and screen details, all as strings, which Gson writes and
 * reads under the uppercase keys given by each SerializedName.
 */
package ru.lanvidex.data.entity.settings

import com.google.gson.annotations.SerializedName

/**
 * Density and pixel sizes are kept as text, not numbers.
 */
data class AndroidDevice(
    @SerializedName("APP_VERSION_NAME")
    val versionName: String,
    @SerializedName("ANDROID_VERSION")
    val androidVersion: String,
    @SerializedName("BRAND")
    val brand: String,
    @SerializedName("DEVICE")
    val device: String,
    @SerializedName("MODEL")
    val model: String,
    @SerializedName("DENSITY")
    val density: String,
    @SerializedName("DENSITY_DPI")
    val densityDpi: String,
    @SerializedName("HEIGHT_PX")
    val heightPx: String,
    @SerializedName("WIDTH_PX")
    val widthPx: String,
)
