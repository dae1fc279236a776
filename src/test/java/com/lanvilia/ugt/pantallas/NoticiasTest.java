/*
 * Tests the news list and its filters on Pantalla_Principal against the stub server: row texts and
 * images, the cached image file read back once the server is gone, the three filter lists, the
 * filter screens passing a chosen community back through activity results, a filter that arrives
 * while the first load is held, and rows opening in a WebView. Robolectric does not deliver
 * activity results between activities by itself, so devolver hands each one back by hand.
 */
package com.lanvilia.ugt.pantallas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilia.ugt.Pantalla_Principal;
import com.lanvilia.ugt.Pantalla_WebView;
import com.lanvilia.ugt.PruebaApp;
import com.lanvilia.ugt.R;
import com.lanvilia.ugt.motores.Motor_Almacenamiento;
import com.lanvilia.ugt.pantallas.noticias.Item_Filtros;
import com.lanvilia.ugt.pantallas.noticias.Pantalla_Noticias_Filtros;
import com.lanvilia.ugt.pantallas.noticias.Pantalla_Noticias_Filtros_Listado;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class NoticiasTest extends PruebaApp {

    @Test
    public void las_noticias_muestran_fecha_textos_fuente_e_imagen_guardada() throws Exception {
        Pantalla_Principal principal = principal();
        List<View> filas = filas(principal);
        // Five news items come from the server; the first row's date is the long Spanish form of
        // its timestamp.
        assertEquals(5, filas.size());
        View primera = filas.get(0);
        assertEquals("lunes, 14 de diciembre de 2026", texto(primera, R.id.texto_fecha));
        assertEquals("Nueva campaña de seguridad en obras", texto(primera, R.id.texto_titulo));
        assertEquals("La campaña revisa andamios y protecciones colectivas en las obras de Sevilla.", texto(primera, R.id.texto_descripcion));
        assertEquals("Inspección de Trabajo", texto(primera, R.id.texto_fuente));
        // A row with no source shows an empty text rather than hiding the field.
        assertEquals("", texto(filas.get(1), R.id.texto_fuente));

        ImageView imagen = primera.findViewById(R.id.image_noticia);
        ImageView vertical = filas.get(1).findViewById(R.id.image_noticia);
        // Both images load in the background; the second is portrait, so the sizes show each keeps
        // its proportions, 500 by 250 and 250 by 500.
        esperar(() -> imagen.getDrawable() != null && vertical.getDrawable() != null);
        Bitmap foto = ((BitmapDrawable) imagen.getDrawable()).getBitmap();
        assertEquals(500, foto.getWidth());
        assertEquals(250, foto.getHeight());
        assertEquals(250, ((BitmapDrawable) vertical.getDrawable()).getBitmap().getWidth());
        assertEquals(500, ((BitmapDrawable) vertical.getDrawable()).getBitmap().getHeight());
        // The download is written to the cache dir as noticia_ plus the item id, and
        // Motor_Almacenamiento keeps the image address for id 1, which is the API base with api/
        // replaced by img/noticia1.jpg.
        assertTrue(new File(principal.getCacheDir(), "noticia_1").length() > 0);
        assertEquals(servidor.urlBase().replace("api/", "img/noticia1.jpg"), Motor_Almacenamiento.getNoticia_NOMBREARCHIVO(principal, 1));

        // With the server gone, binding the row again shows the image from the cache.
        servidor.parar();
        // Without an item animator notifyItemChanged rebinds the row without a change animation;
        // the drawable is cleared first, so only a fresh load can fill it, and with the server
        // stopped that load can only come from the cache file.
        RecyclerView lista = principal.findViewById(R.id.recyclelist);
        lista.setItemAnimator(null);
        imagen.setImageDrawable(null);
        lista.getAdapter().notifyItemChanged(0);
        ImageView otra = filas(principal).get(0).findViewById(R.id.image_noticia);
        esperar(() -> otra.getDrawable() != null);
        assertEquals(500, ((BitmapDrawable) otra.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void las_tres_listas_de_filtros_empiezan_por_todas_con_id_0() throws Exception {
        principal();
        // In each list index 0 is an entry for all with id 0 and the server's entries follow;
        // index 2 is expected to carry id 2.
        List<List<Item_Filtros>> listas = List.of(Pantalla_Principal.rowItemsLista_comunidades,
                Pantalla_Principal.rowItemsLista_provincias, Pantalla_Principal.rowItemsLista_sectores);
        String[] todas = {"Todas las comunidades", "Todas las provincias", "Todos los sectores"};
        String[] terceras = {"Asturias", "Málaga", "Industria"};
        // Sizes include the entry for all: four communities, five provinces and four sectors from
        // the server.
        int[] tamanos = {5, 6, 5};
        for (int i = 0; i < 3; i++) {
            assertEquals(tamanos[i], listas.get(i).size());
            assertEquals(0, listas.get(i).get(0).getidlist());
            assertEquals(todas[i], listas.get(i).get(0).getnombrelist());
            assertEquals(2, listas.get(i).get(2).getidlist());
            assertEquals(terceras[i], listas.get(i).get(2).getnombrelist());
        }
    }

    @Test
    public void los_filtros_elegidos_recargan_las_noticias_y_arriba_los_deja_igual() throws Exception {
        Pantalla_Principal principal = principal();
        // The filter item starts Pantalla_Noticias_Filtros for a result; the test then builds that
        // activity from the recorded intent.
        shadowOf(principal).clickMenuItem(R.id.menu_filtros);
        ShadowActivity.IntentForResult aFiltros = shadowOf(principal).getNextStartedActivityForResult();
        Pantalla_Noticias_Filtros filtros = Robolectric.buildActivity(Pantalla_Noticias_Filtros.class, aFiltros.intent).setup().get();
        assertEquals("Todas", texto(filtros.getWindow().getDecorView(), R.id.texto_boton_comunidad));
        assertEquals("Todos", texto(filtros.getWindow().getDecorView(), R.id.texto_boton_sectores));

        filtros.findViewById(R.id.linear_boton_comunidad).performClick();
        ShadowActivity.IntentForResult aListado = shadowOf(filtros).getNextStartedActivityForResult();
        Pantalla_Noticias_Filtros_Listado listado = Robolectric.buildActivity(Pantalla_Noticias_Filtros_Listado.class, aListado.intent).setup().get();
        assertEquals("Comunidades", listado.getTitle().toString());
        assertEquals(5, filas(listado).size());
        ((EditText) listado.findViewById(R.id.edit_buscar)).setText("AST");
        esperar(() -> filas(listado).size() == 1);
        View asturias = filas(listado).get(0);
        assertEquals("Asturias", texto(asturias, R.id.texto_nombre));
        // Choosing a row finishes the list screen with its result, which devolver then passes to
        // the filter screen.
        asturias.performClick();
        assertTrue(listado.isFinishing());
        devolver(filtros, aListado, listado);
        assertEquals("Asturias", texto(filtros.getWindow().getDecorView(), R.id.texto_boton_comunidad));

        // Tapping texto_boton_resetear finishes the filter screen; once its result is handed back
        // the community id is 2 and the reload leaves one news item.
        filtros.findViewById(R.id.texto_boton_resetear).performClick();
        assertTrue(filtros.isFinishing());
        devolver(principal, aFiltros, filtros);
        assertEquals(2, principal.getFiltros_id_comunidad());
        esperarLista(principal);
        List<View> filas = filas(principal);
        assertEquals(1, filas.size());
        assertEquals("Guía del ruido en la industria", texto(filas.get(0), R.id.texto_titulo));

        // Up on the filter screen hands nothing back: the filters and the list stay.
        shadowOf(principal).clickMenuItem(R.id.menu_filtros);
        aFiltros = shadowOf(principal).getNextStartedActivityForResult();
        // The current community goes out in the FILTROS.ID_COMUNIDAD extra, so the filter screen
        // opens showing Asturias.
        assertEquals(2, aFiltros.intent.getIntExtra("FILTROS.ID_COMUNIDAD", 0));
        filtros = Robolectric.buildActivity(Pantalla_Noticias_Filtros.class, aFiltros.intent).setup().get();
        assertEquals("Asturias", texto(filtros.getWindow().getDecorView(), R.id.texto_boton_comunidad));
        // Up finishes the filter screen, and after its result is handed back the main screen keeps
        // community 2 and the same single row.
        shadowOf(filtros).clickMenuItem(android.R.id.home);
        assertTrue(filtros.isFinishing());
        devolver(principal, aFiltros, filtros);
        assertEquals(2, principal.getFiltros_id_comunidad());
        assertEquals(1, filas(principal).size());
    }

    @Test
    public void unos_filtros_elegidos_durante_la_carga_dejan_solo_sus_noticias() throws Exception {
        // With the server held, the news load is still pending when the result for community 2
        // reaches onActivityResult directly.
        servidor.abierto = new CountDownLatch(1);
        Pantalla_Principal principal = Robolectric.buildActivity(Pantalla_Principal.class).setup().get();
        principal.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("FILTROS.ID_COMUNIDAD", 2));

        // Releasing the server lets the held load finish; a task posted with AsyncTask.execute
        // goes on the serial executor, so waiting for it means the tasks queued before it have
        // run.
        servidor.abierto.countDown();
        CountDownLatch colaVacia = new CountDownLatch(1);
        AsyncTask.execute(colaVacia::countDown);
        colaVacia.await();
        esperarLista(principal);
        List<View> filas = filas(principal);
        // Only the filtered row remains, so the unfiltered load started earlier did not leave its
        // five rows on screen.
        assertEquals(1, filas.size());
        assertEquals("Guía del ruido en la industria", texto(filas.get(0), R.id.texto_titulo));
    }

    @Test
    public void una_noticia_se_lee_en_la_web_y_un_pdf_en_el_visor() throws Exception {
        Pantalla_Principal principal = principal();
        // The first row's page URL is loaded as it is; the second, a PDF, is wrapped in an
        // embedded viewer address with the PDF as its url parameter.
        String[] cargadas = {"https://www.example.org/noticias/1.html",
                "https://docs.google.com/gview?embedded=true&url=https://www.example.org/noticias/guia-ruido.pdf"};
        for (int i = 0; i < cargadas.length; i++) {
            filas(principal).get(i).performClick();
            Pantalla_WebView web = Robolectric.buildActivity(Pantalla_WebView.class, shadowOf(principal).getNextStartedActivity()).setup().get();
            // The WebView screen takes the row's title as its own.
            assertEquals(texto(filas(principal).get(i), R.id.texto_titulo), web.getTitle().toString());
            WebView vista = web.findViewById(R.id.webview);
            assertEquals(cargadas[i], shadowOf(vista).getLastLoadedUrl());

            // Links inside the page return true from shouldOverrideUrlLoading and load in the same
            // WebView.
            assertTrue(shadowOf(vista).getWebViewClient().shouldOverrideUrlLoading(vista, "https://www.example.org/enlace.html"));
            assertEquals("https://www.example.org/enlace.html", shadowOf(vista).getLastLoadedUrl());
            shadowOf(web).clickMenuItem(android.R.id.home);
            assertTrue(web.isFinishing());
        }
    }

    /** Hands the finished activity's result back to the one that started it. */
    private static void devolver(Activity origen, ShadowActivity.IntentForResult peticion, Activity hija) {
        shadowOf(origen).receiveResult(peticion.intent, shadowOf(hija).getResultCode(), shadowOf(hija).getResultIntent());
    }
}
