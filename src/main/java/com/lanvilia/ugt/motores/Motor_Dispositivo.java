package com.lanvilia.ugt.motores;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.lanvilia.ugt.R;

/**
 * Device helpers shared by the screens: the status bar colour and the soft keyboard.
 */
public class Motor_Dispositivo {

    /**
     * Drops the translucent status bar and paints it in the action bar's colour (colorPrimary).
     */
    public static void setStatusBarTransparent_Igual_ActionBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
    }

    /**
     * Hides the soft keyboard opened for view.
     */
    public static void tecladoocultar(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
