/*
 * Top-level compile-time constants: a log tag, the logs file name, two page sizes, and Russian
 * user-facing status messages about the door, configuration, connection and reading of events,
 * keys and zones. Because they are const vals, they are inlined into each caller at compile time.
 */
package ru.lanvidex.data.constatns

const val LOG_CONFIGURATOR = "LOG_CONFIGURATOR"
const val logsFileName = "logs.json"
/**
 * Page sizes as plain counts. Since const vals are inlined, any code that uses them must be
 * recompiled after a change.
 */
const val keysInPage = 10
const val eventsInPage = 12

/**
 * Despite the is prefix, these are String messages, not Boolean flags.
 */
const val isOpenDoor = "Дверь открыта"
const val isUpdateConfig = "Обновление конфигурации"
const val updateConfigFinish = "Конфигурация обновленна"
const val isReconnect = "Переподключен"
const val isRestart = "Перезагрузка"
const val isReconnecting = "Переподключение"
const val isRestoreFactory = "Сброс в заводские настройки"
const val isNeedRestart = "Необходима перезагрузка"

const val bondedController = "Подключен"
const val checkLicence = "Проверка лицензии"
const val installLicence = "Установка лицензии"
const val bondingController = "Установка соединения"
const val readController = "Получение информации о контроллере"
const val readInformation = "Получение информации"
const val readMode = "Получение режима"
const val readTimeController = "Получение времени контроллера"
const val readControllerMode = "Получение режимов контроллера"
const val writeControllerMode = "Сохранение режимов контроллера"
const val connectToController = "Подключение к контроллеру"
const val updateZones = "Обновление зон"

const val readEvents = "Чтение событий"
const val readKeys = "Чтение ключей"
const val readZones = "Чтение зон"
const val readListControllers = "Получение списка контроллеров"
const val deviceDetach = "Устройство отключенно"
const val timesDoor = "Время открытий обновленно"
const val keyDell = "Ключ удален"
const val keySave = "Ключ сохранен"
const val updateListDevice = "Обновление списка устройств"
/**
 * Ends with a space, so text appended directly after it stays separated.
 */
const val fileSaved = "Файл сохранен "
