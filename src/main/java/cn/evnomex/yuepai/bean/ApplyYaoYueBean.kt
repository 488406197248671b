/*
 * Serializable, immutable model id, title and business type strings.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ApplyYaoYueBean(val modelId: String, val title: String, val businessType: String) : Serializable
