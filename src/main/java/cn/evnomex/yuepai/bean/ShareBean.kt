/*
 * Carries share text, titles and an ImgBean list; only shareUrl, shareImg, ok and watermark can be
 * reassigned after construction.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ShareBean(
        val describe: String,
        val openUrl: String,
        val openTitle: String,
        val openShare: String,
        val title: String,
        var shareUrl: String,
        var shareImg: String,
        var ok: String,
        var watermark: String,
        val list: List<ImgBean>
) : Serializable {
}
