/*
 * Holds a type, tips text, seller id and an optional drawable, all reassignable.
 */
package cn.evnomex.yuepai.bean

import android.graphics.drawable.Drawable

import java.io.Serializable

data class ServicePluginBean(var type: String, var tips: String, var sellerId: String,var drawable: Drawable?) : Serializable {

}
