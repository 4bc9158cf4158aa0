/*
 * Rings one alarm carrying seven games and long-clicks the pre-game stop. It then loops: wait for
 * an unplayed game to show, play it by its type, record its id, and wait for the success view or
 * for the activity to finish. Helpers lay out a tile list to reach its holders, solve the maze by
 * breadth-first search and touch-pad flings, and draw a QR code bitmap with ZXing. The run must
 * end with the screen finishing, the scanner games played first, and every game played.
 */
package com.cyvalor.puzzlealarmclock

import android.graphics.Bitmap
import android.graphics.Color
import android.nfc.NfcAdapter
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvalor.puzzlealarmclock.Ring.shows
import com.cyvalor.puzzlealarmclock.Ring.waitFor
import com.cyvalor.puzzlealarmclock.databinding.CameraUnlockBinding
import com.cyvalor.puzzlealarmclock.databinding.CaptchaBinding
import com.cyvalor.puzzlealarmclock.databinding.CardBinding
import com.cyvalor.puzzlealarmclock.databinding.CardIconBinding
import com.cyvalor.puzzlealarmclock.databinding.MazeBinding
import com.google.android.gms.vision.Frame
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AlarmModule
import unnamed.CardItem
import unnamed.EquationChallengeFragment
import unnamed.GameItem
import unnamed.MazeCell
import unnamed.NfcAlarmModule
import unnamed.QrScanFragment
import unnamed.ShapesGameImpl
import unnamed.TextChallengeFragment

/** An alarm with all seven games rings; each is played to success on its alarm screen. */
@RunWith(RobolectricTestRunner::class)
class AlarmGamesTest {
    @After
    fun stop() = Ring.stop()

    @Test
    fun eachGamePlaysToSuccessFromTheAlarmScreen() {
        Ring.start()
        val games = listOf("equation", "cards", "maze", "captcha", "shapes", "qr", "nfc")
        val view = Ring.ring(Ring.save("All games", games.map { Ring.game(it) }))
        Ring.foreground(true)
        // A long click on the pre-game stop leads into the first game.
        view.preGameBinding.preGameStop.performLongClick()
        val played = ArrayList<String>()
        while (played.size < games.size) {
            // A game counts only when its id is new and its binding shows, so a game that is still
            // attached after success is not picked twice.
            waitFor("game ${played.size + 1}") { view.currentGame?.gameId?.let { it !in played } == true && shows(view.gameBinding) }
            val game = view.currentGame!!
            when (game) {
                is EquationChallengeFragment -> Ring.answer(view, true)
                is TextChallengeFragment -> (game.binding as CaptchaBinding).let {
                    it.resultInput.setText(it.captchaView.text)
                    it.checkButton.performClick()
                }
                is ShapesGameImpl -> {
                    waitFor("shapes shown") { game.guessing }
                    // Taps the tiles in the order of the shown sequence. tap lays the list out
                    // first so each position has a holder.
                    game.sequence.forEach { tile -> ((tap(game, tile).binding) as CardIconBinding).cardView.performClick() }
                }
                is GameItem -> if (game.kind == 0) playCards(game) else playMaze(game)
                is QrScanFragment -> {
                    // The camera runs; it hands the detector a frame that shows a code.
                    waitFor("camera") { (game.binding as CameraUnlockBinding).progressBar.visibility == View.GONE }
                    // The frame is built from the 240×240 bitmap that qrCode draws.
                    game.barcodeDetector!!.receiveFrame(Frame.Builder().setBitmap(qrCode("kitchen")).build())
                }
                // A tag touched: the system hands it to the screen in front, as foreground dispatch asks.
                is NfcAlarmModule -> Ring.screen.newIntent(android.content.Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
                    .putExtra(NfcAdapter.EXTRA_ID, byteArrayOf(4, 0x2A)))
            }
            played += game.gameId
            // Either the success view shows, or, after the last game, the activity closes instead.
            waitFor("${game.gameId} solved") { shows(view.gameSuccessBinding) || view.requireActivity().isFinishing }
        }
        waitFor("dismissed") { view.requireActivity().isFinishing }
        // The scanner games go first.
        assertEquals(listOf("qr", "nfc"), played.take(2))
        // Matching sets shows every game was played; the guard against repeats in the wait keeps
        // each game to one turn.
        assertEquals(games.toSet(), played.toSet())
    }

    /** The holder of the tile at position, the list laid out whole. */
    private fun tap(game: AlarmModule, position: Int): unnamed.BaseViewHolder {
        val list = game.rootView.findViewById<RecyclerView>(R.id.recycler_view)!!
        // The list is measured and laid out by hand at 1080×4000, so
        // findViewHolderForAdapterPosition finds a holder for each tile without a real screen
        // pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position) as unnamed.BaseViewHolder
    }

    /** Taps the cards shown face up, once they have turned. */
    private fun playCards(game: GameItem) {
        waitFor("cards turned") { game.guessing }
        // Only the cards marked target are tapped, taken from the adapter's pool by position.
        val pool = (game.view as unnamed.GameItemAdapter).pool
        (0 until pool.size()).filter { (pool.get(it) as CardItem).target }
            .forEach { (tap(game, it).binding as CardBinding).card.performClick() }
    }

    /** Flings the player along the way to the goal, one corridor a fling. */
    private fun playMaze(game: GameItem) {
        val binding = game.binding as MazeBinding
        val maze = binding.maze
        // The goal is the maze's last cell.
        val goal = maze.maze.cells.last() as MazeCell
        // This allows at most 101 tries; if the goal is not reached, the AssertionError after the
        // loop ends the test.
        for (move in 0..100) {
            // No animator may be running before the current cell is read and the next fling sent.
            waitFor("move") { maze.animator == null }
            if (maze.currentCell == goal) return
            val next = way(maze.currentCell, goal)
            val t = SystemClock.uptimeMillis()
            // The fling covers 300 px per cell of difference. For example, a next cell one step
            // right gives dx = 300 and dy = 0.
            val (dx, dy) = 300f * (next.x - maze.currentCell.x) to 300f * (next.y - maze.currentCell.y)
            for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex()) {
                // DOWN is at (400, 400), MOVE is halfway, and UP is at the full offset, 10 ms
                // apart and all sharing the down time t.
                binding.touchPad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, action, 400f + dx * i / 2, 400f + dy * i / 2, 0))
            }
        }
        throw AssertionError("the maze isn't solved")
    }

    /** The first cell on the way from one cell to another. */
    private fun way(from: MazeCell, to: MazeCell): MazeCell {
        // before maps each reached cell to the cell it was reached from. The from cell is never
        // entered, so walking back stops there.
        val before = HashMap<MazeCell, MazeCell>()
        val queue = ArrayDeque(listOf(from))
        while (queue.isNotEmpty()) {
            val cell = queue.removeFirst()
            // Cells already in before are skipped, so each cell is queued once and the search
            // ends.
            cell.passages.map { it as MazeCell }.filter { it != from && it !in before }.forEach { before[it] = cell; queue.add(it) }
        }
        var cell = to
        while (before[cell] != from) cell = before[cell]!!
        return cell
    }

    private fun qrCode(text: String): Bitmap {
        // ZXing's matrix is indexed [x, y]; each set module becomes a black pixel on a white
        // ground.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        val bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
        for (x in 0 until 240) for (y in 0 until 240) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        return bitmap
    }
}
