package com.miroza.ptandroid

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command, not a test (surefire leaves it out unless named):
 * `mvn -B test -Dtest=AppStart [-Dstart.deeplink=URL] [-Dstart.push=type=new_region,region_code=CA]`.
 * Starts the stub backend, launches SplashActivity through MiroZaApp (or IntentForwardingActivity for a
 * deep link), follows the screens it opens, prints the one it settles on with its texts and writes
 * target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        AppTestSupport.startServer()
        val app = MiroZaApp.instance
        val deeplink = System.getProperty("start.deeplink")
        val intent = if (deeplink != null) {
            Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)).setClass(app, IntentForwardingActivity::class.java)
        } else {
            Intent(app, SplashActivity::class.java).setAction(Intent.ACTION_MAIN)
        }
        System.getProperty("start.push")?.split(',')?.forEach {
            val (key, value) = it.split('=', limit = 2)
            intent.putExtra(key, value)
        }
        val activity = AppTestSupport.launch(intent)
        val root = activity.window.decorView
        println("Screen: " + activity.javaClass.name)
        AppTestSupport.texts(root).forEach { println("  " + it) }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: target/start.png")
    }
}
