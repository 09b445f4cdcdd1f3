/*
 * Caches a list row's icon, title and check box views so recycled rows need no new lookups.
 */
package golden.bigdesk;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder 的作用是缓存列表的每一个组件，避免每次都调用那个 findViewById() 矮矬富的方法
 * 
 */
class ViewHolder {
	ImageView mImageView;
	TextView mTextView;
	CheckBox mCheckBox;
}
