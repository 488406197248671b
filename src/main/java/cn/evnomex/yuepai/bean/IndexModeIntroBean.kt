/*
 * Holds a model's summary data as a Serializable data class.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * Every field except avatar is nullable and can be reassigned; avatar is read-only and must be
 * non-null.
 */
data class IndexModeIntroBean(var modelId: String?,
                              var nickName: String?,
                              var age: String?,
                              var price: String?,
                              var imagePath: String?,
                              var category: String?,
                              val avatar: String) : Serializable
