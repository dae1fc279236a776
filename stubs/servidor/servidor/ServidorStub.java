package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the app's REST server, which can't be had here. It answers the app's GET calls
 * under /api/ from the JSON files in stubs/servidor/datos, filters news by icomu, iprov and isect
 * and publications by itipopublicacion (0 = any), pages every list by skip and limit, and serves
 * the placeholder images of stubs/servidor/imagenes under /img/, to which "/img/..." values in the
 * data point back. Start: mvn -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=servidor.ServidorStub -Dexec.args=PORT
 */
public class ServidorStub {
    private static final File CARPETA = new File("stubs/servidor");
    private static final Map<String, String[]> RUTAS = new HashMap<>();
    static {
        // path -> data file, then the query keys that filter it and the field each one checks
        RUTAS.put("comunidades", new String[]{"comunidades"});
        RUTAS.put("provincias", new String[]{"provincias"});
        RUTAS.put("sectores", new String[]{"sectores"});
        RUTAS.put("tipospublicacion", new String[]{"tipospublicacion"});
        RUTAS.put("prl/noticias", new String[]{"noticias", "icomu", "idComunidad", "iprov", "idProvincia", "isect", "idSector"});
        RUTAS.put("prl/publicaciones", new String[]{"publicaciones", "itipopublicacion", "idTipoPublicacion"});
        RUTAS.put("prl/faq", new String[]{"faq"});
    }

    private final HttpServer http;
    /** Replies under /api/ wait until this is open; a test closes it to catch the app mid-load. */
    public volatile CountDownLatch abierto = new CountDownLatch(0);

    public ServidorStub(int puerto) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        http.createContext("/", this::atender);
        http.start();
    }

    public String urlBase() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public void parar() {
        http.stop(0);
    }

    private void atender(HttpExchange peticion) throws IOException {
        String ruta = peticion.getRequestURI().getPath();
        try {
            if (ruta.startsWith("/img/")) {
                File imagen = new File(CARPETA, "imagenes/" + ruta.substring(5));
                if (imagen.isFile()) {
                    responder(peticion, 200, ruta.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(imagen.toPath()));
                    return;
                }
            } else if (ruta.startsWith("/api/") && RUTAS.containsKey(ruta.substring(5))) {
                abierto.await();
                String lista = listar(RUTAS.get(ruta.substring(5)), parametros(peticion.getRequestURI().getRawQuery()));
                responder(peticion, 200, "application/json; charset=utf-8", lista.getBytes(StandardCharsets.UTF_8));
                return;
            }
            responder(peticion, 404, "text/plain", "404".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            responder(peticion, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String listar(String[] ruta, Map<String, String> query) throws Exception {
        String base = urlBase().replace("/api/", "");
        JSONArray datos = new JSONArray(new String(Files.readAllBytes(new File(CARPETA, "datos/" + ruta[0] + ".json").toPath()), StandardCharsets.UTF_8));
        int skip = Integer.parseInt(query.getOrDefault("skip", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", String.valueOf(Integer.MAX_VALUE)));
        JSONArray salida = new JSONArray();
        int encontrados = 0;
        for (int i = 0; i < datos.length() && salida.length() < limit; i++) {
            JSONObject objeto = datos.getJSONObject(i);
            boolean vale = true;
            for (int f = 1; f < ruta.length; f += 2) {
                int id = Integer.parseInt(query.getOrDefault(ruta[f], "0"));
                vale &= id == 0 || objeto.getInt(ruta[f + 1]) == id;
            }
            if (vale && encontrados++ >= skip) {
                if (objeto.optString("urlImagen").startsWith("/img/")) objeto.put("urlImagen", base + objeto.getString("urlImagen"));
                salida.put(objeto);
            }
        }
        return salida.toString();
    }

    private static Map<String, String> parametros(String query) {
        Map<String, String> valores = new HashMap<>();
        if (query != null) {
            for (String par : query.split("&")) {
                String[] partes = par.split("=", 2);
                if (partes.length == 2) valores.put(URLDecoder.decode(partes[0], StandardCharsets.UTF_8), URLDecoder.decode(partes[1], StandardCharsets.UTF_8));
            }
        }
        return valores;
    }

    private static void responder(HttpExchange peticion, int estado, String tipo, byte[] cuerpo) throws IOException {
        peticion.getResponseHeaders().set("Content-Type", tipo);
        peticion.sendResponseHeaders(estado, cuerpo.length);
        try (OutputStream salida = peticion.getResponseBody()) {
            salida.write(cuerpo);
        }
    }

    public static void main(String[] args) throws IOException {
        ServidorStub servidor = new ServidorStub(Integer.parseInt(args[0]));
        System.out.println("Servidor en " + servidor.urlBase());
    }
}
