/*
 * Drives the alarm's edit screen the way a user would. Each test opens the program from its
 * launcher intent and taps the 9:00 row. It then moves between screens by finding visible text and
 * clicking the nearest ancestor that has a click listener. A screen started for a result is
 * launched by hand from the intent its caller recorded, and its result is handed back with
 * receiveResult, so every next call is paired with a back call using the same request code.
 * Between steps, settle runs the main looper on in 50 ms steps, and the saved alarm and tags are
 * then read from repositories taken from the application's dependency graph.
 */
package com.cyvalor.puzzlealarmclock

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.nfc.NfcAdapter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager.widget.ViewPager
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import com.cyvalor.puzzlealarmclock.features.alarm.GamePreviewActivityImpl
import com.cyvalor.puzzlealarmclock.features.editalarm.EditAlarmActivityImpl
import com.galsalio.foundation.views.SimpleFragmentActivity
import com.google.android.gms.vision.Frame
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.shadows.ShadowToast
import unnamed.AlarmRepository
import unnamed.BarcodeScanFragment
import unnamed.ServiceGraph
import unnamed.SessionHolder
import unnamed.TagRepository

/**
 * An alarm's games and power-ups, each reached from the alarm's edit screen as the program opens
 * it (main screen, then the alarm's row): the games list, a game's settings, try-a-game, a QR
 * tag's registration and the power-ups. Billing is the stand-in that answers unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class GamesTest {
    /**
     * JUnit makes a new instance for each test method, so these three fields are read again for
     * every test's fresh application.
     */
    val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Casting the application's generated component to ServiceGraph exposes its providers, from
     * which the tests fetch repositories and the session holder to check or change stored state.
     */
    val graph = (app as PuzzleAlarmClockApplication).generatedComponent() as ServiceGraph
    /**
     * Read by stored9 after a Save to see what was written for the 9:00 alarm.
     */
    val alarms = graph.provider7.get() as AlarmRepository

    /** Runs the main thread (and waits for the background) a second, or until the condition holds. */
    fun settle(until: (() -> Boolean)? = null) {
        // With a condition, the block is repeated by Program.waitFor, each round advancing the
        // main clock 50 ms before checking until(). The return means the fixed loop below runs
        // only when no condition was given.
        if (until != null) return Program.waitFor("never came", 14_000) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            until()
        }
        // Without a condition there are 20 rounds of 50 ms main-looper time plus 20 ms real sleep
        // each. That gives one second of main-thread clock and at least 400 ms of wall time for
        // background threads to finish.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * Collects texts depth-first, in child order, into out, which is shared across the recursion.
     * A view that is not VISIBLE cuts off its whole subtree, so hidden labels never appear.
     * Buttons are TextViews, so their labels count too.
     */
    fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (v.visibility != View.VISIBLE) return out
        if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    /**
     * Returns the first visible TextView whose whole text equals the given text, searched
     * depth-first with the same visibility pruning as texts. It returns null when none matches.
     */
    fun find(v: View, text: String): View? {
        if (v.visibility != View.VISIBLE) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * A label usually has no listener of its own, so the walk goes up through the parents until a
     * view with an OnClickListener is found, and clicks that view.
     */
    fun click(root: View, text: String) {
        // A missing label fails with every visible text under root, which shows what the screen
        // did show.
        var v: View? = find(root, text) ?: throw AssertionError("no " + text + " in " + texts(root))
        // If no ancestor has a listener, v ends as null and the !! below throws.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    /** The list row (a child of the RecyclerView) that shows this text. */
    fun row(screen: Activity, text: String): View {
        // Only children currently attached to the RecyclerView are searched, so the row must be
        // laid out. first throws if no attached row shows the text.
        val list = screen.findViewById<RecyclerView>(R.id.list)!!
        return (0 until list.childCount).map { list.getChildAt(it) }.first { find(it, text) != null }
    }

    /**
     * The decor view covers only the activity's own window; dialogs are reached through
     * ShadowDialog instead.
     */
    fun root(a: Activity): View = a.window.decorView

    fun start(intent: Intent): Activity {
        val screen = Program.launch(intent)
        settle()
        return screen
    }

    /** The screen that caller started for a result, started as the system would. */
    fun next(caller: Activity, request: Int): Activity {
        // Takes the caller's most recent start-for-result; checking the request code makes sure
        // the expected screen was asked for.
        val started = shadowOf(caller).nextStartedActivityForResult
        assertEquals(request, started.requestCode)
        // Also pops the application's record of started activities, so later nextStartedActivity
        // reads, as in tryAGameShowsIt, don't return this screen's intent.
        shadowOf(app).nextStartedActivity
        // The recorded intent is launched as a fresh activity, and start lets it settle for a
        // second.
        return start(started.intent)
    }

    /** Hands the finished screen's result back to the one that started it. */
    fun back(caller: Activity, request: Int, screen: Activity) {
        // The screen must call finish first, which is after it has set its result code and data.
        settle({ screen.isFinishing })
        // Delivers onActivityResult to the caller with the finished screen's recorded code and
        // data, matched by the intent that started it.
        shadowOf(caller).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        settle()
    }

    /** The 9:00 alarm as Room holds it. */
    fun stored9(): AlarmModel = runBlocking { alarms.getAlarms() }.first { it.hour == 9 }

    /** The program from its launcher to the main screen, then the 9:00 alarm's edit screen. */
    fun editScreen(): Activity {
        // The launcher intent may open a screen that starts another one; the loop launches each
        // newly started intent in turn.
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen: Activity? = null
        while (intent != null) {
            // Clearing intent right after the launch means the loop ends unless the settle below
            // captures a new one.
            screen = Program.launch(intent!!)
            intent = null
            // The wait ends either when a further activity start is captured into intent, so the
            // loop launches it next, or when the 9:00 row is visible, so intent stays null and the
            // loop stops.
            settle({ shadowOf(app).nextStartedActivity?.also { intent = it } != null || find(root(screen!!), "9:00") != null })
        }
        // Tapping the time label reaches the row's listener through click's walk up the parents.
        click(root(screen!!), "9:00")
        val edit = shadowOf(app).nextStartedActivity
        // The row is expected to open the edit screen directly.
        assertEquals(EditAlarmActivityImpl::class.java.name, edit.component!!.className)
        return start(edit)
    }

    /** From the edit screen: Add games, then the game's settings. */
    fun gameSettings(edit: Activity, game: String): Pair<Activity, Activity> {
        // Searching inside the row keeps the click on that row's label.
        click(row(edit, "Add games"), "Add games")
        // The request codes used in these tests are 100 for the games list, 109 for a game's
        // settings, 101 for power-ups, 110 for scanning and 106 for the app picker. Each back call
        // must repeat the code of its next call.
        val games = next(edit, 100)
        // The games list fills in later than the screen starts, so the game's title is waited for.
        settle({ find(root(games), game) != null })
        click(row(games, game), game)
        // Both screens are returned so a test can hand the settings result to the list and the
        // list's result to the edit screen.
        return games to next(games, 109)
    }

    /**
     * Pages are looked up among the pager's current children, so only pages the pager has created
     * around its last item can be found; first throws otherwise.
     */
    fun difficulty(screen: Activity, title: String): View {
        val pager = screen.findViewById<ViewPager>(R.id.pager)!!
        // Selecting the last page makes the pager create it and its neighbour before the search.
        pager.currentItem = pager.adapter!!.count - 1
        settle()
        return (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.findViewById<TextView>(R.id.title)!!.text == title }
    }

    /**
     * The latest dialog must hold exactly one NumberPicker, or single throws. Its value is set
     * directly and confirmed with the positive button.
     */
    fun pickNumber(value: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Collects NumberPickers recursively through the dialog's view tree.
        fun pickers(v: View): List<NumberPicker> = if (v is NumberPicker) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { pickers(v.getChildAt(it)) } else emptyList()
        pickers(dialog.window!!.decorView).single().value = value
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    @Test
    fun gamesListLocksScannerGamesAndTheEditorLocksHard() {
        val edit = editScreen()
        val (games, equation) = gameSettings(edit, "Equation")
        // The length filter drops long descriptions and keeps titles and PRO badges. The texts
        // come in view order, so where each PRO badge sits among the titles is part of what is
        // asserted.
        assertEquals(listOf("Equation", "Memory cards", "Captcha", "Maze", "Shapes", "PRO", "QR code or barcode", "PRO", "NFC tag"),
            texts(games.findViewById<View>(R.id.list)!!).filter { it.length < 20 })
        // The Hard page is locked while unpaid: it shows the PRO badge and buy button and hides
        // select. The Medium page, found on the second call, shows no badge.
        val hard = difficulty(equation, "Hard")
        assertEquals(View.VISIBLE, hard.findViewById<View>(R.id.pro)!!.visibility)
        assertEquals(View.VISIBLE, hard.findViewById<View>(R.id.buy_button)!!.visibility)
        assertEquals(View.GONE, hard.findViewById<View>(R.id.select_button)!!.visibility)
        assertEquals(View.GONE, difficulty(equation, "Medium").findViewById<View>(R.id.pro)!!.visibility)
    }

    @Test
    fun chosenGamesAndPowerUpsAreSavedOnTheAlarm() {
        val edit = editScreen()
        // Declared with var so the same destructured pair can be reused for the second game.
        var (games, settings) = gameSettings(edit, "Equation")
        difficulty(settings, "Medium").findViewById<View>(R.id.select_button)!!.performClick()
        settle()
        click(row(settings, "Repeat"), "Repeat")
        // Picking 2 makes the row read "2 times" and becomes repeatCount=2 in the stored model.
        pickNumber(2)
        assertNotNull(find(row(settings, "Repeat"), "2 times"))
        click(root(settings), "Add to alarm")
        // Results go back up the chain: settings to the games list, then the list to the edit
        // screen.
        back(games, 109, settings)
        back(edit, 100, games)
        gameSettings(edit, "Maze").let { games = it.first; settings = it.second }
        // Once Equation is on the alarm it is no longer offered, so only the remaining games are
        // listed.
        assertTrue(find(root(games), "Equation") == null)
        // Maze is added without touching its settings, which are stored as repeatCount=1 and
        // difficulty easy.
        click(root(settings), "Add to alarm")
        back(games, 109, settings)
        back(edit, 100, games)

        click(row(edit, "Choose power-ups"), "Choose power-ups")
        val powerUps = next(edit, 101)
        // Flashlight is absent here; the flashlight test turns on FEATURE_CAMERA_FLASH before it
        // appears.
        assertTrue(find(root(powerUps), "Flashlight") == null)
        // The Snooze limit checkbox opens a list dialog. Clicking its item at position 2 leads to
        // the stored setting TYPE_SNOOZE_LIMIT with value 2.
        row(powerUps, "Snooze limit").findViewById<View>(R.id.checkbox)!!.performClick()
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        settle()
        // Without POST_NOTIFICATIONS, the first tap requests it with code 104. The permission is
        // then granted in the shadow and the row tapped again.
        row(powerUps, "Check if awake").findViewById<View>(R.id.checkbox)!!.performClick()
        assertEquals(104, shadowOf(powerUps).lastRequestedPermission.requestCode)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        row(powerUps, "Check if awake").findViewById<View>(R.id.checkbox)!!.performClick()
        settle()
        // Back finishes the power-ups screen with its result, which back() then hands to the edit
        // screen.
        powerUps.onBackPressed()
        back(edit, 101, powerUps)

        click(root(edit), "Save")
        // The save is stored after the screen closes.
        settle({ edit.isFinishing && stored9().gameModels.isNotEmpty() })
        val alarm = stored9()
        // The stored games keep the order they were added, with Maze at its defaults.
        assertEquals("[AlarmGameModel(_id=equation, repeatCount=2, difficulty=medium, tags=[]), AlarmGameModel(_id=maze, repeatCount=1, difficulty=easy, tags=[])]",
            alarm.gameModels.toString())
        // The power-ups are compared as a set, so their order doesn't matter. check_if_awake
        // carries no settings.
        assertEquals(setOf("snooze_limit" to mapOf("TYPE_SNOOZE_LIMIT" to "2"), "check_if_awake" to emptyMap()),
            alarm.powerUpModels.map { it.id() to it.settings }.toSet())
    }

    @Test
    fun tryAGameShowsIt() {
        val (_, settings) = gameSettings(editScreen(), "Equation")
        // Try starts the preview without asking for a result, so it is read from the application's
        // record of started activities.
        difficulty(settings, "Medium").findViewById<View>(R.id.try_button)!!.performClick()
        val preview = start(shadowOf(app).nextStartedActivity)
        assertTrue(preview is GamePreviewActivityImpl)
        // Medium equations have brackets, like "(12 - 4) * 3 =".
        assertTrue(texts(root(preview)).toString(), texts(root(preview)).any { it.startsWith("(") && it.endsWith("=") })
    }

    @Test
    fun aQrCodeIsSavedAsANamedTagAndRefusedTheSecondTime() {
        // The QR game is locked behind a purchase (its buy button shows), yet adding a code still
        // works in this test.
        val (_, settings) = gameSettings(editScreen(), "QR code or barcode")
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.buy_button)!!.visibility)
        // The QR matrix is encoded at 240 by 240 and painted pixel by pixel into a bitmap, black
        // for set modules and white otherwise.
        val matrix = QRCodeWriter().encode("https://example.com/tag-42", BarcodeFormat.QR_CODE, 240, 240)
        val image = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
        for (x in 0 until 240) for (y in 0 until 240) image.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        // Each scan opens the scan screen from the row and feeds the one bitmap straight to the
        // fragment's barcode detector. It then waits until the screen finishes, meaning the code
        // was accepted, or a toast appears, meaning it was refused.
        fun scan(): Activity {
            click(row(settings, "Tap to add a code"), "Tap to add a code")
            val scan = next(settings, 110)
            val fragment = (scan as SimpleFragmentActivity).fragment as BarcodeScanFragment
            fragment.barcodeDetector.receiveFrame(Frame.Builder().setBitmap(image).build())
            settle({ scan.isFinishing || ShadowToast.getLatestToast() != null })
            return scan
        }
        // On the first scan the screen finishes, and handing its result back makes the settings
        // screen ask for a name in a dialog.
        back(settings, 110, scan())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edittext)!!.setText("Kitchen")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle({ find(root(settings), "Kitchen") != null })
        // getTags is called with 2 here and with 1 in the NFC test.
        val tags = graph.provider42.get() as TagRepository
        assertEquals(listOf("Kitchen" to "https://example.com/tag-42"), runBlocking { tags.getTags(2) }.map { it.title to it.value })

        // The same image scanned again is refused: the screen stays open, the toast explains why,
        // and the store still holds one tag.
        val again = scan()
        assertFalse(again.isFinishing)
        assertEquals("This one is already in your library", ShadowToast.getTextOfLatestToast())
        assertEquals(1, runBlocking { tags.getTags(2) }.size)
    }

    @Test
    fun anNfcTagTouchedIsSavedThroughForegroundDispatch() {
        // Both the NFC shadow's hardware flag and the package manager's NFC feature are set before
        // any screen opens.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val (_, settings) = gameSettings(editScreen(), "NFC tag")
        click(row(settings, "Tap to add an NFC tag"), "Tap to add an NFC tag")
        val scan = next(settings, 110)
        // The shadow adapter records the PendingIntent the scan fragment passes to foreground
        // dispatch.
        val nfc = shadowOf(((scan as SimpleFragmentActivity).fragment as BarcodeScanFragment).nfcAdapter)
        // Dispatch is enabled only once the scan screen is running, so its intent is waited for.
        settle({ nfc.intent != null })
        // The system fills the tag into the dispatch's intent and hands it to the running screen.
        nfc.intent.send(app, 0, Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, byteArrayOf(4, 0xA2.toByte(), 0xFF.toByte())))
        // Sending the PendingIntent only records an activity start. That recorded intent is
        // delivered through onNewIntent to the scan screen that is already running.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(scan, shadowOf(app).nextStartedActivity)
        // Reading the tag finishes the scan screen, and its result goes to the settings screen.
        back(settings, 110, scan)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The name dialog is accepted with its field untouched, and the row is then expected to
        // show 04A2FF.
        settle({ find(root(settings), "04A2FF") != null })
        val tags = graph.provider42.get() as TagRepository
        assertEquals(listOf("04A2FF"), runBlocking { tags.getTags(1) }.map { it.value })
    }

    @Test
    fun powerUpsFlashlightWithAFlashBedtimeOffsetAndAppAfterLocked() {
        // The flash feature makes the Flashlight row appear. Granting notifications up front
        // avoids the permission request seen in the earlier test.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val edit = editScreen()
        click(row(edit, "Choose power-ups"), "Choose power-ups")
        val powerUps = next(edit, 101)
        assertNotNull(find(root(powerUps), "Flashlight"))
        // Bedtime reminder opens a dialog with hour and minute pickers. Choosing 7 and 45 makes
        // the edit row read "7 hours 45 minutes before the alarm".
        row(powerUps, "Bedtime reminder").findViewById<View>(R.id.checkbox)!!.performClick()
        settle()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        picker.findViewById<NumberPicker>(R.id.hour_picker)!!.value = 7
        picker.findViewById<NumberPicker>(R.id.minute_picker)!!.value = 45
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        // While unpaid, App after alarm is locked: its checkbox is disabled and its buy button
        // shows.
        val appAfter = row(powerUps, "App after alarm")
        assertFalse(appAfter.findViewById<View>(R.id.checkbox)!!.isEnabled)
        assertEquals(View.VISIBLE, appAfter.findViewById<View>(R.id.buy)!!.visibility)
        powerUps.onBackPressed()
        back(edit, 101, powerUps)
        assertNotNull(find(row(edit, "Bedtime reminder"), "7 hours 45 minutes before the alarm"))
    }

    @Test
    fun appAfterOnceBoughtTakesTheAppPickedInThePicker() {
        // The picker is then expected to list Radio, and the saved settings to hold
        // com.example.radio.
        Program.installRadioApp()
        val edit = editScreen()
        click(row(edit, "Choose power-ups"), "Choose power-ups")
        val powerUps = next(edit, 101)
        settle()
        assertFalse(row(powerUps, "App after alarm").findViewById<View>(R.id.checkbox)!!.isEnabled)
        // A purchase as billing records it (the billing stand-in itself answers unpaid), while the screen is open.
        (graph.provider18.get() as SessionHolder).addOwnedProduct("app_after", "token")
        // The checkbox becomes enabled while the screen stays open, without reopening it.
        settle({ row(powerUps, "App after alarm").findViewById<View>(R.id.checkbox)!!.isEnabled })
        // Once enabled, the checkbox starts the app picker for a result with code 106.
        row(powerUps, "App after alarm").findViewById<View>(R.id.checkbox)!!.performClick()
        val picker = next(powerUps, 106)
        settle({ find(root(picker), "Radio") != null })
        click(root(picker), "Radio")
        back(powerUps, 106, picker)
        powerUps.onBackPressed()
        back(edit, 101, powerUps)
        click(root(edit), "Save")
        settle({ edit.isFinishing && stored9().powerUpModels.isNotEmpty() })
        val alarm = stored9()
        // The assertion message prints every stored power-up with its settings, to show what was
        // saved instead.
        assertTrue(alarm.powerUpModels.map { it.id() to it.settings }.toString(), alarm.powerUpModels.any { it.id() == "app_after" && "com.example.radio" in it.settings.values })
    }
}
