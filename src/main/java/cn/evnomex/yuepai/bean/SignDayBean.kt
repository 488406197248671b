/*
 * Holds one sign amount, kept as a String, not a number.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class SignDayBean(val amount: String) : Serializable {
}
