/*
 * Holds a serializable custom notification payload and flags it as an upgrade when its business
 * type matches one enum value.
 */
package cn.evnomex.yuepai.bean

import cn.evnomex.yuepai.enums.BusinessType
import cn.evnomex.yuepai.enums.MessageClickHandler
import java.io.Serializable

/**
 * 自定义消息通知 实体
 */

data class CustomMessageBean(
        val orderNo: String,
        var uid: String,
        val acType: String,
        var businessType: String,
        var messageClick: MessageClickHandler
) : Serializable {
    /**
     * 升级服务
     */
    fun isUpgrade(): Boolean {
        // String equality against the enum's getValue(), so any other or differently cased
        // businessType returns false.
        return this.businessType == BusinessType.OnLine_Rank_King.getValue()
    }

}
