/*
 * Writes the first task argument as text over a new TCP socket to a fixed LAN address and port,
 * then closes it. Nothing is read back, IOExceptions are only printed, and the result is always
 * null.
 */
package com.zensavex.httputil;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;

public class SendAsyncTask extends AsyncTask<String, Void, Void> {

    private final static String IP = "192.168.82.1";
    private final static int PORT = 6789;

    private Socket client = null;
    private PrintStream out = null;

    @Override
    protected Void doInBackground(String... params) {
        String send = params[0];
        try {
            client = new Socket(IP, PORT);
            // The timeout covers reads only, so it does not limit the connect or the write.
            client.setSoTimeout(5000);

            out = new PrintStream(client.getOutputStream());

            out.print(send);
            out.flush();

            if (client != null) {
                out.close();
                client.close();
            }

        } catch (IOException e) {
            e.printStackTrace();

        }
        return null;
    }
}
