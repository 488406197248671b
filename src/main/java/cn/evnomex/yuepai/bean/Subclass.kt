package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 备注：子类
 */
data class Subclass(val businessType: Int,
                    val icon: String,//子类图片
                    val name: String,// 子类标题
                    val price: Float,//起宿报价
                    val status: Int,//1显示价格，0价格（约见报价）
                    val unit: String//时长（单位）
):Serializable
