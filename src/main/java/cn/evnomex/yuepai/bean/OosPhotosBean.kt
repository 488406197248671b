package cn.evnomex.yuepai.bean

import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * @des oss上传图片实体类
 */
class OosPhotosBean(
    var netPhotos: ArrayList<String>,
    var reviewPhotos: ArrayList<String>,
    var updatedPhotosHm: LinkedHashMap<String, String>
) : Serializable {
}
