package com.lanvilia.ugt;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import servidor.ServidorStub;

/**
 * The start on this machine: the stub server up, Splash_Screen started as the launcher starts it,
 * the splash passed, and the news that the main screen then shows printed.
 * Run: mvn -q test -Dtest=Inicio -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Inicio {
    @Test
    public void arrancar() throws Exception {
        ServidorStub servidor = new ServidorStub(0);
        System.setProperty("ugt.url_base", servidor.urlBase());

        Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.lanvilia.ugt");
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class, lanzador).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Pantalla_Principal principal = Robolectric.buildActivity(Pantalla_Principal.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();

        RecyclerView lista = principal.findViewById(R.id.recyclelist);
        for (int i = 0; i < 500 && principal.findViewById(R.id.progress_cargando).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        lista.measure(0, 0);
        lista.layout(0, 0, 1080, 20000);
        System.out.println("Noticias (" + lista.getAdapter().getItemCount() + "):");
        for (int i = 0; i < lista.getChildCount(); i++) {
            View fila = lista.getChildAt(i);
            System.out.println("  " + texto(fila, R.id.texto_fecha) + " | " + texto(fila, R.id.texto_titulo) + " | " + texto(fila, R.id.texto_fuente));
        }
        if (principal.findViewById(R.id.texto_nohay).getVisibility() == View.VISIBLE) {
            System.out.println("  " + principal.getString(R.string.texto_nohay));
        }
    }

    private static String texto(View fila, int id) {
        return ((TextView) fila.findViewById(id)).getText().toString();
    }
}
