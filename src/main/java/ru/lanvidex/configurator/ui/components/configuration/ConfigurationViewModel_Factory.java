/*
 * Builds ConfigurationViewModel instances from twelve providers: a log writer, an Android Context,
 * and two readers for the pointer monitor and format key settings. The rest are a device rename
 * use case and seven connection use cases for settings, advance, create, send-command,
 * configuration, flow-state reset and disconnect. Providers are stored at construction and
 * resolved only inside get, which hands the twelve values to newInstance, the sole caller of the
 * view model constructor. create and the public constructor are interchangeable ways to wire the
 * factory.
 */
package ru.lanvidex.configurator.ui.components.configuration;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lanvidex.domain.use_case.connection.AdvanceConnectionUseCase;
import ru.lanvidex.domain.use_case.connection.ConfigurationConnectionUseCase;
import ru.lanvidex.domain.use_case.connection.CreateConnectionUseCase;
import ru.lanvidex.domain.use_case.connection.DisconnectUseCase;
import ru.lanvidex.domain.use_case.connection.ResetStateConfigurationFlowUseCase;
import ru.lanvidex.domain.use_case.connection.SendCommandConnectionUseCase;
import ru.lanvidex.domain.use_case.connection.SettingsConnectionUseCase;
import ru.lanvidex.domain.use_case.datastore.GetFormatKeyUseCase;
import ru.lanvidex.domain.use_case.datastore.GetPointerMonitorUseCase;
import ru.lanvidex.domain.use_case.db.RenameDeviceUseCase;
import ru.lanvidex.domain.use_case.db.WriteLogUseCase;

/**
 * Every field is a provider, so no dependency is resolved until get runs, and each get resolves
 * all twelve again.
 */
public final class ConfigurationViewModel_Factory implements Factory<ConfigurationViewModel> {
  private final Provider<WriteLogUseCase> writeLogUseCaseProvider;

  /**
   * The Context comes from whatever binding the graph supplies for that type; this factory passes
   * it through unchanged.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SettingsConnectionUseCase> settingsConnectionUseCaseProvider;

  private final Provider<AdvanceConnectionUseCase> advanceConnectionUseCaseProvider;

  private final Provider<CreateConnectionUseCase> createConnectionUseCaseProvider;

  private final Provider<SendCommandConnectionUseCase> sendCommandConnectionUseCaseProvider;

  /**
   * The field is named for configuration but holds the ConfigurationConnectionUseCase provider,
   * which becomes the seventh constructor argument.
   */
  private final Provider<ConfigurationConnectionUseCase> configurationUseCaseProvider;

  private final Provider<ResetStateConfigurationFlowUseCase> resetStateConfigurationFlowUseCaseProvider;

  private final Provider<GetPointerMonitorUseCase> getPointerMonitorUseCaseProvider;

  private final Provider<GetFormatKeyUseCase> getFormatKeyUseCaseProvider;

  private final Provider<RenameDeviceUseCase> renameDeviceUseCaseProvider;

  private final Provider<DisconnectUseCase> disconnectUseCaseProvider;

  /**
   * Assigns the providers in parameter order with no null checks, so a null provider fails only
   * later, when get calls it.
   */
  public ConfigurationViewModel_Factory(Provider<WriteLogUseCase> writeLogUseCaseProvider,
      Provider<Context> contextProvider,
      Provider<SettingsConnectionUseCase> settingsConnectionUseCaseProvider,
      Provider<AdvanceConnectionUseCase> advanceConnectionUseCaseProvider,
      Provider<CreateConnectionUseCase> createConnectionUseCaseProvider,
      Provider<SendCommandConnectionUseCase> sendCommandConnectionUseCaseProvider,
      Provider<ConfigurationConnectionUseCase> configurationUseCaseProvider,
      Provider<ResetStateConfigurationFlowUseCase> resetStateConfigurationFlowUseCaseProvider,
      Provider<GetPointerMonitorUseCase> getPointerMonitorUseCaseProvider,
      Provider<GetFormatKeyUseCase> getFormatKeyUseCaseProvider,
      Provider<RenameDeviceUseCase> renameDeviceUseCaseProvider,
      Provider<DisconnectUseCase> disconnectUseCaseProvider) {
    this.writeLogUseCaseProvider = writeLogUseCaseProvider;
    this.contextProvider = contextProvider;
    this.settingsConnectionUseCaseProvider = settingsConnectionUseCaseProvider;
    this.advanceConnectionUseCaseProvider = advanceConnectionUseCaseProvider;
    this.createConnectionUseCaseProvider = createConnectionUseCaseProvider;
    this.sendCommandConnectionUseCaseProvider = sendCommandConnectionUseCaseProvider;
    this.configurationUseCaseProvider = configurationUseCaseProvider;
    this.resetStateConfigurationFlowUseCaseProvider = resetStateConfigurationFlowUseCaseProvider;
    this.getPointerMonitorUseCaseProvider = getPointerMonitorUseCaseProvider;
    this.getFormatKeyUseCaseProvider = getFormatKeyUseCaseProvider;
    this.renameDeviceUseCaseProvider = renameDeviceUseCaseProvider;
    this.disconnectUseCaseProvider = disconnectUseCaseProvider;
  }

  @Override
  public ConfigurationViewModel get() {
    // Resolves the providers in the order log writer, Context, settings, advance, create,
    // send-command, configuration, reset, pointer monitor, format key, rename, disconnect, each
    // exactly once, and returns a new view model from newInstance; repeated calls yield distinct
    // objects.
    return newInstance(writeLogUseCaseProvider.get(), contextProvider.get(), settingsConnectionUseCaseProvider.get(), advanceConnectionUseCaseProvider.get(), createConnectionUseCaseProvider.get(), sendCommandConnectionUseCaseProvider.get(), configurationUseCaseProvider.get(), resetStateConfigurationFlowUseCaseProvider.get(), getPointerMonitorUseCaseProvider.get(), getFormatKeyUseCaseProvider.get(), renameDeviceUseCaseProvider.get(), disconnectUseCaseProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same twelve providers in the same order.
   */
  public static ConfigurationViewModel_Factory create(
      Provider<WriteLogUseCase> writeLogUseCaseProvider, Provider<Context> contextProvider,
      Provider<SettingsConnectionUseCase> settingsConnectionUseCaseProvider,
      Provider<AdvanceConnectionUseCase> advanceConnectionUseCaseProvider,
      Provider<CreateConnectionUseCase> createConnectionUseCaseProvider,
      Provider<SendCommandConnectionUseCase> sendCommandConnectionUseCaseProvider,
      Provider<ConfigurationConnectionUseCase> configurationUseCaseProvider,
      Provider<ResetStateConfigurationFlowUseCase> resetStateConfigurationFlowUseCaseProvider,
      Provider<GetPointerMonitorUseCase> getPointerMonitorUseCaseProvider,
      Provider<GetFormatKeyUseCase> getFormatKeyUseCaseProvider,
      Provider<RenameDeviceUseCase> renameDeviceUseCaseProvider,
      Provider<DisconnectUseCase> disconnectUseCaseProvider) {
    return new ConfigurationViewModel_Factory(writeLogUseCaseProvider, contextProvider, settingsConnectionUseCaseProvider, advanceConnectionUseCaseProvider, createConnectionUseCaseProvider, sendCommandConnectionUseCaseProvider, configurationUseCaseProvider, resetStateConfigurationFlowUseCaseProvider, getPointerMonitorUseCaseProvider, getFormatKeyUseCaseProvider, renameDeviceUseCaseProvider, disconnectUseCaseProvider);
  }

  /**
   * Builds the view model directly from resolved use cases; ccuc is the CreateConnectionUseCase
   * and ccuc1 the ConfigurationConnectionUseCase, so keep the two apart when editing the argument
   * list.
   */
  public static ConfigurationViewModel newInstance(WriteLogUseCase wluc, Context context,
      SettingsConnectionUseCase scuc, AdvanceConnectionUseCase acuc, CreateConnectionUseCase ccuc,
      SendCommandConnectionUseCase sccuc, ConfigurationConnectionUseCase ccuc1,
      ResetStateConfigurationFlowUseCase rscfuc, GetPointerMonitorUseCase gpmuc,
      GetFormatKeyUseCase gfkuc, RenameDeviceUseCase rduc, DisconnectUseCase duc) {
    // Forwards all twelve arguments positionally, so their order must match the
    // ConfigurationViewModel constructor; reordering one side without the other changes which
    // dependency lands in which slot.
    return new ConfigurationViewModel(wluc, context, scuc, acuc, ccuc, sccuc, ccuc1, rscfuc, gpmuc, gfkuc, rduc, duc);
  }
}
