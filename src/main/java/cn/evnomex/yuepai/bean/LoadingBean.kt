/*
 * Wraps a list of LoadingIntroBean rules; data-class equality compares the lists element by
 * element.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class LoadingBean(val list: List<LoadingIntroBean>) : Serializable
