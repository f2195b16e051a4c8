// The start's entry: runs the app under Robolectric (the host) and feeds a Driver one command a line,
// from the file named by the system property start.commands, or else from standard input until EOF.
package start

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun run() {
        val file = System.getProperty("start.commands").orEmpty()
        val input = if (file.isNotEmpty()) File(file).inputStream() else System.`in`
        val driver = Driver()
        try {
            input.bufferedReader(Charsets.UTF_8).use { r -> r.lineSequence().forEach { driver.run(it) } }
        } finally {
            driver.close()
        }
    }
}
