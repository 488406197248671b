/*
 * Recharge-success screen. initParams sets the layout that initView needs for findViewById. Its
 * one button opens the wallet screen and closes this one. ChargeSuccessNavigator.start launches
 * the screen from any Context.
 */
package cn.evnomex.yuepai.activity.ui

import android.content.Context
import android.content.Intent
import android.widget.Button
import cn.evnomex.yuepai.R
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity

class ChargeSuccessActivity : BaseToolbarActivity() {

  override fun initParams() {
    setContentView(R.layout.activity_charge_success)
  }

  override fun initView() {
    super.initView()
    setToolbarTitle("充值成功")
    val btn = findViewById<Button>(R.id.btn)
    btn.setOnClickListener {
      MyWalletActivity.start(activity)
      // Finishing after the wallet starts drops this screen from the back stack, so Back does not
      // return to it.
      finish()
    }
  }

  object ChargeSuccessNavigator {
    fun start(context: Context) {
      val intent = Intent(context, ChargeSuccessActivity::class.java)
      context.startActivity(intent)
    }
  }
}
