package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 模特详情
 */
data class ModelDetailsBean(
 val avatar :String?,//头像
 val career :String?,//职业
 val category: List<Category>,
 val collected :String?,//是否收藏
 val age :String?,//年龄
 val height :String?,//身高
 val imagePath :String?,//图片路径
 val orderNum :String?,//约拍单
 val modelId :String?,//模特ID
 val remind :String?,
 val publics :String?,
 val amount :String?,
 val imPrice :String?,
 val orderStatus :String?,
 val mpPrice :String?,
 val mpVip :String?,
 val imVip :String?,
 val nickName :String?,
 val schedule :String?,//日程
 val targetId :String?,
 val imId :String?,//模特的id
 val serviceId :String?,
 val ok :String?,
 val sign :String?,//签名
 val cup :String?,
 val cityId :String?,//模特城市
 val weight :String?,//体重
 val testCategory :String //测试分类
) :Serializable
