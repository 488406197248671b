/*
 * Serializable, so Java serialization can write DiscoverItemBean's images list; height and width
 * stay strings.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class DiscoverItemBeanImages(
        var imgPath: String?,
        var height: String?,
        var width: String?
): Serializable
