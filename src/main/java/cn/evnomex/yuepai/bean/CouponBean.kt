/*
 * Serializable coupon record whose numeric types string both picks its list item view type and
 * decides the quota wording.
 */
package cn.evnomex.yuepai.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

data class CouponBean(
        val couponNo: String,//优惠券编号
        val amount: String,//优惠金额
        val types: String,//优惠种类
        val type: String,//优惠券类型
        val name: String,//优惠券名称
        val quota: String,//优惠限额
        val expiredTime: String,//过期时间
        val status: String,//是否过期
        val business: String?,//商家编号
        val range: String?,//范围
        val rangeStr: String//范围文字
) : MultiItemEntity, Serializable {
    /**
     * Parses types on every call, so a non-integer types value throws NumberFormatException here
     * and in showQuota.
     */
    override fun getItemType() = types.toInt()

    /**
     * 品类
     */
    fun category(): String {
        return "品类：" + rangeStr
    }

    /**
     * 优惠额度
     */
    fun showQuota(): String {
        // Types 2 and 3 share the same wording; e.g. quota 100 with types 1 gives "100元及以下可用".
        when (types.toInt()) {
            1 -> return "$quota" + "元及以下可用"
            2 -> return "$quota" + "元及以上可用"
            3 -> return "$quota" + "元及以上可用"
        }
        // Any other types value yields an empty string.
        return ""
    }

}
