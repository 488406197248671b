/*
 * Serializable holder pairing type and tips strings with an integer drawable value.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ConversationServiceBean(
    var type: String,
    var tips: String,
    var drawable: Int
) : Serializable
