/*
 * Titled list of StatementDetailBean entries whose state alone can be reassigned.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class StatementBean(val title: String,val list: List<StatementDetailBean>,var state: ChangeState) : Serializable {
}
