package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 首页演出部分的数据类
 */
class MainShowsBean(imagePath: String,
                   types: String,
                   params: LinkBean,
                   title: String) : Serializable {

    /**
     * 对应ImageView地址(imagePath)
     */
    val imagePath: String = imagePath

    /**
     * 点击展示内容
     */
    val types: String = types

    /**
     * 演出页
     */
    val params: LinkBean = params

    /**
     * 标题
     */
    val title: String = title
}
