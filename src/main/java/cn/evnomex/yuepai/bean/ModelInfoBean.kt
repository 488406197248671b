/*
 * Holds one model's profile as strings, where only avatar and birthDay may be null, and Java
 * serialization can write it.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ModelInfoBean(val avatar: String?, val birthDay: String?, val career: String, val cityId: String,
val cup: String,
val cupStr: String,
val height: String,
val imagePath: String,
val nickName: String,
val reviewImage: String,
val sign: String,
val verify: String,
val careerStr: String,
val weight: String) :Serializable
