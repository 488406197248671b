/*
 * Requests the reminder list from the server while the view is built and shows each reminder's
 * title as a padded grey TextView added to ll_parent. initView sends the request through
 * httpManager. On success the bean goes to showReminderList, an error shows its message as a
 * toast, and a cancel does nothing. showReminderList maps each item to a view in an RxJava
 * Observable and adds it in the subscriber. No scheduler is set, so building and adding the views
 * runs on the calling thread.
 */
package cn.evnomex.yuepai.activity.ui

import android.support.v4.content.ContextCompat
import android.widget.LinearLayout
import android.widget.TextView
import rx.functions.Action1
import rx.functions.Func1
import rx.Observable
import cn.evnomex.yuepai.R
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity
import cn.evnomex.yuepai.net.ApiCallback
import cn.evnomex.yuepai.net.ApiCallbackWrapper
import cn.evnomex.yuepai.bean.FriendlyReminderBean
import cn.evnomex.yuepai.bean.FriendlyReminderListBean
import cn.evnomex.yuepai.util.DensityUtil

class FriendlyReminderActivity : BaseToolbarActivity() {
  override fun initParams() {
    setContentView(R.layout.activity_friendly_reminder)
  }

  override fun initView() {
    super.initView()
    this.setToolbarTitle("友情提示")
    httpManager.getFriendlyReminderList(null, ApiCallbackWrapper(object : ApiCallback<FriendlyReminderListBean> {

      override fun onSuccess(response: FriendlyReminderListBean?) {
        showReminderList(response)
      }

      override fun onError(code: Int, message: String?) {
        showToast(message)
      }

      override fun onCancel() {

      }
    }, this.activity, true))
  }

  fun showReminderList(friendlyReminderListBean: FriendlyReminderListBean?) {
    // A null response or an empty list returns early, so the container stays as the layout defines
    // it.
    if (friendlyReminderListBean == null || friendlyReminderListBean.list.isEmpty()) {
      return
    }
    // One text row per reminder, appended to ll_parent
    Observable.from(friendlyReminderListBean.list)
        .map(Func1 {
          // The cast throws ClassCastException if an element is not a FriendlyReminderBean.
          val friendlyReminderBean = it as FriendlyReminderBean
          val textView = TextView(activity)
          textView.setPadding(DensityUtil.dp2px(12f), DensityUtil.dp2px(6f), DensityUtil.dp2px(12f), DensityUtil.dp2px(6f))
          textView.setTextColor(ContextCompat.getColor(activity, R.color.color_666666))
          textView.text = friendlyReminderBean.title
          textView
        })
        .subscribe(Action1 {
              // The view is looked up again for each item, and rows are appended in list order.
              val itemView = it as TextView
              (this@FriendlyReminderActivity.findViewById<LinearLayout>(R.id.ll_parent)).addView(itemView)
            })
  }
}
