/*
 * Remembers the image URL last saved for each news item, publication and FAQ id, in a private
 * shared-preferences file. Every accessor calls iniciarprefs first, which creates the static prefs
 * and editor once from whichever context arrives first. Keys are a prefix plus the id, for example
 * val_noticia12.
 */
package com.lanvilia.ugt.motores;

import android.content.Context;
import android.content.SharedPreferences;

public class Motor_Almacenamiento {
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    public static void iniciarprefs (Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("preferen", Context.MODE_PRIVATE);
        }
        if (editor == null) {
            editor = prefs.edit();
        }
    }

    public static String getNoticia_NOMBREARCHIVO(Context context, int id_noticia) {
        iniciarprefs(context);

        // An empty string means that no image has been recorded for this id.
        return prefs.getString("val_noticia" + id_noticia, "");
    }

    public static void setNoticia_NOMBREARCHIVO(Context context, int id_noticia, String aguardar) {
        iniciarprefs(context);
        editor.putString("val_noticia" + id_noticia, aguardar);
        // commit writes synchronously, so the value is on disk before the caller continues.
        editor.commit();
    }

    public static String getPublicacion_NOMBREARCHIVO(Context context, int id_publicacion) {
        iniciarprefs(context);

        return prefs.getString("val_publicacion" + id_publicacion, "");
    }

    public static void setPublicacion_NOMBREARCHIVO(Context context, int id_publicacion, String aguardar) {
        iniciarprefs(context);
        editor.putString("val_publicacion" + id_publicacion, aguardar);
        editor.commit();
    }

    public static String getFAQ_NOMBREARCHIVO(Context context, int id_faqs) {
        iniciarprefs(context);

        return prefs.getString("val_faq" + id_faqs, "");
    }

    public static void setFAQ_NOMBREARCHIVO(Context context, int id_faqs, String aguardar) {
        iniciarprefs(context);
        editor.putString("val_faq" + id_faqs, aguardar);
        editor.commit();
    }
}
