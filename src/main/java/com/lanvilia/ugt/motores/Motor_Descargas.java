/*
 * Downloads item images, shrinks them and keeps them in the disk and memory caches of Motor_Cache,
 * recording each saved URL through Motor_Almacenamiento. Each mostrar_foto_* method runs on an
 * AsyncTask background thread. It downloads again when the recorded URL differs from the requested
 * one or no cached image is found, then posts to the UI handler, which shows the cached bitmap or
 * hides the view. The getImagen_* methods download for news items, publications and FAQs with the
 * same steps and differ only in the key prefix and preference key.
 */
package com.lanvilia.ugt.motores;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Motor_Descargas {
    /**
     * Returns null on an IOException, or when BitmapFactory cannot decode the stream.
     */
    private static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            // Log exception
            e.printStackTrace();
            return null;
        }
    }


    /**
     * uiHandler has to post to the UI thread, since its runnable touches the views.
     * rela_cargando_temp may be null.
     */
    public static void mostrar_foto_noticia(final android.os.Handler uiHandler, final ImageView imageviewtemp, final RelativeLayout rela_cargando_temp, final Context context, final int id_noticia, final String url_foto) {
        final String key = Motor_Images.VARIABLE_FOTO_NOTICIA + id_noticia;
        // AsyncTask.execute runs the block on the shared serial executor, so downloads started by
        // these methods run one after another.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // getImagen_Noticia records the URL after its '../' rewrite, so a url_foto
                // containing '../' never matches the record and is downloaded on every call.
                if (!Motor_Almacenamiento.getNoticia_NOMBREARCHIVO(context, id_noticia).equals(url_foto)) {
                    getImagen_Noticia(context, id_noticia, url_foto);
                } else {
                    // The URL is already recorded but the image is in neither memory nor disk, for
                    // example after the cache directory was cleared, so it is fetched again.
                    if (Motor_Cache.getBitmapFromMemCacheDir_o_LRU(context, key) == null) {
                        getImagen_Noticia(context, id_noticia, url_foto);
                    }
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read again on the UI thread, which may decode the disk file there if the
                        // memory entry was evicted. A null result hides the view but keeps its
                        // layout space (INVISIBLE).
                        Bitmap mapa = Motor_Cache.getBitmapFromMemCacheDir_o_LRU(context, key);
                        if (mapa == null) {
                            imageviewtemp.setVisibility(View.INVISIBLE);
                        } else {
                            imageviewtemp.setImageBitmap(mapa);
                            imageviewtemp.setVisibility(View.VISIBLE);
                        }
                        if (rela_cargando_temp != null) {
                            rela_cargando_temp.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns true only when the image was downloaded, written to disk, added to memory and its
     * URL recorded. The old disk file and memory entry are removed first. On any failure the item
     * therefore has no cached image while its recorded URL stays as before, and the next
     * mostrar_foto_noticia call tries again.
     */
    public static boolean getImagen_Noticia(Context contexto, int id_noticia, String urlaguardar) {

        if (urlaguardar.contains("..")) {
            // The pattern is a literal dot, any character, then a slash, and each match turns into
            // a single slash, so a/../b.png becomes a//b.png.
            urlaguardar = urlaguardar.replaceAll("\\../", "/");
        }

        boolean guardada = false;
        String key = Motor_Images.VARIABLE_FOTO_NOTICIA + id_noticia;
        File file = new File(contexto.getCacheDir(), key);
        Motor_Cache.borrarBitmapFromMemCacheDir(contexto, key);
        Motor_Cache.delBitmapFromMemCache(key);
        try {
            // An empty URL downloads nothing and returns false, leaving the item without an image.
            if (!urlaguardar.equals("")) {
                Bitmap img_foto = getBitmapFromURL(urlaguardar);
                if (img_foto != null) {
                    // Scaled so the longer side is 500 pixels before either cache receives it.
                    Bitmap reducida = Motor_Images.getResizedBitmapMax(img_foto, 500);
                    FileOutputStream fos = new FileOutputStream(file);
                    // PNG is chosen when .png appears anywhere in the URL, otherwise JPEG at
                    // quality 60. PNG ignores the quality value.
                    if (urlaguardar.contains(".png")) {
                        reducida.compress(Bitmap.CompressFormat.PNG, 60, fos);
                    } else {
                        reducida.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                    }
                    fos.flush();
                    fos.close();
                    // The memory cache gets the same resized bitmap that was written to the file,
                    // so both caches hold the same image.
                    Motor_Cache.addBitmapToMemoryCache(key, reducida);
                    // Recorded last, after the file is written, so at that moment a recorded URL
                    // implies a saved image.
                    Motor_Almacenamiento.setNoticia_NOMBREARCHIVO(contexto, id_noticia, urlaguardar);
                    guardada = true;
                }
            }
        } catch (Exception ex) {
            Log.i("error-descarga", ex.getMessage());
        }

        return guardada;
    }

    /**
     * Same flow as mostrar_foto_noticia, keyed by the publication id and its recorded URL.
     */
    public static void mostrar_foto_publicacion(final android.os.Handler uiHandler, final ImageView imageviewtemp, final RelativeLayout rela_cargando_temp, final Context context, final int id_publicacion, final String url_foto) {
        final String key = Motor_Images.VARIABLE_FOTO_PUBLICACION + id_publicacion;
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                if (!Motor_Almacenamiento.getPublicacion_NOMBREARCHIVO(context, id_publicacion).equals(url_foto)) {
                    getImagen_Publicacion(context, id_publicacion, url_foto);
                } else {
                    if (Motor_Cache.getBitmapFromMemCacheDir_o_LRU(context, key) == null) {
                        getImagen_Publicacion(context, id_publicacion, url_foto);
                    }
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap mapa = Motor_Cache.getBitmapFromMemCacheDir_o_LRU(context, key);
                        if (mapa == null) {
                            imageviewtemp.setVisibility(View.INVISIBLE);
                        } else {
                            imageviewtemp.setImageBitmap(mapa);
                            imageviewtemp.setVisibility(View.VISIBLE);
                        }

                        if (rela_cargando_temp != null) {
                            rela_cargando_temp.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same steps and return rule as getImagen_Noticia, for publications.
     */
    public static boolean getImagen_Publicacion(Context contexto, int id_publicacion, String urlaguardar) {

        if (urlaguardar.contains("..")) {
            urlaguardar = urlaguardar.replaceAll("\\../", "/");
        }

        boolean guardada = false;
        String key = Motor_Images.VARIABLE_FOTO_PUBLICACION + id_publicacion;
        File file = new File(contexto.getCacheDir(), key);
        Motor_Cache.borrarBitmapFromMemCacheDir(contexto, key);
        Motor_Cache.delBitmapFromMemCache(key);
        try {
            if (!urlaguardar.equals("")) {
                Bitmap img_foto = getBitmapFromURL(urlaguardar);
                if (img_foto != null) {
                    Bitmap reducida = Motor_Images.getResizedBitmapMax(img_foto, 500);
                    FileOutputStream fos = new FileOutputStream(file);
                    if (urlaguardar.contains(".png")) {
                        reducida.compress(Bitmap.CompressFormat.PNG, 60, fos);
                    } else {
                        reducida.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                    }
                    fos.flush();
                    fos.close();
                    Motor_Cache.addBitmapToMemoryCache(key, reducida);
                    Motor_Almacenamiento.setPublicacion_NOMBREARCHIVO(contexto, id_publicacion, urlaguardar);
                    guardada = true;
                }
            }
        } catch (Exception ex) {
            Log.i("error-descarga", ex.getMessage());
        }

        return guardada;
    }

    /**
     * Same flow as mostrar_foto_noticia, except that a missing image sets the view to GONE, so it
     * also gives up its layout space.
     */
    public static void mostrar_foto_faq(final android.os.Handler uiHandler, final ImageView imageviewtemp, final RelativeLayout rela_cargando_temp, final Context context, final int id_faq, final String url_foto) {
        final String key = Motor_Images.VARIABLE_FOTO_FAQ + id_faq;
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                if (!Motor_Almacenamiento.getFAQ_NOMBREARCHIVO(context, id_faq).equals(url_foto)) {
                    getImagen_FAQ(context, id_faq, url_foto);
                } else {
                    if (Motor_Cache.getBitmapFromMemCacheDir_o_LRU(context, key) == null) {
                        getImagen_FAQ(context, id_faq, url_foto);
                    }
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap mapa = Motor_Cache.getBitmapFromMemCacheDir_o_LRU(context, key);
                        if (mapa == null) {
                            imageviewtemp.setVisibility(View.GONE);
                        } else {
                            imageviewtemp.setImageBitmap(mapa);
                            imageviewtemp.setVisibility(View.VISIBLE);
                        }
                        if (rela_cargando_temp != null) {
                            rela_cargando_temp.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same steps and return rule as getImagen_Noticia, for FAQs.
     */
    public static boolean getImagen_FAQ(Context contexto, int id_faq, String urlaguardar) {

        if (urlaguardar.contains("..")) {
            urlaguardar = urlaguardar.replaceAll("\\../", "/");
        }

        boolean guardada = false;
        String key = Motor_Images.VARIABLE_FOTO_FAQ + id_faq;
        File file = new File(contexto.getCacheDir(), key);
        Motor_Cache.borrarBitmapFromMemCacheDir(contexto, key);
        Motor_Cache.delBitmapFromMemCache(key);
        try {
            if (!urlaguardar.equals("")) {
                Bitmap img_foto = getBitmapFromURL(urlaguardar);
                if (img_foto != null) {
                    Bitmap reducida = Motor_Images.getResizedBitmapMax(img_foto, 500);
                    FileOutputStream fos = new FileOutputStream(file);
                    if (urlaguardar.contains(".png")) {
                        reducida.compress(Bitmap.CompressFormat.PNG, 60, fos);
                    } else {
                        reducida.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                    }
                    fos.flush();
                    fos.close();
                    Motor_Cache.addBitmapToMemoryCache(key, reducida);
                    Motor_Almacenamiento.setFAQ_NOMBREARCHIVO(contexto, id_faq, urlaguardar);
                    guardada = true;
                }
            }
        } catch (Exception ex) {
            Log.i("error-descarga", ex.getMessage());
        }

        return guardada;
    }
}
