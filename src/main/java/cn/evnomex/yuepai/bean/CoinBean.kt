/*
 * One coin option; isDefault is kept as a String, not a Boolean.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class CoinBean (
    val amount : String,
    val title : String,
    val isDefault : String) : Serializable
