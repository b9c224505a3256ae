// Stand-in for JPush (cn.jpush.android.api): the push alias is kept in SharedPreferences.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private JPushInterface() {
    }

    /**
     * Unlike JPush, nothing is sent to a server here, and sequence is ignored.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE)
                .edit()
                .putString("alias", alias)
                .apply();
    }
}
