/*
 * Home screen for a signed-in user. It adopts the user from the launching intent, shows the
 * layout, binds clicks and starts an upgrade check. The scan button opens the scan screen, and the
 * logout item asks first, then emits "Unauthorized" on the application runtime.
 */
package me.ele.teemo.ui

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import butterknife.ButterKnife
import butterknife.OnClick
import java.util.HashMap
import me.ele.teemo.R
import me.ele.teemo.TeemoApplication
import me.ele.teemo.data.domain.model.User
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat
import org.jetbrains.anko.startActivity

class RiderHomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val loginUser = intent.getParcelableExtra<User>(EXTRA_USER)
        // The intent's user replaces the current one only when none is set or it differs, so a
        // missing extra never clears a signed-in user.
        if (User.current == null || loginUser != null && User.current != loginUser) {
            User.current = loginUser
        }
        setContentView(R.layout.activity_rider_home)
        // Binding must follow setContentView so the click handler finds the scan view.
        ButterKnife.bind(this)
        UpgradeActivity.upgradeApp(this, HashMap())
    }

    @OnClick(R.id.scan)
    fun onClickScan() {
        startActivity<ScanCodeActivity>()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_rider_home, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.logout -> alert(Appcompat) {
                message = "确认退出登录？"
                // Only the confirm button emits the event; cancel just closes the dialog.
                positiveButton("确认") { TeemoApplication.runtime.emit("Unauthorized") }
                negativeButton("取消") {}
            }.show()
            else -> {
            }
        }
        // True for every item, unhandled ones included, so each selection counts as consumed.
        return true
    }

    companion object {
        const val EXTRA_USER = "user"
    }
}
