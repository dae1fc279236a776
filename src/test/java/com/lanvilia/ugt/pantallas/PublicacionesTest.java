/*
 * Checks the publications flow from the main screen through Robolectric: the publications type
 * list must show seven rows, each with its expected icon in order. Clicking the second row must
 * start Pantalla_Publicaciones titled "Boletines", and its list must hold two rows in a fixed
 * order. Clicking the first of those rows must start Pantalla_WebView with that row's title and
 * URL as extras.
 */
package com.lanvilia.ugt.pantallas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lanvilia.ugt.Pantalla_Principal;
import com.lanvilia.ugt.Pantalla_WebView;
import com.lanvilia.ugt.PruebaApp;
import com.lanvilia.ugt.R;
import com.lanvilia.ugt.pantallas.publicaciones.Pantalla_Publicaciones;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PublicacionesTest extends PruebaApp {

    @Test
    public void los_tipos_llevan_su_icono_y_abren_sus_publicaciones() throws Exception {
        Pantalla_Principal principal = pantalla(R.id.linear_boton_publicaciones);
        List<View> tipos = filas(principal);
        int[] iconos = {R.drawable.ico_anuarios, R.drawable.ico_boletines, R.drawable.ico_fichas, R.drawable.ico_folletos,
                R.drawable.ico_manuales, R.drawable.ico_monograficos, R.drawable.ico_guias};
        assertEquals(iconos.length, tipos.size());
        for (int i = 0; i < iconos.length; i++) {
            ImageView icono = tipos.get(i).findViewById(R.id.image_icono);
            // Robolectric's drawable shadow gives the resource id the drawable was created from,
            // so each row is matched to its icon by id, and iconos must keep the rows' order.
            assertEquals(iconos[i], shadowOf(icono.getDrawable()).getCreatedFromResId());
        }

        assertEquals("Boletines", texto(tipos.get(1), R.id.texto_nombre));
        tipos.get(1).performClick();
        // Robolectric records the started Intent instead of launching the target screen, so the
        // next line builds Pantalla_Publicaciones from that Intent.
        Intent aPublicaciones = shadowOf(principal).getNextStartedActivity();
        Pantalla_Publicaciones publicaciones = Robolectric.buildActivity(Pantalla_Publicaciones.class, aPublicaciones).setup().get();
        assertEquals("Boletines", publicaciones.getTitle().toString());
        esperarLista(publicaciones);
        List<View> filas = filas(publicaciones);
        assertEquals(2, filas.size());
        assertEquals("Boletín de noviembre", texto(filas.get(0), R.id.texto_titulo));
        assertEquals("Boletín de octubre", texto(filas.get(1), R.id.texto_titulo));
        ImageView imagen = filas.get(0).findViewById(R.id.image_icono);
        // Polls until the first row's image has a drawable, instead of asserting at once.
        esperar(() -> imagen.getDrawable() != null);

        filas.get(0).performClick();
        Intent aWeb = shadowOf(publicaciones).getNextStartedActivity();
        assertEquals(Pantalla_WebView.class.getName(), aWeb.getComponent().getClassName());
        // The extra keys must match, character for character, the keys the screen sets on the
        // Intent.
        assertEquals("Boletín de noviembre", aWeb.getStringExtra("com.barragansoftware.TITULO_VENTANA"));
        assertEquals("https://www.example.org/publicaciones/boletin-11.html", aWeb.getStringExtra("com.barragansoftware.URL"));
    }
}
