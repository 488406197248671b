/*
 * Immutable record of five strings, compared by value; the date and wallet values stay as unparsed
 * text.
 */
package cn.evnomex.yuepai.bean

data class WithdrawMessageBean(
        val date : String,
        val wallet : String,
        val type : String,
        val account : String,
        val remark : String
)
