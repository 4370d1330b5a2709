package vendor.web;

import com.syrovan.sdk.SdkPlatform;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for the vendor's web servers (banner/shop API, APK download, cloud media and snapshot
 * URLs): a loopback HTTP/1.0 file server over the folder of the setting "syrovan.web.root"
 * (default stubs/web). It listens on "syrovan.web.port" (default: any free port) and publishes its
 * address in the setting (system property) "syrovan.web.base", which the app's web calls read.
 * GET; "Range: bytes=N-" resumes downloads; "{base}" in a .json file reads as that address.
 * Snapshots, alarm pictures and cloud pictures and videos (/snapshot/, /alarm/, /cloud/) are made
 * by the SDK stand-in from the platform's own camera or item; a name it doesn't hold answers 404.
 * A file the folder holds is sent as it is, APKs included; an APK name it lacks is answered with
 * apk/default.apk, a placeholder package.
 */
public final class LoopbackWebServer implements Runnable {
    private final ServerSocket socket;
    private final File root;

    private LoopbackWebServer(File root) throws IOException {
        this.root = root;
        socket = new ServerSocket(Integer.getInteger("syrovan.web.port", 0), 16, InetAddress.getLoopbackAddress());
    }

    public static LoopbackWebServer start() throws IOException {
        LoopbackWebServer server = new LoopbackWebServer(new File(System.getProperty("syrovan.web.root", "stubs/web")));
        System.setProperty("syrovan.web.base", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.socket.getLocalPort());
        Thread thread = new Thread(server, "loopback-web");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    public void stop() throws IOException {
        socket.close();
    }

    public void run() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                try {
                    serve(client);
                } finally {
                    client.close();
                }
            } catch (IOException e) {
                // closed, or the client went away
            }
        }
    }

    private void serve(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
        String[] request = String.valueOf(in.readLine()).split(" ");
        long from = 0;
        for (String line; (line = in.readLine()) != null && line.length() > 0; ) {
            if (line.toLowerCase().startsWith("range: bytes=")) from = Long.parseLong(line.substring(13).split("-")[0].trim());
        }
        OutputStream out = client.getOutputStream();
        String path = request.length > 1 ? request[1].split("\\?")[0] : "/";
        String[] parts = path.split("/");
        boolean media = parts.length == 3 && parts[1].matches("snapshot|alarm|cloud");
        File file = new File(root, path);
        if (!file.isFile() && path.matches("/apk/[^/]+\\.apk")) file = new File(root, "apk/default.apk");
        byte[] data = media ? SdkPlatform.mediaFile(parts[1], parts[2])
                : file.isFile() && !path.contains("..") ? java.nio.file.Files.readAllBytes(file.toPath()) : null;
        if (request.length < 2 || data == null) {
            out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
            return;
        }
        String name = file.getName();
        if (name.endsWith(".json")) data = new String(data, "UTF-8").replace("{base}", System.getProperty("syrovan.web.base")).getBytes("UTF-8");
        from = Math.min(from, data.length);
        String type = name.endsWith(".json") ? "application/json; charset=utf-8" : data.length > 0 && data[0] == (byte) 0x89 ? "image/png"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        out.write(((from > 0 ? "HTTP/1.0 206 Partial Content\r\nContent-Range: bytes " + from + "-" + (data.length - 1) + "/" + data.length + "\r\n"
                : "HTTP/1.0 200 OK\r\n") + "Content-Type: " + type + "\r\nContent-Length: " + (data.length - from)
                + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        out.write(data, (int) from, data.length - (int) from);
        out.flush();
    }
}
