/*
 * Names the ACTAPP table and its columns, with _id and _count inherited from BaseColumns; the
 * launcher queries use the same names as literal strings.
 */
package golden.bigdesk;

import android.provider.BaseColumns;

public interface luncherdb extends BaseColumns{
	 public static final String TABLE_NAME = "ACTAPP";   
	 public static final String PKGNAME = "pkgname";   
	 public static final String APPNAME = "appname";   
	 public static final String APPICON = "appicon";   
	 public static final String APPLABEL = "applabel";   
	 public static final String SELAPP = "selapp";
	 public static final String BTNCOLOR = "btncolor";  
	 public static final String APPNUM = "appnum";  

}
