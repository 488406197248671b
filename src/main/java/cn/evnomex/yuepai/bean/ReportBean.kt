/*
 * Serializable holder of five strings; as a plain class it compares by identity.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class ReportBean(
    val oppositeId: String,
    val option: String,
    var title: String,
    var content: String,
    var imagePath: String
) : Serializable {

}
