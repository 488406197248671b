/*
 * Groups cities under a shared prefix string; Java-serializable, equality by identity.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class CityIntroBean(
    val prefix: String,
    val citys: List<CitysIntroBean>
) : Serializable
