/*
 * Holds the app's user-facing Russian text as top-level compile-time constants, plus two file
 * names. They are grouped loosely by purpose: screen headers, field labels, button and menu
 * captions, navigation tabs, dialog messages and contact details. Because each is a const val, the
 * Kotlin compiler copies its value into every place that reads it, so any code that uses these
 * names must be recompiled after a text change. A few entries end in a newline or lack a trailing
 * space, so they only read correctly when other text is added after them.
 */
package ru.lanvidex.configurator.ui.theme

/**
 * Title texts for screens and dialogs, all named with a header prefix; some are worded the same as
 * labels further down but are kept as separate constants.
 */
const val headerKeys = "Ключи"
const val headerZones = "Временные зоны"
const val headerZonesMode = "Режимы"
const val headerEvents = "События"
const val headerMonitor = "Монитор событий"
const val headerNetwork = "Настройка сети"
const val headerParamsWifi = "Параметры WiFi"
const val headerMode = "Режим работы"
const val headerPropertiesController = "Свойства контроллера"
const val headerAbout = "О приложении"
/**
 * Has no trailing space, so any name joined after it must bring its own separator.
 */
const val headerConnect = "Подключение к"
const val headerAppSettings = "Настройки приложения"
const val headerAlert = "Внимание"
const val headerFormatKey = "Формат ключей"
const val headerAddDevice = "Добавление устройства"
const val headerController = "Настройки контроллера"
const val headerEditKey = "Редактирование ключа"
const val headerEditZonesMode = "Редактрование режима"
const val headerEditZones = "Редактирование зоны"
/**
 * Holds the same text as headerMonitor; editing one leaves the other unchanged, so both need
 * updating to keep titles consistent.
 */
const val headerMonitorEvents = "Монитор событий"


const val clearLogs = "Очистить логи"
const val type = "Тип"

const val serialNum = "Серийный номер"
const val email = "E-mail"
const val telephone = "Телефон"
const val inputName = "Введите имя "
const val isName = "Имя"
const val modeDellKeys = "Режим удаления ключей"
const val sizeEvents = "Количество событий"
const val eventsSize = "Число событий"
const val eventsPlus = "Cобытия +"
const val path = "Путь"
/**
 * Same text as headerKeys, kept separately, so a change to one does not carry over to the other.
 */
const val keys = "Ключи"
const val ecnrypt = "Шифрование"

const val btOn = "Вкл"
/**
 * These three labels state the unit, one tenth of a second, so a field value of 30 means 3
 * seconds.
 */
const val timeOpen = "Время открытия x 0.1s"
const val timeControlOpen = "Время контроля открытия x 0.1s"
const val timeControlClose = "Время контроля закрытия x 0.1s"

const val modeWrite = "Режим записи"
const val modeAddKeys = "Режим добавление ключей"

const val modeX2 = "Режим x2"
const val modeWork = "Режим работы"
const val modeJoin = "Режим Join"
const val keysSize = "Число ключей"


const val modelDevice = "Модель"
const val typeLock = "Тип замка"
const val typeKey = "Тип ключа"
const val typeBuild = "Тип сборки"

const val btCheck = "Проверить"
const val btConnect = "Подключиться"
/**
 * Ends with a space and a newline so it can follow checkAuth and have further text on the next
 * line.
 */
const val toConverter = "конвертеру \n"
const val toController = "контроллеру \n"
/**
 * Contains two spaces before the newline; text joined after it starts on a new line.
 */
const val checkAuth = "Подключение к  \n"

const val noDevice = "<Нет устройств>"

const val messageNeedRestart = "Для применения изменений необходима перезагрука"

const val menuSaveFile = "Сохранить в файл"
const val menuLoadFile = "Загрузить файл"
const val menuSync = "Синхронизировать"
const val menuUpdatePo = "Обновление ПО"
const val menuReadAll = "Прочитать всё"


const val menuOpenDoorIn = "Открыть вход"
const val menuOpenDoorOut = "Открыть выход"
const val menuReload = "Обновить список"
const val menuSearchNetwork = "Поиск по сети"
const val menuSettingWifiController = "Настройка Wifi контроллеров"

/**
 * Tells the user a second press is needed to leave the app, so it is shown after the first press
 * only.
 */
const val exitMessage = "Для выхода нажмите еще раз"
const val menuReset = "Сбросить"
/**
 * A file name, not display text; renaming it changes which file is written and read.
 */
const val saveFileConfig = "config.cfg"
const val criticalError = "Критическая ошибка"

const val btSave = "Сохранить"

const val speed = "Скорость"

const val intervalConnection = "Интервал соединения"
const val ip = "IP"

const val ntpZones = "Часовой пояс"
const val ntpServer = "NTP сервер"

/**
 * Captions for the navigation tabs, one per connection type plus settings.
 */
const val usbNavigation = "USB"
const val networkNavigation = "Сеть"
const val bleNavigation = "Bluetooth"
const val settingsNavigation = "Параметры"
const val controller = "Контроллер"
const val converter = "Конвертер"
const val btOk = "Ok"

const val menuAddIp = "Добавить по IP"
const val startWork = "Начало работы"
const val endWork = "Конец работы"
const val day = "День"
const val kod = "Код"

const val btDell = "Удалить"
/**
 * Ends with a newline so the key being deleted appears on its own line below the question.
 */
const val dialogDellKey = "Вы хотите удалить ключ \n"
const val monitorEventsMess = "Выберите количество предыдущих событий в мониторе"

const val ssidWifi = "SSID"
const val menuRestart = "Перезагрузка"
const val mask = "Маска Подсети"
const val gateWay = "Шлюз"
const val passNetwork = "Пароль сети"
const val urlServer = "URL Сервера"
const val interval = "Интервал"

const val httpProxy = "HTTP прокси"

const val syncTimeNTP = "Синхронизировать время по NTP"

const val versionApp = "Версия"
const val technicalSupportHeader = "Техническая поддержка"
const val technicalSupportEmail = "support@company.example"
const val technicalSupportTelephone = "+7 (000) 000-00-00"
const val versionCode = "Версия кода"
const val poDevice = "Версия ПО"
const val poController = "ПО контроллера"
const val poConverter = "ПО конвертера"
const val poComController = "ПО модуля связи"
/**
 * Same wording as headerAbout, kept as a separate constant.
 */
const val aboutApp = "О приложении"
const val devices = "Устройства"
/**
 * Log file name, used like saveFileConfig as a path part rather than as a caption.
 */
const val logFile = "log.txt"
const val dialogClearLogs = "Удалить все логи?"
const val shareLogs = "Отправить логи"
const val showLogs = "Отобразить логи"
const val keyAuth = "Ключ aвторизации"
const val enableHttpAPi = "Включить HTTP API"
const val passHttpAPi = "Пароль HTTP API"
const val modeAddMasterKeys = "Режим добавление мастер-ключей"
const val zonesKey = "Зоны доступа"
const val shortKey = "Короткий ключ"
/**
 * Labels for key formats by byte length: 6 bytes, 3 bytes, and in length7Byte, 7 bytes.
 */
const val key6 = "Ключ 6 байт"
const val key3 = "Ключ 3 байта"
const val login = "Логин"
const val password = "Пароль"
const val formatKeys = "Формат"
const val addressServer = "Адрес сервера"
const val portServer = "Порт сервера"
const val allowIp = "Разрешённый IP"
const val indicationWifi = "Индикация Wi-Fi"
const val addressProxyServer = "Aдрес прокси сервера"
const val portProxyServer = "Порт прокси сервера"

const val btClose = "Закрыть"
const val rangeScan = "Диапозон сканирования"
const val btCancel = "Отмена"
const val infoDeviceBusy = "Устройство занято другой программой"
const val dialogRestoreFactory = "Удалить все карты и настройки?"
const val inputFireAlert = "Вход пожарной тревоги"
const val localPort = "Локальный порт"
const val innerSound = "Внутренний звук"
const val bankSize = "Количество банков"
const val length7Byte = "Длина карты 7 байт"
const val line = "Линия"
const val txKey = "Ключ"
const val txDate = "Дата"
const val txTime = "Время"
const val txMode = "Режим"
const val parity = "Четность"
/**
 * Tells the user that the extended mode needs the controller switched to SERVER mode and restarted
 * first.
 */
const val infoAdvance = "Для работы в расширенном режиме, необходимо перевести контроллер в режим SERVER и перезагрузить"
const val modeAccept = "Режим Accept"
const val modeAccess = "Режим доступа"
