/*
 * Carries the fields of a system message; only orderNo is non-null.
 */
package cn.evnomex.yuepai.bean

import cn.evnomex.yuepai.enums.BusinessType

data class SystemMessageBean(
    val sellerId: String?,
    val url: String?,
    val action: String?,
    val sex: String?,
    val reportId: String?,
    val orderNo: String,
    val oppositeId: String?,
    val businessType: String?
) {
    /**
     * Compares businessType with the value of BusinessType.OnLine_Rank_King by string equality,
     * not by enum name.
     */
    fun isUpgrade(): Boolean {
        return businessType == BusinessType.OnLine_Rank_King.value
    }

}
