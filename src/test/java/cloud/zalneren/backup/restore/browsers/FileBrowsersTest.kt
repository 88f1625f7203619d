package cloud.zalneren.backup.restore.browsers

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BackupActivity
import cloud.zalneren.backup.restore.base.ui.archives.AllArchieveFilesActivity
import cloud.zalneren.backup.restore.base.ui.archives.MediaArchieveActivity
import cloud.zalneren.backup.restore.base.ui.audio.AllAudioFilesActivity
import cloud.zalneren.backup.restore.base.ui.audio.AudioSelectionHelper
import cloud.zalneren.backup.restore.base.ui.audio.MediaAudioActivity
import cloud.zalneren.backup.restore.base.ui.audio.readDirectoryAudioFiles
import cloud.zalneren.backup.restore.base.ui.audio.readSubDirectoryAudioFiles
import cloud.zalneren.backup.restore.base.ui.documents.AllDocumentFilesActivity
import cloud.zalneren.backup.restore.base.ui.documents.MediaDocumentsActivity
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.FormatsBottomSheet
import cloud.zalneren.backup.restore.utils.SortBottomSheet
import cloud.zalneren.backup.restore.utils.common.common_ads
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** F2, F3, F4: the audio, document and archive browsers, driven from their screens. */
@RunWith(RobolectricTestRunner::class)
class FileBrowsersTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val root: File get() = Environment.getExternalStorageDirectory()

    @Before
    fun setUp() {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
    }

    @After
    fun clear() {
        common_ads.imagePathsList.clear()
        common_ads.allImagePathsList.clear()
        common_ads.isLongPress = false
        Common.sortBy = "Date"
        Common.isAscending = false
    }

    private fun file(path: String) = File(root, path).apply { parentFile!!.mkdirs(); writeText(path) }

    // Runs the main looper until the condition holds (the screens scan storage on IO threads).
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 120_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    // The names the rows show (a hidden name reads "null").
    private fun RecyclerView.names(): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        return (0 until childCount).map { getChildAt(it).findViewById<android.widget.TextView>(R.id.documentName)?.takeIf { it.isShown }?.text.toString() }
    }

    private fun row(list: RecyclerView, name: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.documentName)?.text == name }

    // Presses the dialog button with this id in the dialog on top.
    private fun pressInDialog(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    // Long-presses the rows at 1 and taps the row at 2 (loose files; folders come first), deletes
    // them through the confirmation dialog and checks that exactly those two files are gone.
    private fun deleteTwo(list: RecyclerView, selected: () -> List<cloud.zalneren.backup.restore.photos.ui.FileListModel>, files: List<File>, first: Int = 1) {
        list.names()
        list.findViewHolderForAdapterPosition(first)!!.itemView.performLongClick()
        list.findViewHolderForAdapterPosition(first + 1)!!.itemView.performClick()
        val chosen = selected().map { it.path.toString() }.toSet()
        assertEquals(2, chosen.size)
        (list.rootView.findViewById<View>(R.id.btnDelete)).performClick()
        pressInDialog(R.id.btnOk)
        waitFor("delete") { files.count { !it.exists() } == 2 }
        assertEquals(chosen, files.filter { !it.exists() }.map { it.path }.toSet())
        common_ads.isLongPress = false
    }

    // Selects the two named rows (long press, then a tap), presses backup and proceeds in the
    // selection dialog: the backup screen opens with exactly those files.
    private fun backUpTwo(screen: android.app.Activity, list: RecyclerView, a: File, b: File) {
        list.names()
        row(list, a.name).performLongClick()
        list.names()
        row(list, b.name).performClick()
        screen.findViewById<View>(R.id.btnBackup).performClick()
        waitFor("selection dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnOk) != null }
        pressInDialog(R.id.btnOk)
        waitFor("backup screen") { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(BackupActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals(setOf(a.path, b.path), common_ads.allImagePathsList.map { it.subtitle }.toSet())
    }

    // Opens the format sheet from the screen and taps the row of this format.
    private fun pickFormat(screen: android.app.Activity, format: String) {
        screen.findViewById<View>(R.id.tvFormats).performClick()
        waitFor("format sheet") { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.rvExtensionList)?.adapter != null }
        val rows = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvExtensionList)
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 20000)
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.tv_Name).text == format }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun F2_audio() {
        val song = file("Music/song.mp3")
        val voice = file("Music/voice.m4a")
        file("Music/tune.aac")
        file("Music/cover.jpg")
        file("Voice Notes/note.opus")
        val loose = listOf(file("a.mp3"), file("b.wav"), file("c.flac"))

        // The audio screen lists the loose files first, then the folders and the recordings entry.
        val all = Robolectric.buildActivity(AllAudioFilesActivity::class.java).setup().get()
        val folders = all.findViewById<RecyclerView>(R.id.rvDirectories)
        waitFor("audio list") { (folders.adapter?.itemCount ?: 0) == 6 }
        deleteTwo(folders, { AudioSelectionHelper.getAdapter().getSelectedItems() }, loose, first = 0)

        // A folder opened lists its audio; the recordings entry lists the folders holding them.
        val intent = Intent(context, MediaAudioActivity::class.java).putExtra("path", File(root, "Music").path)
        val screen = Robolectric.buildActivity(MediaAudioActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvDirectories)
        waitFor("folder contents") { (list.adapter?.itemCount ?: 0) == 3 }
        assertEquals(setOf("song.mp3", "voice.m4a", "tune.aac"), list.names().toSet())
        // The format spinner keeps one extension, then all again.
        val formats = screen.findViewById<android.widget.Spinner>(R.id.spinnerFormat)
        formats.setSelection(5)
        waitFor("m4a only") { list.names() == listOf("voice.m4a") }
        formats.setSelection(0)
        waitFor("all formats") { list.adapter!!.itemCount == 3 }
        val recordings = Intent(context, MediaAudioActivity::class.java).putExtra("path", context.getString(R.string.whatsappRecording))
        val recordingsList = Robolectric.buildActivity(MediaAudioActivity::class.java, recordings).setup().get()
            .findViewById<RecyclerView>(R.id.rvDirectories)
        waitFor("recordings") { (recordingsList.adapter?.itemCount ?: 0) == 1 }
        assertEquals(listOf("Voice Notes"), recordingsList.names())

        backUpTwo(screen, list, song, voice)

        // A chosen folder gives every audio file below it, at any depth.
        val deep = file("Albums/Live/Set/track.mp3")
        assertEquals(listOf(deep.path), runBlocking { readDirectoryAudioFiles(all, File(root, "Albums")) }.map { it.subtitle })
    }

    @Test
    fun F4_archives() {
        val photos = file("Backups/photos.zip")
        val music = file("Backups/music.rar")
        val old = file("Backups/old.7z")
        file("Backups/readme.txt")
        val loose = listOf(file("x.zip"), file("y.gz"), file("z.zip"))

        // The archives screen lists the folder and the loose archives; two of them deleted.
        val all = Robolectric.buildActivity(AllArchieveFilesActivity::class.java).setup().get()
        val folders = all.findViewById<RecyclerView>(R.id.rvDirectories)
        waitFor("archive list") { (folders.adapter?.itemCount ?: 0) == 4 }
        deleteTwo(folders, all.adapter::getSelectedItems, loose)

        // The flat list holds every archive on storage; the opened folder its three.
        val flatList = Robolectric.buildActivity(MediaArchieveActivity::class.java).setup().get()
            .findViewById<RecyclerView>(R.id.rvImages)
        waitFor("flat list") { (flatList.adapter?.itemCount ?: 0) == 4 }
        val intent = Intent(context, MediaArchieveActivity::class.java).putExtra("path", File(root, "Backups").path)
        val screen = Robolectric.buildActivity(MediaArchieveActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvImages)
        waitFor("folder contents") { (list.adapter?.itemCount ?: 0) == 3 }

        // Search narrows the list.
        screen.findViewById<SearchView>(R.id.searchView).setQuery("mus", false)
        waitFor("search") { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("music.rar"), list.names())
        screen.findViewById<SearchView>(R.id.searchView).setQuery("s", false)
        waitFor("search widened") { list.adapter!!.itemCount == 2 }
        screen.findViewById<SearchView>(R.id.searchView).setQuery("", false)
        waitFor("search cleared") { list.adapter!!.itemCount == 3 }

        backUpTwo(screen, list, photos, old)
        assertTrue(music.exists())
    }

    @Test
    fun F3_documents() {
        val report = file("Docs/report.pdf")
        val letter = file("Docs/letter.doc")
        val notes = file("Docs/notes.txt")
        file("Docs/photo.jpg")
        val loose = listOf(file("old1.pdf"), file("old2.csv"), file("keep.xls"))

        // The folder screen lists the folder and the loose documents; two of them deleted.
        val all = Robolectric.buildActivity(AllDocumentFilesActivity::class.java).setup().get()
        val folders = all.findViewById<RecyclerView>(R.id.rvDirectories)
        waitFor("folder list") { (folders.adapter?.itemCount ?: 0) > 0 }
        assertEquals(4, folders.adapter!!.itemCount)
        deleteTwo(folders, all.adapter::getSelectedItems, loose)

        // The folder opened: its three documents; the flat list holds them too.
        val flat = Robolectric.buildActivity(MediaDocumentsActivity::class.java).setup().get()
        val flatList = flat.findViewById<RecyclerView>(R.id.rvImages)
        waitFor("flat list") { (flatList.adapter?.itemCount ?: 0) >= 3 }
        assertTrue(flatList.names().containsAll(listOf("report.pdf", "letter.doc", "notes.txt")))

        val intent = Intent(context, MediaDocumentsActivity::class.java).putExtra("path", File(root, "Docs").path)
        val screen = Robolectric.buildActivity(MediaDocumentsActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvImages)
        waitFor("folder contents") { (list.adapter?.itemCount ?: 0) == 3 }

        // Search narrows the list; the format filter keeps the PDF only.
        screen.findViewById<SearchView>(R.id.searchView).setQuery("let", false)
        waitFor("search") { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("letter.doc"), list.names())
        screen.findViewById<SearchView>(R.id.searchView).setQuery("e", false)
        waitFor("search widened") { list.adapter!!.itemCount == 3 }
        pickFormat(screen, screen.getString(R.string.pdf))
        waitFor("format") { list.adapter!!.itemCount == 1 && list.names() == listOf("report.pdf") }
        pickFormat(screen, screen.getString(R.string.all))
        waitFor("all formats") { list.adapter!!.itemCount == 3 }

        // The sort sheet's choice (name, ascending) orders the list.
        Common.sortBy = "Name"
        Common.isAscending = true
        screen.onFormatSelected(Common.currentFormat)
        waitFor("sorted") { list.names() == listOf("letter.doc", "notes.txt", "report.pdf") }

        // Two files selected, then backup with them.
        backUpTwo(screen, list, report, notes)
        assertTrue(letter.exists())
    }

    @Test
    fun previewOfAFolderThatCannotBeListedHoldsOnlyItsPlaceholder() {
        val gone = File(root, "Gone")
        for (preview in listOf(
            cloud.zalneren.backup.restore.base.ui.archives.ArchiveFiles.listSubdirectoryArchives(context, gone),
            runBlocking { context.readSubDirectoryAudioFiles(7, gone) },
            cloud.zalneren.backup.restore.base.ui.documents.readSubDirectoryDocumentFiles(context, gone)
        )) assertEquals(listOf("dummy"), preview.map { it.subtitle })
    }

    @Test
    fun formatAndSortSheetsComeBackWithARecreatedScreen() {
        val intent = Intent(context, MediaDocumentsActivity::class.java).putExtra("path", file("Docs/report.pdf").parent)
        val controller = Robolectric.buildActivity(MediaDocumentsActivity::class.java, intent).setup()
        controller.get().binding.labelOne.performClick()
        controller.get().binding.labelFour.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = controller.recreate().get()
        val formats = screen.supportFragmentManager.findFragmentByTag("BottomSheetFormatsDialogFragment") as FormatsBottomSheet
        val sort = screen.supportFragmentManager.findFragmentByTag("BottomSheetSortbyDialogFragment") as SortBottomSheet
        assertEquals(listOf(screen, screen), listOf(formats.callbackListener, sort.callback))
    }
}
