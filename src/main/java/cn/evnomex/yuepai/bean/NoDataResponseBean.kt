/*
 * Models a response body whose only field is a string named ok.
 */
package cn.evnomex.yuepai.bean

data class NoDataResponseBean(val ok: String)
