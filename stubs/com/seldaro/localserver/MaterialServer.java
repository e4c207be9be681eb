// Replacement for the material server (catalogue requests and material downloads; the app's material_server_url points here): serves the files of a data folder, <path>.json as the answer to a request path and any other file as a download.
package com.seldaro.localserver;

import java.io.File;
import java.nio.file.Files;

public class MaterialServer extends LocalHttpServer {
    public static final int DEFAULT_PORT = 18733;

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
}
