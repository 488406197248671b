/*
 * Pairs a position string with a list of MainShowsBean entries, serializable as one object.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class InfoListBean(val position: String,
                   val info: List<MainShowsBean>
) : Serializable
