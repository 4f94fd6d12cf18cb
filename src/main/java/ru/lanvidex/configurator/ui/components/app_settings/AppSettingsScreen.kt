/*
 * Renders the app settings screen from a view state and sends user actions to the view model as
 * intents. AppSettings gets the Hilt view model and passes its collected state to
 * AppSettingsScreen. That screen reports start and stop lifecycle events, shows the key format and
 * event monitor settings, an optional log list, and a version and about block. Dialog and menu
 * visibility live in remembered local flags, not in the view model state. Sharing logs takes two
 * steps: the about dialog sends ShareLogs and arms a flag, and once the state carries a log file
 * the screen opens a share chooser and sends ClearedFile.
 */
package ru.lanvidex.configurator.ui.components.app_settings

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import ru.lanvidex.configurator.R
import ru.lanvidex.configurator.entity.LocalLifeCycle
import ru.lanvidex.configurator.entity.menu.ItemMenu
import ru.lanvidex.configurator.ui.compose_function.ComposableLifecycle
import ru.lanvidex.configurator.ui.dialog.CustomAlert
import ru.lanvidex.configurator.ui.dialog.DialogAbout
import ru.lanvidex.configurator.ui.dialog.DialogEditFormatKey
import ru.lanvidex.configurator.ui.dialog.DialogMonitorLastEvents
import ru.lanvidex.configurator.ui.theme.backgroundColor
import ru.lanvidex.configurator.ui.theme.secondaryColor
import ru.lanvidex.configurator.ui.widjet.BlockMenu
import ru.lanvidex.configurator.ui.widjet.CVHeader
import ru.lanvidex.configurator.ui.widjet.CustomButton
import ru.lanvidex.configurator.ui.widjet.OneField
import ru.lanvidex.configurator.ui.widjet.TextComposeDp
import ru.lanvidex.configurator.utils.maskKey.TypeMaskKeys
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs

@androidx.compose.runtime.Composable
fun AppSettings() {
    // The view model comes from Hilt; reading the collected state's value subscribes this
    // composable, so each new state recomposes the whole screen.
    val model = hiltViewModel<AppSettingsViewModel>()
    AppSettingsScreen(model.state.collectAsState().value, model)
}

@androidx.compose.runtime.Composable
fun AppSettingsScreen(state: AppSettingsViewState, viewModel: AppSettingsViewModel) {
  // Only ON_START and ON_STOP are forwarded, mapped to LocalLifeCycle values; every other
  // lifecycle event is ignored.
  ComposableLifecycle { _, event ->
      when(event) {
          Lifecycle.Event.ON_START -> viewModel.processIntents(AppSettingsIntent.LifeCycle(LocalLifeCycle.ON_START))
          Lifecycle.Event.ON_STOP -> viewModel.processIntents(AppSettingsIntent.LifeCycle(LocalLifeCycle.ON_STOP))
          else -> {}
      }
  }

    /* Состояния */
    val showDialogLastEvents = remember { mutableStateOf(false) }
    // These flags use remember, not rememberSaveable, so an open dialog closes again after a
    // configuration change recreates the composition.
    val dialogKeyVisible = remember { mutableStateOf(false) }


    /* Данные */
    val logs = state.logs
    // A file in the state triggers sharing only while activeFile is set, so a file that appears
    // without a share request does not open the chooser.
    val file = state.fileLogs

    val context = LocalContext.current
    // Armed only by the share action in the about dialog, and reset right after the chooser is
    // launched.
    val activeFile = remember { mutableStateOf(false) }
    // Отправка файла логов, когда он готов
    if(file != null && activeFile.value)  {
        // The authority is built as packageName plus ".provider" and must match a FileProvider
        // declared for the app; FileProvider throws IllegalArgumentException if the file lies
        // outside the paths it is configured to serve.
        val uri = FileProvider.getUriForFile(context,
            context.applicationContext.packageName + ".provider",
            file)
        val intent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_STREAM,uri)
            // Grants the receiving app temporary read access to the content URI; without it the
            // target app cannot open the stream.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            type = "text/*"
        }

        // A null title leaves the chooser with the system default heading.
        ContextCompat.startActivity(context, Intent.createChooser(intent, null), null)
        // Resetting the flag and sending ClearedFile after launching keeps later recompositions
        // from opening the chooser again while the file is still in the state.
        activeFile.value = false
        viewModel.processIntents(AppSettingsIntent.ClearedFile)
    }




    Column(modifier = Modifier.fillMaxSize().background(backgroundColor))
    {
        val alertVisible = remember {mutableStateOf(false)}
        val dialogAboutVisible = remember { mutableStateOf(false) }
        // The header and BlockMenu share this flag, and each menu item sets it back to false after
        // running its action.
        val dropDownMenu = remember { mutableStateOf(false) }

        //  Хедер
        CVHeader(headerText = "Настройки приложения", showMenu = dropDownMenu)
        BlockMenu(
            modifier = Modifier.fillMaxWidth().wrapContentWidth(Alignment.End),
            dropDownKey = dropDownMenu,
            list = createMenuList(dropDownMenu,
                { viewModel.processIntents(AppSettingsIntent.GetAllLogs) },
                { alertVisible.value = true })
        )

        if (dialogAboutVisible.value) {
            // The first two callbacks only close the dialog; the third requests a log file and
            // arms activeFile so the share block above runs when the file arrives.
            DialogAbout(
                { dialogAboutVisible.value = false },
                { dialogAboutVisible.value = false },
                {
                    viewModel.processIntents(AppSettingsIntent.ShareLogs)
                    activeFile.value = true
                })
        }
        if (alertVisible.value) {
            // Dismissing only hides the alert; confirming hides it first and then sends
            // ClearAllLogs.
            CustomAlert(
                { alertVisible.value = false },
                {
                    alertVisible.value = false
                    viewModel.processIntents(AppSettingsIntent.ClearAllLogs)
                },
                text = "Удалить все логи?")
        }

        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val (items, settings, about) = createRefs()
            // The guideline sits a quarter of the height above the bottom: the settings card is
            // pinned to the top, the log panel fills the space between the card and the guideline,
            // and the about block starts at the guideline.
            val guideLine = createGuidelineFromBottom(0.25f)

            Column(modifier = Modifier
                .constrainAs(items) { top.linkTo(parent.top) }
                .fillMaxWidth()
                .padding(start = dimensionResource(R.dimen._4gkdp), top = dimensionResource(R.dimen._4gkdp),
                    end = dimensionResource(R.dimen._4gkdp))
                .clip(RoundedCornerShape(dimensionResource(R.dimen._3gkdp)))
                .background(Color.White))
            {
                if (showDialogLastEvents.value) {
                    // The dialog receives the current pointerMonitor as its starting value;
                    // SavePointerSelected wraps the view model to receive the chosen value.
                    DialogMonitorLastEvents(SavePointerSelected(viewModel),
                        showDialogLastEvents, state.pointerMonitor)
                }
                if (dialogKeyVisible.value) {
                    // The dialog edits the stored formatKeyId; FormatKeysSelected wraps the view
                    // model to receive the new choice.
                    DialogEditFormatKey(dialogKeyVisible,
                        FormatKeysSelected(viewModel), state.formatKeyId)
                }
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .clickable { dialogKeyVisible.value = true })
                {
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = dimensionResource(R.dimen._8gkdp), top = dimensionResource(R.dimen._8gkdp)))
                    {
                        Image(painterResource(R.drawable.ic_edit_note), "")
                        TextComposeDp(size = 20, text = "Ключи",
                            modifier = Modifier.padding(start = dimensionResource(R.dimen._5gkdp)))
                    }
                    // The stored id is mapped to a mask type, and its showed text is displayed, so
                    // this label changes whenever formatKeyId changes in the state.
                    OneField("Формат", TypeMaskKeys.getTypeMaskById(state.formatKeyId).showed)
                    Divider(modifier = Modifier.padding(start = dimensionResource(R.dimen._4gkdp),
                        top = dimensionResource(R.dimen._5gkdp), end = dimensionResource(R.dimen._4gkdp)),
                        color = Color.LightGray, thickness = dimensionResource(R.dimen._1gkdp))
                }
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .clickable { showDialogLastEvents.value = true })
                {
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = dimensionResource(R.dimen._8gkdp), top = dimensionResource(R.dimen._8gkdp)))
                    {
                        Image(painterResource(R.drawable.ic_edit_note), "")
                        TextComposeDp(size = 20, text = "Монитор событий",
                            modifier = Modifier.padding(start = dimensionResource(R.dimen._5gkdp)))
                    }
                    // The number is shown through toString with no formatting.
                    OneField("Cобытия +", state.pointerMonitor.toString())
                    Spacer(modifier = Modifier.fillMaxWidth().height(dimensionResource(R.dimen._6gkdp)))
                }
            }

            // A null or an empty log list hides the whole log panel, leaving empty space down to
            // the guideline.
            if (!logs.isNullOrEmpty()) {
                Column(modifier = Modifier
                    .constrainAs(settings) {
                        top.linkTo(items.bottom)
                        bottom.linkTo(guideLine)
                        // preferredWrapContent wraps the list but never lets it grow past the
                        // guideline, so a long log list scrolls inside its panel instead of
                        // covering the about block.
                        height = Dimension.preferredWrapContent
                    }
                    .fillMaxWidth()
                    .padding(start = dimensionResource(R.dimen._4gkdp), top = dimensionResource(R.dimen._4gkdp),
                        end = dimensionResource(R.dimen._4gkdp))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen._3gkdp)))
                    .background(Color.White))
                {
                    LazyColumn {
                        // Each log becomes one ItemLog row; without keys, rows are tracked by
                        // position.
                        items(logs) { ItemLog(log = it) }
                    }
                }
            }

            // The about block is anchored only to the guideline, so it stays in place whether or
            // not logs are shown.
            Column(modifier = Modifier
                .fillMaxWidth()
                .constrainAs(about) { top.linkTo(guideLine) })
            {
                Row(modifier = Modifier
                    .padding(top = dimensionResource(R.dimen._5gkdp))
                    .align(Alignment.CenterHorizontally))
                {
                    TextComposeDp(size = 16, color = Color.DarkGray, text = "Версия")
                    // The version is a fixed string here, not read from the build.
                    TextComposeDp(size = 16, color = Color.DarkGray, text = "2.0.10",
                        modifier = Modifier.padding(start = dimensionResource(R.dimen._5gkdp)))
                }
                // Opening the about dialog is the only way to reach the share logs action.
                CustomButton(
                    Modifier
                        .align(Alignment.CenterHorizontally)
                        .width(dimensionResource(R.dimen._100gkdp))
                        .padding(top = dimensionResource(R.dimen._5gkdp)),
                    { dialogAboutVisible.value = true },
                    "О приложении")
            }
        }
    }
}




@androidx.compose.runtime.Composable
fun ItemLog(log: Log) {
    Column() {
        Divider(modifier = Modifier.padding(start = dimensionResource(R.dimen._5gkdp), end = dimensionResource(R.dimen._5gkdp)),
                    color = Color.LightGray, thickness = 1.dp)
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = dimensionResource(R.dimen._5gkdp), top = dimensionResource(R.dimen._2gkdp),
                end = dimensionResource(R.dimen._5gkdp)))
        {
            // ERROR entries use secondaryColor, FATAL entries use red, and any other status falls
            // back to black; the same colour is used for the date and the message.
            val color = when(log.statusLogs) {
                StatusLogs.ERROR -> {
                    secondaryColor
                }
                StatusLogs.FATAL -> { Color.Red }
                else -> {
                    Color.Black
                }
            }
            // The date takes 30% of the row width and the message wraps in the remaining 70%.
            TextComposeDp(size = 14, color = color,  text = log.date,
                modifier = Modifier.fillMaxWidth(.3f).padding(top = dimensionResource(R.dimen._1gkdp)))
            TextComposeDp(size = 16, color = color,
                text = log.message, modifier = Modifier.padding(top = dimensionResource(R.dimen._1gkdp),
                    bottom = dimensionResource(R.dimen._3gkdp)))
        }
    }
}
/**
 * Builds two menu entries. "Clear logs" only opens the confirmation alert through onClearLog,
 * while "Show logs" sends GetAllLogs at once. Each entry runs its callback before closing the
 * dropdown.
 */
private fun createMenuList(dropDownMenu: MutableState<Boolean>, onGetLog: () -> Unit, onClearLog: () -> Unit): List<ItemMenu> {
        return listOf(
            ItemMenu(
                R.drawable.ic_trash, "Очистить логи", listener = {
                    onClearLog()
                    dropDownMenu.value = false
                } ),
                ItemMenu(R.drawable.ic_read, "Отобразить логи", listener = {
                onGetLog()
                dropDownMenu.value = false
            }),
        )}
