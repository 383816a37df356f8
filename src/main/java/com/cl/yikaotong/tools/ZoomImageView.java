/*
 * Plain ImageView; only the XML-inflation constructor is defined, so creating it needs an
 * AttributeSet.
 */
package com.cl.yikaotong.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 合作学校图片控件
 */
public class ZoomImageView extends ImageView {

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
