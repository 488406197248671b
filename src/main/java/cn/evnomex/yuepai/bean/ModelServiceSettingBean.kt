/*
 * Groups Subclass entries under a category; serializing it fails unless each Subclass object is
 * serializable.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ModelServiceSettingBean(val category: String, val per: String, val subclass:List<Subclass>) :Serializable
