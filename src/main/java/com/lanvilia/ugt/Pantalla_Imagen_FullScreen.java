/*
 * Shows one image filling the screen in a GestureImageView. onCreate reads an int ID and a URL
 * from the launching intent's extras and passes them to Motor_Descargas.mostrar_foto_faq, which
 * does the loading; it also passes the view and this activity's handler. The up arrow in the
 * action bar only finishes the activity.
 */
package com.lanvilia.ugt;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.polites.android.GestureImageView;
import com.lanvilia.ugt.motores.Motor_Descargas;

public class Pantalla_Imagen_FullScreen extends AppCompatActivity{

    private GestureImageView imagefull;
    /**
     * Initialized while the activity is constructed on the main thread, so anything posted to it
     * runs on the main looper.
     */
    private Handler uiHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pantalla_imagen_fullscreen);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        int ID = extras.getInt("com.barragansoftware.ID");
        String URL = extras.getString("com.barragansoftware.URL");

        imagefull = findViewById(R.id.imagefull);
        Motor_Descargas.mostrar_foto_faq(uiHandler, imagefull, null, this, ID, URL);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
