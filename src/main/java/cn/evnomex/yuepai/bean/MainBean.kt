/*
 * Serializable data holder for the main screen: sign, city and update fields, a count, an intro
 * list and top images.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class MainBean(
    var isSign: String?,
    var day: String?,
    var cityId: String?,
    var tabStr: String?,
    var upLink: String?,//更新链接
    val upLevel: String,
    var upInfo: String?,//更新内容
    var version: String?,//升级版本号
    var count: String?,
    val list: MutableList<IndexModeIntroBean>,
    val topImg: MutableList<TopImg>
) : Serializable
