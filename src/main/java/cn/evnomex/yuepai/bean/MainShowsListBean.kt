/*
 * Serializable, read-only pairing of a show list with an Int increment value.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class MainShowsListBean(
        val increment: Int,//是否还有更多
        val list: List<InfoListBean>//演出数据
) : Serializable
