/*
 * Pairs the existId string with the sendSms flag; being a data class gives value-based equality
 * and copy.
 */
package cn.evnomex.yuepai.bean

data class YzmBean(
        val existId: String,
        val sendSms: Boolean
)
