package com.calverex.smart.personal

import android.app.Activity
import android.content.Intent
import com.aldano.feature.main.MainScreen
import com.calverex.smart.jsbridge.base.webview.WebViewActivity
import com.calverex.smart.outdoor.R
import com.calverex.smart.outdoor.activity.PhoneBuyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The personal centre's service: Buy on a notice package's purchase page, as the
 * notice-method picker opens it, opens the package's purchase address in the web container.
 */
@RunWith(RobolectricTestRunner::class)
class PersonalServiceJobTest {

  @Test
  fun buyOpensThePurchasePage() {
    val main = MainScreen.start()
    val intent = Intent(main, PhoneBuyActivity::class.java)
      .putExtra("key", PhoneBuyActivity.PHONE_FLAG).putExtra("url", "https://shop.test/call-package")
    val page = Robolectric.buildActivity(PhoneBuyActivity::class.java, intent).setup().get()
    page.findViewById<android.view.View>(R.id.btn_buy).performClick()
    MainScreen.run(300)

    val web = shadowOf(page).nextStartedActivity
    assertEquals(WebViewActivity::class.java.name, web.component?.className)
    assertEquals("https://shop.test/call-package", web.getStringExtra("Uri"))
    assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    assertTrue(page.isFinishing)
  }
}
