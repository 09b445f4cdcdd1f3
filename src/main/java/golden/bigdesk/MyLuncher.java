/*
 * Runs a home screen that shows a clock updated every second and a two-column grid of apps that
 * start with a tap. On each onResume, loadApps2 asks the package manager for every launcher
 * activity. It keeps those whose class name has a row in the ACTAPP table, plus the dial screen,
 * and fills mApps with package, class, icon and label. The inner adapter draws mApps, and the item
 * click listener reads the same list by position to start the chosen component. A Timer posts a
 * message to mHandler each second so the clock text changes on the main thread.
 */
package golden.bigdesk;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("SimpleDateFormat")
public class MyLuncher extends TrackerActivity {
	private static List<ResolveInfo> mAppsICON;
	private Context mContext;
	private GridView mGrid;
	private TextView txtView;
	private DBHelper dbhelper = null;
	private ArrayList<HashMap<String, Object>> mApps = new ArrayList<HashMap<String, Object>>();
	/**
	 * When nonzero, now() uses a space instead of a colon for one call and resets it to 0.
	 */
	private int flag = 0;
	private Timer timer;
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		mContext = getApplicationContext();
		openDatabase();
		setContentView(R.layout.activity_my_luncher);

		// 日期显示
		Calendar rightNow = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		// 计算系统文字缩放比例
		float font_scale = getSystemTextSize();
		txtView = findViewById(R.id.textView1);
		// 抵消系统文字缩放，使字串大小固定
		float size = txtView.getTextSize() / font_scale;
		txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		txtView.setText(now());

		timer = new Timer();
		// Fires after 1 ms and then every 1000 ms on the timer thread; the task only posts a
		// message, because the TextView may only be changed on the main thread.
		timer.scheduleAtFixedRate(new ClockTask(), 1, 1000);
		Button stbtn = findViewById(R.id.Button1);
		View.OnClickListener stbtnClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(mContext, selectapp.class);
				startActivity(it);
			}
		};
		stbtn.setOnClickListener(stbtnClickListener);
	}

	public String now() {
		Time time = new Time();
		time.setToNow();
		String s;
		if (flag == 0) {
			// At 9:05 this gives "09:05", as %02d pads single digits with a zero.
			s = String.format("%02d:%02d", time.hour, time.minute);
		} else {
			flag = 0;
			s = String.format("%02d %02d", time.hour, time.minute);
		}

		return s;
	}

	// 系统文字缩放比例
	private float getSystemTextSize() {
		return getResources().getConfiguration().fontScale;
	}

	// 载入桌面应用图标
	private void loadApps() {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mAppsICON = getPackageManager().queryIntentActivities(mainIntent, 0);
		mApps.clear();
		// 打开数据库
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		String[] selectCols = { "_id", "pkgname", "appname", "appicon", "applabel",
				"selapp", "btncolor","appnum"};
		// 查询ACTAPP表里面的所有数据
		Cursor cursor = db.query("ACTAPP", selectCols, null, null, null, null,
				null);
		cursor.moveToFirst();
		int rowNum = cursor.getCount();
		// With an empty table, only the system Settings activity is offered.
		if (rowNum > 0) {
			do {
				HashMap<String, Object> map = new HashMap<String, Object>();
				String pkgName = cursor.getString(1); // 应该的包名称
				String clsName = cursor.getString(2); // 应用的启动类名称
				String iconapp= cursor.getString(3); // app图标
				String label=cursor.getString(4); // app名称
				map.put("pkg", pkgName); // 放入对
				map.put("cls", clsName);
				map.put("appicon",iconapp);
				map.put("label",label);
				mApps.add(map);
			} while (cursor.moveToNext());
		} else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("pkg", "com.android.settings"); // 放入对
			map.put("cls", "com.android.settings.Settings");
			mApps.add(map);
		}
		cursor.close();
	}
	private void loadApps2() {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mAppsICON = getPackageManager().queryIntentActivities(mainIntent, 0);
		mApps.clear();
		for (int i = 0; i < mAppsICON.size(); i++)
		{
			ResolveInfo resolveInfo = mAppsICON.get(i);
			HashMap<String, Object> map = new HashMap<String, Object>();
			String pkgName = resolveInfo.activityInfo.packageName; // 应该的包名称
			String clsName = resolveInfo.activityInfo.name; // 应用的启动类名称
			String applabel = (String) resolveInfo.loadLabel(getPackageManager()); // app名称
			// ACTAPP stores the launch class in appname, so the lookup matches on the class name.
			String[] selectionArgs = { clsName };
			SQLiteDatabase db = dbhelper.getReadableDatabase();
			String[] selectCols = { "_id", "pkgname", "appname", "appicon", "applabel",
				"selapp", "btncolor","appnum"};
			// 查询ACTAPP表中该启动类的记录
			Cursor cursor = db.query("ACTAPP", selectCols, "appname = ? " , selectionArgs, null, null, null);
			// Any matching row includes the app, whatever its other columns hold.
			if (cursor.getCount() != 0)
			{
				map.put("pkg", pkgName); // 放入对
				map.put("cls", clsName);
				map.put("icon", resolveInfo.loadIcon(getPackageManager()));
				map.put("label", applabel);
				mApps.add(map);
			} else {
				// The dial screen is always listed, even with no row in ACTAPP.
				if (clsName.equals("golden.bigdesk.DialActivity"))
				{
					map.put("pkg", pkgName); // 放入对
					map.put("cls", clsName);
					map.put("icon", resolveInfo.loadIcon(getPackageManager()));
					map.put("label", applabel);
					mApps.add(map);
				}
			}
			cursor.close();
		}
	}
	private void openDatabase() {
		dbhelper = new DBHelper(this);
	}

	private void closeDatabase() {
		dbhelper.close();
	}

	protected void onResume() {
		super.onResume();
		// Rebuilt on every return to this screen, so rows changed in ACTAPP while away show up in
		// the grid.
		loadApps2();
		mGrid = findViewById(R.id.apps_list);
		// The two-argument constructor resolves to the inner AppsAdapter, not the package-level
		// one.
		mGrid.setAdapter(new AppsAdapter(mContext, mApps));
		mGrid.setNumColumns(2);
		mGrid.setOnItemClickListener(listener);
	}

	protected void onPause() {
		super.onPause();
	}

	public void onStart() {
		super.onStart();
	}

	protected void onDestroy() {
		// The timer is cancelled before the database closes, so no further clock ticks are
		// scheduled.
		timer.cancel();
		closeDatabase();
		super.onDestroy();
	}
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions follow mApps, the same list the grid adapter shows, so the tapped cell
				// maps to its row.
				HashMap<String, Object> info = mApps.get(position);
				String pkg = info.get("pkg").toString();
				String cls = info.get("cls").toString();
				ComponentName component = new ComponentName(pkg, cls);
				Intent i = new Intent();
				i.setComponent(component);
				startActivity(i);
			}
	};
	/**
	 * GridView 需要的适配器
	 * 
	 */
	public class AppsAdapter extends BaseAdapter {

		private Context context;
		/**
		 * Constructed with mApps, so getView reads the same list that getCount and getItem use.
		 */
		private List<HashMap<String, Object>> resInfo;

		public AppsAdapter(Context mContext, List<HashMap<String, Object>> res) {
			this.context = mContext;
			this.resInfo = res;
		}

		@Override
		public final int getCount() {
			return mApps.size();
		}

		@Override
		public final Object getItem(int position) {
			return mApps.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		// getView 方法 表示每一个组件的视图显示
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mVHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.application_layout, null);

				mVHolder = new ViewHolder();
				mVHolder.mImageView = convertView
						.findViewById(R.id.app_icon);
				mVHolder.mTextView = convertView
						.findViewById(R.id.app_title);
				mVHolder.mButton = convertView
						.findViewById(R.id.app_button);
				// 设置iamgeview的属性
				mVHolder.mImageView.setScaleType(ImageView.ScaleType.FIT_START);
				mVHolder.mTextView.setTextSize(30);

				convertView.setTag(mVHolder);
			} else
				mVHolder = (ViewHolder) convertView.getTag();
			 HashMap<String, Object> res = resInfo.get(position);
			 // Each entry needs a Drawable under "icon" and a label; loadApps2 fills both.
			 Drawable icon = (Drawable) res.get("icon");
			 mVHolder.mImageView.setImageDrawable(icon);
			 mVHolder.mTextView.setText(res.get("label").toString());
			return convertView;
		}
	}

	/**
	 * Holds a grid cell's views so a recycled cell skips the findViewById lookups.
	 */
	static class ViewHolder {
		ImageView mImageView;
		TextView mTextView;
		Button mButton;
	}

	private class ClockTask extends TimerTask {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 1;
			// Runs on the timer thread; the message is handled by mHandler on the thread that
			// created it.
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may update
	 * txtView.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				txtView.setText(now());
				break;
			default:
				break;
			}
		}
	};
}
