package ru.lanvidex.domain.entity.command

import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.config.SetupAccess
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.dto.FileInfoDto

/**
 * Команды, которые выполняет сервис.
 */
sealed class SettingsCommand: BaseCommand {
    /**
     * Загрузка настроек
     *
     * @param device компьютер или контроллер
     * @see DeviceDto
     */
    data class DownloadConfiguration(var device: DeviceDto) : SettingsCommand()
    /**
     * Полная настройка
     *
     * @param device компьютер или контроллер
     * @see DeviceDto
     */
    data class FullConfiguration(var device: DeviceDto) : SettingsCommand()
    /**
     * Открыть дверь
     *
     * @param device компьютер или контроллер
     * @see DeviceDto
     */
    data class OpenDoor(var device: DeviceDto, var direction: Int) : SettingsCommand()
    /**
     * Перезагрузка
     *
     * @param device компьютер или контроллер
     * @see DeviceDto
     */
    data class Reboot(var device: DeviceDto) : SettingsCommand()
    /**
     * Восстановление заводских настроек
     *
     * @param device компьютер или контроллер
     * @see DeviceDto
     */
    data class RestoreFactory(var device: DeviceDto) : SettingsCommand()
    /**
     * Сохранение конфигурации
     *
     * @param fileInfo Информация о файле
     * @param fileUri ссылка на файл
     * @see FileInfoDto
     */
    data class SaveConfiguration(var fileInfo: FileInfoDto, var fileUri: String) : SettingsCommand()
    /**
     * Назначение режима доступа
     *
     * @param device компьютер или контроллер
     * @param settings параметры доступа
     * @see DeviceDto
     */
    data class SetAccessMode(var device: DeviceDto, var settings: SetupAccess) : SettingsCommand()
    /**
     * Обновление
     *
     * @param device компьютер или контроллер
     * @param fileUri ссылка на файл
     * @see DeviceDto
     */
    data class Update(var device: DeviceDto, var fileUri: String) : SettingsCommand()
    /**
     * Настройка
     *
     * @param device компьютер или контроллер
     * @see BaseConfiguration
     * @see DeviceDto
     */
    data class UpdateConfiguration(var device: DeviceDto, val config: BaseConfiguration) : SettingsCommand()

}
