/*
 * Russian error-message strings, kept in the same package as the status strings so callers import
 * both from one place. Like those, these const vals are inlined into each user.
 */
package ru.lanvidex.data.constatns

const val connectingFalse = "Не удалось подключиться"
const val sourceNull = "Неизвестное подключение"
const val connectingError = "Ошибка подключения"
const val networkNot = "Недоступно интернет соединение"
const val deviceIsNull = "Устройство не определено"
const val deviceNotIp = "Запрашиваемое устройство не IP"
const val errorMapping = "Ошибка мапинга"
const val errorReading = "Ошибка чтения"
const val errorUpdate = "Ошибка обновления"
const val errorBonding = "Ошибка соединения"
const val keySaveError = "Ошибка сохраненения"
const val keyDellError = "Ошибка удаления"
