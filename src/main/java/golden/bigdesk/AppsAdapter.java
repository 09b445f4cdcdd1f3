/*
 * Turns a list of ResolveInfo entries into rows showing each app's icon, label and a check box,
 * with the checked state taken from a parallel list of maps. The constructor copies each map's
 * "checkbox" value into the isSelected map, keyed by position. getView then reads that map to set
 * each row's check box, so the map and both lists must share the same positions. Because
 * isSelected is static, every instance and any outside caller read and write one shared map.
 */
package golden.bigdesk;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class AppsAdapter extends BaseAdapter {

	private Context context;
	private List<ResolveInfo> resInfo;
	/**
	 * Parallel to resInfo: entry i holds the "checkbox" value for app i, so it needs at least as
	 * many entries as resInfo or initData throws.
	 */
	ArrayList<HashMap<String, Object>> mList = new ArrayList<HashMap<String, Object>>();
	// 用来存放CheckBox的选中状态
	public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	// 通过构造函数传递过来
	public AppsAdapter(Context context, List<ResolveInfo> res,
			ArrayList<HashMap<String, Object>> list) {
		this.context = context;
		resInfo = res;
		mList = list;
		initData();
	}

	// 按列表中 "checkbox" 的值初始化各项的选中状态
	private void initData() {
		for (int i = 0; i < resInfo.size(); i++) {
			Object isSel = mList.get(i).get("checkbox");
			// Only the String "false" clears an entry; any other value marks that app as selected.
			if (isSel.equals("false"))
				getIsSelected().put(i, false);
			else
				getIsSelected().put(i, true);
		}
	}

	@Override
	public final int getCount() {
		return resInfo.size();
	}

	// 得到选中状态
	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	// 设置选中状态
	public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		// Assigns the static field, so the new map replaces the selection state seen by every
		// adapter instance.
		this.isSelected = isSelected;
	}

	@Override
	public final Object getItem(int position) {
		return resInfo.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	// getView 方法 表示每一个组件的视图显示
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_layout, null);

			holder.mImageView = convertView
					.findViewById(R.id.app_icon);
			holder.mTextView = convertView
					.findViewById(R.id.app_title);
			holder.mCheckBox = convertView
					.findViewById(R.id.checkBox1);
			holder.mImageView.setScaleType(ImageView.ScaleType.FIT_START);
			holder.mTextView.setTextSize(30);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		ResolveInfo info = resInfo.get(position);
		holder.mImageView.setImageDrawable(info
				.loadIcon(context.getPackageManager()));
		holder.mTextView.setText(info.loadLabel(
				context.getPackageManager()).toString());

		// Unboxing needs an entry for this position; initData fills positions 0 to getCount()-1,
		// so a replacement map must cover the same range.
		holder.mCheckBox.setChecked(getIsSelected().get(position));
		return convertView;
	}
}
