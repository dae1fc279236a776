/*
 * Exercises the app's start and main screen through Robolectric, each test against its own stub
 * server from PruebaApp: the launcher intent opening Splash_Screen and, once the main looper is
 * moved on 3 s, Pantalla_Principal; the four bottom buttons each putting their fragment in
 * R.id.frame and activating only their own icon and label; the lists falling back to texto_nohay
 * with the server stopped; and each list filling again after a return from the back stack. The
 * looper is driven by hand, so fragment transactions and delayed posts run only when idle or
 * idleFor is called.
 */
package com.lanvilia.ugt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanvilia.ugt.pantallas.contacto.Fragment_Contacto;
import com.lanvilia.ugt.pantallas.faq.Fragment_FAQ;
import com.lanvilia.ugt.pantallas.noticias.Fragment_Noticias;
import com.lanvilia.ugt.pantallas.publicaciones.Fragment_Publicaciones;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PantallaPrincipalTest extends PruebaApp {

    @Test
    public void el_lanzador_abre_la_splash_y_tras_3_s_la_pantalla_principal() {
        // The intent comes from the package manager, so this also checks that the manifest's
        // launcher entry names Splash_Screen.
        Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.lanvilia.ugt");
        assertEquals(Splash_Screen.class.getName(), lanzador.getComponent().getClassName());

        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class, lanzador).setup().get();
        // setup() takes the activity through create, start and resume, so the status bar colour
        // must already be colorPrimary here.
        assertEquals(ContextCompat.getColor(splash, R.color.colorPrimary), splash.getWindow().getStatusBarColor());
        // Nothing has started yet because the splash waits on the paused looper.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Moving the looper on 3000 ms runs the delayed start; a shorter wait would leave the next
        // started activity null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(Pantalla_Principal.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cada_boton_pone_su_fragment_y_solo_activa_el_suyo() throws InterruptedException {
        // principal() waits for the news and the filter lists, so the news fragment and its filter
        // menu item are in place before any click.
        Pantalla_Principal principal = principal();
        Toolbar barra = principal.findViewById(R.id.appbar);
        assertTrue(principal.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof Fragment_Noticias);
        assertTrue(barra.getMenu().findItem(R.id.menu_filtros).isVisible());

        // The arrays are parallel: index b in botones, in each row of marcas and in fragments is
        // one tab; Noticias comes last so the loop also checks a switch back to it.
        int[] botones = {R.id.linear_boton_publicaciones, R.id.linear_boton_contacto, R.id.linear_boton_faq, R.id.linear_boton_noticias};
        int[][] marcas = {
                {R.id.image_boton_publicaciones, R.id.image_boton_contacto, R.id.image_boton_faq, R.id.image_boton_noticias},
                {R.id.texto_boton_publicaciones, R.id.texto_boton_contacto, R.id.texto_boton_faq, R.id.texto_boton_noticias}};
        Class<?>[] fragments = {Fragment_Publicaciones.class, Fragment_Contacto.class, Fragment_FAQ.class, Fragment_Noticias.class};
        for (int b = 0; b < botones.length; b++) {
            principal.findViewById(botones[b]).performClick();
            // The click commits a fragment transaction that only runs once the looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment fragment = principal.getSupportFragmentManager().findFragmentById(R.id.frame);
            assertEquals(fragments[b], fragment.getClass());
            for (int[] marca : marcas) {
                for (int m = 0; m < marca.length; m++) {
                    // Only the index of the clicked button may be activated, in both the icon row
                    // and the label row; at b = 1 (contacto) only index 1 is true.
                    assertEquals(b == m, principal.findViewById(marca[m]).isActivated());
                }
            }
            // The filter item is visible exactly while the news fragment is shown.
            assertEquals(fragment instanceof Fragment_Noticias, barra.getMenu().findItem(R.id.menu_filtros).isVisible());
        }
        assertFalse(principal.isFinishing());
    }

    @Test
    public void sin_servidor_las_listas_muestran_texto_nohay() throws InterruptedException {
        // Stopped before the activity exists, so every request from it fails.
        servidor.parar();
        Pantalla_Principal principal = Robolectric.buildActivity(Pantalla_Principal.class).setup().get();
        for (int boton : new int[]{R.id.linear_boton_noticias, R.id.linear_boton_publicaciones, R.id.linear_boton_faq}) {
            principal.findViewById(boton).performClick();
            esperarLista(principal);
            assertEquals(View.VISIBLE, principal.findViewById(R.id.texto_nohay).getVisibility());
            // On failure the empty-list text takes the list's place.
            assertEquals(View.GONE, principal.findViewById(R.id.recyclelist).getVisibility());
        }
        // The communities list ends with one entry, so nothing from the server was added to it.
        assertEquals(1, Pantalla_Principal.rowItemsLista_comunidades.size());
    }

    @Test
    public void cada_lista_vuelve_llena_de_la_pila_de_atras() throws InterruptedException {
        Pantalla_Principal principal = principal();
        int[] botones = {R.id.linear_boton_noticias, R.id.linear_boton_publicaciones, R.id.linear_boton_faq};
        // Expected rows per list as the stub server serves them: 5 news, 7 publications, 3 FAQs.
        int[] tamanos = {5, 7, 3};
        for (int b = 0; b < botones.length; b++) {
            principal.findViewById(botones[b]).performClick();
            esperarLista(principal);
            // Replacing the frame with a blank Fragment on the back stack destroys the list
            // fragment's view; popping rebuilds it, and it must load and fill again.
            principal.getSupportFragmentManager().beginTransaction().replace(R.id.frame, new Fragment()).addToBackStack(null).commit();
            shadowOf(Looper.getMainLooper()).idle();
            // The pop runs synchronously, then esperarLista waits for the spinner to hide after
            // the reload.
            principal.getSupportFragmentManager().popBackStackImmediate();
            esperarLista(principal);
            assertEquals(tamanos[b], filas(principal).size());
        }
    }
}
