/*
 * Immutable holder that carries only a user id string.
 */
package cn.evnomex.yuepai.bean

data class AccountBindBean(val userId: String)
