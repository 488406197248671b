/*
 * Holds the home-screen response and decodes its pipe-delimited strings on demand. Each getter
 * splits upgrade, loadStr or alertStr on the literal "|" and returns one field only when the part
 * count matches. Otherwise it returns false, an empty string or a default text. Nothing is cached,
 * so every call splits again and the getters can be called in any order.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

//首页bean
data class MainIndexBean(
    val cityId: String,//城市ID
    val upgrade: String?,//更新状态 0不升级|0|    1普通升级：1|这是更新文案|    2强制升级：2|这是更新文案
    val loadStr: String?,//启动页 类型|图片地址|目标，或 类型|图片地址|达人ID|昵称|技能
    val alertStr: String?,//首页弹窗（不需要展示传空）类型|图片地址|目标
    var business: MutableList<MainIndexBusinessTypeBean>,//业务类型
    val grabStr: String,//抢单字符串
    var category: MutableList<MainIndexCategoryBean>,
    val coupon: MainIndexCouponBean?
) : Serializable {

    /**
     * 检测当前是否需要强制升级
     */
    fun forcedUpgrade(): Boolean {
        // A null or empty upgrade string gives false, and so does any count other than three
        // parts, so "1|text" makes all three upgrade checks false.
        if (upgrade != null && upgrade.length > 0) {
            val list = upgrade.split("|")
            // Empty fields are kept, so "0||" still has three parts; "2|Update now|x" makes this
            // true and getUpgradeTxt return "Update now".
            if (list.size == 3) {
                return list.get(0) == "2"
            }
        }
        return false
    }

    /**
     * 检测当前是否不需要升级
     */
    fun noUpgrade(): Boolean {
        if (upgrade != null && upgrade.length > 0) {
            val list = upgrade.split("|")
            if (list.size == 3) {
                return list.get(0) == "0"
            }
        }
        return false
    }

    fun upgrade(): Boolean {
        if (upgrade != null && upgrade.length > 0) {
            val list = upgrade.split("|")
            if (list.size == 3) {
                return list.get(0) == "1"
            }
        }
        return false
    }

    fun getUpgradeTxt(): String {
        if (upgrade != null && upgrade.length > 0) {
            val list = upgrade.split("|")
            if (list.size == 3) {
                return list.get(1)
            }
        }
        // Default text used when upgrade is missing or not in three parts.
        return "更新文案"
    }

    /**
     * 获取启动页的类型
     */
    fun getSplashType(): String {
        if (loadStr != null && loadStr.length > 0) {
            val list = loadStr.split("|")
            // The type, image and target getters accept three or more parts, so they also read the
            // five-part form. There, index 2 is the same field getSplashActionMasterId returns:
            // "2|img|77|Nick|tags" gives target "77".
            if (list.size >= 3) {
                return list[0]
            }
        }
        return ""
    }

    fun getSplashImgUrl(): String {
        if (loadStr != null && loadStr.length > 0) {
            val list = loadStr.split("|")
            if (list.size >= 3) {
                return list[1]
            }
        }
        return ""
    }

    /**
     * 获取启动页面点击动作target
     */
    fun getSplashActionTarget(): String {
        if (loadStr != null && loadStr.length > 0) {
            val list = loadStr.split("|")
            if (list.size >= 3) {
                return list[2]
            }
        }
        return ""
    }

    fun getSplashActionMasterId(): String {
        if (loadStr != null && loadStr.length > 0) {
            val list = loadStr.split("|")
            // Master fields are read only from exactly five parts; three or four parts give empty
            // strings.
            if (list.size == 5) {
                return list[2]
            }
        }
        return ""
    }

    fun getSplashActionMasterNickName(): String {
        if (loadStr != null && loadStr.length > 0) {
            val list = loadStr.split("|")
            if (list.size == 5) {
                return list[3]
            }
        }
        return ""
    }

    fun getSplashActionMasterSkills(): String {
        if (loadStr != null && loadStr.length > 0) {
            val list = loadStr.split("|")
            if (list.size == 5) {
                return list[4]
            }
        }
        return ""
    }

    /**
     * 获取首页弹窗banner动作type
     */
    fun getIndexAlertActionType(): String {
        if (alertStr != null && alertStr.length > 0) {
            val list = alertStr.split("|")
            // Unlike loadStr, alertStr must have exactly three parts; any other count gives empty
            // strings from all three alert getters.
            if (list.size == 3) {
                return list[0]
            }
        }
        return ""
    }

    /**
     * 获取首页弹窗banner图片全路径
     */
    fun getIndexAlertImgUrl(): String {
        if (alertStr != null && alertStr.length > 0) {
            val list = alertStr.split("|")
            if (list.size == 3) {
                return list[1]
            }
        }
        return ""
    }

    /**
     * 获取首页弹窗banner点击动作位置
     */
    fun getIndexAlertActionTarget(): String {
        if (alertStr != null && alertStr.length > 0) {
            val list = alertStr.split("|")
            if (list.size == 3) {
                return list[2]
            }
        }
        return ""
    }

    fun showCoupon(): Boolean {
        // Short-circuiting keeps an empty couponNum away from toInt; a non-numeric value makes
        // toInt throw NumberFormatException. "0" gives false, "3" gives true.
        return coupon != null && coupon.couponNum.length > 0 && coupon.couponNum.toInt() > 0
    }

}
