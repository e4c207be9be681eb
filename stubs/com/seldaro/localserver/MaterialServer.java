// Replacement for the material server (catalogue requests and material downloads; the app's material_server_url points here): serves the files of a data folder, <path>/<name>/<value>.json as the answer to a request whose query field name has that value, else <path>.json, and any other file as a download.
package com.seldaro.localserver;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

public class MaterialServer extends LocalHttpServer {
    public static final int DEFAULT_PORT = 18733;
    /** The data folder that ships beside this file (from the project's root). */
    public static final String DATA = "stubs/com/seldaro/localserver/material-data";

    private final File root;

    /** root holds the catalogue answers (material/material.json, ...) and the material files. */
    public MaterialServer(File root) {
        this.root = root;
    }

    @Override
    protected Response handle(Request request) throws Exception {
        String path = request.path == null ? "" : request.path;
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.isEmpty() || path.contains("..")) {
            return new Response(404, "text/plain", new byte[0]);
        }
        for (Map.Entry<String, String> field : request.query.entrySet()) {
            String name = field.getKey();
            String value = field.getValue();
            if (name.contains("/") || name.contains("..") || value.contains("/") || value.contains("..")) {
                continue;
            }
            File answer = new File(root, path + "/" + name + "/" + value + ".json");
            if (answer.isFile()) {
                return new Response(200, "application/json; charset=utf-8", Files.readAllBytes(answer.toPath()));
            }
        }
        File json = new File(root, path + ".json");
        if (json.isFile()) {
            return new Response(200, "application/json; charset=utf-8", Files.readAllBytes(json.toPath()));
        }
        File file = new File(root, path);
        if (file.isFile()) {
            return new Response(200, "application/octet-stream", Files.readAllBytes(file.toPath()));
        }
        return new Response(404, "text/plain", new byte[0]);
    }

    /** Runs the server over the data folder given (default DATA) on DEFAULT_PORT (or the port given) until the process ends. */
    public static void main(String[] args) throws Exception {
        MaterialServer server = new MaterialServer(new File(args.length > 0 ? args[0] : DATA));
        server.start(args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT);
        System.out.println("material server on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }
}
