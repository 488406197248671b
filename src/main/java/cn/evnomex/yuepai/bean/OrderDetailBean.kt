/*
 * Summarizes a shoot booking, holding all values as text.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 约拍订单详情
 */
data class OrderDetailBean(
    public val trueName: String,
    public val businessTime: String,
    public val orderNum: String,
    public val payAmount: String
) : Serializable {

    /**
     * True only for exactly "1"; "01" or " 1" give false.
     */
    fun isSingelOrder(): Boolean {
        return orderNum == "1"
    }
}
