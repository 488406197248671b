/*
 * Serializable seller and default-text data for an order, with optional red-packet text.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class OrderDefaultBean(
    var nickName: String?,
    var avatar: String?,
    var sellerId: String?,
    var tags: String?,
    val redPacket: String?, //下单红包文字描述
    var defaultStr: DefaultStringBean

) : Serializable {
    /**
     * A null or empty redPacket gives false.
     */
    fun showSendRedDialog(): Boolean {
        return !redPacket.isNullOrEmpty()
    }
}
