package com.lanvilia.ugt;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * The start on this machine: the stub server up (as PruebaApp starts it), Splash_Screen started as
 * the launcher starts it, the splash passed, and the news that the main screen then shows printed.
 * Run: mvn -q test -Dtest=Inicio -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Inicio extends PruebaApp {
    @Test
    public void arrancar() throws Exception {
        Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.lanvilia.ugt");
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class, lanzador).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Pantalla_Principal principal = Robolectric.buildActivity(Pantalla_Principal.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        esperarLista(principal);

        List<View> filas = filas(principal);
        System.out.println("Noticias (" + filas.size() + "):");
        for (View fila : filas) {
            System.out.println("  " + texto(fila, R.id.texto_fecha) + " | " + texto(fila, R.id.texto_titulo) + " | " + texto(fila, R.id.texto_fuente));
        }
        if (principal.findViewById(R.id.texto_nohay).getVisibility() == View.VISIBLE) {
            System.out.println("  " + principal.getString(R.string.texto_nohay));
        }
        // The rows' images, downloaded in the background, before the server stops.
        esperar(() -> filas.stream().allMatch(fila -> ((ImageView) fila.findViewById(R.id.image_noticia)).getDrawable() != null));
    }
}
