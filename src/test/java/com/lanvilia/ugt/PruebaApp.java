package com.lanvilia.ugt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import servidor.ServidorStub;

/**
 * Shared steps of the screen tests: a stub server of its own for each test, with the app pointed
 * at it, and ways to wait for the app's background work and to read its lists.
 */
public abstract class PruebaApp {
    protected ServidorStub servidor;

    @Before
    public void arrancarServidor() throws IOException {
        servidor = new ServidorStub(0);
        System.setProperty("ugt.url_base", servidor.urlBase());
        Pantalla_Principal.rowItemsLista_comunidades.clear();
        Pantalla_Principal.rowItemsLista_provincias.clear();
        Pantalla_Principal.rowItemsLista_sectores.clear();
    }

    @After
    public void pararServidor() {
        servidor.parar();
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    protected static void esperar(BooleanSupplier condicion) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicion.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("la condición no se cumplió");
    }

    /** Waits until the list screen shown in the activity has finished loading. */
    protected static void esperarLista(Activity activity) throws InterruptedException {
        esperar(() -> activity.findViewById(R.id.progress_cargando).getVisibility() == View.GONE);
    }

    /** Pantalla_Principal started, with its news and its three filter lists loaded. */
    protected static Pantalla_Principal principal() throws InterruptedException {
        Pantalla_Principal principal = Robolectric.buildActivity(Pantalla_Principal.class).setup().get();
        esperarLista(principal);
        esperar(() -> Pantalla_Principal.rowItemsLista_sectores.size() > 1);
        return principal;
    }

    /** Pantalla_Principal after a tap on one of its bottom buttons, its list loaded. */
    protected static Pantalla_Principal pantalla(int boton) throws InterruptedException {
        Pantalla_Principal principal = principal();
        principal.findViewById(boton).performClick();
        esperarLista(principal);
        return principal;
    }

    /** Lays the list out at full height and gives its rows. */
    protected static List<View> filas(Activity activity) {
        RecyclerView lista = activity.findViewById(R.id.recyclelist);
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        lista.layout(0, 0, 1080, 50000);
        List<View> filas = new ArrayList<>();
        for (int i = 0; i < lista.getChildCount(); i++) filas.add(lista.getChildAt(i));
        return filas;
    }

    protected static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }
}
