/*
 * Shows every launcher activity on the device in a list with a checkbox and keeps the ticked ones
 * as rows of the ACTAPP table. onCreate creates the database helper before loadApps runs, because
 * loadApps uses it. loadApps builds mAppsAll and mList in the same order, so a list position names
 * the same activity in both. Each tap flips the row's checkbox and at once inserts or deletes the
 * matching ACTAPP row. A banner ad is added to the screen and is paused, resumed and destroyed
 * along with the activity.
 */
package golden.bigdesk;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class selectapp extends TrackerActivity {
    private DBHelper dbhelper=null;
    Context mContext;
    PackageManager pm;
    ListView mGrid;
    TextView txtView;
    AppsAdapter adapter;
    private AdView adView;
    private static List<ResolveInfo> mAppsAll;
    private List<ResolveInfo> mAppsSelect;
    private static HashMap<Integer, Boolean> isSelected;
    ArrayList<HashMap<String, Object>> mList = new ArrayList<HashMap<String, Object>>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        pm = getPackageManager();
        // dbhelper is still null until this runs, and loadApps below queries through it.
        openDatabase();
        loadApps();
        // The layout must be set before showAD and the findViewById calls, which look up views
        // inside it.
        setContentView(R.layout.select_my_app);
        showAD(true);

        mGrid=findViewById(R.id.apps_list2);
        //mList包含了所有App对象信息与选中状态
        adapter = new AppsAdapter(this, mAppsAll, mList);
        mGrid.setAdapter(adapter);
        mGrid.setOnItemClickListener(listener);

        Button  backbt = findViewById(R.id.buttonOK22);
        // Choices are already written to the database on each tap, so closing the screen saves
        // nothing more.
        Button.OnClickListener backbtClickListener = new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectapp.this.finish();
            }
        };
        backbt.setOnClickListener(backbtClickListener);

    }
    /**
     * onPause, onResume and onDestroy call adView without checking it, so they rely on this having
     * run with true.
     */
    private void showAD(boolean isShowAD) {
        if(isShowAD) {
            LinearLayout layout = findViewById(R.id.adMob);
            adView = new AdView(this);
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            adView.setAdSize(AdSize.BANNER); // 320x50
            layout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
            // index is the tapped list position, used directly on mAppsAll because loadApps and
            // the adapter share that order.
            ResolveInfo info = mAppsAll.get(index);
            // The row's holder comes from the tapped view's tag, so the checkbox read and changed
            // is the one shown on that row.
            ViewHolder holder = (ViewHolder) v.getTag();
            String pkgname=info.activityInfo.packageName;
            String clsname=info.activityInfo.name;
            // The icon is kept as an int resource id in the appicon column, not as an image.
            int appicon=info.activityInfo.getIconResource();
            String applabel=(String) info.loadLabel(pm);
            // The checkbox is toggled first and then saved. Unticking deletes the ACTAPP rows of this
            // package and activity class. Ticking inserts one row keyed by package and activity class,
            // with selapp stored as the string "true".
            if(holder.mCheckBox.isChecked()){
                holder.mCheckBox.setChecked(false);
                SQLiteDatabase db=dbhelper.getWritableDatabase();
                String whereClause ="pkgname=? and appname=?";
                String[] whereArgs = {pkgname, clsname};
                db.delete("ACTAPP",whereClause,whereArgs);
                db.close();
            }else {
                holder.mCheckBox.setChecked(true);
                SQLiteDatabase db=dbhelper.getWritableDatabase();
                ContentValues values=new ContentValues();
                values.put("pkgname",pkgname);
                values.put("appname",clsname);
                values.put("appicon",appicon);
                values.put("applabel",applabel);
                values.put("selapp", "true");
                db.insert("ACTAPP",null,values);
                db.close();
            }
            // This stores the state after the toggle: a tap on an unticked row inserts a row and
            // puts true here.
            adapter.getIsSelected().put(index, holder.mCheckBox.isChecked());


        }
    };

    /**
     * Each launcher activity yields one map with pkg, cls, label and a checkbox flag kept as the
     * string "true" or "false".
     */
    private void loadApps() {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mAppsAll = getPackageManager().queryIntentActivities(mainIntent, 0);
        for (int i = 0; i < mAppsAll.size(); i++) {
            ResolveInfo info = mAppsAll.get(i);
            HashMap<String, Object> map = new HashMap<String, Object>();
            String pkg=info.activityInfo.packageName;
            String cls=info.activityInfo.name;
            String applabel = (String) info.loadLabel(pm);
            map.put("pkg",pkg);
            map.put("cls",cls);
            map.put("label",applabel);

            String[] appname = { cls };
            SQLiteDatabase db=dbhelper.getReadableDatabase();
            // The lookup matches on the activity class name only. Any ACTAPP row with that class,
            // whatever its package, marks the box, and one row or two both give "true".
            Cursor cur = db.query("ACTAPP", null, "appname = ? ", appname, null, null,null);
            if(cur.getCount() ==0) {
                map.put("checkbox", "false");
            }
            else{
                map.put("checkbox", "true");
            }
            mList.add(map);
            cur.close();
        }
    }


    public void addSelectApp(){
        HashMap map = new HashMap();
    }

    @Override
    protected void onDestroy() {
        // The helper is closed before the ad is torn down, then the base class finishes its own
        // cleanup.
        closeDatabase();
        adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Taps open and close their own database handle each time through the helper, so closing
        // it here leaves no handle from this screen open while paused.
        closeDatabase();
        adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    private void openDatabase(){
        // A new helper is made on each call; onCreate is the only caller.
        dbhelper=new DBHelper(this);
    }
    private void closeDatabase(){
        dbhelper.close();
    }
}
