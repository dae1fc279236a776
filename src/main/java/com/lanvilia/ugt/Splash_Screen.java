/*
 * Shows the splash layout with a transparent status bar. After 3000 ms it opens Pantalla_Principal
 * and finishes itself, and onDestroy drops any start still pending.
 */
package com.lanvilia.ugt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilia.ugt.motores.Motor_Dispositivo;

public class Splash_Screen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        Motor_Dispositivo.setStatusBarTransparent_Igual_ActionBar(this);

        cargar_siguiente_pantalla();
    }

    //handler
    private Handler uiHandler;

    private void cargar_siguiente_pantalla() {
        // Created on the main thread from onCreate, so the Runnable runs there. It is kept in a
        // field so that onDestroy can remove the pending callback.
        uiHandler = new Handler();
        uiHandler.postDelayed(new Runnable(){
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), Pantalla_Principal.class);
                startActivity(intent);
                // Finishing takes the splash off the back stack, so pressing back from the main
                // screen does not return here.
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash before the 3000 ms must not open the main screen afterwards.
        uiHandler.removeCallbacksAndMessages(null);
    }
}
