/*
 * Routes a system back gesture by mode, casting the untyped owner to the matching handler; modes
 * outside 0 to 3 run the owner as a Runnable.
 */
package app.dispatch

import android.window.OnBackInvokedCallback
import app.navigation.Navigator
import app.panels.SheetController
import org.telegram.ui.LaunchActivity

class BackCallback(
    val owner: Any?,
    val mode: Int
) : OnBackInvokedCallback {
    // android.window.OnBackInvokedCallback
    override fun onBackInvoked() {
        when (mode) {
            1 -> (owner as Function0<*>).invoke()
            2 -> (owner as SheetController).handleBack()
            3 -> (owner as Navigator).navigateBack()
            // The running activity handles back when one exists, and only without an activity
            // instance is the owner window closed.
            0 -> {
                val b: FloatingWindow? = owner as FloatingWindow?
                val launchActivity2: LaunchActivity? = LaunchActivity.instance
                if (launchActivity2 != null) {
                    launchActivity2.onBackPressed()
                } else {
                    b!!.closeWindow()
                }
            }

            else -> (owner as Runnable).run()
        }
    }
}
