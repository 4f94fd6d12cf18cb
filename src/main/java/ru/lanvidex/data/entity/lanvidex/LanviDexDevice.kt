package ru.lanvidex.data.entity.lanvidex

import ru.lanvidex.domain.entity.mode.BottomModeDto

/**
 * Класс, описывающий идентификацию устройства и его основные параметры
 */
data class LanviDexDevice(
    /** Слэш модели устройства */
    var modelSlash: String,
    /** модель устройства */
    var modelName: String,
    /** Логин для соединения */
    var loginConnection: String,
    /** триггер является ли устройство конвертером */
    var isConverter: Boolean,
    /** начало диапозона конвертера */
    var startPoConverter: Int,
    /** конец диапозона конвертера */
    var endPoConverter: Int,
    /** начало диапазона связи */
    var startPoCommunication: Int,
    /** конец диапазона связи */
    var endPoCommunication: Int,
    /** режим работы для устройства на нижнем уровне */
    var mode: BottomModeDto,
    /** Тип соединения устройства */
    var configConnection: TypeConnectionDevice?,
    /** тип продвинутого соединения */
    var advanceConnection: TypeConnectionDevice?,
    /** Список полей, которые надо исключить */
    var excludeFields: List<String> = emptyList(),
    /** Список пунктов меню */
    var menuList: List<String>?
)
