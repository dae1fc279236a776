/*
 * Tests the FAQ list of Pantalla_Principal against the stub server's three entries: rows opening
 * and closing with their plus and minus icon, the search box matching question or answer in any
 * case together with its clear button, a search typed while the download is held open, and a row
 * image opening full screen. Rows are fetched again with filas after each change, because a rebind
 * may attach different views.
 */
package com.lanvilia.ugt.pantallas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvilia.ugt.Pantalla_Imagen_FullScreen;
import com.lanvilia.ugt.Pantalla_Principal;
import com.lanvilia.ugt.PruebaApp;
import com.lanvilia.ugt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class FaqTest extends PruebaApp {

    @Test
    public void una_fila_se_abre_y_se_cierra() throws Exception {
        Pantalla_Principal principal = pantalla(R.id.linear_boton_faq);
        List<View> filas = filas(principal);
        assertEquals(3, filas.size());
        assertEquals("¿Qué es un delegado de prevención?", texto(filas.get(0), R.id.texto_titulo));
        // Rows start closed.
        assertAbierta(filas(principal).get(0), false);

        // A tap on the row opens it; a tap on its plus-minus icon closes it again.
        filas.get(0).performClick();
        assertAbierta(filas(principal).get(0), true);
        filas(principal).get(0).findViewById(R.id.image_mas_menos).performClick();
        assertAbierta(filas(principal).get(0), false);
    }

    private static void assertAbierta(View fila, boolean abierta) {
        assertEquals(abierta ? View.VISIBLE : View.GONE, fila.findViewById(R.id.linear_mas_info).getVisibility());
        ImageView masMenos = fila.findViewById(R.id.image_mas_menos);
        // getCreatedFromResId gives the resource the icon was set from: ico_menos when open,
        // ico_mas when closed.
        assertEquals(abierta ? R.drawable.ico_menos : R.drawable.ico_mas, shadowOf(masMenos.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void la_busqueda_filtra_pregunta_o_respuesta_y_borrar_la_vacia() throws Exception {
        Pantalla_Principal principal = pantalla(R.id.linear_boton_faq);
        EditText buscar = principal.findViewById(R.id.edit_buscar);
        View borrar = principal.findViewById(R.id.texto_boton_borrar);
        // The clear button starts INVISIBLE, keeping its space, and shows once there is text.
        assertEquals(View.INVISIBLE, borrar.getVisibility());

        // Upper case still matches; this text hits a question, while Gratuitamente below hits only
        // an answer, yet each leaves one row.
        buscar.setText("RIESGO GRAVE");
        // The filter may apply after setText returns, so the test waits for the count.
        esperar(() -> filas(principal).size() == 1);
        assertEquals("¿Puedo negarme a trabajar ante un riesgo grave?", texto(filas(principal).get(0), R.id.texto_titulo));
        buscar.setText("Gratuitamente");
        // The title is checked too because the previous search already left one row, so the count
        // alone would pass at once.
        esperar(() -> filas(principal).size() == 1
                && texto(filas(principal).get(0), R.id.texto_titulo).equals("¿Quién paga los equipos de protección individual?"));
        assertEquals(View.VISIBLE, borrar.getVisibility());

        InputMethodManager teclado = (InputMethodManager) principal.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first so that the clear button can be seen to hide it.
        teclado.showSoftInput(buscar, 0);
        borrar.performClick();
        assertEquals("", buscar.getText().toString());
        esperar(() -> filas(principal).size() == 3);
        assertEquals(View.INVISIBLE, borrar.getVisibility());
        assertFalse(shadowOf(teclado).isSoftInputVisible());
    }

    @Test
    public void lo_buscado_durante_la_descarga_filtra_lo_descargado() throws Exception {
        Pantalla_Principal principal = principal();
        // The latch is set before the click and released only after the search is typed, so the
        // FAQ download is still open while typing.
        servidor.abierto = new CountDownLatch(1);
        principal.findViewById(R.id.linear_boton_faq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) principal.findViewById(R.id.edit_buscar)).setText("RIESGO GRAVE");
        // The server is released only after a log under the tag contar appears, so the search has
        // been handled before the data arrives.
        esperar(() -> !ShadowLog.getLogsForTag("contar").isEmpty());

        servidor.abierto.countDown();
        // The earlier search must apply to the data that arrives later, leaving the one matching
        // row.
        esperar(() -> filas(principal).size() == 1);
        assertEquals("¿Puedo negarme a trabajar ante un riesgo grave?", texto(filas(principal).get(0), R.id.texto_titulo));
    }

    @Test
    public void la_imagen_de_una_faq_se_abre_a_pantalla_completa() throws Exception {
        Pantalla_Principal principal = pantalla(R.id.linear_boton_faq);
        ImageView imagen = filas(principal).get(0).findViewById(R.id.image_icono);
        // The image loads in the background, so the drawable is null until then.
        esperar(() -> imagen.getDrawable() != null);
        Bitmap foto = ((BitmapDrawable) imagen.getDrawable()).getBitmap();

        imagen.performClick();
        Intent aImagen = shadowOf(principal).getNextStartedActivity();
        assertEquals(Pantalla_Imagen_FullScreen.class.getName(), aImagen.getComponent().getClassName());
        Pantalla_Imagen_FullScreen completa = Robolectric.buildActivity(Pantalla_Imagen_FullScreen.class, aImagen).setup().get();
        ImageView grande = completa.findViewById(R.id.imagefull);
        esperar(() -> grande.getDrawable() != null);
        // sameAs compares pixels, so the full-screen view must show the same 500-pixel-wide
        // picture as the row.
        assertTrue(foto.sameAs(((BitmapDrawable) grande.getDrawable()).getBitmap()));
        assertEquals(500, foto.getWidth());

        // Up finishes the full-screen activity.
        shadowOf(completa).clickMenuItem(android.R.id.home);
        assertTrue(completa.isFinishing());
    }
}
