/*
 * Groups nineteen serializable String fields, including ids, age, sex and vipLevel; even
 * numeric-looking values such as age are Strings, so any arithmetic needs parsing first.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class NormalHomeBean(
    val targetId: String,
    val identity: String,
    val nickName: String,
    val avatar: String,
    val age: String,
    val cityId: String,
    val career: String,
    val follow: String,
    val collect: String,
    val homeImg: String,
    val modelId: String,
    val verify: String,
    val vipLevel: String,
    val sex: String,
    val collected: String,
    val yuepai: String,
    val enjoy: String,
    val imtpl: String,
    val imId: String
) : Serializable
