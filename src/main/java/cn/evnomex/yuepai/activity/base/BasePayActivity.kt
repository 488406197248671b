/*
 * Shared base for pay screens. It decides which coupons apply to a payment and turns a server pay
 * parameter into a WeChat or Alipay payment flow. filterCoupons runs isCouponUsable on each
 * coupon. handlePayResult treats the literal "true", or pay type 10, as already paid; otherwise it
 * sends type 3 to WeixinPay and type 5 to AlipayPay. Their success callbacks report to the given
 * PayListener, while errors and cancels only show toasts. finishAllActivities closes every
 * activity in the application's stack.
 */
package cn.evnomex.yuepai.activity.base

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import cn.evnomex.yuepai.PaiApplication
import cn.evnomex.yuepai.bean.CouponBean
import cn.evnomex.yuepai.enums.CouponType
import cn.evnomex.yuepai.util.pay.alipay.AlipayPay
import cn.evnomex.yuepai.util.pay.weixin.WeixinPay

abstract class BasePayActivity : BaseToolbarActivity() {

    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     * handlePayResult uses its own listener argument rather than this field.
     */
    lateinit var onPayListener: PayListener

    /**
     * Returns a new list that keeps the input order; a null or empty input gives an empty list.
     */
    fun filterCoupons(payType: Int, charge: String, amount: Double, currentBusinessType: String, list: List<CouponBean>?): ArrayList<CouponBean> {
        val result = ArrayList<CouponBean>()
        if (list == null || list.isEmpty()) {
            return result
        }
        for (bean in list) {
            if (isCouponUsable(payType, charge, amount, currentBusinessType, bean)) {
                result.add(bean)
            }
        }
        return result
    }

    fun isCouponUsable(payType: Int, charge: String, amount: Double, currentBusinessType: String, bean: CouponBean?): Boolean {
        if (bean == null) {
            return false
        }
        if (payType == 10) {
            // For pay type 10 with a charge of exactly "0.00" or "0", full-reduction coupons are
            // rejected before the type checks below.
            if (charge == "0.00" || charge == "0") {
                if (bean.types == CouponType.FULL_REDUCTION.getValue()) {
                    return false
                }
            }
        }
        //条件：1.不超过免费金额 2.支付方式支持
        if (bean.types == CouponType.FREE.getValue()) {
            // A free coupon is usable when the amount is at most the quota and the business list
            // is empty or contains the current business type. For example, quota 30 accepts amount
            // 30 but not 30.01.
            if (amount <= bean.quota.toFloat() && (bean.business.isNullOrEmpty() || bean.business.contains(currentBusinessType))) {
                return true
            }
            //条件：1.达到抵扣金额 2.支付方式支持
        } else if (bean.types == CouponType.FULL_REDUCTION.getValue()) {
            // A full-reduction coupon is usable once the amount reaches the quota, with the same
            // business rule. For example, quota 100 accepts 100 and rejects 99.99.
            if (amount >= bean.quota.toFloat() && (bean.business.isNullOrEmpty() || bean.business.contains(currentBusinessType))) {
                return true
            }
        } else if (bean.types == CouponType.CASH_COUPONS.getValue()) {
        }
        // Every path that did not return true above ends here as not usable.
        return false
    }

    protected fun showConfirmDialog(onClickListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(activity)
                .setMessage("")
                .setNegativeButton("取消") { _, _ -> }.setPositiveButton("确定", onClickListener).show()
    }

    protected fun handlePayResult(payType: Int, paramStr: String, onPayListener: PayListener) {
        // The literal string "true" short-circuits to success before the pay type is looked at.
        if ("true" == paramStr) {
            onPayListener.onPaySuccess()
            return
        }
        // Any pay type other than 3, 5 or 10 does nothing, so the listener is never called for it.
        when (payType) {
            3 -> payWithWeixin(paramStr, onPayListener)
            5 -> payWithAlipay(paramStr, onPayListener)
            10 -> {
                onPayListener.onPaySuccess()
            }
            else -> {
            }
        }
    }

    private fun payWithWeixin(payParam: String, listener: PayListener) {
        // Only onSuccess reaches the listener. Error codes and cancel just show a toast, so
        // callers get no failure callback.
        WeixinPay.create(activity, "").pay(payParam, object : WeixinPay.WeixinPayCallback {
            override fun onSuccess() {
                listener.onPaySuccess()
            }

            override fun onError(code: Int) {
                when (code) {
                    1 -> showToast("")
                    2 -> showToast("")
                    3 -> showToast("")
                }
            }

            override fun onCancel() {
                showToast("")
            }
        })
    }

    private fun payWithAlipay(payParam: String, listener: PayListener) {
        // The callback is passed to the constructor, and pay() then starts the flow. onWaiting
        // only shows a toast and does not notify the listener.
        AlipayPay(activity, payParam, object : AlipayPay.AlipayCallback {
            override fun onSuccess() {
                listener.onPaySuccess()
            }

            override fun onWaiting() {
                showToast("")
            }

            override fun onError(code: Int) {
                when (code) {
                    1 -> showToast("")
                    2 -> showToast("")
                    3 -> showToast("")
                    else -> showToast("")
                }
            }

            override fun onCancel() {
                showToast("")
            }
        }).pay()
    }

    /**
     * Has a single success callback with no failure method, so failures surface to the user only
     * as toasts.
     */
    interface PayListener {
        fun onPaySuccess()
    }

    /**
     * Finishes each activity in PaiApplication.activityStack by index. The size is read once
     * before the loop, and the stack itself is not cleared here.
     */
    fun finishAllActivities() {
        if (PaiApplication.activityStack.size != 0) {
            val len = PaiApplication.activityStack.size
            for (i in 0 until len) {
                PaiApplication.activityStack.get(i).finish()
            }
        }
    }
}
