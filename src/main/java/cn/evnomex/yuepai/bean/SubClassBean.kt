/*
 * Serializable subclass entry; every field is mutable and nullable, so readers must handle nulls.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class SubClassBean(//子类
        var businessType: String?,
        var image: String?,//子类图片
        var rangeId: String?,//价格范围
        var title: String?   //子类标题
):Serializable
